/*
 * Shows validation results as a modal tree of errors and warnings and reports whether the user
 * chose to continue. The caller builds the view, hands over the entries with setReportEntry, then
 * calls open(), which fills the tree, runs an SWT event loop until the shell closes and returns
 * return_value. In multi-step mode a Next button appears, and any error entry disables it and
 * forces a false result. The display is kept in a static field, so getShell answers from the
 * display of the most recently built view.
 */
package com.garvato.modelio.utils.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.utils.externalisation.Messages;
import com.garvato.modelio.persistentprofile.validation.ui.ReportEntry;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ReportView {

	/**
	 * Next sets this to true and Cancel/Close sets it to false. Closing by the window frame leaves
	 * the current value: true by default, false once an error has disabled Next.
	 */
	boolean return_value=true;
	/**
	 * Entries shown by open(); replaced, not copied, by setReportEntry.
	 */
	private List<ReportEntry> lstValErr= new Vector<ReportEntry>();
	private static Display display; 
	protected Shell shell;
	
	private Button cancelButton;
	private Button nextButton;
	private Tree tree;
	private Image arrowImage;
	
	public ReportView(final Display disp,boolean single_validation) {
		display = disp;
		// The shell has no parent and is application modal; all child positions below are absolute
		// pixels sized for this 650x484 shell.
		shell = new Shell(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
		shell.setLayout(new FormLayout());
		shell.setSize(650, 484);
		shell.setText("Validation");

		String btitre = Messages.getString("GUI_REPORT_TITLE");
		String bstitre = Messages.getString("GUI_REPORT_SS_TITLE");
		BannerComposite ban = new BannerComposite(shell, SWT.NONE, btitre, bstitre);			
		FormData fd_ban = new FormData();
		fd_ban.bottom = new FormAttachment(0, 50);
		fd_ban.top = new FormAttachment(0, 0);
		fd_ban.right = new FormAttachment(100, 0);
		fd_ban.left = new FormAttachment(0, 0);
		ban.setLayoutData(fd_ban);

			
		tree = new Tree(shell, SWT.BORDER);
		FormData fd_params = new FormData();
		FormData fd_table = new FormData();
		fd_table.bottom = new FormAttachment(0, 410);
		fd_table.right = new FormAttachment(ban, 0, SWT.RIGHT);
		fd_table.top = new FormAttachment(0, 55);
		fd_table.left = new FormAttachment(0, -1);
		tree.setLayoutData(fd_table);
		tree.setLinesVisible(true);
		tree.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseUp(MouseEvent e) {
				TreeItem[] selection = tree.getSelection();
				if (selection.length>0) {
					// Group header rows carry no data, so clicks on them navigate nowhere; element
					// rows and message rows both navigate to their element.
					IModelElement element = (IModelElement)selection[0].getData();
					if (element!=null) {
						Modelio.getInstance().getNavigationService().fireNavigate(element);
					}
				}
			}
			
		});
		cancelButton = new Button(shell, SWT.NONE);
		cancelButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				return_value = false;
				shell.close();
			}			
		});	
		// Single validation offers only a Close button; otherwise Cancel sits at 545-625 with Next
		// 40 pixels to its left at 425-505, both 80x25.
		if (single_validation) {		
			FormData fd_cancelButton = new FormData();
			fd_cancelButton.top = new FormAttachment(0, 420);
			fd_cancelButton.bottom = new FormAttachment(0, 445);
			fd_cancelButton.left = new FormAttachment(0, 545);
			fd_cancelButton.right = new FormAttachment(0, 625);
			cancelButton.setLayoutData(fd_cancelButton);
			cancelButton.setText(Messages.getString("GUI_CLOSE"));

		} else {
			nextButton = new Button(shell, SWT.NONE);
			FormData fd_nextButton = new FormData();
			fd_nextButton.top = new FormAttachment(0, 420);
			fd_nextButton.bottom = new FormAttachment(0, 445);
			fd_nextButton.left = new FormAttachment(0, 425);
			fd_nextButton.right = new FormAttachment(0, 505);
			nextButton.setLayoutData(fd_nextButton);
			nextButton.setText(Messages.getString("GUI_NEXT"));
			nextButton.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseUp(MouseEvent e) {
					return_value = true;
					shell.close();
				}			
			});	
			FormData fd_cancelButton = new FormData();
			fd_cancelButton.top = new FormAttachment(0, 420);
			fd_cancelButton.bottom = new FormAttachment(0, 445);
			fd_cancelButton.left = new FormAttachment(0, 545);
			fd_cancelButton.right = new FormAttachment(0, 625);
			cancelButton.setLayoutData(fd_cancelButton);
			cancelButton.setText(Messages.getString("GUI_CANCEL"));

		}
	}

	public boolean open() {		
		// The tree is filled here rather than in the constructor, so entries set after
		// construction are shown.
		createTableItemList(getReportEntry());
		shell.open();
		shell.layout();

		// wait for user action
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		return return_value;
	}

	public static Shell getShell() {
		return display.getActiveShell();
	}


	/**
	 * @return Returns the lstValErr.
	 */
	public List<ReportEntry> getReportEntry() {
		return lstValErr;
	}

	protected void createContents() {
		shell = new Shell();
		shell.setSize(500, 375);	
	}	

	
	/**
	 * Two passes build the Errors group, then the Warnings group; each header is created on the
	 * first entry of its nature, so an empty group never appears. Within a group, entries are
	 * bucketed by element through a map, giving header > element > message rows: entries (Error A
	 * m1, Warning B m2, Error A m3) give Errors > A > m1, m3 and Warnings > B > m2. Entries of any
	 * other nature are not shown.
	 */
	public void createTableItemList(List<ReportEntry> lst) {
		TreeItem error = null;
		HashMap<IModelElement, TreeItem> error_map = new HashMap<IModelElement, TreeItem>();
		for(ReportEntry entry : lst) {			
			if(entry.getNature().equals(ReportEntry.Nature.Error)){
				if (error == null) {					
					error= new TreeItem(tree,SWT.NONE);
					error.setImage(loadImage("validationErreur_err.png"));
					error.setText(Messages.getString("GUI_ERRORS"));
				}
				// Any error blocks continuing: Next is greyed out and the default result becomes
				// false. In single mode nextButton is null and the result is left as is.
				if (nextButton!=null) {
					nextButton.setEnabled(false);
					return_value = false;
				}
				TreeItem item = error_map.get(entry.getElement());
				if (item == null) {
					item = new TreeItem(error,SWT.NONE);
					item.setData(entry.getElement());
					item.setText(entry.getElement().getName());
					item.setImage(getImage(entry.getElement()));
					error_map.put(entry.getElement(), item);
				}
				createTreeItem(entry, item);
			}
		}
		TreeItem warning = null;
		HashMap<IModelElement, TreeItem> warning_map = new HashMap<IModelElement, TreeItem>();
		for(ReportEntry entry : lst) {		
			if(entry.getNature().equals(ReportEntry.Nature.Warning)){
				if (warning == null) {					
					warning= new TreeItem(tree,SWT.NONE);
					warning.setImage(loadImage("validationErreur_war.png"));
					warning.setText(Messages.getString("GUI_WARNING"));
				}
				TreeItem item = warning_map.get(entry.getElement());
				if (item == null) {
					item = new TreeItem(warning,SWT.NONE);
					item.setData(entry.getElement());
					item.setText(entry.getElement().getName());
					item.setImage(getImage(entry.getElement()));
					warning_map.put(entry.getElement(), item);
				}
				createTreeItem(entry, item);
			}
		}
		// Only the Errors group is expanded; warnings start collapsed.
		if (error!=null) {
			error.setExpanded(true);
		}
	}

	private void createTreeItem(ReportEntry entry, TreeItem item) {
		TreeItem new_item = new TreeItem(item,SWT.NONE);
		new_item.setText(entry.getMessage());
		new_item.setData(entry.getElement());
		// The arrow image is loaded once per view and reused for every message row.
		if (arrowImage == null) {
			arrowImage = loadImage("Fleche16.png");
		}
		new_item.setImage(arrowImage);
	}

	private Image loadImage(String name) {
		// Resolved relative to this class's package. Each loaded image is disposed with the shell,
		// and the stream is closed whether or not decoding succeeds.
		InputStream in = this.getClass().getResourceAsStream(name);
		try {
			final Image image = new Image(null, in);
			shell.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					image.dispose();
				}
			});
			return image;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	/**
	 * @param lstValErr The lstValErr to set.
	 */
	public void setReportEntry(List<ReportEntry> lstValErr) {
		this.lstValErr = lstValErr;
	}
	private Image getImage(IModelElement element) {
		return Modelio.getInstance().getImageService().getStereotypedImage(element , null, false);
	}
}
