/*
 * Serializes a ModelChangeKeeper as line-oriented text. It writes the move count followed by each
 * move's three references, then the count of deletion parents followed by each parent and its
 * child set, then the associated file recorder. Each MRef takes two lines, class then uuid.
 * Collections are prefixed by their size, while file maps are written as '+'-led records closed by
 * a "---" line.
 */
package com.garvato.modelio.cms.engine.recorder;

import java.io.File;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class Saver {
    private Saver() {
        // hidden
    }

    /**
     * Each count is printed before its entries, so a reader knows how many records follow.
     */
    public static void write(final ModelChangeKeeper keeper, final PrintWriter out) {
        out.println(keeper.moveMap.size());
        for (final ElementMoveRef m : keeper.moveMap.values()) {
            Saver.write(m, out);
        }

        out.println(keeper.deletions.size());
        for (final Map.Entry<MRef, Set<MRef>> entry : keeper.deletions.entrySet()) {
            Saver.write(entry.getKey(), out);
            Saver.write(entry.getValue(), out);
        }

        Saver.writeFilesRecorder(keeper.getFilesRecorder(), out);
    }

    private static void write(final Collection<MRef> set, final PrintWriter out) {
        out.println(set.size());

        for (final MRef ref : set) {
            Saver.write(ref, out);
        }
    }

    /**
     * Two lines per reference: the mc field, then the uuid.
     */
    private static void write(final MRef ref, final PrintWriter out) {
        out.println(ref.mc);
        out.println(ref.uuid);
    }

    private static void write(final MObject element, final PrintWriter out) {
        if (element == null) {
            out.println("null");
        } else {
            out.println(element.getMClass().getName());
            out.println(element.getUuid());
        }
    }

    /**
     * Six lines per move: moved, old parent, new parent, each as a two-line reference.
     */
    private static void write(final ElementMoveRef move, final PrintWriter out) {
        Saver.write(move.getMoved(), out);
        Saver.write(move.getOldParent(), out);
        Saver.write(move.getNewParent(), out);
    }

    /**
     * Order is fixed: file deletions, recorded files, then file moves.
     */
    public static void writeFilesRecorder(final AssociatedFileChangeRecorder recorder, final PrintWriter out) {
        Saver.write(recorder.recordedFileDeletion, out);
        Saver.write(recorder.recordedFiles, out);
        Saver.writeMoves(recorder.recordedFileMoves, out);
    }

    /**
     * Each entry takes six lines: '+', the two reference lines, the key, the original file and the
     * new file.
     */
    private static void writeMoves(AssocFileMap<AssociatedFileMove> map, final PrintWriter out) {
        map.dump(new AssocFileMap.Handler<AssociatedFileMove>() {

            @Override
            public void handle(MRef ref, String key, AssociatedFileMove value) {
                out.println('+');
                write(ref, out);
                out.println(key);
                out.println(value.getOriginalFile());
                out.println(value.getNewFile());
            }
        });
        out.println("---");

    }

    /**
     * Each entry takes five lines: '+', the two reference lines, the key and the file path.
     */
    private static void write(AssocFileMap<File> map, final PrintWriter out) {
        map.dump(new AssocFileMap.Handler<File>() {

            @Override
            public void handle(MRef ref, String key, File file) {
                out.println('+');
                write(ref, out);
                out.println(key);
                out.println(file.toString());
            }
        });
        out.println("---");
    }
}
