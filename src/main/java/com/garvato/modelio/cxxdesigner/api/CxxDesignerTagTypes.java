/*
 * Collects the tag type names of the module as String constants, grouped by the kind of model
 * element they apply to. Being interface fields, every constant is implicitly public, static and
 * final, so the type holds no state and needs no call order; code reads the names directly or by
 * implementing the interface. Each identifier is the element kind followed by the tag value in
 * upper case, with dots, plus signs and other symbols turned into underscores. The same string
 * often appears under several identifiers, so a value alone does not tell which kind declared it.
 */
package com.garvato.modelio.cxxdesigner.api;

/**
 * List the available tag types of module CxxDesigner
 */
public interface CxxDesignerTagTypes {

	// ------------------------------------------------------------------------------------------
	// Elements -------------------------------------------------------
	// ------------------------------------------------------------------------------------------
	String ELEMENT_CXX_USERDATA = "Cxx.UserData";

	// ------------------------------------------------------------------------------------------
	// Artifact -------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String ARTIFACT_SYSTEM_ACTIVEARTIFACT = "System.ActiveArtifact";

	/**
	 * These are compile-time constants, so classes that use them take the value in when they
	 * compile; changing a string here means rebuilding every user. The CXXCOMPILATION_MAKEFILE_
	 * constants further down repeat each Makefile value exactly.
	 */
	String ARTIFACT_MAKEFILE_PRODUCTIONTYPE = "Makefile.ProductionType";

	String ARTIFACT_MAKEFILE_TARGET = "Makefile.Target";

	String ARTIFACT_MAKEFILE_OPTIONS_COMPILER = "Makefile.Options.Compiler";

	String ARTIFACT_MAKEFILE_OPTIONS_LINKER = "Makefile.Options.Linker";

	/**
	 * The lower-case "includes" and "library" are part of the values, and String comparison is
	 * case-sensitive, so lookups must match this spelling.
	 */
	String ARTIFACT_MAKEFILE_RAMC_INCLUDES = "Makefile.RAMC.includes";

	String ARTIFACT_MAKEFILE_RAMC_LIBRARY = "Makefile.RAMC.library";

	String ARTIFACT_MAKEFILE_PRODUCTIONFILE = "Makefile.ProductionFile";

	/**
	 * Each Cxx.Opt value here also appears, unchanged, as a CXXCODEGENERATION_ constant, so the
	 * two names are interchangeable in comparisons.
	 */
	String ARTIFACT_CXX_OPT_BODYOUTPUTPATH = "Cxx.Opt.BodyOutputPath";

	String ARTIFACT_CXX_OPT_HEADEREXT = "Cxx.Opt.HeaderExt";

	String ARTIFACT_CXX_OPT_HEADEROUTPUTPATH = "Cxx.Opt.HeaderOutputPath";

	String ARTIFACT_CXX_OPT_LIB = "Cxx.Opt.Lib";

	String ARTIFACT_CXX_OPT_PLATFORM = "Cxx.Opt.Platform";

	String ARTIFACT_CXX_OPT_SOURCEEXT = "Cxx.Opt.SourceExt";

	/**
	 * Association end constants start here without a section banner; the prefix, not the banner
	 * above, gives the element kind. Short values such as "public", "generic" and "bind" recur for
	 * other kinds such as attributes, generalizations, instances and parameters.
	 */
	String ASSOCIATIONEND_PUBLIC = "public";

	String ASSOCIATIONEND_GENERIC = "generic";

	String ASSOCIATIONEND_BIND = "bind";

	/**
	 * Naming example: "C++Volatile" under the ASSOCIATIONEND_ prefix gives
	 * ASSOCIATIONEND_C__VOLATILE, each plus sign becoming one underscore.
	 */
	String ASSOCIATIONEND_C__VOLATILE = "C++Volatile";

	String ASSOCIATIONEND_C__ARRAYDIMENSION = "C++ArrayDimension";

