package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * Multiplicity classes of a typed element: 0..1, 1, 0..*, 1..* and a finite upper bound (n..m).
 */
public enum MultiplicityKind {
    OptionalSimple,
    MandatorySimple,
    OptionalMultiple,
    MandatoryMultiple,
    Finite;
}
