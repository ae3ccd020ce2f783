/*
 * Produces the fixed column list for the constraint matrix: the four strings "Constraint 1" to
 * "Constraint 4", which ContextAccessor in this package matches by exact text to pick a constraint
 * slot.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class XQuery implements IQuery {

    private QueryDefinition def;

    public XQuery(QueryDefinition def) {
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
                // This order sets the column order. Renaming any entry would stop ContextAccessor
                // from recognising that column, leaving it empty and read-only.
                ret.add("Constraint 1");
                ret.add("Constraint 2");
                ret.add("Constraint 3");
                ret.add("Constraint 4");
                    
                return ret;
            }
        };
    }

    @Override
    public QueryDefinition getDefinition() {
        return this.def;
    }

}
