/*
 * Gives every IWsdlVisitor method an empty body: the methods that return Object return null, and
 * the void ones do nothing. It walks nothing by itself, since visiting a container here never
 * reaches its children. WsdlNavigationVisitor adds that descent and calls these methods as the
 * hooks for each node. A subclass can override just the element kinds it cares about.
 */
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

public class WsdlVisitor implements IWsdlVisitor {
    /**
     * Null is the only result any visit here produces; the navigation subclass discards these
     * values anyway.
     */
    @Override
    public Object visitwsdl(wsdl Wsdl) {
        return null;
    }

    @Override
    public Object visitwsdlAttMessage(wsdlAttMessage AttMsg) {
        return null;
    }

    @Override
    public Object visitwsdlFaultOperation(wsdlFaultOperation FltOp) {
        return null;
    }

    @Override
    public Object visitwsdlInputOperation(wsdlInputOperation InOp) {
        return null;
    }

    @Override
    public Object visitwsdlMessage(wsdlMessage Msg) {
        return null;
    }

    @Override
    public Object visitwsdlMessages(wsdlMessages Msgs) {
        return null;
    }

    @Override
    public Object visitwsdlOperation(wsdlOperation Op) {
        return null;
    }

    @Override
    public Object visitwsdlOutputOperation(wsdlOutputOperation outOp) {
        return null;
    }

    @Override
    public Object visitwsdlPort(wsdlPort Prt) {
        return null;
    }

    @Override
    public Object visitwsdlPortType(wsdlPortType PrtTyp) {
        return null;
    }

    @Override
    public Object visitwsdlPortTypes(wsdlPortTypes PrtTyps) {
        return null;
    }

    @Override
    public Object visitwsdlService(wsdlService serv) {
        return null;
    }

    @Override
    public Object visitwsdlServices(wsdlServices servs) {
        return null;
    }

    /**
     * The extension, property, property-type and namespace hooks are void, unlike the rest, so
     * overrides cannot return a result from them.
     */
    @Override
    public void visitwsdlExtention(wsdlExtention extention) {
    }

    @Override
    public void visitwsdlExtentions(wsdlExtentions extentions) {
    }

    @Override
    public void visitwsdlProperty(wsdlProperty property) {
    }

    @Override
    public void visitwsdlPropertyType(wsdlPropertyType type) {
    }

    @Override
    public void visitwsdlNamespace(wsdlExtentionNamespace namespace) {
    }

}
