/*
 * Maps metaclasses and stereotypes to the experts that decide what elements may be created. Six
 * built-in experts are registered when the class loads. getExpert then resolves any metaclass,
 * caching each answer, so a given class always gets the same expert. Stereotype experts live in a
 * separate map that callers fill and empty themselves.
 */
package com.garvato.modelio.core.model.expert;

import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnMessageFlow;
import com.garvato.modelio.api.model.bpmn.IBpmnSequenceFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IClassAssociation;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.core.model.expert.impl.BindingCreationExpert;
import com.garvato.modelio.core.model.expert.impl.BpmnDataAssociationCreationExpert;
import com.garvato.modelio.core.model.expert.impl.BpmnMessageFlowCreationExpert;
import com.garvato.modelio.core.model.expert.impl.BpmnSequenceFlowCreationExpert;
import com.garvato.modelio.core.model.expert.impl.ClassAssociationCreationExpert;
import com.garvato.modelio.core.model.expert.impl.TemplateBindingCreationExpert;

import java.util.HashMap;
import java.util.Map;

public class CreationExpertRegistry {

    /**
     * Keyed by metaclass interfaces and, once looked up, by implementation classes too; the map
     * grows as getExpert caches its results.
     */
    private static Map<Class<? extends IElement>, ICreationExpert> experts = new HashMap<Class<? extends IElement>, ICreationExpert>(
            400);
    static {
        // Static initializers run in source order, so experts is already assigned when this runs.
        initialize();
    }
    /**
     * Kept apart from experts; only the add and remove methods below change it.
     */
    private static Map<IStereotype, ICreationExpert> stereotypeExperts = new HashMap<IStereotype, ICreationExpert>(20);

    public static void addStereotypeExpert(IStereotype ste, ICreationExpert expert) {
        stereotypeExperts.put(ste, expert);
    }

    /**
     * Never returns null. It tries an exact match, then the expert of the metaclass interface, and
     * otherwise creates a DefaultCreationExpert, caching whichever it finds.
     */
    public static ICreationExpert getExpert(Class<? extends IElement> metaclass) {
        ICreationExpert ret = experts.get(metaclass);
        if (ret == null) {
            // Fall back on the expert registered for the metamodel interface, and cache it
            ret = experts.get(getInterface(metaclass));
            if (ret != null) {
                // Example: a class implementing IBinding resolves to the BindingCreationExpert and
                // is stored under its own key, so the next call matches directly.
                experts.put(metaclass, ret);
            }
        }
        if (ret == null) {
            // The default is created once per class and reused on later calls.
            ret = new DefaultCreationExpert(metaclass);
            experts.put(metaclass, ret);
        }
        return ret;
    }

    /**
     * Returns null when no expert was added for this stereotype; there is no fallback here.
     */
    public static ICreationExpert getExpert(IStereotype el) {
        return stereotypeExperts.get(el);
    }

    public static void removeStereotypeExpert(IStereotype ste) {
        stereotypeExperts.remove(ste);
    }

    /**
     * An interface is returned as is. A class resolves to the first interface it directly
     * implements that extends IElement, since interfaces inherited through superclasses are not
     * returned by getInterfaces.
     */
    private static Object getInterface(Class<? extends IElement> metaclass) throws IllegalArgumentException {
        if (metaclass.isInterface()) {
            return metaclass;
        }

        for (Class<?> i : metaclass.getInterfaces()) {
            if (IElement.class.isAssignableFrom(i)) {
                return i;
            }
        }
        // Propagates out of getExpert when a class implements no IElement interface directly.
        throw new IllegalArgumentException(metaclass + " is not a metamodel metaclass.");
    }

    /**
     * Only these six interfaces have dedicated experts; every other metaclass ends up with a
     * default expert.
     */
    private static void initialize() {
        experts.put(IBinding.class, new BindingCreationExpert());
        experts.put(IBpmnDataAssociation.class, new BpmnDataAssociationCreationExpert());
        experts.put(IBpmnMessageFlow.class, new BpmnMessageFlowCreationExpert());
        experts.put(IBpmnSequenceFlow.class, new BpmnSequenceFlowCreationExpert());
        experts.put(ITemplateBinding.class, new TemplateBindingCreationExpert());
        experts.put(IClassAssociation.class, new ClassAssociationCreationExpert());
    }

    private CreationExpertRegistry() {

    }
}
