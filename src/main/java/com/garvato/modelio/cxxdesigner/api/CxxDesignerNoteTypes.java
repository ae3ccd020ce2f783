/*
 * Gathers the note type names used on CxxDesigner model elements as String constants, grouped into
 * the "C++..." names, the dotted "Cxx..." names, the C++ CLI names and a last MKO group. Interface
 * fields are implicitly public static final, and each is a compile-time constant that Java copies
 * into every class reading it, so changing a value takes effect there only after those classes are
 * recompiled. Many constants share one value, so a note found by its type name cannot tell which
 * constant was used to look it up.
 */
package com.garvato.modelio.cxxdesigner.api;

/**
 * CxxDesigner note types constants.
 * 
 * Provides constants naming the note types used on CxxDesigner model elements.
 */
public interface CxxDesignerNoteTypes {
    // C++
    String PACKAGE_C__ = "C++";
    /**
     * OPERATION_C__ holds the same "C++" value as PACKAGE_C__ above and as DATATYPE_C__,
     * ATTRIBUTE_C__, CONDITION_C__, CLASS_C__ and ASSOCIATIONEND_C__, so the note name alone never
     * says which kind of element carries the note.
     */
    String OPERATION_C__ = "C++";
    String ASSOCIATIONEND_C__ = "C++";
    /**
     * ARTIFACT_MKO has the same value as CXXCOMPILATION_MKO at the end of the interface, so either
     * constant reads the same note.
     */
    String ARTIFACT_MKO = "MKO";
    /**
     * "C++Doxygen" is shared by six constants: parameter, attribute, class, association end,
     * package and operation.
     */
    String PARAMETER_C__DOXYGEN = "C++Doxygen";
    String DATATYPE_C__ = "C++";
    String CLASS_C__EMBEDDEDCODE = "C++EmbeddedCode";
    String OPERATION_C__THROWEXCEPTION = "C++ThrowException";
    String ATTRIBUTE_C__ = "C++";
    String ATTRIBUTE_C__ACCESSDEF = "C++AccessDef";
    String ATTRIBUTE_C__DOXYGEN = "C++Doxygen";
    String CLASS_C__DOXYGEN = "C++Doxygen";
    String ASSOCIATIONEND_C__DOXYGEN = "C++Doxygen";
    String CLASS_C__BODYHEADER = "C++BodyHeader";
    String CLASS_C__INHERITANCE = "C++Inheritance";
    String PACKAGE_C__EMBEDDEDCODE = "C++EmbeddedCode";
    String PACKAGE_C__FUNCTION = "C++Function";
    String ATTRIBUTE_C__TYPEEXPR = "C++TypeExpr";
    String INSTANCE_C__VALUE = "C++Value";
    String PACKAGE_C__INTERFACEHEADER = "C++InterfaceHeader";
    String OPERATION_C__CONSTRUCTORTRANSMISSION = "C++ConstructorTransmission";
    String PARAMETER_C__DEFAULTVALUE = "C++DefaultValue";
    String CLASS_C__PUBLICMEMBER = "C++PublicMember";
    String CLASS_C__PRIVATEMEMBER = "C++PrivateMember";
    String CLASS_C__PROTECTEDMEMBER = "C++ProtectedMember";
    String MODELELEMENT_C__GENERATOR = "C++Generator";
    String PACKAGE_C__DOXYGEN = "C++Doxygen";
    String PACKAGE_C__BODYHEADER = "C++BodyHeader";
    String ASSOCIATIONEND_C__ACCESSDECL = "C++AccessDecl";
    String DATATYPE_C__EMBEDDEDCODE = "C++EmbeddedCode";
    String ATTRIBUTE_C__VALUE = "C++Value";
    String OPERATION_C__DOXYGEN = "C++Doxygen";
    String ASSOCIATIONEND_C__ACCESSDEF = "C++AccessDef";
    String ATTRIBUTE_C__ACCESSDECL = "C++AccessDecl";
    String ENUMERATION_C__EMBEDDEDCODE = "C++EmbeddedCode";
    String INSTANCE_C__TYPEEXPR = "C++TypeExpr";
    String CONDITION_C__ = "C++";
    String OPERATION_C__RETURNED = "C++Returned";
    String CLASS_C__INTERFACEHEADER = "C++InterfaceHeader";
    String PARAMETER_C__TYPEEXPR = "C++TypeExpr";
    String CLASS_C__ = "C++";
    String PARAMETER_C__PARAMEXPR = "C++ParamExpr";
    
