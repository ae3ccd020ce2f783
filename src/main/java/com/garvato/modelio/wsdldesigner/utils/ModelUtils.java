/*
 * Static helpers over the modeling session's UML model. They climb from any WSDL or XSD element to
 * the element that roots it, replace a stereotype while keeping the others, read and write tagged
 * values and notes by type name, and find the XML Schema types class in the XSD Types component.
 * Readers return an empty string when nothing matches, and getRoot and getXSDTypes return null.
 * Writers update matching entries in place and create a new tagged value or note only when none
 * matches; lookup failures during creation are printed, not thrown.
 */
package com.garvato.modelio.wsdldesigner.utils;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.Iterator;

public class ModelUtils {

    /**
     * @param element
     * @return the root element owning the given element, or null
     */
    public static IModelElement getRoot(IModelElement element) {
        // Elements stereotyped wsdlGost, wsdl or XSDTypeNamespace are returned as is, and every
        // other case recurses toward one of them. The stereotype tests come before the instanceof
        // branches because a stereotyped class is also an IModelTree and would otherwise just
        // climb to its owner. The element must not be null.
        if (element.isStereotyped("wsdlGost")) {
            // this is a class and the root
            return (IClass) element;
        } else if (element.isStereotyped("wsdl")) {
            // this is a class and the root
            return (IClass) element;
        } else if (element.isStereotyped("XSDRoot")) {
            IClass xsdroot = ((IClass) element);

            // An XSDRoot is its own root only when it stands alone; when its owner is stereotyped
            // wsdlXsdTypes it sits inside a WSDL, and the search continues from that owner.
            if (xsdroot.getOwner().isStereotyped("wsdlXsdTypes"))
                return getRoot(((IModelTree) element).getOwner());
            else
                return xsdroot;
        } else if (element.isStereotyped("XSDTypeNamespace")) {
            return (IClass) element;
        } else if (element.isStereotyped("XSDComplexType")
                || element.isStereotyped("XSDSimpleType")
                || element.isStereotyped("XSDAnonymousSimpleType")
                || element.isStereotyped("XSDAnonymousComplexType")) {
            // use relations
            for (IDependency dp : element.getImpactedDependency())
                if (dp.isStereotyped("XSDTypes"))
                    return getRoot(dp.getImpacted());
            // Types are not reached through ownership: the loop above follows the first XSDTypes
            // dependency to its impacted element, and a type without one ends here with null.
            return null;
        } else if (element.isStereotyped("XSDComplexElement")) {
            IAssociation assoc = (IAssociation) element;
            // A complex element is an association, so its root is found through the end
            // stereotyped XSDComplexElementStart, or is null if there is no such end.
            for (IAssociationEnd end : assoc.getConnection())
                if (end.isStereotyped("XSDComplexElementStart"))
                    return getRoot(end);
            return null;
        } else if (element.isStereotyped("XSDComplexElementStart")) {
            // The start end climbs through its owner, while the XSDComplexElementEnd end below
            // climbs through its related element.
            return getRoot(((IAssociationEnd) element).getOwner());
        } else if (element.isStereotyped("XSDComplexElementEnd")) {
            return getRoot(((IAssociationEnd) element).getRelated());
        } else if (element instanceof IModelTree) {
            return getRoot(((IModelTree) element).getOwner());
        } else if (element instanceof IOperation) {
            return getRoot(((IOperation) element).getOwner());
        } else if (element instanceof IParameter) {
            // A parameter belongs to an operation either as a composed parameter or as its return
            // parameter, so the return link is the fallback.
            IOperation op = ((IParameter) element).getComposed();
            if (op == null)
                op = ((IParameter) element).getReturned();
            return getRoot(op);
        } else if (element instanceof IAttribute) {
            return getRoot(((IAttribute) element).getOwner());
        } else if (element instanceof IPort) {
            return getRoot(((IPort) element).getInternalOwner());
        } else if (element instanceof IBindableInstance) {
            // The internal owner is preferred over the cluster; an instance with neither falls
            // through to the null at the end.
            if (((IBindableInstance) element).getInternalOwner() != null)
                return getRoot(((IBindableInstance) element).getInternalOwner());
            if (((IBindableInstance) element).getCluster() != null)
                return getRoot(((IBindableInstance) element).getCluster());
        } else if (element instanceof IAttributeLink) {
            return getRoot(((IAttributeLink) element).getAttributed());
        } else if (element instanceof IInstance) {
            if (((IInstance) element).getBase() != null)
                return getRoot(((IInstance) element).getBase());
        }
        return null;
    }

