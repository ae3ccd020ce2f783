/*
 * Holds the stereotype names of the WSDL designer profile as string constants, so code can test
 * model elements against them by name. The commands pass WSDL, WSDLGOST, WSDLPROPERTYTYPE and the
 * input, output and fault operation names to isStereotyped to decide whether a selection is
 * accepted.
 */
package com.garvato.modelio.wsdldesigner.api;

// CHECKSTYLE:OFF Ignore for generated
public interface WSDLDesignerStereotypes {

    /**
     * Each value is matched against the stereotype name stored on model elements, so changing a
     * value changes which elements match it.
     */
    String BPELNAMESPACE = "bpelNamespace";

    String BPELPARTNERLINKTYPE = "bpelPartnerLinkType";

    String BPELPROPERTY = "bpelProperty";

    String BPELPROPERTYALIAS = "bpelPropertyAlias";

    String BPELROLE = "bpelRole";

    String WSDIMPORTS = "wsdImports";

    /**
     * Stereotype that the generation and import commands require on the first selected element.
     */
    String WSDL = "wsdl";

    String WSDLATTMESSAGE = "wsdlAttMessage";

    String WSDLDEFAULTGOST = "wsdlDefaultGost";

    String WSDLDEPENDENCY = "wsdlDependency";

    String WSDLDIAGRAM = "wsdlDiagram";

    String WSDLEXTENTION = "wsdlExtention";

    String WSDLEXTENTIONNAMESPACE = "wsdlExtentionNamespace";

    String WSDLEXTENTIONS = "wsdlExtentions";

    String WSDLFAULTOPERATION = "wsdlFaultOperation";

    String WSDLFOLDER = "wsdlFolder";

    /**
     * Stereotype that WSDLReversGostCommande requires on the selected element before updating it
     * from a file.
     */
    String WSDLGOST = "wsdlGost";

    String WSDLIMPORT = "wsdlImport";

    String WSDLINERXSDGOST = "wsdlInerXSDGost";

    /**
     * The input, output and fault operation stereotypes are the three that WSDLTypeMessageCommande
     * accepts.
     */
    String WSDLINPUTOPERATION = "wsdlInputOperation";

    String WSDLMESSAGE = "wsdlMessage";

    String WSDLMESSAGEGOST = "wsdlMessageGost";

    String WSDLMESSAGES = "wsdlMessages";

    String WSDLNAMEPPACEDEPENDENCY = "wsdlNameppaceDependency";

    String WSDLOPERATION = "wsdlOperation";

    String WSDLOUTPUTOPERATION = "wsdlOutputOperation";

    String WSDLPORT = "wsdlPort";

    String WSDLPORTTYPE = "wsdlPortType";

    String WSDLPORTTYPEGOST = "wsdlPortTypeGost";

    String WSDLPORTTYPES = "wsdlPortTypes";

    String WSDLPROPERTY = "wsdlProperty";

    /**
     * Stereotype that WSDLPropertyTypeCommande requires before it calls setType.
     */
    String WSDLPROPERTYTYPE = "wsdlPropertyType";

    String WSDLSCHEMADEPENDENCY = "wsdlSchemaDependency";

    String WSDLSERVICE = "wsdlService";

    String WSDLSERVICES = "wsdlServices";

    String WSDLSIMPLEDERIVEDTYPES = "wsdlSimpleDerivedTypes";

    String WSDLSIMPLEPRIMITIVETYPES = "wsdlSimplePrimitiveTypes";

    String WSDLTYPE = "wsdlType";

    String WSDLXSDTYPES = "wsdlXsdTypes";

    String XSDATTDEPENDENCY = "xsdAttDependency";
    
    /**
     * Trace generated elements from wsdl model elements 
     */
    String WSDLTRACE = "wsdlTrace";

}
// CHECKSTYLE:ON
