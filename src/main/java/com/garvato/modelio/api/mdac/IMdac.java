/*
 * Contract of a module loaded in a project. It covers its identity and run state, the module
 * element, its life cycle session and configuration, and the registration of actions, diagram
 * tools and diagram customizations. It also gives access to property pages, images and a script
 * engine.
 */
package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.tools.IDiagramCommand;
import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

import java.util.Collection;
import java.util.List;

import javax.script.ScriptEngine;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * A module (MDAC) loaded in a project.
 */
public interface IMdac {

    /**
     * Run state of a loaded module.
     */
    public enum MdacState {
        /**
         * Initial state of a module built on AbstractJavaMdac.
         */
        Loaded,
        Started,
        Incompatible
    }

    /**
     * Kind of stereotype image a module provides.
     */
    public enum ImageType {
        /**
         * Its name, ICON, is part of the image cache key in AbstractJavaMdac.
         */
        ICON
    }

    String getName();

    String getLabel();

    String getDescription();

    Version getVersion();

    MdacState getState();

    /**
     * @return the module element of the model
     */
    IModule getModel();

    IMdacSession getSession();

    IMdacConfiguration getConfiguration();

    IPeerMdac getPeerMdac();

    IModelingSession getModelingSession();

    /**
     * Empty in AbstractJavaMdac; a module may register its contributions here instead of in its
     * constructor.
     */
    void init();

    /**
     * Releases what the module holds (actions, images, ...). Called before unloading it.
     */
    void uninit();

    void registerAction(ActionLocation location, IMdacAction action);

    /**
     * In AbstractJavaMdac the result is the live list for that location, possibly empty but never
     * null.
     */
    Collection<IMdacAction> getMdacActions(ActionLocation location);

    void registerCustomizedTool(String id, Class<? extends IElement> metaclass, IStereotype stereotype, String dependency, IDiagramCommand handler);

    void registerDiagramCustomization(IStereotype stereotype, Class<? extends IElement> baseDiagram, IDiagramCustomizer customizer);

    List<IMdacPropertyPage> getPropertyPages();

    IParameterEditionModel getParametersEditionModel();

    IModelComponentContributor getModelComponentContributor();

    /**
     * @return the path of the module image, relative to the module resources
     */
    String getMdacImage();

    ImageDescriptor getMdacImageDescriptor();

    /**
     * AbstractJavaMdac caches the created image and disposes it in uninit, so callers must not
     * dispose it.
     */
    Image getImage(IStereotype stereotype, ImageType type);

    ImageDescriptor getImageDescriptor(IStereotype stereotype, ImageType type);

    /**
     * May return null when no python engine is available.
     */
    ScriptEngine getJythonEngine();
}
