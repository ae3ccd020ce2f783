/*
 * Supplies every Package in the current modeling session as matrix content, reached through the
 * DoDAFModule singleton's module context. The query accepts no element, and each getContent call
 * runs the search again.
 */
package com.garvato.modelio.dodaf.handler.matrices.systemexchange;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ZQuery implements IQuery {

    private QueryDefinition def;

    public ZQuery(QueryDefinition def) {
        this.def = def;
    }

    @Override
    public boolean accept(MObject arg0) {
        return false;
    }

    @Override
    public IQueryResult execute() {
        return new IQueryResult() {

            @Override
            public Iterable<Object> getContent() {
                List<Object> ret = new ArrayList<>();
                // Packages are listed unfiltered and in the order the session returns them, so the
                // list grows with the model.
                ret.addAll(DoDAFModule.getInstance().getModuleContext().getModelingSession()
                        .findByClass(org.modelio.metamodel.uml.statik.Package.class));
                return ret;
            }
        };
    }

    @Override
    public QueryDefinition getDefinition() {
        return def;
    }

}
