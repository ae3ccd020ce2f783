/*
 * Returns a fixed list of four property names as one axis of the system exchange matrix;
 * ContextAccessor handles the labels "Conveyed", "Producer Resource" and "Consumer Resource",
 * while the fourth gets the base accessor's behaviour.
 */
package com.garvato.modelio.dodaf.handler.matrices.systemexchange;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class XQuery implements IQuery {


    private QueryDefinition def;

	public XQuery(QueryDefinition def) {
        this.def   = def;
	}

	@Override
	public boolean accept(MObject arg0) {
		// No element is ever accepted by this query.
		return false;
	}

	@Override
	public IQueryResult execute() {
        return new IQueryResult() {
			
			@Override
			public Iterable<Object> getContent() {
				List<Object> ret = new ArrayList<>();				
				// These labels must match the strings ContextAccessor compares against, character
				// for character.
				ret.add("Conveyed");
				ret.add("Producer Resource");
				ret.add("Connector/Interface");
				ret.add("Consumer Resource");
				return ret;
			}
		};
	}

	@Override
	public QueryDefinition getDefinition() {
		return def;
	}

}
