package com.garvato.modelio.internal.app;

/**
 * Possible generic code error reason for Modelio exception.
 * 
 */
public enum ProjectExceptionDiagnostic {

    /**
     * Other is the code given to every exception built from a wrapped cause.
     */
    LockedProject, // The project is already opened for editing by another user
    IncompatibleMetamodelVersion,
    IOError,
    NoRights,
    EditionIncompatibility, // The product's edition is not compatible with the model's edition.
    CorruptedContents, // The model's file is corrupted or in an unsupported format
    Other, // Reason not associated to an other generic code. See the exception message to know more.
}