	/**
	 * Dotted values keep their own element word, so "Cxx.AssociationEnd.DestroyBehavior" becomes
	 * ASSOCIATIONEND_CXX_ASSOCIATIONEND_DESTROYBEHAVIOR, with the kind named twice; the attribute
	 * and class groups follow the same pattern for DestroyBehavior and CopyBehavior.
	 */
	String ASSOCIATIONEND_CXX_ASSOCIATIONEND_DESTROYBEHAVIOR = "Cxx.AssociationEnd.DestroyBehavior";

	String ASSOCIATIONEND_ARRAY = "array";

	String ASSOCIATIONEND_CONST = "const";

	String ASSOCIATIONEND_MUTABLE = "mutable";

	String ASSOCIATIONEND_NOINIT = "noinit";

	String ASSOCIATIONEND_CXX_ASSOCIATIONEND_COPYBEHAVIOR = "Cxx.AssociationEnd.CopyBehavior";

	String ASSOCIATIONEND_OWN = "own";

	String ASSOCIATIONEND_CREATE = "create";

	String ASSOCIATIONEND_ACCESS = "access";

	String ASSOCIATIONEND_FULLACCESS = "fullaccess";

	String ASSOCIATIONEND_INSTANCEHANDLING = "instanceHandling";

	String ASSOCIATIONEND_NOINLINE = "noInline";

	String ASSOCIATIONEND_VIRTUAL = "virtual";

	/**
	 * A value with no letters leaves only the prefix and a trailing underscore: this one holds
	 * "*", while ATTRIBUTE__ and PARAMETER__ hold "&", so names ending in a double underscore must
	 * be checked by value.
	 */
	String ASSOCIATIONEND__ = "*";

	// ------------------------------------------------------------------------------------------
	// Attribute ------------------------------------------------------
	// ------------------------------------------------------------------------------------------


	String ATTRIBUTE_C__SIGNED = "C++Signed";

	/**
	 * "C++ArrayDimension" is shared with ASSOCIATIONEND_C__ARRAYDIMENSION and
	 * PARAMETER_C__ARRAYDIMENSION.
	 */
	String ATTRIBUTE_C__ARRAYDIMENSION = "C++ArrayDimension";

	String ATTRIBUTE_UNSIGNED = "unsigned";

	String ATTRIBUTE_SHORT = "short";

	String ATTRIBUTE_LONG = "long";

	/**
	 * An underscore already in the value, as in "wchar_t", stays in the identifier, so an
	 * identifier cannot be turned back into its value by rule; read the literal.
	 */
	String ATTRIBUTE_WCHAR_T = "wchar_t";

	String ATTRIBUTE_CXX_BASICTYPE = "Cxx.BasicType";

	String ATTRIBUTE_PUBLIC = "public";

	String ATTRIBUTE_GENERIC = "generic";

	String ATTRIBUTE_BIND = "bind";

	String ATTRIBUTE_C__VOLATILE = "C++Volatile";

	String ATTRIBUTE_C__REGISTER = "C++Register";

	String ATTRIBUTE_ARRAY = "array";

	String ATTRIBUTE_CXX_ATTRIBUTE_DESTROYBEHAVIOR = "Cxx.Attribute.DestroyBehavior";

	String ATTRIBUTE_CONST = "const";

	String ATTRIBUTE_MUTABLE = "mutable";

	String ATTRIBUTE_CXX_ATTRIBUTE_COPYBEHAVIOR = "Cxx.Attribute.CopyBehavior";

	String ATTRIBUTE_OWN = "own";

	String ATTRIBUTE_CREATE = "create";

	String ATTRIBUTE_ACCESS = "access";

	String ATTRIBUTE_FULLACCESS = "fullaccess";

	String ATTRIBUTE_NOINLINE = "noInline";

	String ATTRIBUTE__ = "&";

	/**
	 * Class constants begin here under the Attribute banner; the CXXCLASS_ group near the end
	 * repeats Friend, Instantiate, Struct and Union with identical values.
	 */
	String CLASS_STRUCTURE = "structure";

	String CLASS_C__DLL = "C++DLL";

	String CLASS_MFCDYNAMICMACRO = "MFCDynamicMacro";

