/*
 * Handles the Analyst module lifecycle for the platform. select and start first hand the module to
 * ResourcesManager, because deployAnalystProperties reads the module path from it. start then
 * redeploys an outdated properties component, checks licenses, activates three analyst features in
 * Scope, deploys document templates and sets a MIME type default. When a license is refused, start
 * returns false without calling the superclass. stop releases the license and deactivates the
 * features around super.stop.
 */
package com.garvato.modelio.analyst.impl;

import com.garvato.modelio.analyst.commands.DocumentPublisherManager;
import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.utils.ResourcesManager;
import com.garvato.modelio.api.mc.IModelComponentDescriptor;
import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseManager;
import com.garvato.modelio.scope.plugin.Scope;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

 /**
  * Class AnalystSession
  */
 public class AnalystSession extends DefaultMdacSession {	
	 /**
	  * Returns true only when both the Modelio license and this module's feature license are
	  * granted; each failure shows an error dialog on the active shell.
	  */
	 private boolean getLicense() {
			if(!LicenseChecker.isModelioLicenseValid()) {
				MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Mdac.start.title", mdac.getName()), Messages.getString("Mdac.start.modeler", mdac.getName()));
				return false;
			}
			try {
				this.licManager = LicenseManager.getNewInstance();
			} catch (IOException e) {
				e.printStackTrace(Modelio.err);
				MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Mdac.start.title", mdac.getName()), Messages.getString("Mdac.start.module", e.getLocalizedMessage()));
				return false;
			}

			Version v = mdac.getVersion();
			// Requested by module name plus major and minor version; any nonzero result counts as
			// refusal.
			int license = LicenseChecker.getFeatureLicense(mdac.getName(), v.getMajorVersion(), v.getMinorVersion(), 0);
			if (license != 0) {
				// Display Error
				MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Mdac.start.title", mdac.getName()), Messages.getString("Mdac.start.module", mdac.getName()));
				// The manager obtained above is released and cleared, so a refused start keeps
				// none.
				LicenseManager.release(this.licManager);
				this.licManager = null;
				return false;
			}
			return true;
		}

		private void releaseLicense() {
			// Frees the feature license by module name, then releases the manager kept by
			// getLicense.
			LicenseChecker.freeLicense(mdac.getName());
			LicenseManager.release(this.licManager);
		}
 
	private LicenseManager licManager;
 
     /**
      * Constructor
      * 
      * @param aModule the Analyst module
      */
     public AnalystSession(IMdac aModule) {
         super(aModule);
     }
 
     /**
      * @{inheritDoc}
      */
     public static boolean install(String modelioPath, String mdaPath) throws MdacException {
         return DefaultMdacSession.install(modelioPath, mdaPath);
     }
 
     /**
      * @{inheritDoc}
      */
 	@Override
 	public boolean select() throws MdacException {
 		// Must come before deployAnalystProperties, which takes the module path from
 		// ResourcesManager.
 		ResourcesManager.getInstance().setMdac(mdac);
 		deployAnalystProperties();
 		return super.select();
 	}
 
 	protected void deployAnalystProperties() {
		// When the component file is missing under res, nothing is deployed and no error is
		// reported.
		final String ramcDirectory = ResourcesManager.getInstance().getMdacPath();
		File propertyRamcFile = new File(ramcDirectory + "/res/AnalystProperties.ramc");
	    if(propertyRamcFile.exists()){
	    	Modelio.getInstance().getModelComponentService().deployModelComponent(propertyRamcFile, null);
	    }
	}
     
 
     /**
      * @{inheritDoc}
      */
	 @Override
     public boolean start() throws MdacException{
		 ResourcesManager.getInstance().setMdac(mdac);

		 // Redeploys only when an installed AnalystProperties is older than the literal version;
		 // if none is installed, nothing is deployed here.
		 for(IModelComponentDescriptor ramc : Modelio.getInstance().getModelComponentService().getModelComponents()){
			 if(ramc.getName().equals("AnalystProperties")){
				 if(new Version(ramc.getVersion()).isOlderThan(new Version("2.1.00.0"))){
					 deployAnalystProperties();
					 break;
				 }
			 }
			 
		 }
		 
		 Version v = mdac.getVersion();

		 // Checked after the properties update, so a component may be redeployed even when start
		 // then returns false.
		 if (!getLicense())
			 return false;

		 
		 String completeVersion = v.toString();
		 // Cuts at the first dot followed by the metamodel version, so a text of the form A.B.C.M
		 // with metamodel version M prints A.B.C.
		 int pos = completeVersion.indexOf("."+v.getMetamodelVersion());
		 String fullVersion = completeVersion.substring(0, pos);
		 Modelio.out.println("Modelio/"+mdac.getName()+ " " + fullVersion  + " - Copyright 2009-2012 Acme Software");


			// Each feature is marked active and its activation listener added; stop reverses each
			// pair.
			Scope scope = Scope.getInstance();
			scope.setRaActive(true);
			scope.addActivateListener(Scope.AnalystActivation.REQUIREMENTANALYST);
			scope.setDabraActive(true);
			scope.addActivateListener(Scope.AnalystActivation.DICTIONARYANALYST);
			scope.setGaActive(true);
			scope.addActivateListener(Scope.AnalystActivation.GOALANALYST);
	        
	        // Install change listener
	        scope.addModelChangeHandler();

			File resdir = mdac.getConfiguration().getModuleResourcesPath();

			DocumentPublisherManager docPubManager = new DocumentPublisherManager();
			docPubManager.deployTemplates(resdir);

			
			// A default is written only when the stored value is empty, keeping a user's choice;
			// os.name must equal Linux exactly for OoWriter, and any other system gets MsWord.
			if(mdac.getConfiguration().getParameterValue("DescriptionMimeType").isEmpty()){
				if(System.getProperty("os.name").equals("Linux")){
					mdac.getConfiguration().setParameterValue("DescriptionMimeType", "OoWriter");
				}
				else{
					mdac.getConfiguration().setParameterValue("DescriptionMimeType", "MsWord");
				}
			}

			return super.start();
	    }
 
     /**
      * @{inheritDoc}
      */
    @Override
    public void stop() throws MdacException{
		releaseLicense();
		Scope scope = Scope.getInstance();
		scope.setRaActive(false);
		scope.removeActivateListener(Scope.AnalystActivation.REQUIREMENTANALYST);
		scope.setDabraActive(false);
		scope.removeActivateListener(Scope.AnalystActivation.DICTIONARYANALYST);
		scope.setGaActive(false);
		scope.removeActivateListener(Scope.AnalystActivation.GOALANALYST);
		
        // Uninstall change listener
        scope.removeModelChangeHandler();
        
		super.stop();
		
		
		
		// Runs after super.stop for each of the three features enabled in start.
		Scope.getInstance().moduleDisabled(Scope.AnalystActivation.REQUIREMENTANALYST);
		Scope.getInstance().moduleDisabled(Scope.AnalystActivation.DICTIONARYANALYST);
		Scope.getInstance().moduleDisabled(Scope.AnalystActivation.GOALANALYST);
     }
 
     
     /**
      * @{inheritDoc}
      */
     public void unselect() {
     }
     
     /**
      * @{inheritDoc}
      */
     @Override
     public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
         super.upgrade(oldVersion, oldParameters);
     }
 }
