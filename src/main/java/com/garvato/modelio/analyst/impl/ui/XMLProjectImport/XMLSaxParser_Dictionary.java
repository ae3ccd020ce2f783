/*
 * Imports an XML export of business rules and dictionaries into the requirement model as a SAX
 * handler, either merging into the existing trees or first emptying their roots. Before any
 * element is read, startDocument snapshots the business-rule tree, asks merge or replace through a
 * dialog and indexes the existing elements by depth; the first Dictionary element does the same
 * for the dictionary tree. Each opened container, rule, dictionary or term is reused when a
 * same-named element of that kind sits under the current parent at the same depth, otherwise
 * created, and is pushed on the depth stack for its side so that nested elements, descriptions and
 * relationships attach to it. Relationship elements are queued with their XML target IDs, while
 * property set references and PropertyValue lists are collected per element and written at
 * endDocument, types before values.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Per-parse state lives in fields; startDocument recreates the collections, but firstcontainer is
 * only set at construction, so a second parse with the same instance never reopens the
 * business-rule root.
 */
public class XMLSaxParser_Dictionary extends DefaultHandler {

	/**
	 * Depth of the business-rule element being opened: 0 before the root, 1 once the root
	 * RequirementContainer opens. elementNameExist uses it as the key into TreeLevel; it rises
	 * when a container or rule opens under a container and falls on each of their end tags.
	 */
	private int currentLevel;
	/**
	 * Dictionary-side counterpart of currentLevel, keyed into TreeLevel_Dictionary; it becomes 1
	 * when the first Dictionary element maps onto the dictionary root.
	 */
	private int currentLevel_Dictionary;

	/**
	 * Last answer read from the merge/replace dialog; when true, processTheRoot and
	 * processTheRoot_Dictionary delete the root's children before import.
	 */
	private boolean replace;
	/**
	 * Count of PropertySet elements seen so far, which is also the index of the model property set
	 * the next PropertySet element maps to.
	 */
	private int iteration_property;

	/**
	 * True until the first Dictionary element, which stands for the dictionary root and triggers
	 * the dialog and the dictionary depth index.
	 */
	private boolean onHiddenRoot_Dictionary;
	/**
	 * XML ID to the business-rule model element created or reused for it; after a replace the root
	 * is stored under the empty string.
	 */
	private Map<String, IModelElement> elementList;
	/**
	 * Open business-rule elements, innermost on top; the top is the parent for the next
	 * BusinessRuleContainer or BusinessRule and the receiver of Description text.
	 */
	private Stack<IModelElement> currentDepth;
	/**
	 * Its exist lists get the dependencies already in the model at startDocument; each
	 * business-rule relationship element read is appended to its elements, stereotypes and values
	 * lists at one shared index.
	 */
	protected myDependency dep;
	/**
	 * Collects character data. It stays null until first reset, and characters ignores text while
	 * it is null; a Description start tag resets it, so the end tag writes only that element's
	 * text.
	 */
	private StringBuffer buffer;

	/**
	 * Root and descendants of the business-rule tree in pre-order, as they stood before import.
	 */
	private Stack<IModelElement> initialTree;

	/**
	 * Set by elementNameExist on a match so the caller can push and map the existing element
	 * instead of creating one.
	 */
	private IModelElement existingElement;

	private InitialDictionaryTree dTree;
	/**
	 * XML ID to the dictionary or term created or reused for it.
	 */
	private Map<String, IModelElement> elementList_Dictionary;
	/**
	 * Open dictionary elements, innermost on top. It stays empty until the first Dictionary
	 * element and is empty again after the root's end tag, and that emptiness routes relationships
	 * and descriptions to the business-rule side.
	 */
	private Stack<IModelElement> currentDepth_Dictionary;
	/**
	 * Set by elementNameExist_Dictionary on a match, for the caller to reuse.
	 */
	private IModelElement existingElement_Dictionary;
	/**
	 * Sources of relationship elements read inside the dictionary section; entry i here, in
	 * stereotypes_Dictionary and in values_Dictionary describe one relationship.
	 */
	private Stack<IModelElement> elements_Dictionary ;
	private IRequirementContainer business_Rule_Root;
	private IDictionary dictionary_Root;
	

	/**
	 * XML ID of each PropertySet element to the model property set at the same position in
	 * propertySets.
	 */
	private Map<String, IModelElement> property_id;
	/**
	 * Property sets of the requirement model, loaded at startDocument and read by index.
	 */
	private ObList<IPropertySet> propertySets;
	/**
	 * Most recently opened dictionary or term; values queued when the next Dictionary or Term
	 * opens are stored under it.
	 */
	private IModelElement lastELement_dictionary;
	/**
	 * Most recently opened element on either side; business-rule start tags and endDocument flush
	 * queued values to it.
	 */
	private IModelElement lastElement_Opened;

	/**
	 * Depth to every element found at that depth anywhere in the existing dictionary tree, built
	 * when the first Dictionary element arrives.
	 */
	private HashMap<Integer, List<IModelElement>> TreeLevel_Dictionary;
	/**
	 * Depth to every element at that depth anywhere in the existing business-rule tree; level 0
	 * holds only the root.
	 */
	private HashMap<Integer, List<IModelElement>> TreeLevel;
	/**
	 * Only the first RequirementContainer element maps onto the root; later ones take no branch.
	 */
	private boolean firstcontainer = true;

	/**
	 * Path strings built during the snapshot. Each new entry extends the most recently added
	 * entry, so with root R and direct requirements A then B the entries are R/, R/A/ and R/A/B/.
	 */
	private Stack<String> path;
	/**
	 * Names of business-rule elements in document order.
	 */
	private Stack<String> pathImport;
	/**
	 * Model identifier of each reused business-rule element to its XML ID; created elements are
	 * not entered here.
	 */
	private Map<String, String> diffId;

