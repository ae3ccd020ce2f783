/*
 * Imports a requirement tree from XML into the modeling session as a SAX handler, placing it under
 * the container the user selected. startDocument first takes a snapshot of the existing tree: its
 * dependencies, and a map from each depth to the elements found at that depth. It then asks the
 * user whether to merge or replace. startElement walks the XML and, at each element, reuses an
 * existing element with the same name at the same depth or creates a new one. The open elements
 * sit on the currentDepth stack, so each child, dependency, description and property value
 * attaches to the element on top. Text is gathered in buffer and written when a Description tag
 * ends, and endDocument applies the recorded property sets and values last.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidPathException;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Every model change is committed in its own transaction taken from Modelio.getInstance(), so a
 * tag that fails leaves the changes made for earlier tags in place.
 */
public class XMLSaxParser_Requirement extends DefaultHandler {

    /**
     * True until the first RequirementContainer tag, which stands for the selected element itself
     * rather than a new one.
     */
    private boolean onHiddenRoot = true;
    /**
     * True until the second RequirementContainer tag, the imported root, which is matched against
     * the selected element's direct children.
     */
    private boolean onRoot = true;
    /**
     * Depth of the XML tag being read, used as the key into TreeLevel; it is raised on each
     * matched or created element and lowered on each Requirement or RequirementContainer end tag.
     */
    private int currentLevel;
    /**
     * Counts PropertySet tags read so far, giving the position in propertySets that the next tag
     * maps to.
     */
    private int iteration_property;
    /**
     * User's answer from the merge/replace dialog; both flags stay false when the dialog is not
     * confirmed with button 0.
     */
    private boolean merge;
    private boolean replace;
    /**
     * XML ID to model element, for both created and reused elements.
     */
    private Map<String, IModelElement> elementList;
    /**
     * Stack of currently open model elements; its top is the parent for new children and the owner
     * of dependencies, descriptions and property values.
     */
    private Stack<IModelElement> currentDepth;
    private myDependency dep;
    /**
     * Accumulates character data; characters appends only when it is non-null, and many start tags
     * replace it with an empty buffer.
     */
    private StringBuffer buffer;
    private Stack<IModelElement> initialTree;
    private IModelElement existingElement;
    /**
     * PropertySet ID from the XML, without its first three characters, to the session property set
     * at the same position.
     */
    private Map<String, IModelElement> property_id;
    private ObList<IPropertySet> propertySets;
    private IModelElement selectedElement;
    private IModelElement lastElement;
    /**
     * Depth to the existing elements at that depth; level 0 holds the selected container only.
     */
    private Map<Integer, List<IModelElement>> TreeLevel;
    private Stack<String> path;
    private Stack<String> pathImport;
    /**
     * Model identifier to the XML ID that was mapped onto that element.
     */
    private Map<String, String> diffId;
    /**
     * Element to the PropertySetID attribute read on its tag, which may be null.
     */
    private Map<IModelElement, String> element_id;
    /**
     * Element to its property values in XML order, applied in endDocument.
     */
    private Map<IModelElement, String[]> propertyValue_element;
    /**
     * Property values read since the last flush, waiting to be attached to an element.
     */
    private Stack<String> PropertyValues;

    /**
     * Only the selected element is kept here; all other state is set up in startDocument, which
     * casts it to a requirement container.
     */
    public XMLSaxParser_Requirement(IElement element) {
        selectedElement = (IModelElement) element;
    }

    /**
     * Receive notification of the beginning of the document.
     */
    @Override
    public void startDocument() throws SAXException {

        Modelio.out.println("Import of the requirements are started");

        // Every structure is reset here, so all state belongs to a single parse.
        elementList = new HashMap<>();
        dep = new myDependency();
        currentDepth = new Stack<>();
        initialTree = new Stack<>();
        path = new Stack<>();
        pathImport = new Stack<>();
        currentLevel = 0;
        existingElement = null;
        diffId = new HashMap<>();
        property_id = new HashMap<>();
        propertyValue_element = new HashMap<>();
        element_id = new HashMap<>();
        propertySets = new ObList<>();
        iteration_property = 0;
        PropertyValues = new Stack<>();

        /**
         * Add dependencies of the existing tree
         **/

        IRequirementContainer rootDictionary = (IRequirementContainer) selectedElement;
        // Walks the existing tree in pre-order, gathering each element's dependencies into dep and
        // adding each element to initialTree with a slash-ended path string in path.
        if (rootDictionary != null) {
            getTreeDependencies(rootDictionary);
            path.add(new StringBuilder(String.valueOf(rootDictionary.getName())).append("/").toString());
            initialTree.add(rootDictionary);

            ObList<IRequirementElement> rootChilds = rootDictionary.getOwned();

            if (rootChilds.size() > 0) {
                for (IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirementContainer) {
                        dictionaryTree((IRequirementContainer) child);
                    } else if (child instanceof IRequirement) {
                        getTreeDependencies(child);
                        path.add(new StringBuilder(path.lastElement()).append(child.getName()).append("/").toString());
                        initialTree.add(child);
                    }
                }
            }
        }
        // The merge/replace answer given here stays in merge and replace until rootNameExist asks
        // again.
        processTheRoot();

