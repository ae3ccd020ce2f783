package com.garvato.modelio.togafarchitect.conf.gui;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.togafarchitect.generator.ui.SWTResourceManager;
import com.garvato.modelio.togafarchitect.i18n.Messages;
import com.garvato.modelio.togafarchitect.impl.MODE;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for choosing one of the TOGAF, SOA or BPM modes; the caller reads the chosen mode through
 * getMode after OK.
 */
public class ModeSelectionGui extends ModelioDialog implements Listener{
	private Button okButton;
	private Button cancel;
	private Button togafRadio;
	private Button soaRadio;
	private Button bpmRadio;
	private MODE mode;
	private boolean canceled;
	@Override
	protected void okPressed() {
		// The mode is read before super.okPressed closes the dialog and its widgets. Radio buttons
		// sharing one parent are mutually exclusive, so at most one branch applies; if none is
		// selected, mode keeps its earlier value, which may be null.
		if(this.togafRadio.getSelection())
			mode=MODE.TOGAF;
		if(this.soaRadio.getSelection())
			mode=MODE.SOA;	
		if(this.bpmRadio.getSelection())
			mode=MODE.BPM;	
		
		super.okPressed();
	}

	/**
	 * canceled controls whether a Cancel button is offered at all; without it the dialog can only
	 * be left through OK or the shell close control.
	 */
	public ModeSelectionGui(Shell parentShell,boolean canceled) {
		super(parentShell);
		setShellStyle(SWT.CLOSE| SWT.MAX | SWT.MODELESS | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL);
		this.canceled=canceled;
	}

	public MODE getMode(){
		return mode;
	}
	@Override
	public void addButtonsInButtonBar(Composite parent) {
		
		// OK is the default button. When canceled is false, cancel stays null, so every later use
		// of it must check the same flag.
		okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		if (canceled)
			cancel = createButton(parent, CANCEL,IDialogConstants.CANCEL_LABEL, false);
		
	}