	/**
	 * Names of dictionaries and terms in document order.
	 */
	private Stack<String> pathImport_Dictionary;
	/**
	 * Model identifier of each reused dictionary or term to its XML ID.
	 */
	private Map<String, String> diffId_Dictionary;
	/**
	 * Element names of dictionary relationships, used as stereotype names, at the same index as
	 * their source and target.
	 */
	private Stack<String> stereotypes_Dictionary;
	/**
	 * XML IDs of the targets of dictionary relationships.
	 */
	private Stack<String> values_Dictionary;

	/**
	 * Value attributes of PropertyValue elements read since the last flush, in document order.
	 */
	private Stack<String> PropertyValues;
	/**
	 * Element to the values flushed for it; a later flush for the same element replaces the
	 * earlier array.
	 */
	private Map<IModelElement, String[]> propertyValue_element;
	/**
	 * Element to its PropertySetID attribute, null when the attribute is absent.
	 */
	private Map<IModelElement, String> element_id;

	private IDictionary selectedElement_Dictionary;
	private IRequirementContainer selectedElement_BusinessRule;

	/**
	 * The passed element decides which side is the import target; the other side falls back to the
	 * model's root dictionary or root business-rule container. Any other element type leaves all
	 * four fields null.
	 */
	public XMLSaxParser_Dictionary(IElement element) {
		if (element instanceof IRequirementContainer) {
			this.selectedElement_BusinessRule = (IRequirementContainer) element;
			this.selectedElement_Dictionary = Modelio.getInstance().getModelingSession().getRequirementModel().getRootDictionary();
			this.dictionary_Root=selectedElement_Dictionary;
			this.business_Rule_Root=selectedElement_BusinessRule;
		} else if (element instanceof IDictionary) {
			this.selectedElement_BusinessRule = Modelio.getInstance().getModelingSession().getRequirementModel().getRootBusinessRuleContainer();
			this.selectedElement_Dictionary = (IDictionary) element;
			this.dictionary_Root=selectedElement_Dictionary;
			this.business_Rule_Root=selectedElement_BusinessRule;
		}
	}

