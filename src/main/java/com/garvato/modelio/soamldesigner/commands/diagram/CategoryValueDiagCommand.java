/*
 * Palette tool that creates a CategoryValue in a package. SoaMLFactory makes the element, which is
 * then named from the base CategoryValue against the package's contents and only afterwards moved
 * into the package.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.SoaML.CategoryValue;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

/**
 * Palette tool that creates an instance stereotyped CategoryValue_Instance in a package.
 */
public class CategoryValueDiagCommand extends SoaMLBoxCommand {

	public CategoryValueDiagCommand() {
		super("Category Value", "categoryvalue.png", "Create Category Value");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner instanceof IPackage;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		CategoryValue element = new SoaMLFactory().createCategoryValue();
		// Naming comes before setOwner, so the name is derived from the package's contents as they
		// are before the element is moved in.
		element.getElement().setName(ModelUtils.getName(((IPackage) owner).getOwnedElement(), element.getElement(), "CategoryValue"));
		element.setOwner((IPackage) owner);
		return element.getElement();
	}
}
