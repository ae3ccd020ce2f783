/*
 * Keeps one shared configuration object and uses it to apply a UML pattern template to the first
 * package found in the open project. Callers get the object through newInstance, which keeps the
 * first module it is given. createInitialModel then takes the template path from that module's
 * resources, but gets the session and pattern service from MODAFModule. Applying the pattern is
 * queued on the SWT display thread, so it runs after the call has returned.
 */
package com.garvato.modelio.modaf.conf;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.io.IOException;
import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MODAFConfiguration {

    private IModule module;
    // Singleton instance
    private static MODAFConfiguration instance;
    // Model contribution creator
    private IModelContributor modelContribution;

    // Return the singleton, creating it on the first call
    public static MODAFConfiguration newInstance(IModule module) {
	// Only the first call creates the object, so a later call with a different module still
	// returns the object bound to the first module.
	if (instance == null) {
	    instance = new MODAFConfiguration(module);
	}
	return instance;
    }

    // Return instance
    public static MODAFConfiguration instance() {
	// Returns null until newInstance has run at least once.
	return instance;
    }

    // Constructor
    private MODAFConfiguration(IModule module) {
	this.module = module;
	modelContribution = new MODAFModelContributor();
    }

    // Apply the selection pattern to the first root package
    public void createInitialModel() {
    // Get the modeling session
	IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
	// Get Pattern Service
	final IPatternService svc = MODAFModule.getInstance().getModuleContext().getModelioServices().getPatternService();
	// Resolve the template file in the module resources
	final Path patternPath = module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/patterns/selection.umlt");
	// Select the root package of a model
	final Map<String, Object> parameters = new HashMap<>();
	Package rootPackage = getFirstRootPackage(session);
	// If no project holds a model element, the method returns without applying anything and
	// without reporting it.
	if (rootPackage != null) {
	    parameters.put("selection", rootPackage);
		// asyncExec queues the work on the SWT UI thread and returns at once, so pattern failures
		// never reach the caller; they appear only as error dialogs titled with the module label.
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
			    try {
			        svc.applyPattern(patternPath, parameters);
			    } catch (final InvalidParameterException e) {
			        MessageDialog.openError(Display.getDefault().getActiveShell(), module.getLabel(), e.getLocalizedMessage());
			    } catch (final IOException e) {
			    	MessageDialog.openError(Display.getDefault().getActiveShell(), module.getLabel(), FileUtils.getLocalizedMessage(e));
			    }
			}
		});
	} 
    }
    
    // get the first root package
    private Package getFirstRootPackage(IModelingSession session) {
	for (MObject root : session.getModel().getModelRoots()) {
	    if (root instanceof Project) {
	    	// A project whose model is empty is skipped and the search moves on to the next root,
	    	// so the result is the first element of the first non-empty project model.
	    	Iterator iterator = ((Project) root).getModel().iterator();
		    if (iterator.hasNext()) {
			    // The element is cast to Package without a type check.
			    Package rootPackage = (Package) iterator.next();
		        return rootPackage;
			}
	    } 
	} 
	return null;
    }
}
