package com.garvato.modelio.updm.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.fields.TextField;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * Multi-line text field that writes to the model only when focus is lost, not on each keystroke.
 */
public class UPDMTextField extends TextField {

	private static final String EMPTY_STRING = "";
	private Text updmText;

	/**
	 * Standard constructor
	 * 
	 * @param toolkit The toolkit used to create SWT controls.
	 * @param parent The parent composite for all created controls
	 * @param model The models shown by the field
	 * @param height number of line wanted for this text field
	 */
	public UPDMTextField(FormToolkit toolkit, Composite parent, IFormFieldData model, int height) {
		super(toolkit, parent, model, height);
	}

	
	@Override
	public void refresh() {
		
		Object value = getModel().getValue();
		// A null model value is shown as empty text.
		updmText.setText( (value != null ) ? value.toString() : UPDMTextField.EMPTY_STRING );
	}

	@Override
	public Control createControl(FormToolkit toolkit, Composite parent) {

		updmText = toolkit.createText(parent, UPDMTextField.EMPTY_STRING, SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);

		updmText.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {

				
			}

			// Ctrl+A selects the whole text
			@Override
			public void keyPressed(KeyEvent e) {

				if (( e.keyCode == 97 ) && (e.stateMask == SWT.CTRL)) {
					updmText.selectAll();
				}
				
			}
			
		});
		
		this.getLabel().setText(this.getModel().getName());

		Object value = this.getModel().getValue();
		updmText.setText((value != null ) ? value.toString() : UPDMTextField.EMPTY_STRING);

		updmText.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {

				// Every focus loss writes the text back, even when it has not changed.
				getModel().setValue(updmText.getText());
			}
		});

		return updmText;
	}

}
