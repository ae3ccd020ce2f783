/*
 * Drives the module's lifecycle in Modelio. `select` overwrites the user configuration with a full
 * set of defaults. `start` checks the feature license, then registers status and model handlers,
 * starts a CMS-backed manager when that service exists, loads the customization XML and rewrites
 * the parser batch script. `stop` releases the license and unregisters the same handler instances
 * that `start` stored in fields. The getters expose those instances, so they return null until
 * `start` has run.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseError;
import com.garvato.modelio.auth.LicenseInfosBuilder;
import com.garvato.modelio.auth.LicenseManager;
import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.api.ISessionWithHandler;
import com.garvato.modelio.csdesigner.custom.CsCustomManager;
import com.garvato.modelio.csdesigner.custom.CustomFileException;
import com.garvato.modelio.csdesigner.editor.EditorManager;
import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.impl.svn.CsSubversionManager;
import com.garvato.modelio.csdesigner.utils.RessourceLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IModelChangeListener;
import org.modelio.api.modelio.model.event.IStatusChangeListener;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleUserConfiguration;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * C# Designer session.
 */
public class CsDesignerSession extends DefaultModuleLifeCycleHandler implements ISessionWithHandler
{
    /**
     * Null until `start` creates and registers it; `stop` removes this exact instance from the
     * modeling session.
     */
    private IModelChangeListener modelChangeListener = null;
    private IModelChangeHandler modelChangeHandler = null;
    private IStatusChangeListener statusChangeHandler = null;
	private IModelChangeHandler reverseModelChangeHandler = null;
    /**
     * Filled on every license check, even a refused one, so `getLicenseInfos` can return infos for
     * a license that failed.
     */
    private ILicenseInfos licenseInfos;
    /** THE licence manager . */
    private LicenseManager licManager;
    /**
     * Created only when the CMS service is available at start, and stopped and cleared in `stop`
     * under the same condition.
     */
    private CsSubversionManager subversionManager = null;

    /**
     * Asks the checker for the feature license by module name and major/minor version; only status
     * 0 counts as granted, and any other value returns false after showing an error.
     */
    private boolean getLicense() {
        licManager = LicenseManager.getInstance();
        
        Version version = module.getVersion();
        final String moduleName = module.getName();
        final int licenseStatus = LicenseChecker.getFeatureLicense(moduleName, 
        														   version.getMajorVersion(),
        														   version.getMinorVersion());
        // Computed before the status is tested, so the infos are stored whether or not the license
        // is granted.
        licenseInfos = LicenseInfosBuilder.getInfos(LicenseChecker.getFeatureInfos(moduleName,
				 												 					   version.getMajorVersion(),
				 												 					   version.getMinorVersion()));
        if (licenseStatus != 0) {
            // Show the Error message popup on GUI Thread
            Display.getDefault().asyncExec(new Runnable() {

                public void run() {
                    MessageDialog.openError(Display.getDefault().getActiveShell(), I18nMessageService
                            .getString("module.start.error.title", moduleName), I18nMessageService.getString(
                            "module.start.error.module", moduleName, LicenseError.getTranslatedStatus(licenseStatus)));
                }

            });
            // Gives back the manager fetched above, so a refused start does not keep it.
            releaseLicense();
            return false;
        }
        return true;
    }

    /**
     * Also called from `stop` after a successful start; the field is nulled so later calls pass
     * null to `release`.
     */
    private void releaseLicense() {
        LicenseManager.release(licManager);
        licManager = null;
    }
    
    public ILicenseInfos getLicenseInfos() {
    	return licenseInfos;
    }
    
    public CsDesignerSession(CsDesignerModule module) {
        super(module);
    }

    public static boolean install(String objingPath, String mdaplugsPath) throws ModuleException {
        return DefaultModuleLifeCycleHandler.install(objingPath, mdaplugsPath);
    }

