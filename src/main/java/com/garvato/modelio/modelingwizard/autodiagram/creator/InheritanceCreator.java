/*
 * Picks what a classifier's inheritance diagram shows: the classifier, then every ancestor from a
 * depth-first walk up generalizations, then every descendant from a depth-first walk down
 * specializations. Both walks share one list, which doubles as the visited set, so each element
 * appears once and the recursion ends.
 */
package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Inheritance diagram of a classifier: the classifier, all its ancestors and all its descendants.
 * It is stored with the package owning the classifier.
 */
public class InheritanceCreator extends AbstractAutoDiagramCreator<IClassifier> {

    public InheritanceCreator(IModelingSession session) {
        super(session);
    }

    @Override
    protected String getDiagramNameKey() {
        return "InheritanceCreator.DiagramName";
    }

    @Override
    public IModelElement getAutoDiagramContext(IClassifier main) {
        return getOwnerPackage(main);
    }

    @Override
    public List<IElement> getDiagramContents(IClassifier main) {
        List<IElement> contents = new ArrayList<>();
        contents.add(main);
        addAncestors(main, contents);
        addDescendants(main, contents);
        return contents;
    }

    /**
     * For C with parents B1 (itself a child of A) and B2, the list grows C, B1, A, B2: each
     * parent's ancestors come before its next sibling.
     */
    private static void addAncestors(INameSpace type, List<IElement> contents) {
        for (IGeneralization generalization : type.getParent()) {
            INameSpace parent = generalization.getSuperType();
            // The test also stops on a cycle of generalizations.
            if (parent != null && !contents.contains(parent)) {
                contents.add(parent);
                addAncestors(parent, contents);
            }
        }
    }

    private static void addDescendants(INameSpace type, List<IElement> contents) {
        // Ancestors are already listed when this runs, so a type that is both an ancestor and a
        // descendant keeps its ancestor place, and other parents of a descendant are never added.
        for (IGeneralization generalization : type.getSpecialization()) {
            INameSpace child = generalization.getSubType();
            if (child != null && !contents.contains(child)) {
                contents.add(child);
                addDescendants(child, contents);
            }
        }
    }
}
