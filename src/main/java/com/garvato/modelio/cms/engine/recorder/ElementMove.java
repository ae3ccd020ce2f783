/*
 * Records a model element move as the moved MObject and its old and new parent. All three fields
 * are final, and the copy constructor copies only the references, so both instances point to the
 * same model objects.
 */
package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.IElementMove;

import org.modelio.vcore.smkernel.mapi.MObject;

public class ElementMove implements IElementMove {

    private final MObject moved;
    private final MObject oldParent;
    private final MObject newParent;

    /**
     * No argument is checked, so null values are stored exactly as given.
     */
    public ElementMove(final MObject moved, final MObject oldParent, final MObject newParent) {
        super();
        this.moved = moved;
        this.oldParent = oldParent;
        this.newParent = newParent;
    }

    @Override
    public MObject getMoved() {
        return this.moved;
    }

    @Override
    public MObject getNewParent() {
        return this.newParent;
    }

    @Override
    public MObject getOldParent() {
        return this.oldParent;
    }

    /**
     * Copy constructor.
     *
     * @param orig object to copy.
     */
    public ElementMove(final ElementMove orig) {
        this.moved = orig.moved;
        this.oldParent = orig.oldParent;
        this.newParent = orig.newParent;
    }

}
