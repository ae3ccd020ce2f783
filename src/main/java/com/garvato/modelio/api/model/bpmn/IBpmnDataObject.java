package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents data objects which are used and changed by activities. A
 * DataObject as such describes a certain point in the process and provides
 * connection points for DataInputs and DataOutputs which changes the state of
 * the DataObject. This is necessary because an activity can change the state of
 * a DataObject (e.g. Order) without really consuming it and producing a new
 * DataObject (i.e. when just changing the state of the existing DataObject to a
 * new one).
 */
@UMLMetaclassName("BpmnDataObject")
public interface IBpmnDataObject extends IBpmnItemAwareElement {
    /**
     * Declares no members. It differs from IBpmnItemAwareElement only by its metaclass name.
     */
    final String MetaclassName = "BpmnDataObject";
}
