/*
 * Declares a module component that links to a project and to other modules, owns profiles and
 * configuration parameters, and names a Java class. Each multi-valued link uses the same add,
 * card, get and remove methods, where card returns an int count and get returns an ObList. The
 * overloads taking a Class argument are bounded by the link's element type, so
 * getDependsOn(Class<T>) yields an ObList<T>.
 */
package com.garvato.modelio.api.model.extension;

import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents a module.
 * 
 * <p>
 * Modules are the tools making available new modeling abilities (new metamodel
 * extensions, management of new types of diagrams, transformations etc.)
 * </p>
 */
@UMLMetaclassName("Module")
public interface IModule extends IComponent {
    String MetaclassName = "Module";

    /**
     * Only getters are declared for the required version and the version, so this interface offers
     * no way to set them.
     */
    String getModelioRequiredVersion();

    String getVersion();

    String getjavaClassName();

    void setjavaClassName(String javaClassName);

    IProject getproject();

    void setproject(IProject project);

    /**
     * Dependencies and impacted modules are separate links, and nothing in this interface ties
     * adding one to the other.
     */
    void addDependsOn(IModule dependsOn);

    int cardDependsOn();

    int cardDependsOn(Class<? extends IModule> metaClass);

    ObList<IModule> getDependsOn();

    <T extends IModule> ObList<T> getDependsOn(Class<T> metaClass);

    void removeDependsOn(IModule dependsOn);

    void addImpacted(IModule impacted);

    int cardImpacted();

    int cardImpacted(Class<? extends IModule> metaClass);

    ObList<IModule> getImpacted();

    <T extends IModule> ObList<T> getImpacted(Class<T> metaClass);

    void removeImpacted(IModule impacted);

    void addOwnedProfile(IProfile ownedProfile);

    int cardOwnedProfile();

    int cardOwnedProfile(Class<? extends IProfile> metaClass);

    ObList<IProfile> getOwnedProfile();

    <T extends IProfile> ObList<T> getOwnedProfile(Class<T> metaClass);

    void removeOwnedProfile(IProfile ownedProfile);

    /**
     * Parameters added here are IConfigParam elements, whose own getOwner returns an IModule.
     */
    void addModuleParameter(IConfigParam moduleParameter);

    int cardModuleParameter();

    int cardModuleParameter(Class<? extends IConfigParam> metaClass);

    ObList<IConfigParam> getModuleParameter();

    <T extends IConfigParam> ObList<T> getModuleParameter(Class<T> metaClass);

    void removeModuleParameter(IConfigParam moduleParameter);

}
