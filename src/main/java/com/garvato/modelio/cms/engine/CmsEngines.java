package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.Cms;
import com.garvato.modelio.cms.api.IProcessExtension;
import com.garvato.modelio.cms.api.NoCmsEngineException;
import com.garvato.modelio.cms.api.mmextension.ICmsDependencyAnalyser;
import com.garvato.modelio.cms.model.ModelGroups;

import java.util.Collection;

import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.project.AbstractGProject;
import org.modelio.vcore.model.spi.IGMetamodelExtension;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

/**
 * Static utilities for {@link ICmsEngine} management.
 */
public final class CmsEngines {

    private CmsEngines() {
        // static
    }

    /**
     * Open the CMS engine for a given project.
     * Will throw an exception if the engine for the project has already been opened.
     *
     * @param project
     *            the project to open the engine for.
     * @param aDefaultPem
     *            the default process extension.
     * @return a new engine.
     * @throws IllegalArgumentException
     *             if an engine already exists for the project.
     */
    public static ICmsEngine start(IGProject project, IProcessExtension aDefaultPem) throws IllegalArgumentException {

        // Each project has at most one engine; a second start for the same project is rejected
        // before anything is created.
        if (Cms.Registry.get(project) != null) {
            throw new IllegalArgumentException(String.format("'%s' project already has a ICmsEngine engine.", project.getName()));
        }

        CmsEngine e = new CmsEngine(project, aDefaultPem);
        // The engine is started before it is registered. Its model listeners are therefore active
        // before Cms.Registry returns it.
        e.startEngine();

        // Load project level dependency analysers
        {
            MetamodelExtensionPoint<ICmsDependencyAnalyser> depAnalyserMmExtPoint = e.getMetamodelExtensions().getDependencyAnalyser();
            
            for (IGMetamodelExtension mmext : project.getProjectEnvironment().getDefaultMetamodelExtensions()) {
                // A metamodel extension without a dependency analyser returns null and is skipped.
                // Each analyser is registered under the class of its metamodel fragment.
                ICmsDependencyAnalyser ext = mmext.createExtension(ICmsDependencyAnalyser.class, project.getSession());
                if (ext != null) {
                    depAnalyserMmExtPoint.registerExtension(ext, mmext.getMmFragment().getClass());
                }
            }
        }
        
        // Register engine
        Cms.Registry.add(project, e);
        
        return e;
    }

    /**
     * Close the given CMS engine
     *
     * @param project
     *            the project for which we want to close the repository.
     */
    public static void stop(IGProject project) {
        // Entries in the registry are expected to be CmsEngine instances. Stopping a project
        // without an engine does nothing.
        CmsEngine cmsEngine = (CmsEngine) Cms.Registry.get(project);
        if (cmsEngine != null) {
            // Stop engine
            cmsEngine.stopEngine();
            
            // Unregister engine
            Cms.Registry.remove(project);
        }
    }

    /**
     * Retrieve the engine for a model element.
     * <p>
     * En engine is responsible for synchronizing all model elements in a single project. All elements must be in the
     * same project
     * and the project must be connected.
     *
     * @param obj
     *            a model element.
     * @return the {@link ICmsEngine} for the model element. Cannot be null.
     * @throws IllegalArgumentException
     *             if the element is not in a GProject.
     * @throws NoCmsEngineException
     *             if the element project is not connected to any Repository and has no engine started.
     */
    public static ICmsEngine get(MObject obj) throws IllegalArgumentException, NoCmsEngineException {
        IGProject proj = AbstractGProject.getProject(obj);
        if (proj == null) {
            throw new IllegalArgumentException(obj + " is not in a GProject.");
        }
        return get(proj);
    }

    /**
     * Retrieves the engine for a project.
     * <p>
     * En engine is responsible for synchronizing all model elements in a single project. All elements must be in the
     * same project
     * and the project must be connected.
     *
     * @param proj
     *            the model element project.
     * @return the {@link ICmsEngine} for the project. Cannot be null.
     * @throws NoCmsEngineException
     *             if the element project is not connected to any Repository and has no engine started.
     */
    public static ICmsEngine get(IGProject proj) throws NoCmsEngineException {
        // Per the contract above, this throws NoCmsEngineException when no engine is started,
        // rather than returning null.
        return (ICmsEngine) Cms.get(proj);
    }

    /**
     * Retrieve the engine for a collection of model elements.
     * <p>
     * En engine is responsible for synchronizing all model elements in a single project. All elements must be in the
     * same project
     * and the project must be connected.
     *
     * @param list
     *            a set of model elements, all elements are in the same project
     * @return the {@link ICmsEngine} for the model element. Cannot be null.
     * @throws IllegalArgumentException
     *             if elements are not in a GProject or not in the same GProject.
     * @throws NoCmsEngineException
     *             if the element project is not connected to any Repository and has no engine started.
     */
    public static ICmsEngine get(Collection<MObject> list) throws IllegalArgumentException, NoCmsEngineException {
        IGProject theProject = null;

        // For an empty collection, theProject stays null and get is called with null.
        for (MObject obj : list) {
            IGProject proj = AbstractGProject.getProject(obj);

            // Every object must belong to a project, and all must be the same one; identity
            // comparison is used.
            if (proj == null) {
                throw new IllegalArgumentException(obj + " is not in a GProject.");
            }

            if (theProject == null) {
                theProject = proj;

            } else if (theProject != proj) {
                throw new IllegalArgumentException("All model objects are not in the same project.");
            }
        }

        return get(theProject);
    }

    /**
     * Indicates whether the model around all the specified elements is connected to the SVN repository.
     * <p>
     * All selected elements must be in the SVN model
     *
     * @param list
     *            A collection of model elements.
     * @return whether the elements are all in the project connected to the SVN repository.
     * @throws IllegalArgumentException
     *             if element are in different or no project at all.
     */
    public static boolean areConnected(Collection<MObject> list) throws IllegalArgumentException {
        IGProject ret = null;

        for (MObject obj : list) {
            IGProject proj = AbstractGProject.getProject(obj);

            if (ret == null) {
                ret = proj;

            } else if (ret != proj) {
                throw new IllegalArgumentException("All model objects are not in the same project.");
            }
        }

        // An empty collection is reported as not connected.
        if (ret == null) {
            // No element -> not connected because we don't find any engine !
            return false;
        }

        // A registered engine alone is not enough. ModelGroups must also find every element in
        // SVN-managed parts.
        if (Cms.Registry.get(ret) != null) {
            // ret is connected, check all elements are in the same model part
            return new ModelGroups(list).areAllSvn();
        }

        return false;

    }

}
