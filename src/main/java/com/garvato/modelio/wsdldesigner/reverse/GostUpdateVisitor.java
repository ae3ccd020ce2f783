/*
 * Moves references from placeholder (gost) elements onto the freshly reversed WSDL elements, using
 * a map from key to referencing elements. For messages, port types and inner XSD types it first
 * tries a typed key such as "Quote.Message". When that key is absent it falls back to the bare
 * name, whose entries may be attributes, parameters or bindable instances, each rebound according
 * to its kind. Every visit method ends by calling the inherited one and returns null.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.WsdlNavigationVisitor;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.util.HashMap;
import java.util.Vector;

/**
 * parcourt le composant wsdl en cours de la transformation et reporte sur lui
 * les dependances du gost
 */
public class GostUpdateVisitor extends WsdlNavigationVisitor {
	/**
	 * Keys are either name, a dot and a kind, or a bare name for default placeholders. This class
	 * only reads the map.
	 */
	private HashMap<String, Vector<IModelElement>> gost_map;

	@Override
	public Object visitwsdlMessage(final wsdlMessage Msg) {
		// Parameters that pointed at the message gost now get the reversed message as their type.
		Vector<IModelElement> parameters = this.gost_map.get(this
				.formatKey(Msg.getName(), "Message"));
		// A message named Quote looks up "Quote.Message". Only when that key is missing are the
		// entries under plain "Quote" used.
		if (parameters != null)
			for (IModelElement parameter : parameters)
				((IParameter) parameter).setType(Msg.getElement());
		else {
			// getOrDefault yields an empty vector when the bare name is also absent, so a message
			// nobody referenced is left as it is.
			for (IModelElement element : this.gost_map.getOrDefault(Msg.getName(), new Vector<IModelElement>()))
				if (element instanceof IAttribute)
					((IAttribute) element).setType(Msg.getElement());
				else if (element instanceof IParameter)
					((IParameter) element).setType(Msg.getElement());
				else if (element instanceof IBindableInstance)
					((IBindableInstance) element).setBase(Msg.getElement());

		}

		super.visitwsdlMessage(Msg);

		return null;
	}

	@Override
	public Object visitwsdlPortType(final wsdlPortType PrtTyp) {
		// Typed entries are cast straight to IAttribute, matching what GostUpdater collects for
		// port type placeholders.
		Vector<IModelElement> attrs = this.gost_map.get(this.formatKey(PrtTyp.getName(), "PortType"));
		if (attrs != null)
			for (IModelElement attr : attrs)
				((IAttribute) attr).setType(PrtTyp.getElement());
		else {

			for (IModelElement element : this.gost_map.getOrDefault(PrtTyp.getName(), new Vector<IModelElement>()))
				if (element instanceof IAttribute)
					((IAttribute) element).setType(PrtTyp.getElement());
				else if (element instanceof IParameter)
					((IParameter) element).setType(PrtTyp.getElement());
				else if (element instanceof IBindableInstance)
					((IBindableInstance) element).setBase(PrtTyp.getElement());

		}

		super.visitwsdlPortType(PrtTyp);

		return null;
	}

	@Override
	public Object visitwsdl(final wsdl Wsdl) {
		// Instances representing the owner namespace are rebased on the reversed class. The
		// bare-name fallback runs only when the owner is not a namespace.
		IModelTree owner = Wsdl.getElement().getOwner();
		if (owner instanceof INameSpace)
			for (IInstance ins : ((INameSpace) owner).getRepresenting())
			ins.setBase(Wsdl.getElement());
		else {
			for (IModelElement element : this.gost_map.getOrDefault(Wsdl.getName(), new Vector<IModelElement>()))
				if (element instanceof IAttribute)
					((IAttribute) element).setType(Wsdl.getElement());
				else if (element instanceof IParameter)
					((IParameter) element).setType(Wsdl.getElement());
				else if (element instanceof IBindableInstance)
					((IBindableInstance) element).setBase(Wsdl.getElement());

		}

		IClass inerXSD = Wsdl.getXsdTypes();

		if (inerXSD != null)
		{
			try
			{
				// The XSD designer module is reached through the module service. Any exception
				// while fetching or rebinding is printed and swallowed, so the inherited visit
				// below still runs.
				IXSDDesignerPeerMdac xsd_mdac=Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				Vector<IModelElement> xsd_types =xsd_mdac.getXSDType( inerXSD);
				for(IModelElement xsdtype:xsd_types)
				{
					// Ports that used an inner XSD gost are rebound to the real XSD type through
					// their message attribute.
					Vector<IModelElement> ports=this.gost_map.get( this.formatKey(xsdtype.getName(), "XSDInerType") );
					if(ports!=null)
					{
						for(IModelElement port:ports)
						{
							wsdlAttMessage att_m=new wsdlAttMessage((IPort)port);
							att_m.setattribut_Type( xsdtype );
						}
					}
					else
					{
						// Each entry is bound according to both its own kind and the XSD type's
						// kind. A bindable instance paired with a type that is not a namespace
						// gets it as represented feature rather than base.
						for (IModelElement element : this.gost_map.getOrDefault(xsdtype.getName(), new Vector<IModelElement>()))
						{
							if (element instanceof IAttribute &&xsdtype instanceof IGeneralClass)
							{
								((IAttribute) element).setType( (IGeneralClass)xsdtype);
							}
							else if (element instanceof IParameter &&xsdtype instanceof IGeneralClass)
							{
								((IParameter) element).setType((IGeneralClass)xsdtype);
							}
							else if ((element instanceof IBindableInstance)&&(xsdtype instanceof INameSpace))
							{
								((IBindableInstance) element).setBase(( INameSpace)xsdtype);
							}
							else if ((element instanceof IBindableInstance))
							{
								(( IBindableInstance) element).setRepresentedFeature(xsdtype);
							}
						}
					}
				}

			}
			catch (Exception e)
			{

				e.printStackTrace();
			}

		}
		super.visitwsdl(Wsdl);

		return null;
	}

	/**
	 * Uses the same format as GostUpdater, so ("Quote", "Message") gives "Quote.Message".
	 */
	private String formatKey(String name, String type) {
		return name + "." + type;
	}

	public GostUpdateVisitor(HashMap<String, Vector<IModelElement>> map) {
		super();
		this.gost_map = map;
	}

}