	/**
	 * Runs before any element. The snapshot walk fills initialTree, path and dep's exist lists,
	 * then property sets are loaded and the merge/replace dialog runs. TreeLevel is built last, so
	 * any deletion done by a replace happens before the tree is indexed.
	 */
	@Override
	public void startDocument() throws SAXException {
		Modelio.out.println("Import of the dictionaries are started");
		this.elementList = new HashMap<String, IModelElement>();
		this.dep=new myDependency();
		this.currentDepth = new Stack<IModelElement>();
		this.initialTree = new Stack<IModelElement>();
		this.path = new Stack<String>();
		this.pathImport = new Stack<String>();
		this.currentLevel = 0;
		this.existingElement = null;
		this.diffId = new HashMap<String, String>();
		this.dTree = new InitialDictionaryTree();
		this.dTree.getDictionaryTree();
		this.currentDepth_Dictionary=new Stack<IModelElement>();
		this.pathImport_Dictionary = new Stack<String>();
		this.currentLevel_Dictionary = 0;
		this.existingElement_Dictionary = null;
		this.diffId_Dictionary = new HashMap<String, String>();
		this.elementList_Dictionary = new HashMap<String, IModelElement>();
		this.elements_Dictionary=new Stack<IModelElement>();
		this.stereotypes_Dictionary=new Stack<String>();
		this.values_Dictionary=new Stack<String>();

		this.PropertyValues = new Stack<String>();
		this.propertyValue_element = new HashMap<IModelElement, String[]>();
		this.element_id = new HashMap<IModelElement, String>();
		this.property_id = new HashMap<String, IModelElement>();
		this.iteration_property = 0;
		this.propertySets = new ObList<IPropertySet>();

		IRequirementContainer rootRequirement = this.selectedElement_BusinessRule;

		if (rootRequirement != null) {
			this.path.add(this.business_Rule_Root.getName() + "/");
			this.getTreeDependencies(this.business_Rule_Root);
			this.initialTree.add(this.business_Rule_Root);
			ObList<IRequirementElement> rootChilds = this.business_Rule_Root.getOwned();
			if (rootChilds.size() > 0) {
				// Direct requirements are recorded here; containers recurse through dictionaryTree
				// with the same recording steps.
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
		// Loaded before parsing reaches a PropertySet element, since that branch indexes into this
		// list.
		this.propertySets = Modelio.getInstance().getModelingSession().getRequirementModel().getPropertySets();
		this.processTheRoot();
		this.onHiddenRoot_Dictionary = true;
		this.TreeLevel=new HashMap<Integer,List<IModelElement>>();
		// The root alone sits at level 0 and its children start at level 1, matching currentLevel
		// once the root RequirementContainer has opened.
		int level = 0;
		List<IModelElement>l_BR=new ArrayList<IModelElement>();
		IRequirementContainer requirementElement =this.selectedElement_BusinessRule;
		this.TreeLevel.put(level,l_BR);
		this.TreeLevel.get(level).add(requirementElement);

		ObList<IRequirementElement> child_BR = requirementElement.getOwned();
		level++;
		this.listTheChild(child_BR, level);
	}

	/**
	 * Builds TreeLevel_Dictionary the way startDocument builds TreeLevel. It is called only after
	 * processTheRoot_Dictionary, so a replace has already deleted the root's children when the
	 * index is taken.
	 */
	private void loadDictionaryTree() {
		this.TreeLevel_Dictionary=new HashMap<Integer,List<IModelElement>>();
		int level = 0;
		List<IModelElement>l=new ArrayList<IModelElement>();
		IDictionary dictionaryElement =this.selectedElement_Dictionary;
		this.TreeLevel_Dictionary.put(level,l);
		this.TreeLevel_Dictionary.get(level).add(dictionaryElement);

		ObList<IDictionaryElement> child = dictionaryElement.getOwned();
		level++;
		this.listTheChild_Dictionary(child, level);
	}

	/**
	 * Records each existing outgoing dependency as one entry in each of dep's three parallel
	 * lists: stereotype name, source element and target identifier. Index i in all three describes
	 * the same dependency. Dependencies without a stereotype are skipped.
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
	 * Recursive pre-order walk of a container and everything under it, appending each element to
	 * path and initialTree and its stereotyped dependencies to dep. A null container is ignored.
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

	/**
	 * Dispatches on the qualified element name. Containers, rules, dictionaries and terms are
	 * pushed on their side's depth stack, through a create method or the reuse branch, and popped
	 * by endElement; PropertyValue values wait in PropertyValues until the next element opens.
	 */
	@Override
	public void startElement(String uri, String localName, String element, Attributes attributes) throws SAXException {
		if (element.equals("RequirementContainer")) {
			// The root's own Name and ID attributes are not read; the element simply maps onto
			// business_Rule_Root.
			if (this.firstcontainer) {
				this.existingElement = this.business_Rule_Root;
				this.currentDepth.push(this.existingElement);
				this.lastElement_Opened = this.existingElement;
				this.currentLevel++;
				this.firstcontainer = false;
			}
		} else if (element.equals("Dictionary")) {
			// The first Dictionary element stands for the dictionary root and its Name and ID are
			// not read. The dialog runs before loadDictionaryTree so that a replace deletes first
			// and the index is taken afterwards.
			if (this.onHiddenRoot_Dictionary) {
				this.processTheRoot_Dictionary();
				this.loadDictionaryTree();
				this.onHiddenRoot_Dictionary = false;
				this.existingElement_Dictionary = this.dictionary_Root;
				// replaceRootDictionary has already pushed the root when replace was chosen; this
				// check keeps it from being pushed a second time.
				if (this.currentDepth_Dictionary.isEmpty()) {
					this.currentDepth_Dictionary.push(this.existingElement_Dictionary);
				}
				// Brings the counter to 1 so that the root's children are looked up at
				// TreeLevel_Dictionary level 1.
				this.currentLevel_Dictionary++;
			} else {
				if (!this.onHiddenRoot_Dictionary) {
					// Property values read so far belong to the previous dictionary element
					if (this.PropertyValues.size() != 0) {
						String[] stack = new String[this.PropertyValues.size()];
						this.PropertyValues.copyInto(stack);
						this.propertyValue_element.put(this.lastELement_dictionary, stack);
						this.PropertyValues.clear();
					}
					// Attributes.getValue returns null for an attribute that is absent.
					String name = attributes.getValue("Name");
					String iddest = attributes.getValue("ID");
					IDictionaryElement parentElement = (IDictionaryElement) this.currentDepth_Dictionary.lastElement();
					this.pathImport_Dictionary.add(name);

					// Merge: an existing dictionary with the same name under this parent is reused.
					// elementList_Dictionary maps the XML ID to it, and diffId_Dictionary maps its
					// model identifier back to the XML ID.
					if (parentElement instanceof IDictionary) {
						// Example: if the parent already owns a dictionary named Glossary, a
						// Dictionary element named Glossary reuses it, and its children are then
						// matched against Glossary's own children.
						if (!this.elementNameExist_Dictionary(name, "Dictionary")) {
							this.createDictionary(name, iddest, (IDictionary) parentElement);
							this.buffer = new StringBuffer();
						} else {
							this.currentDepth_Dictionary.add(this.existingElement_Dictionary);
							this.elementList_Dictionary.put(iddest, this.existingElement_Dictionary);
							this.diffId_Dictionary.put(this.existingElement_Dictionary.getIdentifier(), iddest);
						}
					}
					// Keyed by the top of the stack, which after creation or reuse is the element
					// just opened.
					String propertySet = attributes.getValue("PropertySetID");
					this.element_id.put(this.currentDepth_Dictionary.lastElement(), propertySet);
					// Balanced by the decrement in endElement for every Dictionary or Term end
					// tag.
					this.currentLevel_Dictionary++;
				}
			}
			if (this.currentDepth_Dictionary.size() != 0) {
				this.lastELement_dictionary = this.currentDepth_Dictionary.lastElement();
				this.lastElement_Opened = this.lastELement_dictionary;
			}
		} else if (element.equals("BusinessRuleContainer")) {
			// Property values read so far belong to the element opened last and are
			// flushed before a new element is opened.
			if (this.PropertyValues.size() != 0) {
				String[] stack = new String[this.PropertyValues.size()];
				this.PropertyValues.copyInto(stack);
				this.propertyValue_element.put(this.lastElement_Opened, stack);
				this.PropertyValues.clear();
			}
			// The new element's parent is the innermost open business-rule element.
			String name = attributes.getValue("Name");
			String iddest = attributes.getValue("ID");
			IRequirementElement parentElement = this.getParentElement();
			this.pathImport.add(name);
			if (parentElement instanceof IRequirementContainer) {
				// Merge: a container with the same name under this parent is reused instead of
				// created, and both directions of the ID mapping are recorded.
				if (!this.elementNameExist(name, "BusinessRuleContainer")) {
					this.createRequirementContainer(name, iddest, (IRequirementContainer) parentElement, "business_rule_container");
					this.buffer = new StringBuffer();
				} else {
					// A reused element is pushed as a created one would be, so the matching end
					// tag pops it the same way.
					this.currentDepth.add(this.existingElement);
					this.elementList.put(iddest, this.existingElement);
					this.diffId.put(this.existingElement.getIdentifier(), iddest);
				}
				this.currentLevel++;
			}
			// Recorded for every element, but importPropertySet assigns types to containers only.
			String propertySet = attributes.getValue("PropertySetID");
			this.element_id.put(this.currentDepth.lastElement(), propertySet);
			this.lastElement_Opened = this.currentDepth.lastElement();

		} else if (element.equals("BusinessRule")) {
			if (this.PropertyValues.size() != 0) {
				String[] stack = new String[this.PropertyValues.size()];
				this.PropertyValues.copyInto(stack);
				this.propertyValue_element.put(this.lastElement_Opened, stack);
				this.PropertyValues.clear();
			}
			String name = attributes.getValue("Name");
			String iddest = attributes.getValue("ID");
			IRequirementElement parentElement = this.getParentElement();
			this.pathImport.add(name);
			if (parentElement instanceof IRequirementContainer) {
				// A BusinessRule is created only under a container, and with the business_rule
				// stereotype.
				if (!this.elementNameExist(name, "BusinessRule")) {
					this.createRequirement(name, iddest, (IRequirementContainer) parentElement, "business_rule");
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
			this.lastElement_Opened = this.currentDepth.lastElement();

		} else if (element.equals("Term")) {
			// Values are flushed here only while a dictionary element is open, since they go to
			// lastELement_dictionary.
			if (this.PropertyValues.size() != 0 && this.currentDepth_Dictionary.size() != 0) {
				String[] stack = new String[this.PropertyValues.size()];
				this.PropertyValues.copyInto(stack);
				this.propertyValue_element.put(this.lastELement_dictionary, stack);
				this.PropertyValues.clear();
			}
			String name = attributes.getValue("Name");
			String iddest = attributes.getValue("ID");
			IDictionaryElement parentElement = (IDictionaryElement) this.currentDepth_Dictionary.lastElement();
			this.pathImport_Dictionary.add(name);
			if (parentElement instanceof IDictionary) {
				// Terms are matched by name only among ITerm siblings, so a dictionary and a term
				// may share a name without a false match.
				if (!this.elementNameExist_Dictionary(name, "Term")) {
					this.createTerm(name, iddest, (IDictionary) parentElement);
					this.buffer = new StringBuffer();
				} else {
					this.currentDepth_Dictionary.add(this.existingElement_Dictionary);
					this.elementList_Dictionary.put(iddest, this.existingElement_Dictionary);
					this.diffId_Dictionary.put(this.existingElement_Dictionary.getIdentifier(), iddest);
				}
				this.currentLevel_Dictionary++;
			}
			String propertySet = attributes.getValue("PropertySetID");
			this.element_id.put(this.currentDepth_Dictionary.lastElement(), propertySet);
			if (this.currentDepth_Dictionary.size() != 0) {
				this.lastELement_dictionary = this.currentDepth_Dictionary.lastElement();
				this.lastElement_Opened = this.lastELement_dictionary;
			}

		} else if (element.equals("trace") || element.equals("part") || element.equals("derive") || element.equals("satisfy") || element.equals("verify")
				|| element.equals("refine") || element.equals("+influence") || element.equals("-influence") || element.equals("measure") || element.equals("guarantee")
				|| element.equals("assigned") || element.equals("implement") || element.equals("refers") || element.equals("related") || element.equals("synonym")
				|| element.equals("antonym") || element.equals("homonym") || element.equals("context") || element.equals("kind-of")) {
			// An empty dictionary stack means parsing is outside the dictionary section, so the
			// relationship's source is the innermost business-rule element. The element name
			// itself, such as trace or synonym, is stored as the stereotype name.
			if (this.currentDepth_Dictionary.size()==0) {
				if (this.currentDepth.size() != 0) {
					IModelElement parentElement = this.currentDepth.lastElement();
					if (parentElement instanceof IRequirementElement) {
						// DestinationID is an XML ID, not a model identifier; elementList and
						// diffId record the mapping between the two.
						String iddest = attributes.getValue("DestinationID");
						this.dependencyTarget(element, parentElement, iddest);
						this.buffer = new StringBuffer();
					}
				}			
			}
			else {
				IModelElement parentElement = this.currentDepth_Dictionary.lastElement();
				if (parentElement instanceof IDictionaryElement) {
					String iddest = attributes.getValue("DestinationID");
					this.dependencyTarget_Dictionary(element, parentElement, iddest);
					this.buffer = new StringBuffer();
				}	
			}

		} else if (element.equals("Description")) {
			// Drops text gathered earlier so the end tag sees only this Description's content.
			this.buffer = new StringBuffer();

		} else if (element.equals("PropertySet")) {
			// Positional mapping: the first PropertySet element maps to propertySets.get(0), the
			// second to get(1). The document's PropertySet elements must therefore appear in the
			// same order as the model's property sets.
			String value = attributes.getValue("ID");
			this.property_id.put(value, this.propertySets.get(this.iteration_property));
			this.iteration_property++;

		} else if (element.equals("PropertyValue")) {
			// Queued until the next element opens or the document ends, then attached to the
			// element opened before it.
			String iddest = attributes.getValue("Value");
			this.PropertyValues.add(iddest);

		}

	}

	/**
	 * Deletes every child of the business-rule root in one transaction, then makes the root the
	 * current parent and maps it under iddest. Nulling the transaction after commit or after an
	 * InvalidTransactionException stops finally from rolling back; any other exception leaves it
	 * set and finally rolls back. Every write method below follows the same pattern.
	 */
	private void replaceRootRequirementContainer(String iddest) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));

		try {
			IRequirementContainer root = this.business_Rule_Root;

			ObList<IRequirementElement> requirementElements = root.getOwned();
			for (IRequirementElement requirementElement : requirementElements) {
				session.getRequirementModel().deleteElement(requirementElement);
			}
			session.commit(transaction);
			this.existingElement = root;
			this.currentDepth.push(root);
			this.elementList.put(iddest, root);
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
	 * Opens the dialog titled with the root's name. replace is read from the box only when open
	 * returns 0; any other result keeps the previous value, which is false at first and, for the
	 * dictionary dialog, the business-rule answer.
	 */
	private void mergeReplaceBox(String name) {
		Shell parentShell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(parentShell, name);
		int clickedButton = mergeReplaceImportBox.open();
		if (clickedButton == 0) {
			this.replace = mergeReplaceImportBox.replace;
		} 
	}
	/**
	 * Appends one queued relationship to dep's three lists at a shared index: source element,
	 * element name as stereotype, target XML ID.
	 */
	private void dependencyTarget(String name, IModelElement source, String iddest) {
		this.dep.elements.add(source);
		this.dep.stereotypes.add(name);
		this.dep.values.add(iddest);
	}
	
	/**
	 * Dictionary counterpart of dependencyTarget, writing to the three _Dictionary stacks at a
	 * shared index.
	 */
	private void dependencyTarget_Dictionary(String name, IModelElement source, String iddest) {
		this.elements_Dictionary.add(source);
		this.stereotypes_Dictionary.add(name);
		this.values_Dictionary.add(iddest);
	}

	/**
	 * lastElement reads the top without removing it and throws NoSuchElementException on an empty
	 * stack, so business-rule elements must come after the root has been pushed.
	 */
	private IRequirementElement getParentElement() {
		return (IRequirementElement) this.currentDepth.lastElement();
	}

	/**
	 * Container, rule, dictionary and term end tags pop their side's stack so that the parent is
	 * back on top for the next sibling. A Description end tag writes the buffer to the innermost
	 * open element in its own transaction: terms get a definition, all others text.
	 */
	@Override
	public void endElement(String uri, String localName, String element) throws SAXException {
		if (element.equals("BusinessRuleContainer") || element.equals("BusinessRule")) {
			this.currentDepth.pop();
			this.currentLevel--;
		} else if (element.equals("Dictionary") || element.equals("Term")) {
			// The pop is guarded, but the level counter is lowered in every case.
			if (this.currentDepth_Dictionary.size()!=0) {
				this.currentDepth_Dictionary.pop();
			}
			this.currentLevel_Dictionary--;
		} else if (element.equals("Description")) {

			// Same routing as for relationships: an empty dictionary stack sends the text to the
			// business-rule side.
			if (this.currentDepth_Dictionary.size() == 0) {
				if (this.currentDepth.size() > 0) {
					IModelingSession session = Modelio.getInstance().getModelingSession();
					ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateGoalContainer.Transaction"));
					try {
						IModelElement descriptedElement = this.currentDepth.lastElement();
						if (descriptedElement instanceof IRequirementContainer) {
							((IRequirementContainer) descriptedElement).setText(this.buffer.toString());
						} else if (descriptedElement instanceof IRequirement) {
							((IRequirement) descriptedElement).setText(this.buffer.toString());
						}
						session.commit(transaction);
						transaction=null;
					} catch (InvalidTransactionException e) {
						transaction=null;
					}
					finally {
						if (transaction != null) {
							session.rollback(transaction);
						}
					}
				}
			} else {
				IModelingSession session = Modelio.getInstance().getModelingSession();
				ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
				try {
					IModelElement descriptedElement =  this.currentDepth_Dictionary.lastElement();					
					if (descriptedElement instanceof IDictionary) {
						((IDictionary) descriptedElement).setText(this.buffer.toString());
					} else if (descriptedElement instanceof ITerm) {
						((ITerm) descriptedElement).setDefinition(this.buffer.toString());
					}
					session.commit(transaction);
					transaction=null;
				} catch (InvalidTransactionException e) {
					transaction=null;
				}
				finally {
					if (transaction != null) {
						session.rollback(transaction);
					}
				}
			}
		}
	}

	/**
	 * The stereotype is looked up before the transaction; when it is not found the error is
	 * printed and nothing is created or pushed. The new container is pushed and mapped only after
	 * commit succeeds, becoming the parent for nested elements.
	 */
	private void createRequirementContainer(String name, String value, IRequirementContainer parentElement, String stereotypeName) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			IStereotype requirementContainerStereotype = session.getMetamodelExtensions().getStereotype(IRequirementContainer.class, stereotypeName);
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
			try {
				IRequirementContainer subDictionary = session.getRequirementModel().createRequirementContainer();
				subDictionary.setName(name);
				subDictionary.addExtension(requirementContainerStereotype);
				parentElement.addOwned(subDictionary);
				session.commit(transaction);
				this.currentDepth.push(subDictionary);
				this.elementList.put(value, subDictionary);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * Same steps as createRequirementContainer with the dictionary stereotype, pushing on the
	 * dictionary stack and mapping in elementList_Dictionary.
	 */
	private void createDictionary(String name, String value, IDictionary parentElement) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			IStereotype dictionaryStereotype = session.getMetamodelExtensions().getStereotype(IDictionary.class, "dictionary");
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
			try {
				IDictionary subDictionary = session.getRequirementModel().createDictionary();
				subDictionary.setName(name);
				subDictionary.addExtension(dictionaryStereotype);
				parentElement.addOwned(subDictionary);
				session.commit(transaction);
				this.currentDepth_Dictionary.push(subDictionary);
				this.elementList_Dictionary.put(value, subDictionary);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}

	}

	/**
	 * Same steps as createRequirementContainer for a single requirement, with the stereotype named
	 * by the caller.
	 */
	private void createRequirement(String name, String value, IRequirementContainer parentElement, String stereotypeName) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			IStereotype requirementContainerStereotype = session.getMetamodelExtensions().getStereotype(IRequirement.class, stereotypeName);
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateRequirement.Transaction"));
			try {
				IRequirement term = session.getRequirementModel().createRequirement();
				term.setName(name);
				term.addExtension(requirementContainerStereotype);
				parentElement.addOwned(term);
				session.commit(transaction);
				this.currentDepth.push(term);
				this.elementList.put(value, term);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * The term is pushed although terms own no children, so the Term end tag has an entry to pop
	 * and Description or relationship elements inside the Term attach to it.
	 */
	private void createTerm(String name, String value, IDictionary parentElement) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			IStereotype termStereotype = session.getMetamodelExtensions().getStereotype(ITerm.class, "term");
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateRequirement.Transaction"));
			try {
				ITerm term = session.getRequirementModel().createTerm();
				term.setName(name);
				term.addExtension(termStereotype);
				parentElement.addOwned(term);
				session.commit(transaction);
				this.currentDepth_Dictionary.push(term);
				this.elementList_Dictionary.put(value, term);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException e) {
			e.printStackTrace(Modelio.err);
		}
	}

	/**
	 * SAX may deliver one text run in several calls; appending joins them in the buffer.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (this.buffer != null) {
			String lecture = new String(ch, start, length);
			this.buffer.append(lecture);
		}
	}

	/**
	 * importPropertySet must run before the value import, since value import reads the type that
	 * it sets and writes nothing for an element without a type.
	 */
	@Override
	public void endDocument() throws SAXException {
		// PropertyValue elements are only attached when the next element opens. Values still
		// queued at the end of the document go to the last element opened.
		if (this.PropertyValues.size() != 0) {
			String[] stack = new String[this.PropertyValues.size()];
			this.PropertyValues.copyInto(stack);

			this.propertyValue_element.put(this.lastElement_Opened, stack);
			this.PropertyValues.clear();
		}
		this.importPropertySet();
		// Elements that are neither requirement nor dictionary elements get no values.
		for (IModelElement key : this.propertyValue_element.keySet()) {
			if (key instanceof IRequirementElement) {
				IRequirementElement requirementElement = (IRequirementElement) key;
				this.importPropertyValue_requirement(requirementElement);
			} else if (key instanceof IDictionaryElement) {
				IDictionaryElement dictionaryElement = (IDictionaryElement) key;
				this.importPropertyValue_dictionary(dictionaryElement);
			}
		}
	}

	/**
	 * A dictionary uses its own type and its default value set; a term uses its owning
	 * dictionary's type and its own properties set. Either set is created and bound when missing.
	 * Without a type nothing is written, yet the transaction still commits.
	 */
	private void importPropertyValue_dictionary(IDictionaryElement element) {
		String[] values = this.propertyValue_element.get(element);
		if (element instanceof IDictionary) {
			IModelingSession session = Modelio.getInstance().getModelingSession();
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
			try {
				IDictionary dictionary = (IDictionary) element;
				if (dictionary.getType() != null) {
					IPropertySet propSet = dictionary.getType();
					ObList<IProperty> properties = propSet.getOwned();
					IPropertyValueSet valueSet = dictionary.getDefaultSet();
					if (valueSet == null) {
						valueSet = session.getRequirementModel().createPropertyValueSet();
						valueSet.setDefaultValuedDictionary(dictionary);
					}
					propSet.addValueSet(valueSet);
					valueSet.setType(propSet);
					int it = 0;
					// Positional mapping. With values ["a","b"], slot 0 gets "a" keyed by property
					// 0 and slot 1 gets "b" keyed by property 1. A slot the value set does not hold
					// yet is created; the type must hold at least as many properties as there are
					// strings.
					for (String value : values) {
						IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
						propertyValue.setValue(value);
						propertyValue.setOwner(valueSet);
						propertyValue.setKey(properties.get(it));
						it++;
					}

				}
				session.commit(transaction);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}

		} else if (element instanceof ITerm) {
			IModelingSession session = Modelio.getInstance().getModelingSession();
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
			try {
				ITerm term = (ITerm) element;
				// The type comes from the owning dictionary, since importPropertySet assigns types
				// only to dictionaries.
				IDictionary dictionary = term.getOwner();
				if (dictionary.getType() != null) {
					IPropertySet propSet = dictionary.getType();
					ObList<IProperty> properties = propSet.getOwned();
					IPropertyValueSet valueSet = term.getProperties();
					if (valueSet == null) {
						valueSet = session.getRequirementModel().createPropertyValueSet();
						valueSet.setOwnerTerm(term);
					}
					propSet.addValueSet(valueSet);
					valueSet.setType(propSet);
					int it = 0;
					// Same positional mapping as for dictionaries: value i keys on property i and
					// reuses slot i when the set already has one.
					for (String value : values) {
						IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
						propertyValue.setValue(value);
						propertyValue.setOwner(valueSet);
						propertyValue.setKey(properties.get(it));
						it++;
					}
				}
				session.commit(transaction);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			}
			finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}
		}
	}

	/**
	 * Requirement-side counterpart: a container uses its own type and default value set, a
	 * requirement its owning container's type and its own set. Missing sets are created and bound
	 * first.
	 */
	private void importPropertyValue_requirement(IRequirementElement element) {
		String[] values = this.propertyValue_element.get(element);
		if (element instanceof IRequirementContainer) {
			IModelingSession session = Modelio.getInstance().getModelingSession();
			ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
			try {
				IRequirementContainer requirementContainer = (IRequirementContainer) element;
				if (requirementContainer.getType() != null) {
					IPropertySet propSet = requirementContainer.getType();
					ObList<IProperty> properties = propSet.getOwned();
					IPropertyValueSet valueSet = requirementContainer.getDefaultSet();
					if (valueSet == null) {
						valueSet = session.getRequirementModel().createPropertyValueSet();
						valueSet.setDefaultValued(requirementContainer);

					}
					propSet.addValueSet(valueSet);
					// Value i reuses slot i if present, otherwise a new IPropertyValue is created;
					// property i of the type becomes its key, so the type needs at least as many
					// properties as there are values.
					int it = 0;
					for (String value : values) {
						IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
						propertyValue.setValue(value);
						propertyValue.setOwner(valueSet);
						propertyValue.setKey(properties.get(it));
						it++;
					}
				}
				session.commit(transaction);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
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
				// Requirements take the type of their owning container, the only element kind on
				// this side that receives one in importPropertySet.
				IRequirementContainer requirementContainer = requirement.getOwner();
				if (requirementContainer.getType() != null) {
					IPropertySet propSet = requirementContainer.getType();
					ObList<IProperty> properties = propSet.getOwned();
					IPropertyValueSet valueSet = requirement.getProperties();
					if (valueSet == null) {
						valueSet = session.getRequirementModel().createPropertyValueSet();
						valueSet.setOwner(requirement);
					}
					propSet.addValueSet(valueSet);
					int it = 0;
					for (String value : values) {
						IPropertyValue propertyValue = it < valueSet.getValue().size() ? valueSet.getValue().get(it) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
						propertyValue.setValue(value);
						propertyValue.setOwner(valueSet);
						propertyValue.setKey(properties.get(it));
						it++;
					}

				}
				session.commit(transaction);
				transaction=null;
			} catch (InvalidTransactionException e) {
				transaction=null;
			} finally {
				if (transaction != null) {
					session.rollback(transaction);
				}
			}

		}
	}

	/**
	 * Applies each recorded PropertySetID through property_id, one transaction per element. Only
	 * containers and dictionaries get setType; entries for requirements and terms are skipped, as
	 * their values are keyed by their owner's type. Elements without the attribute are skipped.
	 */
	private void importPropertySet() {
		for (IModelElement key : this.element_id.keySet()) {
			if (key instanceof IRequirementElement) {
				IRequirementElement element = (IRequirementElement) key;
				String xmlid = this.element_id.get(element);
				if (xmlid != null) {
					// property_id.get returns null for an ID that no PropertySet element declared,
					// and that null is what setType then receives.
					IPropertySet propertySet = (IPropertySet) this.property_id.get(xmlid);

					if (element instanceof IRequirementContainer) {

						IModelingSession session = Modelio.getInstance().getModelingSession();
						ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
						try {
							IRequirementContainer requirementContainer = (IRequirementContainer) element;
							requirementContainer.setType(propertySet);
							session.commit(transaction);
							transaction=null;
						} catch (InvalidTransactionException e) {
							transaction=null;
						} finally {
							if (transaction != null) {
								session.rollback(transaction);
							}
						}

					}

				}
			} else if (key instanceof IDictionaryElement) {

				IDictionaryElement element = (IDictionaryElement) key;
				String xmlid = this.element_id.get(element);
				if (xmlid != null) {
					IPropertySet propertySet = (IPropertySet) this.property_id.get(xmlid);

					if (element instanceof IDictionary) {
						IModelingSession session = Modelio.getInstance().getModelingSession();
						ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
						try {
							IDictionary dictionary = (IDictionary) element;
							dictionary.setType(propertySet);
							session.commit(transaction);
							transaction=null;
						} catch (InvalidTransactionException e) {
							transaction=null;
						} finally {
							if (transaction != null) {
								session.rollback(transaction);
							}
						}

					}

				}
			}

		}
	}

	/**
	 * Dictionary counterpart of replaceRootRequirementContainer: deletes the root's children, then
	 * pushes the root and maps it under iddest.
	 */
	private void replaceRootDictionary(String iddest) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		ITransaction transaction = session.createTransaction(Messages.getString("Command.CreateDictionary.Transaction"));
		try {
			IDictionary root = this.dictionary_Root;
			ObList<IDictionaryElement> dictionaryElements = root.getOwned();
			for (IDictionaryElement dictionaryElement : dictionaryElements) {
				session.getRequirementModel().deleteElement(dictionaryElement);
			}
			session.commit(transaction);
			this.existingElement_Dictionary = root;
			this.currentDepth_Dictionary.push(root);
			this.elementList_Dictionary.put(iddest, root);
			transaction=null;
		} catch (InvalidTransactionException e) {
			transaction=null;
		}finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}

	}

