/*
 * Copies the code written in the modifiable zones of the generated C# files back into the CsCode
 * notes of the matching operations. actionPerformed asks CsGenerator for the types generated from
 * each selected element and for the file of each, skips files that do not exist and runs update on
 * the rest. readZones turns a file into a map from element identifier to zone text, and update
 * compares each entry with the note of the operation with that identifier, then writes, replaces
 * or removes the note. All changes share one transaction, and an I/O or note-type failure shows an
 * error and rolls everything back.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.generator.CsGenerator;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes back into the model the code written in the modifiable zones of the generated files:
 * the zone of an operation becomes its CsCode note.
 */
public class Update extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        CsGenerator generator = new CsGenerator(mdac);
        IModelingSession session = mdac.getModelingSession();
        // One transaction for the whole selection, so a failure on a later file also undoes the
        // notes already changed.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Update"));
        try {
            for (IElement element : selectedElements) {
                for (INameSpace type : generator.getGeneratedTypes(element)) {
                    File file = generator.getFile(type);
                    if (file.isFile()) {
                        update(type, file);
                    }
                }
            }
            session.commit(transaction);
            // Dropping the reference after commit keeps finally from rolling back a committed
            // transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // The reference is dropped here too, so finally does not roll back.
            transaction = null;
        } catch (IOException | NoteTypeNotFoundException e) {
            e.printStackTrace(Modelio.err);
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            // Still set only when an exception left the transaction open, unchecked ones included.
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * Puts the zones of the file into the CsCode notes of the operations of the type. A zone
     * whose operation is not (or no more) in the type is left.
     */
    public static void update(INameSpace type, File file) throws IOException, NoteTypeNotFoundException {
        // The whole file is parsed before the type check, so a read error is raised even for a
        // type that is not a classifier.
        Map<String, String> zones = readZones(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        if (!(type instanceof IClassifier)) {
            return;
        }
        for (IFeature feature : ((IClassifier) type).getPart()) {
            if (feature instanceof IOperation && zones.containsKey(feature.getIdentifier())) {
                String code = zones.get(feature.getIdentifier());
                String old = feature.getNoteContent("CsCode");
                // A missing note counts as empty text in the comparisons below.
                old = old == null ? "" : old;
                // the body the generator writes for want of code is no code
                if (old.isEmpty() && code.equals(CsGenerator.DEFAULT_BODY)) {
                    continue;
                }
                // Equal text leaves the note alone, so unchanged zones make no model change.
                if (!code.equals(old)) {
                    // An emptied zone removes the note rather than storing an empty one.
                    if (code.isEmpty()) {
                        feature.removeNote("CsCode");
                    } else {
                        feature.putNoteContent("CsCode", code);
                    }
                }
            }
        }
    }

    /**
     * The text of each modifiable zone by element identifier, without the indentation of its
     * first line.
     */
    public static Map<String, String> readZones(List<String> lines) {
        Map<String, String> ret = new HashMap<>();
        String id = null;
        StringBuilder code = null;
        String indent = null;
        for (String line : lines) {
            // A zone opens only when none is open; its identifier is what follows the last "T/" on
            // the line, trimmed. A begin line inside an open zone falls to the last branch and
            // becomes zone text.
            if (id == null && line.startsWith(CsGenerator.BEGIN_ZONE) && line.contains("T/")) {
                id = line.substring(line.lastIndexOf("T/") + 2).trim();
                code = new StringBuilder();
                indent = null;
            } else if (id != null && line.startsWith(CsGenerator.END_ZONE)) {
                // An end line with another identifier closes the zone without storing it. Example:
                // a zone opened with T/abc and closed with E/xyz adds nothing to the map.
                if (line.endsWith("E/" + id)) {
                    ret.put(id, code.toString());
                }
                id = null;
            } else if (id != null) {
                if (indent == null) {
                    // The leading whitespace of the zone's first line is the indent removed from
                    // each line. Example: a first line with eight spaces sets an eight-space
                    // indent, and a later line with twelve spaces keeps four.
                    indent = line.substring(0, line.length() - line.replaceAll("^\\s+", "").length());
                }
                // Lines are joined with \n and no trailing newline, so a one-line zone is just
                // that line.
                if (code.length() > 0) {
                    code.append('\n');
                }
                // A line with less indent than the first one, such as an empty line, is trimmed on
                // both sides instead.
                code.append(line.startsWith(indent) ? line.substring(indent.length()) : line.trim());
            }
        }
        // A zone still open when the lines run out is not in the map.
        return ret;
    }
}
