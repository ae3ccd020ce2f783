package org.modelio.api.module;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.model.IModelingSession;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vbasic.version.Version;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.AbstractJavaModule} (not in this repo): only what the parts call.
 * Base class of a module's main class. Its name and version are those of the module's model element
 * (the context's ModuleComponent); its labels come from the context's translations.
 */
public abstract class AbstractJavaModule implements IModule {
    /**
     * Built on first request by {@link #getParametersEditionModel()}.
     */
    protected IParameterEditionModel parameterEditionModel;

    /**
     * Images the module computes, by key; disposed by {@link #uninit()}.
     */
    protected ImageRegistry imageRegistry;

    private final IModuleContext moduleContext;

    private final Map<ActionLocation, List<IModuleAction>> actions = new EnumMap<>(ActionLocation.class);

    public AbstractJavaModule(IModuleContext moduleContext) {
        this.moduleContext = moduleContext;
    }

    @Override
    public IModuleContext getModuleContext() {
        return this.moduleContext;
    }

    @Override
    public IModelingSession getModelingSession() {
        return this.moduleContext.getModelingSession();
    }

    @Override
    public IModuleUserConfiguration getConfiguration() {
        return this.moduleContext.getConfiguration();
    }

    @Override
    public String getName() {
        ModuleComponent model = this.moduleContext.getModel();
        return model != null ? model.getName() : null;
    }

    /**
     * The translation of "module.label", else the module name.
     */
    @Override
    public String getLabel() {
        String label = getLabel("module.label");
        return label != null ? label : getName();
    }

    @Override
    public String getLabel(String key) {
        return key != null ? this.moduleContext.getI18nSupport().getString(key) : null;
    }

    /**
     * The translation of "module.description", else an empty text.
     */
    @Override
    public String getDescription() {
        String description = getLabel("module.description");
        return description != null ? description : "";
    }

    @Override
    public Version getVersion() {
        ModuleComponent model = this.moduleContext.getModel();
        return model != null && model.getVersion() != null ? new Version(model.getVersion()) : null;
    }

    @Override
    public abstract IPeerModule getPeerModule();

    @Override
    public abstract IModuleLifeCycleHandler getLifeCycleHandler();

    @Override
    public IParameterEditionModel getParametersEditionModel() {
        if (this.parameterEditionModel == null) {
            this.parameterEditionModel = new ParametersEditionModel(this);
        }
        return this.parameterEditionModel;
    }

    @Override
    public String getModuleImagePath() {
        return null;
    }

    @Override
    public ILicenseInfos getLicenseInfos() {
        return null;
    }

    /**
     * A module has no image of its own for its stereotypes unless it overrides this.
     */
    @Override
    public Image getImage(Stereotype stereotype, ImageType type) {
        return null;
    }

    @Override
    public void registerAction(ActionLocation location, IModuleAction action) {
        this.actions.computeIfAbsent(location, l -> new ArrayList<>()).add(action);
    }

    @Override
    public List<IModuleAction> getRegisteredActions(ActionLocation location) {
        return new ArrayList<>(this.actions.getOrDefault(location, new ArrayList<>()));
    }

    /**
     * Creates the image registry when the module is loaded on the user interface thread.
     */
    @Override
    public void init() {
        if (this.imageRegistry == null && Display.getCurrent() != null) {
            this.imageRegistry = new ImageRegistry();
        }
    }

    /**
     * Disposes the images computed since {@link #init()}.
     */
    @Override
    public void uninit() {
        if (this.imageRegistry != null) {
            this.imageRegistry.dispose();
            this.imageRegistry = null;
        }
    }
}
