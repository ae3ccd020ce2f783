/*
 * Shows the C++ generation settings of one model parameter as rows of a property table and writes
 * edited values back into the model. getProperties decides which rows exist and in what order.
 * update fills the table in that order. changeProperty maps a 1-based row back to a property name
 * by calling getProperties again, so the list must be the same at display and edit time or a
 * different property is changed. Each edit runs in one modeling transaction. The transaction is
 * committed only when the change reports success and checkElement accepts the parameter's
 * specifiers; otherwise the finally block rolls it back.
 */
package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.GuessingApplicator;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.gui.CxxMessageDialogManager;

import java.io.File;
import java.util.ArrayList;

/**
 * This class is used in order to define Cxx Designer properties for parameters.
 */
class ParameterPropertyModel extends PropertyModel implements IPropertyModel {

	/**
	 * The parameter whose properties are listed and edited, set once by the constructor.
	 */
	private IParameter selectedParameter = null;

	/**
	 * Constructor.
	 * 
	 * @param mdac
	 *            the Mdac module.
	 * @param element
	 *            the selected parameter.
	 */
	public ParameterPropertyModel(IMdac mdac, IParameter element) {
		super(mdac);
		this.selectedParameter = element;
	}

	/**
	 * Returns a list of properties which are available for this controller.
	 * 
	 * @return a list of properties which are available for this controller.
	 */
	@Override
	public ArrayList<String> getProperties() {
		ArrayList<String> properties = new ArrayList<String>();

		// Checks if returned parameter
		boolean isIOParameter = selectedParameter.getReturned() == null;

		properties.add("Cxx.NoCode");

		// Once the parameter is tagged Cxx.NoCode, the table holds a single row, so row 1 is the
		// only one changeProperty can resolve.
		if (selectedParameter.isTagged("Cxx.NoCode")) {
			return properties;
		}

		if (isIOParameter) {
			// Returned must keep the operation name
			properties.add("Cxx.Name");
			properties.add("Cxx.Value");
		}

		// add const property
		properties.add("const");

		// Add the automatic decoration
		properties.add("Cxx.Decoration.NoAuto");

		// Doc comments
		properties.add("comment");
		properties.add("Cxx.Doc.Doxygen");
		return properties;
	}

