package com.garvato.modelio.cxxdesigner.engine.type.data;

/**
 * The kinds of collection a multiple element is generated as, from its ordering and uniqueness,
 * and whether it is qualified (maps).
 */
public enum CxxContainerKind {
    OrderedCollection,
    UnorderedCollection,
    OrderedSet,
    UnorderedSet,
    OrderedMap,
    UnorderedMap,
    OrderedMultiMap,
    UnorderedMultiMap;
}
