/*
 * Imports the XML by way of the SAX callbacks, in order. startDocument asks whether to merge into
 * or replace the root's contents, then snapshots the existing model by depth and collects its
 * dependencies. startElement and endElement walk the XML while a stack of model elements tracks
 * the current parent, and endDocument then applies property sets and values. Container and
 * Requirement tags either reuse a same-named element found at the same depth or create a new
 * stereotyped one, each in its own transaction. Dependency tags, property set IDs and property
 * values are only recorded in maps and stacks during parsing, and name matching depends on the XML
 * nesting depth lining up with the snapshot depth.
 */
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
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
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
 * SAX handler that imports requirement containers and requirements from XML into the root
 * requirement container of the current modeling session. Existing elements are matched by name
 * under the same parent, so they are reused rather than duplicated. Property sets and property
 * values are applied only in endDocument, once every element exists.
 */
public class XMLSaxParser_RootRequirement extends DefaultHandler {
    /**
     * Starts true and turns false at the first RequirementContainer start tag, which is mapped
     * onto the model's root container instead of creating an element.
     */
    private boolean onHiddenRoot;
    private boolean onRoot;
    /**
     * Nesting depth of the open XML tags, used as the key into TreeLevel when looking for existing
     * elements with the same name.
     */
    private int currentLevel;
    private int iteration_property;
    private boolean merge;
    private boolean replace;
    /**
     * Maps an XML ID to the model element created or reused for it.
     */
    private Map<String, IModelElement> elementList;
    /**
     * Model elements for the open XML tags; the top is the parent of any element created next.
     * startDocument puts the root at the bottom, and the first container tag pushes it again.
     */
    private Stack<IModelElement> currentDepth;
    /**
     * Collects, in parallel stacks, the dependency tags met in the XML and the dependencies
     * already in the model.
     */
    private myDependency dep;
    /**
     * Collects character data since its last reset; it is read as the text of a Description.
     */
    private StringBuffer buffer;
    /**
     * Existing containers and requirements in the order startDocument walked them, starting with
     * the root.
     */
    private Stack<IModelElement> initialTree;
    /**
     * Element found by the last successful name lookup; the branches of startElement that reuse an
     * element push this one.
     */
    private IModelElement existingElement;
    /**
     * Maps a PropertySet ID from the XML, minus its first three characters, to the model property
     * set at the same position.
     */
    private Map<String, IModelElement> property_id;
    private ObList<IPropertySet> propertySets;
    /**
     * Element that receives pending PropertyValue values when the next element starts or the
     * document ends.
     */
    private IModelElement lastElement;
    private IRequirementContainer requirement_Root;
    /**
     * Snapshot of the existing tree taken in startDocument, mapping each depth to the containers
     * and requirements at that depth. Elements created during the import are not added to it.
     */
    private Map<Integer, List<IModelElement>> TreeLevel;
    /**
     * One entry per requirement visited in startDocument, each extending the previous entry by the
     * requirement name and a slash.
     */
    private Stack<String> path;
    /**
     * Names from start tags in the order they were met, after the root name.
     */
    private Stack<String> pathImport;
    /**
     * Maps the model identifier of a reused element to the XML ID it was matched with.
     */
    private Map<String, String> diffId;
    /**
     * Maps an element to the PropertySetID attribute of its tag, which is null when the attribute
     * is absent.
     */
    private Map<IModelElement, String> element_id;
    /**
     * Maps an element to the PropertyValue values that followed its tag, in document order.
     */
    private Map<IModelElement, String[]> propertyValue_element;
    /**
     * PropertyValue values seen since the last element start, waiting to be stored under
     * lastElement.
     */
    private Stack<String> PropertyValues;

    {
        // Both flags start true so that the first RequirementContainer tag is treated as the
        // hidden root.
        this.onHiddenRoot = true;
        this.onRoot = true;
    }

