package com.garvato.modelio.cxxdesigner.impl.properties;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;

/**
 * This class is used in order to define Cxx Designer properties for package
 * elements.
 */
class PackagePropertyModel extends PropertyModel implements IPropertyModel {

	/**
	 * Set once by the constructor; every read and write in this class targets this package.
	 */
	private IPackage selectedPackage = null;

	/**
	 * 
	 * Init the controller for the specified element.
	 * 
	 * @param mdac
	 *            the Mdac Modelio module
	 * @param element
	 *            the element to be used in order to instanciate the sub menu
	 *            properties.
	 */
	public PackagePropertyModel(final IMdac mdac, final IPackage element) {
		super(mdac);
		this.selectedPackage = element;
	}

	/**
	 * 
	 * Changes the Cxx Designer property at the specified row.
	 * 
	 * @param row
	 *            the row of the property (starting at 1)
	 * @param property
	 *            the new value of the property
	 */
	@Override
	public void changeProperty(final int row, final String property) {

		// The row is resolved against the list getProperties() builds now, which depends on the
		// package's current stereotypes and tags, so it must match the list the table was built
		// from.
		String property_ = getProperty(row);
		IModelingSession session = mdac.getModelingSession();

		ITransaction transaction = session.createTransaction(CxxMessages.getString("Info.Session.ChangeProperties")); //$NON-NLS-1$
		boolean result;
		try {
			// CxxPackage NoNamespace
			if (property_.contentEquals("Cxx.Package.NoNamespace")) {
				boolean b = Boolean.parseBoolean(property);
				// The table shows "is namespace", the inverse of the NoNamespace tag, so the value
				// is flipped before storing: checked means the tag is removed.
				result = changePropertyBooleanTaggedValue(selectedPackage, property_, !b);
			}
			// CxxPackage Role
			else if (property_.contentEquals("CxxPackage")) {
				// Starts false and is OR-ed, so the change commits if either stereotype call
				// succeeds. changeStereotype also returns true when the element is already in the
				// requested state.
				result = false;
				// These strings must match ENUM_ROLE_VALUES in update(); any other value,
				// including "UML", clears both stereotypes.
				if (property.equals("CLI Package")) {
					result |= changeStereotype(selectedPackage, "Cxx.CLI.Package", true);
					result |= changeStereotype(selectedPackage, "CxxPackage", false);
				} else if (property.equals("C++ Package")) {
					result |= changeStereotype(selectedPackage, "Cxx.CLI.Package", false);
					result |= changeStereotype(selectedPackage, "CxxPackage", true);
				} else {
					// UML pack
					result |= changeStereotype(selectedPackage, "Cxx.CLI.Package", false);
					result |= changeStereotype(selectedPackage, "CxxPackage", false);
				}
			}
			// CxxPackage NoDirectory
			else if (property_.contentEquals("Cxx.Package.NoDirectory")) {
				boolean b = Boolean.parseBoolean(property);
				result = changePropertyBooleanTaggedValue(selectedPackage, property_, b);
			}
			// NoCode
			else if (property_.contentEquals("Cxx.NoCode")) {
				boolean b = Boolean.parseBoolean(property);
				result = changePropertyBooleanTaggedValue(selectedPackage, property_, b);
			}
			// comment
			else if (property_.contentEquals("comment")
					|| property_.contentEquals("Cxx.Doc.Doxygen")) {
				// NoteTypeNotFoundException skips the commit, so the transaction is rolled back in
				// finally.
				selectedPackage.putNoteContent(property_, property);
				result = true;
			}
			// CxxPackage DirectoryName, Alias && CxxName
			else if (property_.contentEquals("Cxx.Name")
					|| property_.contentEquals("Cxx.Package.DirectoryName")
					|| property_.contentEquals("Cxx.Package.Alias")) {
				result = changePropertyStringTaggedValue(selectedPackage, property_, property);
			} else {
				result = false;
			}

			// When result is false the transaction stays non-null and finally rolls it back.
			if (result) {
				session.commit(transaction);
				transaction = null;
			}

		} catch (InvalidTransactionException e) {
			// Cleared so that finally does not roll back a transaction the session rejected.
			transaction = null;
		} catch (NoteTypeNotFoundException e) {
			// The transaction is still non-null here, so finally rolls back any partial change.
			Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFoundWithName", property_)); //$NON-NLS-1$
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}
	}

