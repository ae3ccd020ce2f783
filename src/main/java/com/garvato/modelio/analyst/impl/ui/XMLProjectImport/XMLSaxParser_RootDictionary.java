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
 * SAX handler that imports business rules and dictionaries from an XML file into the requirement
 * model. Each imported element is merged with an existing element of the same kind and name at the
 * same depth, or else created under the current parent. Fields without a suffix serve the business
 * rule tree; fields ending in _Dictionary serve the dictionary tree.
 */
public class XMLSaxParser_RootDictionary extends DefaultHandler {
	
	/**
	 * Depth in the business rule part of the element being read, with the root at 0. It is used as
	 * the key into TreeLevel.
	 */
	private int currentLevel;
	private int currentLevel_Dictionary;
	private boolean replace;
   /**
    * Number of PropertySet elements read so far, which is also the index of the next model
    * property set to pair.
    */
   private int iteration_property;
	/**
	 * True until the first Dictionary element is seen.
	 */
	private boolean onHiddenRoot_Dictionary;
	/**
	 * Maps the ID attribute from the file to the model element created or merged for it.
	 */
	private Map<String, IModelElement> elementList;
	private Stack<IModelElement> currentDepth;
	protected myDependency dep;
	private StringBuffer buffer;
	private Stack<IModelElement> initialTree;
	private IModelElement existingElement;
	private InitialDictionaryTree dTree;
	private Map<String, IModelElement> elementList_Dictionary;
	private Stack<IModelElement> currentDepth_Dictionary;
	private IModelElement existingElement_Dictionary;
	private Stack<IModelElement> elements_Dictionary;
	private IRequirementContainer business_Rule_Root;
	private IDictionary dictionary_Root;
   /**
    * Maps a PropertySet ID from the file to the model property set paired with it by position.
    */
   private Map<String, IModelElement> property_id;
   private ObList<IPropertySet> propertySets;
  
   private IModelElement lastELement_dictionary;
	/**
	 * Existing dictionary elements grouped by depth, taken at the first Dictionary element. Level
	 * 0 holds the root dictionary.
	 */
	private HashMap<Integer, List<IModelElement>> TreeLevel_Dictionary;
	/**
	 * Existing business rule elements grouped by depth, taken once at document start. Level 0
	 * holds the root container.
	 */
	private HashMap<Integer, List<IModelElement>> TreeLevel;
	private boolean firstcontainer = true;
	private Stack<String> path;
	private Stack<String> pathImport;
	/**
	 * Maps the model identifier of a merged element to its ID in the file.
	 */
	private Map<String, String> diffId;
	private Stack<String> pathImport_Dictionary;
	private Map<String, String> diffId_Dictionary;
	private Stack<String> stereotypes_Dictionary;
	private Stack<String> values_Dictionary;
	private Stack<String> PropertyValues;
	/**
	 * Property values read from the file, by the element they belong to, in file order.
	 */
	private Map<IModelElement, String[]> propertyValue_element;
	/**
	 * Maps each element to the PropertySetID attribute of its tag. SAX gives null when the tag has
	 * none.
	 */
	private Map<IModelElement,String> element_id;

	
	@Override
	public void startDocument() throws SAXException {
		Modelio.out.println("Import of the dictionaries are started");
		// initialize the map of elementList using id of the element
		elementList = new HashMap<String, IModelElement>();
		// initialize the stack of dependency with relative stereotypes parameters
		dep = new myDependency();
		// initialize the current depth stack the tree
		currentDepth = new Stack<IModelElement>();
		// initialize a stack <IModelElement> of existing elements from Modelio
		initialTree = new Stack<IModelElement>();
		path = new Stack<String>();
		pathImport = new Stack<String>();
		currentLevel = 0;
		existingElement=null;
		diffId=new HashMap<String, String>();
		dTree = new InitialDictionaryTree();
		dTree.getDictionaryTree();
		currentDepth_Dictionary = new Stack<IModelElement>();
		pathImport_Dictionary = new Stack<String>();
		currentLevel_Dictionary=0;
		existingElement_Dictionary=null;
		diffId_Dictionary=new HashMap<String, String>();
		elementList_Dictionary = new HashMap<String, IModelElement>();
		elements_Dictionary = new Stack<IModelElement>();
		stereotypes_Dictionary = new Stack<String>();
		values_Dictionary = new Stack<String>();
		business_Rule_Root = Modelio.getInstance().getModelingSession()
				.getRequirementModel().getRootBusinessRuleContainer();
      dictionary_Root = Modelio.getInstance().getModelingSession()
              .getRequirementModel().getRootDictionary();
      PropertyValues = new Stack<String>();
      propertyValue_element = new HashMap<IModelElement, String[]>();
      element_id = new HashMap<IModelElement, String>();
      property_id=new HashMap<String, IModelElement>();
      iteration_property=0;
      propertySets=new ObList<IPropertySet>();
		IRequirementContainer rootRequirement = Modelio
				.getInstance()
				.getModelingSession()
				.getRequirementModel()
				.getRootBusinessRuleContainer();
		if (rootRequirement != null) {
			path.add(business_Rule_Root.getName() + "/");
			getTreeDependencies(business_Rule_Root);
			initialTree.add(business_Rule_Root);

			// iterate all children to find the requirement and container and
			// continue exploring the tree throuth requirement containers
			ObList<IRequirementElement> rootChilds = business_Rule_Root
					.getOwned();
			if (rootChilds.size() > 0) {
				for (IRequirementElement child : rootChilds) {
					if (child instanceof IRequirementContainer) {
						dictionaryTree((IRequirementContainer) child);
					} else {
						if (child instanceof IRequirement) {
							getTreeDependencies((IModelElement) child);
							// Each path is the last path added plus this name and a slash. For a
							// root "R" and its first child "C" this gives "R/" then "R/C/".
							path.add(path.lastElement() + child.getName() + "/");
							initialTree.add(child);
						}
					}
				}
			}
			
		}
		propertySets=Modelio
		.getInstance()
		.getModelingSession()
		.getRequirementModel().getPropertySets();
		// The same order applies as for dictionaries: the user is asked first and the level map
		// below is built afterwards, so after a replace it holds only the root.
		processTheRoot();
		
		onHiddenRoot_Dictionary=true;
		TreeLevel = new HashMap<Integer, List<IModelElement>>();
		int level=0;
		List<IModelElement> l_BR = new ArrayList<IModelElement>();
		IRequirementContainer requirementElement=Modelio
				.getInstance()
				.getModelingSession()
				.getRequirementModel().getRootBusinessRuleContainer();
			
		TreeLevel.put(level, l_BR);
		TreeLevel.get(level).add(requirementElement);
		ObList<IRequirementElement> child_BR=requirementElement.getOwned();
		level++;
		listTheChild(child_BR, level);
		
	}
	
