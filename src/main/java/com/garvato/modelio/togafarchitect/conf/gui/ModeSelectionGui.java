/*
 * Dialog that lets the user choose one of three modes, TOGAF, SOA or BPM, through radio buttons,
 * each shown with a heading, an icon and a wrapped description. The caller can preset a mode with
 * setMode before the content area is built, so the matching radio starts selected. okPressed
 * copies the selected radio into the same mode field, which getMode then returns. The
 * constructor's flag decides whether a Cancel button is created. init sizes and centres the shell
 * and attaches listeners to the bar buttons, so it needs okButton, and Cancel when the flag is
 * set, to exist already.
 */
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

public class ModeSelectionGui extends ModelioDialog implements Listener{
	private Button okButton;
	private Button cancel;
	private Button togafRadio;
	private Button soaRadio;
	private Button bpmRadio;
	/**
	 * Both the preset read by createContentArea and the result written by okPressed; it stays null
	 * if never set and no radio is chosen.
	 */
	private MODE mode;
	/**
	 * When true, a Cancel button is created and given a listener; when false, the cancel field
	 * stays null.
	 */
	private boolean canceled;
	@Override
	protected void okPressed() {
		// These are independent checks, not else-ifs. Radios in one parent exclude each other, so
		// at most one matches. If none is selected, mode keeps its earlier value.
		if(this.togafRadio.getSelection())
			mode=MODE.TOGAF;
		if(this.soaRadio.getSelection())
			mode=MODE.SOA;	
		if(this.bpmRadio.getSelection())
			mode=MODE.BPM;	
		
		// The mode is stored before the base class handles OK, so it is ready when the caller
		// reads getMode afterwards.
		super.okPressed();
	}

	public ModeSelectionGui(Shell parentShell,boolean canceled) {
		super(parentShell);
		// Gives the dialog close, maximise, border and title trim.
		setShellStyle(SWT.CLOSE| SWT.MAX | SWT.MODELESS | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL);
		this.canceled=canceled;
	}

	public MODE getMode(){
		return mode;
	}
	@Override
	public void addButtonsInButtonBar(Composite parent) {
		
		// true makes OK the default button, so Enter activates it.
		okButton = createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		// Same flag that addListeners checks, keeping the two methods in step about whether cancel
		// exists.
		if (canceled)
			cancel = createButton(parent, CANCEL,IDialogConstants.CANCEL_LABEL, false);
		
	}

