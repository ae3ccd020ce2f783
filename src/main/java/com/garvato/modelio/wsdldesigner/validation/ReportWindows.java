/*
 * Shows validation results in a fixed-size dialog with a banner across the top, a three-column
 * table of report entries and a button that closes the window. The constructor builds all the
 * widgets, and setReportEntry supplies the entries. Open then fills the table from those entries
 * and blocks in an event loop until the shell is disposed, so entries must be set before open is
 * called. Each row's icon is created when its row is built and is released through a dispose
 * listener on the shell.
 */
package com.garvato.modelio.wsdldesigner.validation;

import com.garvato.modelio.wsdldesigner.gui.view.BannerComposite;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Fenêtre affichant le résultat de la validation
 *  
 */
public class ReportWindows
{
    
    /**
     * Entries shown by open. The list starts empty, so opening without setReportEntry gives an
     * empty table. setReportEntry replaces this reference rather than copying the list.
     */
    private List<ReportEntry> lstValErr = new Vector<ReportEntry>();
    
    /**
     * Static, so every instance shares it: it holds the display passed to the most recently built
     * window, and getShell reads it.
     */
    private static Display display;
    
    private Button cancelButton;
    
    private Table table;
    
    protected Shell shell;
    
    public ReportWindows(Display disp)
    {
        display = disp;
        // DIALOG_TRIM gives a title bar and close box. The shell is fixed at 568 by 484, and the
        // form attachments below use absolute pixel offsets inside that size.
        shell = new Shell(SWT.DIALOG_TRIM);
        shell.setLayout(new FormLayout());
        shell.setSize(568, 484);
        shell.setText("Validation");
        
        String btitre = "Wsdl Validation";
        String bstitre = "Validation of WSDL Model";
        BannerComposite ban = new BannerComposite(shell, SWT.NONE, btitre, bstitre);
        FormData fd_ban = new FormData();
        // The banner takes the top 50 pixels across the full width.
        fd_ban.bottom = new FormAttachment(0, 50);
        fd_ban.top = new FormAttachment(0, 0);
        fd_ban.right = new FormAttachment(100, 0);
        fd_ban.left = new FormAttachment(0, 0);
        ban.setLayoutData(fd_ban);
        
        table = new Table(shell, SWT.BORDER);
        FormData fd_table = new FormData();
        // The table runs from y=55 to y=410, just under the banner, and its right edge is tied to
        // the banner's right edge.
        fd_table.bottom = new FormAttachment(0, 410);
        fd_table.right = new FormAttachment(ban, 0, SWT.RIGHT);
        fd_table.top = new FormAttachment(0, 55);
        fd_table.left = new FormAttachment(0, -1);
        table.setLayoutData(fd_table);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        
        // Column 0 holds only the severity icon and has no header text. Columns 1 and 2 receive
        // each row's element name and message.
        TableColumn iconColumn = new TableColumn(table, SWT.NONE);
        iconColumn.setWidth(32);
        
        TableColumn elementColumn = new TableColumn(table, SWT.NONE);
        elementColumn.setWidth(145);
        elementColumn.setText("Element");
        
        TableColumn descriptionColumn = new TableColumn(table, SWT.NONE);
        descriptionColumn.setWidth(378);
        descriptionColumn.setText("Description");
        
        cancelButton = new Button(shell, SWT.NONE);
        // Closing the shell ends the loop in open, because that loop runs until the shell is
        // disposed.
        cancelButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                shell.close();
            }
        });
        FormData fd_cancelButton = new FormData();
        // The button box spans y=420 to 445 and x=448 to 525, below the table's bottom edge at
        // 410.
        fd_cancelButton.top = new FormAttachment(0, 420);
        fd_cancelButton.bottom = new FormAttachment(0, 445);
        fd_cancelButton.left = new FormAttachment(0, 448);
        fd_cancelButton.right = new FormAttachment(0, 525);
        cancelButton.setLayoutData(fd_cancelButton);
        String nom = "Cancel";
        cancelButton.setText(nom);
    }
    
    /**
     * Ouvre la fenêtre
     */
    public void open()
    {
        
        // Rows are built before the shell is shown, from whatever list getReportEntry returns at
        // this moment.
        createTableItemList(table, getReportEntry());
        shell.open();
        shell.layout();
        
        // This is the usual SWT loop: dispatch pending events and sleep when none remain. The call
        // returns only after the window is closed, so callers block here.
        while (!shell.isDisposed())
        {
            if (!display.readAndDispatch())
            {
                display.sleep();
            }
        }
    }
    
    public static Shell getShell()
    {
        // Returns whichever shell of the shared display is active, which is not necessarily this
        // window's shell.
        return display.getActiveShell();
    }
    
    /**
     * Retourne la liste des résultats de la validation
     * 
     * @return lstValErr
     */
    public List<ReportEntry> getReportEntry()
    {
        return lstValErr;
    }
    
    /**
     * Create contents of the window <br>
     * 
     */
    protected void createContents()
    {
        
        shell = new Shell();
        shell.setSize(500, 375);
        shell.setText("SWT Application");
        
    }
    
    /**
     * Contenu d'une ligne
     * 
     * @param tab
     * @param err
     */
    private void createTableItemValidationErreur(Table tab, ReportEntry err)
    {
        
        // Each call appends one row at the end of the table, so rows keep the list's order.
        TableItem item = new TableItem(tab, SWT.BORDER);
        
        ReportEntry.Nature nat = err.getNature();
        String icon = "";
        Image image = null;
        // Only Error and Warning get an icon. Any other nature leaves image null and column 0
        // without a picture.
        if (nat.equals(ReportEntry.Nature.Error))
        {
            icon = ResourcesManager.instance().getImage("validationErreur_err.png");
            // The display is reached through the default display's active shell, so some shell
            // must be active when rows are built.
            image = new Image(Display.getDefault().getActiveShell().getDisplay(), icon);
        }
        else if (nat.equals(ReportEntry.Nature.Warning))
        {
            icon = ResourcesManager.instance().getImage("validationErreur_war.png");
            image = new Image(Display.getDefault().getActiveShell().getDisplay(), icon);
        }
        item.setImage(0, image);
        if (image != null)
        {
            final Image rowImage = image;
            // An Image holds a native resource. Tying its disposal to the shell's dispose event
            // frees every row icon when the window closes.
            shell.addDisposeListener(new DisposeListener()
            {
                public void widgetDisposed(DisposeEvent e)
                {
                    rowImage.dispose();
                }
            });
        }
        item.setText(1, err.getElementName());
        item.setText(2, err.getMessage());
    }
    
    /**
     * @param tab
     * @param lst
     */
    
    public void createTableItemList(Table tab, List<ReportEntry> lst)
    {
        // Iterates in list order; an empty list adds no rows.
        Iterator<ReportEntry> it = lst.iterator();
        while (it.hasNext())
        {
            ReportEntry err = it.next();
            createTableItemValidationErreur(tab, err);
        }
    }
    
    public void setReportEntry(List<ReportEntry> lstValErr)
    {
        this.lstValErr = lstValErr;
    }
}
