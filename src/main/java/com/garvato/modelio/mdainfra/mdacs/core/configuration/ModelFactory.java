/*
 * Turns a parsed module descriptor into model elements: the installed module, its profiles,
 * stereotypes, metaclass references, tag, note and extern document types, and configuration
 * parameters. Each create method first looks under the owner for an element of the same name and
 * reuses it; a stereotype must also have the same base metaclass. Otherwise it creates the element
 * through the session's model factory and attaches it, so running again over the same descriptor
 * updates elements rather than duplicating them. Stereotype parents and missing required modules
 * are only queued by name in this instance. resolveDependencies links them once every stereotype
 * and module of the run exists, then empties both queues.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.extension.ObConfigParamTypeEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Externdocumenttype;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Notetype;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Taggedvalues;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds or updates the module elements of the model from a module descriptor. An element that
 * already exists under the same name is updated, so that redeploying a module keeps the elements
 * (and the links to them) it had.
 */
public class ModelFactory {
    /**
     * Supplies the model factory, and the session project that is searched for installed modules
     * when a module has no project of its own.
     */
    private final IModelingSession modelingSession;

    /**
     * Resolves "%key" labels and group names through the module's properties files; any other
     * value comes back unchanged.
     */
    private final ModuleI18n i18n;

    /**
     * Stereotype parents, resolved once every stereotype exists.
     */
    private final List<Object[]> pendingParents = new ArrayList<Object[]>();

    /**
     * Required module names, resolved once every module exists.
     */
    private final List<Object[]> pendingRequired = new ArrayList<Object[]>();

    public ModelFactory(IModelingSession modelingSession, ModuleI18n i18n) {
        this.modelingSession = modelingSession;
        this.i18n = i18n;
    }

    /**
     * The factory is asked of the session on each use rather than kept, so every element is
     * created by the factory the session holds at that moment.
     */
    private IModelFactory factory() {
        return this.modelingSession.getModelFactory();
    }

    /**
     * Reuses the installed module whose name equals the descriptor's, or else creates one and adds
     * it to the project's installed modules. The scan has no break, so if two installed modules
     * have that name the last one wins.
     */
    public IModule createModule(Module jaxbmodule, MdacArchiveInfo moduleInfo, IProject project) {
        IModule module = null;
        for (IModule installed : project.getInstalled()) {
            if (installed.getName().equals(jaxbmodule.getName())) {
                module = installed;
            }
        }
        if (module == null) {
            module = factory().createModule();
            module.setName(jaxbmodule.getName());
            project.addInstalled(module);
        }
        // The version is written on every run, so a redeployed module always carries the
        // descriptor's version.
        new Meta(module).setAttributeValue("Version", jaxbmodule.getVersion());
        // Without a binaryversion attribute the required-version attribute is not touched, so a
        // value set by an earlier deployment stays.
        if (jaxbmodule.getBinaryversion() != null) {
            new Meta(module).setAttributeValue("ModelioRequiredVersion", jaxbmodule.getBinaryversion());
        }
        return module;
    }

    /**
     * A matching profile is returned as it is: only the name identifies it, and nothing else is
     * refreshed.
     */
    public IProfile createProfile(Module.Profile jaxbprofile, IModule module) {
        for (IProfile profile : module.getOwnedProfile()) {
            if (profile.getName().equals(jaxbprofile.getName())) {
                return profile;
            }
        }
        IProfile profile = factory().createProfile();
        profile.setName(jaxbprofile.getName());
        module.addOwnedProfile(profile);
        return profile;
    }

