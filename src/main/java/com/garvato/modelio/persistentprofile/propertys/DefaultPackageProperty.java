package com.garvato.modelio.persistentprofile.propertys;

import com.garvato.modelio.api.model.uml.statik.IPackage;

/**
 * A package that is not persistent may become a RootDataModel or a DataModel.
 */
public class DefaultPackageProperty extends StereotypeChoiceProperty {
	public DefaultPackageProperty() {
		super(IPackage.class, "RootDataModel", "DataModel");
	}
}
