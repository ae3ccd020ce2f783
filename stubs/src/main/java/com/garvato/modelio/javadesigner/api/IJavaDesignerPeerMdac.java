package com.garvato.modelio.javadesigner.api;

import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.module.IPeerMdac;

import java.util.Set;

/**
 * Stands in for the peer interface of the JavaDesigner module (not in this repository): other
 * modules reach its Java code generation through the module service.
 */
public interface IJavaDesignerPeerMdac extends IPeerMdac {
	/**
	 * Generates the Java code of the element and of what it owns.
	 */
	public void generate(INameSpace element);

	/**
	 * Generates the Java code of each element of the set.
	 */
	public void generate(Set<INameSpace> elements);
}
