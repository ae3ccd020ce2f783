package com.garvato.modelio.xsddesigner.utils;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDAttributeGroupDefinition;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Element;

/**
 * Helpers on the XSD (EMF) components. The identifier of the model element matching a component
 * is kept in the component's annotation, as the text of an appinfo whose source is ID_SOURCE; the
 * schema keeps it in one of its top-level annotations.
 */
public class EmfUtils {

    public static final String ID_SOURCE = "com.garvato.xsddesigner.id";

    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

    /**
     * The identifier stored on the component, or null when it has none (no annotation, no id
     * appinfo, or a component kind that takes no annotation).
     */
    public static String getObjingId(XSDConcreteComponent component) {
        if (component instanceof XSDSchema) {
            for (XSDAnnotation annotation : ((XSDSchema) component).getAnnotations()) {
                String id = getId(annotation);
                if (id != null) {
                    return id;
                }
            }
            return null;
        }
        return getId(getAnnotation(component));
    }

    /**
     * Stores the identifier on the component, replacing the one it had. The annotation is created
     * when the component has none.
     */
    public static void setObjingId(XSDConcreteComponent component, String id) {
        XSDAnnotation annotation = null;
        if (component instanceof XSDSchema) {
            XSDSchema schema = (XSDSchema) component;
            for (XSDAnnotation candidate : schema.getAnnotations()) {
                if (getId(candidate) != null) {
                    annotation = candidate;
                }
            }
            if (annotation == null) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                schema.getContents().add(0, annotation);
            }
        } else {
            annotation = getAnnotation(component);
            if (annotation == null) {
                annotation = XSDFactory.eINSTANCE.createXSDAnnotation();
                if (!setAnnotation(component, annotation)) {
                    return;
                }
            }
        }
        if (annotation.getElement() == null) {
            annotation.updateElement();
        }
        List<Element> old = annotation.getApplicationInformation(ID_SOURCE);
        if (!old.isEmpty()) {
            old.get(0).setTextContent(id);
        } else {
            Element appinfo = annotation.createApplicationInformation(ID_SOURCE);
            appinfo.appendChild(appinfo.getOwnerDocument().createTextNode(id));
            annotation.getElement().appendChild(appinfo);
        }
    }

    /**
     * Attributes of the XML and XML schema instance namespaces (xml:lang, xsi:type, ...) belong to
     * no schema of the user.
     */
    public static boolean isSystemAttribute(XSDAttributeDeclaration attribute) {
        String namespace = attribute.getTargetNamespace();
        return XML_NAMESPACE.equals(namespace) || XSI_NAMESPACE.equals(namespace);
    }

    /**
     * True when the element is declared in another component than emf_owner: a local element of a
     * base type reached through a derived type, or a global element of an included schema.
     */
    public static boolean isHeritedElement(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        return isHerited(element, emf_owner);
    }

    public static boolean isHeritedAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
        return isHerited(attribute, emf_owner);
    }

    /**
     * A reference is written ref="..." in the schema, or is a global declaration met inside a type
     * (attribute uses give the resolved declaration).
     */
    public static boolean isReference(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        return element.isElementDeclarationReference() || (element.isGlobal() && !(emf_owner instanceof XSDSchema));
    }

    public static boolean isReference(XSDAttributeDeclaration attribute, XSDConcreteComponent emf_owner) {
        return attribute.isAttributeDeclarationReference() || (attribute.isGlobal() && !(emf_owner instanceof XSDSchema));
    }

    /**
     * The complex type that holds the group, or the schema for a top-level group.
     */
    public static Object getOwnerType(XSDAttributeGroupDefinition group) {
        EObject container = group.eContainer();
        while (container != null && !(container instanceof XSDComplexTypeDefinition) && !(container instanceof XSDSchema)) {
            container = container.eContainer();
        }
        return container;
    }

    private static boolean isHerited(XSDConcreteComponent declaration, XSDConcreteComponent emf_owner) {
        EObject container = declaration.eContainer();
        while (container != null && !(container instanceof XSDComplexTypeDefinition)) {
            container = container.eContainer();
        }
        if (container != null) {
            return container != emf_owner;
        }
        // A global declaration, or one of a group definition.
        if (emf_owner instanceof XSDSchema) {
            return declaration.getSchema() != emf_owner;
        }
        return false;
    }

    private static String getId(XSDAnnotation annotation) {
        if (annotation == null) {
            return null;
        }
        for (Element appinfo : annotation.getApplicationInformation(ID_SOURCE)) {
            return appinfo.getTextContent().trim();
        }
        return null;
    }

    private static XSDAnnotation getAnnotation(XSDConcreteComponent component) {
        if (component instanceof XSDTypeDefinition) {
            return ((XSDTypeDefinition) component).getAnnotation();
        } else if (component instanceof XSDElementDeclaration) {
            return ((XSDElementDeclaration) component).getAnnotation();
        } else if (component instanceof XSDAttributeDeclaration) {
            return ((XSDAttributeDeclaration) component).getAnnotation();
        } else if (component instanceof XSDModelGroup) {
            return ((XSDModelGroup) component).getAnnotation();
        } else if (component instanceof XSDModelGroupDefinition) {
            return ((XSDModelGroupDefinition) component).getAnnotation();
        } else if (component instanceof XSDAttributeGroupDefinition) {
            return ((XSDAttributeGroupDefinition) component).getAnnotation();
        }
        return null;
    }

    private static boolean setAnnotation(XSDConcreteComponent component, XSDAnnotation annotation) {
        if (component instanceof XSDTypeDefinition) {
            ((XSDTypeDefinition) component).setAnnotation(annotation);
        } else if (component instanceof XSDElementDeclaration) {
            ((XSDElementDeclaration) component).setAnnotation(annotation);
        } else if (component instanceof XSDAttributeDeclaration) {
            ((XSDAttributeDeclaration) component).setAnnotation(annotation);
        } else if (component instanceof XSDModelGroup) {
            ((XSDModelGroup) component).setAnnotation(annotation);
        } else if (component instanceof XSDModelGroupDefinition) {
            ((XSDModelGroupDefinition) component).setAnnotation(annotation);
        } else if (component instanceof XSDAttributeGroupDefinition) {
            ((XSDAttributeGroupDefinition) component).setAnnotation(annotation);
        } else {
            return false;
        }
        return true;
    }
}