    // Cxx
    String MODELELEMENT_CXX_BODY_BOTTOM = "Cxx.Body.Bottom";
    /**
     * The dotted values differ from the "C++" family, for example "Cxx.Doc.Doxygen" against
     * "C++Doxygen", so a lookup with one never matches a note stored under the other.
     */
    String MODELELEMENT_CXX_CODE = "Cxx.Code";
    String GENERALCLASS_CXX_CLASS_MEMBER_PRIVATE = "Cxx.Class.Member.Private";
    String OPERATION_CXX_OPERATION_CONSTRUCTOR_BASE = "Cxx.Operation.Constructor.Base";
    String MODELELEMENT_CXX_USE_BODY = "Cxx.Use.Body";
    String MODELELEMENT_CXX_BODY_TOP = "Cxx.Body.Top";
    String OPERATION_CXX_OPERATION_RETURNED = "Cxx.Operation.Returned";
    String GENERALCLASS_CXX_CLASS_MEMBER_PROTECTED = "Cxx.Class.Member.Protected";
    String OPERATION_CXX_OPERATION_POSTCONDITION = "Cxx.Operation.Postcondition";
    String GENERALCLASS_CXX_CLASS_MEMBER_PUBLIC = "Cxx.Class.Member.Public";
    String MODELELEMENT_CXX_USE_HEADER = "Cxx.Use.Header";
    String MODELELEMENT_CXX_VALUE = "Cxx.Value";
    /**
     * PACKAGE_CXX_BODY_NAMESPACEMEMBER and PACKAGE_CXX_HEADER_NAMESPACEMEMBER repeat the values of
     * the CXXPACKAGE_ constants in the last Cxx group.
     */
    String PACKAGE_CXX_BODY_NAMESPACEMEMBER = "Cxx.Body.NamespaceMember";
    String OPERATION_CXX_OPERATION_PRECONDITION = "Cxx.Operation.Precondition";
    String PACKAGE_CXX_HEADER_NAMESPACEMEMBER = "Cxx.Header.NamespaceMember";
    String MODELELEMENT_CXX_HEADER_BOTTOM = "Cxx.Header.Bottom";
    /**
     * CLASS_CXX_CLASS_DESTRUCTOR_CODE and CLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE equal the CXXCLASS_
     * constants further down, so both names reach one note.
     */
    String CLASS_CXX_CLASS_DESTRUCTOR_CODE = "Cxx.Class.Destructor.Code";
    String CLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE = "Cxx.Class.CopyConstructor.Code";
    String OPERATION_CXX_DEFAULTIMPLEMENTATION = "Cxx.DefaultImplementation";
    String MODELELEMENT_CXX_HEADER_TOP = "Cxx.Header.Top";
    String MODELELEMENT_CXX_DOC_DOXYGEN = "Cxx.Doc.Doxygen";

    /**
     * This value has neither the "C++" nor the "Cxx." prefix used by every other note type here.
     */
    String CLASS_MFCMESSAGEMACRO = "MFCMessageMacro";


    // C++ CLI
    String CXX_CLI_CLASS_CXX_CLI_ATTRIBUTE = "Cxx.CLI.Attribute";
    String CXX_CLI_EVENT_CXX_CLI_EVENT_EVENTBLOCK = "Cxx.CLI.Event.EventBlock";
    /**
     * The getter and setter values are each declared twice, once for association end properties
     * and once for attribute properties, with identical strings.
     */
    String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_GETTERCODE = "Cxx.CLI.GetterCode";
    String CXX_CLI_ASSOCIATIONENDPROPERTY_CXX_CLI_SETTERCODE = "Cxx.CLI.SetterCode";
    String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_GETTERCODE = "Cxx.CLI.GetterCode";
    String CXX_CLI_ATTRIBUTEPROPERTY_CXX_CLI_SETTERCODE = "Cxx.CLI.SetterCode";

    // CXX Note types
    String CXXCLASS_CXX_CLASS_COPYCONSTRUCTOR_CODE = "Cxx.Class.CopyConstructor.Code";
    String CXXCLASS_CXX_CLASS_DESTRUCTOR_CODE = "Cxx.Class.Destructor.Code";
    String CXXPACKAGE_CXX_BODY_NAMESPACEMEMBER = "Cxx.Body.NamespaceMember";
    String CXXPACKAGE_CXX_HEADER_NAMESPACEMEMBER = "Cxx.Header.NamespaceMember";

    // MKO
    String CXXCOMPILATION_MKO = "MKO";
}