    public IStereotype createStereotype(Module.Profile.Stereotype jaxbstereotype, IProfile profile) {
        IStereotype stereotype = null;
        for (IStereotype existing : profile.getDefinedStereotype()) {
            // A stereotype matches only on both name and base metaclass. A descriptor that moves
            // stereotype "X" from one metaclass to another gets a new stereotype, and the old one
            // stays in the profile. The descriptor's metaclass is dereferenced here, so it must be
            // set.
            if (existing.getName().equals(jaxbstereotype.getName()) && jaxbstereotype.getMetaclass().equals(existing.getBaseClassName())) {
                stereotype = existing;
            }
        }
        if (stereotype == null) {
            stereotype = factory().createStereotype();
            stereotype.setName(jaxbstereotype.getName());
            profile.addDefinedStereotype(stereotype);
        }
        // The fields below are also set on a reused stereotype, so the descriptor always wins over
        // values edited in the model.
        stereotype.setBaseClassName(jaxbstereotype.getMetaclass());
        stereotype.setLabel(this.i18n.getString(jaxbstereotype.getLabel() != null ? jaxbstereotype.getLabel() : jaxbstereotype.getName()));
        // Boolean.TRUE.equals turns a missing isHidden attribute (null) into false.
        stereotype.setHidden(Boolean.TRUE.equals(jaxbstereotype.isHidden()));
        // Only Icons children are read here; tag, note and document types in the same list are
        // skipped by this method. With several Icons children the last one sets the images, and a
        // missing attribute stores an empty string, clearing an earlier image.
        for (Object child : jaxbstereotype.getIconsOrTaggedvaluesOrNotetype()) {
            if (child instanceof Module.Profile.Stereotype.Icons) {
                Module.Profile.Stereotype.Icons icons = (Module.Profile.Stereotype.Icons) child;
                stereotype.setIcon(icons.getIcon() != null ? icons.getIcon() : "");
                stereotype.setIconBrowser(icons.getExplorer() != null ? icons.getExplorer() : "");
            }
        }
        // The parent may belong to a profile not created yet, so the pair (stereotype, parent
        // name) is queued for resolveDependencies even when the parent already exists.
        if (jaxbstereotype.getParent() != null) {
            this.pendingParents.add(new Object[] { stereotype, jaxbstereotype.getParent() });
        }
        return stereotype;
    }

    public IMetaclassReference createMetaClassReferance(Module.Profile.AnonymousStereotype anonymousStereotype, IProfile profile) {
        for (IMetaclassReference reference : profile.getOwnedReference()) {
            // There is one reference per metaclass name: an existing reference is returned
            // unchanged, so tag, note and document types given for the same metaclass share that
            // one reference.
            if (anonymousStereotype.getMetaclass().equals(reference.getReferencedClassName())) {
                return reference;
            }
        }
        IMetaclassReference reference = factory().createMetaclassReference();
        reference.setReferencedClassName(anonymousStereotype.getMetaclass());
        profile.addOwnedReference(reference);
        return reference;
    }

    public ITagType createTagType(Taggedvalues jaxbtag, IStereotype owner) {
        // Tag types are matched by name within this stereotype only. A missing one is created
        // empty and attached before initTagType fills it, so a reused tag and a new tag go through
        // the same initialization.
        ITagType tag = find(owner.getDefinedTagType(), jaxbtag.getName());
        if (tag == null) {
            tag = factory().createTagType();
            owner.addDefinedTagType(tag);
        }
        return initTagType(tag, jaxbtag);
    }

    /**
     * Same lookup as the stereotype variant, over the tag types of a metaclass reference.
     */
    public ITagType createTagType(Taggedvalues jaxbtag, IMetaclassReference owner) {
        ITagType tag = find(owner.getDefinedTagType(), jaxbtag.getName());
        if (tag == null) {
            tag = factory().createTagType();
            owner.addDefinedTagType(tag);
        }
        return initTagType(tag, jaxbtag);
    }

    private ITagType initTagType(ITagType tag, Taggedvalues jaxbtag) {
        tag.setName(jaxbtag.getName());
        tag.setLabel(this.i18n.getString(jaxbtag.getLabel() != null ? jaxbtag.getLabel() : jaxbtag.getName()));
        // The parameter count is kept as a string; when the descriptor gives no paramnb it is "0".
        tag.setParamNumber(jaxbtag.getParamnb() != null ? jaxbtag.getParamnb() : "0");
        tag.setHidden(Boolean.TRUE.equals(jaxbtag.isHidden()));
        return tag;
    }

