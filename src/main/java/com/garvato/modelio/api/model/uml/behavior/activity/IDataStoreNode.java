package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A data store node is a central buffer node with unlimited capacity to store tokens.
 */
@UMLMetaclassName("DataStoreNode")
public interface IDataStoreNode extends ICentralBufferNode {
    String MetaclassName = "DataStoreNode";

}
