package com.garvato.modelio.sqldesigner.wizard;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.IModuleService;
import com.garvato.modelio.hibernatedesigner.api.IHibernateDesignerPeerMdac;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

/**
 * The Hibernate Designer jobs run by the wizards, through the peer of the started Hibernate
 * Designer module. Without that module nothing is done.
 */
public class HibernateDesignerProxy {
	private static final String JAVAPATH = "hibernate.directory.javapath";

	private IModuleService moduleService;

	public HibernateDesignerProxy(IModuleService moduleService) {
		this.moduleService = moduleService;
	}

	private IHibernateDesignerPeerMdac getPeer() {
		return this.moduleService.getPeerMdac(IHibernateDesignerPeerMdac.class);
	}

	/**
	 * Prepares the Java target of the data model: its Hibernate tags, and the Java generation
	 * directory of the Hibernate Designer when the given path is to be used.
	 */
	public void createPlugin(String namespace, String javaPath, boolean useJavaPath, RootDataModel dataModel,
			IModelingSession session) {
		IHibernateDesignerPeerMdac peer = getPeer();
		if (peer == null || dataModel == null) {
			return;
		}
		if (useJavaPath) {
			peer.getConfiguration().setParameterValue(JAVAPATH, javaPath);
		}
		peer.addHibernateTags(dataModel.getElement());
	}

	/**
	 * Generates the Java classes and the Hibernate mapping of the data model.
	 */
	public void generateJavaAndHibernateMapping(IElement element, IMdac mdac) {
		IHibernateDesignerPeerMdac peer = getPeer();
		if (peer != null && element instanceof INameSpace) {
			peer.HibernateJavaAndHibernateMapping((INameSpace) element, mdac);
		}
	}
}