    /**
     * Adds the named stereotype, looked up for the metaclass element_class, while keeping the
     * element's previous stereotypes: all of them are removed, the new one is added, and then the
     * old ones are added back after it.
     */
    public static void setStereotype(Class element_class, String stereotype,
            IModelElement element) {

        ObList<IStereotype> old_ster = element.getExtension();
        for (IStereotype ster : old_ster)
            element.removeExtension(ster);

        Modelio.getInstance().getModelingSession().getModel();
        try {
            IStereotype ster = Modelio.getInstance().getModelingSession()
                    .getMetamodelExtensions()
                    .getStereotype(element_class, stereotype);
            element.addExtension(ster);
        } catch (StereotypeNotFoundException e) {
            // If the stereotype is not found, the trace is printed and the element still gets its
            // previous stereotypes back below.
            e.printStackTrace();
        }

        for (IStereotype ster : old_ster)
            element.addExtension(ster);

    }

    /**
     * @param tagtype
     * @param _element
     * @return the first parameter value of the tagged value, or an empty string
     */
    public static String getTaggedValue(String tagtype, IModelElement _element) {
        // Returns the first parameter of the first tag whose definition name equals tagtype and
        // that has at least one parameter; a matching tag with no parameters is skipped. An absent
        // tag and an empty value both give the empty string.
        ObList<ITaggedValue> tagElements = _element.getTag();
        for (Iterator itChildren = tagElements.iterator(); itChildren.hasNext();) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if (tagname.equals(tagtype)) {
                ObList actualElements = tag.getActual();
                if (actualElements.size() > 0) {
                    ITagParameter tagParam = (ITagParameter) actualElements.get(0);
                    return tagParam.getValue();
                }
            }

        }
        return "";
    }

    /**
     * @param name
     * @param values
     * @param _element
     */
    public static void addValue(String name, String values, IModelElement _element) {
        // Every existing tag with this definition name has its first parameter overwritten, so
        // each matching tag must hold at least one parameter or get(0) fails. A new tagged value
        // with a single parameter is created only when none matched.
        boolean exist = false;
        ObList tagElements = _element.getTag();
        for (Iterator itChildren = tagElements.iterator(); itChildren.hasNext();) {
            ITaggedValue tag = (ITaggedValue) itChildren.next();
            ITagType type = tag.getDefinition();
            String tagname = type.getName();
            if (tagname.equals(name)) {
                exist = true;
                ObList actualElements = tag.getActual();
                ITagParameter tagParam = (ITagParameter) actualElements.get(0);
                tagParam.setValue(values);
            }
        }
        if (!exist) {
            IUmlModel model = Modelio.getInstance().getModelingSession()
                    .getModel();
            try {
                ITaggedValue taggedValue = model.createTaggedValue(name, _element);
                ITagParameter param = model.createTagParameter();
                param.setValue(values);
                taggedValue.addActual(param);
            } catch (TagTypeNotFoundException e) {
                // If the tag type is unknown, the element is left without the tag and the error is
                // only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the content of the first note whose note type name equals type, or the empty string
     * when none matches.
     */
    public static String getNoteContent(String type, IModelElement _element) {
        ObList descriptorElements = _element.getDescriptor();
        for (Iterator itChildren = descriptorElements.iterator(); itChildren
                .hasNext();) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();
            if (noteType.getName().equals(type)) {
                return descriptor.getContent();
            }
        }
        return "";
    }

    /**
     * Overwrites every note of the given type. A new note is created only when none exists, and an
     * unknown note type is printed rather than thrown.
     */
    public static void setNoteContent(String type, String content,
            IModelElement _element) {
        ObList descriptorElements = _element.getDescriptor();
        boolean find = false;
        for (Iterator itChildren = descriptorElements.iterator(); itChildren
                .hasNext();) {
            INote descriptor = (INote) itChildren.next();
            INoteType noteType = descriptor.getModel();

            if (noteType.getName().equals(type)) {
                descriptor.setContent(content);
                find = true;
            }
        }
        if (!find) {
            IUmlModel model = Modelio.getInstance().getModelingSession()
                    .getModel();
            try {
                model.createNote(type, _element, content);
            } catch (NoteTypeNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return IClass on xsd types
     */
    public static IClass getXSDTypes() {
        // Looks among the model root's owned components for one named XSD Types that the session
        // reports as a RAMC object, then looks inside it for the class named after the XML Schema
        // namespace. Returns null when either is missing.
        final String typeRoot = "http://www.w3.org/2001/XMLSchema";
        final String ramcName = "XSD Types";
        final IModelingSession session = Modelio.getInstance()
                .getModelingSession();
        final IPackage umlRoot = session.getModel().getRoot();
        IModelTree typeRAMC = null;
        for (IModelTree theComponent : umlRoot.getOwnedElement(IComponent.class)) {
            if (session.getElementStatus(theComponent).isRamcObject()) {
                if (ramcName.equals(theComponent.getName())) {
                    typeRAMC = theComponent;
                    // Stops at the first matching component, so only that one component's classes
                    // are searched.
                    break;
                }
            }
        }
        if (typeRAMC != null) {
            for (IModelTree theClass : typeRAMC.getOwnedElement(IClass.class)) {
                if (typeRoot.equals(theClass.getName()))
                    return (IClass) theClass;
            }
        }
        return null;
    }
}
