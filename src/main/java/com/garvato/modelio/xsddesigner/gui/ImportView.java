/*
 * Shows a read-only dialog listing the names of imported schemas, with a single button that closes
 * it. open builds the shell from the given names, then runs the SWT event loop. It returns only
 * once the shell is disposed, either by the button or by the window frame. Nothing is returned.
 */
package com.garvato.modelio.xsddesigner.gui;

import com.garvato.modelio.xsddesigner.utils.Messages;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ImportView {

	/**
	 * Created by createContents, so it is null until open has run.
	 */
	protected Shell shell;
	private List s_import;

	/**
	 * Builds the widgets before opening, so each call creates a new shell from the list passed in.
	 */
	public void open(Vector<String> importlist) {
		Display display = Display.getDefault();
		createContents(importlist);
		shell.open();
		shell.layout();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	protected void createContents(Vector<String> importlist) {
		shell = new Shell(Display.getDefault().getActiveShell(), SWT.DIALOG_TRIM);
		shell.setLayout(new FormLayout());
		// The shell is a fixed 500 by 300. The banner uses the top 50 pixels and the bordered
		// composite fills the rest.
		shell.setSize(500, 300);
		shell.setText("Import");

		BannerComposite b_view = new BannerComposite(shell, SWT.NONE, Messages.getString("VIEW_TITRE_IMPORT"), Messages.getString("VIEW_STITRE_IMPORT"));
		FormData fd_banner = new FormData();
		fd_banner.bottom = new FormAttachment(0, 50);
		fd_banner.top = new FormAttachment(0, 0);
		fd_banner.right = new FormAttachment(100, 0);
		fd_banner.left = new FormAttachment(0, 0);
		b_view.setLayoutData(fd_banner);

		Composite mainComposite = new Composite(shell, SWT.BORDER);
		mainComposite.setLayout(new FormLayout());
		FormData fd_composite = new FormData();
		fd_composite.bottom = new FormAttachment(100, 0);
		fd_composite.top = new FormAttachment(0, 50);
		fd_composite.right = new FormAttachment(100, 0);
		fd_composite.left = new FormAttachment(0, 0);
		mainComposite.setLayoutData(fd_composite);

		Button b_ok = new Button(mainComposite, SWT.NONE);
		b_ok.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_button = new FormData();
		fd_button.bottom = new FormAttachment(100, -9);
		fd_button.top = new FormAttachment(100, -37);
		fd_button.right = new FormAttachment(100, -20);
		fd_button.left = new FormAttachment(100, -105);
		b_ok.setLayoutData(fd_button);
		// This button only closes the shell, which ends the loop in open.
		b_ok.setText(Messages.getString("BT_CLOSE"));
		b_ok.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();

			}
		});

		Label xsdImported = new Label(mainComposite, SWT.NONE);
		xsdImported.setBackground(SWTResourceManager.getColor(255, 255, 255));
		xsdImported.setFont(SWTResourceManager.getFont("Arial", 8, SWT.BOLD));
		FormData fd_label = new FormData();
		fd_label.top = new FormAttachment(0, 20);
		fd_label.bottom = new FormAttachment(0, 35);
		// Pinned from 5 to 495 pixels off the left edge rather than to the right edge, so the
		// label stays 490 wide whatever the composite's width.
		fd_label.right = new FormAttachment(0, 495);
		fd_label.left = new FormAttachment(0, 5);
		xsdImported.setLayoutData(fd_label);
		xsdImported.setText(Messages.getString("VIEW_LABEL_IMPORTED"));

		s_import = new List(mainComposite, SWT.BORDER);
		FormData fd_list = new FormData();
		// The list runs from 40 pixels below the top to 64 pixels above the bottom, leaving space
		// for the button.
		fd_list.bottom = new FormAttachment(100, -64);
		fd_list.right = new FormAttachment(100, -5);
		fd_list.top = new FormAttachment(0, 40);
		fd_list.left = new FormAttachment(0, 5);
		s_import.setLayoutData(fd_list);
		// Names are added in the vector's order. An empty vector leaves an empty list, and a
		// duplicate name appears twice.
		for ( String name : importlist ) {
			s_import.add(name);
		}
	}
}
