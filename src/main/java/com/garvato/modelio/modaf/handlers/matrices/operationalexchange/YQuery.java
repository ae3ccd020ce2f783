/*
 * Builds the rows of the operational exchange matrix. From the query definition it climbs to the
 * matrix, then to the package that owns it, then to the viewPoint package above that. It collects
 * every class, data type, instance or activity found directly under the viewPoint's owned
 * elements. The rows are the information flows these elements send, in the order they are found.
 * accept returns false for every element, so the rows come only from getContent.
 */
package com.garvato.modelio.modaf.handlers.matrices.operationalexchange;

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
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Instance;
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
				// Assumes the definition sits in a MatrixDefinition whose owner and grand-owner
				// are Packages; any other layout makes a cast throw.
				MatrixDefinition matrix = (MatrixDefinition) def.getCompositionOwner();
				org.modelio.metamodel.uml.statik.Package view = (org.modelio.metamodel.uml.statik.Package) matrix
						.getOwner();
				org.modelio.metamodel.uml.statik.Package viewPoint = (org.modelio.metamodel.uml.statik.Package) view
						.getOwner();

				for (UmlModelElement node : findNodes(viewPoint)) {
					// Duplicates are not removed, so a flow sent by two of the found nodes appears
					// once for each node.
					for (InformationFlow flow : node.getSentInfo()) {
						ret.add(flow);
					}
				}
				return ret;
			}

			private List<UmlModelElement> findNodes(org.modelio.metamodel.uml.statik.Package viewPoint) {
				List<UmlModelElement> result = new ArrayList<>();
				for (ModelTree view : viewPoint.getOwnedElement()) {
					for (MObject sub : view.getCompositionChildren()) {
						// Only these four metaclasses count as nodes, and children of other types
						// are skipped.
						if ((sub instanceof org.modelio.metamodel.uml.statik.Class) 
						|| (sub instanceof DataType)
						|| (sub instanceof Instance)
						|| (sub instanceof Activity)){
							result.add((UmlModelElement) sub);
						}
					}
				}
				return result;
			}
		};
	}

	@Override
	public QueryDefinition getDefinition() {
		return def;
	}

}
