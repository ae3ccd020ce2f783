package com.garvato.modelio.modaf.impl;

import org.modelio.api.module.IModule;
import org.modelio.api.module.context.log.ILogService;

/**
 * Forwards messages and throwables to the module context's log service. Other classes reach it
 * statically through MODAFModule.logService.
 */
public class MODAFLogService {
	private ILogService logService;
	private IModule module;
	
	public MODAFLogService(final ILogService logService, final IModule module) {
		this.logService = logService;
		this.module = module;
	}
	
	public void info(String msg) {
		logService.info(msg);
	}
	
	public void warning(String msg) {
		logService.warning(msg);
	}
	
	public void error(String msg) {
		logService.error(msg);
	}

	public void info(Throwable t) {
		logService.info(t);
	}
	
	public void warning(Throwable t) {
		logService.warning(t);
	}
	
	public void error(Throwable t) {
		logService.error(t);
	}
}
