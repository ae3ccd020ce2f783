/*
 * Supplies a query whose content is every Package the modeling session finds by class. The list is
 * collected anew on each getContent call, independent of the held query definition, and accept
 * admits no element.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ZQuery implements IQuery {

    private QueryDefinition def;

    public ZQuery(QueryDefinition def) {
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
                // The found elements are added to a fresh ArrayList so the result is a plain list
                // of Objects.
                ret.addAll(DoDAFModule.getInstance().getModuleContext().getModelingSession().findByClass(Package.class));
                return ret;
            }
        };
    }

    @Override
    public QueryDefinition getDefinition() {
        return this.def;
    }

}
