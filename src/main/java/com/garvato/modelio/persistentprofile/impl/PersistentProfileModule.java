package com.garvato.modelio.persistentprofile.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.vbasic.version.Version;

/**
 * Main class of the PersistentProfile module on the org.modelio module API. The commands, the diagram
 * wizard contributor and the palette of the module reach it through {@link #getInstance()}, which is
 * the last instance created by the host.
 */
public class PersistentProfileModule extends AbstractJavaModule {

	private static PersistentProfileModule instance = null;

	private final IModuleLifeCycleHandler lifeCycleHandler = new DefaultModuleLifeCycleHandler(this);

	private final IPeerModule peerModule = new IPeerModule() {
		@Override
		public String getName() {
			return PersistentProfileModule.this.getName();
		}

		@Override
		public String getDescription() {
			return PersistentProfileModule.this.getDescription();
		}

		@Override
		public Version getVersion() {
			return PersistentProfileModule.this.getVersion();
		}

		@Override
		public IModuleAPIConfiguration getConfiguration() {
			return PersistentProfileModule.this.getModuleContext().getPeerConfiguration();
		}
	};

	public PersistentProfileModule(IModuleContext moduleContext) {
		super(moduleContext);
		instance = this;
	}

	public static PersistentProfileModule getInstance() {
		return instance;
	}

	@Override
	public IPeerModule getPeerModule() {
		return this.peerModule;
	}

	@Override
	public IModuleLifeCycleHandler getLifeCycleHandler() {
		return this.lifeCycleHandler;
	}

	@Override
	public String getModuleImagePath() {
		return "/res/bmp/RootDataModel16.png";
	}
}
