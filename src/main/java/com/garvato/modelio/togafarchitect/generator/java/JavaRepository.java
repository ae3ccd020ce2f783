/*
 * Records which generated element stands for each architecture element, and defers typing of
 * attributes and parameters whose type is not generated yet. Elements queued with
 * addPandingElement get their type set when addElement registers the matching architecture
 * element.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JavaRepository {

    private HashMap<IModelElement,IModelElement> elements=new HashMap<IModelElement,IModelElement>();
    private HashMap<IModelElement,List<IModelElement>> pending_elements=new HashMap<IModelElement,List<IModelElement>>();
     
    public IModelElement getElement(IModelElement element) {
        return elements.get(element);
    }

    /**
     * Registering replaces any earlier mapping. Queued elements are typed with appli_element,
     * which must then be an IGeneralClass or the cast fails, and other kinds of queued elements
     * are ignored. The queue is kept, so registering the same key again retypes them.
     */
    public void addElement(IModelElement archi_element, IModelElement appli_element) {
        elements.put(archi_element, appli_element);
        List<IModelElement> pending_list=pending_elements.get(archi_element);
        if(pending_list!=null) {
            for(IModelElement element : pending_list) {
                if(element instanceof IAttribute) {
                    ((IAttribute)element).setType((IGeneralClass)appli_element);
                } else if(element instanceof IParameter) {
                    ((IParameter)element).setType((IGeneralClass)appli_element);
                }           
            }
        }
    }

    /**
     * A queued element is only resolved by a later addElement for that key; queuing after
     * registration leaves it untyped until such a call.
     */
    public void addPandingElement(IModelElement archi_element, IModelElement pending_element) {
        List<IModelElement> pending_list=pending_elements.get(archi_element);
        if(pending_list==null) {
            pending_list=new ArrayList<IModelElement>();
            pending_list.add(pending_element);
            pending_elements.put(archi_element, pending_list);
        } else {
            pending_list.add(pending_element);
            
        }
    }    
}
