package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.ReverseFailedException;

import org.modelio.metamodel.uml.infrastructure.AbstractResource;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Code reverser for resource elements; it currently does nothing.
 */
@Deprecated
class RichNoteReverser implements ICodeReverser {

    /**
     * No state is kept between the begin, reverse and end calls, so calling these methods in any
     * order changes nothing.
     */
    @Override
    public void beginReverseSession() {
        // nothing to do here
    }

    @Override
    public void reverseCode(MObject cmsNode) throws ReverseFailedException {
        if (cmsNode instanceof AbstractResource) {

        }
    }

    @Override
    public void endReverseSession() {
        // nothing to do here
    }

}
