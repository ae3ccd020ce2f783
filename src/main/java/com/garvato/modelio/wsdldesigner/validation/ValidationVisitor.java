/*
 * Walks a WSDL model and records the problems found at each kind of node as report entries. Each
 * overridden visit method checks the node it receives, adds a ReportEntry carrying the node's
 * element, and then calls the base class's method for that node. Error entries also clear
 * validation_result, while Warning entries are only recorded, so isValide stays true when the
 * model has warnings alone. The entry list and the flag build up across all visits and are never
 * reset, so one visitor describes a single run. Read the results through getReportEntry and
 * isValide after the walk.
 */
package com.garvato.modelio.wsdldesigner.validation;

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
import com.garvato.modelio.wsdldesigner.layer.visiteurs.WsdlNavigationVisitor;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.List;
import java.util.Vector;

import org.eclipse.wst.wsdl.Definition;

/**
 * Classe qui hérite de WsdlNavigationVisitor pour gérer la
 * validation du modèle
 *  
 */

public class ValidationVisitor extends WsdlNavigationVisitor
{
    
    /**
     * Starts true and only ever changes to false: a single Error anywhere in the walk makes the
     * whole model invalid.
     */
    private boolean validation_result;
    
    /**
     * Collects entries in visit order; getReportEntry hands out this same vector.
     */
    private Vector<ReportEntry> entrys = new Vector<ReportEntry>();
    
    public ValidationVisitor()
    {
        validation_result = true;
    }
    
