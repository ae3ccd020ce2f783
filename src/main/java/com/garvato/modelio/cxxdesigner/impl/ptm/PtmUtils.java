/*
 * Static helpers that find or create the SystemProjectData and DeploymentData packages, find the
 * active C++ project and its active generation and documentation targets, switch which project is
 * active, load type translators from XML type directories, and build a default project. Lookup
 * goes by exact name: SystemProjectData directly under the model root, DeploymentData inside it,
 * and project artifacts inside DeploymentData. Each package creation runs in its own transaction,
 * committed on success and rolled back otherwise. An element counts as active when it has the
 * System.ActiveArtifact tag or the CxxActiveProject stereotype, and the target getters build on
 * getActiveProject.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Holds no state; every method is static, and most reach the modeling session through the
 * CxxDesignerMdac singleton.
 */
public class PtmUtils {

    /** Find the Deployment Package or create it if it doesn't exist. */
    public static IPackage findDeploymentDataPackage() {
        IPackage deploymentData = null;
        IPackage projectData = findSystemProjectDataPackage();
        if (projectData != null) {
            // The first package named exactly "DeploymentData" (case-sensitive) is kept.
            for (IModelTree ownedElement : projectData.getOwnedElement(IPackage.class)) {
                if (ownedElement.getName().equals("DeploymentData")) {
                    deploymentData = (IPackage) ownedElement;
                    break;
                }
            }

            // Creation is only tried when the project data package exists; if
            // findSystemProjectDataPackage returns null, this method returns null too, so callers
            // must handle null.
            if (deploymentData == null) {
                deploymentData = createDeploymentDataPackage(projectData);
            }
        }
        return deploymentData;
    }

    private static IPackage createDeploymentDataPackage(IPackage projectData) {
        IPackage deploymentData = null;
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        // t is cleared after commit, so the finally block rolls back only when commit was not
        // reached, undoing a partly built package after a missing tag type or an unchecked
        // exception.
        ITransaction t = session.createTransaction("PTM deployment data creation");
        try {
            deploymentData = session.getModel().createPackage("DeploymentData", projectData);
            setTag(deploymentData, "System.DeploymentData", true);
            setTag(deploymentData, "Cxx.NoCode", true);
            session.commit(t);
            t = null;
        } catch (TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
            // Returns null rather than the package that the rollback removes.
            deploymentData = null;
        } finally {
            if (t != null) {
                session.rollback(t);
            }
        }
        return deploymentData;
    }

    /** Find the project data Package or create it if it doesn't exist. */
    public static IPackage findSystemProjectDataPackage() {
        IPackage rootPackage = CxxDesignerMdac.getInstance().getModelingSession().getModel().getRoot();
        IPackage projectData = null;
        for (IModelTree ownedElement : rootPackage.getOwnedElement(IPackage.class)) {
            if (ownedElement.getName().equals("SystemProjectData")) {
                projectData = (IPackage) ownedElement;
                break;
            }
        }
        // Looking up the package may therefore modify the model as a side effect.
        if (projectData == null) {
            projectData = createSystemProjectDataPackage(rootPackage);
        }
        return projectData;
    }

    private static IPackage createSystemProjectDataPackage(IPackage rootPackage) {
        IPackage projectData = null;
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        IElementStatus status = rootPackage.getElementStatus();
        // When the root is CMS-locked, nothing is created and null is returned, which also makes
        // findDeploymentDataPackage return null.
        if (!status.isCmsLocked()) {
            ITransaction t = session.createTransaction("PTM system project data creation");
            try {
                projectData = session.getModel().createPackage("SystemProjectData", rootPackage);
                // Receives the same two marker tags as the DeploymentData package.
                setTag(projectData, "System.DeploymentData", true);
                setTag(projectData, "Cxx.NoCode", true);
                session.commit(t);
                t = null;
            } catch (TagTypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
                projectData = null;
            } finally {
                if (t != null) {
                    session.rollback(t);
                }
            }
        }
        return projectData;
    }

    /**
     * Every CxxProject artifact in DeploymentData except "All Projects" is checked without
     * breaking, so if several are active, the last one iterated is returned; null when none is
     * active or no DeploymentData package can be found or created.
     */
    public static IArtifact getActiveProject(IMdac mdac) {
        IArtifact activeProject = null;
        IPackage deploymentData = findDeploymentDataPackage();
        if (deploymentData != null) {
            for (IModelTree ownedElement : deploymentData.getOwnedElement(IArtifact.class)) {
                if (!ownedElement.getName().equals("All Projects") && ownedElement.isStereotyped("CxxProject")) {
                    if (isActive(ownedElement)) {
                        activeProject = (IArtifact) ownedElement;
                    }
                }
            }
        }
        return activeProject;
    }

