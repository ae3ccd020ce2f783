/*
 * Imports goals and goal containers from an XML file into the model's root goal container,
 * creating missing elements inside model transactions. startDocument asks whether to replace the
 * root's contents, then snapshots the existing tree, its dependencies and its elements by depth.
 * startElement and endElement keep a stack of current parents, matching each XML element to an
 * existing model element or creating it. Dependency tags, property-set IDs and property values are
 * only recorded while parsing, and endDocument applies the recorded types and values afterwards.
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
 * The class parse the XML file
 * 
 */
public class XMLSaxParser_RootGoal extends DefaultHandler {

	/**
	 * Stays true until the first RequirementContainer tag is seen; GoalContainer tags are ignored
	 * while it is true.
	 */
	private boolean onRoot = true;
	/**
	 * Depth of the XML element being parsed, numbered like TreeLevel: the root goal container is
	 * level 0 and its direct children are level 1.
	 */
	private int currentLevel;
	/**
	 * Count of PropertySet tags seen so far, used as an index into propertySets, so the n-th tag
	 * maps to the n-th property set of the model.
	 */
	private int iteration_property;
	/**
	 * Set from the merge/replace dialog; when true, the root's existing children are deleted
	 * before the snapshot is taken.
	 */
	private boolean replace;
	/**
	 * XML ID to the model element created or matched for it.
	 */
	private Map<String, IModelElement> elementList;
	/**
	 * Model elements enclosing the current XML element; the top is the parent for new children and
	 * the target of a Description.
	 */
	private Stack<IModelElement> currentDepth;

	/**
	 * Collects dependencies of the existing tree and the dependency tags read from the XML.
	 */
	private myDependency dep;
	/**
	 * Text gathered by characters; reset at Description, at element creation and at dependency
	 * tags, so a Description's text is what arrives after its start tag.
	 */
	private StringBuffer buffer;
	/**
	 * Every container and requirement under the root as it stood in startDocument, parents before
	 * children; elementExist only finds parents in it.
	 */
	private Stack<IModelElement> initialTree;
	/**
	 * Result slot of elementExist and elementNameExist, holding the matched element; set to the
	 * root when the first RequirementContainer is seen.
	 */
	private IModelElement existingElement;
	/**
	 * XML PropertySet ID to model property set.
	 */
	private Map<String, IModelElement> property_id;
	private ObList<IPropertySet> propertySets;
	private IRequirementContainer goal_Root;
	/**
	 * Most recent GoalContainer or Goal opened; pending property values are attached to it.
	 */
	private IModelElement lastElement;
	/**
	 * Snapshot of the existing tree by depth, built by listTheChild and read by elementNameExist.
	 */
	private Map<Integer, List<IModelElement>> TreeLevel;
	/**
	 * Ensures only the first RequirementContainer tag pushes the root onto currentDepth.
	 */
	private boolean firstcontainer = true;

	/**
	 * Slash-terminated paths of the snapshot; each entry is the most recently added entry plus the
	 * element's name.
	 */
	private Stack<String> path;
	private Stack<String> pathImport;
	/**
	 * Identifier of each reused model element to the XML ID it matched.
	 */
	private Map<String, String> diffId;
	/**
	 * Element to the PropertySetID attribute of its XML tag, which may be null; applied to
	 * containers in endDocument.
	 */
	private Map<IModelElement, String> element_id;
	/**
	 * Element to the PropertyValue strings read for it, in document order.
	 */
	private Map<IModelElement, String[]> propertyValue_element;
	/**
	 * PropertyValue strings read since the last flush to lastElement.
	 */
	private Stack<String> PropertyValues;

	/**
	 * The method triggered at the beginning of the document (XML file)
	 */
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
		iteration_property = 0;
		this.PropertyValues = new Stack<String>();
		// Fetched before processTheRoot because the replace step deletes this container's
		// children.
		this.goal_Root = Modelio.getInstance().getModelingSession()
				.getRequirementModel().getRootGoalContainer();

		// Runs the dialog and the optional deletion first, so the snapshot below reflects the tree
		// after a replace.
		processTheRoot();

		// Getting info on the existing Dictionary structure

		IRequirementContainer rootDictionary = Modelio.getInstance()
				.getModelingSession().getRequirementModel()
				.getRootGoalContainer();

