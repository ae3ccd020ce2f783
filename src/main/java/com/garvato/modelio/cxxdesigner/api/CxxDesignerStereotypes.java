/*
 * Lists the stereotype names applied to CxxDesigner model elements as String constants, grouped
 * into C++ CLI, Cxx, C++, Cplusplus and project stereotypes. Several values are declared under two
 * constants, so code may use either name for the same stereotype.
 */
package com.garvato.modelio.cxxdesigner.api;

/**
 * CxxDesigner UML and MDA stereotypes constants.
 *<p>
 * Provides constants naming the stereotypes used on CxxDesigner model elements.
 */
public interface CxxDesignerStereotypes {

    // C++ CLI
    String CXX_CLI_CLASS = "Cxx.CLI.Class";
    String CXX_CLI_DATATYPE = "Cxx.CLI.DataType";
    String CXX_CLI_INTERFACE = "Cxx.CLI.Interface";
    String CXX_CLI_PACKAGE = "Cxx.CLI.Package";
    String CXX_CLI_INDEXER = "Cxx.CLI.Indexer";
    String CXX_CLI_DELEGATECONTAINER = "Cxx.CLI.DelegateContainer";
    String CXX_CLI_DELEGATE = "Cxx.CLI.Delegate";
    String CXX_CLI_ATTRIBUTEPROPERTY = "Cxx.CLI.AttributeProperty";
    String CXX_CLI_ASSOCIATIONENDPROPERTY = "Cxx.CLI.AssociationEndProperty";
    String CXX_CLI_ENUMERATION = "Cxx.CLI.Enumeration";
    String CXX_CLI_EVENT = "Cxx.CLI.Event";
    String CXX_CLI_ATTRIBUTE = "Cxx.CLI.Attribute";
    String CXX_CLI_STATICCONSTRUCTOR = "Cxx.CLI.StaticConstructor";
    String CXX_CLI_TEMPLATEPARAMETER = "Cxx.CLI.TemplateParameter";
    
    // Cxx
    String CXX_ACCESSOR = "Cxx.Accessor";
    String CXXCLASS = "CxxClass";
    String CXXPACKAGE = "CxxPackage";
    String CXXINTERFACE = "CxxInterface";
    String CXXENUMERATION = "CxxEnumeration";
    String CXXDATATYPE = "CxxDataType";
    
    // C++
    String C__PRECONDITION = "C++PreCondition";
    /**
     * C__PRECONDITION, C__INVARIANT, C__POSTCONDITION and C__CASTOPERATOR hold the same strings as
     * the Cplusplus constants further down, so either spelling matches the same stereotype.
     */
    String C__INVARIANT = "C++Invariant";
    String C__POSTCONDITION = "C++PostCondition";
    /**
     * C__CASTOPERATOR is "C++CastOperator" but CXX_CASTOPERATOR is "Cxx.CastOperator"; the two
     * strings differ and each matches a different stereotype.
     */
    String C__CASTOPERATOR = "C++CastOperator";
    String CXX_CASTOPERATOR = "Cxx.CastOperator";
    String CXX_FILEGROUP = "Cxx.FileGroup";
    String CXX_FILES_EXTERN = "Cxx.Files.Extern";
    String CXX_OPERATOR = "Cxx.Operator";
    String CXX_PATTERNDEPENDENCY = "Cxx.PatternDependency";
    String CXX_SPECIALIZATION = "Cxx.Specialization";
    String CXX_THROWS = "Cxx.Throws";
    /**
     * TEMPLATEPARAMETER starts lowercase and has no prefix, so it never equals
     * CXX_CLI_TEMPLATEPARAMETER, which is "Cxx.CLI.TemplateParameter".
     */
    String TEMPLATEPARAMETER = "templateParameter";

    // Cplusplus stereotypes
    String CplusplusPRECONDITION = "C++PreCondition";
    String CplusplusINVARIANT = "C++Invariant";
    String CplusplusPOSTCONDITION = "C++PostCondition";
    String CplusplusCASTOPERATOR = "C++CastOperator";

    // Project stereotypes
    String CXXPROJECT = "CxxProject";
    /**
     * The project stereotype names are written without a dot, except CXX_EXTERNAL below.
     */
    String CXXACTIVEPROJECT = "CxxActiveProject";
    String CXXCODEGENERATION = "CxxCodeGeneration";
    String CXXDOCGENERATION = "CxxDocGeneration";
    String CXXCOMPILATION = "CxxCompilation";
    /**
     * CXX_EXTERNAL ("Cxx.External") is a different string from CXX_FILES_EXTERN
     * ("Cxx.Files.Extern"), so they match different stereotypes.
     */
    String CXX_EXTERNAL = "Cxx.External";

}