        // Level 0 holds only the selected container, and listTheChild adds deeper levels. For a
        // container holding folder F and requirement R, where F holds requirement S, level 1 is
        // [F, R] and level 2 is [S].
        TreeLevel = new HashMap<>();
        int level = 0;
        List<IModelElement> l = new ArrayList<>();
        IRequirementContainer requirementElement = (IRequirementContainer) selectedElement;
        TreeLevel.put(level, l);
        TreeLevel.get(level).add(requirementElement);
        ObList<IRequirementElement> childT = requirementElement.getOwned();
        level++;
        listTheChild(childT, level);
        // Fetched last, because PropertySet tags are paired with this list by position.
        propertySets = Modelio.getInstance().getModelingSession().getRequirementModel().getPropertySets();

    }

    /**
     * Fill the {@link myDependency} structure for a given element
     *
     * @param element - an element for which we retrieve the dependencies
     */

    private void getTreeDependencies(IModelElement element) {
        // The three existing-dependency lists in dep stay parallel. Index i gives the name of the
        // first extension, the source and the destination identifier. Every dependency must have
        // Dependencies without an extension are skipped.
        ObList<IDependency> dependencies = element.getDependsOnDependency();

        for (IDependency dependency : dependencies) {
            if (dependency.getExtension().size() == 0) {
                continue;
            }
            // Only the first extension's name is kept, so a dependency with several stereotypes is
            // recorded under one of them.
            dep.existStereotype.add(dependency.getExtension().get(0).getName());
            dep.existSource.add(element);
            dep.existDestination.add(dependency.getDependsOn().getIdentifier());
        }
    }

    /**
     * Same pre-order walk as in startDocument, recursing into nested containers so that
     * requirements at any depth have their dependencies gathered.
     */
    private void dictionaryTree(IRequirementContainer dictionaryContainer) {

        if (dictionaryContainer != null) {
            getTreeDependencies(dictionaryContainer);
            path.add(new StringBuilder(path.lastElement()).append(dictionaryContainer.getName()).append("/")
                    .toString());
            initialTree.add(dictionaryContainer);

            ObList<IRequirementElement> rootChilds = dictionaryContainer.getOwned();

            if (rootChilds.size() > 0) {
                for (IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirement) {
                        getTreeDependencies(child);
                        path.add(new StringBuilder(path.lastElement()).append(child.getName()).append("/").toString());
                        initialTree.add(child);
                    } else if (child instanceof IRequirementContainer) {
                        dictionaryTree((IRequirementContainer) child);
                    }
                }
            }
        }
    }


    /**
     * Receive notification of the start of an element.
     */
    @Override
    public void startElement(String uri, String localName, String element, Attributes attributes) throws SAXException {

        // Containers are handled in three cases by order of appearance: the first stands for the
        // selected element, the second is matched among the selected element's children, and each
        // later one is matched among the children of the element on top of currentDepth.
        if (element.equals("RequirementContainer")) {

            /**
             *  When OnHidden Root , the RootElement it is the one selected by the user
             */
            if (onHiddenRoot) {
                attributes.getValue("Name");
                // Container IDs lose their first three characters before being used as keys, so
                // "abc12" becomes "12"; Requirement IDs below are kept whole.
                String iddest = attributes.getValue("ID").substring(3);
                existingElement = selectedElement;
                pathImport.add(new StringBuilder(String.valueOf(existingElement.getName())).append("/").toString());
                currentDepth.add(existingElement); //Current depth contains the parent Element of Child
                elementList.put(iddest, existingElement);
                diffId.put(existingElement.getIdentifier(), iddest);
                // currentLevel becomes 1, so the next container is looked up in TreeLevel level 1,
                // the selected element's children.
                currentLevel++;

                onHiddenRoot = false;
                lastElement = currentDepth.lastElement();

            } else if (onRoot && !onHiddenRoot) {

                // Values read since the previous element tag belong to lastElement, the element
                // opened before this one. Vector.copyInto keeps their XML order, which endDocument
                // relies on.
                if (PropertyValues.size() != 0) {
                    String stack[] = new String[PropertyValues.size()];
                    PropertyValues.copyInto(stack);
                    propertyValue_element.put(lastElement, stack);
                    PropertyValues.clear();
                }
                String name = attributes.getValue("Name");
                String iddest = attributes.getValue("ID").substring(3);

                pathImport.add(name);

                /**
                 * Determine whether root element exists in the current tree
                 *
                 */
                if (!rootNameExist(name, "RequirementContainer")) {
                    existingElement = selectedElement;
                    // If the stereotype lookup fails, createDictionary pushes nothing, so the
                    // PropertySetID below is recorded against whatever is already on top of
                    // currentDepth.
                    createDictionary(name, iddest, (IRequirementContainer) selectedElement, "requirement_container");
                    buffer = new StringBuffer();
                } else {
                    // The imported root maps onto the matching child found by rootNameExist, which
                    // a replace empties first. existingElement is left at that child for the
                    // diffId entry below.
                    if (replace) {
                        replaceRootRequirementContainer(iddest);
                        buffer = new StringBuffer();
                    }
                    if (merge) {
                        currentDepth.push(existingElement);
                        elementList.put(iddest, existingElement);
                        buffer = new StringBuffer();
                    }
                    // With neither option chosen, the matched child is still reused as the parent
                    // of what follows, with no deletion.
                    if (!replace && !merge) {
                        currentDepth.push(existingElement);
                        elementList.put(iddest, existingElement);
                    }
                    diffId.put(existingElement.getIdentifier(), iddest);
                }
                currentLevel++;
                onRoot = false;
                // PropertySetID may be absent; the null then stored is skipped in endDocument.
                String propertySet = attributes.getValue("PropertySetID");
                element_id.put(currentDepth.lastElement(), propertySet);
                lastElement = currentDepth.lastElement();

            } else if (!onRoot && !onHiddenRoot) {

                if (PropertyValues.size() != 0) {
                    String stack[] = new String[PropertyValues.size()];
                    PropertyValues.copyInto(stack);
                    propertyValue_element.put(lastElement, stack);
                    PropertyValues.clear();
                }

                String name = attributes.getValue("Name");
                String iddest = attributes.getValue("ID").substring(3);

                IRequirementElement parentElement = getParentElement();
                pathImport.add(name);

                // Only a container can take children. Under a requirement nothing is created or
                // pushed, yet the name still goes onto pathImport.
                if (parentElement instanceof IRequirementContainer) {

                    // On a match, elementNameExist leaves the found element in existingElement,
                    // which the else branch reuses without asking the user.
                    if (!elementNameExist(name, "RequirementContainer")) {
                        createDictionary(name, iddest, (IRequirementContainer) parentElement, "requirement_container");
                        buffer = new StringBuffer();
                    } else {
                        currentDepth.add(existingElement);
                        elementList.put(iddest, existingElement);
                        diffId.put(existingElement.getIdentifier(), iddest);
                    }
                    currentLevel++;
                }
                String propertySet = attributes.getValue("PropertySetID");
                element_id.put(currentDepth.lastElement(), propertySet);
                lastElement = currentDepth.lastElement();
            }
        } else if (element.equals("Requirement")) {
            if (PropertyValues.size() != 0) {
                String stack[] = new String[PropertyValues.size()];
                PropertyValues.copyInto(stack);
                propertyValue_element.put(lastElement, stack);
                PropertyValues.clear();
            }

            String name = attributes.getValue("Name");
            String iddest = attributes.getValue("ID");
            IRequirementElement parentElement = getParentElement();
            pathImport.add(name);

            if (parentElement instanceof IRequirementContainer) {

                if (!elementNameExist(name, "Requirement")) {
                    createTerm(name, iddest, (IRequirementContainer) parentElement, "requirement");
                    buffer = new StringBuffer();

                } else {
                    currentDepth.add(existingElement);
                    elementList.put(iddest, existingElement);
                    diffId.put(existingElement.getIdentifier(), iddest);
                }

                currentLevel++;
            }
            String propertySet = attributes.getValue("PropertySetID");
            element_id.put(currentDepth.lastElement(), propertySet);
            lastElement = currentDepth.lastElement();

        } else if (element.equals("trace") || element.equals("part") || element.equals("derive")
                || element.equals("satisfy") || element.equals("verify") || element.equals("refine")
                || element.equals("+influence") || element.equals("-influence") || element.equals("measure")
                || element.equals("guarantee") || element.equals("assigned") || element.equals("implement")
                || element.equals("refers") || element.equals("related")) {
            String iddest = attributes.getValue("DestinationID");
            IRequirementElement parentElement = getParentElement();
            dependencyTarget(element, parentElement, iddest);
            buffer = new StringBuffer();


        } else if (element.equals("Description")) {
            // A fresh buffer makes the description hold only text read after this tag.
            buffer = new StringBuffer();

        } else if (element.equals("PropertySet")) {
            // PropertySet tags pair with the session's property sets by position, the n-th tag
            // mapping to the n-th set, so the XML must list them in the session's order.
            String value = attributes.getValue("ID").substring(3);
            property_id.put(value, propertySets.get(iteration_property));
            iteration_property++;
        } else if (element.equals("PropertyValue")) {
            // Values wait in PropertyValues until the next Requirement or RequirementContainer tag
            // starts or ends, or the document ends.
            String iddest = attributes.getValue("Value");
            PropertyValues.add(iddest);

        }
    }


    /**
     * Deletes every child of existingElement, the container to replace, in one transaction, then
     * maps iddest to the container and pushes it. processTheRoot calls this on the selected
     * container before any XML element is read, so "" becomes a key and the container sits at the
     * bottom of currentDepth.
     */
    private void replaceRootRequirementContainer(String iddest) {

        /**
         * Delete all the children of the container to replace
         */
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));

        try {
            IRequirementContainer root = (IRequirementContainer) existingElement;
            ObList<IRequirementElement> requirementElements = root.getOwned();

            // Each owned element is deleted through the requirement model within the one
            // transaction opened above.
            for (IRequirementElement requirementElement : requirementElements) {
                session.getRequirementModel().deleteElement(requirementElement);
            }
            session.commit(transaction);
            existingElement = root;
            currentDepth.push(root);
            elementList.put(iddest, root);
            // Clearing transaction after commit, or on InvalidPathException, keeps finally from
            // rolling back. Any other exception leaves it set, so the deletions are rolled back.
            transaction = null;
        } catch (InvalidPathException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    private void mergeReplaceBox(String name) {
        /**
         * Open to the user the possibility to choose
         * Replace or Merge the root select with  the selected root
         */

        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(parentShell, name);
        int clickedButton = mergeReplaceImportBox.open();

        // Only button 0 applies the dialog's choice; any other result keeps the previous merge and
        // replace values.
        if (clickedButton == 0) {
            merge = mergeReplaceImportBox.merge;
            replace = mergeReplaceImportBox.replace;
        }
    }

    /**
     * Record a dependency to be created
     *
     * @param name        the name of the element
     * @param source      the source of the dependency -> Element
     * @param destination the destination of the dependency -> original ID
     */

    private void dependencyTarget(String name, IRequirementElement source, String destination) {
        // The three lists stay parallel: index i of elements, stereotypes and values describes one
        // pending dependency.
        dep.elements.add(source);
        dep.stereotypes.add(name);
        dep.values.add(destination);
    }

    private IRequirementElement getParentElement() {
        // Vector.lastElement throws NoSuchElementException when currentDepth is empty, and the
        // cast requires the top to be a requirement element.
        return (IRequirementElement) currentDepth.lastElement();
    }

    /**
     * Receive notification of the end of an element.
     */
    @Override
    public void endElement(String uri, String localName, String element) throws SAXException {
        if (element.equals("RequirementContainer") || element.equals("Requirement")) {

            // On an end tag, pending values go to the element being closed, the top of
            // currentDepth, rather than to lastElement.
            if (PropertyValues.size() != 0) {
                String stack[] = new String[PropertyValues.size()];
                PropertyValues.copyInto(stack);
                propertyValue_element.put(currentDepth.lastElement(), stack);
                PropertyValues.clear();
            }

            // The pop is guarded against an empty stack, but currentLevel is lowered in every
            // case.
            if (currentDepth.size() != 0) {
                currentDepth.pop();
            }
            currentLevel--;

        } else if (element.equals("Description")) {
            if (currentDepth.size() > 0) {
                IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));

                try {
                    IModelElement descriptedElement = currentDepth.lastElement();

                    // Only containers and requirements take the text, which is everything buffer
                    // gathered since the Description start tag.
                    if (descriptedElement instanceof IRequirementContainer) {
                        ((IRequirementContainer) descriptedElement).setText(buffer.toString());
                    } else if (descriptedElement instanceof IRequirement) {
                        ((IRequirement) descriptedElement).setText(buffer.toString());
                    }
                    session.commit(transaction);
                    // Cleared after commit, or on InvalidTransactionException, so finally rolls
                    // back only on other exceptions.
                    transaction = null;
                } catch (InvalidTransactionException e) {
                    transaction = null;
                } finally {
                    if (transaction != null) {
                        session.rollback(transaction);
                    }
                }
            }
        }
    }

    /**
     * Create a RequirementContainer in the base Modelio
     *
     * @param name        the  name of the element to be created
     * @param value       the xmlID of the element
     * @param parent      the parent Element
     * @param stereotypeN the name of the Stereotype to be applied
     */

    private void createDictionary(String name, String value, IRequirementContainer parent, String stereotypeN) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            // The stereotype is looked up before any transaction opens. A missing stereotype skips
            // creation entirely, so nothing is pushed and elementList gets no entry.
            IStereotype stereotype = session.getMetamodelExtensions().getStereotype(IRequirementContainer.class,
                    stereotypeN);
            ITransaction transaction = session.createTransaction(Messages
                    .getString("Command.CreateDictionary.Transaction"));

            try {
                IRequirementContainer subDictionary = session.getRequirementModel().createRequirementContainer();
                subDictionary.setName(name);
                subDictionary.addExtension(stereotype);
                parent.addOwned(subDictionary);
                session.commit(transaction);
                // Pushed and mapped only after the commit succeeds, so a failed transaction leaves
                // currentDepth and elementList unchanged.
                currentDepth.push(subDictionary);
                elementList.put(value, subDictionary);
                transaction = null;
            } catch (InvalidTransactionException e) {
                transaction = null;
            } finally {
                if (transaction != null) {
                    session.rollback(transaction);
                }
            }
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
        }
    }


    /**
     * Create a Requirement in the base Modelio
     *
     * @param name        the  name of the element to be created
     * @param value       the xmlID of the element
     * @param parent      the parent Element
     * @param stereotypeN the name of the Stereotype to be applied
     */

    private void createTerm(String name, String value, IRequirementContainer parent, String stereotypeN) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            // Same steps as createDictionary, but for a requirement: the stereotype is looked up
            // on the IRequirement metaclass, and the new element is pushed only after a successful
            // commit.
            IStereotype stereotype = session.getMetamodelExtensions().getStereotype(IRequirement.class, stereotypeN);
            ITransaction transaction = session.createTransaction(Messages
                    .getString("Command.CreateDictionary.Transaction"));

            try {
                IRequirement term = session.getRequirementModel().createRequirement();
                term.setName(name);
                term.addExtension(stereotype);
                parent.addOwned(term);
                session.commit(transaction);
                currentDepth.push(term);
                elementList.put(value, term);
                transaction = null;
            } catch (InvalidTransactionException e) {
                transaction = null;
            } finally {
                if (transaction != null) {
                    session.rollback(transaction);
                }
            }
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
        }
    }

    /**
     * Receive notification of character data inside an element.
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        // Text before the first buffer reset is dropped. SAX may split one text run over several
        // calls, which append in order.
        if (buffer != null) {
            String lecture = new String(ch, start, length);
            buffer.append(lecture);
        }
    }


    /**
     * Receive notification of the end of the document.
     */
    @Override
    public void endDocument() throws SAXException {
        /**
         * Store the pending property values, then apply the property sets and values
         */

        if (PropertyValues.size() != 0) {
            String stack[] = new String[PropertyValues.size()];
            PropertyValues.copyInto(stack);
            propertyValue_element.put(lastElement, stack);
            PropertyValues.clear();
        }

        // Only containers receive a property set. A PropertySetID on a requirement is ignored
        // here, and an ID with no matching PropertySet tag yields a null set.
        Iterator idIterator = element_id.keySet().iterator();

        while (idIterator.hasNext()) {
            IRequirementElement element = (IRequirementElement) idIterator.next();
            String xmlid = element_id.get(element);

            if (xmlid != null) {
                IPropertySet propertySet = (IPropertySet) property_id.get(xmlid);

                if (element instanceof IRequirementContainer) {
                    IModelingSession session = Modelio.getInstance().getModelingSession();
                    ITransaction transaction = session.createTransaction(Messages
                            .getString("Command.CreateDictionary.Transaction"));

                    try {
                        IRequirementContainer requirementContainer = (IRequirementContainer) element;
                        requirementContainer.setType(propertySet);
                        session.commit(transaction);
                        transaction = null;
                    } catch (InvalidTransactionException e) {
                        transaction = null;
                    } finally {
                        if (transaction != null) {
                            session.rollback(transaction);
                        }
                    }
                }
            }
        }

        // Values are applied by position: values[i] goes into the i-th value of the set, created
        // when the set does not hold it yet, and is keyed to the i-th property of the set. For
        // example, {"High","Open"} fill value 0 with property 0 and value 1 with property 1. The
        // property list must hold at least as many entries as there are strings.
        Iterator valueIterator = propertyValue_element.keySet().iterator();

        while (valueIterator.hasNext()) {
            IRequirementElement element = (IRequirementElement) valueIterator.next();
            String[] values = propertyValue_element.get(element);

            if (element instanceof IRequirementContainer) {
                IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session.createTransaction(Messages
                        .getString("Command.CreateDictionary.Transaction"));

                try {

                    IRequirementContainer requirementContainer = (IRequirementContainer) element;

                    // Containers without a type are skipped, and their values are dropped.
                    if (requirementContainer.getType() != null) {

                        IPropertySet propSet = requirementContainer.getType();
                        ObList<IProperty> properties = propSet.getOwned();
                        IPropertyValueSet valueSet = requirementContainer.getDefaultSet();

                        // A container without a default value set gets a new one bound as its
                        // default before values are written.
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setDefaultValued(requirementContainer);
                        }
                        // The value set is added to the property set each time, whether it was
                        // found or newly created.
                        propSet.addValueSet(valueSet);

                        int valueIndex = 0;

                        for (String Value : values) {
                            // Existing values are overwritten in place. For a set holding one
                            // value and values {"High","Open"}, value 0 is reused and value 1 is
                            // created.
                            IPropertyValue pv = valueIndex < valueSet.getValue().size() ? valueSet.getValue().get(valueIndex) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            pv.setValue(Value);
                            pv.setOwner(valueSet);
                            pv.setKey(properties.get(valueIndex));
                            valueIndex++;
                        }

                    }
                    session.commit(transaction);
                    transaction = null;
                } catch (InvalidTransactionException e) {
                    transaction = null;
                } finally {
                    if (transaction != null) {
                        session.rollback(transaction);
                    }
                }
            } else if (element instanceof IRequirement) {
                IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session.createTransaction(Messages
                        .getString("Command.CreateDictionary.Transaction"));

                try {

                    IRequirement requirement = (IRequirement) element;
                    IRequirementContainer requirementContainer = requirement.getOwner();

                    // For a requirement, the property set comes from its owning container's type,
                    // so a requirement in an untyped container gets no values.
                    if (requirementContainer.getType() != null) {
                        IPropertySet propSet = requirementContainer.getType();
                        ObList<IProperty> properties = propSet.getOwned();
                        IPropertyValueSet valueSet = requirement.getProperties();

                        // A requirement without a value set gets a new one owned by the
                        // requirement.
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setOwner(requirement);
                        }
                        propSet.addValueSet(valueSet);

                        int valueIndex = 0;

                        for (String Value : values) {
                            IPropertyValue pv = valueIndex < valueSet.getValue().size() ? valueSet.getValue().get(valueIndex) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            pv.setValue(Value);
                            pv.setOwner(valueSet);
                            pv.setKey(properties.get(valueIndex));
                            valueIndex++;
                        }
                    }
                    session.commit(transaction);
                    transaction = null;
                } catch (InvalidTransactionException e) {
                    transaction = null;
                } finally {
                    if (transaction != null) {
                        session.rollback(transaction);
                    }
                }
            }
        }
    }

    /**
     * Verify whether the name of imported Root element exists in the Modelio Tree
     *
     * @param name        the name of the element
     * @param elementType the type of the element -> RequirementContainer or Requirement
     * @return true if the Name there is an element with same name, otherwise false
     */

    private boolean rootNameExist(String name, String elementType) {
        boolean nameExist = false;

        // Levels exist from 0 to TreeLevel.size()-1. With levels 0 to 2 present, currentLevel 1 is
        // searched, while currentLevel 3 reports no match.
        if ((TreeLevel.size() - 1) >= currentLevel) {
            String nameFromXML = "";
            nameFromXML = name;
            List<IModelElement> atLevel = new ArrayList<>();
            atLevel = TreeLevel.get(currentLevel);

            // Unlike elementNameExist, any element at this level matches regardless of parent, and
            // a match opens the merge/replace dialog before returning.
            for (IModelElement candidate : atLevel) {

                if (elementType == "RequirementContainer") {

                    if (candidate instanceof IRequirementContainer) {

                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            existingElement = candidate;
                            mergeReplaceBox(name);
                            return nameExist;
                        }
                    }
                } else if (elementType == "Requirement") {

                    if (candidate instanceof IRequirement) {

                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            existingElement = candidate;
                            mergeReplaceBox(name);
                            return nameExist;
                        }
                    }
                }
            }
        }
        return nameExist;
    }

    private void processTheRoot() {
        /**
         * Open to the user the possibility to choose
         * Replace or Merge the root select with  the selected root
         */

        mergeReplaceBox(selectedElement.getName());
        // Replace empties the selected container before any tag is read. Merge, or no choice,
        // leaves it as it is.
        if (replace) {
            existingElement = selectedElement;
            replaceRootRequirementContainer("");
            buffer = new StringBuffer();
        }
    }

    /**
     * Verify whether an element with the same name exists at the current level of the Modelio Tree
     *
     * @param name        the name of the element
     * @param elementType the type of the element -> RequirementContainer or Requirement
     * @return true if there is an element with the same name, otherwise false
     */

    private boolean elementNameExist(String name, String elementType) {
        boolean nameExist = false;

        // Matches by name against the existing elements at the same depth that are children of
        // the current parent. The first match is reused instead of creating a new element.
        if ((TreeLevel.size() - 1) >= currentLevel) {
            String nameFromXML = "";
            nameFromXML = name;
            List<IModelElement> atLevel = new ArrayList<>();
            atLevel = TreeLevel.get(currentLevel);
            // siblings narrows the level list, which mixes the children of all containers at that
            // depth, down to the children of the current parent.
            ObList<IRequirementElement> siblings = ((IRequirementContainer) getParentElement()).getOwned();

            for (IModelElement candidate : atLevel) {
                if (!siblings.contains(candidate)) {
                    continue;
                }

                if (elementType == "RequirementContainer") {

                    if (candidate instanceof IRequirementContainer) {

                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            existingElement = candidate;
                            return nameExist;
                        }
                    }
                } else if (elementType == "Requirement") {

                    if (candidate instanceof IRequirement) {

                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            existingElement = candidate;
                            return nameExist;
                        }
                    }
                }
            }
        }
        return nameExist;
    }


    /**
     * Level contains all the elements of model on a certain level
     *
     * @param child the child taken from a RequirementElement
     * @param level the current level of the list
     */
    private void listTheChild(ObList<IRequirementElement> child, int level) {
        // A new list is offered on each call, but putIfAbsent keeps the first one for each level,
        // so all elements at one depth share one list.
        List<IModelElement> l = new ArrayList<>();

        for (IRequirementElement element : child) {

            if (element instanceof IRequirementContainer) {
                TreeLevel.putIfAbsent(level, l);
                TreeLevel.get(level).add(element);

                ObList<IRequirementElement> childs = ((IRequirementContainer) element).getOwned();

                if (child.size() > 0) {
                    // level is raised only for the recursive call and restored afterwards, so
                    // later siblings stay at this level.
                    level++;
                    listTheChild(childs, level);
                    level--;
                }

            } else if (element instanceof IRequirement) {
                TreeLevel.putIfAbsent(level, l);
                TreeLevel.get(level).add(element);
            }
        }
    }
}
