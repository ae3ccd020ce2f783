/*
 * Supplies the cells of the operational exchange matrix, where one axis holds InformationFlow
 * objects and the other holds the property names from XQuery, in either orientation; whichever of
 * col and row is a String is the property. getVal renders a flow's conveyed classifiers and its
 * producer and consumer names. getPossibleValues builds name-keyed caches of candidate classifiers
 * and nodes from the packages around the matrix. setVal replaces the matching flow end with the
 * cached element for the chosen name, so it depends on getPossibleValues having filled both caches
 * first.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalexchange;

import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.informationFlow.InformationItem;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ContextAccessor extends AbstractMatrixContentAccessor {

    /**
     * Candidate conveyed classifiers by name, built once on first use and never refreshed; when
     * two share a name, the one found later wins.
     */
    private Map<String, Classifier> conveyeds;

    /**
     * Candidate producer and consumer nodes by name, filled the same way and shared by both node
     * columns.
     */
    private Map<String, UmlModelElement> sources;

    public ContextAccessor(MatrixValueDefinition def) {
        super(def);

    }

    @Override
    public List<String> getPossibleValues(Object col, Object row, Object depth) {
        if (conveyeds == null) {
            conveyeds = new HashMap<>();
            for (Classifier elem : findConveyed())
                conveyeds.put(elem.getName(), elem);
        }

        if (sources == null) {
            sources = new HashMap<>();
            for (UmlModelElement elem : findSources())
                sources.put(elem.getName(), elem);
        }

        // A String col means the flows are on the rows; otherwise the row is the property name.
        Object property = (col instanceof String) ? col : row;
        if (property.equals("Conveyed"))
            return new ArrayList<>(conveyeds.keySet());
        if (property.equals("Producer Node") || property.equals("Consumer Node"))
            return new ArrayList<>(sources.keySet());

        return super.getPossibleValues(col, row, depth);
    }

    @Override
    public Object getVal(Object col, Object row, Object depth) {
        InformationFlow flow = (InformationFlow) ((col instanceof InformationFlow) ? col : row);
        String property = (String) ((col instanceof String) ? col : row);

        if (property.equals("Conveyed")) {
            flow.getConveyed().stream().map(element -> element instanceof InformationItem ? element.getName() : element.getName());
            // Each InformationItem is replaced by the classifiers it represents, or kept itself if
            // it represents none, and other classifiers are kept. Example: an item representing A
            // and B, plus a class C, gives "A, B, C".
            List<ModelElement> result = new ArrayList<>();
            for (Classifier conveyed : flow.getConveyed()) {
                if (conveyed instanceof InformationItem) {
                    InformationItem item = (InformationItem) conveyed;
                    if (!item.getRepresented().isEmpty()) {
                        for (Classifier clf : item.getRepresented())
                            result.add(clf);
                    } else
                        result.add(item);
                } else
                    result.add(conveyed);
            }

            return result.stream().map(e -> e.getName()).collect(Collectors.joining(", "));
        }
        else if (property.equals("Producer Node")) {
            // Only the first information source is shown. A flow with none yields an empty string,
            // as does any other property such as Needline Name.
            if (flow.getInformationSource().size()>0)
                return flow.getInformationSource().get(0).getName();
        }
        else if (property.equals("Consumer Node")) {
            if (flow.getInformationTarget().size()>0)
                return flow.getInformationTarget().get(0).getName();
        }
        return "";
    }

    /**
     * Only the Conveyed, Producer Node and Consumer Node cells are reported editable.
     */
    @Override
    public boolean isEditable(Object col, Object row, Object depth) {
        // One of col and row must be an InformationFlow and the other a String, or these casts
        // fail before the property is checked.
        InformationFlow flow = (InformationFlow) ((col instanceof InformationFlow) ? col : row);
        String property = (String) ((col instanceof String) ? col : row);
        {
            return property.equals("Conveyed") || property.equals("Producer Node") || property.equals("Consumer Node");
        }
    }

    /**
     * Looks two levels above the matrix, to the package that owns the matrix's owner, and gathers
     * every Classifier directly under each element that package owns.
     */
    private List<Classifier> findConveyed() {
        MatrixDefinition matrix = getDefinition().getMatrix();
        Package container = (Package) matrix.getOwner().getCompositionOwner();
        List<Classifier> result = new ArrayList<>();

        for (ModelTree sview : container.getOwnedElement()) {
            for (MObject sub : sview.getCompositionChildren()) {
                if (sub instanceof Classifier)
                    result.add((Classifier) sub);
            }
        }
        return result;
    }

    @Override
    public void setVal(Object col, Object row, Object depth, Object value) {
        InformationFlow flow = (InformationFlow) ((col instanceof InformationFlow) ? col : row);
        String property = (String) ((col instanceof String) ? col : row);
        // Each branch clears the list before adding, so the flow keeps only the element looked up
        // by name; conveying A and B and then choosing C leaves just C.
        if (property.equals("Conveyed")) {
            flow.getConveyed().clear();
            flow.getConveyed().add(conveyeds.get(value));
        }
        else if (property.equals("Producer Node")) {
            flow.getInformationSource().clear();
            flow.getInformationSource().add(sources.get(value));
        }
        else if (property.equals("Consumer Node")) {
            flow.getInformationTarget().clear();
            flow.getInformationTarget().add(sources.get(value));
        }

    }

    /**
     * Uses the same package scan as findConveyed but keeps every child that is a ModelTree, which
     * must also be a UmlModelElement for the cast to succeed.
     */
    private List<UmlModelElement> findSources() {
        MatrixDefinition matrix = getDefinition().getMatrix();
        Package container = (Package) matrix.getOwner().getCompositionOwner();
        List<UmlModelElement> result = new ArrayList<>();

        for (ModelTree sview : container.getOwnedElement()) {
            for (MObject sub : sview.getCompositionChildren()) {
                if (sub instanceof ModelTree)
                    result.add((UmlModelElement) sub);
            }
        }
        return result;
    }

}