	/**
	 * An XML element is matched to an existing model element by name at its depth, among the
	 * children of its parent. A depth beyond the existing tree never matches. On a match, existingElement is set for the caller to
	 * reuse.
	 */
	private boolean elementNameExist(String name, String elementType) {
		boolean nameExist = false;
		// Example: a tree with levels 0 to 2 has size 3, so currentLevel 3 gives 2 >= 3, false,
		// and the element is created.
		if(TreeLevel.size()-1 >= currentLevel){
			String nameFromXML = "";
			nameFromXML = name;
			List<IModelElement>atLevel=new ArrayList<IModelElement>();
			atLevel = TreeLevel.get(currentLevel);
			// TreeLevel holds a level's elements from every branch, so two containers named X
			// under different parents both sit at level 2; keeping only the parent's own children
			// picks the right one.
			ObList<IRequirementElement> siblings = ((IRequirementContainer) this.getParentElement()).getOwned();
			for (IModelElement modelElement : atLevel) {
				if (!siblings.contains(modelElement)) {
					continue;
				}
				// The first element of the requested kind with an equal name wins and the scan
				// stops.
				if (elementType == "BusinessRuleContainer") {
					if (modelElement instanceof IRequirementContainer) {
						if (modelElement.getName().equals(nameFromXML)) {
							nameExist = true;
							this.existingElement = modelElement;
							return nameExist;
						}					
					}
				}
				else if (elementType == "BusinessRule") {
					if (modelElement instanceof IRequirement) {
						if (modelElement.getName().equals(nameFromXML)) {
							nameExist = true;
							this.existingElement =modelElement;
							return nameExist;
						}		
					}
				}
			}
		}
		return nameExist;
	}

