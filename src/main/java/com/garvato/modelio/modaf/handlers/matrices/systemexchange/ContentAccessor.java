/*
 * Backs the cells of the system exchange matrix: flows on one axis, property-name strings on the
 * other. getVal renders conveyed elements, the first source or the first target as text.
 * getPossibleValues fills two name-keyed maps once, from classifiers and model trees two levels
 * under the package holding the matrix's owner, and lists their keys. setVal resolves a chosen
 * name through those maps, so it needs getPossibleValues to have run first. isEditable allows only
 * the three properties the accessor can write.
 */
package com.garvato.modelio.modaf.handlers.matrices.systemexchange;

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

public class ContentAccessor extends AbstractMatrixContentAccessor {

	/**
	 * Name-to-classifier lookup built once per accessor; when two elements share a name, the later
	 * one replaces the earlier.
	 */
	private Map<String, Classifier> convoyeds;
	/**
	 * Candidate resources by name, used for both the producer and consumer choices.
	 */
	private Map<String, UmlModelElement> sources;

	public ContentAccessor(MatrixValueDefinition def) {
		super(def);
	}

	@Override
	public List<String> getPossibleValues(Object col, Object row, Object depth) {
		if (convoyeds == null) {
			convoyeds = new HashMap<>();
			for (Classifier elem : findConvoyed()) {
				convoyeds.put(elem.getName(), elem);
			}
		}
		if (sources == null) {
			sources = new HashMap<>();
			for (UmlModelElement elem : findSources()) {
				sources.put(elem.getName(), elem);
			}
		}

		// Only col is compared; with the property on the row axis, col is a flow and the
		// superclass supplies the values.
		if (col.equals("Convoyed")) {
			return new ArrayList<>(convoyeds.keySet());
		} else if (col.equals("Producer Resource") || col.equals("Consumer Resource")) {
			return new ArrayList<>(sources.keySet());
		}
		return super.getPossibleValues(col, row, depth);
	}

	@Override
	public Object getVal(Object col, Object row, Object depth) {
		// The flow can be on either axis, and the other argument is read as the property name.
		InformationFlow flow = (col instanceof InformationFlow) ? (InformationFlow) col : (InformationFlow) row;
		String property = (col instanceof String) ? (String) col : (String) row;

		if (property.equals("Convoyed")) {
			flow.getConveyed().stream()
					.map(convoyed -> (convoyed instanceof InformationItem) ? convoyed.getName() : convoyed.getName());

			List<ModelElement> result = new ArrayList<>();
			// Represented classifiers take the place of their InformationItem; for example, an
			// item representing X, next to a plain class Y, renders as "X, Y".
			for (Classifier convoyed : flow.getConveyed()) {
				if (convoyed instanceof InformationItem) {
					InformationItem item = (InformationItem) convoyed;
					if (!item.getRepresented().isEmpty()) {
						for (Classifier clf : item.getRepresented()) {
							result.add(clf);
						}
					} else {
						result.add(item);
					}
				} else {
					result.add(convoyed);
				}
			}
			return result.stream().map(e -> e.getName()).collect(Collectors.joining(", "));

		} else if (property.equals("Producer Resource")) {
			// Only the first source is shown; with none, control reaches the empty-string return.
			if (flow.getInformationSource().size() > 0) {
				return flow.getInformationSource().get(0).getName();
			}

		} else if (property.equals("Consumer Resource")) {
			if (flow.getInformationTarget().size() > 0) {
				return flow.getInformationTarget().get(0).getName();
			}
		}

		// Any other property, including "Connector/Interface", renders empty.
		return "";
	}

	@Override
	public boolean isEditable(Object col, Object row, Object depth) {
		InformationFlow flow = (col instanceof InformationFlow) ? (InformationFlow) col : (InformationFlow) row;
		String property = (col instanceof String) ? (String) col : (String) row;

		// "Connector/Interface" and any other name are read-only, matching the properties setVal
		// can write.
		return property.equals("Convoyed") || property.equals("Producer Resource") || property.equals("Consumer Resource");
	}

	// We want to restrict to items contained in our VP
	private List<Classifier> findConvoyed() {
		MatrixDefinition matrix = getDefinition().getMatrix();
		// The matrix owner's composition owner must be a Package, or this cast throws.
		org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner()
				.getCompositionOwner();
		List<Classifier> result = new ArrayList<>();
		// Scans only the direct composition children of each owned element.
		for (ModelTree sview : container.getOwnedElement()) {
			for (MObject sub : sview.getCompositionChildren()) {
				if (sub instanceof Classifier) {
					result.add((Classifier) sub);
				}
			}
		}
		return result;
	}

	@Override
	public void setVal(Object col, Object row, Object depth, Object value) {
		InformationFlow flow = (col instanceof InformationFlow) ? (InformationFlow) col : (InformationFlow) row;
		String property = (col instanceof String) ? (String) col : (String) row;

		// The conveyed list is cleared and given one element, so any other conveyed items are
		// dropped.
		if (property.equals("Convoyed")) {
			flow.getConveyed().clear();
			flow.getConveyed().add(convoyeds.get(value));

		} else if (property.equals("Producer Resource")) {
			flow.getInformationSource().clear();
			// Source and target names both resolve through the sources map.
			flow.getInformationSource().add(sources.get(value));

		} else if (property.equals("Consumer Resource")) {
			flow.getInformationTarget().clear();
			flow.getInformationTarget().add(sources.get(value));
		}

	}

	// We want to restrict to items contained in our VP
	private List<UmlModelElement> findSources() {
		MatrixDefinition matrix = getDefinition().getMatrix();
		org.modelio.metamodel.uml.statik.Package container = (org.modelio.metamodel.uml.statik.Package) matrix.getOwner()
				.getCompositionOwner();
		List<UmlModelElement> result = new ArrayList<>();
		for (ModelTree sview : container.getOwnedElement()) {
			for (MObject sub : sview.getCompositionChildren()) {
				// Any ModelTree child is taken as a candidate resource.
				if (sub instanceof ModelTree) {
					result.add((UmlModelElement) sub);
				}
			}
		}
		return result;
	}

}
