/*
 * Picks what a classifier's class structure diagram shows. AbstractAutoDiagramCreator then finds
 * or makes the diagram under the context package and unmasks the list on a four-column grid in
 * list order, so the classifier, being first, sits in the top-left cell at (20, 20).
 */
package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Class structure diagram of a classifier: the classifier, the classifiers typing its attributes
 * and the classifiers at the other end of its associations. It is stored with the package owning
 * the classifier.
 */
public class ClassStructureCreator extends AbstractAutoDiagramCreator<IClassifier> {

    public ClassStructureCreator(IModelingSession session) {
        super(session);
    }

    @Override
    protected String getDiagramNameKey() {
        // getExistingAutoDiagram finds earlier diagrams by the name this message yields, so
        // changing the message text stops old diagrams from being reused.
        return "ClassStructureCreator.DiagramName";
    }

    @Override
    public IModelElement getAutoDiagramContext(IClassifier main) {
        // Null when no package owns the classifier; createDiagram then throws
        // IllegalArgumentException.
        return getOwnerPackage(main);
    }

    @Override
    public List<IElement> getDiagramContents(IClassifier main) {
        List<IElement> contents = new ArrayList<>();
        contents.add(main);
        for (IFeature feature : main.getPart()) {
            if (feature instanceof IAttribute) {
                IClassifier type = ((IAttribute) feature).getType();
                // The contains test keeps each element once: an attribute typed by the classifier
                // itself, or a second attribute of an already listed type, adds nothing.
                if (type != null && !contents.contains(type)) {
                    contents.add(type);
                }
            } else if (feature instanceof IAssociationEnd) {
                for (IAssociationEnd opposite : ((IAssociationEnd) feature).getOppositeEnds()) {
                    IClassifier other = opposite.getOwner();
                    if (other != null && !contents.contains(other)) {
                        contents.add(other);
                    }
                }
            }
        }
        return contents;
    }
}
