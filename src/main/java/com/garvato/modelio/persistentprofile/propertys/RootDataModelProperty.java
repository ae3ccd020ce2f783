/*
 * Lists the generation and connection tags a RootDataModel shows as rows after its Name row.
 */
package com.garvato.modelio.persistentprofile.propertys;

/**
 * Properties of a RootDataModel: generation path and connection settings.
 */
public class RootDataModelProperty extends TagProperty {
	public RootDataModelProperty() {
		// Only the part up to the last dot is cut, so hibernate.show_sql reads show_sql and
		// connectiondriver_class keeps its underscore.
		super("persistent.datamodel.generationpath", "persistent.datamodel.connectionurl", "persistent.datamodel.connectionusername",
				"persistent.datamodel.connectionpassword", "persistent.datamodel.connectiondriver_class", "persistent.datamodel.dialect",
				"persistent.datamodel.transactionfactory_class", "persistent.datamodel.current_session_context_class",
				"persistent.datamodel.hibernate.show_sql", "persistent.datamodel.schema", "persistent.datamodel.catalog",
				"persistent.datamodel.poolsize");
	}
}
