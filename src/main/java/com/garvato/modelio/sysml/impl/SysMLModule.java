package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.sysml.commands.explorer.diagram.support.DiagramContributions;
import com.garvato.modelio.sysml.commands.explorer.diagram.support.ISysMLDiagramWizardContributor;
import com.garvato.modelio.sysml.commands.explorer.diagram.support.SysMLDiagramWizardContributor;
import com.garvato.modelio.sysml.impl.expertise.SysMLExpertise;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;

/**
 * SysML module main class on the org.modelio module API.
 * <p>
 * It holds the SysML diagram contributions: their contextual commands are registered when the
 * module is loaded, their diagram creation wizard entries while it is started.
 */
public class SysMLModule extends AbstractJavaModule {

    /**
     * Set by the constructor: the last module built. The expertise and its configuration points
     * reach the module through it.
     */
    private static SysMLModule instance;

    private final SysMLLifeCycleHandler lifeCycleHandler;

    private final SysMLPeerModule peerModule;

    /**
     * The SysML diagram contributors; the module adds its own in {@link #init()}.
     */
    private final DiagramContributions diagramContributions;

    private SysMLExpertise expertise;

    /**
     * Create the module
     * 
     * @param moduleContext the module context
     */
    public SysMLModule(IModuleContext moduleContext) {
        super(moduleContext);
        this.diagramContributions = new DiagramContributions(this);
        this.lifeCycleHandler = new SysMLLifeCycleHandler(this);
        this.peerModule = new SysMLPeerModule(this, moduleContext.getPeerConfiguration());
        instance = this;
    }

    @Override
    public SysMLPeerModule getPeerModule() {
        return this.peerModule;
    }

    @Override
    public SysMLLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    public DiagramContributions getDiagramContributions() {
        return this.diagramContributions;
    }

    /**
     * Registers the SysML expertise with the workbench service, when there is one, and a contextual
     * command for each SysML diagram contributor.
     */
    @Override
    public void init() {
        super.init();
        final IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null) {
            this.expertise = new SysMLExpertise();
            workbenchService.getExpertiseService().registerExpertise(this.expertise);
        }
        for (ISysMLDiagramWizardContributor contributor : SysMLDiagramWizardContributor.createAll(this)) {
            this.diagramContributions.addContributors(contributor);
        }
        this.diagramContributions.registerDiagramCommand();
    }

    @Override
    public void uninit() {
        final IWorkbenchService workbenchService = getModuleContext().getModelioServices().getService(IWorkbenchService.class);
        if (workbenchService != null && this.expertise != null) {
            workbenchService.getExpertiseService().unregisterExpertise(this.expertise);
            this.expertise = null;
        }
        super.uninit();
    }

    @Override
    public String getModuleImagePath() {
        return "/res/icons/sysml.png";
    }

    /**
     * The module icon, read from the module's resources once the module is loaded on the user
     * interface thread; null before.
     */
    public Image getModuleImage() {
        if (this.imageRegistry == null) {
            return null;
        }
        Image image = this.imageRegistry.get(getModuleImagePath());
        if (image == null) {
            String path = getConfiguration().getModuleResourcesPath() + getModuleImagePath();
            this.imageRegistry.put(getModuleImagePath(), ImageDescriptor.createFromFile(null, path));
            image = this.imageRegistry.get(getModuleImagePath());
        }
        return image;
    }

    /**
     * Return the current instance of the module.
     * @return the instance of the module.
     */
    public static SysMLModule getInstance() {
        return instance;
    }
}
