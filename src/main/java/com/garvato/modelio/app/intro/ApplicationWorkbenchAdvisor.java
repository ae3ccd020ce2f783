package com.garvato.modelio.app.intro;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This workbench advisor creates the window advisor, and specifies the perspective id for the initial window.
 */
class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

    private static final String PERSPECTIVE_ID = "com.garvato.modelio.app.workspacePerspectiveID"; //$NON-NLS-1$

    private String[] args = null;

    @Override
    public String getInitialWindowPerspectiveId() {
        return PERSPECTIVE_ID;
    }

    @Override
    public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        return new ApplicationWorkbenchWindowAdvisor(configurer);
    }

    @Override
    public void initialize(IWorkbenchConfigurer configurer) {
        super.initialize(configurer);

        // Use the non-traditional tab style and dock the perspective bar at the top right
        IPreferenceStore prefStore = PlatformUI.getPreferenceStore();
        // These are set in initialize, before any window is created, so the first window already
        // uses this tab style and bar position.
        prefStore.setValue("SHOW_TRADITIONAL_STYLE_TABS", false);
        prefStore.setValue("DOCK_PERSPECTIVE_BAR", "TOPRIGHT");

        // Save and restore workbench state
        configurer.setSaveAndRestore(true);
    }

    /**
     * Constructor.
     * @param theArgs command line arguments
     */
    public ApplicationWorkbenchAdvisor(final String[] theArgs) {
        // The array is stored without a copy. ApplicationStarter makes its own copy.
        this.args = theArgs;
    }

    @Override
    public void postStartup() {
        super.postStartup();
        
        ApplicationStarter as = new ApplicationStarter(this.args);
        // asyncExec queues the starter on the UI thread to run after postStartup returns. By then
        // the workbench window exists, which the starter needs to minimise its shell and run the
        // progress service.
        Display.getDefault().asyncExec(as);
    }

    /**
     * @return the PERSPECTIVE_ID
     */
    public static String getPERSPECTIVE_ID() {
        return PERSPECTIVE_ID;
    }

    /**
     * @return the args
     */
    public String[] getArgs() {
        return this.args;
    }
}