	String CLASS_C__SPECIALIZATION = "C++Specialization";

	String CLASS_UNIX = "unix";

	String CLASS_CXX_CLASSTEMPLATE_OPERATIONS_DISPOSITION = "Cxx.ClassTemplate.Operations.Disposition";

	/**
	 * "C++Name" is held by seven constants, one each for class, data type, enumeration, feature,
	 * instance, package and parameter; it is a different string from MODELELEMENT_CXX_NAME, which
	 * holds "Cxx.Name".
	 */
	String CLASS_C__NAME = "C++Name";

	String CLASS_UNION = "union";

	String CLASS_EMBEDDEDCONTEXT = "embeddedcontext";

	String CLASS_NOSET = "noset";

	String CLASS_GENERIC = "generic";

	String CLASS_NOCODEFORALL = "nocodeForAll";

	String CLASS_CXX_CLASSTEMPLATE_INSTANTIATE = "Cxx.ClassTemplate.Instantiate";

	String CLASS_CXX_SPECIALIZATION = "Cxx.Specialization";

	String CLASS_CXX_CLASS_COPYCONSTRUCTOR_VISIBILITY = "Cxx.Class.CopyConstructor.Visibility";

	/**
	 * "Cxx.Struct" also backs CXXCLASS_CXX_STRUCT, CXX_CLI_ENUMERATION_CXX_STRUCT and
	 * CXX_CLI_INTERFACE_CXX_STRUCT, so all four compare equal.
	 */
	String CLASS_CXX_STRUCT = "Cxx.Struct";

	String CLASS_CXX_CLASS_FRIEND = "Cxx.Class.Friend";

	String CLASS_CXX_CLASS_DESTRUCTOR_VISIBILITY = "Cxx.Class.Destructor.Visibility";

	String CLASS_NOINCLUDE = "noinclude";

	String CLASS_EXTERN = "extern";

	String CLASS_CXX_UNION = "Cxx.Union";

	String CLASS_CXX_CLASS_COPYBEHAVIOR = "Cxx.Class.CopyBehavior";

	String CLASS_CXX_CLASS_DESTROYBEHAVIOR = "Cxx.Class.DestroyBehavior";

	// ------------------------------------------------------------------------------------------
	// CxxDocGeneration -----------------------------------------------
	// ------------------------------------------------------------------------------------------

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_WORKDIR = "Doc.Opt.Doxygen.WorkDir";

	/**
	 * The Doxygen option names start with Doc.Opt rather than Cxx, so a search for "Cxx." will not
	 * find them.
	 */
	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_INPUTPATH = "Doc.Opt.Doxygen.InputPath";

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_SOURCEEXTS = "Doc.Opt.Doxygen.SourceExts";

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_OUTPUTPATH = "Doc.Opt.Doxygen.OutputPath";

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_OUTPUTTYPE = "Doc.Opt.Doxygen.OutputType";

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_DIRECTOPTIONS = "Doc.Opt.Doxygen.DirectOptions";

	String CXXDOCGENERATION_DOC_OPT_DOXYGEN_BINARY = "Doc.Opt.Doxygen.Binary";

	/**
	 * Multi-word kinds such as CXX_FILES_EXTERN_ and CXX_PATTERNDEPENDENCY_ mean the split between
	 * kind and tag cannot be found by counting underscores.
	 */
	String CXX_FILES_EXTERN_CXX_FILENAMES = "Cxx.Filenames";

	String CXX_PATTERNDEPENDENCY_CXX_PATTERN = "Cxx.Pattern";

	// ------------------------------------------------------------------------------------------
	// CxxProject -----------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String CXXPROJECT_SYSTEM_CXXPROJECT_WORKSPACE = "System.CxxProject.WorkSpace";

	/**
	 * Repeated by CXXDATATYPE_CXX_DATATYPE_ANONYMOUS with the same value.
	 */
	String DATATYPE_CXX_DATATYPE_ANONYMOUS = "Cxx.DataType.Anonymous";

	String DATATYPE_C__NAME = "C++Name";