    @Override
    public Definition visitwsdl(wsdl wsdl)
    {
        
        // An empty reference or target namespace is an Error, while an empty schema location is
        // only a Warning. The three checks are independent, so one node can add up to three
        // entries. For example, an empty reference plus an empty schema location gives one Error
        // and one Warning, and isValide becomes false.
        if (wsdl.getReference().equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_PREFIX"), wsdl.getElement())); //$NON-NLS-1$
            validation_result = false;
        }
        if (wsdl.getSchemaLocation().equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Warning, Messages.getString("VALIDATION_ERROR_SCHEMA"), wsdl.getElement())); //$NON-NLS-1$
        }
        if (wsdl.getTargetNameSpace().equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_NAMESPACE"), wsdl.getElement())); //$NON-NLS-1$
            validation_result = false;
        }
        // This node's entries are added before the base class's handling of the node runs.
        super.visitwsdl(wsdl);
        return null;
    }
    
    @Override
    public Object visitwsdlAttMessage(wsdlAttMessage AttMsg)
    {
        // A part with no type is an Error.
        if (AttMsg.getattribut_Type() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_MESSAGETYPE"), AttMsg.getElement()));
            validation_result = false;
        }
        super.visitwsdlAttMessage(AttMsg);
        return null;
    }
    
    @Override
    public Object visitwsdlFaultOperation(wsdlFaultOperation objing_fault)
    {
        // Fault, input and output all use the same message key, so the report tells them apart
        // only by the element stored in the entry.
        if (objing_fault.getMessage() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_IOOPERATION"), objing_fault.getElement()));
            validation_result = false;
        }
        super.visitwsdlFaultOperation(objing_fault);
        return null;
    }
    
    @Override
    public Object visitwsdlInputOperation(wsdlInputOperation objing_input)
    {
        if (objing_input.getMessage() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_IOOPERATION"), objing_input.getElement()));
            validation_result = false;
        }
        super.visitwsdlInputOperation(objing_input);
        return null;
    }
    
    @Override
    public Object visitwsdlMessage(wsdlMessage message)
    {
        // A message with no parts is only a Warning and leaves the result valid.
        if (message.getwsdlAttMessage().size() == 0)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Warning, Messages.getString("VALIDATION_ERROR_MESSAGEPART"), message.getElement()));
        }
        super.visitwsdlMessage(message);
        return null;
    }
    
    @Override
    public Object visitwsdlMessages(wsdlMessages Msgs)
    {
        // Adds no check; it only passes the node on to the base class.
        super.visitwsdlMessages(Msgs);
        return null;
    }
    
    @Override
    public Object visitwsdlOperation(wsdlOperation objing_operation)
    {
        super.visitwsdlOperation(objing_operation);
        return null;
    }
    
    @Override
    public Object visitwsdlOutputOperation(wsdlOutputOperation objing_output)
    {
        if (objing_output.getMessage() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_IOOPERATION"), objing_output.getElement()));
            validation_result = false;
        }
        super.visitwsdlOutputOperation(objing_output);
        return null;
    }
    
    @Override
    public Object visitwsdlPort(wsdlPort objing_port)
    {
        // Address and port type are checked separately, so a port missing both adds two Errors.
        if (objing_port.getBindingAdress().equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_BINDINGADRESSE"), objing_port.getElement()));
            validation_result = false;
        }
        if (objing_port.getPortType() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_PORTDEFINITION"), objing_port.getElement()));
            validation_result = false;
        }
        super.visitwsdlPort(objing_port);
        // Unlike the other visit methods here, this one returns the visited node instead of null.
        return objing_port;
    }
    
    @Override
    public Object visitwsdlPortType(wsdlPortType PrtTyp)
    {
        // A port type with no operations is only a Warning.
        if (PrtTyp.getwsdlOperation().size() == 0)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Warning, Messages.getString("VALIDATION_ERROR_PORTTYPEOPERATION"), PrtTyp.getElement()));
        }
        super.visitwsdlPortType(PrtTyp);
        return null;
    }
    
    @Override
    public Object visitwsdlPortTypes(wsdlPortTypes PrtTyps)
    {
        super.visitwsdlPortTypes(PrtTyps);
        return null;
    }
    
    @Override
    public Object visitwsdlService(wsdlService serv)
    {
        // A service with no ports is only a Warning.
        if (serv.getwsdlPort().size() == 0)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Warning, Messages.getString("VALIDATION_ERROR_SERVICEPORT"), serv.getElement()));
        }
        super.visitwsdlService(serv);
        return null;
    }
    
    @Override
    public Object visitwsdlServices(wsdlServices servs)
    {
        super.visitwsdlServices(servs);
        return null;
    }
    
    @Override
    public void visitwsdlExtention(wsdlExtention extention)
    {
        // An extension whose element has no base is an Error.
        if (extention.getElement().getBase() == null)
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_Extention"), extention.getElement()));
            validation_result = false;
        }
        super.visitwsdlExtention(extention);
    }
    
    @Override
    public void visitwsdlExtentions(wsdlExtentions extentions)
    {
        super.visitwsdlExtentions(extentions);
    }
    
    @Override
    public void visitwsdlProperty(wsdlProperty property)
    {
        // An empty property value gives a Warning, not an Error.
        if (property.getElement().getValue().equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Warning, Messages.getString("VALIDATION_ERROR_Property"), property.getElement()));
        }
        super.visitwsdlProperty(property);
    }
    
    @Override
    public void visitwsdlPropertyType(wsdlPropertyType type)
    {
        // This is an Error only when both the base and the represented feature are missing; either
        // one on its own satisfies the check.
        if ((type.getElement().getBase() == null) && (type.getElement().getRepresentedFeature() == null))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_PropertyType"), type.getElement()));
            validation_result = false;
        }
        super.visitwsdlPropertyType(type);
    }
    
    @Override
    public void visitwsdlNamespace(wsdlExtentionNamespace namespace)
    {
        // The namespace URI and prefix come from two tagged values on the element. Each empty one
        // adds its own Error, so a namespace missing both gives two entries.
        if (ModelUtils.getTaggedValue("wsdl.extention.namespace", namespace.getElement()).equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_NAMESPACE_NS"), namespace.getElement()));
            validation_result = false;
        }
        if (ModelUtils.getTaggedValue("wsdl.extention.prefix", namespace.getElement()).equals(""))
        {
            entrys.add(new ReportEntry(ReportEntry.Nature.Error, Messages.getString("VALIDATION_ERROR_NAMESPACE_PX"), namespace.getElement()));
            validation_result = false;
        }
        super.visitwsdlNamespace(namespace);
    }
    
    /**
     * Returns the live vector, not a copy, so entries added by later visits also appear in it.
     */
    public List<ReportEntry> getReportEntry()
    {
        return entrys;
    }
    
    /**
     * True when no Error was recorded; warnings have no effect. For example, a model whose only
     * issue is a service without ports yields one Warning and still returns true.
     */
    public boolean isValide()
    {
        return validation_result;
    }
    
}