		if (rootDictionary != null) {

			// Seeds path with the root's name so each recorded element can extend the last entry.
			this.path.add(goal_Root.getName() + "/");
			this.getTreeDependencies(this.goal_Root);
			this.initialTree.add(this.goal_Root);
			ObList<IRequirementElement> rootChilds = this.goal_Root.getOwned();
			if (rootChilds.size() > 0) {
				for (IRequirementElement child : rootChilds) {
					if (child instanceof IRequirementContainer) {
						// Containers recurse through dictionaryTree, which records their whole
						// subtree; requirements are recorded directly.
						this.dictionaryTree((IRequirementContainer) child);
					} else if (child instanceof IRequirement) {
						this.getTreeDependencies(child);
						this.path.add(this.path.lastElement()
								+ child.getName() + "/");
						this.initialTree.add(child);
					}
				}
			}
		}

		// Builds the depth index: level 0 holds only the root, and listTheChild fills level 1 and
		// deeper from the root's owned elements.
		TreeLevel = new HashMap<Integer, List<IModelElement>>();
		int level = 0;
		List<IModelElement> levelElements = new ArrayList<IModelElement>();
		IRequirementContainer requirementElement = Modelio.getInstance()
				.getModelingSession().getRequirementModel()
				.getRootGoalContainer();
		TreeLevel.put(level, levelElements);
		TreeLevel.get(level).add(requirementElement);
		ObList<IRequirementElement> child = requirementElement.getOwned();
		level++;

		this.listTheChild(child, level);

