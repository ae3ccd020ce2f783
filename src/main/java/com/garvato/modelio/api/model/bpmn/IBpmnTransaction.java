package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * BPMN Transaction. This kind of collaboration allows participants in two or more processes to agree on a
 *                 common sequence of activities, called a protocol. Transactions must support this protocol. For instance, they might use
 *                 a two-phase commit of messages sent back and forth to accomplish a transaction commit.
 */

@UMLMetaclassName("BpmnTransaction")
public interface IBpmnTransaction extends IBpmnSubProcess {

    /**
     * Kept equal to the UMLMetaclassName annotation. The protocol attribute below is typed as
     * String, so nothing here enforces the URI form its description names.
     */
    static final String MetaclassName = "BpmnTransaction";

    // Attribute 'protocol'

    /**
     * BPMN Transaction Protocol. A URI specifying the transaction protocol used by any participants
     */
    String getProtocol();

    /**
     * BPMN Transaction Protocol. A URI specifying the transaction protocol used by any participants
     */
    void setProtocol(String value);


    // Attribute 'method'

    /**
     * Attribute 'method'
     */
    ObTransactionMethodEnum getMethod();

    /**
     * Attribute 'method'
     */
    void setMethod(ObTransactionMethodEnum value);


}