    public INoteType createNoteType(Notetype jaxbnote, IStereotype owner) {
        // Note types are matched by name within the owner, and a reused note type has its label
        // and hidden flag reset from the descriptor.
        INoteType note = find(owner.getDefinedNoteType(), jaxbnote.getName());
        if (note == null) {
            note = factory().createNoteType();
            owner.addDefinedNoteType(note);
        }
        return initNoteType(note, jaxbnote);
    }

    public INoteType createNoteType(Notetype jaxbnote, IMetaclassReference owner) {
        INoteType note = find(owner.getDefinedNoteType(), jaxbnote.getName());
        if (note == null) {
            note = factory().createNoteType();
            owner.addDefinedNoteType(note);
        }
        return initNoteType(note, jaxbnote);
    }

    private INoteType initNoteType(INoteType note, Notetype jaxbnote) {
        note.setName(jaxbnote.getName());
        note.setLabel(this.i18n.getString(jaxbnote.getLabel() != null ? jaxbnote.getLabel() : jaxbnote.getName()));
        note.setHidden(Boolean.TRUE.equals(jaxbnote.isHidden()));
        return note;
    }

    public IExternDocumentType createExternalDocumentType(Externdocumenttype jaxbdoc, IStereotype owner) {
        IExternDocumentType doc = find(owner.getDefinedExternDocumentType(), jaxbdoc.getName());
        if (doc == null) {
            // Created through the generic createElement by metaclass name, then cast to
            // IExternDocumentType.
            doc = (IExternDocumentType) factory().createElement("ExternDocumentType");
            owner.addDefinedExternDocumentType(doc);
        }
        return initDocumentType(doc, jaxbdoc);
    }

    public IExternDocumentType createExternalDocumentType(Externdocumenttype jaxbdoc, IMetaclassReference owner) {
        IExternDocumentType doc = find(owner.getDefinedExternDocumentType(), jaxbdoc.getName());
        if (doc == null) {
            doc = (IExternDocumentType) factory().createElement("ExternDocumentType");
            owner.addDefinedExternDocumentType(doc);
        }
        return initDocumentType(doc, jaxbdoc);
    }

    private IExternDocumentType initDocumentType(IExternDocumentType doc, Externdocumenttype jaxbdoc) {
        doc.setName(jaxbdoc.getName());
        doc.setLabel(this.i18n.getString(jaxbdoc.getLabel() != null ? jaxbdoc.getLabel() : jaxbdoc.getName()));
        // Missing icon and image attributes store an empty string, which also clears an image set
        // by an earlier deployment.
        doc.setIcon(jaxbdoc.getIcon() != null ? jaxbdoc.getIcon() : "");
        doc.setImage(jaxbdoc.getImage() != null ? jaxbdoc.getImage() : "");
        doc.setHidden(Boolean.TRUE.equals(jaxbdoc.isHidden()));
        return doc;
    }

    /**
     * Creates the parameter with its default value; an existing parameter keeps the value set in
     * the project.
     */
    public IConfigParam createConfigParam(Module.Parameter jaxbparam, IModule module) {
        // Only a new parameter gets the descriptor's default value; a reused one keeps its current
        // value, so user settings survive a redeploy. A missing default is stored as an empty
        // string.
        IConfigParam param = find(module.getModuleParameter(), jaxbparam.getName());
        if (param == null) {
            param = factory().createConfigParam();
            param.setName(jaxbparam.getName());
            param.setValue(jaxbparam.getValue() != null ? jaxbparam.getValue() : "");
            module.addModuleParameter(param);
        }
        // Without a group attribute the existing set name is kept. With one it is localized:
        // "%general" becomes the value of key general in the module's properties when that key
        // exists, and stays "%general" when it does not.
        if (jaxbparam.getGroup() != null) {
            param.setSetName(this.i18n.getString(jaxbparam.getGroup()));
        }
        // The type is recomputed on every run, so a parameter whose descriptor type changes from
        // "String" to "Boolean" changes kind while keeping its value.
        param.setassociatedType(getParamType(jaxbparam.getType()));
        return param;
    }

