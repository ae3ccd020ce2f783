package com.garvato.modelio.module.modeliostudio.api.linkrules;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * An element is stored as three strings in this order: metaclass qualified name, uuid and name.
 */
class MObjectXmlAdapter extends XmlAdapter<String[], MObject> {
	
	private final IModelingSession session;

	/**
	 * @param session the modeling session used to resolve references
	 */
	public MObjectXmlAdapter(IModelingSession session) {
		this.session = session;
	}

	@Override
	public MObject unmarshal(String[] v){
		if (v == null) {
			return null;
		}
		// The array must hold at least three entries, in the same order marshal writes them, which
		// is the MRef constructor order.
		MRef ref = new MRef(v[0], v[1], v[2]);
		
		return this.session.findByRef(ref);
	}

	@Override
	public String[] marshal(MObject v) {
		if (v == null) {
			return null;
		}
		return new String[] { v.getMClass().getQualifiedName(), v.getUuid(), v.getName() };
	}

	/**
	 * MRef adaper stores only a MRef object: it lacks a reference to the model and therefore does not unmarshal to real MModel elements.
	 * @deprecated Use {@link MObjectXmlAdapter}
	 */
	@Deprecated
	private static class MRefAdaper extends XmlAdapter<String[], MRef> {

		@Override
		public MRef unmarshal(String[] v) throws Exception {
			if (v == null) {
				return null;
			}
			return new MRef(v[0], v[1], v[2]);
		}

		@Override
		public String[] marshal(MRef v) throws Exception {
			if (v == null) {
				return null;
			}
			return new String[] { v.mc, v.uuid, v.name };
		}

	}
}