	/**
	 * Adds properties to the given Properties table.
	 * 
	 * @param propertyTable
	 *            the table in which properties will be added.
	 */
	@Override
	public void update(final IMdacPropertyTable propertyTable) {
		// Rows are added in the order of getProperties, which is the order changeProperty relies
		// on when it turns a row number back into a property name.
		for (String property : getProperties()) {
			if (property.contentEquals("Cxx.NoCode")) {
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNoCode"), //$NON-NLS-1$
						selectedParameter.isTagged("Cxx.NoCode"));
			} else if (property.contentEquals("Cxx.Name")) {
				String val = ObUtils.getTagValue(selectedParameter, "Cxx.Name");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxName"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("comment")) {
				String val = selectedParameter.getNoteContent("comment");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocSumm"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("Cxx.Doc.Doxygen")) {
				String val = selectedParameter.getNoteContent("Cxx.Doc.Doxygen");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocDoc"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("Cxx.Decoration.NoAuto")) {
				// The checkbox shows the inverse of the Cxx.Decoration.NoAuto tag: it is checked
				// when the tag is absent.
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxAutoDecoration"), //$NON-NLS-1$
						!selectedParameter.isTagged("Cxx.Decoration.NoAuto"));
			} else if (property.contentEquals("const")) {
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsConst"), //$NON-NLS-1$
						PropertyPageUtils.isCxxSpecifierPresent(selectedParameter, "const"));
			} else if (property.contentEquals("Cxx.Value")) {
				// The shown default value comes from getValue, which prefers the Cxx.Value note
				// over the UML default value.
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDefaultValue"), //$NON-NLS-1$
						getValue(selectedParameter));
			}
		}
	}

	/**
	 * Changes the Cxx Designer property at the specified row.
	 * 
	 * @param row
	 *            the row of the property (starting at 1)
	 * @param property
	 *            the new value of the property
	 */
	@Override
	public void changeProperty(final int row, final String property) {

		// The row is resolved before any transaction is created. Row 1 maps to index 0, and a row
		// outside the list makes ArrayList.get throw with nothing left open.
		String property_ = getProperty(row);
		IModelingSession session = mdac.getModelingSession();

		ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties")); //$NON-NLS-1$
		boolean result;
		try {
			if (property_.contentEquals("CxxInterface")) {
				boolean b = Boolean.parseBoolean(property);
				result = changeStereotype(selectedParameter, property_, b);
			} else if (property_.contentEquals("Cxx.NoCode")) {
				boolean b = Boolean.parseBoolean(property);
				result = changePropertyBooleanTaggedValue(selectedParameter, property_, b);
			} else if (property_.contentEquals("Cxx.Name")) {
				result = changePropertyStringTaggedValue(selectedParameter, property_, property);
			} else if (property_.contentEquals("Cxx.Decoration.NoAuto")) {
				boolean b = Boolean.parseBoolean(property);
				// The checkbox value is inverted before it is stored, so true removes the NoAuto
				// tag and false adds it, matching the display in update.
				result = changePropertyBooleanTaggedValue(selectedParameter, property_, !b);
				// The guessing rules and the type library are both read from the standard type
				// directory each time this property changes, before the code knows which branch
				// will use them.
				File typeLibDirectory = CxxResourceManager.getStandardDirectory();
				File typeDirectory = CxxResourceManager.getTypeDirectory(typeLibDirectory);
				File guessing_Source = new File(typeDirectory, "type.guessing.xml");
				GuessingModelUnmarshaller model = new GuessingModelUnmarshaller();

				GuessingApplicator guessings = new GuessingApplicator(model.loadGuessing(guessing_Source));

				File typeLibrary = new File(typeDirectory, "Cxx2STL.types.xml");
				LibraryModelUnmarshaller libModel = new LibraryModelUnmarshaller();
				TypeTranslator library = libModel.loadTypes(typeLibrary);
				// A checked box removes decorations from the parameter; an unchecked box applies
				// them using the loaded type library.
				if (b) {

					guessings.removeDecorations(selectedParameter);
				} else {
					guessings.applyDecorations(selectedParameter, library);
				}
			} else if (property_.contentEquals("comment")
					|| property_.contentEquals("Cxx.Doc.Doxygen")) {
				selectedParameter.putNoteContent(property_, property);
				result = true;
			} else if (property_.contentEquals("const")) {
				boolean b = Boolean.parseBoolean(property);
				PropertyPageUtils.setSpecifier(selectedParameter, "const", b);
				result = true;
			} else if (property_.contentEquals("Cxx.Value")) {
				setValue(selectedParameter, property);
				result = true;
			} else {
				result = false;
			}

			// Because of the short-circuit, checkElement and its dialogs run only after a
			// successful change.
			if (result && checkElement(selectedParameter)) {
				session.commit(transaction);
				transaction = null;
			}

		} catch (InvalidTransactionException e) {
			// Clearing the reference keeps the finally block from rolling back a transaction the
			// session already reports as invalid.
			transaction = null;
		} catch (NoteTypeNotFoundException e) {
			// The transaction stays set after these errors, so the finally block rolls it back.
			Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound", property_)); //$NON-NLS-1$
		} catch (TagTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound", property_)); //$NON-NLS-1$
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}
	}

	/**
	 * Returns the Cxx.Value note if it is present, otherwise the UML default value. The result is
	 * null when neither is set, and update passes it to the table unchanged.
	 */
	private String getValue(final IParameter modelElement) {
		String defVal = modelElement.getNoteContent("Cxx.Value");
		if (defVal == null) {
			defVal = modelElement.getDefaultValue();
		}
		return defVal;
	}

	/**
	 * Writes to whichever store currently holds the value: an existing Cxx.Value note is updated,
	 * otherwise the UML default value is set. A value kept in the note therefore stays in the
	 * note.
	 */
	private void setValue(final IParameter modelElement, final String value) throws NoteTypeNotFoundException {
		String defVal = modelElement.getNoteContent("Cxx.Value");
		if (defVal == null) {
			modelElement.setDefaultValue(value);
		} else {
			modelElement.putNoteContent("Cxx.Value", value);
		}
	}

	/**
	 * Runs all three checks with no early return. For example, a parameter with both long and
	 * short and also mutable and const opens two dialogs and returns false, which leads to a
	 * rollback.
	 */
	private boolean checkElement(final IParameter modelElement) {
		boolean bCompatible = true;
		// long and short cannot be combined
		if (PropertyPageUtils.isCxxSpecifierPresent(modelElement, "long")
				&& PropertyPageUtils.isCxxSpecifierPresent(modelElement, "short")) {
			CxxMessageDialogManager.openInformation(
					CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"), //$NON-NLS-1$
					CxxMessages.getString("Ui.PropertyPage.LongShortParamError")); //$NON-NLS-1$
			bCompatible = false;
		}

		if (PropertyPageUtils.isCxxSpecifierPresent(modelElement, "mutable")
				&& PropertyPageUtils.isCxxSpecifierPresent(modelElement, "const")) {
			CxxMessageDialogManager.openInformation(
					CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"), //$NON-NLS-1$
					CxxMessages.getString("Ui.PropertyPage.MutableConstParamError")); //$NON-NLS-1$
			bCompatible = false;
		}
		// The same mutable/const rule, checked on the container specifiers rather than on the
		// parameter's own specifiers.
		if (PropertyPageUtils.isContainerCxxSpecifierPresent(modelElement, "mutable")
				&& PropertyPageUtils.isContainerCxxSpecifierPresent(modelElement, "const")) {
			CxxMessageDialogManager.openInformation(
					CxxMessages.getString("Ui.PropertyPage.DlgWarnMessageTitle"), //$NON-NLS-1$
					CxxMessages.getString("Ui.PropertyPage.MutableConstParamError")); //$NON-NLS-1$
			bCompatible = false;
		}
		return bCompatible;
	}
}