    /**
     * Sets up the maps, stacks and counters used during the import. The merge or replace choice
     * for the root is made before the existing tree is read, so a replace that deletes the root's
     * children is reflected in the snapshot that later name lookups use.
     */
    @Override
    public void startDocument() throws SAXException {
        Modelio.out.println("Import of the requirements are started");
        this.elementList = new HashMap<String, IModelElement>();
        this.dep = new myDependency();
        this.currentDepth = (Stack<IModelElement>) new Stack();
        this.initialTree = (Stack<IModelElement>) new Stack();
        this.path = (Stack<String>) new Stack();
        this.pathImport = (Stack<String>) new Stack();
        this.currentLevel = 0;
        this.existingElement = null;
        this.diffId = new HashMap<String, String>();
        this.property_id = new HashMap<String, IModelElement>();
        this.propertyValue_element = new HashMap<IModelElement, String[]>();
        this.element_id = new HashMap<IModelElement, String>();
        this.propertySets = new ObList<IPropertySet>();
        this.iteration_property = 0;
        this.PropertyValues = (Stack<String>) new Stack();
        // Must be set before processTheRoot, which reads the root's name for the dialog.
        this.requirement_Root = Modelio.getInstance().getModelingSession().getRequirementModel()
                .getRootRequirementContainer();
        this.processTheRoot();
        this.TreeLevel = new HashMap<Integer, List<IModelElement>>();
        int level = 0;
        final List<IModelElement> rootLevel = new ArrayList<IModelElement>();
        final IRequirementContainer requirementElement = Modelio.getInstance().getModelingSession().getRequirementModel()
                .getRootRequirementContainer();
        // Level 0 holds only the root, and listTheChild fills the deeper levels. Example: if the
        // root owns container A, which owns requirement r, followed by requirement B, the result
        // is 0 to [root], 1 to [A, B], 2 to [r].
        this.TreeLevel.put(level, rootLevel);
        this.TreeLevel.get(level).add(requirementElement);
        final ObList<IRequirementElement> childT = requirementElement.getOwned();
        ++level;
        this.listTheChild(childT, level);
        final IModelElement rootDictionary = Modelio.getInstance().getModelingSession().getRequirementModel()
                .getRootRequirementContainer();
        // The same root container, fetched again; its subtree is walked to record existing
        // dependencies and to fill initialTree and path.
        if (rootDictionary != null) {
            this.path.add(String.valueOf(this.requirement_Root.getName()) + "/");
            this.getTreeDependencies(this.requirement_Root);
            this.initialTree.add((IModelElement) this.requirement_Root);
            final ObList<IRequirementElement> rootChilds = ((IRequirementContainer) rootDictionary).getOwned();
            if (rootChilds.size() > 0) {
                for (final IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirementContainer) {
                        this.dictionaryTree((IRequirementContainer) child, level);
                    } else if (child instanceof IRequirement) {
                        this.getTreeDependencies(child);
                        // Example: with the last entry Root/, requirement X adds Root/X/, and a
                        // following requirement Y adds Root/X/Y/.
                        this.path.add(String.valueOf(this.path.lastElement()) + child.getName() + "/");
                        this.initialTree.add((IModelElement) child);
                    }
                }
            }
        }
        // Model property sets in their model order; PropertySet tags are paired with them by
        // position.
        this.propertySets = Modelio.getInstance().getModelingSession().getRequirementModel().getPropertySets();
        // The stack is still empty here, so the root ends up at its bottom and is the parent of
        // top-level XML elements.
        if (this.currentDepth.size() == 0) {
            this.currentDepth.add(this.requirement_Root);
            this.pathImport.add(this.requirement_Root.getName());
        }
        final Map<String, String> map = new IdentityHashMap<String, String>();
        map.get("1");
    }

    /**
     * Records each outgoing dependency at one shared index in the three exist* stacks: first
     * stereotype name, source, target identifier. Dependencies without an extension are
     * skipped.
     */
    private void getTreeDependencies(final IModelElement element) {
        final ObList<IDependency> dependencies = element.getDependsOnDependency();
        for (final IDependency dependency : dependencies) {
            if (dependency.getExtension().size() == 0) {
                continue;
            }
            this.dep.existStereotype.add(dependency.getExtension().get(0).getName());
            this.dep.existSource.add(element);
            this.dep.existDestination.add(dependency.getDependsOn().getIdentifier());
        }
    }

    private void dictionaryTree(final IRequirementContainer dictionaryContainer, final int level) {
        int levelP = level;
        if (dictionaryContainer != null) {
            this.getTreeDependencies(dictionaryContainer);
            this.initialTree.add((IModelElement) dictionaryContainer);
            final ObList<IRequirementElement> rootChilds = dictionaryContainer.getOwned();
            if (rootChilds.size() > 0) {
                for (final IRequirementElement child : rootChilds) {
                    if (child instanceof IRequirement) {
                        this.getTreeDependencies(child);
                        this.path.add(String.valueOf(this.path.lastElement()) + child.getName() + "/");
                        this.initialTree.add((IModelElement) child);
                    } else if (child instanceof IRequirementContainer) {
                        ++levelP;
                        this.dictionaryTree((IRequirementContainer) child, levelP);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the qualified name. RequirementContainer and Requirement tags resolve or
     * create a model element and push it. Dependency, PropertySet and PropertyValue tags are only
     * recorded for later, and Description resets the text buffer. Before a new container or
     * requirement is handled, values collected from PropertyValue tags are stored under the
     * previous lastElement.
     */
    @Override
    public void startElement(final String uri, final String localName, final String element,
            final Attributes attributes) throws SAXException {
        if (element.equals("RequirementContainer")) {
            // The first container tag stands for the model root, so nothing is created. The root
            // is pushed again and the level becomes 1, so the XML children are matched against
            // level 1 of the snapshot.
            if (this.onHiddenRoot) {
                this.onHiddenRoot = false;
                this.onRoot = false;
                this.existingElement = (IModelElement) this.requirement_Root;
                this.currentDepth.push(this.existingElement);
                ++this.currentLevel;
            } else if (this.onRoot && !this.onHiddenRoot) {
                if (this.PropertyValues.size() != 0) {
                    final String[] stack = new String[this.PropertyValues.size()];
                    this.PropertyValues.copyInto(stack);
                    this.propertyValue_element.put(this.lastElement, stack);
                    this.PropertyValues.clear();
                }
                final String name = attributes.getValue("Name");
                final String iddest = attributes.getValue("ID");
                this.pathImport.add(name);
                if (!this.rootNameExist(name, "RequirementContainer")) {
                    this.createDictionary(name, iddest, (IRequirementContainer) this.existingElement,
                            "requirement_container");
                    this.buffer = new StringBuffer();
                } else {
                    if (this.replace) {
                        this.replaceRootRequirementContainer(iddest);
                        this.buffer = new StringBuffer();
                    }
                    if (this.merge) {
                        this.existingElement = (IModelElement) this.requirement_Root;
                        this.currentDepth.push(this.existingElement);
                        this.elementList.put(iddest, this.existingElement);
                        this.buffer = new StringBuffer();
                    }
                    this.diffId.put(this.existingElement.getIdentifier(), iddest);
                }
                ++this.currentLevel;
                this.onRoot = false;
                final String propertySet = attributes.getValue("PropertySetID");
                this.element_id.put(this.currentDepth.lastElement(), propertySet);
                this.lastElement = this.currentDepth.lastElement();
            } else if (!this.onRoot && !this.onHiddenRoot) {
                // PropertyValue tags met since the previous element started belong to that
                // element. Example: Requirement A, then PropertyValue x, then this container, so
                // [x] is stored under A.
                if (this.PropertyValues.size() != 0) {
                    final String[] stack = new String[this.PropertyValues.size()];
                    this.PropertyValues.copyInto(stack);
                    this.propertyValue_element.put(this.lastElement, stack);
                    this.PropertyValues.clear();
                }
                final String name = attributes.getValue("Name");
                // The first three characters of the ID are dropped, unlike for Requirement tags;
                // an ID of abc12 becomes 12.
                final String iddest = attributes.getValue("ID").substring(3);
                final IRequirementElement parentElement = this.getParentElement();
                this.pathImport.add(name);
                if (parentElement instanceof IRequirementContainer) {
                    // A same-named container under this parent is pushed again and reused, so its
                    // XML children merge into it.
                    if (!this.elementNameExist(name, "RequirementContainer")) {
                        this.createDictionary(name, iddest, (IRequirementContainer) parentElement,
                                "requirement_container");
                        this.buffer = new StringBuffer();
                    } else {
                        this.currentDepth.add(this.existingElement);
                        this.elementList.put(iddest, this.existingElement);
                        this.diffId.put(this.existingElement.getIdentifier(), iddest);
                    }
                }
                // Incremented for created and reused containers alike; endElement undoes it.
                ++this.currentLevel;
                // The top of the stack is the created or reused element, or the parent when
                // creation failed. It receives this tag's PropertySetID and any PropertyValue tags
                // that follow.
                final String propertySet = attributes.getValue("PropertySetID");
                this.element_id.put(this.currentDepth.lastElement(), propertySet);
                this.lastElement = this.currentDepth.lastElement();
            }
        } else if (element.equals("Requirement")) {
            // Same hand-over of pending values to the previous element as for containers.
            if (this.PropertyValues.size() != 0) {
                final String[] stack = new String[this.PropertyValues.size()];
                this.PropertyValues.copyInto(stack);
                this.propertyValue_element.put(this.lastElement, stack);
                this.PropertyValues.clear();
            }
            final String name = attributes.getValue("Name");
            // The ID is kept whole, unlike container IDs.
            final String iddest = attributes.getValue("ID");
            final IRequirementElement parentElement = this.getParentElement();
            this.pathImport.add(name);
            if (parentElement instanceof IRequirementContainer) {
                // A same-named requirement under this parent is reused instead of creating a
                // second one.
                if (!this.elementNameExist(name, "Requirement")) {
                    this.createTerm(name, iddest, (IRequirementContainer) parentElement, "requirement");
                    this.buffer = new StringBuffer();
                } else {
                    this.currentDepth.add(this.existingElement);
                    this.elementList.put(iddest, this.existingElement);
                    this.diffId.put(this.existingElement.getIdentifier(), iddest);
                }
                ++this.currentLevel;
            }
            final String propertySet = attributes.getValue("PropertySetID");
            this.element_id.put(this.currentDepth.lastElement(), propertySet);
            this.lastElement = this.currentDepth.lastElement();
        } else if (element.equals("trace") || element.equals("part") || element.equals("derive")
                || element.equals("satisfy") || element.equals("verify") || element.equals("refine")
                || element.equals("+influence") || element.equals("-influence") || element.equals("measure")
                || element.equals("guarantee") || element.equals("assigned") || element.equals("implement")
                || element.equals("refers") || element.equals("related")) {
            // The current top of the stack becomes the dependency source. The dependency itself is
            // only stored in dep, at the same index as its tag name and DestinationID.
            final String iddest = attributes.getValue("DestinationID");
            final IRequirementElement parentElement = this.getParentElement();
            this.dependencyTarget(element, parentElement, iddest);
            this.buffer = new StringBuffer();
        } else if (element.equals("Description")) {
            // A fresh buffer makes the Description text start at this tag; endElement reads it.
            this.buffer = new StringBuffer();
        } else if (element.equals("PropertySet")) {
            // Pairs XML property sets with model property sets by order. For example, the second
            // PropertySet tag, with ID abcP2, maps P2 to the model property set at index 1.
            final String value = attributes.getValue("ID").substring(3);
            this.property_id.put(value, this.propertySets.get(this.iteration_property));
            ++this.iteration_property;
        } else if (element.equals("PropertyValue")) {
            // Values wait in PropertyValues until the next element start or endDocument assigns
            // them to lastElement.
            final String iddest = attributes.getValue("Value");
            this.PropertyValues.add(iddest);
        }
    }

    /**
     * Asks once, for the root name, whether to merge or replace; on replace, the root's children
     * are deleted before parsing begins.
     */
    private void processTheRoot() {
        this.mergeReplaceBox(this.requirement_Root.getName());
        if (this.replace) {
            this.replaceRootRequirementContainer("");
            this.buffer = new StringBuffer();
        }
    }

    /**
     * Deletes each element directly owned by the root in one transaction. A commit sets the
     * transaction to null, and so does an InvalidTransactionException, so the finally block rolls
     * back only when another exception escapes. The same commit-or-rollback pattern guards the
     * other transactions here.
     */
    private void replaceRootRequirementContainer(final String iddest) {
        final IModelingSession session = Modelio.getInstance().getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
        try {
            final IRequirementContainer root = this.requirement_Root;
            final ObList<IRequirementElement> requirementElements = root.getOwned();
            for (final IRequirementElement requirementElement : requirementElements) {
                session.getRequirementModel().deleteElement(requirementElement);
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

    /**
     * Looks up an existing element of the given type and name among all elements at currentLevel
     * of the snapshot, whatever their parent. A match sets existingElement and shows the merge or
     * replace dialog for that name. Returns false when the snapshot has no such depth: with levels
     * 0 to 2, a currentLevel of 3 fails the size check.
     */
    private boolean rootNameExist(final String name, final String elementType) {
        boolean nameExist = false;
        if (this.TreeLevel.size() - 1 >= this.currentLevel) {
            String nameFromXML = "";
            nameFromXML = name;
            List<IModelElement> atLevel = new ArrayList<IModelElement>();
            atLevel = this.TreeLevel.get(this.currentLevel);
            for (final IModelElement candidate : atLevel) {
                if (elementType == "RequirementContainer") {
                    if (candidate instanceof IRequirementContainer && candidate.getName().equals(nameFromXML)) {
                        nameExist = true;
                        this.existingElement = candidate;
                        this.mergeReplaceBox(name);
                        break;
                    }
                } else if (elementType == "Requirement" && candidate instanceof IRequirement
                        && candidate.getName().equals(nameFromXML)) {
                    nameExist = true;
                    this.existingElement = candidate;
                    this.mergeReplaceBox(name);
                    break;
                }
            }
        }
        return nameExist;
    }

    /**
     * Same lookup as rootNameExist, among the children of the current parent only, and it shows
     * no dialog.
     */
    private boolean elementNameExist(final String name, final String elementType) {
        boolean nameExist = false;
        // Depth guard as in rootNameExist: an XML depth beyond the snapshot never matches.
        if (this.TreeLevel.size() - 1 >= this.currentLevel) {
            String nameFromXML = "";
            nameFromXML = name;
            List<IModelElement> atLevel = new ArrayList<IModelElement>();
            atLevel = this.TreeLevel.get(this.currentLevel);
            // The cast relies on the callers, which check that the parent is a container before
            // calling.
            final ObList<IRequirementElement> siblings = ((IRequirementContainer) this.getParentElement()).getOwned();
            for (final IModelElement candidate : atLevel) {
                // Only candidates owned by the current parent count; if two containers at this
                // depth each own an X, only the one under the current parent matches.
                if (!siblings.contains(candidate)) {
                    continue;
                }
                if (elementType == "RequirementContainer") {
                    if (candidate instanceof IRequirementContainer && candidate.getName().equals(nameFromXML)) {
                        nameExist = true;
                        this.existingElement = candidate;
                        break;
                    }
                } else if (elementType == "Requirement" && candidate instanceof IRequirement
                        && candidate.getName().equals(nameFromXML)) {
                    nameExist = true;
                    this.existingElement = candidate;
                    break;
                }
            }
        }
        return nameExist;
    }

    /**
     * Opens the dialog on the active workbench window's shell. Only a result of 0 copies the
     * dialog's merge and replace flags; any other result keeps the earlier values, which are false
     * before the first copy.
     */
    private void mergeReplaceBox(final String name) {
        final Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        final MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(parentShell, name);
        final int clickedButton = mergeReplaceImportBox.open();
        if (clickedButton == 0) {
            this.merge = mergeReplaceImportBox.merge;
            this.replace = mergeReplaceImportBox.replace;
        }
    }

    /**
     * Pushes onto three parallel stacks, so the source, tag name and target XML ID of one
     * dependency share one index.
     */
    private void dependencyTarget(final String name, final IRequirementElement source, final String iddest) {
        this.dep.elements.add(source);
        this.dep.stereotypes.add(name);
        this.dep.values.add(iddest);
    }

    /**
     * Returns the top of currentDepth as the parent for new elements, or null when the stack is
     * empty; the cast assumes the stack holds requirement elements.
     */
    private IRequirementElement getParentElement() {
        if (this.currentDepth.size() != 0) {
            return (IRequirementElement) this.currentDepth.lastElement();
        }
        return null;
    }

    /**
     * Container and Requirement end tags pop the stack and lower the level, mirroring
     * startElement. A Description end tag writes the buffered text onto the element at the top of
     * the stack, in its own transaction.
     */
    @Override
    public void endElement(final String uri, final String localName, final String element) throws SAXException {
        if (element.equals("RequirementContainer") || element.equals("Requirement")) {
            // An empty stack is left as it is instead of being popped.
            if (this.currentDepth.size() != 0) {
                this.currentDepth.pop();
            }
            --this.currentLevel;
        } else if (element.equals("Description") && this.currentDepth.size() > 0) {
            final IModelingSession session = Modelio.getInstance().getModelingSession();
            ITransaction transaction = session
                    .createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));
            try {
                // The description belongs to the innermost open container or requirement.
                final IModelElement descriptedElement = this.currentDepth.lastElement();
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
                if (transaction != null) {
                    session.rollback(transaction);
                }
            }
        }
    }

    /**
     * Creates a container with the given stereotype under parentElement. When the stereotype is
     * missing, the error is logged, nothing is created and parentElement is pushed in its place.
     */
    private void createDictionary(final String name, final String value, final IRequirementContainer parentElement,
            final String stereotypeName) {
        final IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            // The stereotype is looked up before the transaction opens, so a missing stereotype
            // never leaves a transaction to roll back.
            final IStereotype requirementContainerStereotype = session.getMetamodelExtensions()
                    .getStereotype(IRequirementContainer.class, stereotypeName);
            ITransaction transaction = session
                    .createTransaction(Messages.getString("Command.CreateRequirementContainer.Transaction"));
            try {
                final IRequirementContainer subDictionary = session.getRequirementModel().createRequirementContainer();
                subDictionary.setName(name);
                subDictionary.addExtension(requirementContainerStereotype);
                parentElement.addOwned((IRequirementElement) subDictionary);
                session.commit(transaction);
                // The push comes after the commit, so a failed transaction pushes parentElement in
                // its place and leaves elementList untouched.
                this.currentDepth.push((IModelElement) subDictionary);
                this.elementList.put(value, (IModelElement) subDictionary);
                transaction = null;
            } catch (InvalidTransactionException e) {
                e.printStackTrace(Modelio.err);
                // Pushing the parent keeps the stack in step with the matching end tag, which pops
                // once.
                this.currentDepth.push((IModelElement) parentElement);
                transaction = null;
            } finally {
                if (transaction != null) {
                    session.rollback(transaction);
                }
            }
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
            this.currentDepth.push((IModelElement) parentElement);
        }
    }

    /**
     * Creates a stereotyped requirement under parentElement in one transaction; after the commit
     * it is pushed and stored under its XML ID. When the commit fails or the stereotype is
     * missing, nothing is pushed.
     */
    private void createTerm(final String name, final String value, final IRequirementContainer parentElement,
            final String stereotypeName) {
        final IModelingSession session = Modelio.getInstance().getModelingSession();
        try {
            final IStereotype requirementContainerStereotype = session.getMetamodelExtensions()
                    .getStereotype(IRequirement.class, stereotypeName);
            ITransaction transaction = session
                    .createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
            try {
                final IRequirement term = session.getRequirementModel().createRequirement();
                term.setName(name);
                term.addExtension(requirementContainerStereotype);
                parentElement.addOwned((IRequirementElement) term);
                session.commit(transaction);
                this.currentDepth.push((IModelElement) term);
                this.elementList.put(value, (IModelElement) term);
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
     * Appends only once a buffer exists. The buffer collects all character data since its last
     * reset, which happens at Description, dependency tags and element creation, so a Description
     * read at its end tag holds the text that came after its start tag.
     */
    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        if (this.buffer != null) {
            final String lecture = new String(ch, start, length);
            this.buffer.append(lecture);
        }
    }

    /**
     * Runs in two passes after all elements exist. Property set types go onto containers first,
     * because the second pass reads a container's type, or a requirement's owner's type, to key
     * the values.
     */
    @Override
    public void endDocument() throws SAXException {
        // The last element's values are still pending because no later element start flushed them.
        if (this.PropertyValues.size() != 0) {
            final String[] stack = new String[this.PropertyValues.size()];
            this.PropertyValues.copyInto(stack);
            this.propertyValue_element.put(this.lastElement, stack);
            this.PropertyValues.clear();
        }
        Iterator<IModelElement> idIterator = this.element_id.keySet().iterator();
        while (idIterator.hasNext()) {
            final IRequirementElement element = (IRequirementElement) idIterator.next();
            final String xmlid = this.element_id.get(element);
            // Elements whose tag had no PropertySetID are skipped.
            if (xmlid == null) {
                continue;
            }
            final IPropertySet propertySet = (IPropertySet) this.property_id.get(xmlid);
            // Only containers receive a type; requirements use their owner's type in the second
            // pass.
            if (!(element instanceof IRequirementContainer)) {
                continue;
            }
            final IModelingSession session = Modelio.getInstance().getModelingSession();
            ITransaction transaction = session
                    .createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
            try {
                final IRequirementContainer requirementContainer = (IRequirementContainer) element;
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
        idIterator = this.propertyValue_element.keySet().iterator();
        while (idIterator.hasNext()) {
            final IRequirementElement element = (IRequirementElement) idIterator.next();
            final String[] values = this.propertyValue_element.get(element);
            if (element instanceof IRequirementContainer) {
                final IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session
                        .createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
                try {
                    final IRequirementContainer requirementContainer = (IRequirementContainer) element;
                    // Without a type there are no properties to key values to, so the element's
                    // values are not written.
                    if (requirementContainer.getType() != null) {
                        final IPropertySet propSet = requirementContainer.getType();
                        final ObList<IProperty> properties = propSet.getOwned();
                        // Reuses the container's default value set, or creates one marked as
                        // default-valued for this container.
                        IPropertyValueSet valueSet = requirementContainer.getDefaultSet();
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setDefaultValued((IRequirementContainer) element);
                        }
                        // Registers the value set with the container's property set.
                        propSet.addValueSet(valueSet);
                        int valueIndex = 0;
                        final String[] valueArray = values;
                        // Position decides the match. Values ["a","b"] set value entry 0 to "a"
                        // keyed to property 0, and entry 1 to "b" keyed to property 1. An entry the
                        // value set does not hold yet is created; the set must hold at least as
                        // many properties as there are values.
                        for (int length = values.length, i = 0; i < length; ++i) {
                            final String value = valueArray[i];
                            final IPropertyValue propertyValue = valueIndex < valueSet.getValue().size() ? valueSet.getValue().get(valueIndex) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            propertyValue.setValue(value);
                            propertyValue.setOwner(valueSet);
                            propertyValue.setKey(properties.get(valueIndex));
                            ++valueIndex;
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
            } else {
                if (!(element instanceof IRequirement)) {
                    continue;
                }
                final IModelingSession session = Modelio.getInstance().getModelingSession();
                ITransaction transaction = session
                        .createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
                try {
                    final IRequirement requirement = (IRequirement) element;
                    // A requirement's values are keyed to the properties of its owning container's
                    // type.
                    final IRequirementContainer requirementContainer = requirement.getOwner();
                    if (requirementContainer.getType() != null) {
                        final IPropertySet propSet = requirementContainer.getType();
                        final ObList<IProperty> properties = propSet.getOwned();
                        // Reuses the requirement's value set, or creates one owned by the
                        // requirement.
                        IPropertyValueSet valueSet = requirement.getProperties();
                        if (valueSet == null) {
                            valueSet = session.getRequirementModel().createPropertyValueSet();
                            valueSet.setOwner(requirement);
                        }
                        propSet.addValueSet(valueSet);
                        int valueIndex = 0;
                        final String[] valueArray = values;
                        // Same positional pairing of values to properties as for containers.
                        for (int length = values.length, i = 0; i < length; ++i) {
                            final String value = valueArray[i];
                            final IPropertyValue propertyValue = valueIndex < valueSet.getValue().size() ? valueSet.getValue().get(valueIndex) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                            propertyValue.setValue(value);
                            propertyValue.setOwner(valueSet);
                            propertyValue.setKey(properties.get(valueIndex));
                            ++valueIndex;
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
     * Adds each container and requirement in child to TreeLevel at its depth, recursing into
     * containers one level deeper.
     */
    private void listTheChild(final ObList<IRequirementElement> child, final int level) {
        int levelP = level;
        // The list is picked once per call, so all elements at one depth, across different
        // parents, share a single list.
        final List<IModelElement> levelList = this.TreeLevel.containsKey(level) ? this.TreeLevel.get(level)
                : new ArrayList<IModelElement>();
        for (final IRequirementElement element : child) {
            if (element instanceof IRequirementContainer) {
                this.TreeLevel.put(levelP, levelList);
                this.TreeLevel.get(levelP).add((IModelElement) element);
                final ObList<IRequirementElement> childs = ((IRequirementContainer) element).getOwned();
                if (child.size() <= 0) {
                    continue;
                }
                // levelP is raised for the recursion and restored afterwards, so later siblings
                // still go into this call's depth.
                ++levelP;
                this.listTheChild(childs, levelP);
                --levelP;
            } else {
                if (!(element instanceof IRequirement)) {
                    continue;
                }
                this.TreeLevel.put(levelP, levelList);
                this.TreeLevel.get(levelP).add((IModelElement) element);
            }
        }
    }
}
