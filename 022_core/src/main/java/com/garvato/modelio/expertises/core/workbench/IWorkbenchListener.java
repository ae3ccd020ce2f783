/*
 * Callbacks that an IWorkbenchService uses to report workbench switches, additions, removals and
 * modifications, naming itself as the source.
 */
package com.garvato.modelio.expertises.core.workbench;

public interface IWorkbenchListener {
    /**
     * Receives both the previous and the new workbench.
     */
    void workbenchSwitched(IWorkbenchService source, IWorkbench oldWorkbench, IWorkbench newWorkbench);
    
    void workbenchAdded(IWorkbenchService source, IWorkbench workbench);
    
    void workbenchRemoved(IWorkbenchService source, IWorkbench workbench);
    
    void workbenchModified(IWorkbenchService source, IWorkbench workbench);
}
