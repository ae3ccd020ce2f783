package com.garvato.modelio.explorer.popup.handlers;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Element creation command handler that is disabled when the selected element already owns the unique child it would create:<br>
 * <ul>
 *  <li>an IBpmnActivity that already has LoopCharacteristics</li>
 *  <li>an IBpmnMultiInstanceLoopCharacteristics that already has a LoopDataInput or a LoopDataOutputRef</li>
 *  <li>an IBpmnItemAwareElement that already has a DataState</li>
 * </ul>
 */
public class CreateUniqueElementHandler extends CreateElementHandler {

	@Override
    public void setEnabled(Object evaluationContext){
    	super.setEnabled(evaluationContext);
    	
    	IElement selectedElement = getSelectedElement();
    	
    	// The checks run in this order, and only the first matching type applies; other selections
    	// keep the state set by the superclass. For multi-instance loop characteristics, an
    	// existing LoopDataInput or an existing LoopDataOutputRef is enough to disable creation.
    	if(selectedElement instanceof IBpmnActivity){
    		// There is at most 1 LoopCharacteristics on a BpmnActivity
        	setBaseEnabled(((IBpmnActivity)selectedElement).getLoopCharacteristics() == null);
    	}
    	else if(selectedElement instanceof IBpmnMultiInstanceLoopCharacteristics){
    		// There is at most 1 LoopDataInput and 1 LoopDataOutputRef on a BpmnMultiInstanceLoopCharacteristics
        	setBaseEnabled( ((IBpmnMultiInstanceLoopCharacteristics)selectedElement).getLoopDataInput() == null &&
        					((IBpmnMultiInstanceLoopCharacteristics)selectedElement).getLoopDataOutputRef() == null); 
    	}
    	else if(selectedElement instanceof IBpmnItemAwareElement){
    		// There is at most 1 DataState on a BpmnItemAwareElement
    		setBaseEnabled(((IBpmnItemAwareElement)selectedElement).getDataState() == null);
    	}
    }
}
