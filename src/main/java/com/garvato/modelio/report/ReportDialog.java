/*
 * Displays a Report in a dialog: a one-column table lists each entry's message with an icon chosen
 * by its type, and a read-only text area below it shows the description of the chosen row. Callers
 * normally go through showReport, which builds the dialog on the active shell, hands it the report
 * with setModel and opens it. setModel must come before open, because createContentArea fills the
 * table from the report right away. Choosing a row also asks Modelio's navigation service to
 * navigate to the entry's model element, but only when that element is non-null and still valid.
 */
package com.garvato.modelio.report;

import com.garvato.modelio.excel.impl.ExcelExchangeModule;
import com.garvato.modelio.utils.DialogManager;
import com.garvato.modelio.utils.ImageManager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.platform.ui.UIColor;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReportDialog extends ModelioDialog {
    private Text descriptionText;
    private Report report;
    private Table table;

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // Only an OK button is added, so the dialog offers no separate cancel action.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    @Override
    public Control createContentArea(Composite parent) {
        // FULL_SELECTION highlights the whole row and MULTI lets several rows be selected at once;
        // the handlers below act on the single row of each event.
        table = new Table(parent, SWT.BORDER
                | SWT.FULL_SELECTION
                | SWT.MULTI);
        GridData data = new GridData(GridData.FILL, GridData.FILL, true, true);
        table.setLayoutData(data);
        table.setLinesVisible(true);

        TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText("Message");

        // Fires for selection changes made by mouse or keyboard; e.item is the row that became
        // selected.
        table.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                Object tableData = e.item.getData();
                if (tableData instanceof ReportEntry) {
                    ReportEntry entry = (ReportEntry) tableData;
                    descriptionText.setText(entry.getDescription());
                    MObject element = entry.getElement();
                    // Elements that the model no longer reports as valid are skipped, so only the
                    // description is updated for them.
                    if (element != null && element.isValid()) {
                        ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
                                .getNavigationService().fireNavigate(element);
                    }

                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

            }

        });

        // Repeats the selection handling on mouse release, so clicking a row that is already
        // selected, which raises no new selection event, still refreshes the description and
        // navigates again.
        table.addMouseListener(new MouseListener() {



            @Override
            public void mouseUp(MouseEvent e) {
                // getItem returns null when the click lands outside every row, for example below
                // the last entry.
                TableItem tableItem = table.getItem(new Point(e.x, e.y));
                if (tableItem != null) {
                    Object tableData = tableItem.getData();
                    if (tableData instanceof ReportEntry) {
                        ReportEntry entry = (ReportEntry) tableData;
                        descriptionText.setText(entry.getDescription());
                        MObject element = entry.getElement();
                        if (element != null && element.isValid()) {
                            ExcelExchangeModule.getInstance().getModuleContext().getModelioServices()
                                    .getNavigationService().fireNavigate(element);
                        }
                    }
                }
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
            }

            @Override
            public void mouseDown(MouseEvent e) {
            }
        });

        // Created after the table, so the layout places it after the table.
        descriptionText = new Text(parent, SWT.MULTI | SWT.BORDER | SWT.READ_ONLY);
        GridData data_description = new GridData(GridData.FILL, GridData.FILL, true, false);
        // The description keeps a fixed 50-pixel height hint and grabs no extra vertical space,
        // while the table grabs all the remaining space.
        data_description.heightHint = 50;
        descriptionText.setLayoutData(data_description);
        descriptionText.setBackground(UIColor.TEXT_READONLY_BG);

        // Fill now the table
        updateViewFromModel();
        // Clearing the selection leaves no row highlighted at first, so the description stays
        // empty until the user picks an entry.
        table.deselectAll();
        return parent;
    }

    @Override
    public void init() {
        Shell shell = getShell();

        // Passing null removes the logo from the title area.
        setLogoImage(null);

        // Configure the page
        shell.setText(ReportMessages.getString("ReportDialog.ShellTitle"));
        setTitle(ReportMessages.getString("ReportDialog.Title"));
        setMessage(ReportMessages.getString("ReportDialog.Message"));
    }

    public boolean isDisposed() {
        final Shell s = getShell();
        // The shell is null before the dialog is created and disposed after it closes; both count
        // as disposed.
        return s == null || s.isDisposed();
    }

    public void setModel(Report report) {
        this.report = report;
    }

    /**
     * Display the dialog
     */
    public static void showReport(Report report) {
        Shell shell = DialogManager.getActiveShell();
        // With no active shell, nothing is shown and the report is not displayed.
        if (shell != null) {
            ReportDialog dialog = new ReportDialog(shell);
            dialog.setModel(report);
            dialog.open();
        }
    }

    /**
     * Constructs a ReportDialog with the specified parent.
     */
    protected ReportDialog(Shell parentShell) {
        super(parentShell);
    }

    /**
     * Does nothing until createContentArea has built the table; it needs a non-null report from
     * setModel.
     */
    private void updateViewFromModel() {
        if (table != null) {
            // Removes existing rows first, so a second call rebuilds the list without duplicating
            // it.
            table.removeAll();
            for (ReportEntry entry : report.getEntries()) {
                TableItem item = new TableItem(table, SWT.NONE);
                // Column 0 is the table's only column.
                item.setText(0, entry.getMessage());
                item.setData(entry);
                // ADD, MOVE, MODIFICATION and REMOVE use the module's own icons; ERROR, INFO and
                // WARNING use the inherited Dialog image keys, which ImageManager preloads from
                // JFace.
                switch (entry.getType()) {
                case ADD:
                    item.setImage(ImageManager.getInstance().getIcon(ImageManager.ADD));
                    break;
                case ERROR:
                    item.setImage(ImageManager.getInstance().getIcon(DLG_IMG_MESSAGE_ERROR));
                    break;
                case INFO:
                    item.setImage(ImageManager.getInstance().getIcon(DLG_IMG_MESSAGE_INFO));
                    break;
                case MOVE:
                    item.setImage(ImageManager.getInstance().getIcon(ImageManager.MOVE));
                    break;
                case MODIFICATION:
                    item.setImage(ImageManager.getInstance().getIcon(ImageManager.MODIFICATION));
                    break;
                case REMOVE:
                    item.setImage(ImageManager.getInstance().getIcon(ImageManager.REMOVE));
                    break;
                case WARNING:
                    item.setImage(ImageManager.getInstance().getIcon(DLG_IMG_MESSAGE_WARNING));
                    break;
                // Any other type leaves the row without an icon.
                default:
                    break;
                }
            }
            // Sizes the single column to fit its widest message.
            table.getColumn(0).pack();
        }
    }
}
