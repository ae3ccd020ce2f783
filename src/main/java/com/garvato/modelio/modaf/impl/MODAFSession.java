/*
 * Handles this module's lifecycle in Modelio. Most hooks defer to the default handler, while start
 * also logs the module name and version. Select builds a new configuration and creates the initial
 * model inside one transaction before deferring.
 */
package com.garvato.modelio.modaf.impl;

import com.garvato.modelio.modaf.conf.MODAFConfiguration;

import java.util.Map;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

public class MODAFSession extends DefaultModuleLifeCycleHandler implements IModuleLifeCycleHandler{
	public MODAFSession(MODAFModule module){
		super(module);
	}
	@Override
	public boolean start() throws ModuleException {
		Version moduleVersion = module.getVersion();
		ILogService logService = MODAFModule.getInstance().getModuleContext().getModelioServices().getLogService();
		String message = "Start of " + module.getName() + " " + moduleVersion;
		logService.info(message);
		
		return super.start();
	}

	@Override
	public void stop() throws ModuleException {
		super.stop();
	}

	/**
	 * Passes both paths unchanged to the default static install and returns its result.
	 */
	public static boolean install(String modelioPath, String mdaPath) throws ModuleException {
		return DefaultModuleLifeCycleHandler.install(modelioPath, mdaPath);    
	}

	@Override
	public boolean select() throws ModuleException {
		// Must run before instance() below, because createInitialModel is called on the
		// configuration created here.
		MODAFConfiguration.newInstance(module);
		try (ITransaction tr = MODAFModule.getInstance().getModuleContext().getModelingSession().createTransaction("Init MODAF Framework")){
			
			MODAFConfiguration.instance().createInitialModel();
			// Commit is reached only if createInitialModel returns normally. Any exception skips
			// it, is just printed, and select still returns the default result.
			tr.commit();

		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return super.select();
	}

	@Override
	public void unselect() throws ModuleException {
		super.unselect();
	}

	@Override
	public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws ModuleException {
		super.upgrade(oldVersion, oldParameters);
	}
}
