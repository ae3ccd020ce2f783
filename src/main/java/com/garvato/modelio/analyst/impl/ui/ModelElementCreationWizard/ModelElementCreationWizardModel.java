/*
 * Holds the wizard's state: the source elements, the target parent, the creation mode, the
 * available and chosen implementation types, the default name and the copy-description flag. The
 * type list starts as every AllowedImplementationType and is then handed, for each source element,
 * to a type selector chosen by that element's kind, together with the current parent.
 * setParentElement repeats this from a full list and keeps the chosen type if it is still
 * available. One source starts in one-element mode named after that source, and any other count
 * starts in multiple-element mode with an empty name.
 */
package com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard;

import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.util.ArrayList;
import java.util.List;

public class ModelElementCreationWizardModel {

    /**
     * Element types that can be selected for implementation.
     */
    // @formatter:off
    public enum AllowedImplementationType {
    Activity,
    Actor,
    Attribute,
    Class,
    Component,
    DataType,
    Interface,
    Operation,
    Package,
    Requirement,
    Signal,
    UseCase
}
	// @formatter:on

    /**
     * Element types that can be used as parent in transformation.
     */
    // @formatter:off
    public enum AllowedParentType {
  Actor,
  Artifact,
  AssociationEnd,
  Class,
  Collaboration,
  Component,
  DataType,
  Interface,
  Node,
  Operation,
  Package,
  RequirementContainer,
  Signal,
  TemplateParameter,
  UseCase
}
	// @formatter:on

    private boolean createMultipleElements;
    /**
     * Starts as the model root and is replaced when the user drops a new parent.
     */
    private IModelElement parentElement;
    private List<IModelElement> selectedElements;
    /**
     * The same list instance is cleared and refilled by setParentElement, so a caller holding the
     * list from getAvailableTypes, such as the dialog's viewer, sees the new contents.
     */
    private ArrayList<AllowedImplementationType> availableTypes;
    private AllowedImplementationType selectedType;
    /**
     * Remains empty unless exactly one element is selected or the dialog stores a typed name.
     */
    private String defaultName = "";
    private boolean copyDescription = false;

    /**
     * With three sources, multiple mode is on, the three elements each pass the shared list
     * through their selector in turn, and the name stays empty. With one source, single mode takes
     * that element's name. An empty list also gives size != 1, so multiple mode is on, no selector
     * runs and every type stays available.
     */
    public ModelElementCreationWizardModel(final List<IModelElement> selectedElements) {
        this.selectedElements = selectedElements;
        this.parentElement = Modelio.getInstance().getModelingSession().getModel().getRoot();
        this.copyDescription = false;
        this.availableTypes = new ArrayList<>();
        for (final AllowedImplementationType allowedImplementationType : AllowedImplementationType.values()) {
            this.availableTypes.add(allowedImplementationType);
        }
        if (selectedElements.size() != 1) {
            this.createMultipleElements = true;
            for (final IElement element : selectedElements) {
                this.initAvailableTypes(element);
            }
        } else {
            this.createMultipleElements = false;
            this.initAvailableTypes(selectedElements.get(0));
            this.defaultName = this.selectedElements.get(0).getName();
        }
        // The first remaining type is preselected, for example Activity if it survives the
        // selectors; if none remain the type stays null.
        if (this.availableTypes.size() > 0) {
            this.selectedType = this.availableTypes.get(0);
        }
    }

    public boolean isCreateMultipleElements() {
        return this.createMultipleElements;
    }

    public void setCreateMultipleElements(final boolean createMultipleElements) {
        this.createMultipleElements = createMultipleElements;
    }

    public IModelElement getParentElement() {
        return this.parentElement;
    }

    /**
     * The selectors depend on the parent, so the list is rebuilt from every type rather than
     * adjusted from its previous contents.
     */
    public void setParentElement(final IModelElement parentElement) {
        this.parentElement = parentElement;
        this.availableTypes.clear();
        for (final AllowedImplementationType allowedImplementationType : AllowedImplementationType.values()) {
            this.availableTypes.add(allowedImplementationType);
        }
        if (this.selectedElements.size() != 1) {
            for (final IElement element : this.selectedElements) {
                this.initAvailableTypes(element);
            }
        } else {
            this.initAvailableTypes(this.selectedElements.get(0));
        }
        // If Operation was chosen and is still available it stays chosen; otherwise the first
        // available type is taken, and an empty list clears the choice to null.
        if (this.availableTypes.size() > 0 && !this.availableTypes.contains(this.selectedType)) {
            this.selectedType = this.availableTypes.get(0);
        } else if (this.availableTypes.size() == 0) {
            this.selectedType = null;
        }
    }

    public ArrayList<AllowedImplementationType> getAvailableTypes() {
        return this.availableTypes;
    }

    public void setAvailableTypes(final ArrayList<AllowedImplementationType> availableTypes) {
        this.availableTypes = availableTypes;
    }

    public String getDefaultName() {
        return this.defaultName;
    }

    public void setDefaultName(final String defaultName) {
        this.defaultName = defaultName;
    }

    public boolean isCopyDescription() {
        return this.copyDescription;
    }

    public void setCopyDescription(final boolean copyDescription) {
        this.copyDescription = copyDescription;
    }

    public List<IModelElement> getSelectedElements() {
        return this.selectedElements;
    }

    /**
     * A requirement with no extensions or with the requirement stereotype uses the requirement
     * selector, goal uses the goal selector and business_rule the business selector. A requirement
     * with any other stereotype runs no selector, a term uses the term selector, and any other
     * element uses the requirement selector.
     */
    private void initAvailableTypes(final IElement element) {
        if (element instanceof IRequirement) {
            if (((IRequirement) element).getExtension().size() == 0 || ((IRequirement) element).isStereotyped("requirement")) {
                final RequirementTypeSelector selector = new RequirementTypeSelector(this.availableTypes);
                selector.selectTypeFor(this.parentElement);
            } else if (((IRequirement) element).isStereotyped("goal")) {
                final GoalTypeSelector selector = new GoalTypeSelector(this.availableTypes);
                selector.selectTypeFor(this.parentElement);
            } else if (((IRequirement) element).isStereotyped("business_rule")) {
                final BusinessTypeSelector selector = new BusinessTypeSelector(this.availableTypes);
                selector.selectTypeFor(this.parentElement);
            }
        } else if (element instanceof ITerm) {
            final TermTypeSelector selector = new TermTypeSelector(this.availableTypes);
            selector.selectTypeFor(this.parentElement);
        } else {
            final RequirementTypeSelector selector = new RequirementTypeSelector(this.availableTypes);
            selector.selectTypeFor(this.parentElement);
        }
    }

    /**
     * True only for more than one element, so an empty list gives false even though the
     * constructor starts it in multiple mode.
     */
    public boolean hasMultipleSources() {
        if (this.selectedElements.size() > 1) {
            return true;
        }
        return false;
    }

    public AllowedImplementationType getSelectedType() {
        return this.selectedType;
    }

    public void setSelectedType(final AllowedImplementationType selectedType) {
        this.selectedType = selectedType;
    }

    /**
     * Builds a new ParentTypeValidator for each check and returns its verdict.
     */
    public boolean isAllowedParent(final IModelElement element) {
        final ParentTypeValidator validator = new ParentTypeValidator();
        return validator.isAllowedParent(element);
    }
}
