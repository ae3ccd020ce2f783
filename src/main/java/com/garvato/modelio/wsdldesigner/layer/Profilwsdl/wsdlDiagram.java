/*
 * Wraps a static diagram stereotyped wsdlDiagram whose origin is a package. Creating one through
 * the protected constructor also sets the diagram's CLASS_SHOWSTEREOTYPE property to ICON and
 * saves the diagram handle.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.uml.StaticDiagram;

public class wsdlDiagram extends StaticDiagram {
	protected wsdlDiagram(String name, IModelElement owner) {
		super(name,owner, "wsdlDiagram");
		IDiagramHandle handler = Modelio.getInstance().getDiagramService().getDiagramHandle(getElement());
		IDiagramDG dg= handler.getDiagramNode();
		dg.setProperty("CLASS_SHOWSTEREOTYPE", "ICON");
		handler.save();
	}
	public wsdlDiagram(IStaticDiagram p_element) {
		super(p_element);
	}
	public void setPackage(IPackage element) {
	(getElement()).setOrigin(element);
	}
	/**
	 * Casts the origin to a package, so an origin of any other kind throws ClassCastException.
	 */
	public IPackage getPackage() {
	return (IPackage)( getElement()).getOrigin();
	}
}
