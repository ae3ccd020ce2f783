package com.garvato.modelio.cms.api;

/**
 * A version of a file in conflict.
 */
public enum ConflictSide {
    /** the local version */
    MINE,
    /** the repository version */
    THEIRS,
    /** the common ancestor */
    BASE,
    /** the merged version */
    MERGED;
}
