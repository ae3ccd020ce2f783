/*
 * Produces the rows of the operational exchange matrix: the information flows sent by candidate
 * nodes found beside the matrix's package. It climbs from the query definition to its
 * MatrixDefinition, then to that matrix's owning Package and the Package above it, and a cast
 * fails if the structure differs. Nodes are collected afresh on each getContent call, and accept
 * admits no element.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalexchange;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class YQuery implements IQuery {

    private QueryDefinition def;

    public YQuery(QueryDefinition def) {
        this.def = def;
    }

    @Override
    public boolean accept(MObject element) {
        return false;
    }

    @Override
    public IQueryResult execute() {
        return new IQueryResult() {
            
            @Override
            public Iterable<Object> getContent() {
                List<Object> ret = new ArrayList<>();
                MatrixDefinition matrix = (MatrixDefinition)  YQuery.this.def.getCompositionOwner();
                Package view = (Package) matrix.getOwner();
                Package viewPoint = (Package) view.getOwner();

                // Flows are not deduplicated, so a flow returned by getSentInfo of two nodes
                // appears twice.
                for (UmlModelElement node : findNodes(viewPoint)) {
                    for (InformationFlow flow : node.getSentInfo())
                     ret.add(flow);   
                }
                
                return ret;
            }
            
            // Scans one level below each element owned by viewPoint and keeps children that are a
            // Class, DataType, Instance or Activity, with no stereotype check.
            private List<UmlModelElement> findNodes(Package viewPoint) {
                List<UmlModelElement> result = new ArrayList<>();
                
                for (ModelTree view : viewPoint.getOwnedElement()) {
                    for (MObject sub : view.getCompositionChildren()) {
                        if (sub instanceof Class || sub instanceof DataType || sub instanceof Instance || sub instanceof Activity)
                            result.add((UmlModelElement) sub);
                    }
                }
                return result;
            }
        };
    }

    @Override
    public QueryDefinition getDefinition() {
        return this.def;
    }

}
