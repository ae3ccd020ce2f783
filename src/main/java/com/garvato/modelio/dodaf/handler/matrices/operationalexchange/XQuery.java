/*
 * Produces the fixed column list for the operational exchange matrix; ContextAccessor in this
 * package matches these strings by exact text.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalexchange;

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
                ret.add("Conveyed");
                ret.add("Producer Node");
                // ContextAccessor handles no "Needline Name" property, so this column shows empty
                // strings, is not editable and gets its possible values from the superclass.
                ret.add("Needline Name");
                ret.add("Consumer Node");
                    
                return ret;
            }
        };
    }

    @Override
    public QueryDefinition getDefinition() {
        return this.def;
    }

}
