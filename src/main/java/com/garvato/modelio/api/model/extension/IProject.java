package com.garvato.modelio.api.model.extension;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents a Modelio project (a modeling session).
 * 
 * <p>
 * All model elements are neccessarily linked to their current Project. Although the Modelio API makes it possible to create and modify model
 * elements with no project, they will be lost if not linked to the current Project before garbage collection.
 * </p>
 * 
 * <p>
 * Project objects may be referenced by elements such as Packages, Sub Elements or Stereotypes. In this case, the project should be set and
 * must be the same-for all of these elements.
 * </p>
 * 
 * 
 */
@UMLMetaclassName("Project")
public interface IProject extends IModelElement {
    String MetaclassName = "Project";

    // operations
    public INoteType getNoteType(Class<?> metaClass, String name) throws NoteTypeNotFoundException;

    public ObList<INoteType> getNoteTypes(Class<?> metaClass);

    /**
     * Declares the checked StereotypeNotFoundException, so every caller must handle or propagate a
     * name that is not found for the metaclass.
     */
    public IStereotype getStereotype(Class<?> metaClass, String name) throws StereotypeNotFoundException;

    public ObList<IStereotype> getStereotypes(Class<?> metaClass);

    /**
     * Declares the checked TagTypeNotFoundException, so a missing tag name must be handled by the
     * caller.
     */
    public ITagType getTagType(Class<?> metaClass, String tagName) throws TagTypeNotFoundException;

    public ObList<ITagType> getTagTypes(Class<?> metaClass);

    String getprojectContext();

    void setprojectContext(String projectContext);

    String getprojectDescr();

    void setprojectDescr(String projectDescr);

    /**
     * Root package of the model. Per the type comment, elements not linked to the current project
     * are lost at garbage collection.
     */
    IPackage getModel();

    void setModel(IPackage Model);

    IAnalystProject getRootRequirement();

    void setRootRequirement(IAnalystProject project);

    void addInstalled(IModule installed);

    int cardInstalled();

    /**
     * The filter accepts only IModule subtypes.
     */
    int cardInstalled(Class<? extends IModule> metaClass);

    ObList<IModule> getInstalled();

    <T extends IModule> ObList<T> getInstalled(Class<T> metaClass);

    void removeInstalled(IModule installed);

    IDiagramContainer getDiagramRoot();

    void setDiagramRoot(IDiagramContainer diagramRoot);

}