	private void loadDictionaryTree(){
		 /*this is an algorithm to scan the tree of modelio add the Root folder at level 0
 	    using HashMap to stock at each value the list of elements at each level
 	    a call back fonction will be called to get all sub_folder (or packages) at their levels*/
	    // Map structure<level,List<IModelElement>
	    //integer : the level of the dictionary in the tree
	    //List<IModelElement> : list of element (packages) existing at this level*/
	    TreeLevel_Dictionary = new HashMap<Integer, List<IModelElement>>();
	    // defining the level
	    int level=0;
	    //initializing a list containing the direct IModelElement level=0
	    List<IModelElement> l = new ArrayList<IModelElement>();
	    // get the root dictionary of the model
	    IDictionary dictionaryElement=Modelio
				.getInstance()
				.getModelingSession()
				.getRequirementModel().getRootDictionary();
	    //put in the Map the root dictionary at level 0
	    TreeLevel_Dictionary.put(level,l);
	    TreeLevel_Dictionary.get(level).add(dictionaryElement);
	    ObList<IDictionaryElement> child = dictionaryElement.getOwned();
	    // list the children from the next level
	    level=level+1;
	    listTheChild_Dictionary(child, level);
	   
	}


	/**
	 * Records the existing dependencies of an element in dep as parallel lists: stereotype name,
	 * source element and target identifier, one index per dependency.
	 */
	private void getTreeDependencies(IModelElement element) {
		ObList<IDependency> dependencies = element.getDependsOnDependency();
		for (IDependency dependency : dependencies) {
			// The first extension of an existing dependency is taken as its stereotype; a
			// dependency with none is recorded with an empty name.
			dep.existStereotype.add(dependency.getExtension().size() > 0 ? dependency.getExtension().get(0).getName() : "");
			dep.existSource.add(element);
			dep.existDestination.add(dependency.getDependsOn().getIdentifier());
		}

	}

