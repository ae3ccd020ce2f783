package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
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

public class XMLSaxParser_Goal extends DefaultHandler {
    /**
     * boolean to know on we are on the new hidden root (RequirementContainer). Because of XML format structure, we are on the level of the model
     */
    private boolean onHiddenRoot = true;
    /**
     * boolean to know on we are on the new root (GoalContainer). Because of XML format structure, we are under the hidden root
     */
    private boolean onRoot = true;
    /**
     * int indicating the depth of the parser on the Import XML. Used to find equivalent element with the same name on the same depth
     */
    private int currentLevel;
    /**
     * int indicating how many time "PropertySet" Tag has been seen by the parser
     */
    private int iteration_property;
    /**
     * boolean indicating the choice on "Merge" option button on dialog windown (choice merge/replace)
     */
    private boolean merge;
    /**
     * boolean indicating the choice on "Replace" option button on dialog windown (choice merge/replace)
     */
    private boolean replace;
    /**
     * Map associating the importFile ID (String key) to that element on the model (IRequirementElement value) which matches this ID
     */
    private Map<String, IModelElement> elementList;
    /**
     * Stack used during the import to put the current Element (Term or Dictionary) on the model in currentDepth.lastElement()
     */
    private Stack<IModelElement> currentDepth;
    /**
     * myDependency dep able to contain all the dependencies of the importFile in his stereotypes and values elements who contain respectively the stereotype as a String of a dependency,
     * the dependsOn identifier of these Dependency, their X source in elements element (where X is the index of the Dependency) and a link on all existed Dependencies through the Table
     * existStereotype, existSource and existDestination
     */
    private myDependency dep;
    /**
     * A generic StringBuffer used to parse all datas of the String who is read by the saxParser
     */
    private StringBuffer buffer;
    /**
     * Stack representing the target model tree where we want to import the information
     */
    private Stack<IModelElement> initialTree;
    /**
     * IRequirementElement who gonna match a unknown RequirementElement of the importFile and the selectedRequirementElement who is the current Root linked to the target
     */
    private IModelElement existingElement;
    /**
     * Map associating the id of the Property (String key) of the Import file to a PropertySet (IModelElement value) who is its equivalent in the current containerUnderImport target
     */
    private Map<String, IModelElement> property_id;
    /**
     * UML Tree : DefaultPropertySet that may be linked to the imported GoalContainers
     */
    private ObList<IPropertySet> propertySets;
    /**
     * Clicked element by the user on which he wants to import the XML File
     */
    private IModelElement selectedElement;
    /**
     * last element handled by the parser, receiving the pending property values
     */
    private IModelElement lastElement;
    /**
     * boolean to know on we are on the new hidden root (GoalRoot in the Model). Because of XML format structure, sometimes we are on the level of the model
     */
    private boolean hiddenRequirementRoot = true;
    /**
     * elements of the existing tree, grouped by their depth
     */
    private Map<Integer, List<IModelElement>> TreeLevel;
    private Stack<String> path;
    private Stack<String> pathImport;
    private Map<String, String> diffId;
    private Map<IModelElement, String> element_id;
    private Map<IModelElement, String[]> propertyValue_element;
    private Stack<String> PropertyValues;

    /**
     * @param element - the chosen element on the model
     */
    public XMLSaxParser_Goal(IElement element) {
        this.selectedElement = (IModelElement) element;
    }