	/**
	 * Needs okButton to exist, and cancel too when canceled is true; the guard below mirrors the
	 * one in addButtonsInButtonBar.
	 */
	private void addListeners() {

		okButton.addListener(SWT.Selection, this);
		okButton.addListener(SWT.None, this);
		if (canceled)
			cancel.addListener(SWT.KeyDown, this);


	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 */
	@Override
	public Control createContentArea(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		// Two columns: the first holds a radio button or an empty filler label, the second the
		// matching heading or description panel. Each option therefore takes two rows.
		container.setLayout(new GridLayout(2, false));
		
		togafRadio = new Button(container, SWT.RADIO);
		
		Label l = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		l.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		l.setForeground(SWTResourceManager.getColor(255, 255, 255));
		l.setBackground(SWTResourceManager.getColor(139, 0, 0));
		GridData gd_l = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l.heightHint = 21;
		gd_l.widthHint = 421;
		l.setLayoutData(gd_l);
		l.setText(Messages.getString("Ui.ModelSelectionGui.TogafLabel"));
		
		// Filler cell so the description panel lands in the second column under its heading.
		new Label(container, SWT.NONE);
		
		Composite composite_1 = new Composite(container, SWT.NONE);
		composite_1.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_1.setLayout(new GridLayout(2, false));
		GridData gd_composite_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_1.widthHint = 422;
		gd_composite_1.heightHint = 55;
		composite_1.setLayoutData(gd_composite_1);
		
		Label lblNewLabel_1 = new Label(composite_1, SWT.CENTER);
		lblNewLabel_1.setBackground(SWTResourceManager.getColor(211, 211, 211));
		lblNewLabel_1.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		lblNewLabel_1.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/togaf32.png"));
		
		Label lblThisApproachIs = new Label(composite_1, SWT.WRAP);
		lblThisApproachIs.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_lblThisApproachIs = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblThisApproachIs.heightHint = 51;
		gd_lblThisApproachIs.widthHint = 380;
		lblThisApproachIs.setLayoutData(gd_lblThisApproachIs);
		lblThisApproachIs.setText(Messages.getString("Ui.ModelSelectionGui.TogafDescription")); //$NON-NLS-1$
				
		soaRadio = new Button(container, SWT.RADIO);
		
		Label l1 = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		GridData gd_l1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l1.widthHint = 421;
		l1.setLayoutData(gd_l1);
		l1.setText(Messages.getString("Ui.ModelSelectionGui.SoaLabel"));
		l1.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		l1.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		l1.setBackground(SWTResourceManager.getColor(139, 0, 0));
		
		new Label(container, SWT.NONE);
		Composite composite_2 = new Composite(container, SWT.NONE);
		GridData gd_composite_2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_2.widthHint = 423;
		composite_2.setLayoutData(gd_composite_2);
		composite_2.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_2.setLayout(new GridLayout(2, false));
		
		Label lblNewLabel1_1 = new Label(composite_2, SWT.CENTER);
		lblNewLabel1_1.setBackground(SWTResourceManager.getColor(211, 211, 211));
		lblNewLabel1_1.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		lblNewLabel1_1.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/soa32.png"));
		
		Label lblThisApproachIs1 = new Label(composite_2, SWT.WRAP);
		lblThisApproachIs1.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_lblThisApproachIs1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblThisApproachIs1.widthHint = 380;
		gd_lblThisApproachIs1.heightHint = 52;
		lblThisApproachIs1.setLayoutData(gd_lblThisApproachIs1);
		lblThisApproachIs1.setText(Messages.getString("Ui.ModelSelectionGui.SOADescription"));
		
		bpmRadio = new Button(container, SWT.RADIO);
		
		Label l2 = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		GridData gd_l2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_l2.widthHint = 422;
		l2.setLayoutData(gd_l2);
		l2.setText(Messages.getString("Ui.ModelSelectionGui.BPMLabel"));
		l2.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		l2.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		l2.setBackground(SWTResourceManager.getColor(139, 0, 0));		
		
		new Label(container, SWT.NONE);
		
		Composite composite_3 = new Composite(container, SWT.NONE);
		GridData gd_composite_3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_3.widthHint = 421;
		composite_3.setLayoutData(gd_composite_3);
		composite_3.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_3.setLayout(new GridLayout(2, false));
		
		Label lblNewLabel_3 = new Label(composite_3, SWT.CENTER);
		lblNewLabel_3.setBackground(SWTResourceManager.getColor(211, 211, 211));
		lblNewLabel_3.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		lblNewLabel_3.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/bpm32.png"));
		
		Label lblThisApproachIs_3 = new Label(composite_3, SWT.WRAP);
		lblThisApproachIs_3.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_lblThisApproachIs_3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblThisApproachIs_3.widthHint = 377;
		gd_lblThisApproachIs_3.heightHint = 52;
		lblThisApproachIs_3.setLayoutData(gd_lblThisApproachIs_3);
		lblThisApproachIs_3.setText(Messages.getString("Ui.ModelSelectionGui.BPMDescription"));
		
					
		
		// Pre-selects the radio for a mode given through setMode before the content is built. A
		// null mode leaves all three unselected.
		if (mode == MODE.TOGAF)
			togafRadio.setSelection(true);
		else if (mode == MODE.SOA)
			soaRadio.setSelection(true);
		else if (mode == MODE.BPM)
			bpmRadio.setSelection(true);
		return container;
	}    

	/**
	 * Only affects the radio selection if called before createContentArea runs; afterwards it
	 * changes only what getMode returns.
	 */
	public void setMode(MODE mode) {
		this.mode = mode;
		
	}

	@Override
	public void handleEvent(Event event) {

	}

	@Override
	public void init() {
		// The shell is resized first, so the location below is computed from the new size.
		final Shell shell = getShell();
		shell.setSize(470, 400);
		// Centres the 470 x 400 shell on the primary monitor.
		Rectangle screen = shell.getDisplay().getPrimaryMonitor().getBounds();
		int x = screen.x + (screen.width - shell.getSize().x) / 2;
		int y = screen.y + (screen.height - shell.getSize().y) / 2;
		shell.setLocation(x, y);
		shell.setMinimumSize(400, 220);
		shell.setText(Messages.getString("Ui.ModelSelectionGui.Shell")); //$NON-NLS-1$
		setTitle(Messages.getString("Ui.ModelSelectionGui.Title")); //$NON-NLS-1$
		setMessage(Messages.getString("Ui.ModelSelectionGui.Message")); //$NON-NLS-1$
		// Needs okButton already created by addButtonsInButtonBar.
		addListeners();
		
	}
}
