package com.garvato.modelio.xsddesigner.strategy.common;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.xsddesigner.gui.ElementTypeProvider;
import com.garvato.modelio.xsddesigner.gui.ElementTypeView;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.utils.NameFormater;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Creates stereotyped Modelio elements for the XSD model. Stereotype, owner and name are set
 * before links or diagrams that depend on them.
 */
public class XSDFactory
{
	private IUmlModel model;
	
	/**
	 * constructor  
	 */
	public XSDFactory()
	{
		// Captured once, so the factory keeps working on the model of the session that was open
		// when it was built.
		model = Modelio.getInstance().getModelingSession().getModel();
	}
	
	/**
	 * Create the root class of the XSD model
	 * @param owner : IModelTree containing the XSD Schema
	 * @param name : Shema name
	 */
	public IClass createXSDRoot(IModelTree owner, String name)
	{
		IClass element = model.createClass();
		ModelUtils.setStereotype(IClass.class, "XSDRoot", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		ModelUtils.addValue("xsd.namespace", "http://schemas.example/xsddesigner/" + element.getIdentifier() + "/" + element.getName() + ".xsd", element);
		ModelUtils.addValue("xsd.schemaLocation", element.getName() + ".xsd", element);
		
		// create XSD root Diagram
		createXSDDiagram((IClass)owner, true);
		
		return element;	
	}
	
	/**
	 * Create a XSDComplexType
	 * @return created XSDComplexType
	 */
	public IClass createXSDComplexType(IModelTree owner, String name)
	{
		IClass element = model.createClass();
		ModelUtils.setStereotype(IClass.class, "XSDComplexType", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		
		// add a dependency to the XSD root class
		IClass xsdroot = null;
		// If several XSDRoot children exist, the last one found is used. If none exists, one is
		// created, which also creates and opens a diagram.
		Iterator it = owner.getOwnedElement().iterator();
		while(it.hasNext())
		{
			IModelTree tree = (IModelTree)it.next();
			if(tree.isStereotyped("XSDRoot"))
			{
				xsdroot = (IClass)tree; 
			}
		}
		if(xsdroot == null)
		{
			xsdroot = createXSDRoot(owner, "XSDRoot");
		}
		try
		{
			// If the XSDTypes stereotype is missing, the trace is printed and the new type is
			// returned without a dependency.
			model.createDependency(xsdroot, element, "XSDTypes");
		}
		catch(StereotypeNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return element;	
	}	

	/**
	 * Create a XSDSimpleType
	 * @return created XSDSimpletype
	 */
	public IDataType createXSDSimpleType(IModelTree owner, String name)
	{
		IDataType element = model.createDataType();
		ModelUtils.setStereotype(IDataType.class, "XSDSimpleType", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		
		// add a dependency to the XSD root class
		IClass xsdroot = null;
		Iterator it = owner.getOwnedElement().iterator();
		while(it.hasNext())
		{
			IModelTree tree = (IModelTree)it.next();
			if(tree.isStereotyped("XSDRoot"))
			{
				xsdroot = (IClass)tree; 
			}
		}
		if(xsdroot == null)
		{
			xsdroot = createXSDRoot(owner, "XSDRoot");
		}
		try
		{
			model.createDependency(xsdroot, element, "XSDTypes");
		}
		catch(StereotypeNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return element;	
	}
	
	/**
	 * Create a XSDAnonymousComplexType
	 * @return created AnonymousXSDComplexType
	 */
	public IClass createXSDAnonymousComplexType(IModelTree owner, String name)
	{
		IClass element = model.createClass();
		ModelUtils.setStereotype(IClass.class, "XSDAnonymousComplexType", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		
		// add a dependency to the XSD root class
		IClass xsdroot = null;
		Iterator it = owner.getOwnedElement().iterator();
		while(it.hasNext())
		{
			IModelTree tree = (IModelTree)it.next();
			if(tree.isStereotyped("XSDRoot"))
			{
				xsdroot = (IClass)tree; 
			}
		}
		if(xsdroot == null)
		{
			xsdroot = createXSDRoot(owner, "XSDRoot");
		}
		try
		{
			model.createDependency(xsdroot, element, "XSDTypes");
		}
		catch(StereotypeNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return element;	
	}
	
	/**
	 * Create a XSDAnonymousSimpleType
	 * @return created XSDAnonymousSimpletype
	 */
	public IDataType createXSDAnonymousSimpleType(IModelTree owner, String name)
	{
		IDataType element = model.createDataType();
		ModelUtils.setStereotype(IDataType.class, "XSDAnonymousSimpleType", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		
		// add a dependency to the XSD root class
		IClass xsdroot = null;
		Iterator it = owner.getOwnedElement().iterator();
		while(it.hasNext())
		{
			IModelTree tree = (IModelTree)it.next();
			if(tree.isStereotyped("XSDRoot"))
			{
				xsdroot = (IClass)tree; 
			}
		}
		if(xsdroot == null)
		{
			xsdroot = createXSDRoot(owner, "XSDRoot");
		}
		try
		{
			model.createDependency(xsdroot, element, "XSDTypes");
		}
		catch(StereotypeNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return element;	
	}
	
	
	
	/**
	 * Create a XSDElement
	 * @param owner owner of the attribute
	 * @param name name of the attribute
	 * @param type type of the attribute
	 * @return created element
	 */
	public IAttribute createXSDElement(IClassifier owner, String name, IGeneralClass type)
	{
		IAttribute element = model.createAttribute();
		ModelUtils.setStereotype(IAttribute.class, "XSDElement", element);
		element.setName(name);
		element.setOwner(owner);
		element.setType(type);
		return element;
	}
	
	/**
	 * Create a XSDElement
	 * @param owner owner of the attribute
	 * @param name name of the attribute
	 * @return created element
	 */
	public IAttribute createXSDElement(IClassifier owner, String name)
	{
		IAttribute element = model.createAttribute();
		ModelUtils.setStereotype(IAttribute.class, "XSDElement", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		return element;
	}
	
	/**
	 * Create a XSDComplexAttribute
	 * @return created XSDComplexAtt
	 */
	public IAssociation createXSDComplexAttribute(IClassifier owner, String name, IClassifier type)
	{
		IAssociation element = model.createAssociation(owner, type, name);
		ModelUtils.setStereotype(IAssociation.class, "XSDComplexAttribute", element);
		
		// stereotype association ends
		Iterator it = element.getConnection().iterator();
		while(it.hasNext())
		{
			IAssociationEnd ens = (IAssociationEnd)it.next();
			// If owner and type are the same classifier, both ends match the first branch and both
			// get the Start stereotype.
			if(ens.getOwner().equals(owner))
			{
				ModelUtils.setStereotype(IAssociationEnd.class, "XSDComplexAttributeStart", ens);
			}
			else if(ens.getOwner().equals(type))
			{
				ModelUtils.setStereotype(IAssociationEnd.class, "XSDComplexAttributeEnd", ens);
			}
		}
		return element;
	}
	
	/**
	 * Create an import element dependency
	 * @param source
	 * @param destination
	 * @return Return created dependency
	 */
	public IElementImport createImportLink(IClass source, IClass destination)
	{
		IElementImport element = model.createElementImport(source, destination);		
		ModelUtils.setStereotype(IElementImport.class, "XSDImportLink", element);
		return element;
	}
	
	/**
	 * Create an include element dependency
	 * @param source
	 * @param destination
	 * @return Return created dependency
	 */
	public IElementImport createIncludeLink(IClass source, IClass destination)
	{
		// The three link methods differ only by the stereotype applied to the import.
		IElementImport element = model.createElementImport(source, destination);
		ModelUtils.setStereotype(IElementImport.class, "XSDIncludeLink", element);
		return element;
	}
	
	/**
	 * Create a redefine element dependency
	 * @param source
	 * @param destination
	 * @return Return created dependency
	 */
	public IElementImport createRedefineLink(IClass source, IClass destination)
	{
		IElementImport element = model.createElementImport(source, destination);		
		ModelUtils.setStereotype(IElementImport.class, "XSDRedefineLink", element);
		return element;
	}
	
	/**
	 * Create a XSD diagram in a Folder
	 * @param owner
	 */
	public IStaticDiagram createXSDDiagram(IClass owner, boolean open)
	{
		IStaticDiagram diagram = null;
		try
		{
			// create the diagram
			IClass xsd_root = null;
			Iterator it = owner.getOwnedElement().iterator();
			while(it.hasNext())
			{
				IModelTree sub = (IModelTree)it.next();
				if(sub.isStereotyped("XSDRoot"))
				{
					xsd_root = (IClass)sub;
				}
			}
			// Without a root, a root named Schema is created. That call builds and opens the
			// diagram itself, whatever open says, yet this call still returns null.
			if(xsd_root == null)
			{
				createXSDRoot(owner, "Schema");
				return diagram;
			}
			// Named after the owner; for example, owner "Orders" gives "OrdersDiagram".
			diagram = model.createStaticDiagram(owner.getName() + "Diagram", owner, "XSDDiagram");
						
			// configure diagram display
			IDiagramHandle handler = Modelio.getInstance().getDiagramService().getDiagramHandle(diagram);
			IDiagramDG dg = handler.getDiagramNode();
			dg.setProperty("CLASS_SHOWSTEREOTYPE", "ICON");
			dg.setProperty("CLASS_ATT_SHOWSTEREOTYPE", "ICON");
			dg.setProperty("DATATYPE_ATT_SHOWSTEREOTYPE", "ICON");
			dg.setProperty("IMPORT_SHOWSTEREOTYPES", "TEXTICON");
			dg.setProperty("GENZ_SHOWSTEREOTYPES", "TEXTICON");
			dg.setProperty("ASSOC_CONNECTIONROUTER", "ORTHOGONAL");
			dg.setProperty("ASSOC_SHOWSTEREOTYPES", "ICON");
			dg.setProperty("GENZ_CONNECTIONROUTER", "ORTHOGONAL");
			// GENZ_SHOWSTEREOTYPES and IMPORT_SHOWSTEREOTYPES are each set twice; ICON is the
			// value applied last.
			dg.setProperty("GENZ_SHOWSTEREOTYPES", "ICON");
			dg.setProperty("IMPORT_CONNECTIONROUTER", "ORTHOGONAL");
			dg.setProperty("IMPORT_SHOWSTEREOTYPES", "ICON");
			dg.setProperty("IMPORT_LINERADIUS", "5");
			dg.setProperty("GENZ_LINERADIUS", "5");
			dg.setProperty("ASSOC_LINERADIUS", "5");
			
			// Saves the display settings; the second save below records the unmask.
			handler.save();
			
			// unmask XSDRoot element
			if(owner.isStereotyped("XSDFolder"))
			{
				IClass xsdroot = null;
				it = owner.getOwnedElement().iterator();
				while(it.hasNext())
				{
					IModelTree tree = (IModelTree)it.next();
					if(tree.isStereotyped("XSDRoot"))
					{
						xsdroot = (IClass)tree; 
					}
				}
				if(xsdroot != null)
				{
					handler.unmask(xsdroot, 0, 0);
				}
			}
			handler.save();
			if(open)
			{
				Modelio.getInstance().getEditionService().openEditor(diagram);
			}
			
		}
		catch(StereotypeNotFoundException e)
		{
			e.printStackTrace();
		}
		return diagram;
	}
	
	/**
	 * Create a XSDFolder
	 * @param owner
	 * @param name
	 * @return created XSDFolder
	 */
	public IClass createXSDFolder(IModelTree owner, String name, boolean open)
	{
		IClass element = model.createClass();
		ModelUtils.setStereotype(IClass.class, "XSDFolder", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		
		// create an XSD root
		createXSDRoot(element, Messages.getString("NAME_SCHEMA"));
		
		return element;
	}
	
	/**
	 * Create a XSDComplexElement
	 * @return created XSDComplexAtt
	 */
	public IAssociation createXSDComplexElement(IClassifier owner, String name, IClassifier type)
	{
		IAssociation element = model.createAssociation(owner, type, name);
		ModelUtils.setStereotype(IAssociation.class, "XSDComplexElement", element);
		
		// stereotype association ends
		Iterator it = element.getConnection().iterator();
		while(it.hasNext())
		{
			IAssociationEnd ens = (IAssociationEnd)it.next();
			if(ens.getOwner().equals(owner))
			{
				ModelUtils.setStereotype(IAssociationEnd.class, "XSDComplexElementStart", ens);
			}
			else if(ens.getOwner().equals(type))
			{
				ModelUtils.setStereotype(IAssociationEnd.class, "XSDComplexElementEnd", ens);
			}
		}
		return element;
	}
	
	/**
	 * Create a XSDAttribute
	 * @param owner owner of the attribute
	 * @param name name of the attribute
	 * @return created element
	 */
	public IAttribute createXSDAttribute(IClass owner, String name)
	{
		IAttribute element = model.createAttribute();
		ModelUtils.setStereotype(IAttribute.class, "XSDAttribute", element);
		element.setOwner(owner);
		element.setName(NameFormater.formatName(name, element));
		return element;
	}
	
	/**
	 * Change a XSD element type
	 * @param xsd_element 
	 */
	public void setType(IAttribute xsd_element)
	{
		// Offers primitive, derived, local, then imported types. The element's root must be an
		// IClass.
		ElementTypeView dialog = new ElementTypeView(Messages.getString("VIEW_TITRE_TYPE"), Messages.getString("VIEW_STITRE_TYPE"));
		ElementTypeProvider provider = new ElementTypeProvider();
		
		// get primitive type packages
		IClass categorie = provider.getPrimitiveTypePackage();
		if(categorie != null)
		{
			dialog.addModelTree(categorie, categorie.getOwnedElement());
		}
		
		// get derived type packages
		categorie = provider.getDerivedTypePackage();
		if(categorie != null)
		{
			dialog.addModelTree(categorie, categorie.getOwnedElement());
		}
		
		// get Local types
		IClass xsdroot = (IClass)ModelUtils.getRoot(xsd_element);
		Vector<IModelElement> types = provider.getXSDTypes(xsdroot);
		dialog.addModelElementElements(xsdroot, types);
		
		// get imported types
		List<IClass> imported_files = provider.getImportedXSD(xsdroot);
		Iterator it = imported_files.iterator();
		while(it.hasNext())
		{
			IClass imported_xsd = (IClass)it.next();
			types = provider.getXSDTypes(imported_xsd);
			
			dialog.addModelElementElements(imported_xsd, types);
		}
		
		IModelElement res = dialog.open();
		// A cancelled dialog or a selection that is not a class or data type leaves the type
		// unchanged.
		if(res != null && res instanceof IGeneralClass)
		{
			provider.setType(xsd_element, (IGeneralClass)res);
		}
	}

}
