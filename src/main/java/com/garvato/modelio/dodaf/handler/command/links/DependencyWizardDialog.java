/*
 * Builds the dialog in which the user picks the client element for a new stereotyped dependency.
 * The title and description come from translated message keys. The picker field is limited to
 * ModelElement instances passing an IClientDependencyFilter, and a hint lists that filter's
 * allowed stereotypes. handleEvent stores the picked element and enables OK only while it is
 * non-null, and callers read getClientME after open, treating null as no choice.
 */
package com.garvato.modelio.dodaf.handler.command.links;

import com.garvato.modelio.dodaf.handler.command.links.filters.IClientDependencyFilter;
import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.ui.TextWrapperForUPDMElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.ui.ModelioDialog;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.UIColor;

public class DependencyWizardDialog extends ModelioDialog implements Listener {
	protected String dependencyInfoStr;
	protected String stereotype;
	protected String title;
	protected String message;
	protected ModelElement supplierME;
	/**
	 * Stays null until the picker field reports an element; getClientME hands it back and
	 * cancelPressed resets it.
	 */
	protected ModelElement clientME = null;
	protected TextWrapperForUPDMElement contextText;
	/**
	 * Read at content creation, for the stereotype list and hint, and on every update, which
	 * reapplies it to the picker.
	 */
	protected IClientDependencyFilter clientcontextfilter;
	protected Button okButton;
	protected Button cancelButton;
	protected Text nameText;
	protected StyledText dependencyInfoText;
	protected StyledText detailsText;
	protected StyledText dependencyDescriptionText;

	protected DependencyWizardDialog(Shell parentShell, ModelElement supplierModelElement, String stereotype, String titleKey, String messageKey, IClientDependencyFilter elementFilter)  {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.MAX);
		this.supplierME = supplierModelElement;

		this.stereotype = stereotype;
		this.title= I18nMessageService.getString(titleKey, "gui");
		this.message = I18nMessageService.getString(messageKey, "gui");
		this.clientcontextfilter = elementFilter;
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID,IDialogConstants.OK_LABEL, false);
		// OK starts disabled; handleEvent enables it once a client element is known, so OK cannot
		// be pressed without a pick.
		okButton.setEnabled(false);
		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	public Control createContentArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		if((this.message != null)&& (!this.message.isEmpty())){
			this.dependencyDescriptionText = new StyledText(composite, SWT.WRAP | SWT.MULTI);
			GridData gd_ddt = new GridData(SWT.FILL, SWT.FILL, true, false);
			this.dependencyDescriptionText.setLayoutData(gd_ddt);
			this.dependencyDescriptionText.setForeground(UIColor.BLACK);
			this.dependencyDescriptionText.setEditable(false);
			this.dependencyDescriptionText.setBackground(composite.getBackground());
			this.dependencyDescriptionText.setText(this.message);
			this.dependencyDescriptionText.setEnabled(false);
		}

		Group g2 = new Group(composite, SWT.NONE);
		g2.setLayout(new GridLayout(2, false));
		g2.setText(I18nMessageService.getString("Ui.DependencyCreationWizard.Client", "gui"));// $NON-NLS-1$
		GridData gd_g2 = new GridData(SWT.FILL, SWT.FILL, true, true);
		g2.setLayoutData(gd_g2);

		detailsText = new StyledText(g2, SWT.WRAP | SWT.MULTI);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		detailsText.setLayoutData(gridData);
		detailsText.setForeground(UIColor.LABEL_TIP_FG);
		detailsText.setEditable(false);
		detailsText.setEnabled(false);
		detailsText.setBackground(g2.getBackground());
		detailsText.setBottomMargin(10);


		// Client element the dependency points to
		Label contextLabel = new Label(g2, SWT.NONE);
		contextLabel.setText(I18nMessageService.getString("Ui.DependencyCreationWizard.DependsOn", "gui"));// $NON-NLS-1$
		contextLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));

		List<String> listStereo = new ArrayList<>();
		for(String stereo : clientcontextfilter.getAllowedStereotypes())
			listStereo.add(stereo);

		contextText = new TextWrapperForUPDMElement(g2,null,false,null, listStereo);
		contextText.getTextField().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,false));

		// Joins the stereotypes with ", " and no trailing separator. {"A","B"} gives "A, B" and
		// selects the Details2 message, while a single {"Node"} gives "Node" and selects the
		// Details message.
		String suggestedStereotypes = "";
		int nbStereo = clientcontextfilter.getAllowedStereotypes().length;
		int count = 0;
		for(String stereo : clientcontextfilter.getAllowedStereotypes()){
			suggestedStereotypes += stereo;
			count++;
			if(count<nbStereo) suggestedStereotypes += ", ";
		}
		if(nbStereo>1) {
			updateDetailsText(I18nMessageService.getString("Ui.DependencyCreationWizard.Details2", suggestedStereotypes));
		}
		else {
			updateDetailsText(I18nMessageService.getString("Ui.DependencyCreationWizard.Details", suggestedStereotypes));
		}
		update();
		return composite;
	}


	/**
	 * Dereferences the buttons and the picker field, so it must run after addButtonsInButtonBar
	 * and createContentArea.
	 */
	public void init() {
		this.setTitle(this.title);
		addListeners();
		update();
	}



	public void handleEvent(Event event) {

		// Only a change in the picker field updates the choice; the element is taken from the
		// field's data, not parsed from its text.
		if(event.widget.equals(this.contextText.getTextField())){
			this.clientME = (ModelElement) this.contextText.getTextField().getData();
			update();
		}

		// Every event routed here, from any of the three listeners, re-evaluates the OK button
		// against the current choice.
		if(this.clientME != null)
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);


	}
	/**
	 * Resets the picker's allowed metaclasses to just ModelElement and reapplies the current
	 * filter, so a filter set through setClientContextFilter takes effect here. The field shows
	 * red until a client is chosen, then black.
	 */
	private void update(){
		this.contextText.removeAllowedMetaclasses(this.contextText.getAllowedMetaclasses());
		this.contextText.addAllowedMetaclass(ModelElement.class);
		contextText.setElementFilter(clientcontextfilter);
		contextText.setAcceptNullValue(false);
		contextText.getTextField().setForeground(ColorConstants.red);
		if(this.clientME != null)  contextText.getTextField().setForeground(UIColor.BLACK);
	}

	/**
	 * The new filter reaches the picker only on the next update; the stereotype list and hint
	 * built in createContentArea are not rebuilt.
	 */
	public void setClientContextFilter(IClientDependencyFilter elementFilter){
		this.clientcontextfilter = elementFilter;
	}

	private void updateDetailsText(String text){
		detailsText.setText(text);
	}

	@Override
	public boolean close() {
		// Runs on every close path, OK or cancel, before the window is closed by the parent.
		contextText.pickingAborted();
		return super.close();
	}

	private void addListeners(){
		cancelButton.addListener(SWT.KeyDown, this);
		okButton.addListener(SWT.None, this);
		contextText.getTextField().addListener(SWT.Modify, this);
	}


	@Override
	protected void cancelPressed() {
		super.cancelPressed();
		// Cleared after the parent has closed the dialog, so a caller reading getClientME sees
		// null and creates nothing.
		clientME = null;
	}

	public ModelElement getClientME() {
		return clientME;
	}


	@Override
	protected Point getInitialSize() {
		// Matches the minimum size set in configureShell, so the dialog opens at its smallest
		// allowed size.
		return new Point(400,400);
	}




	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setMinimumSize(400,400);
		newShell.setText(this.title);
	}


}
