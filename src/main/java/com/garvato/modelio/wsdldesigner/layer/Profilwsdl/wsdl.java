/*
 * Wraps a UML class stereotyped "wsdl" as the root of a WSDL model. The protected constructor
 * builds a new skeleton: three tagged values and child folders for imports, messages, port types,
 * services and extensions, plus a "type" class for embedded XSD. Folder getters scan the element's
 * owned children for a stereotype and wrap the first match, or return null when there is none. The
 * named lookups go through those folders. Tagged values are read and written through ModelUtils
 * under fixed keys, and mergeXSDType attaches an internal XSD folder either inside the types
 * folder or beside this wsdl.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.wsdldesigner.layer.visiteurs.IWsdlVisitor;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.Iterator;

/**
 * Definition de la classe wsdl. NE PAS MODIFIER
 * 
 */
public class wsdl extends com.garvato.modelio.wsdldesigner.layer.uml.Class implements IWSDL {

	/**
	 * The namespace default is built from a fixed prefix, the element's identifier and the default
	 * schema location file name, so it follows whatever identifier the new element received.
	 */
	protected wsdl() {
		setStereotype("wsdl");
		ModelUtils.addValue("wsdl.reference", "ns", _element); 
		ModelUtils.addValue("wsdl.schemaLocation", "WSDLModel.wsdl", _element);
		ModelUtils.addValue("wsdl.namespace", "http://wsdldesigner.example/wsdl/" + _element.getIdentifier() + "/" + "WSDLModel.wsdl", _element);
		ProfilwsdlFactory factory = new ProfilwsdlFactory();
		wsdlImports imports = factory.createwsdlImports();
		imports.setName("Imports");
		imports.setwsdl(this);
		wsdlMessages msgs = factory.createwsdlMessages();
		msgs.setName("Messages");
		msgs.setwsdl(this);
		wsdlPortTypes prttps = factory.createwsdlPortTypes();
		prttps.setName("PortTypes");
		prttps.setwsdl(this);
		wsdlServices srvcs = factory.createwsdlServices();
		srvcs.setName("Services");
		srvcs.setwsdl(this);
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		// The types folder is created through the modeling API rather than a wrapper. The
		// wsdlXsdTypes stereotype is what getXsdTypes, getXsdPackageTypes and mergeXSDType search
		// for.
		IClass xsdTypes = model.createClass();
		xsdTypes.setName("type");
		ModelUtils.setStereotype(IClass.class, "wsdlXsdTypes", xsdTypes);
		ModelUtils.setStereotype(IClass.class, "XSDFolder", xsdTypes);
		xsdTypes.setOwner(getElement());
		wsdlExtentions exty = factory.createwsdlExtentions();
		exty.setName("Extentions");
		exty.setwsdl(this);

	}
	
	public wsdl(String realtype) {

	}
	/**
	 * Wraps an existing class; unlike the protected constructor, it creates no tagged values or
	 * folders.
	 */
	public wsdl(IClass element) {
		super(element);
	}
	
	public void setPackage(IPackage element) {
		getElement().setOwner(element);
	}
	
	/**
	 * The cast assumes the owner is a package; any other owner throws ClassCastException.
	 */
	public IPackage getPackage() {
		return (IPackage)getElement().getOwner();
	}
	

	public void setwsdlMessages(wsdlMessages element) {
		getElement().setOwner(element.getElement());
	}

	public wsdlMessages getwsdlMessages() {
		// Every owned element is cast to IClass, so any non-class child makes this throw. The
		// first child with the stereotype wins.
		Iterator iterator = this.getElement().getOwnedElement().iterator();
		while (iterator.hasNext()) {
			IClass folder = (IClass) iterator.next();
			if (folder.isStereotyped("wsdlMessages")) {
				return new wsdlMessages(folder);
			}
		}
		return null;
	}

	public wsdlImports getwsdlImports() {
		Iterator iterator = this.getElement().getOwnedElement().iterator();
		while (iterator.hasNext()) {
			IClass folder = (IClass) iterator.next();
			if (folder.isStereotyped("wsdImports")) {
				return new wsdlImports(folder);
			}
		}
		return null;
	}
	