	String DATATYPE_EMBEDDEDCONTEXT = "embeddedcontext";

	// ------------------------------------------------------------------------------------------
	// ElementImport --------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String ELEMENTIMPORT_C__FORWARDONLYUSE = "C++ForwardOnlyUse";

	String ELEMENTIMPORT_C__IMPORT = "C++Import";

	String ELEMENTIMPORT_C__IMPLEMENTONLYUSE = "C++ImplementOnlyUse";

	String ENUMERATION_C__NAME = "C++Name";

	String ENUMERATION_EMBEDDEDCONTEXT = "embeddedcontext";

	String FEATURE_C__NAME = "C++Name";

	String FEATURE_CXX_ACCESSORS_VIRTUAL = "Cxx.Accessors.Virtual";

	String FEATURE_CXX_ACCESSORS_NOCONST = "Cxx.Accessors.NoConst";

	String FEATURE_CXX_ACCESSORS_VISIBILITY = "Cxx.Accessors.Visibility";

	String FEATURE_CXX_ACCESSORS_LIST = "Cxx.Accessors.List";

	String FEATURE_CXX_ACCESSORS_DISPOSITION = "Cxx.Accessors.Disposition";

	String FEATURE_NOCONST = "noconst";

	/**
	 * GENERALCLASS_ is the only constant with this prefix.
	 */
	String GENERALCLASS_CXX_CLASS_EXTENDS = "Cxx.Class.Extends";

	// ------------------------------------------------------------------------------------------
	// Generalization -------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String GENERALIZATION_PRIVATE = "private";

	String GENERALIZATION_PROTECTED = "protected";

	String GENERALIZATION_GENERIC = "generic";

	String GENERALIZATION_BIND = "bind";

	String GENERALIZATION_VIRTUAL = "virtual";

	/**
	 * Generalization has both short flags ("private", "protected", "virtual") and dotted
	 * Cxx.Generalization values, which are separate strings; "virtual" is also the value for
	 * association ends, interface realizations and operations.
	 */
	String GENERALIZATION_CXX_GENERALIZATION_PARENTVISIBILITY = "Cxx.Generalization.ParentVisibility";

	String GENERALIZATION_CXX_GENERALIZATION_VIRTUAL = "Cxx.Generalization.Virtual";

	String INSTANCE_C__NAME = "C++Name";

	String INSTANCE_GENERIC = "generic";

	String INSTANCE_NOCODE = "nocode";

	String INSTANCE_BIND = "bind";

	// ------------------------------------------------------------------------------------------
	// InterfaceRealization -------------------------------------------
	// ------------------------------------------------------------------------------------------

	String INTERFACEREALIZATION_VIRTUAL = "virtual";

	String INTERFACEREALIZATION_PRIVATE = "private";

	String INTERFACEREALIZATION_PROTECTED = "protected";

	String INTERFACEREALIZATION_BIND = "bind";

	/**
	 * Model element constants carry no element word in their values; "Cxx.Container" is a prefix
	 * of "Cxx.Container.Pointer" and "Cxx.Container.Specifier", so a startsWith match on the first
	 * would also catch the others.
	 */
	String MODELELEMENT_CXX_DECORATION_NOAUTO = "Cxx.Decoration.NoAuto";

	String MODELELEMENT_CXX_NAME = "Cxx.Name";

	String MODELELEMENT_CXX_CONTAINER = "Cxx.Container";

	String MODELELEMENT_CXX_CONTAINER_POINTER = "Cxx.Container.Pointer";

	String MODELELEMENT_CXX_CONTAINER_SPECIFIER = "Cxx.Container.Specifier";

	String MODELELEMENT_CXX_NOINVARIANT = "Cxx.NoInvariant";

	String MODELELEMENT_CXX_TYPEEXPR = "Cxx.TypeExpr";

	String MODELELEMENT_CXX_USE_CLASS = "Cxx.Use.Class";

	String MODELELEMENT_CXX_USE_PACKAGE = "Cxx.Use.Package";

	String MODELELEMENT_CXX_NOCODE = "Cxx.NoCode";

