package com.garvato.modelio.xsddesigner.strategy.common;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFeature;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Classifies XSD element and attribute declarations into the int codes below, and maps between
 * Modelio types and XSD built-in types. The map of XSD base types is static and shared by every
 * instance.
 */
public class TypeManager
{
	/**
	 * The codes are only compared for equality. In getType, the order of the checks decides the
	 * result, not these values.
	 */
	public static final int BASE_TYPE = 0;
	public static final int COMPLEX_TYPE = 3;
	public static final int ANONYMOUS_COMPLEX_TYPE = 4;
	public static final int UNDEFINED_TYPE = 5;
	public static final int SIMPLE_TYPE = 1;
	public static final int ANONYMOUS_SIMPLE_TYPE = 2;
	public static final int XSD_BASE_TYPE = 6;
	
	private static HashMap<String, IDataType> xsd_type_map;
	
	/**
	 * Constructor
	 */
	public TypeManager()
	{
		// Loaded only by the first instance; later instances reuse it. An empty map is still
		// non-null, so a load that found nothing is never retried.
		if(xsd_type_map == null)
			xsd_type_map = loadXSDBaseType();
	}
	
	/**
	 * Returns a object describing the type of a XSDElement
	 * @param element 
	 * @return Returns a object describing the type of a XSDElement
	 */
	public int getType(XSDElementDeclaration element)
	{
		// First, is the XSDElement inside a TypeDefinition ?
		if(element.getAnonymousTypeDefinition() != null)
		{
			// The inline type is checked before the named type. An inline type that is neither
			// complex nor simple falls through to UNDEFINED_TYPE at the end.
			if(element.getAnonymousTypeDefinition() instanceof XSDComplexTypeDefinition)
			{
				return ANONYMOUS_COMPLEX_TYPE;
			}
			else
			{
				// is it an anonymous Simple Type ?
				if(element.getAnonymousTypeDefinition() instanceof XSDSimpleTypeDefinition)
				{
					return ANONYMOUS_SIMPLE_TYPE;
				}
			}	
		}
		else
		{
			// is it a ComplexType ?
			if(isComplexType(element))
			{
				// Complex and simple need a linked Modelio element. A named type without one falls
				// through to the base-type and XSD-namespace checks.
				return COMPLEX_TYPE;
			}
			else
			{
				// is it a SimpleType ?
				if(isSimpleType(element))
				{
					return SIMPLE_TYPE;
				}
				else
				{
					// is it a base type (String, integer, boolean, ...) ?
					if(isBaseType(element))
					{
						// Base type is tested before namespace, so an alias such as "string" gives
						// BASE_TYPE even though the type also lies in the XSD namespace.
						return BASE_TYPE;
					}
					else
					{
						// is it a type supplied by XSD namespace ?
						if(isXSDType(element))
						{
							return XSD_BASE_TYPE;
						}
						else
						{
							return UNDEFINED_TYPE;					
						}					
					}	
				}
			}
		}
		return UNDEFINED_TYPE;
	}
	
