/*
 * Supplies the row axis of the operational-constraint matrix: model elements stereotyped UPDM Node
 * or OperationalActivity found directly under the elements owned by the package above the matrix's
 * owning package.
 */
package com.garvato.modelio.modaf.handlers.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IQuery;
import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class YQuery implements IQuery {

	private QueryDefinition def;

	public YQuery(QueryDefinition def) {
		this.def = def;
	}

	/**
	 * Always rejects elements; rows come only from execute.
	 */
	public boolean accept(MObject element) {
		return false;
	}

	public IQueryResult execute() {
		return new IQueryResult() {

			@Override
			public Iterable<Object> getContent() {
				List<Object> ret = new ArrayList<Object>();
				// Walks up from the query definition: its composition owner must be a
				// MatrixDefinition, owned by a package that is itself owned by a package; any
				// other owner type fails the cast.
				MatrixDefinition matrix = (MatrixDefinition) def.getCompositionOwner();
				org.modelio.metamodel.uml.statik.Package view = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner();
				org.modelio.metamodel.uml.statik.Package viewPoint = (org.modelio.metamodel.uml.statik.Package) view.getOwner();
				for (ModelElement node : findNodes(viewPoint))
					ret.add(node);
				return ret;
			}
			
			private List<ModelElement> findNodes(org.modelio.metamodel.uml.statik.Package viewPoint) {
				List<ModelElement> result = new ArrayList<ModelElement>();
				// Only direct children of each element owned by the viewpoint are scanned:
				// viewpoint, view, node is found, but viewpoint, view, package, node is not.
				for (ModelTree view : viewPoint.getOwnedElement()) {
					for (MObject sub : view.getCompositionChildren()) {
						if (sub instanceof ModelElement) {
							ModelElement element = (ModelElement) sub;
							// An element carrying both stereotypes is added once.
							if (element.isStereotyped("UPDM", "Node") || element.isStereotyped("UPDM", "OperationalActivity")) 
								result.add((ModelElement) sub);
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
