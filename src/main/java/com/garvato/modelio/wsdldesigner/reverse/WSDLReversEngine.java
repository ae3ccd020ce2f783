/*
 * Reverses one WSDL file into a model under a given owner. The file is parsed without following
 * imports, and referenced schemas and WSDLs are imported through EmfImportManager. The schema
 * embedded in the file is extracted, then the definition is walked with a WSDLReversComportement.
 * The result is renamed, placed under the owner, merged with the embedded schema and given its
 * extensions. loadInternalXSD appends to the shared imported-XSD vector before navigation, which
 * reads that vector when the definition is visited.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.ibm.wsdl.factory.WSDLFactoryImpl;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.extention.ExtentionManager;
import com.garvato.modelio.wsdldesigner.imports.EmfImportManager;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.wsdldesigner.utils.XmlUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.io.File;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLReader;

public class WSDLReversEngine implements IWSDLReversEngine{

	/**
	 * Forwarded unchanged to the XSD and WSDL import calls.
	 */
	boolean revers_links;
	File wsdl_file;
	

	public WSDLReversEngine(File file, boolean links)
	{
		wsdl_file = file;
		revers_links = links;
	}
	
	@Override
	public IWSDL reversWsdl(IModelTree owner) {
		Definition ecore_wsdl = loadEMFFile();
		// When parsing fails, the method returns null before anything is imported or created.
		if (ecore_wsdl == null)
			return null;
		Vector<IClass> imported_xsd = EmfImportManager.instance().importXSD(ecore_wsdl, owner, wsdl_file.getParentFile(), revers_links);
		Vector<IWSDL> imported_wsdl = EmfImportManager.instance().importWsdl(ecore_wsdl, owner, wsdl_file.getParentFile(), revers_links);
		IClass xsd_internal = loadInternalXSD(wsdl_file, imported_xsd);
		WSDLReversComportement comportement = new WSDLReversComportement(imported_wsdl, imported_xsd, wsdl_file.getAbsolutePath());
		EMFModelNaviagtor navigator = new EMFModelNaviagtor(comportement);
		navigator.navigate(ecore_wsdl);
		wsdl wsdl_model = comportement.getObjingWSDL();
		// Replaces the target-namespace name set during navigation; for example, "orders.wsdl"
		// becomes "orders".
		wsdl_model.setName(wsdl_file.getName().replace(".wsdl", ""));
		wsdl_model.getElement().setOwner(owner);
		wsdl_model.mergeXSDType(xsd_internal);
		ExtentionManager extention = new ExtentionManager(wsdl_model, wsdl_file);
		extention.revers_extentions();
		return comportement.getObjingWSDL();
	}

	private Definition loadEMFFile()
	{
		WSDLFactoryImpl factory = new WSDLFactoryImpl();
		WSDLReader reader = factory.newWSDLReader();
		// The parser does not read imported documents; EmfImportManager handles them from the
		// parsed definition instead.
		reader.setFeature("javax.wsdl.importDocuments", false);
		try
		{
			return reader.readWSDL(wsdl_file.getAbsolutePath());			
		}
		catch (WSDLException e)
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	/**
	 * Loads the embedded schema into a temporary class stereotyped wsdlXsdTypes and adds it to
	 * imported_xsd. Other elements created in that class are moved to the model root, and their
	 * XSDRoot classes are added too. The temporary file and class are then removed. Returns the
	 * loaded schema's owner, or null when there is no embedded schema or loading fails.
	 */
	private IClass loadInternalXSD(File wsdl_file, Vector<IClass> imported_xsd)
	{
		IClass internal_xsd = null;
		File xsd_internal = XmlUtils.ExtractXsdFile(wsdl_file);
		if (xsd_internal != null)
		{
			//create the folder of the internal xsd
			IClass xsd_internal_folder = Modelio.getInstance().getModelingSession().getModel().createClass();
			ModelUtils.setStereotype(IClass.class, "wsdlXsdTypes", xsd_internal_folder);
			try
			{
				
				IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class);
				internal_xsd = xsd_mdac.loadXSD(xsd_internal, "", xsd_internal_folder);
				imported_xsd.add(internal_xsd);
				IPackage root = Modelio.getInstance().getModelingSession().getModel().getRoot();
				for (IModelTree xsd_pin:xsd_internal_folder.getOwnedElement())
				{
					if (!xsd_pin.equals(internal_xsd.getOwner()))
					{
						xsd_pin.setOwner(root);
						for (IModelTree xsd_part:xsd_pin.getOwnedElement())
						{
							if (xsd_part.isStereotyped("XSDRoot"))
								imported_xsd.add((IClass)xsd_part);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{	
				xsd_internal.delete();
				if (internal_xsd != null)
					internal_xsd.getOwner().setOwner(null);
				Modelio.getInstance().getModelingSession().getModel().deleteElement(xsd_internal_folder);
			}
			return (IClass)internal_xsd.getOwner();
		}
		return null;
	}

}