	/**
	 * Returns true if the attribute's type is one of the loaded XSD base types
	 * @param element attribute to work on
	 * @return True if the attribute's type is a XSD base type
	 */
	public boolean isXSDType(IAttribute element)
	{
		// Matches by equality against the loaded data types, not by name. Any type outside the map
		// returns false.
		IGeneralClass type = element.getType();
		
		if(xsd_type_map.containsValue(type))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the type belongs to the XSD namespace
	 * @param type type to work on
	 * @return True if the type belongs to the XSD namespace
	 */
	public boolean isXSDType(XSDTypeDefinition type)
	{
		// The type must be non-null; a type with no target namespace is not an XSD type.
		if("http://www.w3.org/2001/XMLSchema".equals(type.getTargetNamespace()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the Modelio data type matching a type of the XSD namespace
	 * @param type type to work on
	 * @return The matching data type, or null if the type is not in the XSD namespace
	 */
	public IDataType getDefaultXSDType(XSDTypeDefinition type)
	{
		if("http://www.w3.org/2001/XMLSchema".equals(type.getTargetNamespace()))
		{
			String name = type.getName();
			// Map keys are the names of the loaded model types, so only names stored with the
			// "xs:" prefix are found. For example, "string" is looked up as "xs:string"; an
			// unknown name returns null.
			return xsd_type_map.get("xs:" + name);
		}
		return null;
	}
	
	/**
	 * Returns a simple type
	 * @param ecore_element element to work on
	 */
	public IGeneralClass convertSimpleType(XSDElementDeclaration ecore_element)
	{
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		
		if(ecore_element.getType() != null)
		{
			// The alias must be one of the nine listed. Any other alias, including "real" which
			// isBaseType accepts, returns null.
			if(ecore_element.getType().getAliasName().equals("string"))
			{
				return model.getUmlTypes().getSTRING();
			}
			else if(ecore_element.getType().getAliasName().equals("integer"))
			{
				return model.getUmlTypes().getINTEGER();
			}
			else if(ecore_element.getType().getAliasName().equals("boolean"))
			{
				return model.getUmlTypes().getBOOLEAN();
			}
			else if(ecore_element.getType().getAliasName().equals("date"))
			{
				return model.getUmlTypes().getDATE();
			}
			else if(ecore_element.getType().getAliasName().equals("double"))
			{
				return model.getUmlTypes().getDOUBLE();
			}
			else if(ecore_element.getType().getAliasName().equals("float"))
			{
				return model.getUmlTypes().getFLOAT();
			}
			else if(ecore_element.getType().getAliasName().equals("long"))
			{
				return model.getUmlTypes().getLONG();
			}
			else if(ecore_element.getType().getAliasName().equals("short"))
			{
				return model.getUmlTypes().getSHORT();
			}
			else if(ecore_element.getType().getAliasName().equals("byte"))
			{
				return model.getUmlTypes().getBYTE();
			}
		}
		return null;
	}
	
	/**
	 * Returns the XSD simple type matching a Modelio type
	 * @param type Modelio type to convert
	 * @param ecore_element element used to resolve the XSD type
	 */
	public XSDTypeDefinition convertXSDType(IGeneralClass type, XSDConcreteComponent ecore_element)
	{
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		String key = null;
		
		// find the prefix bound to the XSD namespace, declaring one if missing
		XSDSchema schema = ecore_element.getSchema();
		if(schema != null)
		{
			boolean find = false;
			Iterator it = schema.getQNamePrefixToNamespaceMap().entrySet().iterator();
			while(it.hasNext())
			{
				Map.Entry<String, String> entry = (Map.Entry) it.next();
				if(entry.getValue().equals("http://www.w3.org/2001/XMLSchema"))
				{
					find = true;
					key = entry.getKey(); 
				}
			}
			if(!find)
			{
				key = "xsd";
				schema.getQNamePrefixToNamespaceMap().put(key, "http://www.w3.org/2001/XMLSchema");
			}
		}

		// With prefix "xs" the lookups become "xs:integer" and so on. With no schema the key stays
		// null and names are resolved unqualified.
		if(key != null)
		{
			key += ":";
		}
		else
		{
			key = "";
		}
		
		// Types are matched by name, not identity, so any class named like a Modelio base type is
		// converted.
		if(type.getName().equals(model.getUmlTypes().getINTEGER().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "integer");
		}
		else if(type.getName().equals(model.getUmlTypes().getFLOAT().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "float");
		}
		else if(type.getName().equals(model.getUmlTypes().getSTRING().getName()) || type.getName().equals(model.getUmlTypes().getCHAR().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "string");
		}
		else if(type.getName().equals(model.getUmlTypes().getDATE().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "date");
		}
		else if(type.getName().equals(model.getUmlTypes().getDOUBLE().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "double");
		}
		else if(type.getName().equals(model.getUmlTypes().getLONG().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "long");
		}
		else if(type.getName().equals(model.getUmlTypes().getSHORT().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "short");
		}
		else if(type.getName().equals(model.getUmlTypes().getBYTE().getName()))
		{
			return ecore_element.resolveSimpleTypeDefinitionURI(key + "byte");
		}
		else
		{
			// Types not listed above, BOOLEAN among them, resolve by their own name with "xs:"
			// removed. For example, "xs:decimal" with prefix "xsd" gives "xsd:decimal".
			return ecore_element.resolveSimpleTypeDefinitionURI(key + type.getName().replace("xs:", ""));
		}
	}
	
	/**
	 * Returns true if the element's type is a base Modelio type
	 * @param attribute attribute to work on
	 * @return True if the element's type is a base Modelio type
	 */
	public boolean isBaseType(IAttribute attribute)
	{
		IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
		IGeneralClass type = attribute.getType();
		
		// Names are compared, not objects.
		if(type != null)
		{
			if(type.getName().equals(model.getUmlTypes().getBOOLEAN().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getCHAR().getName()) || type.getName().equals(model.getUmlTypes().getSTRING().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getINTEGER().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getFLOAT().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getDATE().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getDOUBLE().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getLONG().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getSHORT().getName()))
			{
				return true;
			}
			else if(type.getName().equals(model.getUmlTypes().getBYTE().getName()))
			{
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * Returns true if the element's type is a Simple Type
	 * @param attribute attribute to work on
	 * @return True if the element's type is a Simple Type
	 */
	public boolean isSimpleType(IAttribute attribute)
	{
		IGeneralClass type = attribute.getType();
		
		if(type != null)
		{
			// Any data type counts, including the loaded XSD base types and the Modelio
			// primitives.
			if(type instanceof IDataType)
			{
				return true;
			}
		}
		return false;	
	}
	
	/**
	 * Returns a object describing the type of a XSDAttribute
	 * @param attribute 
	 * @return Returns a object describing the type of a XSDAttribute
	 */
	public int getType(XSDAttributeDeclaration attribute)
	{
		// First, is the XSDAttribute inside a TypeDefinition ?
		if(attribute.getAnonymousTypeDefinition() != null)
		{
			// is it an anonymous Simple Type ?
			if(attribute.getAnonymousTypeDefinition() instanceof XSDSimpleTypeDefinition)
			{
				return ANONYMOUS_SIMPLE_TYPE;
			}
		}
		else
		{
			if(isSimpleType(attribute))
			{
				return SIMPLE_TYPE;
			}
			else
			{
				// is it a type supplied by XSD namespace ?
				if(isXSDType(attribute))
				{
					return XSD_BASE_TYPE;
				}
				else
				{
					return UNDEFINED_TYPE;					
				}					
			}	
		}
		return UNDEFINED_TYPE;
	}
	
	/**
	 * Returns a object describing the default type of a XSDElement
	 * @param element 
	 * @return Returns a object describing the default type of a XSDElement
	 */
	public IDataType getDefaultXSDType(XSDFeature element)
	{
		// The feature must have a resolved type; a null type throws NullPointerException.
		XSDTypeDefinition type = element.getType();
		if("http://www.w3.org/2001/XMLSchema".equals(type.getTargetNamespace()))
		{
			String name = type.getName();
			return xsd_type_map.get("xs:" + name);
		}
		return null;
	}
	
	/**
	 * Load the XSD base types provided by the XSD schema
	 * @return Return a list of IDataType
	 */
	private HashMap<String, IDataType> loadXSDBaseType()
	{
		HashMap<String, IDataType> map = new HashMap<String, IDataType>();
		// The map stays empty unless this class carries the XSDTypeNamespace stereotype.
		IClass type = ModelUtils.createTypes();
		
		if(type != null && type.isStereotyped("XSDTypeNamespace"))
		{
			Iterator it = type.getOwnedElement().iterator();
			while(it.hasNext())
			{
				IModelTree type_package = (IModelTree)it.next();
				// Only direct children of the primitive and derived type packages are read. Each
				// child is cast to IDataType, and a later duplicate name replaces an earlier one.
				if(type_package.isStereotyped("XSDSimpleDerivedTypes") || type_package.isStereotyped("XSDSimplePrimitiveTypes"))
				{
					Iterator it2 = type_package.getOwnedElement().iterator();
					while(it2.hasNext())
					{
						IModelTree data = (IModelTree)it2.next();
						map.put(data.getName(), (IDataType)data);   
					}
				}
			}
		}
		return map;	
	}
	
	
	/*******************************************************************************************/
	/********************************* Methods used to get element type ************************/
	/*******************************************************************************************/
	
	/**
	 * Returns true if the element's type is a XSD type
	 * @param element element to work on
	 * @return True if the element's type is a XSD type
	 */
	private boolean isXSDType(XSDElementDeclaration element)
	{
		XSDTypeDefinition type = element.getType();
		// An element with no type or no target namespace is reported as not being an XSD type.
		if(type != null && type.getTargetNamespace() != null)
		{
			if(type.getTargetNamespace().equals("http://www.w3.org/2001/XMLSchema"))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true if the element's type is a base type
	 * @param element element to work on
	 * @return True if the element's type is a base type
	 */
	private boolean isBaseType(XSDElementDeclaration element)
	{
		if(element.getType() != null)
		{
			// Only the alias is compared, so these names match whatever namespace the type is in.
			if(element.getType().getAliasName().equals("string"))
			{
				return true;
			}
			else if(element.getType().getAliasName().equals("integer"))
			{
				return true;
			}
			else if(element.getType().getAliasName().equals("float"))
			{
				return true;
			}
			else if(element.getType().getAliasName().equals("boolean"))
			{
				return true;
			}
			else if(element.getType().getAliasName().equals("real"))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true if the element's type is a Complex Type
	 * @param element element to work on
	 * @return True if the element's type is a Complex Type
	 */
	private boolean isComplexType(XSDElementDeclaration element)
	{
	    if(element.getType() instanceof XSDComplexTypeDefinition)
	    {
	    	// Only types already linked to a Modelio element count as complex.
	    	if(EmfUtils.getObjingId(element.getType()) != null)
	    	{
		    	return true;
	    	}
	    }
		return false;
	}
	
	/**
	 * Returns true if the element's type is a Simple Type
	 * @param element element to work on
	 * @return True if the element's type is a Simple Type
	 */
	private boolean isSimpleType(XSDElementDeclaration element)
	{
	    if(element.getType() instanceof XSDSimpleTypeDefinition)
	    {
	    	if(EmfUtils.getObjingId(element.getType()) != null)
	    	{
		    	return true;
	    	}
	    }
		return false;	
	}

	/*******************************************************************************************/
	/******************************** Methods used to get attribute type ***********************/
	/*******************************************************************************************/

	/**
	 * Returns true if the element's type is a XSD type
	 * @param element element to work on
	 * @return True if the element's type is a XSD type
	 */
	private boolean isXSDType(XSDAttributeDeclaration element)
	{
		XSDTypeDefinition type = element.getType();
		// The type must be non-null here; a type with no target namespace is not an XSD type.
		if("http://www.w3.org/2001/XMLSchema".equals(type.getTargetNamespace()))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the element's type is a Simple Type
	 * @param element element to work on
	 * @return True if the element's type is a Simple Type
	 */
	private boolean isSimpleType(XSDAttributeDeclaration element)
	{
	    if(element.getType() instanceof XSDSimpleTypeDefinition)
	    {
	    	// check whether it has an associated Modelio element
	    	if(EmfUtils.getObjingId(element.getType()) != null)
	    	{
		    	return true;
	    	}
	    }
		return false;	
	}
}