	public wsdlExtentions getwsdlExtentions() {
		Iterator iterator = this.getElement().getOwnedElement().iterator();
		while (iterator.hasNext()) {
			IClass folder = (IClass) iterator.next();
			if (folder.isStereotyped("wsdlExtentions")) {
				return new wsdlExtentions(folder);
			}
		}
		return null;
	}

	
	public void setwsdlPortTypes(wsdlPortTypes element) {
		getElement().setOwner(element.getElement());
	}

	public wsdlPortTypes getwsdlPortTypes() {
		Iterator iterator = this.getElement().getOwnedElement().iterator();
		while (iterator.hasNext()) {
			IClass folder = (IClass) iterator.next();
			if (folder.isStereotyped("wsdlPortTypes")) {
				return new wsdlPortTypes(folder);
			}
		}
		return null;
	}
	
	public void setwsdlServices(wsdlServices element) {
		getElement().setOwner(element.getElement());
	}

	public wsdlServices getwsdlServices() {
		Iterator iterator = this.getElement().getOwnedElement().iterator();
		while (iterator.hasNext()) {
			IClass folder = (IClass) iterator.next();
			if (folder.isStereotyped("wsdlServices")) {
				return new wsdlServices(folder);
			}
		}
		return null;
	}
	
	/**
	 * Double dispatch: whatever visitwsdl returns is passed back unchanged.
	 */
	public Object accept(IWsdlVisitor visitor) {
	  return visitor.visitwsdl(this);
	}

	
	/**
	 * Returns null unless the shared XSD types element exists and is stereotyped XSDTypeNamespace;
	 * otherwise it returns its first child stereotyped XSDSimpleDerivedTypes, or null if there is
	 * none.
	 */
	public IClass getDerivedTypes() {
		IClass type = ModelUtils.getXSDTypes();
		if((type == null) || (! type.isStereotyped("XSDTypeNamespace"))) {
			return null;
		}
		for(IModelTree subtree : type.getOwnedElement()) {
			if(subtree.isStereotyped("XSDSimpleDerivedTypes")) {
				return (IClass)subtree;
			}
		}
		return null;
	}
	/**
	 * Same lookup as getDerivedTypes, but for the child stereotyped XSDSimplePrimitiveTypes.
	 */
	public IClass getPrimitiveTypes() {
		IClass type = ModelUtils.getXSDTypes();
		if((type == null) || (! type.isStereotyped("XSDTypeNamespace"))) {
			return null;
		}
		for(IModelTree subtree : type.getOwnedElement()) {
			if(subtree.isStereotyped("XSDSimplePrimitiveTypes")) {
				return (IClass)subtree;
			}
		}
		return null;
	}
	
	
	
	/**
	 * Reads the same tagged value key that the protected constructor and setschemaLocation write.
	 */
	@Override
	public String getSchemaLocation() {
		return ModelUtils.getTaggedValue("wsdl.schemaLocation", _element);
	}
	@Override
	public String getTargetNameSpace() {
		return ModelUtils.getTaggedValue("wsdl.namespace", _element);
	}
	@Override
	public String getReference() {
		return ModelUtils.getTaggedValue("wsdl.reference", _element);
	}
	

	/**
	 * The setters write the same three keys the getters read, replacing the defaults set by the
	 * protected constructor.
	 */
	public void setReference(String reference) {
		ModelUtils.addValue("wsdl.reference", reference, _element);
	}
	public void setTargetNameSpace(String namespace) {
		ModelUtils.addValue("wsdl.namespace", namespace, _element);
	}
	public void setschemaLocation(String location) {
		ModelUtils.addValue("wsdl.schemaLocation", location, _element);
	}
	