	private void addListeners() {

		// Registered events go to this class's handleEvent, which has an empty body.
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
		// Two-column grid: each mode takes a row with the radio in column one and the heading in
		// column two, then a row with an empty label in column one and the description panel in
		// column two, so the panel lines up under its heading.
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		
		togafRadio = new Button(container, SWT.RADIO);
		
		Label togafHeading = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		togafHeading.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		togafHeading.setForeground(SWTResourceManager.getColor(255, 255, 255));
		togafHeading.setBackground(SWTResourceManager.getColor(139, 0, 0));
		GridData gd_togafHeading = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_togafHeading.heightHint = 21;
		gd_togafHeading.widthHint = 421;
		togafHeading.setLayoutData(gd_togafHeading);
		togafHeading.setText(Messages.getString("Ui.ModelSelectionGui.TogafLabel"));
		
		// Spacer that fills column one so the following panel lands in column two.
		new Label(container, SWT.NONE);
		
		// Grey panel holding the icon beside the wrapped description text.
		Composite composite_1 = new Composite(container, SWT.NONE);
		composite_1.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_1.setLayout(new GridLayout(2, false));
		GridData gd_composite_1 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_1.widthHint = 422;
		gd_composite_1.heightHint = 55;
		composite_1.setLayoutData(gd_composite_1);
		
		Label togafIcon = new Label(composite_1, SWT.CENTER);
		togafIcon.setBackground(SWTResourceManager.getColor(211, 211, 211));
		togafIcon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		// Image path is resolved against the classpath through this class.
		togafIcon.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/togaf32.png"));
		
		Label togafDescription = new Label(composite_1, SWT.WRAP);
		togafDescription.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_togafDescription = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_togafDescription.heightHint = 51;
		gd_togafDescription.widthHint = 380;
		togafDescription.setLayoutData(gd_togafDescription);
		togafDescription.setText(Messages.getString("Ui.ModelSelectionGui.TogafDescription")); //$NON-NLS-1$
				
		soaRadio = new Button(container, SWT.RADIO);
		
		Label soaHeading = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		GridData gd_soaHeading = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_soaHeading.widthHint = 421;
		soaHeading.setLayoutData(gd_soaHeading);
		soaHeading.setText(Messages.getString("Ui.ModelSelectionGui.SoaLabel"));
		// SOA and BPM headings use a system widget colour for their text, while the TOGAF heading
		// uses white; all three share the dark red background.
		soaHeading.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		soaHeading.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		soaHeading.setBackground(SWTResourceManager.getColor(139, 0, 0));
		
		new Label(container, SWT.NONE);
		Composite composite_2 = new Composite(container, SWT.NONE);
		GridData gd_composite_2 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_2.widthHint = 423;
		composite_2.setLayoutData(gd_composite_2);
		composite_2.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_2.setLayout(new GridLayout(2, false));
		
		Label soaIcon = new Label(composite_2, SWT.CENTER);
		soaIcon.setBackground(SWTResourceManager.getColor(211, 211, 211));
		soaIcon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		soaIcon.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/soa32.png"));
		
		Label soaDescription = new Label(composite_2, SWT.WRAP);
		soaDescription.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_soaDescription = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_soaDescription.widthHint = 380;
		gd_soaDescription.heightHint = 52;
		soaDescription.setLayoutData(gd_soaDescription);
		soaDescription.setText(Messages.getString("Ui.ModelSelectionGui.SOADescription"));
		
		bpmRadio = new Button(container, SWT.RADIO);
		
		Label bpmHeading = new Label(container, SWT.CENTER | SWT.BORDER | SWT.HORIZONTAL);
		GridData gd_bpmHeading = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_bpmHeading.widthHint = 422;
		bpmHeading.setLayoutData(gd_bpmHeading);
		bpmHeading.setText(Messages.getString("Ui.ModelSelectionGui.BPMLabel"));
		bpmHeading.setForeground(SWTResourceManager.getColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
		bpmHeading.setFont(SWTResourceManager.getFont("Calibri", 11, SWT.BOLD));
		bpmHeading.setBackground(SWTResourceManager.getColor(139, 0, 0));		
		
		new Label(container, SWT.NONE);
		
		Composite composite_3 = new Composite(container, SWT.NONE);
		GridData gd_composite_3 = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_composite_3.widthHint = 421;
		composite_3.setLayoutData(gd_composite_3);
		composite_3.setBackground(SWTResourceManager.getColor(211, 211, 211));
		composite_3.setLayout(new GridLayout(2, false));
		
		Label bpmIcon = new Label(composite_3, SWT.CENTER);
		bpmIcon.setBackground(SWTResourceManager.getColor(211, 211, 211));
		bpmIcon.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		bpmIcon.setImage(SWTResourceManager.getImage(ModeSelectionGui.class, "/com/garvato/modelio/togafarchitect/conf/gui/bpm32.png"));
		
		Label bpmDescription = new Label(composite_3, SWT.WRAP);
		bpmDescription.setBackground(SWTResourceManager.getColor(211, 211, 211));
		GridData gd_bpmDescription = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_bpmDescription.widthHint = 377;
		gd_bpmDescription.heightHint = 52;
		bpmDescription.setLayoutData(gd_bpmDescription);
		bpmDescription.setText(Messages.getString("Ui.ModelSelectionGui.BPMDescription"));
		
					
		
		// Preselects the radio matching a mode set before the content was built. With mode null,
		// no radio starts selected.
		if (mode == MODE.TOGAF)
			togafRadio.setSelection(true);
		else if (mode == MODE.SOA)
			soaRadio.setSelection(true);
		else if (mode == MODE.BPM)
			bpmRadio.setSelection(true);
		return container;
	}    

	/**
	 * Only affects the initial radio if called before createContentArea runs; afterwards it just
	 * changes what getMode returns until OK overwrites it.
	 */
	public void setMode(MODE mode) {
		this.mode = mode;
		
	}

	@Override
	public void handleEvent(Event event) {

	}

	@Override
	public void init() {
		final Shell shell = getShell();
		// Sets the shell size before centring, because the position below is computed from
		// getSize.
		shell.setSize(470, 400);
		// Centres the 470 x 400 shell on the primary monitor.
		Rectangle screen = shell.getDisplay().getPrimaryMonitor().getBounds();
		// Example: a 1920 x 1080 monitor at origin 0,0 gives x = (1920 - 470) / 2 = 725 and y =
		// (1080 - 400) / 2 = 340.
		int x = screen.x + (screen.width - shell.getSize().x) / 2;
		int y = screen.y + (screen.height - shell.getSize().y) / 2;
		shell.setLocation(x, y);
		// The user may shrink the dialog down to 400 x 220 but no further.
		shell.setMinimumSize(400, 220);
		shell.setText(Messages.getString("Ui.ModelSelectionGui.Shell")); //$NON-NLS-1$
		setTitle(Messages.getString("Ui.ModelSelectionGui.Title")); //$NON-NLS-1$
		setMessage(Messages.getString("Ui.ModelSelectionGui.Message")); //$NON-NLS-1$
		// Must run after the button bar exists, since addListeners uses okButton, and cancel when
		// the flag is true, without null checks.
		addListeners();
		
	}
}
