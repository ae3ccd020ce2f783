/*
 * Supplies the four fixed column headers of the system exchange matrix. accept returns false for
 * every element, so only execute defines the columns. Three headers are property names that
 * ContentAccessor matches by exact string.
 */
package com.garvato.modelio.modaf.handlers.matrices.systemexchange;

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
				// Insertion order sets column order, so "Convoyed" is the first column here.
				ret.add("Convoyed");
				// ContentAccessor tests "Convoyed", "Producer Resource" and "Consumer Resource". The
				// connector column shows empty, read-only cells.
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
