package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

import java.util.Stack;

/**
 * Flattens a dictionary tree in depth-first order. initialDictionaryTree and pathDictionary grow
 * together, one entry per visited element, so equal indexes match. The three exist* stacks also
 * grow together, one entry per dependency.
 */
public class InitialDictionaryTree {
    protected Stack<IModelElement> initialDictionaryTree;
    protected Stack<IModelElement> existSource_Dictionary;
    protected Stack<String> pathDictionary = new Stack<>();
    private String parentPath = "";
    protected Stack<String> existStereotype_Dictionary;
    protected Stack<String> existDestination_Dictionary;

    public InitialDictionaryTree() {
        this.initialDictionaryTree = new Stack<>();
        this.existSource_Dictionary = new Stack<>();
        this.existStereotype_Dictionary = new Stack<>();
        this.existDestination_Dictionary = new Stack<>();
    }

    /**
     * Walks the session's root dictionary and does nothing when there is none. Nothing is cleared,
     * so a second call appends after the earlier entries.
     */
    protected void getDictionaryTree() {
        IDictionary rootDictionary = Modelio.getInstance().getModelingSession().getRequirementModel().getRootDictionary();
        if (rootDictionary != null) {
            this.getTreeDependencies(rootDictionary);
            // The root path is pushed before any child, and each child builds on its parent's
            // path. Example: root "R"
            // gives "R/", and a term "T" under it then gives "R/T/".
            String rootPath = rootDictionary.getName() + "/";
            this.pathDictionary.add(rootPath);
            this.initialDictionaryTree.add(rootDictionary);

            // Browse the dictionary tree (recursively) according to the type of the dictionary
            ObList<IDictionaryElement> rootChilds = rootDictionary.getOwned();
            if (rootChilds.size() > 0) {
                for (IDictionaryElement child : rootChilds) {
                    // Owned elements that are neither dictionaries nor terms are skipped.
                    if ((child instanceof IDictionary)) {
                        this.parentPath = rootPath;
                        this.dictionaryTree((IDictionary) child);
                    } else if (child instanceof ITerm) {
                        this.getTreeDependencies(child);
                        this.pathDictionary.add(rootPath + child.getName() + "/");
                        this.initialDictionaryTree.add(child);
                    }

                }
            }
        }
    }


    /**
     * Recursive step: records the dictionary first, then its terms and subdictionaries in owned
     * order.
     */
    private void dictionaryTree(IDictionary dictionaryContainer) {

        if (dictionaryContainer != null) {
            this.getTreeDependencies(dictionaryContainer);
            // Builds on the parent's path held in parentPath, which the caller sets just before
            // the call.
            String containerPath = this.parentPath + dictionaryContainer.getName() + "/";
            this.pathDictionary.add(containerPath);
            this.initialDictionaryTree.add(dictionaryContainer);

            // Browse the child dictionary tree
            ObList<IDictionaryElement> rootChilds = dictionaryContainer.getOwned();
            if (rootChilds.size() > 0) {
                for (IDictionaryElement child : rootChilds) {
                    if (child instanceof ITerm) {
                        this.getTreeDependencies(child);
                        this.pathDictionary.add(containerPath + child.getName() + "/");
                        this.initialDictionaryTree.add(child);
                    } else if ((child instanceof IDictionary)) {
                        this.parentPath = containerPath;
                        this.dictionaryTree((IDictionary) child);
                    }
                }

            }
        }
    }


    //Get all dependencies of the given Dictionary element.
    private void getTreeDependencies(IModelElement element) {
        // Existent Dependencies in the Dictionary.
        ObList<IDependency> dependencies = element.getDependsOnDependency();
        // Takes each dependency's first extension (stereotype); a dependency without one is
        // skipped. The source is the element itself and
        // the destination is the target's identifier.
        for (IDependency dependency : dependencies) {
            if (dependency.getExtension().size() == 0) {
                continue;
            }
            this.existStereotype_Dictionary.add(dependency.getExtension().get(0).getName());
            this.existSource_Dictionary.add(element);
            this.existDestination_Dictionary.add(dependency.getDependsOn().getIdentifier());
        }
    }


    /**
     * Same walk as getDictionaryTree(), but it starts from a dictionary the caller gives. A null
     * dictionary does nothing.
     */
    protected void getDictionaryTree(IDictionary rootDictionary) {
        if (rootDictionary != null) {
            this.getTreeDependencies(rootDictionary);
            String rootPath = rootDictionary.getName() + "/";
            this.pathDictionary.add(rootPath);
            this.initialDictionaryTree.add(rootDictionary);

            // Browse the dictionary tree (recursively) according to the type of the dictionary
            ObList<IDictionaryElement> rootChilds = rootDictionary.getOwned();
            if (rootChilds.size() > 0) {
                for (IDictionaryElement child : rootChilds) {
                    if ((child instanceof IDictionary)) {
                        this.parentPath = rootPath;
                        this.dictionaryTree((IDictionary) child);
                    } else if (child instanceof ITerm) {
                        this.getTreeDependencies(child);
                        this.pathDictionary.add(rootPath + child.getName() + "/");
                        this.initialDictionaryTree.add(child);
                    }
                }
            }
        }
    }
}
