/*
 * Static helpers for reading and changing the Modelio model: naming new elements, collecting
 * SoaML-stereotyped elements from a tree, reading and writing descriptor notes and tagged values,
 * applying stereotypes, and navigating associations, ports and operations between services,
 * components and messages. Every helper reaches the model through the singleton Modelio modeling
 * session. Only setStereotype opens and commits its own transaction; the others open none. The
 * tagged-value helpers treat a tag's first parameter as its value: getProperty reads it, and
 * setProperty(String) writes it and drops the rest.
 */
package com.garvato.modelio.soamldesigner.util;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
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
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ModelUtils
{

    /**
     * Returns racine if no element of the same runtime class in listToTest already has that name.
     * Otherwise it returns racine followed by the smallest positive number not yet taken. Example:
     * with "Port" and "Port1" taken, the loop tries "Port1", then "Port2", and returns "Port2".
     * Elements of another class with the same name do not block it.
     */
    public static String getName(ObList< ? extends IElement> listToTest, IModelElement elt,
            String racine)
    {
        String name = racine;
        int i = 0;
        Set<String> nameList = new HashSet<String>();
        String className = elt.getClass().getCanonicalName();
        for (Object current : listToTest)
        {
            if ((current.getClass().equals(elt.getClass())) && (current instanceof IModelElement))
            {
                IModelElement modelElt = (IModelElement) current;
                if (modelElt.getClass().getCanonicalName().equals(className))
                {
                    nameList.add(((IModelElement) current).getName());
                }
            }
        }
        // The loop always ends because nameList is finite and each pass tries a new suffix.
        while (nameList.contains(name))
        {
            i++;
            name = racine + String.valueOf(i);
        }
        return name;
    }

    /**
     * Collects owner's SoaML elements depth-first, with children ahead of their owner. Each
     * matching child that is a model tree is handled by a recursive call, which adds it and its
     * own matching descendants. Matching children that are not model trees are not added, and
     * unstereotyped children are not searched.
     */
    public static Vector<IModelElement> getAllSoaMLElements(IModelTree owner)
    {
        Vector<IModelElement> res = new Vector<IModelElement>();

        for (IModelElement subElt : getAllSubSoaMLElements(owner))
        {
            if (subElt instanceof IModelTree)
            {
                res.addAll(getAllSoaMLElements((IModelTree) subElt));
            }
        }

        // Same stereotype list and ICollaboration test as in getAllSubSoaMLElements; the two lists
        // must be changed together to stay in step.
        if (owner.isStereotyped("Agent") ||
                owner.isStereotyped("Attachment_Attribute") ||
                owner.isStereotyped("Attachment_BindableInstance") ||
                owner.isStereotyped("Capability_Class") ||
                owner instanceof ICollaboration ||
                owner.isStereotyped("MessageType_Class") ||
                owner.isStereotyped("MessageType_DataType") ||
                owner.isStereotyped("MessageType_Signal") ||
                owner.isStereotyped("Participant") ||
                owner.isStereotyped("ServiceContract") ||
                owner.isStereotyped("ServiceInterface_Class") ||
                owner.isStereotyped("ServiceInterface_Interface") ||
                owner.isStereotyped("ServicesArchitecture"))
        {
            res.add(owner);
        }

        return res;
    }

    /**
     * Looks only at owner's direct owned elements; it does not recurse.
     */
    private static Vector<IModelElement> getAllSubSoaMLElements(IModelTree owner)
    {
        Vector<IModelElement> res = new Vector<IModelElement>();

        for (IModelElement subElt : owner.getOwnedElement())
        {
            if (subElt.isStereotyped("Agent") ||
                    subElt.isStereotyped("Attachment_Attribute") ||
                    subElt.isStereotyped("Attachment_BindableInstance") ||
                    subElt.isStereotyped("Capability_Class") ||
                    subElt instanceof ICollaboration ||
                    subElt.isStereotyped("MessageType_Class") ||
                    subElt.isStereotyped("MessageType_DataType") ||
                    subElt.isStereotyped("MessageType_Signal") ||
                    subElt.isStereotyped("Participant") ||
                    subElt.isStereotyped("ServiceContract") ||
                    subElt.isStereotyped("ServiceInterface_Class") ||
                    subElt.isStereotyped("ServiceInterface_Interface") ||
                    subElt.isStereotyped("ServicesArchitecture"))
            {
                res.add(subElt);
            }
        }

        return res;
    }

    /**
     * Compares names only, against Modelio's predefined boolean, char, integer, double, date and
     * string types, so any type whose name matches one of them counts as a base type.
     */
    public static boolean isBaseType(IGeneralClass type)
    {
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        if (type.getName().equals(model.getUmlTypes().getBOOLEAN().getName()) ||
                type.getName().equals(model.getUmlTypes().getCHAR().getName()) ||
                type.getName().equals(model.getUmlTypes().getINTEGER().getName()) ||
                type.getName().equals(model.getUmlTypes().getDOUBLE().getName()) ||
                type.getName().equals(model.getUmlTypes().getDATE().getName()) ||
                type.getName().equals(model.getUmlTypes().getSTRING().getName()))
            return true;
        else
            return false;

    }

    /**
     * Returns the content of the first descriptor note whose note type name equals type. If no
     * note matches, it returns an empty string.
     */
    public static String getNoteContent(String type, IModelElement _element)
    {
        ObList<INote> descriptorElements = _element.getDescriptor(); // Get all the decriptor of _element
        Iterator<INote> itChildren = descriptorElements.iterator();

        while (itChildren.hasNext())
        {
            INote descriptor = itChildren.next(); // Take a descriptor
            INoteType noteType = descriptor.getModel(); // Get the type of the descriptor
            if (noteType.getName().equals(type))
            {
                return descriptor.getContent();
            } // If the Descriptor is type it returns its content
        }
        return "";
    }

    /**
     * Writes content into every descriptor note of that type, not just the first. A note is
     * created only when none exists. If the note type is not found, the stack trace is printed and
     * nothing is created.
     */
    public static void setNoteContent(String type, String content, IModelElement _element)
    {
        ObList<INote> descriptorElements = _element.getDescriptor(); // Get all the decriptor of _element
        Iterator<INote> itChildren = descriptorElements.iterator();
        boolean find = false;

        while (itChildren.hasNext())
        {
            INote descriptor = itChildren.next(); // Take a descriptor
            INoteType noteType = descriptor.getModel(); // Get the type of the descriptor
            if (noteType.getName().equals(type))
            {
                descriptor.setContent(content);
                find = true;
            } // If the Descriptor is type it set content

        }
        if (find == false)
        {
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try
            {
                model.createNote(type, _element, content);
            }
            catch (NoteTypeNotFoundException e)
            {
                e.printStackTrace();
            } // Creation of the descriptor
        }
    }

    /**
     * Returns the first parameter of the first tag whose definition is named tagtype. It returns
     * an empty string when there is no such tag or when the tag has no parameter.
     */
    public static String getTaggedValue(String tagtype, IModelElement _element)
    {
        ObList<ITaggedValue> tagElements = _element.getTag(); // Get all the tags of _element
        Iterator<ITaggedValue> itChildren = tagElements.iterator();

        while (itChildren.hasNext())
        {
            ITaggedValue tag = itChildren.next(); // Take a tag
            ITagType type = tag.getDefinition(); // Get the type of the tag
            String tagname = type.getName();
            if (tagname.equals(tagtype))
            {
                ObList<ITagParameter> actualElements = tag.getActual();
                if (actualElements.size() == 0)
                {
                    return "";
                }
                ITagParameter tagParam = actualElements.get(0);
                return tagParam.getValue();
            } // If the tag is equals to tagtype

        }
        return "";

    }

    /**
     * Sets the first parameter of every tag named name to values, creating that parameter when a
     * tag has none; any further parameters are kept. With no such tag, it creates the tag and one
     * parameter holding values.
     */
    public static void addValue(String name, String values, IModelElement _element)
    {
        boolean exist = false;
        ObList<ITaggedValue> tagElements = _element.getTag(); // Get all the tags of _element
        Iterator<ITaggedValue> itChildren = tagElements.iterator();

        while (itChildren.hasNext())
        {
            ITaggedValue tag = itChildren.next(); // Take a tag
            ITagType type = tag.getDefinition(); // Get the type of the tag
            String tagname = type.getName();
            if (tagname.equals(name))
            {
                exist = true;
                ObList<ITagParameter> actualElements = tag.getActual();
                if (actualElements.size() == 0)
                {
                    Modelio.getInstance().getModelingSession().getModel()
                            .createTagParameter(values, tag);
                }
                else
                {
                    ITagParameter tagParam = actualElements.get(0);
                    tagParam.setValue(values);
                }
            }
        }
        if (exist == false)
        {
            IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
            try
            {
                ITaggedValue taggedValue = model.createTaggedValue(name, _element);
                ITagParameter param = model.createTagParameter();
                param.setValue(values);
                taggedValue.addActual(param);
            }
            catch (TagTypeNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs in its own "setStereotype" transaction. It commits after adding the stereotype, or
     * rolls back when the stereotype is not found for element_class, so a failure leaves the model
     * as it was.
     */
    public static void setStereotype(Class element_class, String stereotype, IModelElement _element)
    {
        ITransaction tr = Modelio.getInstance().getModelingSession()
                .createTransaction("setStereotype");
        try
        {
            IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions()
                    .getStereotype(element_class, stereotype);
            _element.addExtension(ster);
            Modelio.getInstance().getModelingSession().commit(tr);
        }
        catch (StereotypeNotFoundException e)
        {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }
    }

    /**
     * For each association end in element's parts, collects the owners of that association's other
     * ends. A classifier reached through several associations appears several times.
     */
    public static Vector<IClassifier> getAssociedClass(IClass element)
    {
        Vector<IClassifier> associed = new Vector<IClassifier>();
        getAssocied(element, associed);
        return associed;
    }

    public static void createElementImport(INameSpace source, INameSpace destination)
    {
        Modelio
                .getInstance()
                .getModelingSession()
                .getModel()
                .createElementImport(source, destination);
    }

    /**
     * Finds an XSDRoot class by following associations from XSDComplexType classes. It returns
     * null when none is reachable; the result is cast to IClass.
     */
    public static IClass getXSDRoot(IModelElement element)
    {
        Vector<IModelElement> visited = new Vector<IModelElement>();

        return (IClass) getXSDRootRec(element, visited);
    }

    /**
     * Climbs owners until it reaches an element stereotyped "wsdl". An operation goes to its
     * owner, a parameter to its composing operation, an attribute to its owner and a port to its
     * internal owner. It returns null at the top of the tree or for any other kind of element.
     */
    public static IModelElement getWSDLRoot(IModelElement element)
    {
        if (element.isStereotyped("wsdl"))
        {
            return element;
        }

        if (element instanceof IModelTree)
        {
            IModelElement treeOwner = ((IModelTree) element).getOwner();
            return treeOwner == null ? null : getWSDLRoot(treeOwner);
        }

        if (element instanceof IOperation)
        {
            return getWSDLRoot(((IOperation) element).getOwner());
        }

        if (element instanceof IParameter)
        {
            return getWSDLRoot(((IParameter) element).getComposed());
        }

        if (element instanceof IAttribute)
        {
            return getWSDLRoot(((IAttribute) element).getOwner());
        }

        if (element instanceof IPort)
        {
            return getWSDLRoot(((IPort) element).getInternalOwner());
        }

        return null;
    }

    /**
     * Collects the interfaces reached through internal-structure instances stereotyped
     * LogicalServiceAccess, keeping only port bases stereotyped LogicalService.
     */
    public static Vector<IInterface> getComponentServices(IComponent owner)
    {
        Vector<IInterface> res = new Vector<IInterface>();

        for (IBindableInstance bis : owner.getInternalStructure())
        {
            if (bis.isStereotyped("LogicalServiceAccess"))
            {
                IPort port = (IPort) bis;

                IModelElement target = port.getBase();

                if (target != null && target.isStereotyped("LogicalService"))
                {
                    res.add((IInterface) target);
                }
            }
        }

        return res;
    }

    /**
     * For each operation, collects the types of its in/out parameters and of its return parameter
     * when they are stereotyped LogicalMessage. A message used several times is listed several
     * times.
     */
    public static Vector<IClass> getServiceMessages(IInterface owner)
    {
        Vector<IClass> res = new Vector<IClass>();

        for (IFeature feat : owner.getPart())
        {
            if (feat instanceof IOperation)
            {
                IOperation oper = (IOperation) feat;

                for (IParameter param : oper.getIO())
                {
                    IGeneralClass message = param.getType();

                    if (message != null && message.isStereotyped("LogicalMessage"))
                    {
                        res.add((IClass) message);
                    }
                }

                IParameter param = oper.getReturn();

                if (param != null)
                {
                    IGeneralClass message = param.getType();

                    if (message != null && message.isStereotyped("LogicalMessage"))
                    {
                        res.add((IClass) message);
                    }
                }
            }
        }

        return res;
    }

    /**
     * Works the other way from getComponentServices: it returns the internal owner of each
     * LogicalServiceAccess port that represents this interface.
     */
    public static Vector<IComponent> getServiceComponents(IInterface owner)
    {
        Vector<IComponent> res = new Vector<IComponent>();

        for (IInstance instance : owner.getRepresenting())
        {
            if (instance.isStereotyped("LogicalServiceAccess"))
            {
                IClassifier component = ((IPort) instance).getInternalOwner();

                res.add((IComponent) component);
            }
        }

        return res;
    }

    /**
     * For each parameter typed by owner, it takes the operation composing it, or else the
     * operation it is the return of. It keeps that operation's owner when the owner is stereotyped
     * LogicalService.
     */
    public static Vector<IInterface> getMessageServices(IClass owner)
    {
        Vector<IInterface> res = new Vector<IInterface>();

        for (IParameter param : owner.getOccurence())
        {
            IOperation oper = param.getComposed();

            if (oper == null)
            {
                oper = param.getReturned();
            }

            IClassifier service = oper.getOwner();

            if (service != null && service.isStereotyped("LogicalService"))
            {
                res.add((IInterface) oper.getOwner());
            }
        }

        return res;
    }

    /**
     * Removes every stereotype, adds the requested one, then adds the old ones back from old_ster,
     * so the new stereotype comes first in the extension list. If the stereotype is not found, the
     * stack trace is printed and the old stereotypes are still added back.
     */
    public static void setStereotypeFirst(Class< ? extends IElement> element_class,
            String stereotype, IModelElement element)
    {
        ObList<IStereotype> old_ster = element.getExtension();

        for (IStereotype ster : old_ster)
        {
            element.removeExtension(ster);
        }

        try
        {
            IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions()
                    .getStereotype(element_class, stereotype);
            element.addExtension(ster);
        }
        catch (StereotypeNotFoundException e)
        {
            e.printStackTrace();
        }

        for (IStereotype ster : old_ster)
        {
            element.addExtension(ster);
        }
    }

    /**
     * Helper for getAssociedClass. It appends to the caller's vector instead of returning a new
     * one.
     */
    private static void getAssocied(IClassifier element, Vector<IClassifier> associed)
    {
        for (IFeature feat : element.getPart())
        {
            if (feat instanceof IAssociationEnd)
            {
                IAssociationEnd end = (IAssociationEnd) feat;
                IAssociation association = end.getRelated();
                for (IAssociationEnd end_s : association.getConnection())
                {
                    if (!end_s.equals(end))
                    {
                        associed.add(end_s.getOwner());
                    }
                }
            }
        }
    }

    /**
     * Searches depth-first. visited records every element already entered, so association cycles
     * between complex types end instead of recursing forever. An element that is neither XSDRoot
     * nor XSDComplexType ends its branch with null. The first root found, in association order, is
     * returned.
     */
    private static IModelElement getXSDRootRec(IModelElement element,
            Vector<IModelElement> visited)
    {
        if (visited.contains(element))
        {
            return null;
        }

        visited.add(element);

        if (element.isStereotyped("XSDRoot"))
        {
            return element;
        }

        if (element.isStereotyped("XSDComplexType"))
        {
            for (IFeature feat : ((IClass) element).getPart())
            {
                if (feat instanceof IAssociationEnd)
                {
                    IAssociation assoc = ((IAssociationEnd) feat).getRelated();

                    for (IAssociationEnd end : assoc.getConnection())
                    {
                        // Skips the end that is the starting feature itself by comparing
                        // identifiers, so only the opposite ends are followed.
                        if (!end.getIdentifier().equals(feat.getIdentifier()))
                        {
                            IClassifier owner = end.getOwner();

                            if (owner instanceof IClass)
                            {
                                IModelElement res = getXSDRootRec(owner, visited);

                                if (res != null)
                                {
                                    return res;
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            return null;
        }

        return null;
    }

    /**
     * Uses the presence of a tag as a boolean, with no parameter set. With add true, it makes sure
     * a tag named tagName exists, creating one if needed. With add false, it deletes only the
     * first such tag. It returns that tag, the deleted one, or null when removing a tag that is
     * absent.
     */
    public static ITaggedValue setProperty(IModelElement element, String tagName, boolean add)
            throws TagTypeNotFoundException
    {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IUmlModel model = session.getModel();
        ITaggedValue tag;

        tag = getFirstTaggedValue(element, tagName);

        if (!add)
        {
            if (tag != null)
                model.deleteElement(tag);
        }
        else
        {
            if (tag == null)
                tag = model.createTaggedValue(tagName, element);
        }

        return tag;
    }

    /**
     * Tags without a definition are skipped. The tag == null test in the loop condition stops the
     * scan at the first match. It returns null when no tag has that name.
     */
    public static ITaggedValue getFirstTaggedValue(IModelElement element, String tagName)
    {
        ITaggedValue tag = null;
        ObList<ITaggedValue> tags = element.getTag();

        for (int i = 0; (i < tags.size()) && (tag == null); i++)
        {
            ITaggedValue localTag = tags.get(i);
            if (localTag.getDefinition() != null)
            {
                if (localTag.getDefinition().getName().contentEquals(tagName))
                {
                    tag = localTag;
                }
            }
        }
        return tag;
    }

    public static boolean hasProperty(IModelElement element, String tagName)
    {
        if (getFirstTaggedValue(element, tagName) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the first parameter of the first matching tag. It returns an empty string when the
     * tag is missing or has no parameter.
     */
    public static String getProperty(IModelElement element, String tagName)
    {
        ITaggedValue tag;
        tag = getFirstTaggedValue(element, tagName);

        String value = "";

        if (tag != null)
        {
            if (tag.getActual().size() > 0)
                value = tag.getActual().get(0).getValue();
        }
        else
        {
            value = "";
        }

        return value;
    }

    /**
     * An empty value means remove, so the first matching tag is deleted. A non-empty value creates
     * the tag if needed, then sets or creates its first parameter and removes all later ones.
     * Example: a tag holding "a","b","c" set to "x" ends holding only "x".
     */
    public static ITaggedValue setProperty(IModelElement element, String tagName, String value)
            throws TagTypeNotFoundException
    {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IUmlModel model = session.getModel();
        ITaggedValue tag;

        tag = getFirstTaggedValue(element, tagName);

        if (!value.contentEquals(""))
        {
            if (tag == null)
                tag = model.createTaggedValue(tagName, element);

            if (tag.getActual().size() == 0)
            {
                model.createTagParameter(value, tag);
            }
            else
            {
                tag.getActual().get(0).setValue(value);
            }

            // keep only the first parameter
            int nb = tag.getActual().size();
            // Removing from the last index down to 1 keeps the indices of the parameters still to
            // be removed valid.
            for (int i = nb - 1; i > 0; i--)
            {
                tag.removeActual((tag.getActual().get(i)));
            }

        }
        else if (tag != null)
        {
            model.deleteElement(tag);
        }
        return tag;
    }

}
