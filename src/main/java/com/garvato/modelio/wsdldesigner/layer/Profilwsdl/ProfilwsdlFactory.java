/*
 * Creates the profile wrapper objects through their no-argument constructors, and provides three
 * pickers that let the user choose a port type, a message or a parameter type. Each picker
 * resolves the root wsdl class of the given context element. It collects candidates from that root
 * and from what it imports, shows them in an ElementSelectionDialog, and returns the chosen
 * element, wrapped or raw, or null when nothing is chosen. The factory keeps no state, so every
 * call builds a fresh dialog and fresh import managers.
 */
package com.garvato.modelio.wsdldesigner.layer.Profilwsdl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.gui.view.ElementSelectionDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

/**
 * Fournit les methode d'acces pour ecrire un profil.
 */
public class ProfilwsdlFactory {

	/**
	 * Constructeur
	 */
	public ProfilwsdlFactory() {
	}

	
	/**
	 * Creation d'un objet de type wsdl. NE PAS MODIFIER
	 * @return wsdl
	 */
	public wsdl createwsdl() {
		// The protected no-argument constructor of wsdl is reachable here because the factory is
		// in the same package. It does more than wrap: it builds a whole new wsdl skeleton in the
		// model, with tagged values and child folders.
		return new wsdl();
	}
	
	public wsdlMessages createwsdlMessages() {
		return new wsdlMessages();
	}
	
	public wsdlMessage createwsdlMessage() {
		return new wsdlMessage();
	}
	public wsdlAttMessage createwsdlAttMessage() {
		return new wsdlAttMessage();
	}
	
	public wsdlPortTypes createwsdlPortTypes() {
		return new wsdlPortTypes();
	}
	
	public wsdlPortType createwsdlPortType() {
		return new wsdlPortType();
	}
	
	public wsdlOperation createwsdlOperation() {
		return new wsdlOperation();
	}
	
	public wsdlInputOperation createwsdlInputOperation() {
		return new wsdlInputOperation();
	}

	public wsdlOutputOperation createwsdlOutputOperation() {
		return new wsdlOutputOperation();
	}

	public wsdlFaultOperation createwsdlFaultOperation() {
		return new wsdlFaultOperation();
	}
	public wsdlServices createwsdlServices() {
		return new wsdlServices();
	}
	public wsdlService createwsdlService() {
		return new wsdlService();
	}
	public wsdlPort createwsdlPort() {
		return new wsdlPort();
	}
	
	/**
	 * The only factory method that takes arguments; the name and owning element are passed
	 * straight to the diagram constructor.
	 */
	public wsdlDiagram createwsdlDiagram(String name, IModelElement owner) {
		return new wsdlDiagram(name,owner);
	}

	public xsdAttDependency createxsdAttDependency() {
		return new xsdAttDependency();
	}

	public wsdlSchemaDependency createwsdlSchemaDependency() {
		return new wsdlSchemaDependency();
	}

	public wsdlImportDependency createwsdlImportDependency() {
		return new wsdlImportDependency();
	}

	public wsdlImports createwsdlImports() {
		return new wsdlImports();
	}

	public wsdlImport createwsdlImport() {
		return new wsdlImport();
	}

	public wsdlExtentions createwsdlExtentions() {
		return new wsdlExtentions();
	}
	
	public wsdlExtention createWSDLExtention() {
		return new wsdlExtention();
	}
	public wsdlExtentionNamespace createWSDLExtentionNamespace() {
		return new wsdlExtentionNamespace();
	}
	public wsdlProperty createWSDLProperty() {
		return new wsdlProperty();
	}
	