	/**
	 * Dictionary counterpart of elementNameExist: matching by name and kind at
	 * currentLevel_Dictionary, limited to children of the innermost open dictionary, setting
	 * existingElement_Dictionary on a match.
	 */
	private boolean elementNameExist_Dictionary(String name, String elementType) {
		boolean nameExist = false;
		if(TreeLevel_Dictionary.size()-1 >= currentLevel_Dictionary){
			String nameFromXML = "";
			nameFromXML = name;
			List<IModelElement>atLevel=new ArrayList<IModelElement>();
			atLevel = TreeLevel_Dictionary.get(currentLevel_Dictionary);
			// The innermost open element is cast to IDictionary; callers reach this only after
			// checking that the parent is one.
			ObList<IDictionaryElement> siblings = ((IDictionary) this.currentDepth_Dictionary.lastElement()).getOwned();
			for (IModelElement modelElement : atLevel) {
				if (!siblings.contains(modelElement)) {
					continue;
				}
				if (elementType == "Dictionary") {
					if (modelElement instanceof IDictionary) {
						if (modelElement.getName().equals(nameFromXML)) {
							nameExist = true;
							this.existingElement_Dictionary = modelElement;
							return nameExist;
						}					
					}
				}
				else if (elementType == "Term") {
					if (modelElement instanceof ITerm) {
						if (modelElement.getName().equals(nameFromXML)) {
							nameExist = true;
							this.existingElement_Dictionary =modelElement;
							return nameExist;
						}		
					}
				}
			}
		}
		return nameExist;
	}

