/*
 * Exposes a command handler that asks a started designer module to create a new module. Each of
 * the three methods fetches the modeling session from the MdaExplorer singleton, walks the
 * registry's started modules, and picks those named MDADesigner or MDADesignerLight. The creation
 * is reached by looking up a public no-argument createModule method on the chosen module's peer
 * through reflection, so any peer class that declares such a method will serve. Enablement and
 * handledness both come down to whether that lookup succeeds, and no state is kept between calls.
 */
package com.garvato.modelio.mda.explorer.handlers;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handler in charge of the creation of modules
 *
 */
public class CreateModuleHandler extends AbstractHandler {
	/**
	 * Calls createModule on the peer of every started module bearing either designer name, so if
	 * both are started, both are asked to create a module; the result is always null.
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
    	// Without an open session there is no registry to consult, so the command does nothing.
    	IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
    	if (modelingSession == null)
    		return null;
    	IMdacRegistry mdacRegistry = modelingSession.getMdacRegistry();
    	Collection<IMdac> activeMdacs = mdacRegistry.getStartedMdacs();
		IMdac mdaDesignerModule = null;
    	for (IMdac module : activeMdacs) {
    		String moduleName = module.getName();
    		if (moduleName!=null && (moduleName.equals("MDADesigner") || moduleName.equals("MDADesignerLight"))){
				IPeerMdac peer = module.getPeerMdac();
				try {
					// The module creation is reached by reflection on the peer
					Method createModuleMethod = peer.getClass().getMethod("createModule");
					// A failure raised inside createModule arrives wrapped in
					// InvocationTargetException; every failure here is only printed, and the loop
					// moves on to the next module.
					createModuleMethod.invoke(peer);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
    		}
    	}
    	
		if (mdaDesignerModule!=null && mdaDesignerModule instanceof IMdac){
			Collection<IMdacAction> moduleActions = mdaDesignerModule
					.getMdacActions(ActionLocation.contextualpopup);
			for (IMdacAction moduleAction : moduleActions) {
				String actionName = moduleAction.getName();
				if (actionName!=null && actionName.equals("ModuleCreator")){
					IElement[] selectedElements = new IElement[1];
					selectedElements[0] = modelingSession.getModel().getProject();
					moduleAction.getCommand().actionPerformed(new ObList<IElement>(selectedElements),mdaDesignerModule);
				}
			}
		}
		return null;
	}
	 /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
    	// The command is enabled as soon as the first started module with either designer name has
    	// a peer exposing a public no-argument createModule; later modules are not examined.
    	IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
    	if (modelingSession == null)
    		return false;
    	IMdacRegistry mdacRegistry = modelingSession.getMdacRegistry();
    	Collection<IMdac> activeMdacs = mdacRegistry.getStartedMdacs();
		IMdac mdaDesignerModule = null;
    	for (IMdac module : activeMdacs) {
    		String moduleName = module.getName();
    		if (moduleName!=null && (moduleName.equals("MDADesigner") || moduleName.equals("MDADesignerLight"))){
				IPeerMdac peer = module.getPeerMdac();
				try {
					Method createModuleMethod = peer.getClass().getMethod("createModule");
					if (createModuleMethod!=null)
						return true;
					else
						return false;
				} catch (SecurityException e) {
					// A security manager refusing the reflective lookup disables the command
					// instead of propagating the error.
					e.printStackTrace();
					return false;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					return false;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return false;
				}
    		}
    	}
    	
		if (mdaDesignerModule!=null && mdaDesignerModule instanceof IMdac){
			Collection<IMdacAction> moduleActions = mdaDesignerModule
					.getMdacActions(ActionLocation.contextualpopup);
			for (IMdacAction moduleAction : moduleActions) {
				String actionName = moduleAction.getName();
				if (actionName!=null && actionName.equals("ModuleCreator")){
					IElement[] selectedElements = new IElement[1];
					selectedElements[0] = modelingSession.getModel().getProject();
					return moduleAction.isActiveFor(selectedElements, false);
				}
			}
		}
        // Reached when no started module carries either designer name, including when the registry
        // lists no started modules at all.
        return false;
    }
	/*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
    	// Applies the same reflective check as isEnabled, so a matching module whose peer exposes
    	// createModule makes the handler report that it handles the command.
    	IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
    	if (modelingSession == null)
    		return false;
    	IMdacRegistry mdacRegistry = modelingSession.getMdacRegistry();
    	Collection<IMdac> activeMdacs = mdacRegistry.getStartedMdacs();
		IMdac mdaDesignerModule = null;
    	for (IMdac module : activeMdacs) {
    		String moduleName = module.getName();
    		if (moduleName!=null && (moduleName.equals("MDADesigner") || moduleName.equals("MDADesignerLight"))){
				IPeerMdac peer = module.getPeerMdac();
				try {
					Method createModuleMethod = peer.getClass().getMethod("createModule");
					if (createModuleMethod!=null)
						return true;
					else
						return false;
				} catch (SecurityException e) {
					e.printStackTrace();
					return false;
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					return false;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					return false;
				}
    		}
    	}
    	
		if (mdaDesignerModule!=null && mdaDesignerModule instanceof IMdac){
			Collection<IMdacAction> moduleActions = mdaDesignerModule
					.getMdacActions(ActionLocation.contextualpopup);
			for (IMdacAction moduleAction : moduleActions) {
				String actionName = moduleAction.getName();
				if (actionName!=null && actionName.equals("ModuleCreator")){
					IElement[] selectedElements = new IElement[1];
					selectedElements[0] = modelingSession.getModel().getProject();
					return moduleAction.accept(selectedElements);
				}
			}
		}
        // Without a matching module the handler reports that it does not handle the command.
        return false;
    }
}