		// Replaces the empty list created earlier with the model's property sets, which
		// PropertySet tags index by position.
		this.propertySets = Modelio.getInstance().getModelingSession()
				.getRequirementModel().getPropertySets();
	}

	/**
	 * Records the outgoing dependencies of an element
	 * 
	 * @param element
	 */
	private void getTreeDependencies(IModelElement element) {
		// Dependencies without a stereotype are skipped; for the others the stereotype name,
		// source element and target identifier are added together, so each kept dependency adds
		// one entry to each of the three collections.
		ObList<IDependency> dependencies = element.getDependsOnDependency();
		for (IDependency dependency : dependencies) {
			if (dependency.getExtension().size() == 0) {
				continue;
			}
			// Only the first stereotype's name is recorded.
			this.dep.existStereotype.add(dependency.getExtension().get(
					0).getName());
			this.dep.existSource.add(element);
			this.dep.existDestination.add(dependency.getDependsOn()
					.getIdentifier());
		}
	}

	/**
	 * Records the existing subtree of a container, with its paths and
	 * dependencies
	 * 
	 * @param dictionaryContainer
	 */
	private void dictionaryTree(IRequirementContainer dictionaryContainer) {
		// Depth-first: the container is recorded before its owned elements and nested containers
		// recurse, so initialTree lists parents before their children.
		if (dictionaryContainer != null) {
			this.getTreeDependencies(dictionaryContainer);
			this.path.add(this.path.lastElement()
					+ dictionaryContainer.getName() + "/");
			this.initialTree.add(dictionaryContainer);
			ObList<IRequirementElement> rootChilds = dictionaryContainer
					.getOwned();
			if (rootChilds.size() > 0) {
				for (IRequirementElement child : rootChilds) {
					if (child instanceof IRequirement) {
						this.getTreeDependencies(child);
						this.path.add(this.path.lastElement()
								+ child.getName() + "/");
						this.initialTree.add(child);
					} else if (child instanceof IRequirementContainer) {
						this.dictionaryTree((IRequirementContainer) child);
					}
				}
			}
		}
	}

	/**
	 * Mechanism of the import: The elements is created according the event of
	 * the XML
	 */
	@Override
	public void startElement(String namespaceURI, String localName,
			String element, Attributes attributes) throws SAXException {

		// Tags are matched on the qualified name; namespaceURI and localName are not used.
		if (element.equals("RequirementContainer")) {
			// The first RequirementContainer makes the root the current parent and raises
			// currentLevel from 0 to 1; later ones change nothing.
			if (this.firstcontainer) {
				this.onRoot = false;
				this.existingElement = this.goal_Root;
				this.currentDepth.push(this.existingElement);
				this.currentLevel = this.currentLevel + 1;
				this.firstcontainer = false;
			}
		} else if (element.equals("GoalContainer")) {
			if (!this.onRoot) {
				// Values read so far belong to the previous element, so they are stored against
				// lastElement before this tag replaces it. Example: a GoalContainer C with value x
				// followed by a child GoalContainer stores [x] for C here.
				if (this.PropertyValues.size() != 0) {
					String[] stack = new String[this.PropertyValues.size()];
					this.PropertyValues.copyInto(stack);
					this.propertyValue_element.put(this.lastElement, stack);
					this.PropertyValues.clear();
				}

				String name = attributes.getValue("Name");
				String iddest = attributes.getValue("ID");

				IRequirementElement parentElement = this.getParentElement();
				this.pathImport.add(name);

				if (parentElement instanceof IRequirementContainer) {

					// An existing container of that name owned by the current parent is reused;
					// otherwise createDictionary builds one with the goal_container stereotype and
					// pushes it itself.
					if (!this.elementExist(name)) {
						this.createDictionary(name, iddest,
								(IRequirementContainer) parentElement,
								"goal_container");
						this.buffer = new StringBuffer();
					} else {
						// Reused elements are pushed here, so in both branches the element for
						// this tag ends up on top of currentDepth.
						this.currentDepth.add(this.existingElement);
						this.elementList.put(iddest, this.existingElement);
						this.diffId.put(this.existingElement.getIdentifier(),
								iddest);
					}
					this.currentLevel = this.currentLevel + 1;
				}

				String propertySet = attributes.getValue("PropertySetID");

				// Records the XML property-set ID for the element now on top of currentDepth, for
				// use in endDocument.
				this.element_id.put(this.currentDepth.lastElement(),
						propertySet);
				this.lastElement = this.currentDepth.lastElement();

			}
		} else if (element.equals("Goal")) {

			// Same flush as for GoalContainer; Goal tags are handled whether or not a
			// RequirementContainer has been seen.
			if (this.PropertyValues.size() != 0) {
				String[] stack = new String[this.PropertyValues.size()];
				this.PropertyValues.copyInto(stack);
				this.propertyValue_element.put(this.lastElement, stack);
				this.PropertyValues.clear();
			}

			String name = attributes.getValue("Name");
			String iddest = attributes.getValue("ID");

			IRequirementElement parentElement = this.getParentElement();
			this.pathImport.add(name);

			if (parentElement instanceof IRequirementContainer) {

				// Goal matching is by name among the goals at the current depth under the current
				// parent.
				if (!this.elementNameExist(name, "Goal")) {
					// createTerm adds a requirement with the goal stereotype under the parent and
					// pushes it onto currentDepth.
					this.createTerm(name, iddest,
							(IRequirementContainer) parentElement, "goal");
					this.buffer = new StringBuffer();
				} else {
					this.currentDepth.add(this.existingElement);
					this.elementList.put(iddest, this.existingElement);
					this.diffId.put(this.existingElement.getIdentifier(),
							iddest);
				}
				this.currentLevel = this.currentLevel + 1;
			}

			String propertySet = attributes.getValue("PropertySetID");

			this.element_id.put(this.currentDepth.lastElement(), propertySet);
			this.lastElement = this.currentDepth.lastElement();

		} else if (element.equals("trace") || element.equals("part")
				|| element.equals("derive") || element.equals("satisfy")
				|| element.equals("verify") || element.equals("refine")
				|| element.equals("+influence") || element.equals("-influence")
				|| element.equals("measure") || element.equals("guarantee")
				|| element.equals("assigned") || element.equals("implement")
				|| element.equals("refers") || element.equals("related")) {

			// The source is the element on top of currentDepth, or null when the stack is empty.
			String iddest = attributes.getValue("DestinationID");
			IRequirementElement parentElement = this.getParentElement();
			this.dependencyTarget(element, parentElement, iddest);
			this.buffer = new StringBuffer();

		} else if (element.equals("Description")) {
			this.buffer = new StringBuffer();

		} else if (element.equals("PropertySet")) {

			// Maps the tag's ID to the model property set at the same position. Example: the
			// second PropertySet tag, with ID p2, maps p2 to propertySets.get(1).
			String value = attributes.getValue("ID");
			this.property_id.put(value,
					this.propertySets.get(this.iteration_property));
			this.iteration_property += 1;

		} else if (element.equals("PropertyValue")) {

			// Only the Value attribute is kept; values are matched to properties by position in
			// endDocument.
			String iddest = attributes.getValue("Value");
			this.PropertyValues.add(iddest);
		}

	}

	/**
	 * Replace the root of the requirement container tree
	 * 
	 * @param iddest
	 */
	private void replaceRootRequirementContainer(String iddest) {
		// Every owned element of the root is deleted within one transaction.
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = null;

		transaction = session.createTransaction(Messages
				.getString("Command.CreateGoalContainer.Transaction"));

		try {
			IRequirementContainer root = this.goal_Root;
			ObList<IRequirementElement> requirementElements = root.getOwned();

			for (IRequirementElement requirementElement : requirementElements) {
				session.getRequirementModel().deleteElement(requirementElement);
			}
			// After a commit the reference is cleared, and a checked transaction failure clears it
			// too, so finally rolls back only when an unchecked exception left the transaction
			// open.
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
	 * open the Dialog Box when a user want to import the XML Project inside of
	 * the current one
	 * 
	 * @param elementName
	 */
	private void mergeReplaceBox(String elementName) {

		Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(
				parentShell, elementName);
		int clickedButton = mergeReplaceImportBox.open();

		// replace is taken from the dialog only when button 0 closes it; otherwise it keeps its
		// current value, false on a new handler, and the import merges.
		if (clickedButton == 0) {
			this.replace = mergeReplaceImportBox.replace;
		}
	}

	/**
	 * Check if the element to import exist
	 * 
	 * @param name
	 * @return
	 */
	private boolean elementExist(String name) {
		boolean exist = false;

		IRequirementContainer parentElementExist = null;

		// Looks up the current parent in the startDocument snapshot by identifier; parents created
		// during this import are not in it, so names under them never match.
		String parentIdentifier = this.currentDepth.lastElement()
				.getIdentifier();
		for (int i = 0; i < this.initialTree.size(); i++) {
			if (this.initialTree.get(i).getIdentifier()
					.equals(parentIdentifier)) {
				parentElementExist = (IRequirementContainer) this.initialTree
						.get(i);
				break;
			}
		}
		if (parentElementExist != null) {
			ObList<IRequirementElement> dictionaryElement = parentElementExist
					.getOwned();

			// Only containers match, and the first with an equal name becomes existingElement; an
			// empty parent or no match returns false and leaves existingElement unchanged.
			for (IRequirementElement dictionary : dictionaryElement) {
				if (dictionary instanceof IRequirementContainer
						&& dictionary.getName().equals(name)) {
					exist = true;
					this.existingElement = dictionary;
					break;
				} else {
					exist = false;
				}
			}
		}
		return exist;
	}

	/**
	 * Queues one dependency from the XML: the tag name as stereotype, the source element and the
	 * destination XML ID are added together to dep's collections; no model dependency is created
	 * here.
	 */
	private void dependencyTarget(String name, IRequirementElement source,
			String iddest) {

		this.dep.elements.add(source);
		this.dep.stereotypes.add(name);
		this.dep.values.add(iddest);
	}

	/**
	 * Top of currentDepth, or null before the root has been pushed.
	 */
	private IRequirementElement getParentElement() {

		if (this.currentDepth.size() != 0) {
			return (IRequirementElement) this.currentDepth.lastElement();
		}
		return null;

	}

	/**
	 * Change the level of the current elements and save the description
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String element)
			throws SAXException {

		// Flushes pending property values to lastElement, then leaves the element by popping it
		// and lowering currentLevel.
		if (element.equals("GoalContainer")
				|| element.equals("Goal")) {

			if (this.PropertyValues.size() != 0) {
				String[] stack = new String[this.PropertyValues.size()];
				this.PropertyValues.copyInto(stack);
				this.propertyValue_element.put(this.lastElement, stack);
				this.PropertyValues.clear();
			}

			// The size check keeps an end tag from failing on an empty stack.
			if (this.currentDepth.size() != 0) {

				this.currentDepth.pop();
			}
			this.currentLevel = this.currentLevel - 1;
		} else if (element.equals("Description") && this.currentDepth.size() > 0) {
			// The description is written in its own transaction onto the element on top of
			// currentDepth, using the text buffered since the Description start tag.
			IModelingSession session = Modelio.getInstance().getModelingSession();
			ITransaction transaction = session.createTransaction(Messages
					.getString("Command.CreateGoalContainer.Transaction"));
			try {
				IModelElement descriptedElement = this.currentDepth.lastElement();
				if (descriptedElement instanceof IRequirementContainer) {
					((IRequirementContainer) descriptedElement).setText(this.buffer.toString());
				} else if (descriptedElement instanceof IRequirement) {
					((IRequirement) descriptedElement).setText(this.buffer.toString());
				}

				// Save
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
	 * creation of a dictionary container
	 * 
	 * @param name
	 * @param value
	 * @param parentElement
	 * @param stereotypeName
	 */
	private void createDictionary(String name, String value,
			IRequirementContainer parentElement, String stereotypeName) {
		// The stereotype is looked up before the transaction opens; if it is missing, the trace is
		// printed and nothing is created or pushed.
		IModelingSession session = Modelio.getInstance().getModelingSession();

		try {
			IStereotype requirementContainerStereotype = session.getMetamodelExtensions()
					.getStereotype(IRequirementContainer.class,
							stereotypeName);
			ITransaction transaction = null;

			transaction = session.createTransaction(Messages
					.getString("Command.CreateGoalContainer.Transaction"));
			try {

				IRequirementContainer subDictionary = session
						.getRequirementModel().createRequirementContainer();

				subDictionary.setName(name);
				subDictionary.addExtension(requirementContainerStereotype);
				parentElement.addOwned(subDictionary);

				// The element is pushed and registered only after a successful commit, so a failed
				// creation leaves currentDepth and elementList unchanged.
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
		} catch (StereotypeNotFoundException e1) {
			e1.printStackTrace(Modelio.err);
		}
	}

	/**
	 * Creation of a term
	 * 
	 * @param name
	 * @param value
	 * @param parentElement
	 * @param stereotypeName
	 */
	private void createTerm(String name, String value,
			IRequirementContainer parentElement, String stereotypeName) {
		IModelingSession session = Modelio.getInstance().getModelingSession();

		try {
			// Same sequence as createDictionary, creating a requirement under the goal stereotype
			// with its own transaction label.
			IStereotype requirementContainerStereotype = session.getMetamodelExtensions()
					.getStereotype(IRequirement.class,
							stereotypeName);
			ITransaction transaction = null;

			transaction = session.createTransaction(Messages
					.getString("Command.CreateGoal.Transaction"));
			try {

				IRequirement term = session.getRequirementModel()
						.createRequirement();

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
		} catch (StereotypeNotFoundException e1) {
			e1.printStackTrace(Modelio.err);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// buffer is null until processTheRoot or a tag first resets it, so earlier text is
		// dropped; after that all character data accumulates until the next reset.
		if (this.buffer != null) {
			String lecture = new String(ch, start, length);
			this.buffer.append(lecture);
		}
	}

	@Override
	public void endDocument() throws SAXException {

		// Flushes values still pending, such as ones read after the last Goal or GoalContainer end
		// tag.
		if (this.PropertyValues.size() != 0) {

			String[] stack = new String[this.PropertyValues.size()];
			this.PropertyValues.copyInto(stack);
			this.propertyValue_element.put(this.lastElement, stack);
			this.PropertyValues.clear();
		}

		// First pass: each container with a PropertySetID gets the property set mapped to that ID
		// as its type; requirements get no type here and use their owner's in the next pass, which
		// needs these types set.
		for (Iterator it = this.element_id.keySet().iterator(); it.hasNext();) {
			IRequirementElement element = (IRequirementElement) it.next();
			String xmlid = this.element_id.get(element);

			if (xmlid != null) {
				IPropertySet propertySet = (IPropertySet) this.property_id
						.get(xmlid);

				if (element instanceof IRequirementContainer) {
					IModelingSession session = Modelio.getInstance()
							.getModelingSession();

					ITransaction transaction = null;

					transaction = session.createTransaction(Messages
							.getString("Command.CreateGoalContainer.Transaction"));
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
		// Second pass, one transaction per element: writes its values into a property value set;
		// when the relevant container has no type, nothing changes and the transaction still
		// commits.
		for (Iterator it = this.propertyValue_element.keySet().iterator(); it
				.hasNext();) {
			IRequirementElement element = (IRequirementElement) it.next();
			String[] values = this.propertyValue_element.get(element);

			if (element instanceof IRequirementContainer) {
				IModelingSession session = Modelio.getInstance()
						.getModelingSession();

				ITransaction transaction = null;

				transaction = session
						.createTransaction(Messages
								.getString("Command.CreateDictionary.Transaction"));
				try {

					IRequirementContainer requirementContainer = (IRequirementContainer) element;

					if (requirementContainer.getType() != null) {

						IPropertySet propSet = requirementContainer.getType();
						ObList<IProperty> properties = propSet.getOwned();

						// A container's values go to its default set, which is created and bound
						// to it when absent.
						IPropertyValueSet valueSet = requirementContainer
								.getDefaultSet();

						if (valueSet == null) {
							valueSet = session.getRequirementModel()
									.createPropertyValueSet();
							valueSet.setDefaultValued(requirementContainer);

						}

						propSet.addValueSet(valueSet);
						int index = 0;

						// The values are matched by position both to the value set's entries,
						// created when missing, and to the set's properties. The XML must not list
						// more values than the set has properties.
						for (String value : values) {

							// Example: values [a, b] and a set holding one entry reuse that entry
							// for a and create a new one for b, keyed to properties.get(0) and
							// properties.get(1).
							IPropertyValue propertyValue = index < valueSet.getValue().size() ? valueSet.getValue()
									.get(index) : (IPropertyValue) session.getModel()
									.createElement(IPropertyValue.MetaclassName);
							propertyValue.setValue(value);
							propertyValue.setOwner(valueSet);
							propertyValue.setKey(properties.get(index));
							index++;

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
				IModelingSession session = Modelio.getInstance()
						.getModelingSession();

				ITransaction transaction = null;

				transaction = session
						.createTransaction(Messages
								.getString("Command.CreateDictionary.Transaction"));
				try {

					IRequirement requirement = (IRequirement) element;
					// A requirement takes the property set type of its owning container.
					IRequirementContainer requirementContainer = requirement
							.getOwner();

					if (requirementContainer.getType() != null) {

						IPropertySet propSet = requirementContainer.getType();
						ObList<IProperty> properties = propSet.getOwned();

						// Values go to the requirement's own property set, which is created and
						// owned by it when absent.
						IPropertyValueSet valueSet = requirement
								.getProperties();
						if (valueSet == null) {
							valueSet = session.getRequirementModel()
									.createPropertyValueSet();

							valueSet.setOwner(requirement);

						}
						propSet.addValueSet(valueSet);
						int index = 0;

						for (String value : values) {

							// Same positional matching as for containers.
							IPropertyValue propertyValue = index < valueSet.getValue().size() ? valueSet.getValue()
									.get(index) : (IPropertyValue) session.getModel()
									.createElement(IPropertyValue.MetaclassName);
							propertyValue.setValue(value);
							propertyValue.setOwner(valueSet);
							propertyValue.setKey(properties.get(index));
							index++;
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
	 * Process for the root of the goal container tree
	 */
	private void processTheRoot() {
		// The dialog is shown on every import; on replace, the root is emptied and buffer is
		// started.
		this.mergeReplaceBox(this.goal_Root.getName());
		if (this.replace) {
			this.replaceRootRequirementContainer("");
			this.buffer = new StringBuffer();
		}
	}

	private boolean elementNameExist(String name, String elementType) {
		boolean nameExist = false;
		// Levels deeper than the snapshot cannot match. Example: with TreeLevel holding levels 0
		// to 2, a Goal at currentLevel 3 is always created.
		if (this.TreeLevel.size() - 1 >= this.currentLevel) {

			String nameFromXML = "";
			nameFromXML = name;

			List<IModelElement> atLevel = new ArrayList<IModelElement>();
			atLevel = this.TreeLevel.get(this.currentLevel);
			// Candidates must also be owned by the current parent, so a same-named element at the
			// same depth in another branch is not reused.
			ObList<IRequirementElement> siblings = ((IRequirementContainer) this.getParentElement()).getOwned();

			for (IModelElement candidate : atLevel) {
				if (!siblings.contains(candidate)) {
					continue;
				}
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
	 * Records child elements by depth, recursing into containers at level + 1. The list for a
	 * level is created once and shared by all calls at that level.
	 */
	private void listTheChild(ObList<IRequirementElement> child, int level) {
		int levelP = level;
		// The level's list is reused when present, so elements from different branches at the same
		// depth end up together. Example: a root owning container C (holding goal G) and goal H
		// gives level 1 = [C, H] and level 2 = [G].
		List<IModelElement> levelElements = this.TreeLevel.containsKey(level) ? this.TreeLevel
				.get(level) : new ArrayList<IModelElement>();
		for (IRequirementElement element : child) {

			if (element instanceof IRequirementContainer) {

				this.TreeLevel.put(levelP, levelElements);
				this.TreeLevel.get(levelP).add(element);
				ObList<IRequirementElement> childs = ((IRequirementContainer) element)
						.getOwned();
				if (child.size() > 0) {
					// levelP is raised only for the recursive call and restored afterwards, so
					// later siblings stay on this level.
					levelP++;
					this.listTheChild(childs, levelP);
					levelP--;
				}

			} else if (element instanceof IRequirement) {
				this.TreeLevel.put(levelP, levelElements);
				this.TreeLevel.get(levelP).add(element);
			}

		}
	}
}
