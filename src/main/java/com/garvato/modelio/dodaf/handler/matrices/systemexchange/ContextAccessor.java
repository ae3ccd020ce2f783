/*
 * Supplies cell text, edit choices and edits for a matrix that crosses InformationFlow elements
 * with property-name strings. getPossibleValues builds two name-keyed lookup maps once, from the
 * elements grouped under the package that holds the matrix's owner. setVal turns a chosen name
 * back into a model element through those same maps, so it depends on getPossibleValues having
 * filled them first. getVal and setVal read and rewrite the flow's conveyed items, its first
 * source and its first target.
 */
package com.garvato.modelio.dodaf.handler.matrices.systemexchange;

import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.informationFlow.InformationItem;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Matrix content accessor for a grid whose one axis holds InformationFlow elements and whose other
 * axis holds property names: "Conveyed", "Producer Resource" and "Consumer Resource".
 */
public class ContextAccessor extends AbstractMatrixContentAccessor {


	/**
	 * Conveyable classifiers keyed by name, built on the first getPossibleValues call and never
	 * refreshed; when two classifiers share a name, the one put last wins.
	 */
	private Map<String,Classifier> conveyeds;

	/**
	 * Candidate producer and consumer elements keyed by name, built the same way and shared by
	 * both resource properties.
	 */
	private Map<String,UmlModelElement> sources;


	public ContextAccessor(MatrixValueDefinition def) {
		super(def);
	}


	@Override
	public List<String> getPossibleValues(Object col, Object row, Object depth) {	
		if(conveyeds==null){
			conveyeds = new HashMap<>();
			for (Classifier elem : findConveyed()){
				conveyeds.put(elem.getName(), elem);
			}
		}
		if(sources==null){
			sources = new HashMap<>();
			for (UmlModelElement elem : findSources()){
				sources.put(elem.getName(), elem);
			}
		}
		// Whichever of col and row is a String names the property; the other one is the flow, so
		// the matrix works with either axis orientation.
		Object property = col instanceof String ? col : row;
		if(property.equals("Conveyed")){
			return new ArrayList<>(conveyeds.keySet());
		}else if(property.equals("Producer Resource") || property.equals("Consumer Resource")){
			return new ArrayList<>(sources.keySet());
		}
		// Any other property, such as "Connector/Interface", gets the base accessor's choices.
		return super.getPossibleValues(col, row, depth);
	}

	@Override
	public Object getVal(Object col, Object row, Object depth) {
		final InformationFlow flow = col instanceof InformationFlow ? (InformationFlow) col : (InformationFlow) row;
		String property = col instanceof String ? (String) col : (String) row;

		if(property.equals("Conveyed")){
			flow.getConveyed().stream().map((conveyedElement) -> {
				if (conveyedElement instanceof InformationItem) {
					return conveyedElement.getName();
				}
				return conveyedElement.getName();
			});
			// Each conveyed InformationItem is replaced by the classifiers it represents, or kept
			// as itself if it represents none; for example, an item representing A and B plus a
			// class C yields "A, B, C".
			List<ModelElement> result = new ArrayList<>();
			for (Classifier conveyed : flow.getConveyed()) {
				if (conveyed instanceof InformationItem) {
					InformationItem item = (InformationItem) conveyed;
					if (!item.getRepresented().isEmpty()) {
						for(Classifier clf:item.getRepresented()){
							result.add(clf);
						}						
					}else{
						result.add(item);
					}
				} else {
					result.add(conveyed);
				}
			}
			return result.stream().map((e) -> e.getName()).collect(Collectors.joining(", "));
		}else{
			// Only the first source or target is shown; a flow without one, or an unknown
			// property, falls through to the empty string.
			if(property.equals("Producer Resource")){
				if(flow.getInformationSource().size()>0){
					return flow.getInformationSource().get(0).getName();				
				}
			}else if(property.equals("Consumer Resource")){
				if(flow.getInformationTarget().size()>0){
					return flow.getInformationTarget().get(0).getName();				
				}
			}
		}
		return "";
	}

	@Override
	public boolean isEditable(Object col, Object row, Object depth) {
		final InformationFlow flow = col instanceof InformationFlow ? (InformationFlow) col : (InformationFlow) row;
		String property = col instanceof String ? (String) col : (String) row;
		// Only these three properties can be edited; "Connector/Interface" stays read-only.
		return property.equals("Conveyed") || property.equals("Producer Resource") || property.equals("Consumer Resource");
	}

	@Override
	public void setVal(Object col, Object row, Object depth, Object value) {
		final InformationFlow flow = col instanceof InformationFlow ? (InformationFlow) col : (InformationFlow) row;
		String property = col instanceof String ? (String) col : (String) row;

		// The value is a name from getPossibleValues; the flow's conveyed list is replaced by the
		// single classifier mapped to that name.
		if (property.equals("Conveyed")) {
			flow.getConveyed().clear();
			flow.getConveyed().add(conveyeds.get(value));
		}else if(property.equals("Producer Resource")){
			// Producer and consumer share the sources map, and each replaces its whole end list
			// with one element.
			flow.getInformationSource().clear();
			flow.getInformationSource().add(sources.get(value));
		}else if(property.equals("Consumer Resource")){
			flow.getInformationTarget().clear();
			flow.getInformationTarget().add(sources.get(value));
		}
	}

	/**
	 * Goes from the matrix's owner to that owner's composition owner, which is cast to a Package,
	 * then keeps the Classifiers among the direct children of each element that package owns.
	 */
	private List<Classifier> findConveyed() {
		MatrixDefinition matrix = getDefinition().getMatrix();
		org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner().getCompositionOwner();
		List<Classifier> result = new ArrayList<>();
		for (ModelTree sview : container.getOwnedElement()) {
			for (MObject sub : sview.getCompositionChildren()) {
				if (sub instanceof Classifier) {
					result.add((Classifier) sub);
				}
			}
		}
		return result;
	}

	/**
	 * Same walk as findConveyed, but keeps children that are ModelTree elements, such as packages
	 * and classes.
	 */
	private List<UmlModelElement> findSources() {
		MatrixDefinition matrix = getDefinition().getMatrix();
		org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner().getCompositionOwner();
		List<UmlModelElement> result = new ArrayList<>();
		for (ModelTree sview : container.getOwnedElement()) {
			for (MObject sub : sview.getCompositionChildren()) {
				if (sub instanceof ModelTree) {
					result.add((UmlModelElement) sub);
				}
			}
		}
		return result;
	}
}
