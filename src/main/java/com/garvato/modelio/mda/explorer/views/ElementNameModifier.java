/*
 * Supports in-place renaming of model elements shown in a common navigator tree. canModify allows
 * editing only when exactly one tree item is selected and isEditable accepts the element.
 * isEditable rejects non-adapter objects, return parameters, the local module and profile names, a
 * list of relationship and project kinds, and elements whose session status is not modifiable.
 * getValue supplies the current name as the editor's starting text. modify takes the edited
 * TreeItem, unwraps its data to the model element and, when the name changed, sets the new name
 * inside a session transaction.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.model.IElementAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.navigator.CommonNavigator;

public class ElementNameModifier implements ICellModifier {
	private CommonNavigator view;

	public ElementNameModifier(CommonNavigator view) {
		this.view = view;
	}

	/**
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object,
	 *      java.lang.String)
	 */
	@Override
	public boolean canModify(Object element, String property) {
		// The tree's own selection decides the single-item rule, so a multi-selection disables
		// renaming even for editable elements.
		TreeItem[] selection = view.getCommonViewer().getTree().getSelection();
		if ((selection.length == 1) && isEditable(element)) {
			return true;
		}

		return false;
	}

	/**
	 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object,
	 *      java.lang.String)
	 */
	@Override
	public Object getValue(Object element, String property) {
		// The property is ignored: the value is always the element name, or
		// an empty String when there is none.
		if (element instanceof IElementAdapter) {
			IElementAdapter model = (IElementAdapter) element;
			IElement elt = model.getElement();
			if (elt instanceof IModelElement) {
				IModelElement modelElement = (IModelElement) elt;
				return modelElement.getName();
			}

			else {
				return "";
			}
		}

		else {
			return "";
		}
	}

	public CommonNavigator getView() {
		return this.view;
	}

	/**
	 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object,
	 *      java.lang.String, java.lang.Object)
	 */
	@Override
	public void modify(Object element, String property, Object value) {
		// modify receives the TreeItem being edited, whereas canModify and getValue receive the
		// adapter itself, so the adapter is read back from the item's data.
		if (element instanceof TreeItem) {
			TreeItem item = (TreeItem) element;
			Object data = item.getData();
			if (data instanceof IElementAdapter) {
				IElementAdapter model = (IElementAdapter) data;
				IElement elt = model.getElement();
				if (elt instanceof IModelElement) {
					IModelElement modelElement = (IModelElement) elt;
					// Equal names, such as renaming Foo to Foo, open no transaction at all.
					if (!modelElement.getName().equals(value)) {
						IModelingSession modelingSession = getModelingSession();
						// Without a session the edit is dropped and the model keeps its old name.
						if (modelingSession != null) {
							ITransactionManager transactionManager = modelingSession
									.getTransactionManager();
							ITransaction transaction = null;
							try {
								// The undo label is built from the metaclass name; for example, a
								// metaclass name Class gives "Rename a Class".
								transaction = transactionManager
										.createTransaction("Rename a "
												+ modelElement
														.getMetaclassName());
								modelElement.setName((String) value);
								transactionManager.commit(transaction);
								// Clearing the reference after commit keeps the finally block from
								// rolling back a transaction that has already been committed.
								transaction = null;
							} catch (InvalidTransactionException e) {
								// An InvalidTransactionException also clears the reference, so no
								// rollback is attempted for it.
								transaction = null;
							} finally {
								// The reference is still set only when setName or commit threw an
								// unchecked exception; the transaction is rolled back and that
								// exception keeps propagating.
								if (transaction != null) {
									transactionManager.rollback(transaction);
								}
							}
						}
					}
				}
			}
		}
	}

	private IModelingSession getModelingSession() {
		return MdaExplorer.getInstance().getModelingSession();
	}

	private boolean isEditable(Object element) {
		if (!(element instanceof IElementAdapter)) {
			return false;
		}

		IElementAdapter model = (IElementAdapter) element;
		IElement modelElement = model.getElement();
		if (!isEditableElement(modelElement)) {
			return false;
		}

		IModelingSession modelingSession = getModelingSession();
		// The status checks run only after the type checks pass: the element must be modifiable
		// and isRamcObject must be false.
		IElementStatus status = modelingSession.getElementStatus(modelElement);
		if (!status.isModifiable() || status.isRamcObject())
			return false;

		return true;
	}

	private boolean isEditableElement(IElement elt) {
		// Parameters are decided here alone: a parameter is editable only when getReturned is
		// null, so the later checks never apply to it.
		if (elt instanceof IParameter) {
			IParameter parameter = (IParameter) elt;
			if (parameter.getReturned() == null) {
				return true;
			}
			return false;
		}

		if (elt instanceof IModule) {
			String name = ((IModule) elt).getName();
			// The comparison is against a literal name, so a module or profile with any other name
			// falls through to the type list below.
			if (name != null && name.equals("LocalModule")) {
				return false;
			}
		}

		if (elt instanceof IProfile) {
			String name = ((IProfile) elt).getName();
			if (name != null && name.equals("LocalProfile")) {
				return false;
			}
		}

		// The project and the listed relationship-like kinds are never renamed here; any element
		// type not listed is editable.
		if (elt instanceof IProject || elt instanceof IUsage
				|| elt instanceof IBinding || elt instanceof IClassAssociation
				|| elt instanceof IElementImport
				|| elt instanceof IGeneralization
				|| elt instanceof IInterfaceRealization
				|| elt instanceof IManifestation
				|| elt instanceof IPackageImport
				|| elt instanceof IPackageMerge
				|| elt instanceof IProvidedInterface
				|| elt instanceof IRaisedException
				|| elt instanceof IRequiredInterface
				|| elt instanceof ITemplateBinding
				|| elt instanceof ITemplateParameterSubstitution
				|| elt instanceof ITransition
				|| elt instanceof IUseCaseDependency) {
			return false;
		}

		return true;
	}
}