    @Override
    public void startDocument() throws SAXException {
        Modelio.out.println("Import of the goals are started");
        this.elementList = new HashMap<String, IModelElement>();
        this.dep = new myDependency();
        this.currentDepth = new Stack<IModelElement>();
        this.initialTree = new Stack<IModelElement>();
        this.path = new Stack<String>();
        this.pathImport = new Stack<String>();
        this.currentLevel = 0;
        this.existingElement = null;
        this.diffId = new HashMap<String, String>();
        this.property_id = new HashMap<String, IModelElement>();
        this.propertyValue_element = new HashMap<IModelElement, String[]>();
        this.element_id = new HashMap<IModelElement, String>();
        this.propertySets = new ObList<IPropertySet>();
        this.iteration_property = 0;
        this.PropertyValues = new Stack<String>();

        // cast the chosen element in the good RequirementContainer class (can only be a RequirementContainer)
        IRequirementContainer rootDictionary = (IRequirementContainer) this.selectedElement;
        if (rootDictionary != null) {
            this.getTreeDependencies(rootDictionary);
            this.path.add(rootDictionary.getName() + "/");
            this.initialTree.add(rootDictionary);
            // get all children of the selected elements
            ObList<IRequirementElement> rootChilds = rootDictionary.getOwned();
            if (rootChilds.size() > 0) {
                for (IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirementContainer) {
                        this.dictionaryTree((IRequirementContainer) child);
                    } else if (child instanceof IRequirement) {
                        this.getTreeDependencies(child);
                        this.path.add(this.path.lastElement() + child.getName() + "/");
                        this.initialTree.add(child);
                    }
                }
            }
        }
        this.processTheRoot();
        this.TreeLevel = new HashMap<Integer, List<IModelElement>>();
        int level = 0;
        List<IModelElement> l = new ArrayList<IModelElement>();
        IRequirementContainer requirementElement = (IRequirementContainer) this.selectedElement;
        this.TreeLevel.put(level, l);
        this.TreeLevel.get(level).add(requirementElement);
        ObList<IRequirementElement> childT = requirementElement.getOwned();
        level = level + 1;
        listTheChild(childT, level);
        // get the DefaultPropertySet that maybe must be linked to the imported goalContainer
        this.propertySets = Modelio.getInstance().getModelingSession().getRequirementModel().getPropertySets();
    }

    /**
     * Method that get the dependencies of a model element and add them to a dependency object
     */
    private void getTreeDependencies(IModelElement element) {
        ObList<IDependency> dependencies = element.getDependsOnDependency();
        for (IDependency dependency : dependencies) {
            if (dependency.getExtension().size() == 0) {
                continue;
            }
            this.dep.existStereotype.add(dependency.getExtension().get(0).getName());
            this.dep.existSource.add(element);
            this.dep.existDestination.add(dependency.getDependsOn().getIdentifier());
        }
    }

    /**
     * functions who improve searching algorithm in the tree. Used when a deep container is find (Dictionary)
     */
    private void dictionaryTree(IRequirementContainer dictionaryContainer) {
        if (dictionaryContainer != null) {
            this.getTreeDependencies(dictionaryContainer);
            this.path.add(this.path.lastElement() + dictionaryContainer.getName() + "/");
            this.initialTree.add(dictionaryContainer);
            ObList<IRequirementElement> rootChilds = dictionaryContainer.getOwned();
            if (rootChilds.size() > 0) {
                for (IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirement) {
                        this.getTreeDependencies(child);
                        this.path.add(this.path.lastElement() + child.getName() + "/");
                        this.initialTree.add(child);
                    } else if (child instanceof IRequirementContainer) {
                        this.dictionaryTree((IRequirementContainer) child);
                    }
                }
            }
        }
    }

    @Override
    public void startElement(String uri, String localName, String element, Attributes attributes) throws SAXException {
        // Only the first RequirementContainer tag is handled; it stands for the model level and is
        // mapped onto the selected element instead of creating anything. Later
        // RequirementContainer tags are ignored because hiddenRequirementRoot stays false.
        if (element.equals("RequirementContainer")) {
            if (this.hiddenRequirementRoot) {
                String iddest;
                // The Name attribute is read but not used; the hidden root always takes the
                // selected element's name.
                attributes.getValue("Name");
                iddest = attributes.getValue("ID");
                this.existingElement = this.selectedElement;
                this.pathImport.add(this.existingElement.getName());
                this.currentDepth.add(this.existingElement);
                this.elementList.put(iddest, this.existingElement);
                // diffId maps a model identifier to the import ID, the reverse direction of
                // elementList.
                this.diffId.put(this.existingElement.getIdentifier(), iddest);
                this.currentLevel++;
                this.onHiddenRoot = false;
                this.lastElement = this.currentDepth.lastElement();
                this.hiddenRequirementRoot = false;
            }
        } else if (element.equals("GoalContainer")) {
            // The first GoalContainer after the hidden root is the top-level container.
            // rootNameExist may open the merge/replace dialog and change the merge and replace
            // flags before they are tested below.
            if (this.onRoot && !this.onHiddenRoot) {
                // Property values follow their element's start tag, so the values gathered so far
                // belong to the previous element. For example, Goal A with values "x" and "y"
                // followed by Goal B's start tag stores ["x","y"] for A.
                if (this.PropertyValues.size() != 0) {
                    String[] stack = new String[this.PropertyValues.size()];
                    this.PropertyValues.copyInto(stack);
                    this.propertyValue_element.put(this.lastElement, stack);
                    this.PropertyValues.clear();
                }
                String iddest;
                String source = attributes.getValue("Name");
                iddest = attributes.getValue("ID");
                this.pathImport.add(source);
                if (!this.rootNameExist(source, "GoalContainer")) {
                    this.existingElement = this.selectedElement;
                    // No top-level container with this name exists at level currentLevel, so a new
                    // goal_container is created under the selected element and pushed on
                    // currentDepth.
                    this.createDictionary(source, iddest, (IRequirementContainer) this.selectedElement, "goal_container");
                    this.buffer = new StringBuffer();
                } else {
                    if (this.replace) {
                        this.replaceRootRequirementContainer(iddest);
                        this.buffer = new StringBuffer();
                    }
                    if (this.merge) {
                        // In merge mode the imported top container is mapped onto the matched
                        // candidate left in existingElement. Its children are then looked up at
                        // the next tree level.
                        this.currentDepth.push(this.existingElement);
                        this.elementList.put(iddest, this.existingElement);
                        this.buffer = new StringBuffer();
                    }
                    if (!this.replace && !this.merge) {
                        this.currentDepth.push(this.existingElement);
                        this.elementList.put(iddest, this.existingElement);
                    }
                    // existingElement is the matched candidate, emptied by a replace.
                    this.diffId.put(this.existingElement.getIdentifier(), iddest);

                }
                this.currentLevel++;
                this.onRoot = false;
                String propertySet = attributes.getValue("PropertySetID");
                // PropertySetID may be absent, in which case null is stored and endDocument skips
                // this element.
                this.element_id.put(this.currentDepth.lastElement(), propertySet);
                this.lastElement = this.currentDepth.lastElement();
            } else if (!this.onRoot && !this.onHiddenRoot) {
                if (PropertyValues.size() != 0) {
                    String[] stack = new String[PropertyValues.size()];
                    PropertyValues.copyInto(stack);
                    this.propertyValue_element.put(this.lastElement, stack);
                    PropertyValues.clear();
                }
                String iddest;
                String source = attributes.getValue("Name");
                iddest = attributes.getValue("ID");
                IRequirementElement parentElement = this.getParentElement();
                this.pathImport.add(source);
                // When currentDepth is empty, getParentElement returns null, and nothing is
                // created, pushed or counted for this tag.
                if (parentElement instanceof IRequirementContainer) {
                    if (!this.elementNameExist(source, "GoalContainer")) {
                        this.createDictionary(source, iddest, (IRequirementContainer) parentElement, "goal_container");
                        this.buffer = new StringBuffer();

                    } else {
                        // elementNameExist set existingElement to the matched model element, so
                        // that element becomes the parent for the nested tags.
                        this.currentDepth.add(this.existingElement);
                        this.elementList.put(iddest, this.existingElement);
                        this.diffId.put(this.existingElement.getIdentifier(), iddest);
                    }
                    this.currentLevel++;
                }
                String propertySet = attributes.getValue("PropertySetID");
                this.element_id.put(this.currentDepth.lastElement(), propertySet);
                this.lastElement = this.currentDepth.lastElement();
            }
        } else if (element.equals("Goal")) {
            if (this.PropertyValues.size() != 0) {
                String[] stack = new String[this.PropertyValues.size()];
                this.PropertyValues.copyInto(stack);
                this.propertyValue_element.put(this.lastElement, stack);
                this.PropertyValues.clear();
            }
            String iddest;
            String source = attributes.getValue("Name");
            iddest = attributes.getValue("ID");
            IRequirementElement parentElement = this.getParentElement();
            this.pathImport.add(source);
            // Goals follow the same rule as nested containers: reuse a same-named IRequirement of
            // the current container, otherwise create a goal under it.
            if (parentElement instanceof IRequirementContainer) {
                if (!this.elementNameExist(source, "Goal")) {
                    this.createTerm(source, iddest, (IRequirementContainer) parentElement, "goal");
                    this.buffer = new StringBuffer();
                } else {
                    this.currentDepth.add(this.existingElement);
                    this.elementList.put(iddest, this.existingElement);
                    this.diffId.put(this.existingElement.getIdentifier(), iddest);
                }
                this.currentLevel++;
            }
            String propertySet = attributes.getValue("PropertySetID");
            this.element_id.put(this.currentDepth.lastElement(), propertySet);
            this.lastElement = this.currentDepth.lastElement();
        } else if (element.equals("trace") || element.equals("part") || element.equals("derive") || element.equals("satisfy") || element.equals("verify")
                || element.equals("refine")
                || element.equals("+influence") || element.equals("-influence") || element.equals("measure") || element.equals("guarantee") || element.equals("assigned")
                || element.equals("implement") || element.equals("refers") || element.equals("related")) {
            String iddest = attributes.getValue("DestinationID");
            IRequirementElement parentElement = this.getParentElement();
            this.dependencyTarget(element, parentElement, iddest);
            buffer = new StringBuffer();
        } else if (element.equals("Description")) {
            buffer = new StringBuffer();
        } else if (element.equals("PropertySet")) {
            // The n-th PropertySet tag in the file is bound to the n-th property set of the
            // requirement model, so the file's PropertySet order must match the model's.
            String value = attributes.getValue("ID");
            this.property_id.put(value, (IModelElement) this.propertySets.get(this.iteration_property));
            this.iteration_property = this.iteration_property + 1;
        } else if (element.equals("PropertyValue")) {
            // Values are stacked in document order and later applied by position to the element's
            // property values.
            String iddest = attributes.getValue("Value");
            this.PropertyValues.add(iddest);
        }

    }

    /**
     * if an user requires to replace the content of the selected root, or of its child that the imported root matches (existingElement), its owned elements are deleted and it is kept at the same hierarchical depth
     *
     * @param iddest - id of the element so we can add him in the elementList
     */
    private void replaceRootRequirementContainer(String iddest) {
        // Deletes every owned element of existingElement in one transaction, then pushes the
        // emptied container and maps iddest to it. The container itself is kept.
        IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));
        try {
            IRequirementContainer root = (IRequirementContainer) this.existingElement;
            ObList<IRequirementElement> requirementElements = root.getOwned();
            // we kill everything
            for (IRequirementElement requirementElement : requirementElements) {
                session.getRequirementModel().deleteElement(requirementElement);
            }
            // Setting transaction to null after commit, or after an InvalidTransactionException,
            // keeps the finally block from rolling back. Only another escaping exception triggers
            // a rollback.
            session.commit(transaction);
            transaction = null;
            if (this.TreeLevel != null) {
                List<IModelElement> rootLevel = this.TreeLevel.get(0);
                this.TreeLevel.clear();
                this.TreeLevel.put(0, rootLevel);
            }
            this.existingElement = root;
            this.currentDepth.push(root);
            this.elementList.put(iddest, root);
        } catch (InvalidTransactionException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * launch the merge/replace import dialog window
     *
     * @param elementName - the clicked element
     */
    private void mergeReplaceBox(String elementName) {
        Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(parentShell, elementName);
        // The flags are copied only when the dialog returns 0; any other result keeps the previous
        // merge and replace values, which start as false.
        int clickedButton = mergeReplaceImportBox.open();
        if (clickedButton == 0) {
            this.merge = mergeReplaceImportBox.merge;
            this.replace = mergeReplaceImportBox.replace;
        }
    }


    /**
     * functions who handle correspondence (not real dependencies) saved in the source element, in which are present the dependencies (forward pattern)
     */
    private void dependencyTarget(String name, IRequirementElement source, String iddest) {
        // The three lists are parallel: index i of elements, stereotypes and values describes one
        // recorded relation.
        this.dep.elements.add(source);
        this.dep.stereotypes.add(name);
        this.dep.values.add(iddest);
    }

    /**
     * Returns the element on top of currentDepth, or null when the stack is empty.
     */
    private IRequirementElement getParentElement() {
        if (this.currentDepth.size() != 0) {
            return (IRequirementElement) this.currentDepth.lastElement();
        }
        return null;

    }

    @Override
    public void endElement(String uri, String localName, String element) throws SAXException {
        // end the creation of a new dictionary so we substract 1 to the currentLevel.
        // Using stack currentDepth to remove the current element. The new currentLast after deletion will be the parent of the deleted element in the importFile
        if (element.equals("GoalContainer") || element.equals("Goal")) {
            if (this.currentDepth.size() != 0) {
                this.currentDepth.pop();
            }
            this.currentLevel--;
        } else if (element.equals("Description") && this.currentDepth.size() > 0) {
            IModelingSession session = Modelio.getInstance().getModelingSession();
            ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));
            try {
                IModelElement descriptedElement = currentDepth.lastElement();
                if (descriptedElement instanceof IRequirementContainer) {
                    ((IRequirementContainer) descriptedElement).setText(this.buffer.toString());
                } else if (descriptedElement instanceof IRequirement) {
                    ((IRequirement) descriptedElement).setText(this.buffer.toString());
                }
                session.commit(transaction);
                transaction = null;
            } catch (InvalidTransactionException e) {
                transaction = null;
            } finally {
                if (transaction != null)
                    session.rollback(transaction);
            }
        }
    }

    /**
     * creating a new object of RequirementContainer in the navigation tree
     *
     * @param name - name of the new element
     * @param value - id of the matching importFile element
     * @param parentElement - the container owning the new element
     * @param stereotypeName - name of the stereotype added to the new element
     */
    private void createDictionary(String name, String value, IRequirementContainer parentElement, String stereotypeName) {
        // The new container is pushed and registered in elementList only after the commit
        // succeeds. If the stereotype is not found or the transaction is invalid, the stack and
        // map are left unchanged.
        IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            IStereotype requirementContainerStereotype = session.getMetamodelExtensions().getStereotype(IRequirementContainer.class, stereotypeName);
            ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));
            try {
                IRequirementContainer subDictionary = session.getRequirementModel().createRequirementContainer();
                subDictionary.setName(name);
                subDictionary.addExtension(requirementContainerStereotype);
                parentElement.addOwned(subDictionary);
                session.commit(transaction);
                this.currentDepth.push(subDictionary);
                this.elementList.put(value, subDictionary);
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
     * creating a new object of Term in the navigation tree
     *
     * @param name - name of the new element
     * @param value - id of the matching importFile element
     * @param parentElement - the container owning the new element
     * @param stereotypeName - name of the stereotype added to the new element
     */
    private void createTerm(String name, String value, IRequirementContainer parentElement, String stereotypeName) {
        // Same rule as createDictionary, but it creates an IRequirement with the given stereotype
        // under parentElement.
        IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            IStereotype requirementContainerStereotype = session.getMetamodelExtensions().getStereotype(IRequirement.class, stereotypeName);
            ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoal.Transaction"));
            try {
                IRequirement term = session.getRequirementModel().createRequirement();
                term.setName(name);
                term.addExtension(requirementContainerStereotype);
                parentElement.addOwned(term);
                session.commit(transaction);
                this.currentDepth.push(term);
                this.elementList.put(value, term);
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

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // buffer non nul si presence balises
        if (this.buffer != null) {
            String lecture = new String(ch, start, length);
            this.buffer.append(lecture);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        // The last element's pending property values have no following start tag to flush them, so
        // they are stored here.
        if (this.PropertyValues.size() != 0) {
            String[] stack = new String[this.PropertyValues.size()];
            this.PropertyValues.copyInto(stack);
            this.propertyValue_element.put(this.lastElement, stack);
            this.PropertyValues.clear();
        }
        // First pass: each container with a PropertySetID is typed by the model property set bound
        // to that ID. Requirements get no type here; they take their owner's type in the second
        // pass.
        Iterator<IModelElement> id = this.element_id.keySet().iterator();
        while (id.hasNext()) {
            IRequirementElement element = (IRequirementElement) id.next();
            String xmlid = this.element_id.get(element);
            if (xmlid != null) {
                IPropertySet propertySet = (IPropertySet) this.property_id.get(xmlid);
                // link the set to the element
                if (element instanceof IRequirementContainer) {
                    IModelingSession session = Modelio.getInstance().getModelingSession();
                    ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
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
        // Second pass: values are written by position. For example, values ["x","y"] set value 0
        // to "x" with key property 0, and value 1 to "y" with key property 1 of the type's owned
        // properties.
        id = this.propertyValue_element.keySet().iterator();
        while (id.hasNext()) {
            IRequirementElement element = (IRequirementElement) id.next();
            String[] values = this.propertyValue_element.get(element);
            // link the set to the element
            if (element instanceof IRequirementContainer) {
                IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
                try {
                    IRequirementContainer requirementContainer = (IRequirementContainer) element;
                    if (requirementContainer.getType() != null) {
                        // from each property we get and possible set value the keys
                        IPropertySet propSet = requirementContainer.getType();
                        ObList<IProperty> properties = propSet.getOwned();
                        // The container's default value set is reused when present; otherwise a
                        // new one is created and made the default for this container.
                        IPropertyValueSet valueSet = requirementContainer.getDefaultSet();
                        // if we layby have a valueSet from the property set we want to link, we keep it else we create new valueSet
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setDefaultValued(requirementContainer);
                        }
                        propSet.addValueSet(valueSet);
                        // from each valueSet, for each property for the corresponding propSet we change the value
                        int it = 0;
                        // A value the set does not hold yet is created; the property set must hold
                        // at least as many properties as there are imported strings.
                        for (String value : values) {
                            IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            propertyValue.setValue(value);
                            propertyValue.setOwner(valueSet);
                            propertyValue.setKey(properties.get(it));
                            it = it + 1;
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
                ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
                try {
                    IRequirement requirement = (IRequirement) element;
                    // A requirement is valued against its owning container's property set; when
                    // the owner has no type, its values are dropped.
                    IRequirementContainer requirementContainer = requirement.getOwner();
                    if (requirementContainer.getType() != null) {
                        // from each property we get and possible set value the keys
                        IPropertySet propSet = requirementContainer.getType();
                        ObList<IProperty> properties = propSet.getOwned();
                        // The requirement's existing value set is reused, otherwise a new one
                        // owned by the requirement is created.
                        IPropertyValueSet valueSet = requirement.getProperties();
                        // if we layby have a valueSet from the property set we want to link, we keep it else we create new valueSet
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setOwner(requirement);
                        }
                        propSet.addValueSet(valueSet);
                        // from each valueSet, for each property for the corresponding propSet we change the value
                        int it = 0;
                        for (String value : values) {
                            IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            propertyValue.setValue(value);
                            propertyValue.setOwner(valueSet);
                            propertyValue.setKey(properties.get(it));
                            it = it + 1;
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
     * ask the user whether the content of the clicked element on the model should be replaced or merged,
     * and clear it when replace is chosen
     */
    private void processTheRoot() {
        // This is called from startDocument before any tag is read, so a replace empties the
        // selected root before the tree levels are built. The "" key then maps to the root in
        // elementList.
        this.mergeReplaceBox(this.selectedElement.getName());
        if (this.replace) {
            this.existingElement = this.selectedElement;
            this.replaceRootRequirementContainer("");
            this.buffer = new StringBuffer();
        }
    }

    /**
     * the goal of the function is to check if a dictionary or term name already exists a the same level of the existing model, under the same parent
     * if it does exist, return it and true. This will allow the handler to merge instead of creating it.
     */
    private boolean elementNameExist(String name, String elementType) {
        boolean nameExist = false;

        // The lookup is done only when TreeLevel has an entry for currentLevel, since levels are
        // filled from 0 upward. The first same-named element of the requested kind wins and is
        // left in existingElement.
        if ((this.TreeLevel.size() - 1) >= this.currentLevel) {
            String nameFromXML = "";
            // we get all elements of the corresponding element level from importFile
            nameFromXML = name;
            // we get all elements from the current element level from the existing tree
            List<IModelElement> atLevel = new ArrayList<IModelElement>();
            atLevel = this.TreeLevel.get(this.currentLevel);
            ObList<IRequirementElement> siblings = ((IRequirementContainer) this.getParentElement()).getOwned();
            // we search corresponding equivalent among the children of the current parent
            for (IModelElement candidate : atLevel) {
                if (!siblings.contains(candidate)) {
                    continue;
                }
                // elementType is compared by reference, so it must be given as the literal
                // "GoalContainer" or "Goal".
                if (elementType == "GoalContainer") {
                    if (candidate instanceof IRequirementContainer) {
                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            this.existingElement = candidate;
                            break;
                        }
                    }
                } else if (elementType == "Goal") {
                    if (candidate instanceof IRequirement) {
                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            this.existingElement = candidate;
                            break;
                        }
                    }
                }
            }
        }
        return nameExist;
    }

    /**
     * Same lookup as elementNameExist, but a match also opens the merge/replace dialog for that
     * name.
     */
    private boolean rootNameExist(String name, String elementType) {
        boolean nameExist = false;

        if (TreeLevel.size() - 1 >= this.currentLevel) {
            String nameFromXML = "";
            // we get all elements of the corresponding element level from importFile
            nameFromXML = name;
            // we get all elements from the current element level from the existing tree
            List<IModelElement> atLevel = new ArrayList<IModelElement>();
            atLevel = this.TreeLevel.get(this.currentLevel);
            // we search corresponding equivalent
            for (IModelElement candidate : atLevel) {
                if (elementType == "GoalContainer") {
                    if (candidate instanceof IRequirementContainer) {
                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            this.existingElement = candidate;
                            this.mergeReplaceBox(name);
                            break;
                        }
                    }
                } else if (elementType == "Goal") {
                    if (candidate instanceof IRequirement) {
                        if (candidate.getName().equals(nameFromXML)) {
                            nameExist = true;
                            this.existingElement = candidate;
                            this.mergeReplaceBox(name);
                            break;
                        }
                    }
                }
            }
        }
        return nameExist;
    }

    /**
     * list all the children of the existing tree by level
     *
     * @param child the elements we want to explore to recover their children
     * @param level the level of these elements in the existing tree
     */
    private void listTheChild(ObList<IRequirementElement> child, int level) {
        // levelP is the depth of the given elements. It is raised by one around the recursive call
        // so that grandchildren are listed one level deeper, then restored for the remaining
        // siblings.
        int levelP = level;
        List<IModelElement> l = this.TreeLevel.containsKey(level) ? this.TreeLevel.get(level) : new ArrayList<IModelElement>();
        for (IRequirementElement element : child) {
            if (element instanceof IRequirementContainer) {
                // Each call reuses the list already stored for levelP, if any, so siblings'
                // children accumulate on that level.
                this.TreeLevel.put(levelP, l);
                this.TreeLevel.get(levelP).add(element);
                ObList<IRequirementElement> childs = ((IRequirementContainer) element).getOwned();
                if (child.size() > 0) {
                    levelP = levelP + 1;
                    this.listTheChild(childs, levelP);
                    levelP = levelP - 1;
                }
            } else if (element instanceof IRequirement) {
                this.TreeLevel.put(levelP, l);
                this.TreeLevel.get(levelP).add(element);
            }
        }
    }
}
