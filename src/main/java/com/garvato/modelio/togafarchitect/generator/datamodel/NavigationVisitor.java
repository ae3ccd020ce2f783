/*
 * Base visitor that carries a visit down a model subtree. visitModelTree visits every owned
 * element and every diagram the element produces, and visitClass also visits each part of the
 * class before delegating. The other overrides only call the superclass. The subclasses here
 * finish each override with the super call, which keeps this recursion in effect.
 */
package com.garvato.modelio.togafarchitect.generator.datamodel;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

public class NavigationVisitor extends DefaultMetamodelVisitor {

	@SuppressWarnings("rawtypes")
	@Override
	public Object visitAttribute(IAttribute element) {
		return super.visitAttribute(element);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public Object visitClass(IClass element) {
		// Each part of the class is visited before the superclass handles the class itself.
		for (IFeature feat : element.getPart())
			feat.accept(this);
		return super.visitClass(element);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public Object visitComponent(IComponent element) {
		return super.visitComponent(element);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public Object visitOperation(IOperation element) {
		return super.visitOperation(element);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public Object visitPackage(IPackage element) {
		return super.visitPackage(element);
	}
	@SuppressWarnings("rawtypes")
	@Override
	public Object visitModelTree(IModelTree element) {
		// Owned elements are visited first, then the diagrams returned by getproduct, and only
		// then does the superclass method run for this element.
		for (IModelTree sub : element.getOwnedElement()){
			sub.accept(this);
		}
		for (IAbstractDiagram sub : element.getproduct()){
			sub.accept(this);
		}
		return super.visitModelTree(element);
	}
}
