/*
 * Supplies the fixed column headers of the operational exchange matrix: three property names that
 * the ContentAccessor in this package matches by exact string. accept returns false for every
 * element, so the columns come only from execute.
 */
package com.garvato.modelio.modaf.handlers.matrices.operationalexchange;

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
				// The order added here is the column order, and each string must match the
				// ContentAccessor's spelling exactly.
				ret.add("Producer Node");
				ret.add("Convoyed");
				ret.add("Consumer Node");
				return ret;
			}
		};
	}

	@Override
	public QueryDefinition getDefinition() {
		return def;
	}
}
