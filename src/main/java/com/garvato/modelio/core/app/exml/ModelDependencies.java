/*
 * Reports a model element's dependencies as computed by a native object built from the element's
 * session id, metaclass id, hid and lid. Each getter asks native code on its first call and caches
 * the result in a field, so later calls return the same instance.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public class ModelDependencies {
    private long id;
    private int sessionId;
    /**
     * Null means not fetched yet. If native code returns null, the next call asks native code
     * again.
     */
    private IElement[] compNodes = null;
    private IElement[] refNodes = null;
    private IElement[] refElements = null;
    private IElement parentNode = null;

    public ModelDependencies(final IElement element) {
        sessionId = element.getSessionId();
        id = _init(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    public IElement[] getCompNodes() {
        if (compNodes == null) {
            compNodes = _getCompNodes(sessionId, id);
        }
        return compNodes;
    }

    public IElement[] getReferencedDeps() {
        if (refElements == null) {
            refElements = _getRefDeps(sessionId, id);
        }
        return refElements;
    }

    public IElement[] getReferencedNodes() {
        if (refNodes == null) {
            refNodes = _getRefNodes(sessionId, id);
        }
        return refNodes;
    }

    private native IElement[] _getCompNodes(int sessionId, long id);

    private native IElement[] _getRefDeps(int sessionId, long id);

    private native IElement[] _getRefNodes(int sessionId, long id);

    private native long _init(int sessionId, int mc, long hid, long lid);

    public IElement getParentNode() {
        if (parentNode == null) {
            parentNode = _getParentNode(sessionId, id);
        }
        return parentNode;
    }

    private native IElement _getParentNode(int sessionId, long id);

}
