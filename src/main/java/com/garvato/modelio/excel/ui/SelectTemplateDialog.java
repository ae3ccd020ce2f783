/*
 * Modal dialog that lists table templates by their class simple name, sorted alphabetically, and
 * writes the user's pick into a shared SelectTemplateModel. The list is filled from the model's
 * template set when the content area is built. init then disables OK and registers this dialog as
 * the list's selection listener. Each selection event copies the first selected template into the
 * model and enables OK only while something is selected. The caller reads the choice from the
 * model after OK.
 */
package com.garvato.modelio.excel.ui;

import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.utils.I18nMessageService;

import java.util.HashSet;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.ui.ModelioDialog;

public class SelectTemplateDialog extends ModelioDialog implements Listener {

    protected Object result;
    protected Shell shell;

    private SelectTemplateModel model;
    private Button okButton;
    private Composite composite;
    private ListViewer listViewer;

    public SelectTemplateDialog(Shell parent, SelectTemplateModel model) {
        super(parent);
        // Application-modal and resizable, with a title bar and a close control.
        setShellStyle(SWT.CLOSE | SWT.BORDER | SWT.RESIZE | SWT.TITLE
                | SWT.APPLICATION_MODAL);
        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    public Control createContentArea(Composite parent) {
        composite = new Composite(parent, SWT.NONE);
        // The grid has two columns, but only the list is placed; it fills one cell and grabs all
        // extra space.
        composite.setLayout(new GridLayout(2, false));
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        listViewer = new ListViewer(composite, SWT.BORDER | SWT.V_SCROLL);
        listViewer.setSorter(new Sorter());
        org.eclipse.swt.widgets.List list = listViewer.getList();
        list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        listViewer.setLabelProvider(new ViewerLabelProvider());
        listViewer.setContentProvider(new ContentProvider());
        // The set is handed to ContentProvider, which casts it to HashSet.
        listViewer.setInput(model.getTemplates());

        return composite;
    }
    
    @Override
    public void init() {
        setTitle(I18nMessageService.getString("Ui.SelectTemplateDialog.Title"));
        setMessage(I18nMessageService.getString("Ui.SelectTemplateDialog.Message"));
        // okButton and listViewer must already exist here, so init has to run after the button bar
        // and the content area are created.
        okButton.setEnabled(false);
        addListeners();
    }

    private void addListeners() {
        listViewer.getList().addListener(SWT.Selection, this);
    }

    @Override
    public void handleEvent(Event event) {
        if (event.widget == listViewer.getList()) {
            StructuredSelection selection = (StructuredSelection)listViewer.getSelection();
            Object data = selection.getFirstElement();
            // Clearing the selection leaves the previously chosen template in the model; only the
            // OK button reflects the empty selection.
            if (data instanceof ITableTemplate) {
                model.setTemplate((ITableTemplate) data);
            }
            okButton.setEnabled(!selection.isEmpty());
        }
    }

    @Override
    protected Point getInitialSize() {
        return new Point(450, 200);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The 450 by 200 starting size is also the minimum, so the window cannot be resized
        // smaller.
        newShell.setMinimumSize(getInitialSize());
        newShell.setText(I18nMessageService.getString("Ui.SelectTemplateDialog.Title"));
    }

    private static class Sorter extends ViewerSorter {
        public Sorter() {
            //empty
        }

        @Override
        public int compare(Viewer viewer, Object e1, Object e2) {
            ITableTemplate t1 = (ITableTemplate)e1;
            ITableTemplate t2 = (ITableTemplate)e2;

            // Orders by simple class name, the same text the label shows, e.g. ActorTable before
            // AnalystTable.
            return t1.getClass().getSimpleName().compareTo(t2.getClass().getSimpleName());
        }

    }

    private static class ViewerLabelProvider extends LabelProvider {

        public ViewerLabelProvider() {
            //empty
        }

        @Override
        public Image getImage(Object element) {
            return super.getImage(element);
        }

        @Override
        public String getText(Object element) {
            return ((ITableTemplate)element).getClass().getSimpleName();
        }

    }

    private static class ContentProvider implements IStructuredContentProvider {

        public ContentProvider() {
            //empty
        }
        
        @Override
        public Object[] getElements(Object inputElement) {
            // The input must be a HashSet of templates; the order of the array does not matter
            // because the sorter reorders the list.
            HashSet<ITableTemplate> currentElement = (HashSet<ITableTemplate>)inputElement;
            return currentElement.toArray();
        }

        @Override
        public void dispose() {
            // nothing to do
        }

        @Override
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
            // nothing to do
        }
        
    }

}
