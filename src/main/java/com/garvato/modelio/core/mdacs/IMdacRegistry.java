package com.garvato.modelio.core.mdacs;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.extension.IModule;

import java.util.Collection;

/**
 * MDAC management.
 */
public interface IMdacRegistry {

    /**
     * Gets all running MDACs.
     * 
     * @return The list of started MDACs (null if no MDAC started)
     */
    public Collection<IMdac> getStartedMdacs();

    /**
     * Gets the started MDAC of a module
     * 
     * @param module The module
     * @return The mdac (null if module is not a mdac)
     */
    public IMdac getStartedMdac(IModule module);

    /**
     * Adds a MDAC to the list of started MDAC ; does not trigger the start of the MDAC (done by Modelio)
     * 
     * It is called by Modelio.
     * 
     * @param mdac The mdac
     */
    public void addStartedMdac(IMdac mdac);

    /**
     * Removes a MDAC from the list of started MDACs ; does not trigger the stop of the MDAC (done by Modelio)
     * 
     * It is called by Modelio.
     * 
     * @param mdac The mdac
     */
    public void removeStartedMdac(IMdac mdac);

    /**
     * Adds a MDAC to the list of loaded MDAC
     * 
     * It is called by Modelio.
     * 
     * @param mdac The mdac
     */
    public void addLoadedMdac(IMdac mdac);

    /**
     * Removes a MDAC to the list of loaded MDAC.
     * 
     * No consequence if MDAC is started, but not called until the MDAC is unloaded.
     * 
     * It is called by Modelio.
     * 
     * @param mdac The mdac
     */
    public void removeLoadedMdac(IMdac mdac);

    /**
     * Get loaded mdac for a module.
     * 
     * @param module The module
     * @return The MDAC
     */
    public IMdac getLoadedMdac(IModule module);

    /**
     * Gets all loaded MDACs.
     * 
     * @return The list of loaded MDACs (null if no MDAC loaded)
     */
    public Collection<IMdac> getLoadedModules();

}