    @Override
    public boolean select() throws ModuleException {

        // Points the resource loader at the module's absolute resource directory before any
        // resource is read.
        RessourceLoader.getInstance().setPath(module.getModuleContext().getConfiguration().getModuleResourcesPath().toAbsolutePath().toString());

        //Plugins paramaters
		IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
		// Only an exact `os.name` of "Linux" selects ModelDriven; every other platform string,
		// such as "Mac OS X", gets RoundTrip.
		if(! System.getProperty("os.name").equals("Linux")){
			configuration.setParameterValue("GenerationMode", CsDesignerParameters.GenerationMode.RoundTrip.toString());
		}else{
			configuration.setParameterValue("GenerationMode", CsDesignerParameters.GenerationMode.ModelDriven.toString());
		}
		// Every value below is written unconditionally, so each selection resets any user changes
		// to these parameters.
		configuration.setParameterValue("SdkVersion", CsDesignerParameters.SdkVersion.v4_x.toString());
		// Built with `File.separator`, so on Windows this yields
		// "C:\WINDOWS\Microsoft.NET\Framework\v4.0.30319", while on Linux it becomes
		// "C:/WINDOWS/...".
		configuration.setParameterValue("FrameworkPath","C:"+File.separator+"WINDOWS"+File.separator+"Microsoft.NET"+File.separator+"Framework"+File.separator+"v4.0.30319");
		// Defaults generated sources to the "Csharp" folder under the project path; `start`
		// restores the same value if it is found empty.
		configuration.setParameterValue("GenerationPath", module.getModuleContext().getProjectStructure().getPath()+File.separator+"Csharp");
		configuration.setParameterValue("UseCsNaming", "false");
		configuration.setParameterValue("PrePostGeneration", "true");
		configuration.setParameterValue("InvariantsGeneration", "false");
		configuration.setParameterValue("FieldPrefix", "_");
		configuration.setParameterValue("PropGenCSharpV3", "true");
		configuration.setParameterValue("DescriptionAsCsDoc", "false");
		configuration.setParameterValue("ConsistencyControl", "false");
		// Unlike the neighbouring paths, this one is written with literal forward slashes rather
		// than `File.separator`.
		configuration.setParameterValue("VisualPath", "C:/Program Files/Microsoft Visual Studio 10.0/Common7/IDE/devenv.exe");
		configuration.setParameterValue("ExternalEditorCommandLine", "");
		configuration.setParameterValue("CompilationPath", module.getModuleContext().getProjectStructure().getPath()+File.separator+"Csharp");
		configuration.setParameterValue("MakeCommand", "C:"+File.separator+"Program Files"+File.separator+"Microsoft Visual Studio 10.0"+File.separator+"VC"+File.separator+"bin"+File.separator+"nmake.exe");
		configuration.setParameterValue("CsCompiler", "CSC.EXE");
		configuration.setParameterValue("CompilationOptions", "");
		configuration.setParameterValue("Lib", "");
		configuration.setParameterValue("GenerateDoc", "true");
		configuration.setParameterValue("Debug", "false");
		configuration.setParameterValue("Unsafe", "false");
		// Derived from the resource path, which is not made absolute here, unlike the loader path
		// above.
		configuration.setParameterValue("NDocPath", module.getModuleContext().getConfiguration().getModuleResourcesPath()+File.separator+"res"+File.separator+"bin"+File.separator+"NDoc"+File.separator+"NDocGui.exe");
		configuration.setParameterValue("runParameters", "");
		configuration.setParameterValue("PackageSrcInRamc", "false");
		configuration.setParameterValue("PackageDllInRamc", "false");
		configuration.setParameterValue("UseExternalEdition", "false");
		configuration.setParameterValue("InterfaceImplementation", CsDesignerParameters.InterfaceImplementationMode.Ask.toString());
		configuration.setParameterValue("FullNameGeneration", "true");
		configuration.setParameterValue("AccessorsGeneration", CsDesignerParameters.AccessorsGenerationMode.Smart.toString());
		configuration.setParameterValue("PublicAccessorVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("PublicModifierVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("ProtectedAccessorVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("ProtectedModifierVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("FriendlyAccessorVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("FriendlyModifierVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("PrivateAccessorVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("PrivateModifierVisibility", CsDesignerParameters.DefaultVisibility.Public.toString());
		configuration.setParameterValue("RetrieveDefaultBehaviour", CsDesignerParameters.RetrieveMode.Ask.toString());
		// Relative to the module resources; `start` resolves it against the working directory
		// first and falls back to the resource directory.
		configuration.setParameterValue("CustomizationFile", File.separator+"res"+File.separator+"custom"+File.separator+"csCustomizationFile.xml");
		configuration.setParameterValue("GenerateOnUpdate", "false");
		configuration.setParameterValue("ReadOnlyBehaviour", CsDesignerParameters.ReadOnlyBehaviour.Backup.toString());
		configuration.setParameterValue("SynchronizeFiles", CsDesignerParameters.SynchronizationMode.Keep.toString());
		configuration.setParameterValue("ReadOnlyElementNotGenerated", "false");
		configuration.setParameterValue("LockGeneratedFiles", "true");
        return super.select();
    }

    @Override
    public boolean start() throws ModuleException {
        // A refused license returns before any handler, listener or CMS manager is set up.
        if (!getLicense()) {
            return false;
        }
        
        IModuleContext context = module.getModuleContext();
        IModelingSession session = context.getModelingSession();
        
        // Print the module name and its complete version on the log
        Version version = module.getVersion();
        String completeVersion = version.toString();
        CsDesignerModule.getInstance().getModuleContext().getLogService().info("Modelio/"+module.getName()+" " +completeVersion+" - Copyright 2009-2016 Garvato");

        CsCustomManager.getInstance().setModule(module);
        IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
        // A null or empty retrieve mode is replaced by Ask; non-empty values are kept.
        if(configuration.getParameterValue("RetrieveDefaultBehaviour") == null ||
        		configuration.getParameterValue("RetrieveDefaultBehaviour").isEmpty()){
        	configuration.setParameterValue("RetrieveDefaultBehaviour", CsDesignerParameters.RetrieveMode.Ask.toString());
        }

        // Set here as well as in `select`, so the loader points at the resource directory
        // whichever entry point ran.
        RessourceLoader.getInstance().setPath(module.getModuleContext().getConfiguration().getModuleResourcesPath().toAbsolutePath().toString());

        // Instances are kept in fields so `stop` can remove the same objects and the getters can
        // expose them.
        statusChangeHandler = new StatusChangeHandler();
        session.addStatusListener(statusChangeHandler);
        modelChangeHandler = new ModelChangeHandler(module);
        session.addModelHandler(modelChangeHandler);
        modelChangeListener = new ModelChangeListener();
        session.addModelListener(modelChangeListener);
        
		// A null service means no CMS is available, and `subversionManager` stays null.
		ICmsServices cmsService = module.getModuleContext().getModelioServices().getService(ICmsServices.class);
        if (cmsService != null) {
        	subversionManager = new CsSubversionManager();
        	subversionManager.start(cmsService);
        }
        
        // Retrieve or creation of file for customization
		String path = context.getConfiguration().getParameterValue("CustomizationFile");

		// An empty or missing setting falls back to the default relative path, which is also
		// written back into the configuration.
		if (path == null || path.isEmpty()) {
			path = File.separator + "res" + File.separator + "custom" + File.separator + "csCustomizationFile.xml";
			context.getConfiguration().setParameterValue("CustomizationFile", path);
		}
		// Tried first as given, which is relative to the working directory unless the path is
		// absolute.
		File custFile = new File(path);
		if (!custFile.exists()) {
			// Fallback: resources path + separator + path. For
			// "/res/custom/csCustomizationFile.xml" this gives
			// "<resources>//res/custom/csCustomizationFile.xml", and `File` tolerates the doubled
			// separator.
			custFile = new File(context.getConfiguration().getModuleResourcesPath() + File.separator + path);
		}

		File schema = new File(context.getConfiguration().getModuleResourcesPath() + File.separator
				+ "res" + File.separator + "custom" + File.separator + "customFile.xsd");
		try
		{
			// The XSD in res/custom is passed with the file; a `CustomFileException` is only
			// logged, and start goes on.
			CsCustomManager.getInstance().loadCustomizationFile(custFile, schema);
		} catch (CustomFileException e)
		{			
			CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
		}
		
        // Create CSParser.bat
        try {
        	// Ends with a separator, so file names such as "input.xml" can be appended directly.
        	String binPath =context.getConfiguration().getModuleResourcesPath().toAbsolutePath()+File.separator+"res"+File.separator+"bin"+File.separator;
        	File parserFile = new File(binPath, "CSParser.bat");
    		 // Deleted and recreated on every start, so the script always reflects the current
    		 // resource location.
    		 if (parserFile.exists()){
    			 parserFile.delete();
    		 }
    		 parserFile.createNewFile();
    		 final String NL = System.getProperty("line.separator");
    		 
        try (BufferedWriter out = new BufferedWriter(new FileWriter(parserFile.getAbsolutePath()))) {
            // A Windows path such as "C:\mod\res\bin\" has its colon at index 1, so a "C:" line is
            // added to switch drive after the `cd`. A Unix path has no colon (-1), so no drive
            // line is written.
            int volIndex = binPath.indexOf(":");
            String content = "cd \""+binPath+"\""+NL;
            if(volIndex > 0){
            	content += binPath.substring(0, volIndex+1)+NL;
            }
            // The script runs CSParser on input.xml and writes output.xml, both in the bin
            // directory; no trailing line separator is written.
            content+= "CSParser \""+binPath+"input.xml\" \""+binPath+"output.xml\" ";
    		out.write(content);
    	}
        } catch (Exception e) {
        	CsDesignerModule.getInstance().getModuleContext().getLogService().error(e);
        }
        

		// An empty generation or compilation path falls back to the project path + "Csharp", the
		// same default `select` writes.
		if (configuration.getParameterValue("GenerationPath").isEmpty()) {
			configuration.setParameterValue("GenerationPath",
					context.getProjectStructure().getPath() + File.separator + "Csharp");
		}

		if (configuration.getParameterValue("CompilationPath").isEmpty()) {
			configuration.setParameterValue("CompilationPath",
					context.getProjectStructure().getPath() + File.separator + "Csharp");
		}

        
        // Reached even when the customization file or the script could not be set up, since those
        // errors were only logged.
        return super.start();
    }

    @Override
    public void stop() throws ModuleException {
        // The license is released first, before the session handlers are removed.
        releaseLicense();
        IModelingSession session = module.getModuleContext().getModelingSession();
        // Removes the instances registered in `start`, so the fields must still hold those same
        // objects.
        session.removeStatusListener(statusChangeHandler);
        session.removeModelHandler(modelChangeHandler);
        session.removeModelListener(modelChangeListener);
        
        // Closes the editors opened by the module before the parent handler stops.
        EditorManager.getInstance().closeEditors();
        
        ICmsServices cmsService = module.getModuleContext().getModelioServices().getService(ICmsServices.class);
        if (cmsService != null) {
        	// Pairs with `start`: the CMS manager is stopped only when the service is present
        	// again, and the field is then cleared.
        	subversionManager.stop(cmsService);
        	subversionManager = null;
        }
        
        super.stop();
    }
    
    @Override
    public void unselect() throws ModuleException {
        super.unselect();
    }

    @Override
    public void upgrade(final Version oldVersion, final Map<String, String> oldParameters) throws ModuleException {
    	// Only configurations from versions before 3.5.0 get these five defaults, the same ones
    	// `select` ends with. For example, 3.4.2 is reset while 3.5.0 keeps its values.
    	if (oldVersion.isOlderThan(new Version(3,5,0))) {
    		
    		IModuleContext context = module.getModuleContext();
    		IModuleUserConfiguration configuration = context.getConfiguration();
    		
    		configuration.setParameterValue("GenerateOnUpdate", "false");
    		configuration.setParameterValue("ReadOnlyBehaviour", CsDesignerParameters.ReadOnlyBehaviour.Backup.toString());
    		configuration.setParameterValue("SynchronizeFiles", CsDesignerParameters.SynchronizationMode.Keep.toString());
    		configuration.setParameterValue("ReadOnlyElementNotGenerated", "false");
    		configuration.setParameterValue("LockGeneratedFiles", "true");

    	}
    	// The parent upgrade always runs, whatever the old version.
    	super.upgrade(oldVersion, oldParameters);
    
    }
    
    
	@Override
	public IModelChangeHandler getModelChangeHandler() {
		// Null before `start`; `stop` does not clear the field, so the removed instance is still
		// returned afterwards.
		return modelChangeHandler;
	}

	@Override
	public IModelChangeHandler getReverseModelChangeHandler() {
		return reverseModelChangeHandler;
	}

	@Override
	public IStatusChangeListener getStatusChangeHandler() {
		// Same lifetime as the model change handler: set in `start` and not cleared by `stop`.
		return statusChangeHandler;
	}

}