	/**
	 * Searches every wsdlXsdTypes folder and returns the first XSDRoot found inside any of them,
	 * or null.
	 */
	public IClass getXsdTypes() {
		for (IModelTree tree : getElement().getOwnedElement()) {
			if (tree.isStereotyped("wsdlXsdTypes")) {
				for (IModelTree ntree : tree.getOwnedElement()) {
					if (ntree.isStereotyped("XSDRoot")) {
						return (IClass) ntree;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the types folder itself; getXsdTypes returns the XSDRoot one level below it.
	 */
	public IClass getXsdPackageTypes() {
		for (IModelTree tree : getElement().getOwnedElement()) {
			if (tree.isStereotyped("wsdlXsdTypes")) {
				return (IClass) tree;
			}
				
		}
		return null;
	}
	
	
	/**
	 * Does nothing for a null argument, or for one not stereotyped XSDFolder, and runs once per
	 * wsdlXsdTypes folder. With target namespace "urn:a", a folder named "urn:a" has its children
	 * moved into the types folder and is then deleted. A folder named "urn:b" is instead re-owned
	 * by this wsdl's owner and linked from this wsdl to its XSDRoot by a new dependency.
	 */
	public void mergeXSDType(IClass xsd_internal) {
		String wsdl_namespace = getTargetNameSpace();
		
		for (IModelTree tree : getElement().getOwnedElement()) {
			if (tree.isStereotyped("wsdlXsdTypes")) {
				if (xsd_internal != null) {
					if (xsd_internal.isStereotyped("XSDFolder")) {
						IClass xsd_root = null;
						IDependency to_delete = null;
						// If there are several XSDRoot children or several wsdlSchemaDependency
						// links, the last one found is the one kept.
						for(IModelTree xsd_part : xsd_internal.getOwnedElement()) {
							if (xsd_part.isStereotyped("XSDRoot")) {
								xsd_root = (IClass) xsd_part;
								for(IDependency dp : xsd_part.getImpactedDependency()) {
									if (dp.isStereotyped("wsdlSchemaDependency")) {
										to_delete = dp;
									}
								}
							}
						}
						if (xsd_internal.getName().equals(wsdl_namespace)){
							for (IModelTree xsd_part : xsd_internal.getOwnedElement()) {
									tree.addOwnedElement(xsd_part);
							}
							Modelio.getInstance().getModelingSession().getModel().deleteElement(xsd_internal);
						} else {
							getElement().getOwner().addOwnedElement(xsd_internal);
							// A missing stereotype is only printed, so the move has already
							// happened and the schema dependency is still deleted afterwards.
							try {
							Modelio.getInstance().getModelingSession().getModel().createDependency(getElement(), xsd_root, "wsdlNameppaceDependency");
							} catch(StereotypeNotFoundException e) {
								e.printStackTrace();
							}
						}
						// The old schema dependency on the XSDRoot is removed in both branches,
						// once the root has been moved or linked.
						if(to_delete != null) Modelio.getInstance().getModelingSession().getModel().deleteElement(to_delete);
					}
				}
			}
		}
	}
	
	/**
	 * Matching is by exact, case-sensitive name; the first message with that name is returned, and
	 * null comes back when there is no messages folder or no match.
	 */
	@Override
	public IClass getMessage(String name) {
		wsdlMessages message_folder = getwsdlMessages();
		if(message_folder != null) {
			for(wsdlMessage sub : message_folder.getwsdlMessage()) {
				if(sub.getName().equals(name)) return sub.getElement();
			}
		}
		return null;
		
	}
	
	@Override
	public IClass getPortType(String name) {
		wsdlPortTypes pt_folder = getwsdlPortTypes();
		if(pt_folder != null) {
			for(wsdlPortType sub : pt_folder.getwsdlPortType()) {
				if(sub.getName().equals(name)) return sub.getElement();
			}
		}
		return null;
		
	}
	
	/**
	 * The name is ignored; this always returns the XSDRoot found by getXsdTypes, or null.
	 */
	@Override
	public IClass getXsdInerType(String name) {
		return getXsdTypes();
	}
	/**
	 * Searches the parts of every message, in message order, and returns the first part whose name
	 * equals the argument. The result is that part's port element, not its message.
	 */
	public IPort getPart(String type) {
		wsdlMessages message_folder = getwsdlMessages();
		if(message_folder != null) {
			for(wsdlMessage message : message_folder.getwsdlMessage()) {
				for(wsdlAttMessage sub : message.getwsdlAttMessage()) {
					if(sub.getName().equals(type)) return sub.getElement();
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the class of the first service whose name equals the argument, or null when none
	 * matches.
	 */
	public IClass getService(String type) {
		wsdlServices service_folder = getwsdlServices();
		for(wsdlService service : service_folder.getwsdlService()) {
			if(service.getName().equals(type)) return service.getElement();
		}
		
		return null;
	
		
	}
	
	
}
