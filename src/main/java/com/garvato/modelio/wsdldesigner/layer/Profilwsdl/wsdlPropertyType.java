/*
 * Wraps a bindable instance stereotyped wsdlPropertyType and lets the user choose its type in a
 * selection dialog. setType finds the root wsdl class and picks which kinds of candidate to offer
 * from the owner's stereotype and the element's name. It fills the dialog from the root and from
 * each imported WSDL, and in the default case from XSD types as well. It then stores the choice as
 * either the base namespace or the represented feature. Each private add helper collects one kind
 * of candidate and adds it under its WSDL class.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.gui.view.ElementSelectionDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;
import com.garvato.modelio.wsdldesigner.layer.uml.BindableInstance;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.util.Vector;

public class wsdlPropertyType extends BindableInstance {

	/**
	 * Creating a new element only stamps the stereotype, while the IBindableInstance constructor
	 * wraps an existing model element.
	 */
	public wsdlPropertyType() {
		this.setStereotype("wsdlPropertyType");
	}

	public wsdlPropertyType(String realtype) {
	}

	public wsdlPropertyType(final IBindableInstance p_element) {
		super(p_element);
	}

	/**
	 * The extension's element becomes the cluster, which setType uses as the owner when there is
	 * no internal owner.
	 */
	public void setExtention(final wsdlExtention element) {
		this.getElement().setCluster(element.getElement());
	}
	
	public void setType() {
		wsdl root=new wsdl((IClass)ModelUtils.getRoot(getElement()));
		XSDImporterManager xsd_manager=new XSDImporterManager(root.getElement());
		WSDLImportManager wsdl_manager=new WSDLImportManager(root.getElement());
		String titre = Messages.getString("DIALOG_TYPEPARAMETER_TITRE");
		String sstitre = Messages.getString("DIALOG_TYPEPARAMETER_SSTITRE");
		ElementSelectionDialog dialog = new ElementSelectionDialog(titre, sstitre);
		// The internal owner takes priority over the cluster, and the owner's stereotype then
		// decides which candidates are listed.
		IModelElement owner=null;
		if (getElement().getInternalOwner()!=null) owner=getElement().getInternalOwner();
		else if (getElement().getCluster()!=null) owner=getElement().getCluster();
		// Only three owner/name pairs get a narrow list; for example, a property named portType
		// inside a bpelRole sees only port types, and any other property gets the full type list
		// below.
		if (owner.isStereotyped("bpelRole") && getElement().getName().equals("portType")) {
			this.addWSDLPortType(dialog, root);
			for (IClass importedWsdl : wsdl_manager.getImportedWSDL()) {
				wsdl a_wsdl=new wsdl(importedWsdl);
				this.addWSDLPortType(dialog, a_wsdl);
			}				
		} else if (owner.isStereotyped("bpelPropertyAlias") && getElement().getName().equals("propertyName")) {
			this.addWSDLProperty(dialog, root);
			for (IClass importedWsdl : wsdl_manager.getImportedWSDL()) {
				wsdl a_wsdl=new wsdl(importedWsdl);
				this.addWSDLProperty(dialog, a_wsdl);
			}
		} else if (owner.isStereotyped("bpelPropertyAlias") && getElement().getName().equals("messageType")) {
			this.addWSDLMessage(dialog, root);
			for (IClass importedWsdl : wsdl_manager.getImportedWSDL()) {
				wsdl a_wsdl=new wsdl(importedWsdl);
				this.addWSDLMessage(dialog, a_wsdl);
			}				
		} else {
			// Groups are added in this order: derived types, primitive types, WSDL elements of the
			// root and of imported WSDLs, then XSD types.
			IClass derived_type=root.getDerivedTypes();
			if (derived_type!=null) 
				dialog.addModelTree(derived_type,derived_type.getOwnedElement());
			IClass primitive_type=root.getPrimitiveTypes();
			if (primitive_type!=null) 
				dialog.addModelTree(primitive_type,primitive_type.getOwnedElement());
			this.addWSDLType(dialog, root);
			for (IClass importedWsdl : wsdl_manager.getImportedWSDL()) {
				wsdl a_wsdl=new wsdl(importedWsdl);
				this.addWSDLType(dialog, a_wsdl);
			}	
			IClass iner_xsd=root.getXsdTypes();
			// Imported and namespace-imported XSDs are offered only when the root has an inner XSD
			// types class.
			if (iner_xsd!=null) {
				this.addXSDType(dialog,iner_xsd);
				for (IClass xsd : xsd_manager.getImportedXSD()) {
					this.addXSDType(dialog,xsd);
				}
				for (IClass xsd : xsd_manager.getImportedNamespaceXSD()) {
					this.addXSDType(dialog,xsd);
				}
			}
		}
		// A null result leaves the element unchanged.
		IModelElement type=dialog.open();
		if (type!=null) {
			// Base and represented feature are kept exclusive, so setting one clears the other.
			if (type instanceof INameSpace) {
				this.getElement().setRepresentedFeature(null);
				this.getElement().setBase((INameSpace)type);
			} else if (type instanceof IAssociation) {
				IAssociation assoc=(IAssociation)type;
				IAssociationEnd okend=null;
				for (IAssociationEnd end : assoc.getConnection()) {
					if (end.isStereotyped("XSDComplexElementStart")) okend=end;
				}
				if (okend!=null) {
					this.getElement().setRepresentedFeature(okend);
					this.getElement().setBase(null);					
				}
						
			} else {
				this.getElement().setRepresentedFeature(type);
				this.getElement().setBase(null);
			}
			this.getElement().setName(this.getElement().getName());
		}
	}
	
	/**
	 * The XSD designer peer module supplies the types of the given XSD class; any exception is
	 * printed and only that XSD is skipped, so the dialog still opens.
	 */
	private void addXSDType(ElementSelectionDialog dialog,IClass iner_xsd) {
		try {
			IXSDDesignerPeerMdac xsd_mdac=Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
			dialog.addModelElementElements(iner_xsd,xsd_mdac.getXSDType(iner_xsd));	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The WSDL class is added as a group even when it has no port types, with an empty list.
	 */
	private void addWSDLPortType(ElementSelectionDialog dialog, wsdl a_wsdl) {
		Vector<IModelElement> elements=new Vector<IModelElement>();
		wsdlPortTypes pt_folder=a_wsdl.getwsdlPortTypes();
		if (pt_folder!=null) {
			for (wsdlPortType pt : pt_folder.getwsdlPortType()) {
				elements.add(pt.getElement());
			}
		}
		dialog.addModelElementElements(a_wsdl.getElement(), elements);
	}
	private void addWSDLMessage(ElementSelectionDialog dialog, wsdl a_wsdl) {
		Vector<IModelElement> elements=new Vector<IModelElement>();
		wsdlMessages message_folder=a_wsdl.getwsdlMessages();
		if (message_folder!=null) {
			for (wsdlMessage message : message_folder.getwsdlMessage()) {
				elements.add(message.getElement());
			}
		}
		dialog.addModelElementElements(a_wsdl.getElement(), elements);
	}
	/**
	 * Only the extensions returned for the property kind are listed.
	 */
	private void addWSDLProperty(ElementSelectionDialog dialog, wsdl a_wsdl) {
		Vector<IModelElement> elements=new Vector<IModelElement>();
		wsdlExtentions extention_folder=a_wsdl.getwsdlExtentions();
		if (extention_folder!=null) {
			for (wsdlExtention ext : extention_folder.getExtention("property")) {
				elements.add(ext.getElement());
			}
		}
		dialog.addModelElementElements(a_wsdl.getElement(), elements);
	}
	/**
	 * Collects messages, port types, services and, through getExtentionsType, every nested
	 * extension of the WSDL class, in that order.
	 */
	private void addWSDLType(ElementSelectionDialog dialog, wsdl a_wsdl) {
		Vector<IModelElement> elements=new Vector<IModelElement>();
		wsdlMessages message_folder=a_wsdl.getwsdlMessages();
		if (message_folder!=null) {
			for (wsdlMessage message : message_folder.getwsdlMessage()) {
				elements.add(message.getElement());
			}
		}
		wsdlPortTypes pt_folder=a_wsdl.getwsdlPortTypes();
		if (pt_folder!=null) {
			for (wsdlPortType pt : pt_folder.getwsdlPortType()) {
				elements.add(pt.getElement());
			}
		}
		wsdlServices servicer_folder=a_wsdl.getwsdlServices();
		if (servicer_folder!=null) {
			for (wsdlService service : servicer_folder.getwsdlService()) {
				elements.add(service.getElement());
			}
		}
		wsdlExtentions extention_folder=a_wsdl.getwsdlExtentions();
		if (extention_folder!=null) {
			for (wsdlExtention ext : getExtentionsType(extention_folder.getElement())) {
				elements.add(ext.getElement());
			}
		}
		dialog.addModelElementElements(a_wsdl.getElement(), elements);
	}
	/**
	 * Walks the extension tree depth first: a classifier recurses into its internal structure, an
	 * instance stereotyped wsdlExtention adds itself and then its parts, and any other element
	 * adds nothing and stops the descent. For example, extension A with parts extension B and
	 * plain C yields [A, B], and C's own parts are never visited.
	 */
	private Vector<wsdlExtention> getExtentionsType(IModelElement owner) {
		Vector<wsdlExtention> res=new Vector<wsdlExtention>();
		if (owner instanceof IClassifier) {
			for (IBindableInstance ext : ((IClassifier)owner).getInternalStructure()) {
				res.addAll(getExtentionsType(ext));
			}
			return res;
		} else if (owner instanceof IBindableInstance) {
			if (((IBindableInstance)owner).isStereotyped("wsdlExtention")) {
				res.add(new wsdlExtention((IBindableInstance)owner));
				for (IBindableInstance ext : ((IBindableInstance)owner).getPart()) {
					res.addAll(getExtentionsType(ext));
				}
				return res;
			} else return res;
		} else return res;
	}	

	public void accept(IWsdlVisitor visitor) {
		visitor.visitwsdlPropertyType(this);
	}
}
