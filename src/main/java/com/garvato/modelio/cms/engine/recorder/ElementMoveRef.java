/*
 * Holds an element move as three MRef references (the moved element, its old parent and its new
 * parent) rather than as live model objects. The fields are set only by the constructor and have
 * no setters.
 */
package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.IElementMoveRef;

import org.modelio.vcore.smkernel.mapi.MRef;

class ElementMoveRef implements IElementMoveRef {

    private MRef moved;
    private MRef oldParent;
    private MRef newParent;
    
    public ElementMoveRef(MRef moved, MRef oldParent, MRef newParent) {
        super();
        this.moved = moved;
        this.oldParent = oldParent;
        this.newParent = newParent;
    }

    @Override
    public MRef getMoved() {
        return moved;
    }

    @Override
    public MRef getNewParent() {
        return newParent;
    }

    @Override
    public MRef getOldParent() {
        return oldParent;
    }
}