	/**
	 * Returns a list of properties which are available for this controller. Some
	 * properties are available if some others are NOT selected (like
	 * Cxx.Package.NoNamespace and Cxx.Package.Alias).
	 * 
	 * @return a list of properties which are available for this controller.
	 */
	@Override
	public ArrayList<String> getProperties() {
		// The order of this list defines the 1-based row numbers. changeProperty() reads rows
		// through getProperty() and update() adds them in the same order, so both must keep using
		// this method.
		ArrayList<String> properties = new ArrayList<String>();

		// We always add the package kind
		properties.add("CxxPackage");
		// Return if no CXX applied
		if (!selectedPackage.isStereotyped("CxxPackage")
				&& !selectedPackage.isStereotyped("Cxx.CLI.Package")) {
			return properties;
		}
		// We add CxxName and DirectoryName according CxxNoCode
		properties.add("Cxx.NoCode");

		// The model root and NoCode packages stop after the NoCode row.
		if (mdac.getModelingSession().getModel().getRoot().equals(selectedPackage)
				|| selectedPackage.isTagged("Cxx.NoCode")) {
			return properties;
		}
		properties.add("Cxx.Name");

		// Add Namespace
		properties.add("Cxx.Package.NoNamespace");
		// Alias is offered only while a namespace is generated.
		if (!selectedPackage.isTagged("Cxx.Package.NoNamespace")) {
			properties.add("Cxx.Package.Alias");
		}

		// Add Directory Name
		properties.add("Cxx.Package.NoDirectory");
		// DirectoryName is offered only while a directory is generated.
		if (!selectedPackage.isTagged("Cxx.Package.NoDirectory")) {
			properties.add("Cxx.Package.DirectoryName");
		}

		// Doc comments
		properties.add("comment");
		properties.add("Cxx.Doc.Doxygen");

		return properties;
	}

	/**
	 * Adds properties to the given properties table.
	 * 
	 * @param propertyTable
	 *            the table in which properties will be added.
	 */
	@Override
	public void update(final IMdacPropertyTable propertyTable) {
		for (String property : getProperties()) {
			if (property.contentEquals("Cxx.NoCode")) {
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNoCode"), //$NON-NLS-1$
						selectedPackage.isTagged("Cxx.NoCode"));
			} else if (property.contentEquals("CxxPackage")) {
				// Display values for the role row; changeProperty() compares against these exact
				// strings.
				final String[] ENUM_ROLE_VALUES = { "UML", "C++ Package", "CLI Package" }; //$NON-NLS-1$
				String value;
				// CLI is checked first, so a package carrying both stereotypes is shown as a CLI
				// Package.
				if (selectedPackage.isStereotyped("Cxx.CLI.Package")) {
					value = "CLI Package";
				} else if (selectedPackage.isStereotyped("CxxPackage")) {
					value = "C++ Package";
				} else {
					value = "UML";
				}
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxPackage"), value, //$NON-NLS-1$
						ENUM_ROLE_VALUES);
			} else if (property.contentEquals("Cxx.Package.NoNamespace")) {
				// Displayed inverted: checked means the NoNamespace tag is absent.
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxIsNamespace"), //$NON-NLS-1$
						!selectedPackage.isTagged("Cxx.Package.NoNamespace"));
			} else if (property.contentEquals("Cxx.Package.NoDirectory")) {
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxNoDirectory"), //$NON-NLS-1$
						selectedPackage.isTagged("Cxx.Package.NoDirectory"));
			} else if (property.contentEquals("Cxx.Name")) {
				// A missing tag is shown as "". Writing "" back removes the tag values and does
				// not store an empty string.
				String val = ObUtils.getTagValue(selectedPackage, "Cxx.Name");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxName"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("Cxx.Package.DirectoryName")) {
				String val = ObUtils.getTagValue(selectedPackage, "Cxx.Package.DirectoryName");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDirectoryName"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("Cxx.Package.Alias")) {
				String val = ObUtils.getTagValue(selectedPackage, "Cxx.Package.Alias");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxPackageAls"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("comment")) {
				String val = selectedPackage.getNoteContent("comment");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocSumm"), //$NON-NLS-1$
						val != null ? val : "");
			} else if (property.contentEquals("Cxx.Doc.Doxygen")) {
				String val = selectedPackage.getNoteContent("Cxx.Doc.Doxygen");
				propertyTable.addProperty(CxxMessages.getString("Ui.PropertyPage.PropCxxDocDoc"), //$NON-NLS-1$
						val != null ? val : "");
			}
		}
	}
}