	String MODELELEMENT_CXX_POINTER = "Cxx.Pointer";

	String MODELELEMENT_CXX_SPECIFIER = "Cxx.Specifier";

	String MODELELEMENT_CXX_LIB = "Cxx.Lib";

	String MODELELEMENT_CXX_GENFULLNAME = "Cxx.GenFullName";

	String MODELELEMENT_CXX_BIND = "Cxx.Bind";

	String MODELELEMENT_CXX_LIB_IMPORTTYPES = "Cxx.Lib.ImportTypes";

	String MODELELEMENT_CXX_LASTGENERATED = "Cxx.LastGenerated";

	String MODELELEMENT_SYSTEM_GUI_DLGRESULT = "System.GUI.DlgResult";

	// ------------------------------------------------------------------------------------------
	// Namespace ------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String NAMESPACE_MFCINCLUDE = "MFCInclude";

	String NAMESPACE_CXX_DIRTY = "Cxx.Dirty";

	/**
	 * Note values are single capitalized words with no dots or plus signs, so each identifier is
	 * just the prefix plus the value in upper case.
	 */
	String NOTE_SOPARAMETER = "SoParameter";

	String NOTE_AFTER = "After";

	String NOTE_BEFORE = "Before";

	String NOTE_IDENTITY = "Identity";

	// ------------------------------------------------------------------------------------------
	// Operation ------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String OPERATION_INLINE = "inline";

	/**
	 * "noinvariant" is a different string from MODELELEMENT_CXX_NOINVARIANT ("Cxx.NoInvariant"),
	 * and OPERATION_C__EXPLICIT differs from OPERATION_CXX_OPERATION_EXPLICIT in the same way.
	 */
	String OPERATION_NOINVARIANT = "noinvariant";

	String OPERATION_VIRTUAL = "virtual";

	String OPERATION_C__VOLATILE = "C++Volatile";

	String OPERATION_C__EXPLICIT = "C++Explicit";

	String OPERATION_C__INCLUDEPARENTPRECONDITION = "C++IncludeParentPreCondition";

	String OPERATION_CXX_OPERATION_PARENTCONDITIONS = "Cxx.Operation.ParentConditions";

	String OPERATION_CXX_OPERATION_DISPOSITION = "Cxx.Operation.Disposition";

	String OPERATION_CXX_TYPEEXPR_BODY = "Cxx.TypeExpr.Body";

	String OPERATION_CONST = "const";

	String OPERATION_CXX_OPERATION_EXPLICIT = "Cxx.Operation.Explicit";

	String OPERATION_CXX_OPERATION_THROWS = "Cxx.Operation.Throws";

	// ------------------------------------------------------------------------------------------
	// Package --------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String PACKAGE_NOCODEFORALL = "nocodeForAll";

	/**
	 * Each Cxx.Package value in this group is repeated by a CXXPACKAGE_ constant near the end;
	 * "C++NoNameSpace" below is a separate string.
	 */
	String PACKAGE_CXX_PACKAGE_NONAMESPACE = "Cxx.Package.NoNamespace";

	String PACKAGE_CXX_PACKAGE_ALIAS = "Cxx.Package.Alias";

	String PACKAGE_SYSTEM_PROJECTDATA = "System.ProjectData";

	String PACKAGE_C__ROOT = "C++Root";

	String PACKAGE_EXTERN = "extern";

	String PACKAGE_NOINCLUDE = "noinclude";

	String PACKAGE_CXX_PACKAGE_GENINTERFACE = "Cxx.Package.GenInterface";

	String PACKAGE_SYSTEM_DEPLOYMENTDATA = "System.DeploymentData";

	String PACKAGE_C__NONAMESPACE = "C++NoNameSpace";

	String PACKAGE_CXX_PACKAGE_NODIRECTORY = "Cxx.Package.NoDirectory";

	String PACKAGE_EMBEDDEDCONTEXT = "embeddedcontext";

	String PACKAGE_C__NAME = "C++Name";

	String PACKAGE_CXX_PACKAGE_DIRECTORYNAME = "Cxx.Package.DirectoryName";

