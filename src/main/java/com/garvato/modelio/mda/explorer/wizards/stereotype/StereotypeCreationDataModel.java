package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;

/**
 * Contains all necessary information to create a stereotype.
 */
public class StereotypeCreationDataModel {

    /**
     * These start as empty strings, so the getters return non-null values until a setter or the
     * constructor passes null.
     */
    private String stereotypeName = "";
    private String metaclassName = "";

    private String diagramImage = "";
    private String explorerIcon = "";

    /**
     * Defaults to false; EditStereotypeCommand never changes it.
     */
    private boolean applyStereotype = false;

    /**
     * Set only by the constructor and never changed afterwards, so the creation or edit mode is
     * fixed for the lifetime of the model.
     */
    private IStereotype editedStereotype;
    
    /**
     * Sets the name of the newly created stereotype
     * 
     * @param stereotypeName
     *            the name of the new stereotype
     */
    public void setStereotypeName(String stereotypeName) {
        this.stereotypeName = stereotypeName;
    }

    /**
     * Returns the name of the newly created stereotype
     * 
     * @return the name of the newly created stereotype
     */
    public String getStereotypeName() {
        return stereotypeName;
    }

    /**
     * Creates the data model for the given metaclass and edited stereotype.
     * 
     * @param metaclassName
     *            the name of the metaclass
     * @param editedStereotype
     *            the stereotype being edited, or null in creation mode
     */
    public StereotypeCreationDataModel(String metaclassName, IStereotype editedStereotype) {
        // This replaces the field's default, so passing null makes getMetaclassName return null.
        this.metaclassName = metaclassName;
        this.editedStereotype = editedStereotype;
    }
    
    /**
     * Sets the metaclass name of for the new stereotype. (ex: Class, Class
     * Diagram).
     * 
     * @param metaclassName
     *            the name of the metaclass
     */
    public void setMetaclassName(String metaclassName) {
        this.metaclassName = metaclassName;
    }

    /**
     * Return the name of the metaclass for of the new stereotype
     * 
     * @return the name of the metaclass for of the new stereotype
     */
    public String getMetaclassName() {
        return metaclassName;
    }

    /**
     * Sets the absolute path of the image for the representation of the
     * stereotyped element in the diagram
     * 
     * @param diagramImage
     *            the absolute path of the image
     */
    public void setDiagramImage(String diagramImage) {
        // EditStereotypeCommand fills this with an absolute path and later reads it back through
        // new File(...).
        this.diagramImage = diagramImage;
    }

    /**
     * Returns the absolute path of the image for the representation of the
     * stereotyped element in the diagram
     * 
     * @return the absolute path of the image
     */
    public String getDiagramImage() {
        return diagramImage;
    }

    /**
     * Set the absolute path of the image for the representation of the
     * stereotyped element in the explorer
     * 
     * @param explorerIcon
     *            the absolute path of the image
     */
    public void setExplorerIcon(String explorerIcon) {
        // Filled and read the same way as the diagram image path.
        this.explorerIcon = explorerIcon;
    }

    /**
     * Return the absolute path of the image for the representation of the
     * stereotyped element in the explorer
     * 
     * @return the absolute path of the image
     */
    public String getExplorerIcon() {
        return explorerIcon;
    }

    /**
     * Returns true if the stereotype should be applied to the selected elements
     * 
     * @return true if the stereotype should be applied to the selected elements
     */
    public boolean isApplyStereotype() {
        return applyStereotype;
    }

    /**
     * Chooses if the stereotype should be applied to the element after being
     * created
     * 
     * @param applyStereotype
     *            the flag
     */
    public void setApplyStereotype(boolean applyStereotype) {
        this.applyStereotype = applyStereotype;
    }

    /**
     * Return true if the stereotype is being created and false if it is edited.
     */
    public boolean isCreationMode() {
        // True exactly when the constructor received a null stereotype.
        if (editedStereotype == null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns null in creation mode.
     */
    public IStereotype getEditedStereotype() {
    	return this.editedStereotype;
    }
}
