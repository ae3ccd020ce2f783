/*
 * Builds the flow axis of the system exchange matrix. It climbs from the query definition to its
 * matrix, then to the package owning the matrix and that package's owning package. It gathers the
 * classes, data types, instances and activities found directly under each element owned by that
 * top package. Every information flow those elements send becomes one entry.
 */
package com.garvato.modelio.dodaf.handler.matrices.systemexchange;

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

    public YQuery (QueryDefinition def){
        this.def   = def;
    }

	@Override
    public boolean accept(MObject arg0) {
		// This query never accepts an element.
		return false;
    }

	@Override
    public IQueryResult execute() {
		return new IQueryResult() {
			
			@Override
			public Iterable<Object> getContent() {
				List<Object> ret = new ArrayList<>();
				// The casts assume the matrix sits in a package that itself sits in a package; any
				// other layout throws ClassCastException.
				MatrixDefinition matrix = (MatrixDefinition) def.getCompositionOwner();
				org.modelio.metamodel.uml.statik.Package view = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner();
				org.modelio.metamodel.uml.statik.Package viewPoint = (org.modelio.metamodel.uml.statik.Package) view.getOwner();
				for(UmlModelElement node: findNodes(viewPoint)){
					// Entries are not deduplicated; a flow that several gathered nodes send is
					// listed once for each of them.
					for(InformationFlow flow:node.getSentInfo()){
						ret.add(flow);
					}
				}
				return ret;
			}



			private List<UmlModelElement> findNodes(org.modelio.metamodel.uml.statik.Package viewPoint) {
				List<UmlModelElement> result = new ArrayList<>();
				for (ModelTree view : viewPoint.getOwnedElement()) {
					for (MObject sub : view.getCompositionChildren()) {
						// Only these four kinds count as nodes; deeper descendants and other
						// element kinds are ignored.
						if (sub instanceof org.modelio.metamodel.uml.statik.Class || sub instanceof DataType || sub instanceof Instance|| sub instanceof Activity) {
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
