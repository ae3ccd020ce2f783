package org.modelio.api.module;

import java.util.List;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vbasic.version.Version;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.IModule} (not in this repo): only what the parts call.
 * A module loaded in a project.
 */
public interface IModule {
    /**
     * Which image of a stereotype: the small icon or the bigger image.
     */
    enum ImageType {
        ICON, IMAGE
    }

    /**
     * The services, session and configuration the host gives the module.
     */
    IModuleContext getModuleContext();

    /**
     * The session of the project the module is loaded in.
     */
    IModelingSession getModelingSession();

    IModuleUserConfiguration getConfiguration();

    String getName();

    /**
     * The label shown to the user.
     */
    String getLabel();

    /**
     * @return the module's translation of the key, or null when it has none.
     */
    String getLabel(String key);

    String getDescription();

    Version getVersion();

    IPeerModule getPeerModule();

    IModuleLifeCycleHandler getLifeCycleHandler();

    IParameterEditionModel getParametersEditionModel();

    /**
     * The path, in the module's resources, of the image that stands for the module (null for none).
     */
    String getModuleImagePath();

    /**
     * @return the licence information of the module, or null when it has none.
     */
    ILicenseInfos getLicenseInfos();

    /**
     * @return the module's own image for elements of that stereotype, or null when it has none.
     */
    Image getImage(Stereotype stereotype, ImageType type);

    /**
     * Adds an action to a place of the user interface.
     */
    void registerAction(ActionLocation location, IModuleAction action);

    /**
     * @return the actions registered for that place, in the order they were registered.
     */
    List<IModuleAction> getRegisteredActions(ActionLocation location);

    /**
     * Called when the module is loaded.
     */
    void init();

    /**
     * Called when the module is unloaded.
     */
    void uninit();
}
