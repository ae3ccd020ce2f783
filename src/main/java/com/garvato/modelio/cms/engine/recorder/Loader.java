package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.ModelChangesLoadingFailedException;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.InputMismatchException;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.log.Log;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Loads recorded model changes from a file into a ModelChangeKeeper.
 */
class Loader {
    /**
     * References to these classes are read but dropped as null.
     */
    private static final Collection<String> OBSOLETE_CLASSES = Arrays.asList("DiagramContainer");

    private IModel imodel;

    public Loader(IModel imodel) {
        this.imodel = imodel;
    }

    /**
     * With the line-end delimiter, one token is one line. Scanner swallows I/O errors, so they are
     * rethrown explicitly here.
     */
    private static String readLine(Scanner scanner) throws IOException {
        final String line = scanner.next();
        if (scanner.ioException() != null)
            throw scanner.ioException();
        return line;
    }

    /**
     * Format: a class name line followed by a uuid line, or a single "null" line. For an obsolete
     * class the uuid is still consumed to keep the stream aligned.
     */
    private static MRef readObRef(Scanner scanner) throws IOException {
        final String className = readLine(scanner);
        if (className.equals("null")) {
            return null;
        }
        if (OBSOLETE_CLASSES.contains(className)) {
            readLine(scanner);
            return null;
        }
        final String uuid = readLine(scanner);
        
        return new MRef(className, uuid);
    }

    private MObject readElement(Scanner scanner) throws IOException {
        MRef ref = readObRef(scanner);
        if(ref == null)
            return null;
        
        return imodel.findByRef(ref) ;
    }

    /**
     * All three references are read before checking moved, so the stream stays aligned even when
     * the move is dropped.
     */
    private ElementMoveRef readMove(Scanner scanner) throws IOException {
        MRef moved = readObRef(scanner);
        MRef oldParent = readObRef(scanner);
        MRef newParent = readObRef(scanner);
        if(moved==null)
            return null;
        return new ElementMoveRef(moved, oldParent, newParent);
    }

    /**
     * The whole line must parse as an int, otherwise InputMismatchException is thrown.
     */
    private static int readInt(Scanner scanner) throws java.util.InputMismatchException, IOException, java.util.NoSuchElementException {
        int ret = scanner.nextInt();
        if (scanner.ioException() != null)
            throw scanner.ioException();
        return ret;
    }

    /**
     * Read the model change state into the keeper.
     * @param keeper the keeper to fill with the read state.
     * @param path the file which contains the state to load - if it is not a regular file, nothing is read.
     * @throws ModelChangesLoadingFailedException when the loading fails.
     */
    public void read(ModelChangeKeeper keeper, java.nio.file.Path path) throws ModelChangesLoadingFailedException {
        LineNumberReader lines = null;
        // Stays -1 when the failure happens before the line reader exists.
        int lineNumber = -1;
        
        // When there is no regular file, the keeper is left unchanged.
        if (! Files.isRegularFile(path)) {
            return;
        }
        
        try (Reader input = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            try (LineNumberReader lineReader = new LineNumberReader(input)) {
                try (Scanner scanner = new Scanner(lineReader)) {
                    lines = lineReader;
                    // Accepts LF and CRLF line ends. A lone CR is not a delimiter.
                    scanner.useDelimiter("\n|\r\n");
                    read(scanner, keeper);
                }
            }
        } catch (final RuntimeException e) {
            if (lines != null)
                lineNumber = lines.getLineNumber();
            throw new ModelChangesLoadingFailedException(e, getContent(path), lineNumber);
        } catch (final IOException e) {
            if (lines != null)
                lineNumber = lines.getLineNumber();
            throw new ModelChangesLoadingFailedException(e, getContent(path), lineNumber);
        }
    }

    /**
     * Load changes into the keeper.
     * @param scanner the file scanner
     * @param keeper ModelChangeKeeper that will receive the changes.
     * @throws InputMismatchException, if the input is not understood.
     * @throws IOException if an I/O error occurred.
     * @throws NoSuchElementException if the input is empty.
     */
    private void read(Scanner scanner, ModelChangeKeeper keeper) throws java.util.InputMismatchException, IOException, java.util.NoSuchElementException {
        // Use the session of the keeper to find models elements.
        this.imodel = keeper.session.getModel();

        // Layout: move count and the moves, then deletion group count, then each group as parent,
        // child count and children. The file change sections may follow.
        final int nbMoves = readInt(scanner);
        for (int i = 0; i < nbMoves; i++) {
            ElementMoveRef move = readMove(scanner);
            if(move!=null)
                keeper.addMove(move);
        }

        final int nbDel = readInt(scanner);
        for (int i = 0; i < nbDel; i++) {
            MRef parent = readObRef(scanner);
            final int childCount = readInt(scanner);
            for (int j = 0; j < childCount; j++) {
        	// The child may be null (a "null" or obsolete class line) and is still handed to the
        	// keeper.
        	MRef deletedChild = readObRef(scanner);
        	keeper.addDeleted(deletedChild, parent);
            }
        }

        // Recorded file changes are optional
        if (scanner.hasNextLine()) {
            // A file ending right after the deletions loads without any file changes.
            readFileChanges(scanner, keeper.getFilesRecorder());
        }
    }

    /**
     * Read the part about recorded file deletions / modif / moves
     * @param scanner the file scanner
     * @param recorder the recorder to fill
     * @throws IOException if an I/O error occurred.
     */
    private void readFileChanges(Scanner scanner, AssociatedFileChangeRecorder recorder) throws IOException {
        // A trailing blank line satisfies hasNextLine but has no token, so nothing is read in that
        // case.
        if (scanner.hasNext()) {
            readAssocFileMap(scanner, recorder.recordedFileDeletion);
            readAssocFileMap(scanner, recorder.recordedFiles);
            readAssociatedFileMoves(scanner, recorder.recordedFileMoves);
        }
    }

    /**
     * Each entry starts with a "+" line, followed by ref, key and path. The first other line ends
     * the section and is consumed. Its order must match the order used to write it.
     */
    private void readAssocFileMap(Scanner scanner, AssocFileMap<File> map) throws IOException {
        String line = readLine(scanner);
        while (line.equals("+")) {
            final MRef ref = readObRef(scanner);
            final String key = readLine(scanner);
            final String value = readLine(scanner);
            
            map.put(ref, key, new File(value));
            
            line = readLine(scanner);
        }
    }

    private void readAssociatedFileMoves(Scanner scanner, AssocFileMap<AssociatedFileMove> map) throws IOException {
        String line = readLine(scanner);
        while (line.equals("+")) {
            final MRef ref = readObRef(scanner);
            final String key = readLine(scanner);
            final String oldFile = readLine(scanner);
            final String newFile = readLine(scanner);
            
            // Entry layout: ref, key, original path, new path.
            map.put(ref, key, new AssociatedFileMove(ref, key, new File(oldFile), new File(newFile)));
            line = readLine(scanner);
        }
    }

    /**
     * Gets the file content.
     *
     * @param path the path of the file to read.
     * @return the file content or an error message if the file can't be read.
     */
    private String getContent(Path path) {
        // Used only for error reports. It never throws and falls back to a localized message.
        try {
            return FileUtils.readWhole(path, StandardCharsets.UTF_8.name());
        } catch (final IOException e) {
            return ProjectSvn.I18N.getMessage("recorder.Loader.IOException", new Object[]{path, FileUtils.getLocalizedMessage(e)});
        } catch (final RuntimeException e) {
            Log.error(e);
            return ProjectSvn.I18N.getMessage("recorder.Loader.RuntimeException", new Object[]{path, e.toString()});
        }
    }
}
