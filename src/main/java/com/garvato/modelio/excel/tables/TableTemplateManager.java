/*
 * Maps a model element or a template name to a new table template instance. It can also offer a
 * set of all five templates to the user through a modal selection dialog. The element lookup tests
 * the element's type in a fixed order, and the name lookup switches on the template's string key.
 * The dialog path wraps the set in a SelectTemplateModel and opens the dialog on the active
 * workbench shell. It reads the chosen template back from the model only when the dialog closes
 * with OK.
 */
package com.garvato.modelio.excel.tables;

import com.garvato.modelio.excel.ui.SelectTemplateDialog;
import com.garvato.modelio.excel.ui.SelectTemplateModel;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.metamodel.analyst.AnalystContainer;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TableTemplateManager {

    /**
     * Get the table for the given element.
     * @return the matching table, or null if the element has none
     */
    public static ITableTemplate getTable(MObject element) {
        ITableTemplate table = null;
        // The checks run in order and the first matching type wins; an element of none of the four
        // types gives null.
        if (element instanceof Package) {
            table = new UseCaseTable();
        } else if (element instanceof AnalystContainer) {
            table = new AnalystTable();
        }else if (element instanceof Folder) {
            table = new ArchiMateTable();
        }else if (element instanceof MatrixDefinition) {
            table = new NomenclatureArchiMateTable();
        }
        return table;
    }

    public static ITableTemplate getTable(String template) {
        ITableTemplate table = null;
        // Switching on a null string throws NullPointerException, and an unknown name falls to the
        // empty default and returns null. ActorTable is reachable only by name, never from an
        // element.
        switch (template) {
        case "AnalystTable":
            table = new AnalystTable();
            break;
        case UseCaseTable.TABLENAME:
            table = new UseCaseTable();
            break;
        case "ArchiMateTable":
            table = new ArchiMateTable();
            break;
        case "NomenclatureArchiMateTable":
            table = new NomenclatureArchiMateTable();
            break;
        case "ActorTable":
            table = new ActorTable();
            break;
        default:
        }
        return table;
    }

    private static ITableTemplate selectTemplate(Set<ITableTemplate> tables) {
        SelectTemplateModel model = new SelectTemplateModel(tables);
        SelectTemplateDialog dialog = new SelectTemplateDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), model);
        // Cancelling or closing the window returns null, even if an entry was selected in the
        // list.
        if (dialog.open() == Window.OK) {
            return model.getTemplate();
        }
        return null;
    }

    private static Set<ITableTemplate> getTemplates() {
        // Each call builds new template instances; the HashSet order does not matter because the
        // dialog sorts entries by class name.
        Set<ITableTemplate> list = new HashSet<ITableTemplate>();
        list.add(new AnalystTable());
        list.add(new UseCaseTable());
        list.add(new ArchiMateTable());
        list.add(new NomenclatureArchiMateTable());
        list.add(new ActorTable());
        return list;
    }
}