	private void dictionaryTree(IRequirementContainer dictionaryContainer) {
		if (dictionaryContainer != null) {
			getTreeDependencies(dictionaryContainer);
			path.add(path.lastElement() + dictionaryContainer.getName() + "/");
			initialTree.add(dictionaryContainer);

			// iterate all children to find the requirement and container and
			// continue exploring the tree throuth requirement containers
			ObList<IRequirementElement> rootChilds = dictionaryContainer
					.getOwned();
			if (rootChilds.size() > 0) {
				for (IRequirementElement child : rootChilds) {
					if (child instanceof IRequirement) {
						getTreeDependencies((IModelElement) child);
						path.add(path.lastElement() + child.getName() + "/");
						initialTree.add(child);
					} else {
						if (child instanceof IRequirementContainer) {
							dictionaryTree((IRequirementContainer) child);
						}
					}

				}
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String element,
			Attributes attributes) throws SAXException {
	
		/* The first container stands for the root business rule container */
		if (element.equals("RequirementContainer")) {
			// Only the first RequirementContainer counts. It stands for the existing root and
			// makes currentLevel 1, so top-level imported containers are compared with level 1 of
			// TreeLevel.
			if (firstcontainer) {
				existingElement=business_Rule_Root;
				currentDepth.push(existingElement);
				currentLevel ++;
				firstcontainer = false;
			}
		} else {
			if (((element.equals("Dictionary")))) {
				// The first Dictionary element stands for the model's root dictionary and creates
				// nothing. Every later Dictionary is created or merged under the top of the
				// dictionary stack.
				if (onHiddenRoot_Dictionary) {
				   processTheRoot_Dictionary();
				   // The existing dictionary tree is snapshotted only after the merge/replace
				   // choice. On replace, the root's children are already deleted, so no imported
				   // name can match them.
				   loadDictionaryTree();
					onHiddenRoot_Dictionary=false;
					existingElement_Dictionary = dictionary_Root;
					currentDepth_Dictionary.push(existingElement_Dictionary);
					currentLevel_Dictionary++;
				}
				else{
					if(!onHiddenRoot_Dictionary){
						// Property values read since the previous element start are bound here,
						// before the new element is pushed, to the last dictionary element
						// opened. Stack.copyInto keeps file order, so the first PropertyValue lands
						// at index 0.
						if (PropertyValues.size()!=0){
				         String[] stack = new String[PropertyValues.size()];
				         PropertyValues.copyInto(stack);
				         propertyValue_element.put(lastELement_dictionary, stack);
				         PropertyValues.clear();
				      }
				      String name = attributes.getValue("Name");
				      String iddest = attributes.getValue("ID");
				      IDictionaryElement parentElement = (IDictionaryElement) currentDepth_Dictionary
								.lastElement();
				      pathImport_Dictionary.add(name);
				      if (parentElement instanceof IDictionary) {
						if (!elementNameExist_Dictionary(name, "Dictionary")) {
							createDictionary(name,iddest, (IDictionary) parentElement);
							buffer=new StringBuffer();
						} else {
							// A merged element is pushed and registered under its file ID just
							// like a new one, and diffId_Dictionary records its model identifier
							// against that file ID.
							currentDepth_Dictionary.add(existingElement_Dictionary);
							elementList_Dictionary.put(iddest, existingElement_Dictionary);
							diffId_Dictionary.put(existingElement_Dictionary.getIdentifier(), iddest);
						}
				     }
						String propertySet=attributes.getValue("PropertySetID");
				      element_id.put(currentDepth_Dictionary.lastElement(), propertySet);
						// currentLevel_Dictionary goes up for every later Dictionary start, even
						// when the parent is not a dictionary, and back down at every Dictionary
						// or Term end.
						currentLevel_Dictionary+=1;
						
					}
				}
				if (currentDepth_Dictionary.size() != 0) {
				   lastELement_dictionary = currentDepth_Dictionary.lastElement();
				}
			} 
			else {
				if (element.equals("BusinessRuleContainer")) {	
						if (PropertyValues.size()!=0){
							String[] stack = new String[PropertyValues.size()];
					         PropertyValues.copyInto(stack);
					         propertyValue_element.put(currentDepth.lastElement(), stack);
					         PropertyValues.clear();  
					         }
						String name = attributes.getValue("Name");
						String iddest = attributes.getValue("ID");
						IRequirementElement parentElement = getParentElement();
						pathImport.add(name);
						if (parentElement instanceof IRequirementContainer) {
							if (!elementNameExist(name,
									"BusinessRuleContainer")) {
								createRequirementContainer(name,iddest,
										(IRequirementContainer) parentElement,
										"business_rule_container");
								buffer=new StringBuffer();
							} else {
								// A merged element is pushed and registered under its file ID like
								// a created one. diffId keeps its model identifier against that
								// file ID.
								currentDepth.add(existingElement);
								elementList.put(iddest, existingElement);
								diffId.put(existingElement.getIdentifier(), iddest);
							}
							currentLevel++;
						} 
						String propertySet=attributes.getValue("PropertySetID");
				      element_id.put(currentDepth.lastElement(), propertySet);		
					} else {
						if (element.equals("BusinessRule")) {
							if (PropertyValues.size()!=0){
								String[] stack = new String[PropertyValues.size()];
						         PropertyValues.copyInto(stack);
						         propertyValue_element.put(currentDepth.lastElement(), stack);
						         PropertyValues.clear();  
								}
							String name = attributes.getValue("Name");
							String iddest = attributes.getValue("ID");
							IRequirementElement parentElement = getParentElement();
							pathImport.add(name);
							if (parentElement instanceof IRequirementContainer) {
								if (!elementNameExist(name, "BusinessRule")) {
									createRequirement(name,iddest,
											(IRequirementContainer) parentElement,
											"business_rule");
									buffer=new StringBuffer();
								} else {
									currentDepth.add(existingElement);
									elementList.put(iddest, existingElement);
									diffId.put(existingElement.getIdentifier(), iddest);
								}

								currentLevel++;
							} 
							String propertySet=attributes.getValue("PropertySetID");
					      element_id.put(currentDepth.lastElement(), propertySet);	
						} else {
							if (element.equals("Term")) {
								// Terms bind pending values to lastELement_dictionary, which still
								// holds the previously opened dictionary element after its end tag
								// has popped it from the stack.
								if (PropertyValues.size()!=0 && currentDepth_Dictionary.size() != 0){
									String[] stack = new String[PropertyValues.size()];
							         PropertyValues.copyInto(stack);
							         propertyValue_element.put(lastELement_dictionary, stack);
							         PropertyValues.clear();  
								}
								String name = attributes.getValue("Name");
								String iddest = attributes.getValue("ID");
								IDictionaryElement parentElement = (IDictionaryElement) currentDepth_Dictionary
										.lastElement();
								pathImport_Dictionary.add(name);
								
								if (parentElement instanceof IDictionary) {
									if (!elementNameExist_Dictionary(name, "Term")) {
										createTerm(name,iddest,
												(IDictionary) parentElement);
										buffer=new StringBuffer();
									} else {
										currentDepth_Dictionary.add(existingElement_Dictionary);
										elementList_Dictionary.put(iddest, existingElement_Dictionary);
										diffId_Dictionary.put(existingElement_Dictionary.getIdentifier(), iddest);
									}
									currentLevel_Dictionary++;
								} 
								String propertySet=attributes.getValue("PropertySetID");
						      element_id.put(currentDepth_Dictionary.lastElement(), propertySet);
								if (currentDepth_Dictionary.size() != 0) {
								   lastELement_dictionary = currentDepth_Dictionary.lastElement();
								}
							} 
							//a dependency element records a dependency, the other elements carry values
							else { 
								if(element.equals("trace") ||
										element.equals("part") ||
										element.equals("derive") ||
										element.equals("satisfy") ||
										element.equals("verify") ||
										element.equals("refine") ||
										element.equals("+influence") ||
										element.equals("-influence") ||
										element.equals("measure") ||
										element.equals("guarantee") ||
										element.equals("assigned") ||
										element.equals("implement") ||
										element.equals("refers") ||
										element.equals("related") ||
										element.equals("synonym") ||
										element.equals("antonym") ||
										element.equals("homonym") ||
										element.equals("context") ||
										element.equals("kind-of")
									)
								{
									// The dictionary stack is empty outside the dictionary part of
									// the file. Its size decides whether the dependency belongs to
									// a business rule element or to a dictionary element.
									if (currentDepth_Dictionary.size() == 0) {
										if (currentDepth.size() != 0) {
											IModelElement parentElement = currentDepth.lastElement();
											if (parentElement instanceof IRequirementElement) {
												
												// The DestinationID is kept as written in the file.
												// It is a file ID, the same kind of key that
												// elementList and elementList_Dictionary use.
												String iddest = attributes
														.getValue("DestinationID");
												dependencyTarget(element, parentElement,
														iddest);
												buffer=new StringBuffer();
											}
										}
									} else{
									IModelElement parentElement = currentDepth_Dictionary.lastElement();
									if (parentElement instanceof IDictionaryElement) {
										
										String iddest = attributes
												.getValue("DestinationID");
										dependencyTarget_Dictionary(element, parentElement,
												iddest);
										buffer=new StringBuffer();
									}
									}
								}
								if(element.equals("Description")){
								   // A fresh buffer makes the description hold only its own text,
								   // not text read since an earlier element.
								   buffer=new StringBuffer();
								}
								else if(element.equals("PropertySet")){
								   String value = attributes.getValue("ID");
								   // Binding is by position: the n-th PropertySet element in the
								   // file is paired with the n-th property set of the model,
								   // whatever its ID. For example, the third PropertySet, with ID
								   // "P7", maps "P7" to propertySets.get(2). The model must hold
								   // at least as many property sets as the file lists.
								   property_id.put(value,(IModelElement)propertySets.get(iteration_property));
								   iteration_property++;
								}
								else if (element.equals("PropertyValue")){
								   String iddest =attributes.getValue("Value");
								   PropertyValues.add(iddest);
								}
							}

						}
					}
				}
			}
		}
	
	/*
	 * Delete the children of the root business rule container and make the
	 * root the current element
	 */
	private void replaceRootRequirementContainer(String iddest) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		// A transaction is mandatory to commit any change in the model
		ITransaction transaction = session
				.createTransaction(Messages
						.getString("Command.CreateDictionary.Transaction"));
		try {
			IRequirementContainer root = business_Rule_Root;
			ObList<IRequirementElement> requirementElements = root.getOwned();
			for (IRequirementElement requirementElement : requirementElements) {
				session.getRequirementModel().deleteElement(
						requirementElement);
			}
			// Propagate the model change into the topology and release the
			// lock.
			session.commit(transaction);
			
			// The root is pushed and registered only after the deletions are committed.
			existingElement=root;
			currentDepth.push(root);
			elementList.put(iddest, root);
			// The transaction is set to null after a successful commit so the finally block does
			// not roll it back. It is also nulled on InvalidTransactionException, so only an
			// unchecked exception leads to a rollback.
			transaction = null;
		} catch (InvalidTransactionException exception) {
			// No roll back, it is managed in the end
			transaction = null;
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}

	}
	
	/*
	 * Open the Merge/Replace dialog box asking for the root part from the user,
	 * in case the user choose replace, the callers replace the content of the root
	 * with replaceRootRequirementContainer or replaceRootDictionary
	 */
	private void mergeReplaceBox(String name) {
			// The dialog is parented on the active workbench window, so one must exist while the
			// import runs.
			Shell parentShell = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell();
				MergeReplaceImportBox mergeReplaceImportBox = new MergeReplaceImportBox(parentShell, name);
				int clickedButton = mergeReplaceImportBox.open();
				if (clickedButton == 0) {
					// replace changes only when the dialog returns 0. Any other return leaves the
					// value set by an earlier prompt, so the dictionary prompt can inherit the
					// answer given for the business rules.
					replace=(mergeReplaceImportBox.replace);
				}
	}
	
	
	/**
	 * The three lists stay parallel: entry i of elements, stereotypes and values describes one
	 * imported dependency.
	 */
	private void dependencyTarget(String name, IModelElement source,
			String iddest) {
		
		// Store the dependency kind, its source and the id of its target
		dep.elements.add(source);
		dep.stereotypes.add(name);
		dep.values.add(iddest);
	}
	
	
	/**
	 * Parallel lists for dependencies whose source is a dictionary element; entry i of each
	 * describes one dependency.
	 */
	private void dependencyTarget_Dictionary(String name, IModelElement source,
			String iddest) {
		
		// Store the dependency kind, its source and the id of its target
		elements_Dictionary.add(source);
		stereotypes_Dictionary.add(name);
		values_Dictionary.add(iddest);
	
	}

	private IRequirementElement getParentElement() {
		IRequirementElement parentElement = (IRequirementElement)currentDepth
				.lastElement();
		return parentElement;
	}

	@Override
	public void endElement(String uri, String localName, String element)
			throws SAXException {

		if (element.equals("BusinessRuleContainer") || element.equals("BusinessRule")) {
			if (PropertyValues.size()!=0){
				String[] stack = new String[PropertyValues.size()];
				PropertyValues.copyInto(stack);
				propertyValue_element.put(currentDepth.lastElement(), stack);
				PropertyValues.clear();
			}
			currentDepth.pop();
			currentLevel--;
		}
		else{
			if (element.equals("Dictionary") || element.equals("Term")) {
				if (currentDepth_Dictionary.size() != 0) {
					currentDepth_Dictionary.pop();
				}
				currentLevel_Dictionary--;
				
			}
			else{
				
				// The text gathered since the Description start goes to the element on top of the
				// stack of the tree being read. A term receives it as its definition; the other
				// kinds receive it as their text.
				if (element.equals("Description")) {
					if (currentDepth_Dictionary.size() == 0) {
						if (currentDepth.size() > 0) {
							IModelingSession session = Modelio.getInstance()
									.getModelingSession();

							// A transaction is mandatory to commit any change
							// in the model
							ITransaction transaction = session
									.createTransaction(Messages
											.getString("Command.CreateGoalContainer.Transaction"));
							try {
								IModelElement descriptedElement = currentDepth
										.lastElement();
								if (descriptedElement instanceof IRequirementContainer) {
									((IRequirementContainer) descriptedElement)
											.setText(buffer.toString());
								} else {
									if (descriptedElement instanceof IRequirement) {
										((IRequirement) descriptedElement)
												.setText(buffer.toString());
									}
								}

								// Propagate the model change into the topology
								// and release the lock.
								session.commit(transaction);
								transaction = null;
							} catch (InvalidTransactionException exception) {
								// No roll back, it is managed in the end
								transaction = null;
							} finally {
								if (transaction != null) {
									session.rollback(transaction);
								}
							}
						}
					} else {
						IModelingSession session = Modelio.getInstance()
								.getModelingSession();

						// A transaction is mandatory to commit any change
						// in the model
						ITransaction transaction = session
								.createTransaction(Messages
										.getString("Command.CreateDictionary.Transaction"));
						try {
							IModelElement descriptedElement = currentDepth_Dictionary
									.lastElement();
							if (descriptedElement instanceof IDictionary) {
								((IDictionary) descriptedElement)
										.setText(buffer.toString());
							} else {
								if (descriptedElement instanceof ITerm) {
									((ITerm) descriptedElement)
											.setDefinition(buffer.toString());
								}
							}

							// Propagate the model change into the topology
							// and release the lock.
							session.commit(transaction);
							transaction = null;
						} catch (InvalidTransactionException exception) {
							// No roll back, it is managed in the end
							transaction = null;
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

	// This method add a new requirement container with a given stereotype and
	// place it under a given RequirementContainer.
	private void createRequirementContainer(String name,String value,
			IRequirementContainer parentElement, String stereotypeName) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			// Get the stereotype
			IStereotype requirementContainerStereotype = session
					.getMetamodelExtensions().getStereotype(
							IRequirementContainer.class, stereotypeName);


			// A transaction is mandatory to commit any change in the model
			ITransaction transaction = session
					.createTransaction(Messages
							.getString("Command.CreateDictionary.Transaction"));
			try {
				// Create a new requirement container in the model
				IRequirementContainer subDictionary = session
						.getRequirementModel().createRequirementContainer();

				// Give it the imported name
				subDictionary.setName(name);

				// Add it the stereotype
				subDictionary.addExtension(requirementContainerStereotype);

				// Add it under the parent element in the model tree
				parentElement.addOwned(subDictionary);

				// Propagate the model change into the topology and release the
				// lock.
				session.commit(transaction);
				// The new container is pushed and registered only after the commit. A failed
				// transaction or a missing stereotype leaves the stack and elementList unchanged.
				currentDepth.push(subDictionary);
				elementList.put(value, subDictionary);
				transaction = null;

			} catch (InvalidTransactionException exception) {
				// No roll back, it is managed in the end
				transaction = null;
			} finally {
				if (transaction != null) {
					// Something goes wrong, rollback the transaction
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException exception) {
			// A missing stereotype is only reported. No element is created or pushed for it.
			exception.printStackTrace(Modelio.err);
		}
	}
	
	
	
	// This method add a new dictionary with a given stereotype and
			// place it under a given Dictionary.
	private void createDictionary(String name,String value,
			IDictionary parentElement) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
					// Get the stereotype
					IStereotype dictionaryStereotype = session
							.getMetamodelExtensions().getStereotype(
									IDictionary.class, "dictionary");


					// A transaction is mandatory to commit any change in the model
					ITransaction transaction = session
							.createTransaction(Messages
									.getString("Command.CreateDictionary.Transaction"));
					try {
						// Create a new dictionary in the model
						IDictionary subDictionary = session
								.getRequirementModel().createDictionary();

						// Give it the imported name
						subDictionary.setName(name);

						// Add it the stereotype
						subDictionary.addExtension(dictionaryStereotype);

						// Add it under the parent element in the model tree
						parentElement.addOwned(subDictionary);

						// Propagate the model change into the topology and release the
						// lock.
						session.commit(transaction);
						// The new dictionary is pushed and registered only after the commit
						// succeeds.
						currentDepth_Dictionary.push(subDictionary);
						elementList_Dictionary.put(value, subDictionary);
						transaction = null;
					} catch (InvalidTransactionException exception) {
						// No roll back, it is managed in the end
						transaction = null;
					} finally {
						if (transaction != null) {
							// Something goes wrong, rollback the transaction
							session.rollback(transaction);
						}
					}
				
			} catch (StereotypeNotFoundException exception) {
				exception.printStackTrace(Modelio.err);
			}
		}
	// This method add a new requirement with a given stereotype and
	// place it under a given iRequirementContainer.
	private void createRequirement(String name,String value,
			IRequirementContainer parentElement, String stereotypeName) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			// Get the stereotype
			IStereotype requirementContainerStereotype = session
					.getMetamodelExtensions().getStereotype(IRequirement.class,
							stereotypeName);

			// A transaction is mandatory to commit any change in the model
			ITransaction transaction = session
					.createTransaction(Messages
							.getString("Command.CreateRequirement.Transaction"));
			try {
				// Create a new requirement in the model
				IRequirement term = session.getRequirementModel()
						.createRequirement();
				term.setName(name);
				// Add it the stereotype
				term.addExtension(requirementContainerStereotype);
				// Add it under the parent element in the model tree
				parentElement.addOwned(term);

				// Propagate the model change into the topology and release the
				// lock.
				session.commit(transaction);
				// The new requirement is pushed and registered only after the commit succeeds.
				currentDepth.push(term);
				elementList.put(value, term);
				transaction = null;

			} catch (InvalidTransactionException exception) {
				// No roll back, it is managed in the end
				transaction = null;
			} finally {
				if (transaction != null) {
					// Something goes wrong, rollback the transaction
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException exception) {
			exception.printStackTrace(Modelio.err);
		}
	}
	// This method adds a new ITerm with the given name under the given
	// dictionary.
	private void createTerm(String name,String value,
			IDictionary parentElement) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		try {
			// Get the stereotype
			IStereotype termStereotype = session
					.getMetamodelExtensions().getStereotype(ITerm.class, "term");


			// A transaction is mandatory to commit any change in the model
			ITransaction transaction = session
					.createTransaction(Messages
							.getString("Command.CreateRequirement.Transaction"));
			try {
				// Create a new term in the model
				ITerm term = session.getRequirementModel().createTerm();

				// Give it the imported name
				term.setName(name);

				// Add it the stereotype
				term.addExtension(termStereotype);

				// Add it under the parent element in the model tree
				parentElement.addOwned(term);

				// Propagate the model change into the topology and release the
				// lock.
				session.commit(transaction);
				// The new term is pushed and registered only after the commit succeeds.
				currentDepth_Dictionary.push(term);
				elementList_Dictionary.put(value, term);
				transaction = null;

			} catch (InvalidTransactionException exception) {
				// No roll back, it is managed in the end
				transaction = null;
			} finally {
				if (transaction != null) {
					// Something goes wrong, rollback the transaction
					session.rollback(transaction);
				}
			}
		} catch (StereotypeNotFoundException exception) {
			exception.printStackTrace(Modelio.err);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may deliver one text node in several calls, so chunks are appended. Nothing is kept
		// until some start tag has created a buffer.
		if (buffer != null) {
			String lecture = new String(ch, start, length);

			buffer.append(lecture);

		}
	}



	@Override
	public void endDocument() throws SAXException {
	   // PropertyValue elements read after the last element start were never flushed by
	   // startElement, so they are bound here to the last dictionary element opened.
	   if (PropertyValues.size()!=0){
         String[] stack = new String[PropertyValues.size()];
         PropertyValues.copyInto(stack);
         propertyValue_element.put(lastELement_dictionary, stack);
         PropertyValues.clear();  
         }
	   
	   // Property sets are bound before property values because the value import below reads
	   // getType() from each container and dictionary. Requirements and terms take their set from
	   // their owner's type.
	   importPropertySet();
	   
		for ( IModelElement element:propertyValue_element.keySet()){
		   if (element instanceof IRequirementElement){
		      IRequirementElement requirementElement=(IRequirementElement)element;
		      importPropertyValue_requirement(requirementElement);
		   }
		   else{
		      if(element instanceof IDictionaryElement){
		         IDictionaryElement dictionaryElement=(IDictionaryElement)element;
		         importPropertyValue_dictionary(dictionaryElement);
		      }
		   }
		}
		
	}

	private void importPropertyValue_dictionary(IDictionaryElement element) {
      String [] values=propertyValue_element.get(element);
      if(element instanceof IDictionary){
         IModelingSession session = Modelio.getInstance().getModelingSession();
         ITransaction transaction = session
               .createTransaction(Messages
                     .getString("Command.CreateDictionary.Transaction"));
         try {
            IDictionary dictionary=(IDictionary)element;
           // A dictionary without a type gets no values, but the transaction is still committed.
           if (dictionary.getType()!=null){
               IPropertySet propSet=dictionary.getType();
               ObList<IProperty> properties=propSet.getOwned();
               IPropertyValueSet valueSet=dictionary.getDefaultSet();
               // A dictionary with no default value set gets a new one, made its default before
               // values are written.
               if(valueSet==null){
                  valueSet= session.getRequirementModel().createPropertyValueSet();
                  valueSet.setDefaultValuedDictionary(dictionary);
               }
               propSet.addValueSet(valueSet);
               valueSet.setType(propSet);
               int index=0;
               // Values are matched to properties by index: values[i] is written into the i-th
               // value of the set, created when missing, and keyed by the i-th property of the
               // type. With values {"a","b"}, the type needs at least two properties.
               for (String value : values){
                  IPropertyValue propertyValue=index<valueSet.getValue().size() ? valueSet.getValue().get(index) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                  propertyValue.setValue(value);
                  propertyValue.setOwner(valueSet);
                  propertyValue.setKey(properties.get(index));
                  index++;
               }
           }
           // Propagate the model change into the topology and release the
            // lock.
            session.commit(transaction);
            transaction = null;
         } catch (InvalidTransactionException exception) {
            // No roll back, it is managed in the end
            transaction = null;
         } finally {
            if (transaction != null) {
               session.rollback(transaction);
              
            }
         }
      }
      else if(element instanceof ITerm){
         IModelingSession session = Modelio.getInstance().getModelingSession();
         ITransaction transaction = session
               .createTransaction(Messages
                     .getString("Command.CreateDictionary.Transaction"));
         try {
            ITerm term=(ITerm)element;
            // A term's values are keyed by the property set of its owning dictionary.
            IDictionary dictionary=term.getOwner();
            if (dictionary.getType()!=null){
               IPropertySet propSet=dictionary.getType();
               ObList<IProperty> properties=propSet.getOwned();
               IPropertyValueSet valueSet=term.getProperties();
               if(valueSet==null){
                  valueSet= session.getRequirementModel().createPropertyValueSet();
                  valueSet.setOwnerTerm(term);
               }
               propSet.addValueSet(valueSet);
               valueSet.setType(propSet);
               int index=0;
               for (String value : values){
                  IPropertyValue propertyValue=index<valueSet.getValue().size() ? valueSet.getValue().get(index) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                  propertyValue.setValue(value);
                  propertyValue.setOwner(valueSet);
                  propertyValue.setKey(properties.get(index));
                  index++;
               }
            }
            // Propagate the model change into the topology and release the
            // lock.
            session.commit(transaction);
            transaction = null;
         } catch (InvalidTransactionException exception) {
            // No roll back, it is managed in the end
            transaction = null;
         } finally {
            if (transaction != null) {
               session.rollback(transaction);
              
            }
         }
      }
      
   }

   private void importPropertyValue_requirement(IRequirementElement element) {
      String [] values=propertyValue_element.get(element);
      if(element instanceof IRequirementContainer){
            IModelingSession session = Modelio.getInstance().getModelingSession();
            ITransaction transaction = session
                  .createTransaction(Messages
                        .getString("Command.CreateDictionary.Transaction"));
            try {
               IRequirementContainer requirementContainer=(IRequirementContainer)element;
              if (requirementContainer.getType()!=null){
                  IPropertySet propSet=requirementContainer.getType();
                  ObList<IProperty> properties=propSet.getOwned();
                  IPropertyValueSet valueSet=requirementContainer.getDefaultSet();
                  if(valueSet==null){
                     valueSet= session.getRequirementModel().createPropertyValueSet();
                     valueSet.setDefaultValued(requirementContainer);
                  }
                  propSet.addValueSet(valueSet);
                  
                  int index=0;
                  for (String value : values){
                     IPropertyValue propertyValue=index<valueSet.getValue().size() ? valueSet.getValue().get(index) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                     propertyValue.setValue(value);
                     propertyValue.setOwner(valueSet);
                     propertyValue.setKey(properties.get(index));
                     index++;
                  }
              }
              // Propagate the model change into the topology and release the
               // lock.
               session.commit(transaction);
               transaction = null;
            } catch (InvalidTransactionException exception) {
               // No roll back, it is managed in the end
               transaction = null;
            } finally {
               if (transaction != null) {
                  session.rollback(transaction);
                 
               }
            }
         }
         else if(element instanceof IRequirement){
            IModelingSession session = Modelio.getInstance().getModelingSession();
            ITransaction transaction = session
                  .createTransaction(Messages
                        .getString("Command.CreateDictionary.Transaction"));
            try {
               IRequirement requirement=(IRequirement)element;
               // A requirement's values are keyed by the property set of its owning container.
               IRequirementContainer requirementContainer=requirement.getOwner();
               if (requirementContainer.getType()!=null){
                  IPropertySet propSet=requirementContainer.getType();
                  ObList<IProperty> properties=propSet.getOwned();
                  IPropertyValueSet valueSet=requirement.getProperties();
                  if(valueSet==null){
                     valueSet= session.getRequirementModel().createPropertyValueSet();
                     valueSet.setOwner(requirement);
                  }
                  propSet.addValueSet(valueSet);
                  int index=0;
                  for (String value : values){
                     IPropertyValue propertyValue=index<valueSet.getValue().size() ? valueSet.getValue().get(index) : (IPropertyValue) session.getModel().createElement(IPropertyValue.MetaclassName);
                     propertyValue.setValue(value);
                     propertyValue.setOwner(valueSet);
                     propertyValue.setKey(properties.get(index));
                     index++;
                  }
               }
               // Propagate the model change into the topology and release the
               // lock.
               session.commit(transaction);
               transaction = null;
            } catch (InvalidTransactionException exception) {
               // No roll back, it is managed in the end
               transaction = null;
            } finally {
               if (transaction != null) {
                  session.rollback(transaction);
                 
               }
            }
         }
   }

   /**
    * Only containers and dictionaries get a type here; requirements and terms use their owner's
    * type when their values are imported. The type set is the property_id lookup, which is null
    * for an ID never read from a PropertySet element.
    */
   private void importPropertySet() {
      for ( IModelElement element:element_id.keySet()){
		   if (element instanceof IRequirementElement){
		      IRequirementElement requirementElement=(IRequirementElement)element;
		      String xmlid=element_id.get(requirementElement);
		      if(xmlid!=null){
		         IPropertySet propertySet=(IPropertySet)property_id.get(xmlid);
		         if(requirementElement instanceof IRequirementContainer){
		            IModelingSession session = Modelio.getInstance().getModelingSession();
		            ITransaction transaction = session
		                  .createTransaction(Messages
		                        .getString("Command.CreateDictionary.Transaction"));
		            try {
		               IRequirementContainer requirementContainer=(IRequirementContainer)requirementElement;
		               requirementContainer.setType(propertySet);
		               // Propagate the model change into the topology and release the
		               // lock.
		               session.commit(transaction);
		               transaction = null;
		            } catch (InvalidTransactionException exception) {
		               // No roll back, it is managed in the end
		               transaction = null;
		            } finally {
		               if (transaction != null) {
		                  session.rollback(transaction);
		                 
		               }
		            }
		         }
		      }
		   }
		   else{
		      if(element instanceof IDictionaryElement){
		         IDictionaryElement dictionaryElement=(IDictionaryElement)element;
		         String xmlid=element_id.get(dictionaryElement);
		           if(xmlid!=null){
		              IPropertySet propertySet=(IPropertySet)property_id.get(xmlid);
		           if(dictionaryElement instanceof IDictionary){
		              IModelingSession session = Modelio.getInstance().getModelingSession();
		              ITransaction transaction = session
		              .createTransaction(Messages
		                    .getString("Command.CreateDictionary.Transaction"));
		            try {
		               IDictionary dictionary=(IDictionary)dictionaryElement;
		                dictionary.setType(propertySet);
		            // Propagate the model change into the topology and release the
		            // lock.
		            session.commit(transaction);
		            transaction = null;
		            } catch (InvalidTransactionException exception) {
		               // No roll back, it is managed in the end
		               transaction = null;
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
   }
	
	private void replaceRootDictionary(String iddest) {
		IModelingSession session = Modelio.getInstance().getModelingSession();
		// A transaction is mandatory to commit any change in the model
		ITransaction transaction = session
				.createTransaction(Messages
						.getString("Command.CreateDictionary.Transaction"));
		try {
			IDictionary root = dictionary_Root;
			ObList<IDictionaryElement> dictionaryElements = root.getOwned();
			for (IDictionaryElement dictionaryElement : dictionaryElements) {
				session.getRequirementModel().deleteElement(
						dictionaryElement);
			}
			// Propagate the model change into the topology and release the
			// lock.
			session.commit(transaction);
			existingElement_Dictionary=root;
			currentDepth_Dictionary.push(root);
			elementList_Dictionary.put(iddest, root);
			transaction = null;
		} catch (InvalidTransactionException exception) {
			// No roll back, it is managed in the end
			transaction = null;
		} finally {
			if (transaction != null) {
				session.rollback(transaction);
			}
		}
		
	}
	
	
	private boolean elementNameExist(String name, String elementType) {
		boolean nameExist = false;
		
			// Matching is by depth and name, among the children of the current parent at
			// currentLevel. When currentLevel is deeper than the deepest existing level
			// there is nothing to match, and the caller creates a new element.
			if ((TreeLevel.size()-1) >= currentLevel) {
				String nameFromXML="";
					nameFromXML = name;

				List<IModelElement> atLevel = new ArrayList<IModelElement>();
				atLevel = TreeLevel.get(currentLevel);
				ObList<IRequirementElement> siblings = ((IRequirementContainer) getParentElement()).getOwned();
				for (IModelElement candidate : atLevel) {
					if (!siblings.contains(candidate)) {
						continue;
					}
					// elementType is compared with ==, which matches because callers pass these
					// same string literals and Java interns literals.
					if (elementType == "BusinessRuleContainer") {
						if (candidate instanceof IRequirementContainer) {
							// The first match wins and is left in existingElement, so the caller
							// pushes it instead of creating a duplicate.
							if (candidate.getName().equals(nameFromXML)){
									nameExist = true;
									existingElement = candidate;
									return nameExist;
							}
						}
					} else {
						if (elementType == "BusinessRule") {
							if (candidate instanceof IRequirement) {
								if (candidate.getName().equals(nameFromXML)){
										nameExist = true;
										existingElement = candidate;
										return nameExist;
								}
							}
						}
					}
				}

			}
		return nameExist;
	}

	/*
	 * Tests whether an element with the given name and type already exists
	 * at the current level of the dictionary tree under the current parent, in case of yes the element
	 * is kept in existingElement_Dictionary
	 */
	private boolean elementNameExist_Dictionary(String name, String elementType) {
		boolean nameExist = false;
		
			if ((TreeLevel_Dictionary.size()-1) >= currentLevel_Dictionary) {
				String nameFromXML="";
					nameFromXML = name;

				List<IModelElement> atLevel = new ArrayList<IModelElement>();
				atLevel = TreeLevel_Dictionary.get(currentLevel_Dictionary);
				ObList<IDictionaryElement> siblings = ((IDictionary) currentDepth_Dictionary.lastElement()).getOwned();
				for (IModelElement candidate : atLevel) {
					if (!siblings.contains(candidate)) {
						continue;
					}
					if (elementType == "Dictionary") {
						if (candidate instanceof IDictionary) {
							if (candidate.getName().equals(nameFromXML)){
									nameExist = true;
									existingElement_Dictionary = candidate;
									return nameExist;
							}
						}
					} else {
						if (elementType == "Term") {
							if (candidate instanceof ITerm) {
								if (candidate.getName().equals(nameFromXML)){
										nameExist = true;
										existingElement_Dictionary = candidate;
										return nameExist;
								}
							}
						}
					}
				}

			}
		return nameExist;
	}
	/*    
	 * This is a method which processes the hidden root
	 * the merge and replace methode are used here to give to the user the choice 
	 */
	private void processTheRoot() {
		// The answer applies to the whole business rule root. On replace, all its children are
		// deleted before any element of the file is read.
		mergeReplaceBox(business_Rule_Root.getName());
		
		if (replace == true) {
			replaceRootRequirementContainer("");
			buffer=new StringBuffer();
		}
	}
	
	private void processTheRoot_Dictionary() {
		mergeReplaceBox(dictionary_Root.getName());
		
		// On replace, every element owned by the root dictionary is deleted before the first
		// imported dictionary element is handled.
		if (replace == true) {
			replaceRootDictionary("");
			buffer=new StringBuffer();
		}
	}
	
	

	
	/**
	 * Each call adds to the list already kept at its level, or puts a new one there, so each level
	 * gathers the elements of every call that reaches it. Containers recurse one level deeper; requirements
	 * are leaves.
	 */
	private void listTheChild(ObList<IRequirementElement> child, int level) {
		List<IModelElement> l = TreeLevel.containsKey(level) ? TreeLevel.get(level) : new ArrayList<IModelElement>();
		for(IRequirementElement element:child){
			if(element instanceof IRequirementContainer){
				TreeLevel.put(level, l);
				TreeLevel.get(level).add(element);
				ObList<IRequirementElement> childs=((IRequirementContainer) element).getOwned();
				if (child.size() > 0) {
					level++;
					listTheChild(childs, level);
					level--;
				}
			}
			else{
				if(element instanceof IRequirement){
					TreeLevel.put(level, l);
					TreeLevel.get(level).add(element);
				}
			}
		}
	}
	
	/**
	 * levelP is raised for the recursive call and restored afterwards, so siblings that follow a
	 * subdictionary stay at the caller's level.
	 */
	private void listTheChild_Dictionary(ObList<IDictionaryElement> child,
			int level) {
		int levelP=level;
		List<IModelElement> l = TreeLevel_Dictionary.containsKey(levelP) ? TreeLevel_Dictionary.get(levelP) : new ArrayList<IModelElement>();
		for(IDictionaryElement element:child){
			if(element instanceof IDictionary){
				TreeLevel_Dictionary.put(levelP, l);
				TreeLevel_Dictionary.get(levelP).add(element);
				ObList<IDictionaryElement> childs=((IDictionary) element).getOwned();
				if (childs.size() > 0) {
					levelP++;
					listTheChild_Dictionary(childs, levelP);
					levelP--;
				}
			}
			else{
				if(element instanceof ITerm){
					TreeLevel_Dictionary.put(levelP, l);
					TreeLevel_Dictionary.get(levelP).add(element);
				}
			}
		}

	}
}
