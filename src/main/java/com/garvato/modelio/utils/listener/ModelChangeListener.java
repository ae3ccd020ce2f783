/*
 * Routes model change events to listeners keyed by stereotype name. handleModelChange walks the
 * event's creations, updates, deletions and moves in that order, and for each affected model
 * element calls the listener registered under each of that element's stereotype names. Tag
 * parameter updates are traced back to the element that carries the tagged value, and deletions
 * are reported against the former parent. The listener map is the only state consulted, so a
 * listener added after an event has been handled does not see that event.
 */
package com.garvato.modelio.utils.listener;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.change.IElementDeletedEvent;
import com.garvato.modelio.api.model.change.IElementMovedEvent;
import com.garvato.modelio.api.model.change.IModelChangeEvent;
import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;

import java.util.HashMap;

public class ModelChangeListener implements IModelChangeHandler  {

    /**
     * One listener per stereotype name; registering a second listener under the same name replaces
     * the first.
     */
    private HashMap<String,IElementListener> listeners;
    
    public ModelChangeListener() {
        super();
        listeners = new HashMap<String, IElementListener> ();
    }
    
    public void addModelListener(String stereotype, IElementListener listener) {
        listeners.put(stereotype, listener);
    }
    
    public void handleModelChange(IModelingSession session,
            IModelChangeEvent event) {
        
        for(IElement element : event.getCreationEvents()){
            if(element instanceof IModelElement ){
                if(element.isValid()){
                    // An element with several stereotypes triggers one call per registered
                    // stereotype, so a listener mapped under two of its names is called twice for
                    // the same element.
                    for(IStereotype ster : ((IModelElement)element).getExtension()){
                        IElementListener lst = listeners.get(ster.getName());
                        if(lst!=null)
                            lst.action_create((IModelElement)element);
                    }
                }
            }
        }
        
        for(IElement element : event.getUpdateEvents()){
            if(element instanceof IModelElement && element.isValid()){
                for(IStereotype ster : ((IModelElement)element).getExtension()){
                    IElementListener lst = listeners.get(ster.getName());
                    if(lst!=null)
                        lst.action_ubdate((IModelElement)element);
                }
            }else if(element instanceof ITagParameter && element.isValid()){
                ITaggedValue tagged_value = ((ITagParameter)element).getAnnoted();
                if(tagged_value==null){
                    tagged_value = ((ITagParameter)element).getQualified();
                }
                if(tagged_value!=null){
                    IModelElement mo_element = tagged_value.getAnnoted();
                    for(IStereotype ster : mo_element.getExtension()){
                        IElementListener lst = listeners.get(ster.getName());
                        if(lst!=null)
                            lst.action_ubdate(mo_element);
                    }
                }
            }
        }
        
        // The listener receives the old parent, not the deleted element, and only when that parent
        // is a valid model element.
        for(IElementDeletedEvent element :  event.getDeleteEvents()){
            if(element.getOldParent() instanceof IModelElement ){
                IModelElement parent = (IModelElement) element.getOldParent();
                if(parent.isValid()){
                    for(IStereotype ster : parent.getExtension()){
                        IElementListener lst = listeners.get(ster.getName());
                        if(lst!=null)
                            lst.action_delete(parent);
                    }
                }
            }
        }

        // Unlike the other passes, moves are not filtered by isValid, and the listener gets the
        // whole move event rather than the element.
        for(IElementMovedEvent ev_element :  event.getMoveEvents()){
            if(ev_element.getMovedElement() instanceof IModelElement ){
                IModelElement element = (IModelElement) ev_element.getMovedElement();
                for(IStereotype ster : element.getExtension()){
                    IElementListener lst = listeners.get(ster.getName());
                    if(lst!=null)
                        lst.action_move(ev_element);
                }
            }
        }
    }
}
