package com.garvato.modelio.core.model.expert;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.ObBpmnSequenceFlow;
import com.garvato.modelio.api.model.ObClass;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.core.model.expert.impl.BpmnSequenceFlowCreationExpert;

import org.junit.Test;

/**
 * Experts are found from the element's class: the one registered for its metamodel interface, or
 * the default one that applies the static creation rules.
 */
public class CreationExpertRegistryTest {

    @Test
    public void anElementClassGetsTheExpertOfItsMetaclass() {
        ICreationExpert expert = CreationExpertRegistry.getExpert(ObBpmnSequenceFlow.class);

        assertTrue(expert instanceof BpmnSequenceFlowCreationExpert);
        assertSame(expert, CreationExpertRegistry.getExpert(IBpmnSequenceFlow.class));
    }

    @Test
    public void aMetaclassWithoutSpecificRulesGetsTheDefaultExpert() {
        ICreationExpert expert = CreationExpertRegistry.getExpert(ObClass.class);

        assertSame(DefaultCreationExpert.class, expert.getClass());
        assertSame(expert, CreationExpertRegistry.getExpert(ObClass.class));
    }
}
