/*
 * Visitor that removes every stereotype extension from each model element it reaches, relying on
 * NavigationVisitor to carry the visit into owned elements, class parts and diagrams.
 */
package com.garvato.modelio.togafarchitect.generator.datamodel;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;

public class StereotypeRemover extends NavigationVisitor {

	@SuppressWarnings("rawtypes")
	@Override
	public Object visitModelElement(IModelElement element) {
		for (IStereotype ster : element.getExtension()){
			element.removeExtension(ster);
		}
		return super.visitModelElement(element);
	}
}
