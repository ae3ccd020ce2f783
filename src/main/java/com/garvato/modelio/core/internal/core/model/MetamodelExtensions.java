/*
 * Resolves profile-defined metamodel extensions (note types, tag types, stereotypes and extern
 * document types) for a metaclass, and finds the module that owns a given extension. Note, tag and
 * stereotype lookups go to the model's project. Extern document types are gathered here from the
 * profiles of installed modules that have a loaded mdac in the registry, then filtered by name and
 * base metaclass. postInit must supply the registry before any extern document type lookup, since
 * isSelected reads it. Module lookups go from an extension to its owner reference or stereotype,
 * then to its profile and up through parent profiles.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.utils.DocumentTypeNotFoundException;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.IMetamodelExtensions;
import com.garvato.modelio.core.model.IModel;
import com.garvato.modelio.core.model.MetaModelExpert;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The MetamodelExtensions maintains an entry point on metamodel custom element (Notes,Tags,
 * Stereotype,ExternDocumentTypes) entities with a filter based on profiles.
 * <P>
 * Extern document types are looked up only in the profiles of installed modules that are loaded.
 */
public class MetamodelExtensions implements IMetamodelExtensions {
    private IModel model;
    /**
     * Null until postInit sets it; the constructor leaves it unset.
     */
    private IMdacRegistry moduleRegistry;

    /**
     * @param model
     *            the container model
     */
    public MetamodelExtensions(IModel model) {
        this.model = model;
    }

    @Override
    public IExternDocumentType getExternDocumentType(Class<? extends IElement> metaclass, String name)
            throws DocumentTypeNotFoundException {
        // The doc type list is rebuilt on every call, so modules loaded or unloaded since the last
        // call are reflected at once.
        Collection<IExternDocumentType> docTypeList = getAllDocTypes(getUmlProject());

        for (IExternDocumentType docType : docTypeList) {
            // Name matching is exact and case-sensitive, and the first doc type in profile order
            // that matches both name and metaclass is returned.
            if (docType.getName().equals(name)) {
                Class<?> baseClass = getBaseClass(docType);
                // isAssignableFrom accepts the metaclass itself or any subtype. A doc type defined
                // on a base metaclass is therefore returned for a metaclass that extends it, but
                // not the other way round.
                if (baseClass.isAssignableFrom(metaclass)) {
                    return docType;
                }
            }
        }
        // Reached when no name matches, or when every doc type with that name has a base class
        // unrelated to the requested metaclass.
        throw new DocumentTypeNotFoundException("No \"" + name + "\" document type found on \""
                + MetaModelExpert.getMetaclassName(metaclass) + "\"");
    }

    @Override
    public ObList<IExternDocumentType> getExternDocumentTypes(Class<? extends IElement> metaclass) {
        Collection<IExternDocumentType> docTypeList = getAllDocTypes(getUmlProject());
        // Sized to the full candidate list, since at most every doc type can match.
        ArrayList<IExternDocumentType> ret = new ArrayList<>(docTypeList.size());

        for (IExternDocumentType docType : docTypeList) {
            Class<?> baseClass = getBaseClass(docType);
            if (baseClass.isAssignableFrom(metaclass)) {
                ret.add(docType);
            }
        }

        // The result keeps profile order and, unlike getExternDocumentType, ignores names.
        return new ObList<>(ret);
    }

    @Override
    public IModule getModule(IExternDocumentType docType) {
        if (docType == null) {
            return null;
        }
        IMetaclassReference reference = docType.getOwnerReference();
        IStereotype stereotype = docType.getOwnerStereotype();

        // An owner reference takes precedence over an owner stereotype. With neither, the type has
        // no owning module and null is returned.
        if (reference != null) {
            return getModule(reference);
        } else if (stereotype != null) {
            return getModule(stereotype);
        }

        return null;
    }

    @Override
    public IModule getModule(INoteType noteType) {
        if (noteType == null) {
            return null;
        }
        IMetaclassReference reference = noteType.getOwnerReference();
        IStereotype stereotype = noteType.getOwnerStereotype();

        if (reference != null) {
            return getModule(reference);
        } else if (stereotype != null) {
            return getModule(stereotype);
        }

        return null;
    }

    @Override
    public IModule getModule(ITagType tagType) {
        if (tagType == null) {
            return null;
        }
        IMetaclassReference reference = tagType.getOwnerReference();
        IStereotype stereotype = tagType.getOwnerStereotype();

        if (reference != null) {
            return getModule(reference);
        } else if (stereotype != null) {
            return getModule(stereotype);
        }

        return null;
    }

    @Override
    public IModule getModule(IStereotype stereotype) {
        if (stereotype == null) {
            return null;
        }
        // A stereotype's owner profile decides its module, and getModule(IProfile) then climbs
        // through parent profiles.
        return getModule(stereotype.getOwner());
    }

    /**
     * Get the module that owns the profile, looking up through the parent profiles.
     * 
     * @param profile
     *            the profile
     * @return the owner module (if any)
     */
    public IModule getModule(IProfile profile) {
        if (profile == null) {
            return null;
        }
        // A directly owning module ends the search. Otherwise the lookup moves to the enclosing
        // profile, if the owner is one, and stops with null at the first owner that is not a
        // profile.
        IModule module = profile.getOwnerModule();
        if (module != null) {
            return module;
        }

        IModelTree parentModelTree = profile.getOwner();
        if (parentModelTree instanceof IProfile) {
            IProfile parentProfile = (IProfile) parentModelTree;
            return getModule(parentProfile);
        }

        return null;
    }

