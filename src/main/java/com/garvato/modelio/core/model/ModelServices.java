package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Static bridge to the native model. Each element is passed as four values: session id, metaclass
 * id, hid and lid.
 */
public class ModelServices {

    /**
     * Reorder the dependency elements of the given element.
     *
     * @param element  the element to re-order
     * @param depName  the name of the dependency
     * @param newOrder the new order
     *
     * @throws InvalidModelManipulationException    if the element cannot be reordered
     */
    public static void reorderDep(IElement element, String depName, List<IElement> newOrder) throws IllegalArgumentException, InvalidModelManipulationException {
        // Parallel arrays: index k of clazzes, hids and lids together identify element k of
        // newOrder, in iteration order, which is the requested order.
        int[] clazzes = new int[newOrder.size()];
        long[] hids = new long[newOrder.size()];
        long[] lids = new long[newOrder.size()];

        int i = 0;
        for (IElement e : newOrder) {
            clazzes[i] = e.getMetaclassId();
            hids[i] = e.getHid();
            lids[i] = e.getLid();
            i++;
        }

        // The dependency name goes to native code as bytes in the platform default charset.
        _reorderDep(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid(), depName.getBytes(), clazzes, hids, lids);
    }

    /**
     * Clone the given element.
     *
     * @param element instance hosted by the source project of the copy.
     * @return the copy instance.
     * @throws InvalidModelManipulationException if the element cannot be cloned.
     */
    public static IElement clone(IElement element) throws InvalidModelManipulationException {
        return _clone(element.getSessionId(), element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Copy the given list of elements to the target element.<br>
     * The input elements are not destroyed.
     * @param elements the elements to copy.
     * @param target the container in which the elements must be copied.
     * @return the copies of given elements.
     * @throws InvalidModelManipulationException if the copy was not fully successful.
     */
    public static List<IElement> copyTo(Collection<? extends IElement> elements, IElement target) throws InvalidModelManipulationException {
        int[] clazzes = new int[elements.size()];
        long[] hids = new long[elements.size()];
        long[] lids = new long[elements.size()];
        int i = 0;
        // -1 means no session seen yet. The first element fixes the source session and every later
        // one must match it. An empty collection passes -1 to _copyTo.
        int session = -1;
        for (IElement e : elements) {
            if (session == -1) {
                session = e.getSessionId();
            } else if (session != e.getSessionId()) {
                // i is the iteration position of the first element whose project differs.
                throw new IllegalArgumentException("Element at index " + i + " is not in the same project as other elements");
            }
            clazzes[i] = e.getMetaclassId();
            hids[i] = e.getHid();
            lids[i] = e.getLid();
            i++;
        }
        // Sources and target may be in different sessions. For 3 elements, ret[0..2] are their
        // copies and ret[3..] holds source/copy pairs, so ret.length - 3 must be even.
        IElement[] ret = _copyTo(session, clazzes, hids, lids, target.getSessionId(), target.getMetaclassId(), target.getHid(), target.getLid());
        // The copies of the given elements come first, followed by source/copy pairs
        IElement[] pairs = Arrays.copyOfRange(ret, elements.size(), ret.length);
        try {
            // Rich notes are copied before diagrams. An IOException here stops the diagram copy,
            // but the model copies already exist.
            new RichNotesCopier().copyPairs(pairs);
        } catch (IOException e) {
            throw new InvalidModelManipulationException(e.getLocalizedMessage(), e);
        }
        new DiagramsCopier().copyPairs(pairs);
        // Only the copies are returned, in the iteration order of elements.
        return Arrays.asList(Arrays.copyOf(ret, elements.size()));
    }

    /**
     * Move the given list of elements to the target element.<br>
     * @param elements the elements to move.
     * @param target the container in which the elements must be move.
     * @throws IllegalArgumentException if elements to move are not in the same project.
     * @throws InvalidModelManipulationException if the move operation is not feasable.
     */
    public static void moveTo(Collection<? extends IElement> elements, IElement target) throws IllegalArgumentException, InvalidModelManipulationException {
        int[] clazzes = new int[elements.size()];
        long[] hids = new long[elements.size()];
        long[] lids = new long[elements.size()];
        int i = 0;
        // The session comes from the target, so unlike copyTo, every element must already be in
        // the target's project.
        int session = target.getSessionId();
        for (IElement e : elements) {
            if (session != e.getSessionId()) {
                throw new IllegalArgumentException("Elements must be moved in the same project");
            }
            clazzes[i] = e.getMetaclassId();
            hids[i] = e.getHid();
            lids[i] = e.getLid();
            i++;
        }
        _moveTo(session, clazzes, hids, lids, target.getMetaclassId(), target.getHid(), target.getLid());
    }


    private static native IElement _clone(int session, int metaclass, long hid, long lid);

    private static native IElement[] _copyTo(int fromSession, int clazzes[], long hids[], long lids[], int toSession, int toClass, long toHid, long toLid);

    private static native void _reorderDep(int session, int clazz, long hid, long lid, byte[] depName, int[] clazzes, long[] hids, long[] lids);

    private static native void _moveTo(int sessionId, int[] clazzes, long[] hids, long[] lids, int target_clazz, long target_hid, long target_lid);

}
