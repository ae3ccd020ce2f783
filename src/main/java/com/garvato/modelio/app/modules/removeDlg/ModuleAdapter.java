package com.garvato.modelio.app.modules.removeDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;

/**
 * Adapts MDA modules to facilitate displaying in the MDA list viewer.
 * The MDA being managed is held.
 */
public class ModuleAdapter {
    
    /**
     * The module model ;
     */
    private final IModule module;

    /**
     * The associated MDA ;
     */
    private IMdac mdac;

    /**
     * Constructor.
     * @param module the given module
     * @param mdac the associated MDA
     */
    public ModuleAdapter(final IModule module, final IMdac mdac) {
        this.module = module;
        this.mdac = mdac;
    }
    
    public String getName() {
    	return this.module.getName();
    }

    public Version getVersion() {
        // A new Version is built from the module's version on each call.
        return new Version(this.module.getVersion());
    }
    
    @Override
	public String toString() {
        // Shown as the name followed by the version in parentheses.
        return this.getName() + " (" + this.getVersion().toString() + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Returns the module model.
     * @return the module model.
     */
    public IModule getModule(){
        return this.module;
    }
    
    /**
     * @return the mdac
     */
    public IMdac getMdac() {
        return this.mdac;
    }
}
