/*
 * Supplies the fixed column axis of the operational-constraint matrix: four labels, Constraint 1
 * to 4, which ContentAccessor matches by exact string.
 */
package com.garvato.modelio.modaf.handlers.matrices.operationalconstraint;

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

	/**
	 * Always rejects elements; the columns come only from execute.
	 */
	public boolean accept(MObject element) {
		return false;
	}

	public IQueryResult execute() {
		return new IQueryResult() {

			@Override
			public Iterable<Object> getContent() {
				// A new list is built on each call, in column order.
				List<Object> ret = new ArrayList<Object>();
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
		return def;
	}

}