	// ------------------------------------------------------------------------------------------
	// Parameter ------------------------------------------------------
	// ------------------------------------------------------------------------------------------

	String PARAMETER__ = "&";

	String PARAMETER_C__NAME = "C++Name";

	String PARAMETER_VAL = "val";

	String PARAMETER_CONST = "const";

	String PARAMETER_C__AUTO = "C++Auto";

	/**
	 * "noconst" is also FEATURE_NOCONST, while FEATURE_CXX_ACCESSORS_NOCONST holds the dotted
	 * "Cxx.Accessors.NoConst".
	 */
	String PARAMETER_NOCONST = "noconst";

	String PARAMETER_C__SIGNED = "C++Signed";

	String PARAMETER_C__ARRAYDIMENSION = "C++ArrayDimension";

	String PARAMETER_UNSIGNED = "unsigned";

	String PARAMETER_SHORT = "short";

	String PARAMETER_LONG = "long";

	String PARAMETER_GENERIC = "generic";

	String PARAMETER_WCHAR_T = "wchar_t";

	String PARAMETER_BIND = "bind";

	String PARAMETER_C__VOLATILE = "C++Volatile";

	String PARAMETER_C__REGISTER = "C++Register";

	String PARAMETER_ARRAY = "array";
	
	/**
	 * The CXX_CLI_ constants use a kind made of several words, then repeat Cxx.CLI from the value,
	 * as in CXX_CLI_ATTRIBUTE_CXX_CLI_ATTRIBUTE_ALLOWMULTIPLE for
	 * "Cxx.CLI.Attribute.AllowMultiple".
	 */
	String CXX_CLI_ATTRIBUTE_CXX_CLI_ATTRIBUTE_ALLOWMULTIPLE = "Cxx.CLI.Attribute.AllowMultiple";
	
	String CXX_CLI_ATTRIBUTE_CXX_CLI_ATTRIBUTE_TARGETS = "Cxx.CLI.Attribute.Targets";

	String CXX_CLI_ATTRIBUTE_CXX_CLI_ATTRIBUTE_INHERITED = "Cxx.CLI.Attribute.Inherited";

	String CXX_CLI_CLASS_CXX_CLI_VISIBILITY = "Cxx.CLI.Visibility";

	/**
	 * "Cxx.DeclarationSpecifier" is also CXXCLASS_CXX_DECLARATIONSPECIFIER.
	 */
	String CXX_CLI_CLASS_CXX_DECLARATIONSPECIFIER = "Cxx.DeclarationSpecifier";

	String CXX_CLI_ENUMERATION_CXX_CLI_ENUMERATIONTYPE = "Cxx.CLI.EnumerationType";

	String CXX_CLI_EVENT_CXX_CLI_STATICEVENT = "Cxx.CLI.StaticEvent";

	/**
	 * The GetterVisibility, SetterVisibility, Abstract, Sealed and Override values are identical
	 * for association-end properties and attribute properties, as are the two Virtual constants
	 * further down.
	 */
	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_GETTERVISIBILITY = "Cxx.CLI.GetterVisibility";

	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_SETTERVISIBILITY = "Cxx.CLI.SetterVisibility";

	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_ABSTRACT = "Cxx.CLI.Abstract";

	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_SEALED = "Cxx.CLI.Sealed";

	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_OVERRIDE = "Cxx.CLI.Override";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_GETTERVISIBILITY = "Cxx.CLI.GetterVisibility";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_SETTERVISIBILITY = "Cxx.CLI.SetterVisibility";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_ABSTRACT = "Cxx.CLI.Abstract";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_SEALED = "Cxx.CLI.Sealed";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_OVERRIDE = "Cxx.CLI.Override";

	String CXX_CLI_TEMPLATEPARAMETER_CXX_CLI_CONSTRAINTCLAUSE = "Cxx.CLI.ConstraintClause";

	String CXXCLASS_CXX_CLASS_FRIEND = "Cxx.Class.Friend";

	String CXXCLASS_CXX_CLASSTEMPLATE_INSTANTIATE = "Cxx.ClassTemplate.Instantiate";

