/*
 * Creates and deletes model elements by delegating to native code, and every call carries the
 * owner session's id. Creation is keyed by a metaclass name, given directly or read from a
 * UMLMetaclassName annotation, optionally with a parent element and a name. Deletion identifies
 * the element by its metaclass id, hid and lid.
 */
package com.garvato.modelio.core.internal.core.factory;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.core.internal.core.NativeModelingSession;
import com.garvato.modelio.core.jni.IGenericFactory;

public class GenericFactory implements IGenericFactory {

    /**
     * The owner session.
     */
    protected NativeModelingSession session;

    /**
     * Default constructor with session initialization.
     * 
     * @param session
     *            the owner session.
     */
    public GenericFactory(NativeModelingSession session) {
        this.session = session;
    }

    @Override
    public IElement createElement(Class<? extends IElement> c) {
        // The class must carry UMLMetaclassName. Otherwise getAnnotation returns null and value()
        // throws NullPointerException before any native call.
        String metaclassName = c.getAnnotation(UMLMetaclassName.class).value();
        return this._createElement(session.getId(), metaclassName);
    }

    @Override
    public IElement createElement(String metaclassName) {
        return this._createElement(session.getId(), metaclassName);
    }

    @Override
    public IElement createElement(String metaclassName, IElement element, String name) {
        // The parent is passed as its metaclass id, hid and lid, followed by the new element's
        // name; a null parent fails here with NullPointerException.
        return this._createElementWithParent(session.getId(), metaclassName, element.getMetaclassId(), element.getHid(),
                element.getLid(), name);
    }

    @Override
    public IElement createElement(String metaclassName, String name) {
        // Unlike the other creation overloads, this one calls _createImportedElement, with
        // metaclassName filling that method's identifier parameter.
        return this._createImportedElement(session.getId(), metaclassName, name);
    }

    @Override
    public void deleteElement(IElement element) {
        // The element is passed only by its three identifiers, so the Java object itself is not
        // changed here.
        this._deleteElement(session.getId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native IElement _createElement(int sessionId, String metaclassName);

    private native IElement _createElementWithParent(int sessionId, String metaclassName, int metaclassId, long hid, long lid,
            String name);

    private native void _deleteElement(int sessionId, int metaclassId, long hid, long lid);

    private native IElement _createImportedElement(int sessionId, String identifier, String name);

}