    /**
     * Either marker is enough, so an element that has only the tag or only the stereotype still
     * counts as active.
     */
    public static boolean isActive(IModelElement theElement) {
        if (theElement.isTagged("System.ActiveArtifact") || theElement.isStereotyped("CxxActiveProject")) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static String[] getAvailablePlatforms() {
        String[] ret = { "Standard C++", "MSVC7.1" };
        return ret;
    }

    /**
     * Standard types always come first, followed by the variant's types. For example, "" or
     * "standard" gives only standard types, and a known variant "X" gives standard plus X; an
     * unknown variant adds nothing. variantName must be non-null because isEmpty is called on it.
     */
    public static List<TypeTranslator> getAvailableTypes(String variantName) {
        List<TypeTranslator> ret = new ArrayList<>();

        ret.addAll(getAvailableTypes(CxxResourceManager.getTypeDirectory(CxxResourceManager.getStandardDirectory())));
        if (! variantName.isEmpty() && ! variantName.equalsIgnoreCase("Standard")) {
            VariantManager manager = new VariantManager();
            Variant variant = manager.getVariant(variantName);
            
            if(variant !=null){
                ret.addAll(getAvailableTypes(CxxResourceManager.getTypeDirectory(variant.getPath())));
            }
        }
        return ret;
    }

    /**
     * Reads only the direct children of typePath that end in ".xml"; a file for which loadTypes
     * returns null is skipped. When typePath exists it is expected to be a directory, since the
     * listFiles result is iterated directly.
     */
    private static List<TypeTranslator> getAvailableTypes(File typePath) {
        List<TypeTranslator> ret = new ArrayList<>();

        if (typePath.exists()) {
            for (File typeFile : typePath.listFiles()) {
                if (typeFile.getName().endsWith(".xml")) {
                    LibraryModelUnmarshaller libraryUnmarshaller = new LibraryModelUnmarshaller();
                    TypeTranslator typeTranslator = libraryUnmarshaller.loadTypes(typeFile);
                    if (typeTranslator != null) {
                        ret.add(typeTranslator);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Read-only counterpart of the find methods: it creates nothing and returns true only when
     * root, SystemProjectData, DeploymentData and an "All Projects" artifact all exist.
     */
    public static boolean hasValidRootProject() {
        IPackage rootPackage = CxxDesignerMdac.getInstance().getModelingSession().getModel().getRoot();
        IArtifact rootProject = null;
        IPackage projectData = null;
        IPackage deploymentData = null;
        for (IModelTree ownedElement : rootPackage.getOwnedElement(IPackage.class)) {
            if (ownedElement.getName().equals("SystemProjectData")) {
                projectData = (IPackage) ownedElement;
                break;
            }
        }
        if (projectData != null) {
            // This loop has no break, so the last matching DeploymentData package is kept, whereas
            // findDeploymentDataPackage keeps the first.
            for (IModelTree ownedElement : projectData.getOwnedElement(IPackage.class)) {
                if (ownedElement.getName().equals("DeploymentData")) {
                    deploymentData = (IPackage) ownedElement;
                }
            }
        }
        if (deploymentData != null) {
            for (IModelTree ownedElement : deploymentData.getOwnedElement(IArtifact.class)) {
                if (ownedElement.getName().equals("All Projects")) {
                    rootProject = (IArtifact) ownedElement;
                    break;
                }
            }
        }
        if (rootProject != null) {
            return true;
        }
        return false;
    }

    /**
     * For CxxProject artifacts, activating moves both markers from the current active project to
     * the target; "All Projects" and an already active target are left as they are. Deactivating
     * removes both markers. Any other artifact only gets the tag set or removed through setTag.
     */
    public static void setActive(IArtifact target, IMdac mdac, boolean value) throws TagTypeNotFoundException, StereotypeNotFoundException {
        IModelingSession session = mdac.getModelingSession();
        if (target.isStereotyped("CxxProject")) {
            if (value) {
                if(!target.getName().equals("All Projects")){
                    IArtifact activeProject = getActiveProject(mdac);
                    if (!target.equals(activeProject)) {
                        setTag(target, "System.ActiveArtifact", true);
                        try {
                            // The existing stereotypes are detached before CxxActiveProject is
                            // added, and the finally block reattaches them even if adding fails,
                            // so the target keeps its original stereotypes.
                            ObList<IStereotype> stereotypes = target.getExtension();
                            for (IStereotype stereo : stereotypes) {
                                target.removeExtension(stereo);
                            }
                            try {
                                target.addStereotype("CxxActiveProject");
                            } finally {
                                for (IStereotype stereo : stereotypes) {
                                    target.addExtension(stereo);
                                }
                            }
                        } catch (StereotypeNotFoundException e) {
                            // A missing stereotype is only logged; the tag is already set, so
                            // isActive still treats the target as active.
                            Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound", "CxxActiveProject"));
                        }
                        // The previous project loses its markers only after the target has gained
                        // them.
                        if (activeProject != null) {
                            ObUtils.removeTag(session, activeProject, "System.ActiveArtifact");
                            activeProject.removeStereotype("CxxActiveProject");
                        }
                    }
                }
                
                
            } else {
                target.removeTag("System.ActiveArtifact");
                target.removeStereotype("CxxActiveProject");
            }
        } else {
            // Non-project artifacts, such as generation targets, carry only the tag.
            setTag(target, "System.ActiveArtifact", value);
        }
    }

    /**
     * Each manifestation pointing at the active project is owned by an artifact that manifests it;
     * the last active CxxCodeGeneration owner wins, and the result is null when there is no active
     * project or no such owner.
     */
    public static IArtifact getActiveGenTarget(IMdac mdac) {
        IArtifact target = null;
        IArtifact activeProject = getActiveProject(mdac);
        if (activeProject != null) {
            for (IManifestation theManifestation : activeProject.getManifesting()) {
                IArtifact manifestingArtifact = theManifestation.getOwner();
                if (manifestingArtifact.isStereotyped("CxxCodeGeneration") && isActive(manifestingArtifact)) {
                    target = manifestingArtifact;
                }
            }
        }
        return target;
    }

    /**
     * Same search as getActiveGenTarget, but for active CxxDocGeneration owners.
     */
    public static IArtifact getActiveDocTarget(IMdac mdac) {
        IArtifact target = null;
        IArtifact activeProject = getActiveProject(mdac);
        if (activeProject != null) {
            for (IManifestation theManifestation : activeProject.getManifesting()) {
                IArtifact manifestingArtifact = theManifestation.getOwner();
                if (manifestingArtifact.isStereotyped("CxxDocGeneration") && isActive(manifestingArtifact)) {
                    target = manifestingArtifact;
                }
            }
        }
        return target;
    }

    public static String getOutputHeaderExt(IArtifact target) {
        // Returns whatever ObUtils reports for the Cxx.Opt.HeaderExt tag on the target.
        return ObUtils.getTagValue(target, "Cxx.Opt.HeaderExt");
    }

    /**
     * Computes a default name, builds a PTMModel with generation, makefile and Doxygen entries
     * covering the model root, saves it as a project, activates it and returns its active
     * generation target, which may be null.
     */
    public static IArtifact createDefaultProject(IMdac mdac, IModelingSession session)
            throws TagTypeNotFoundException, StereotypeNotFoundException, NoteTypeNotFoundException {
        IArtifact generationTarget;
        String defaultName;

        PtmManager ptmm = new PtmManager(mdac);
        // Temporary artifact, rolled back, only used to compute a default project name
        ITransaction t = session.createTransaction("Temporary transaction");
        try {
            IPackage deploymentData = PtmUtils.findDeploymentDataPackage();
            // The empty name is replaced by the default name service with a name based on the root
            // package's name; the String is read before the rollback removes the artifact.
            IArtifact newProject = session.getModel().createArtifact("", deploymentData);
            session.getModel().getDefaultNameService().setDefaultNameUsingBaseName(newProject, session.getModel().getRoot().getName());
            defaultName = newProject.getName();
            newProject = null;
        } finally {
            // Rolls back even on success, so the temporary artifact never stays in the model.
            session.rollback(t);
        }

        PTMModel model = new PTMModel(null, mdac, defaultName);

        model.createGeneration(null);
        model.createMakefile(null);
        model.createDoxygen(null);

        IPackage modelTree = session.getModel().getRoot();
        // The whole model root becomes the content of the new project.
        model.addElementInProject(modelTree);
        
        IArtifact projectSaved = ptmm.saveInProject(model);
        // Activation takes the active markers away from any project that was active before.
        setActive(projectSaved, mdac, true);
        // The target is looked up again through the saved project's manifestations rather than
        // taken from the in-memory model.
        generationTarget = PtmUtils.getActiveGenTarget(mdac);
        return generationTarget;
    }

    /**
     * The presence of a tagged value stands for a boolean. true creates one only if none exists;
     * false deletes copies until getTag returns null. For example, with two tags and false, two
     * deletions run and the third lookup ends the loop.
     */
    public static void setTag(IModelElement element, String tagName, boolean value) throws TagTypeNotFoundException {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        IUmlModel model = session.getModel();
        ITaggedValue tag = ObUtils.getTag(element, tagName);
        if (!value) {
            while (tag != null) {
                model.deleteElement(tag);
                tag = ObUtils.getTag(element, tagName);
            }
        } else if (tag == null) {
            tag = model.createTaggedValue(tagName, element);
        }
    }

    /**
     * A new VariantManager is built on each call, and its names are returned as given.
     */
    public static Set<String> getAvailableVariants() {
        VariantManager manager = new VariantManager();
        return manager.getVariantsNames();
    }
}