	String CXXCLASS_CXX_STRUCT = "Cxx.Struct";

	String CXXCLASS_CXX_UNION = "Cxx.Union";
	
	String CXXCLASS_CXX_DECLARATIONSPECIFIER = "Cxx.DeclarationSpecifier";

	String CXXPACKAGE_CXX_PACKAGE_ALIAS = "Cxx.Package.Alias";

	String CXXPACKAGE_CXX_PACKAGE_DIRECTORYNAME = "Cxx.Package.DirectoryName";

	String CXXPACKAGE_CXX_PACKAGE_GENINTERFACE = "Cxx.Package.GenInterface";

	String CXXPACKAGE_CXX_PACKAGE_NODIRECTORY = "Cxx.Package.NoDirectory";

	String CXXPACKAGE_CXX_PACKAGE_NONAMESPACE = "Cxx.Package.NoNamespace";

	String CXXDATATYPE_CXX_DATATYPE_ANONYMOUS = "Cxx.DataType.Anonymous";

	/**
	 * Cxx.GenerateHeaderFile and Cxx.IncludePath have no other name in this interface.
	 */
	String CXX_EXTERNAL_CXX_GENERATEHEADERFILE = "Cxx.GenerateHeaderFile";

	String CXX_EXTERNAL_CXX_INCLUDEPATH = "Cxx.IncludePath";

	String CXXCODEGENERATION_CXX_OPT_HEADEREXT = "Cxx.Opt.HeaderExt";

	String CXXCODEGENERATION_CXX_OPT_SOURCEEXT = "Cxx.Opt.SourceExt";

	String CXXCODEGENERATION_CXX_OPT_BODYOUTPUTPATH = "Cxx.Opt.BodyOutputPath";

	String CXXCODEGENERATION_CXX_OPT_HEADEROUTPUTPATH = "Cxx.Opt.HeaderOutputPath";

	String CXXCODEGENERATION_CXX_OPT_LIB = "Cxx.Opt.Lib";

	String CXXCODEGENERATION_CXX_OPT_PLATFORM = "Cxx.Opt.Platform";

	String CXXCODEGENERATION_CXX_VARIANT = "Cxx.Variant";
	
	String CXXCODEGENERATION_CXX_COPYRIGHTFILE = "Cxx.CopyrightFile";

	/**
	 * This block mirrors the ARTIFACT_MAKEFILE_ constants value for value, in the same order.
	 */
	String CXXCOMPILATION_MAKEFILE_PRODUCTIONTYPE = "Makefile.ProductionType";

	String CXXCOMPILATION_MAKEFILE_TARGET = "Makefile.Target";

	String CXXCOMPILATION_MAKEFILE_OPTIONS_COMPILER = "Makefile.Options.Compiler";

	String CXXCOMPILATION_MAKEFILE_OPTIONS_LINKER = "Makefile.Options.Linker";

	String CXXCOMPILATION_MAKEFILE_RAMC_INCLUDES = "Makefile.RAMC.includes";

	String CXXCOMPILATION_MAKEFILE_RAMC_LIBRARY = "Makefile.RAMC.library";

	String CXXCOMPILATION_MAKEFILE_PRODUCTIONFILE = "Makefile.ProductionFile";

	/**
	 * "Cxx.CLI.Visibility" equals CXX_CLI_CLASS_CXX_CLI_VISIBILITY.
	 */
	String CXX_CLI_EVENT_CXX_CLI_VISIBILITY = "Cxx.CLI.Visibility";

	String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_VIRTUAL = "Cxx.CLI.Virtual";

	String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_VIRTUAL = "Cxx.CLI.Virtual";
	
	/**
	 * Because the value matches CLASS_CXX_STRUCT, the tag name alone cannot show whether it came
	 * from a class, an enumeration or an interface.
	 */
	String CXX_CLI_ENUMERATION_CXX_STRUCT = "Cxx.Struct";
	
	String CXX_CLI_INTERFACE_CXX_STRUCT = "Cxx.Struct";

}
