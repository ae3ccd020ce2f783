/*
 * Service contract that keeps a registry of workbenches with a current and a default one, lets
 * listeners register and unregister, and exposes the related expertise service.
 */
package com.garvato.modelio.expertises.core.workbench;

import com.garvato.modelio.expertises.core.expertise.IExpertiseService;

import java.util.List;

/**
 * A plugin service for Workbench management.
 *
 */
public interface IWorkbenchService {

    /**
     * Takes the workbench whose reconfiguration is reported.
     */
    void fireWorkbenchReconfiguration(IWorkbench workbench);

    IWorkbench getCurrentWorkbench();

    IWorkbench getDefaultWorkbench();

    /**
     * Looks up a workbench by the same id that IWorkbench.getId returns.
     */
    IWorkbench getWorkbench(String id);

    List<IWorkbench> getWorkbenches();

    void registerWorkbench(IWorkbench workbench);

    void registerWorkbenchListener(IWorkbenchListener workbenchServiceListener);

    void switchWorkbench(IWorkbench workbench);

    void unregisterWorkbench(IWorkbench workbench);

    void unregisterWorkbenchListener(IWorkbenchListener workbenchListener);

    /**
     * Exposes the IExpertiseService tied to this service, so callers need not obtain it
     * separately.
     */
    IExpertiseService getExpertiseService();
}
