package com.garvato.modelio.wsdldesigner.layer.visiteurs;

import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtention;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentionNamespace;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlExtentions;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlFaultOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlInputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessages;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlOutputOperation;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortTypes;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlProperty;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPropertyType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlService;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlServices;

/**
 * Visitor over the Profilwsdl model. WsdlNavigationVisitor reaches children by calling
 * accept(this) on them, so every element type the model can hold needs a method here.
 */
public interface IWsdlVisitor {
    /**
     * The element-level methods return Object, and every shown implementation returns null. The
     * extension methods below return void.
     */
    Object visitwsdl(wsdl Wsdl);

    Object visitwsdlAttMessage(wsdlAttMessage AttMsg);

    /**
     * Fault, input and output each have their own method, so an implementation can treat the three
     * operation directions differently.
     */
    Object visitwsdlFaultOperation(wsdlFaultOperation FltOp);

    Object visitwsdlInputOperation(wsdlInputOperation InOp);

    Object visitwsdlMessage(wsdlMessage Msg);

    Object visitwsdlMessages(wsdlMessages Msgs);

    Object visitwsdlOperation(wsdlOperation Op);

    Object visitwsdlOutputOperation(wsdlOutputOperation outOp);

    Object visitwsdlPort(wsdlPort Prt);

    Object visitwsdlPortType(wsdlPortType PrtTyp);

    Object visitwsdlPortTypes(wsdlPortTypes PrtTyps);

    Object visitwsdlService(wsdlService serv);

    /**
     * Services is the container visited after messages and port types by WsdlNavigationVisitor.
     */
    Object visitwsdlServices(wsdlServices servs);

    /**
     * Visit wsdl extentions.
     * @param extentions the extentions element to visit.
     */
    void visitwsdlExtentions(wsdlExtentions extentions);

    /**
     * Visit wsdl extention.
     * @param extention the extention element to visit.
     */
    void visitwsdlExtention(wsdlExtention extention);

    /**
     * Visit wsdl property.
     * @param property the property element to visit.
     */
    void visitwsdlProperty(wsdlProperty property);

    /**
     * Visit wsdl property type.
     * @param type the property type element to visit.
     */
    void visitwsdlPropertyType(wsdlPropertyType type);

    /**
     * Visit wsdl namespace.
     * @param namespace the namespace element to visit.
     */
    void visitwsdlNamespace(wsdlExtentionNamespace namespace);

}
