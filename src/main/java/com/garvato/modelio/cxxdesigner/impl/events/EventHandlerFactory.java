/*
 * Chooses the event handler for a model element from its runtime type, wrapping the element in a
 * new handler on each call. Branches are tested in order and the first match wins, so a type
 * matching several interfaces goes to the earliest branch.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;

public class EventHandlerFactory {

    public EventHandlerFactory() {
        super();        
    }
    
    /**
     * Returns a fresh handler bound to elt, or null when no branch matches, so callers must check
     * for null before dispatching.
     */
    public IEventHandler getEventHandler (IElement elt) {
        IEventHandler ret = null;
        // Components are excluded from the class branch; they match none of the later branches
        // shown here, so they get null unless a later type test accepts them.
        if ((elt instanceof IClass) && ((elt instanceof IComponent) == false)) {
            ret = new ClassEventHandler((IClass) elt );
        }
        else  if (elt instanceof IDataType) {
            ret = new DataTypeEventHandler((IDataType)elt);
        }
        else  if (elt instanceof IEnumeration) {
            ret = new EnumerationEventHandler((IEnumeration)elt);
        }
        else  if (elt instanceof IInterface) {
            ret = new InterfaceEventHandler((IInterface)elt);
        }
        else  if ((elt instanceof IPackage) && ((elt instanceof IProfile)  == false)) {
            ret = new PackageEventHandler((IPackage)elt);
        }
        else  if (elt instanceof IOperation) {
            ret = new OperationEventHandler((IOperation)elt);
        }
        else  if (elt instanceof ISignal) {
            ret = new SignalEventHandler((ISignal)elt);
        }
        else  if (elt instanceof IAttribute) {
            ret = new AttributeEventHandler((IAttribute)elt);
        }
        else  if (elt instanceof IAssociationEnd) {
            ret = new AssociationEndEventHandler((IAssociationEnd)elt);
        }
        else  if (elt instanceof IConfigParam) {
            ret = new ConfigParamEventHandler((IConfigParam)elt);
        }
        // Null also results for a null elt, since instanceof is false for null.
        return ret;
    }

}
