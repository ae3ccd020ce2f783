/*
 * Wraps a port as a part of a WSDL message, owned by a message class and typed by a namespace, an
 * attribute or any other model element. setattribut_Type first clears all three places a type can
 * be kept: wsdlTrace dependencies, the base and the represented feature. It then writes the new
 * value into exactly one of them. getattribut_Type reads them back in the order represented
 * feature, base, then trace dependency. setType fills a selection dialog from the imported schemas
 * and the root WSDL's type containers, and passes the chosen element to setattribut_Type.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.gui.view.ElementSelectionDialog;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;
import com.garvato.modelio.wsdldesigner.layer.uml.Port;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

public class wsdlAttMessage extends Port {
	protected wsdlAttMessage() {
		super();
		setStereotype("wsdlAttMessage");
	}
	public wsdlAttMessage(String realtype) {
		super();
	}
	public wsdlAttMessage(IPort p_element) {
		super(p_element);
	}

	public void setwsdlMessage(wsdlMessage element) {
		// The owning message is held as the port's internal owner, which getwsdlMessage reads
		// back.
		getElement().setInternalOwner(element.getElement());
	}

	public wsdlMessage getwsdlMessage() {
		// Returns null rather than a wrapper when the owning class lacks the wsdlMessage
		// stereotype.
		IClass res = (IClass) getElement().getInternalOwner();
		if (res.isStereotyped("wsdlMessage"))
			return new wsdlMessage(res);
		return null;
	}

	public void accept(IWsdlVisitor p_visitor) {
		p_visitor.visitwsdlAttMessage(this);
	}
	
	/**
	 * Clearing first keeps the type in one place only, so a later read never returns a value left
	 * from an earlier kind; for example, switching from an attribute to a namespace deletes the
	 * old trace dependency before setting the base.
	 */
	public void setattribut_Type(IModelElement value){
		// Only dependencies stereotyped wsdlTrace are deleted; other dependencies of the port
		// stay.
		for (IDependency dp : getElement().getDependsOnDependency()){
			if (dp.isStereotyped("wsdlTrace"))
				Modelio.getInstance().getModelingSession().getModel().deleteElement(dp);
		}
		getElement().setRepresentedFeature(null);
		getElement().setBase(null);
		// Namespace values go into the base, attributes into a new wsdlTrace dependency, and any
		// other element into the represented feature.
		if (value instanceof INameSpace )
			getElement().setBase((INameSpace) value);
		else if (value instanceof IAttribute ){
			try {
				Modelio.getInstance().getModelingSession().getModel().createDependency(getElement(), value, "wsdlTrace");
			} catch (StereotypeNotFoundException e) {
				e.printStackTrace();
			}
		}
		else
			getElement().setRepresentedFeature(value);
	}
	
	/**
	 * Reads in priority order: represented feature, then base, then trace dependency; null when
	 * none is set.
	 */
	public  IModelElement getattribut_Type(){
		IModelElement elem = getElement().getRepresentedFeature();
		if (elem == null )
				{
				elem = ( getElement()).getBase();
				if (elem == null)
					{
					// If several trace dependencies exist, the last one iterated wins.
					for (IDependency dp : getElement().getDependsOnDependency()){
						if (dp.isStereotyped("wsdlTrace"))
							elem = dp.getDependsOn();
					}
					return elem;
				}
		}

		return elem;
	
		
	}
		
	public void setType(){
		// The root WSDL class of this port's model supplies the importer and the derived,
		// primitive and inner XSD type containers.
		wsdl root = new wsdl((IClass) ModelUtils.getRoot(getElement()));
        XSDImporterManager manager = new XSDImporterManager(root.getElement());
        String titre = Messages.getString("DIALOG_TYPEPARAMETER_TITRE");
        String sstitre = Messages.getString("DIALOG_TYPEPARAMETER_SSTITRE");
        ElementSelectionDialog dialog = new ElementSelectionDialog(titre, sstitre);
        
        // Each schema is tried on its own, so a failure prints its stack trace and the remaining
        // schemas are still offered.
        for (IClass xsd : manager.getImportedXSD()){
        	try {
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				dialog.addModelElementElements(xsd , xsd_mdac.getXSDType(xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        // Schemas imported through namespaces are added the same way.
        for (IClass xsd : manager.getImportedNamespaceXSD()){
        	try {
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				dialog.addModelElementElements(xsd , xsd_mdac.getXSDType(xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        
        // Containers the root does not have are null and are skipped.
        IClass derived_type = root.getDerivedTypes();
        if (derived_type != null)
        	dialog.addModelTree(derived_type, derived_type.getOwnedElement());
        IClass primitive_type = root.getPrimitiveTypes();
        if (primitive_type != null)
        	dialog.addModelTree(primitive_type, primitive_type.getOwnedElement());
           
        IClass iner_xsd = root.getXsdTypes();
        if (iner_xsd !=null) {
        	try {
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				// Inner XSD types are listed under the root's XSD package, while iner_xsd only
				// serves as the source of those types.
				dialog.addModelElementElements(root.getXsdPackageTypes() , xsd_mdac.getXSDType(iner_xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        // A null result leaves the current type unchanged.
        IModelElement type = dialog.open();
        if (type != null){
        	setattribut_Type(type);
        }

	}
}