    /**
     * @return the kind of a parameter type of the descriptor ("Boolean", "Directory", "File",
     *         "enum", "String"; case ignored), a string for any other
     */
    private static ObConfigParamTypeEnum getParamType(String type) {
        // Matching ignores case, so "BOOL", "bool" and "Boolean" all give the boolean kind. A null
        // type or an unknown one such as "int" falls through to the string kind, because
        // equalsIgnoreCase returns false for null.
        if ("Boolean".equalsIgnoreCase(type) || "bool".equalsIgnoreCase(type)) {
            return ObConfigParamTypeEnum.TYPE_PARAM_BOOLEAN;
        } else if ("Directory".equalsIgnoreCase(type)) {
            return ObConfigParamTypeEnum.TYPE_PARAM_DIRECTORY;
        } else if ("File".equalsIgnoreCase(type)) {
            // "File" maps to the file-open kind.
            return ObConfigParamTypeEnum.TYPE_PARAM_FILE_OPEN;
        } else if ("enum".equalsIgnoreCase(type)) {
            return ObConfigParamTypeEnum.TYPE_PARAM_ENUM;
        }
        return ObConfigParamTypeEnum.TYPE_PARAM_STRING;
    }

    /**
     * @return the installed module of that name, linked as a dependency of the module; null if the
     *         project has no such module
     */
    public IModule createRequired(Module.Dependencies.Required required, IModule module) {
        // The module's own project is searched, or the session's project when the module has none.
        // A found module is added to the dependencies only once, so repeating the call adds no
        // duplicate link.
        for (IModule installed : module.getproject() != null ? module.getproject().getInstalled() : this.modelingSession.getModel().getProject().getInstalled()) {
            if (installed.getName().equals(required.getName())) {
                if (!module.getDependsOn().contains(installed)) {
                    module.addDependsOn(installed);
                }
                return installed;
            }
        }
        // An unknown name is not an error yet: it is queued for resolveDependencies and null is
        // returned. A null here can therefore still end in a link once the required module is
        // created.
        this.pendingRequired.add(new Object[] { module, required.getName() });
        return null;
    }

    /**
     * Links the stereotypes to their parent stereotype, found by name among the profiles of every
     * installed module.
     */
    public void resolveDependencies() {
        // Each parent name is looked up in every profile of every installed module of the session
        // project. The scan does not stop at a match, so when several stereotypes share that name
        // the last one found becomes the parent. The candidate != stereotype test keeps a
        // stereotype from becoming its own parent when it shares the name.
        for (Object[] pending : this.pendingParents) {
            IStereotype stereotype = (IStereotype) pending[0];
            String parentName = (String) pending[1];
            for (IModule installed : this.modelingSession.getModel().getProject().getInstalled()) {
                for (IProfile profile : installed.getOwnedProfile()) {
                    for (IStereotype candidate : profile.getDefinedStereotype()) {
                        if (candidate.getName().equals(parentName) && candidate != stereotype) {
                            stereotype.setParent(candidate);
                        }
                    }
                }
            }
        }
        // Names that matched nothing are dropped with the queue, without a message; clearing also
        // means a second call does not set the same parents again.
        this.pendingParents.clear();
        // The required modules that were missing at createRequired are searched again, now that
        // every module of the run exists; a name that is still unknown is dropped silently.
        for (Object[] pending : this.pendingRequired) {
            IModule module = (IModule) pending[0];
            String requiredName = (String) pending[1];
            for (IModule installed : module.getproject() != null ? module.getproject().getInstalled() : this.modelingSession.getModel().getProject().getInstalled()) {
                if (installed.getName().equals(requiredName) && !module.getDependsOn().contains(installed)) {
                    module.addDependsOn(installed);
                }
            }
        }
        this.pendingRequired.clear();
    }

    /**
     * Returns the first element whose name equals the given one exactly (case counts), or null
     * when the list is empty or has no such name.
     */
    private static <T extends IModelElement> T find(List<T> elements, String name) {
        for (T element : elements) {
            if (element.getName().equals(name)) {
                return element;
            }
        }
        return null;
    }
}
