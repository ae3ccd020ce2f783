package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Enumeration of aggregation type.
 */
@UMLMetaclassName("AggregationKind")
public enum ObAggregationKindEnum {

    /** None aggregation kind. */
    KIND_IS_ASSOCIATION,
    /** Shared aggregation kind. */
    KIND_IS_AGGREGATION,
    /** Composite aggregation kind. */
    KIND_IS_COMPOSITION,
}
