/*
 * Combines several code reversers behind one ICodeReverser, passing each call to every registered
 * reverser in the order they were added. The list starts with a RichNoteReverser and is changed
 * through addReverser and removeReverser. A failure while beginning a session stops the loop at
 * once, but ending a session logs each failure and carries on, so every reverser still gets its
 * end call.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.ReverseFailedException;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.ArrayList;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Code reverser delegating to a list of registered reversers.
 */
public class CodeReversers implements ICodeReverser {
    /**
     * Order of this list is call order; as an ArrayList it accepts the same reverser twice, which
     * then runs twice.
     */
    private List<ICodeReverser> reversers = new ArrayList<ICodeReverser>();

    /**
     * Constructor
     */
    public CodeReversers() {
        addReverser(new RichNoteReverser());
    }

    public void addReverser(ICodeReverser reverser) throws IllegalArgumentException {
        if (reverser == null) {
            throw new IllegalArgumentException("reverser must not be null.");
        }
        reversers.add(reverser);
    }

    public void removeReverser(ICodeReverser reverser) throws IllegalArgumentException {
        if (reverser == null) {
            throw new IllegalArgumentException("reverser must not be null.");
        }
        // List.remove drops only the first equal entry and does nothing if the reverser was never
        // added.
        reversers.remove(reverser);
    }

    @Override
    public void beginReverseSession() throws RuntimeException {
        // An exception here propagates immediately, so reversers after the failing one are never
        // begun.
        for (ICodeReverser reverser : reversers) {
            reverser.beginReverseSession();
        }
    }

    @Override
    public void endReverseSession() {
        for (ICodeReverser reverser : reversers) {
            // Catching per reverser keeps one failure from skipping the end call of the ones after
            // it.
            try {
                reverser.endReverseSession();
            } catch (RuntimeException e) {
                ProjectSvn.LOG.warning(e);
            }
        }
    }

    @Override
    public void reverseCode(MObject cmsNode) throws ReverseFailedException {
        try {
            for (ICodeReverser reverser : reversers) {
                reverser.reverseCode(cmsNode);
            }
        }
        // Normal failure
        catch (ReverseFailedException e) {
            // A location already set by a nested reverser is kept; only a missing one is filled
            // with this node.
            if (e.getFailureLocation() == null)
                e.setFailureLocation(cmsNode);
            throw e;
        }
        // Crash failure
        catch (RuntimeException e) {
            // Unexpected runtime exceptions and linkage errors are wrapped, so callers only ever
            // see ReverseFailedException carrying the node where it happened.
            throw new ReverseFailedException(e).setFailureLocation(cmsNode);
        } catch (LinkageError e) {
            throw new ReverseFailedException(e).setFailureLocation(cmsNode);
        }
    }
}