    @Override
    public INoteType getNoteType(Class<? extends IElement> metaclass, String name) throws NoteTypeNotFoundException {
        // Delegates to the project, so these lookups are not limited to loaded modules as extern
        // document type lookups are.
        return getUmlProject().getNoteType(metaclass, name);
    }

    @Override
    public ObList<INoteType> getNoteTypes(Class<? extends IElement> metaclass) {
        return getUmlProject().getNoteTypes(metaclass);
    }

    @Override
    public IStereotype getStereotype(Class<? extends IElement> metaclass, String name) throws StereotypeNotFoundException {
        return getUmlProject().getStereotype(metaclass, name);
    }

    @Override
    public ObList<IStereotype> getStereotypes(Class<? extends IElement> metaclass) {
        return getUmlProject().getStereotypes(metaclass);
    }

    @Override
    public ITagType getTagType(Class<? extends IElement> metaclass, String name) throws TagTypeNotFoundException {
        return getUmlProject().getTagType(metaclass, name);
    }

    @Override
    public ObList<ITagType> getTagTypes(Class<? extends IElement> metaclass) {
        return getUmlProject().getTagTypes(metaclass);
    }

    /**
     * Post init, called after mdac registry creation.
     * 
     * @param theModuleRegistry
     *            Module registry.
     */
    public void postInit(IMdacRegistry theModuleRegistry) {
        // Rejects null up front, so a missing registry fails here rather than later inside
        // isSelected.
        if (theModuleRegistry == null) {
            throw new IllegalArgumentException("Module registry is null.");
        }
        this.moduleRegistry = theModuleRegistry;
    }

    /**
     * Parse profile list for doc types.
     * 
     * @param project
     *            model project.
     * @return List of extern document types.
     */
    private Collection<IExternDocumentType> getAllDocTypes(IProject project) {
        Collection<IProfile> profiles = getSelectedModulesProfiles(project);

        // The capacity of ten per profile is only a sizing guess; the collection grows as needed.
        Collection<IExternDocumentType> ret = new ArrayList<>(profiles.size() * 10);
        for (IProfile ptView : profiles) {
            // Doc types come from two places in each profile: the metaclass references it owns and
            // the stereotypes it defines.
            for (IMetaclassReference metaclass : ptView.getOwnedReference()) {
                ret.addAll(metaclass.getDefinedExternDocumentType());
            }
            for (IStereotype metaclass : ptView.getDefinedStereotype()) {
                ret.addAll(metaclass.getDefinedExternDocumentType());
            }
        }
        return ret;

    }

    /**
     * Get the base class of the {@code docType}.
     * 
     * @param docType
     *            the extern doc type to introspect
     * @return the base class
     */
    private Class<?> getBaseClass(IExternDocumentType docType) {
        IMetaclassReference ref = docType.getOwnerReference();
        String className = "";

        // Prefers the name of the referenced metaclass object and falls back to the stored class
        // name string when the reference is unresolved. The stereotype branch below uses the same
        // order.
        if (ref != null) {
            if (ref.getReferenced() != null) {
                className = ref.getReferenced().getName();
            } else {
                className = ref.getReferencedClassName();
            }
        } else {
            // A doc type without an owner reference is expected to have an owner stereotype, since
            // ste is dereferenced without a null check.
            IStereotype ste = docType.getOwnerStereotype();
            if (ste.getBaseClass() != null) {
                className = ste.getBaseClass().getName();
            } else {
                className = ste.getBaseClassName();
            }
        }

        // MetaModelExpert turns the name found above into a Class, which the two doc type lookups
        // then test with isAssignableFrom.
        return MetaModelExpert.getMetaclass(className);
    }

    /**
     * Get the module that owns the (custom) metamodel reference.
     * 
     * 
     * @param reference
     *            the profile context
     * @return the owner module (if any)
     */
    private IModule getModule(IMetaclassReference reference) {
        if (reference == null) {
            return null;
        }
        
        IProfile profile = reference.getOwnerProfile();
        if (profile != null) {
            return getModule(profile);
        }

        return null;
    }

    /**
     * Return all selected modules profiles in given project.
     * 
     * @param project
     *            a Model project
     * @return list of profiles
     */
    private Collection<IProfile> getSelectedModulesProfiles(IProject project) {
        Collection<IProfile> ret = new ArrayList<>();

        // Only installed modules are visited, and of those only the ones with a loaded mdac
        // contribute profiles.
        for (IModule m : project.getInstalled()) {
            if (isSelected(m)) {
                ret.addAll(m.getOwnedProfile());
                // Profiles are collected both from the owned-profile list and from owned elements
                // of profile type. The two collections are added as they are, with no removal of
                // duplicates.
                ret.addAll(m.getOwnedElement(IProfile.class));
            }
        }

        return ret;
    }
    
    /**
     * 
     * @return model {@link IProject}
     */
    private IProject getUmlProject(){
        return model.getProject();
    }

    /**
     * 
     * @param m
     *            a module
     * @return true if it is selected false otherwise
     */
    private boolean isSelected(IModule m) {
        // A module counts as selected only while the registry holds a loaded mdac for it, whether
        // or not that mdac has been started.
        if (moduleRegistry.getLoadedMdac(m) != null) {
            return true;
        }
        return false;
    }

}
