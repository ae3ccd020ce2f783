/*
 * Property-page field for a date-time property, made of a read-only text box, a clear button and a
 * calendar button in one row. The text shows the model value, and any change to it writes straight
 * back to the model through a modify listener. Changes can therefore only come from the clear
 * button or from AdvancedCalendarDialog, which writes into this same Text on OK. Button icons are
 * loaded from the module's resource directory and released when their buttons are disposed.
 */
package com.garvato.modelio.updm.ui;

import com.garvato.modelio.updm.impl.UPDMModule;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.fields.AbstractField;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * This fields model a ISO8601Date field.
 */
public class ISO8601DateTimeField extends AbstractField {

	private static final String EMPTY_STRING = "";

	private Text iso8601date;
	private Button dateButton;
	private Button clearButton;
	
	
	/**
	 * Standard constructor
	 * 
	 * @param toolkit
	 *            The toolkit used to create the SWT controls (it factorizes colors and style).
	 * @param parent
	 *            The parent composite for all created controls
	 * @param model
	 *            The model showed by the field
	 */
	public ISO8601DateTimeField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
		super(toolkit, parent, model);
	}
	
	@Override
	public Control createControl(FormToolkit toolkit, final Composite parent) {

		// This requires UPDMModule's static instance to be set, because the icon paths are built
		// from the module's resources path.
		final String resourcesPath = UPDMModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath().toString();
		
		/*
		 * ISO8601Date field is composed by :
		 * - A TextBox containing the text
		 * - A close Button to clear the date
		 * - A Calendar Button
		 */

		final Composite c = new Composite(parent, SWT.NONE);

		// There are three columns, one each for the text, the clear button and the calendar
		// button, in that order.
		final GridLayout l = new GridLayout(3, false);

		l.marginHeight = 0;
		l.marginWidth = 0;

		c.setLayout(l);
		
		/* TEXT */
		iso8601date = toolkit.createText(c, EMPTY_STRING, SWT.NONE);
		// Typing is blocked, so the value can change only through the buttons, and every change
		// still goes through the modify listener.
		iso8601date.setEditable(false);
		iso8601date.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		toolkit.adapt(iso8601date, false, false);
		
		/* CLEAR BUTTON */
		clearButton = new Button(c, SWT.PUSH);
		// SWT images hold native resources that the garbage collector does not free, so the
		// dispose listener below releases each one together with its button.
		final Image clearImage = new Image(parent.getDisplay(), resourcesPath + "/res/icon/gui/remove_16.png" );
		clearButton.setImage(clearImage);
		clearButton.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				clearImage.dispose();
			}
		});
		toolkit.adapt(clearButton, false, false);
		clearButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				/* Clear value */
				iso8601date.setText("");
			}
		});
		
		
		/* CALENDAR BUTTON */
		dateButton = new Button(c, SWT.PUSH);
		final Image dateImage = new Image(parent.getDisplay(), resourcesPath + "/res/icon/gui/calendar_16.png" );
		dateButton.setImage(dateImage);
		dateButton.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				dateImage.dispose();
			}
		});
		toolkit.adapt(dateButton, false, false);
		this.getLabel().setText(this.getModel().getName());
		
		// The text is filled before the modify listener is attached, so loading the current value
		// does not write it back to the model.
		this.refresh();

		/* Add listeners */
		dateButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				openCalendar(parent.getShell());
			}
		});
		
		iso8601date.addModifyListener(new ModifyListener() {
			
			@Override
			public void modifyText(ModifyEvent e) {
				
				// Every text change is written immediately, and with UPDMPropertyFieldData each
				// write is its own committed transaction.
				getModel().setValue( iso8601date.getText() );				
			}
		});
		
		return c;
	}
	
	void openCalendar(Shell parent) {
		
		// The dialog gets the Text widget itself and sets its text on OK, which triggers the
		// modify listener above.
		AdvancedCalendarDialog acd = new AdvancedCalendarDialog(parent, iso8601date);
		acd.open();
	}
	
	@Override
	public void refresh() {

		// The cast assumes the model returns a String; UPDMPropertyFieldData returns "" rather
		// than null for a missing value.
		iso8601date.setText((String) getModel().getValue());
	}
}
