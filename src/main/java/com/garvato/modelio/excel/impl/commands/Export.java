/*
 * Command that exports the first selected model element to a .xlsx file chosen by the user. The
 * template is looked up from the element itself and initialised without a report, and Exporter
 * writes the file. The file is then opened with the system's default handler, and only that
 * opening step is guarded by an error dialog.
 */
package com.garvato.modelio.excel.impl.commands;

import com.garvato.modelio.excel.impl.Exporter;
import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.excel.tables.TableTemplateManager;
import com.garvato.modelio.utils.BareBonesBrowserLaunch;
import com.garvato.modelio.utils.DialogManager;
import com.garvato.modelio.utils.I18nMessageService;

import java.io.File;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class Export extends DefaultModuleCommandHandler {
    /**
     * Only the first selected element is exported; an empty selection, a cancelled dialog or a
     * missing template ends silently.
     */
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        File file = null;
        
        if(selectedElements.size() != 0){
            MObject firstElement = selectedElements.get(0);
                            
            // The element's name becomes the default file name offered in the save dialog.
            file = getFilename(((ModelElement)firstElement).getName());
            if(file != null){
                ITableTemplate table = TableTemplateManager.getTable(firstElement);
                if(table != null){
                    // Export passes a null report, unlike import.
                    table.init(firstElement,null);
                    Exporter exporter = new Exporter((ModelElement)firstElement,file,table);
                    exporter.export();
                    try {
                        // A failure to open the written file is reported but does not undo the
                        // export.
                        BareBonesBrowserLaunch.openURL(file.toString());
                    } catch (Exception exception) {
                        DialogManager.openError(I18nMessageService.getString("Info.Error"), I18nMessageService.getString("Error.ExplorerNotOpened",file.getAbsolutePath()));
                    }
                }
            }
        }
            
    }
    
    /**
     * Shows a save dialog limited to *.xlsx and returns null when the user cancels.
     */
    private File getFilename(String defaultName) {
        final FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.SAVE);
        String[] extensions = { "*.xlsx" };
        dialog.setFilterExtensions(extensions);
        String[] filternames = { I18nMessageService.getString("Info.ExcelExtensions") };
        dialog.setFilterNames(filternames);
        
        //Setting default name
        dialog.setFileName(defaultName);
        
        // Makes the dialog ask for confirmation before an existing file is replaced.
        dialog.setOverwrite(true);
        // Ask for the full path of the file to save
        String filename = dialog.open();
        if (filename == null || filename.isEmpty()) {
            return null;
        }
        return new File(filename);
    }

}
