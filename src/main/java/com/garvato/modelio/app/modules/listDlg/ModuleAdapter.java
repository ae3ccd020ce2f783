package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.ModuleState;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.util.List;

/**
 * required by {@link ModulesActivationDlg} for displaying information
 *
 */
public class ModuleAdapter
{
    /** module */
    private final IModule module;
    /** state can be modified? */
    private boolean stateCanBeModified = true;
    /** Deployed/activated? */
    private ModuleState moduleState= null;
    private ModuleState initialState = null;
    private IMdac.MdacState mdacState = null;

    /**
     * Constructor
     * @param module the module
     * @param loadedMdac the MDAC of the module
     * @param mdacManager MDAC management service 
     */
    public ModuleAdapter (IModule module,IMdac loadedMdac, MdacManager mdacManager)
    {
        this.module = module;
        // Only Activated or Desactivated is set here, so initStateCanBeModified sees only those
        // two states at construction.
        if(mdacManager.isActivated (module))
            this.setModuleState (ModuleState.Activated);
        else
            this.setModuleState (ModuleState.Desactivated);
        
        // loadedMdac must not be null.
        this.mdacState= loadedMdac.getState ();
        // Snapshot of the starting state; setModuleState later changes only moduleState, so
        // callers can compare the two.
        initialState=moduleState;
        initStateCanBeModified(mdacManager);
    }

    /**
     *  initial state getter
     * @return the initial state of the adapted module
     */
    public ModuleState getInitialState ()
    {
        return initialState;
    }
    
    /**
     * name getter
     * @return the name
     */
    public String getName ()
    {
    	return module.getName ();
    }

    /**
     * version getter
     * @return the version
     */
    public Version getVersion ()
    {
        return new Version(module.getVersion ());
    }

	/**
	 * set stateCanBeModified
	 * @param stateCanBeModified the stateCanBeModified to set
	 */
	public void setStateCanBeModified (boolean stateCanBeModified)
	{
		this.stateCanBeModified = stateCanBeModified;
	}

	/**
	 * state can be modified?
	 * @return true if the state of the module can be modified
	 */
	public boolean stateCanBeModify() {
		// ModelerModule and LocalModule are never modifiable, whatever the flag or
		// setStateCanBeModified says.
		if("ModelerModule".equals(getName()) || "LocalModule".equals(getName()))
			return false;
		return stateCanBeModified;
	}

	/**
	 * toString method
	 */
	@Override
	public String toString ()
	{
		return  getName() + " (" + this.getVersion().toString () + ")"; 
	}
	
	/**
	 * update stateCanBeModified
	 * @param mdacManager
	 */
	private void initStateCanBeModified(MdacManager mdacManager)
	{
		switch (moduleState) {
		case Installed:
		case Desactivated: 
		case Initial:
		{
	    	// An inactive module can change state only if every dependency is activated. The first
	    	// inactive dependency clears the flag, and an empty list keeps it true.
	    	List<IModule> requiredModules = module.getDependsOn ();
	    	for(IModule requiredModule :requiredModules)
	    	{
	    		if(!mdacManager.isActivated (requiredModule))
	    		{
	    			stateCanBeModified = false;
	    			return;
	    		}
	    	}
			break;
		}
		case Incompatible: 
		{
			//can't deploy an incompatible module
			stateCanBeModified = false;
			break;
		}
		case Activated:
		case Started: 
		{
			break;
		}
		default:
			break;
		}
	}

    /**
     * module getter
     * @return the module
     */
    public IModule getModule ()
    {
        return module;
    }

    /**
     * state getter
     * @return the state
     */
    public ModuleState getModuleState ()
    {
        return moduleState;
    }

    /**
     * state setter
     * @param state the state to set
     * @see ModuleState
     */
    public void setModuleState (ModuleState state)
    {
        this.moduleState = state;
    }

    /**
     * mdac load state getter
     * @return the mdacState
     */
    public IMdac.MdacState getMdacState ()
    {
        return mdacState;
    }
    
    
	
}