	/**
	 * Runs before parsing starts. After a replace the root is mapped under the empty string, since
	 * there is no XML ID yet, and the buffer is reset.
	 */
	private void processTheRoot() {
		this.mergeReplaceBox(this.business_Rule_Root.getName());
		if (this.replace) {
			this.replaceRootRequirementContainer("");
			this.buffer = new StringBuffer();
		}
	}

	/**
	 * Called on the first Dictionary element, after the business-rule dialog has already set
	 * replace.
	 */
	private void processTheRoot_Dictionary() {
		this.mergeReplaceBox(this.dictionary_Root.getName());
		if (this.replace) {
			this.replaceRootDictionary("");
			this.buffer = new StringBuffer();
		}
	}

	/**
	 * Adds each child to the list for its depth and recurses into containers one level deeper. An
	 * existing list is reused, so a level gathers elements from every branch: root children A
	 * (owning a1) and B (owning b1) give level 1 [A, B] and level 2 [a1, b1].
	 */
	private void listTheChild(ObList<IRequirementElement> child , int level) {
		List<IModelElement> l=this.TreeLevel.containsKey(level) ? this.TreeLevel.get(level) : new ArrayList<IModelElement>();
		for (IRequirementElement element : child) {

			if (element instanceof IRequirementContainer) {
				this.TreeLevel.put(level,l);
				this.TreeLevel.get(level).add(element);				
				ObList<IRequirementElement> childs = ((IRequirementContainer) element).getOwned();
				if (child.size()> 0) {	
					level++;
					this.listTheChild(childs, level);
					level--;
				}
			}
			else if (element instanceof IRequirement) {
				this.TreeLevel.put(level,l);
				this.TreeLevel.get(level).add(element);
			}
		}
	}

	/**
	 * Same indexing for the dictionary tree, with levelP as the depth. Recursion happens only for
	 * dictionaries that own children, but an empty dictionary is still listed at its own level.
	 */
	private void listTheChild_Dictionary(ObList< IDictionaryElement> child , int level) {
		int levelP=level;
		List<IModelElement> l=this.TreeLevel_Dictionary.containsKey(level) ? this.TreeLevel_Dictionary.get(level) : new ArrayList<IModelElement>();

		for (IDictionaryElement element : child) {
			if (element instanceof IDictionary) {
				this.TreeLevel_Dictionary.put(levelP,l);
				this.TreeLevel_Dictionary.get(levelP).add(element);				
				ObList<IDictionaryElement> childs = ((IDictionary) element).getOwned();
				if (childs.size()> 0) {	
					levelP++;
					this.listTheChild_Dictionary(childs, levelP);
					levelP--;
				}
			}

			else if (element instanceof ITerm) {
				this.TreeLevel_Dictionary.put(levelP,l);
				this.TreeLevel_Dictionary.get(levelP).add(element);
			}
		}
	}


}
