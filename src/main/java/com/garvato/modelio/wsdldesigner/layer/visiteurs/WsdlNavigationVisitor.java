/*
 * Extends the empty base visitor with a full walk over the wsdl profile model. Each container
 * visit hands its children to this visitor through their accept methods and only then calls the
 * base class hook for the node itself. For the root, messages, port types, operations and
 * services, the children are therefore handled before their parent's hook. Extension nodes are the
 * exception: they run the base hook first and descend afterwards. A subclass can override the base
 * hooks to add behaviour, or override a method here and call super to keep the descent.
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

public class WsdlNavigationVisitor extends WsdlVisitor {
    @Override
    public Object visitwsdl(wsdl Wsdl) {
        wsdlMessages msgs = Wsdl.getwsdlMessages();
        
        // Each top-level section is optional: a getter that returns null is skipped, so a model
        // with only services still has its services walked.
        if (msgs != null)
            msgs.accept(this);
        
        wsdlPortTypes PrtTyps = Wsdl.getwsdlPortTypes();
        if (PrtTyps != null)
            PrtTyps.accept(this);
        wsdlServices servs = Wsdl.getwsdlServices();
        if (servs != null)
            servs.accept(this);
        wsdlExtentions exts = Wsdl.getwsdlExtentions();
        if (exts != null)
            exts.accept(this);
        // The root's own hook runs last, after all four sections. Every method here returns null,
        // so nothing a child returns is passed upward.
        super.visitwsdl(Wsdl);
        return null;
    }

    @Override
    public Object visitwsdlMessages(wsdlMessages Msgs) {
        // Unlike the top-level getters, the list getters are not null-checked; a null list ends
        // the walk with a NullPointerException in the for-each.
        for(wsdlMessage Msg:Msgs.getwsdlMessage()){
            Msg.accept(this);
        }
        super.visitwsdlMessages(Msgs);
        return null;
    }

    @Override
    public Object visitwsdlMessage(wsdlMessage Msg) {
        for(wsdlAttMessage AttMsg:Msg.getwsdlAttMessage()){
            AttMsg.accept(this);
        }
        // Parts of the message first, then the message's own hook.
        super.visitwsdlMessage(Msg);
        return null;
    }

    @Override
    public Object visitwsdlAttMessage(wsdlAttMessage AttMsg) {
        // Leaf node: there are no children to descend into, so only the base hook runs.
        super.visitwsdlAttMessage(AttMsg);
        return null;
    }

    @Override
    public Object visitwsdlPortTypes(wsdlPortTypes PrtTyps) {
        for(wsdlPortType PrtTyp:PrtTyps.getwsdlPortType()){
            PrtTyp.accept(this);
        }
        
        super.visitwsdlPortTypes(PrtTyps);
        return null;
    }

    @Override
    public Object visitwsdlPortType(wsdlPortType PrtTyp) {
        // Every operation of the port type is walked before the port type's own hook.
        for(wsdlOperation Op : PrtTyp.getwsdlOperation()){
            Op.accept(this);
        }
        super.visitwsdlPortType(PrtTyp);
        return null;
    }

    @Override
    public Object visitwsdlOperation(wsdlOperation Op) {
        // Order within an operation: faults, then every output element, then the single optional
        // input. Outputs come as a list here, while the input is one nullable value.
        for(wsdlFaultOperation flt : Op.getwsdlFaultOperation()){
            flt.accept(this);
        }
        for(wsdlOutputOperation Out : Op.getwsdlOutputOperation()){
            Out.accept(this);
        }
        wsdlInputOperation in = Op.getwsdlInputOperation();
        if (in != null)
            in.accept(this);
        // The operation's hook comes after all of its faults, outputs and input.
        super.visitwsdlOperation(Op);
        return null;
    }

    @Override
    public Object visitwsdlOutputOperation(wsdlOutputOperation outOp) {
        super.visitwsdlOutputOperation(outOp);
        return null;
    }

    @Override
    public Object visitwsdlInputOperation(wsdlInputOperation In) {
        super.visitwsdlInputOperation(In);
        return null;
    }

    @Override
    public Object visitwsdlFaultOperation(wsdlFaultOperation FltOp) {
        super.visitwsdlFaultOperation(FltOp);
        return null;
    }

    @Override
    public Object visitwsdlServices(wsdlServices servs) {
        // Services, and below them ports, follow the same order: children first, then the
        // container's hook.
        for(wsdlService serv : servs.getwsdlService()){
            serv.accept(this);
        }
        super.visitwsdlServices(servs);
        return null;
    }

    @Override
    public Object visitwsdlService(wsdlService serv) {
        for(wsdlPort Prt : serv.getwsdlPort()){
            Prt.accept(this);
        }
        super.visitwsdlService(serv);
        return null;
    }

    @Override
    public Object visitwsdlPort(wsdlPort Prt) {
        super.visitwsdlPort(Prt);
        return null;
    }

    @Override
    public void visitwsdlExtention(wsdlExtention extention) {
        // Extension nodes reverse the order used above: this node's hook runs before its
        // properties, and the properties run before its property types.
        super.visitwsdlExtention(extention);
        
        for(wsdlProperty property : extention.getProperty()){
            property.accept(this);
        }
        for(wsdlPropertyType property : extention.getPropertyType()){
            property.accept(this);
        }
    }

    @Override
    public void visitwsdlExtentions(wsdlExtentions extentions) {
        // The container's hook first, then every extension, then every namespace.
        super.visitwsdlExtentions(extentions);
        
        for(wsdlExtention ext : extentions.getExtention()){
            ext.accept(this);
        }
        
        for(wsdlExtentionNamespace ns : extentions.getwsdlExtentionNamespace()){
            ns.accept(this);
        }
    }

    @Override
    public void visitwsdlProperty(wsdlProperty property) {
        // Leaf node; only the base hook runs.
        super.visitwsdlProperty(property);
    }

    @Override
    public void visitwsdlPropertyType(wsdlPropertyType type) {
        super.visitwsdlPropertyType(type);
    }

    @Override
    public void visitwsdlNamespace(wsdlExtentionNamespace namespace) {
        super.visitwsdlNamespace(namespace);
    }

}
