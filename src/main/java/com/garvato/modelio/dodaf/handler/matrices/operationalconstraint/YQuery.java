/*
 * Produces the row elements of the constraint matrix by climbing from the query definition to the
 * enclosing packages and collecting stereotyped elements beside the matrix's package. The
 * definition's composition owner must be the MatrixDefinition, its owner a Package and that
 * package's owner a Package, or the casts fail. accept admits no element, and each getContent call
 * scans the model again.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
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
                // The grandparent package is the scope of the search; the matrix's own package is
                // one of its owned elements and is scanned as well.
                Package viewPoint = (Package) view.getOwner();

                for (ModelElement node : findNodes(viewPoint)) {
                    ret.add(node);
                }
                
                return ret;
            }
            
            // Searches only one level down: a child of an element owned by viewPoint is kept when
            // it carries the UPDM Node or OperationalActivity stereotype, and deeper descendants
            // are never reached.
            private List<ModelElement> findNodes(Package viewPoint) {
                List<ModelElement> result = new ArrayList<>();
                
                for (ModelTree view : viewPoint.getOwnedElement()) {
                    for (MObject sub : view.getCompositionChildren()) {
                        if (sub instanceof ModelElement) {
                            ModelElement element = (ModelElement) sub;
                            if (element.isStereotyped("UPDM", "Node") || element.isStereotyped("UPDM", "OperationalActivity")) {
                                result.add((ModelElement) sub);
                                
                            }
                        }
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
