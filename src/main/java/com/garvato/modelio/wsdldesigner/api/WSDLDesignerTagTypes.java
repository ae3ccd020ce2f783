/*
 * Holds tag type names for the WSDL designer profile as string constants. Each constant's name is
 * the name of a WSDLDesignerStereotypes constant, then an underscore, then the tag name.
 */
package com.garvato.modelio.wsdldesigner.api;

// CHECKSTYLE:OFF Ignore for generated
public interface WSDLDesignerTagTypes {

    String WSDLEXTENTIONNAMESPACE_WSDL_EXTENTION_NAMESPACE = "wsdl.extention.namespace";

    String WSDLEXTENTIONNAMESPACE_WSDL_EXTENTION_PREFIX = "wsdl.extention.prefix";

    /**
     * The fault, input and output operation constants all hold the same value "type_message", so a
     * tag read or written through any of the three uses the same name.
     */
    String WSDLFAULTOPERATION_TYPE_MESSAGE = "type_message";

    String WSDLGOST_WSDL_GOST_NAMESPACE = "wsdl.gost.namespace";

    String WSDLGOST_WSDL_GOST_REFERENCE = "wsdl.gost.reference";

    String WSDLGOST_WSDL_GOST_SCHEMALOCATION = "wsdl.gost.schemaLocation";

    String WSDLIMPORT_WSDL_IMPORT_PREFIX = "wsdl.import.prefix";

    String WSDLINPUTOPERATION_TYPE_MESSAGE = "type_message";

    String WSDLOUTPUTOPERATION_TYPE_MESSAGE = "type_message";

    String WSDLPORTTYPE_BINDING = "binding";

    String WSDLPORTTYPE_BINDING_OPERATION = "binding_operation";

    String WSDLPORTTYPE_BINDING_SUBTYPE = "binding_subtype";

    String WSDLPORTTYPE_PROTOCOL = "protocol";

    String WSDLPORT_BINDING_ADRESS = "binding_adress";

    String WSDLPROPERTY_WSDL_PROPERTYTYPE_NAMESPACE = "wsdl.propertytype.namespace";

    String WSDLPROPERTY_WSDL_PROPERTYTYPE_PREFIX = "wsdl.propertytype.prefix";

    String WSDL_WSDL_NAMESPACE = "wsdl.namespace";

    String WSDL_WSDL_REFERENCE = "wsdl.reference";

    String WSDL_WSDL_SCHEMALOCATION = "wsdl.schemaLocation";

}
// CHECKSTYLE:ON
