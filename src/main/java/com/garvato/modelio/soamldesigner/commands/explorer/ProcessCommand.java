/*
 * Adds a contextual popup command that gives a selected Participant class a BPMN implementation.
 * The implementation is a BPMN behavior that holds a new process, plus a collaboration when the
 * behavior has none, and a process-collaboration diagram whose origin is that process. The
 * constructor registers the action, and accept filters the selection by the "Participant"
 * stereotype. actionPerformed builds the elements through createBpmnProcess and then
 * createBPMNDiagram inside one transaction, so a failure in any step rolls back everything created
 * before it.
 */
package com.garvato.modelio.soamldesigner.commands.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnCollaboration;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnProcessCollaborationDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

public class ProcessCommand implements IMdacContextualCommand {

    /**
     * Registers the action in the contextual popup, limited to classes carrying the "Participant"
     * stereotype. An exception thrown before registerAction, for example by the stereotype lookup,
     * is printed to Modelio.err and leaves the action unregistered.
     */
    public ProcessCommand(IMdac mdac) {
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
        try {
            // getName, getTooltip and getBitmap read no instance state, so they can be called here
            // while the object is still being constructed.
            IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), "", "",
                    true, true, this);
            element.addAllowedMetaclass(IClass.class);
            element.addAllowedStereotype(extensions.getStereotype(IClass.class, "Participant"));
            mdac.registerAction(ActionLocation.contextualpopup, element);
        } catch (Exception e) {
            Modelio.err.println(e.getMessage());
        }

    }

    @Override
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        // Only the first selected element is examined; an empty selection, or a first element that
        // is not a model element stereotyped "Participant", rejects the command.
        if (elements.size() > 0) {
            if (elements.get(0) instanceof IModelElement){
                IModelElement element = (IModelElement) elements.get(0);
                if (element.isStereotyped("Participant")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Implements the body of the command
     */
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        // The transaction is opened before anything is created, so the commit or rollback below
        // covers every element made in this call.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // The cast relies on accept having already checked that the first element is a model
        // element.
        IModelElement selectedElement = (IModelElement) elements.get(0);
        try {
            IBpmnProcess process = null;
            IBpmnProcessCollaborationDiagram diagram = null;
            // An existing process is reused as the diagram origin; any other selection goes
            // through createBpmnProcess, whose null result means no diagram is made.
            if (selectedElement instanceof IBpmnProcess){
                process = (IBpmnProcess) selectedElement;
            }else{
                process = createBpmnProcess(session, selectedElement);
            }
            if (process!=null){
                diagram = createBPMNDiagram(session, process);
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            e.printStackTrace();
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }

    /**
     * Finds or creates the behavior that will own the new process, then creates the process and,
     * if needed, a collaboration beside it. Returns null without creating anything when the
     * element is none of the four handled types.
     */
    protected IBpmnProcess createBpmnProcess(IModelingSession modelingSession, IElement selectedElement) {
        IBpmnBehavior behavior = null;
        IBpmnProcess process = null;
        IBpmnCollaboration collaboration = null;
        // The type checks run in this order, so an element matching several types takes the first
        // matching branch; an existing behavior is used as is.
        if (selectedElement instanceof IBpmnBehavior){
            behavior = (IBpmnBehavior) selectedElement;  
        }
        else if (selectedElement instanceof INameSpace){
            // New elements are created from a metaclass name and cast to the matching interface;
            // each is attached to its owner before the default name service names it.
            behavior = (IBpmnBehavior) modelingSession.getModel().createElement("BpmnBehavior");
            behavior.setOwner((INameSpace)selectedElement);   
            Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(behavior);
        }else if (selectedElement instanceof IOperation){
            behavior = (IBpmnBehavior) modelingSession.getModel().createElement("BpmnBehavior");
            behavior.setOwnerOperation((IOperation)selectedElement);
            Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(behavior);
        }
        else if (selectedElement instanceof ITemplateParameter){
            behavior = (IBpmnBehavior) modelingSession.getModel().createElement("BpmnBehavior");
            behavior.setOwnerTemplateParameter((ITemplateParameter)selectedElement);       
            Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(behavior);
        }
        
        if (behavior!=null){
            process = (IBpmnProcess) modelingSession.getModel().createElement("BpmnProcess");
            process.setOwner(behavior);
            Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(process);      
            // A collaboration is added only when the behavior has no root collaboration; a
            // behavior passed in that already holds one gets a further process but no second
            // collaboration.
            if (behavior.cardRootElement(IBpmnCollaboration.class)==0){
                collaboration = (IBpmnCollaboration) modelingSession.getModel().createElement("BpmnCollaboration");
                collaboration.setOwner(behavior);     
                Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(collaboration);
            }
            
        }
        return process;
    }
    
    /**
     * The owner must not be null; actionPerformed calls this only after checking the process.
     */
    private IBpmnProcessCollaborationDiagram createBPMNDiagram(IModelingSession modelingSession,IBpmnProcess owner) {
        IBpmnProcessCollaborationDiagram diagram = null;
        diagram = (IBpmnProcessCollaborationDiagram) modelingSession.getModel().createElement("BpmnProcessCollaborationDiagram");
        diagram.setOrigin(owner);  
        Modelio.getInstance().getModelingSession().getModel().getDefaultNameService().setDefaultName(diagram);  
        return diagram;

    }

    /**
     * Returns true for every selection, so this method never deactivates the command.
     */
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }

    public String getBitmap() {
        return ResourcesManager.instance().getImage("Process16.png");
    }

    public String getTooltip() {
        return "Create BPMN Process";
    }

    @Override
    public String getName() {
        // The same text is passed as both of the first two DefaultMdacAction arguments in the
        // constructor.
        return "BPMN Implementation";
    }

}