	public wsdlPropertyType createwsdlPropertyType() {
		return new wsdlPropertyType();
	}
	

	
	/**
	 * The root returned by ModelUtils.getRoot is cast to IClass, so the context must sit under a
	 * class-rooted wsdl or the cast fails. Port types of the root are listed first, then those of
	 * each directly imported WSDL.
	 */
	public wsdlPortType getPortType(IModelElement context) {
		IClass wsdl = (IClass) ModelUtils.getRoot(context);
		final String titre = Messages.getString("DIALOG_PORTTYPE_TITRE");
		final String sstitre = Messages.getString("DIALOG_PORTTYPE_SSTITRE");
		ElementSelectionDialog view = new ElementSelectionDialog(titre,sstitre);
		WSDLImportManager manager = new WSDLImportManager(wsdl);
		view.addClass(wsdl, manager.getPortTypes());
		// Only one level of imports is listed: an imported WSDL's own imports are not walked,
		// since only getPortTypes is called on its manager.
		for(IClass imported_wsdl : manager.getImportedWSDL()) {
			WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
			view.addClass(imported_wsdl, import_manager.getPortTypes());
		}
		// A null result means the dialog produced no selection, and the method then returns null.
		IModelElement selected = view.open();
		if(selected != null) {
			// The selection is assumed to be an IClass, which holds because only port type classes
			// were added to the dialog.
			return new wsdlPortType((IClass)selected);
		}
		return null;
	}
	
	/**
	 * Unlike the other pickers, this returns the raw element and does not wrap it, because the
	 * choice may be any XSD type element. Candidates come from five sources in order: imported
	 * XSDs, imported-namespace XSDs, derived simple types, primitive simple types, and the wsdl's
	 * own internal XSD.
	 */
	public IModelElement getMessageType(IModelElement context) {
		wsdl root = new wsdl((IClass) ModelUtils.getRoot(context));
		final XSDImporterManager manager = new XSDImporterManager(root.getElement());
		final String titre = Messages.getString("DIALOG_TYPEPARAMETER_TITRE");
		final String sstitre = Messages.getString("DIALOG_TYPEPARAMETER_SSTITRE");
		final ElementSelectionDialog dialog = new ElementSelectionDialog(titre,sstitre);
		for(IClass xsd : manager.getImportedXSD()) {
			try {
				// The peer module is looked up inside the try for each XSD, so a failure for one
				// schema is printed and the loop goes on to the next.
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				dialog.addModelElementElements(xsd, xsd_mdac.getXSDType(xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		for(IClass xsd : manager.getImportedNamespaceXSD()) {
			try {
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				dialog.addModelElementElements(xsd, xsd_mdac.getXSDType(xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Derived and primitive types come from the shared XSD type namespace, not from this wsdl,
		// and are skipped when getDerivedTypes or getPrimitiveTypes returns null.
		IClass derived_type = root.getDerivedTypes();
		if(derived_type != null) {
			dialog.addModelTree(derived_type, derived_type.getOwnedElement());
		}
		IClass primitive_type = root.getPrimitiveTypes();
		if(primitive_type != null) {
			dialog.addModelTree(primitive_type, primitive_type.getOwnedElement());
		}
		IClass iner_xsd = root.getXsdTypes();
		if(iner_xsd != null) {
			try {
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				// Internal types are read from the XSDRoot, but they are shown under the
				// wsdlXsdTypes folder that owns it.
				dialog.addModelElementElements(root.getXsdPackageTypes(), xsd_mdac.getXSDType(iner_xsd));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		final IModelElement type = dialog.open();
		if(type != null) {
			return type;
		}
		return null;
	
	}
	
	
	/**
	 * Same flow as getPortType but over messages: local messages first, then one level of imported
	 * WSDLs, with the chosen class wrapped as a wsdlMessage.
	 */
	public wsdlMessage getOperationType(IModelElement context) {
		IClass wsdl = (IClass) ModelUtils.getRoot(context);
		final String titre = Messages.getString("DIALOG_TYPEMESSAGE_TITRE");
		final String sstitre = Messages.getString("DIALOG_TYPEMESSAGE_SSTITRE");
		ElementSelectionDialog view = new ElementSelectionDialog(titre,sstitre);
		WSDLImportManager manager = new WSDLImportManager(wsdl);
		view.addClass(wsdl, manager.getMessages());
		for(IClass imported_wsdl : manager.getImportedWSDL()) {
			WSDLImportManager import_manager = new WSDLImportManager(imported_wsdl);
			view.addClass(imported_wsdl, import_manager.getMessages());
		}
		IModelElement selected = view.open();
		if(selected != null) {
			return new wsdlMessage((IClass)selected);
		}
		return null;
	
	}
	
	
	

}
