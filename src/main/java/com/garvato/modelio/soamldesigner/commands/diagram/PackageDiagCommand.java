/*
 * Palette tool that creates a SoaMLPackage inside a package. SoaMLFactory makes it, then it is
 * named from the base SoaMLPackage against the owner's present contents and moved in.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLPackage;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

/**
 * Palette tool that creates a package stereotyped SoaMLPackage in a package.
 */
public class PackageDiagCommand extends SoaMLBoxCommand {

	public PackageDiagCommand() {
		super("SoaML Package", "package.png", "Create SoaML Package");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Only packages qualify, and both IPackage casts in create depend on this.
		return owner instanceof IPackage;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		SoaMLPackage element = new SoaMLFactory().createSoaMLPackage();
		// Naming reads the owner's contents before setOwner adds the new package to them.
		element.getElement().setName(ModelUtils.getName(((IPackage) owner).getOwnedElement(), element.getElement(), "SoaMLPackage"));
		element.setOwner((IPackage) owner);
		return element.getElement();
	}
}
