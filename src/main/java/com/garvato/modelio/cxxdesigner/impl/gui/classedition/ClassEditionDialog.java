/*
 * A dialog for editing a class. A vertical sash holds a tab folder on top and a read-only preview
 * text below. The declaration, documentation and code tabs all receive the same ClassEditionModel
 * and the same TextPreviewZone, so an edit in any tab refreshes that single preview. The dialog
 * uses the default button bar, and init sets the title and subtitle text.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.classedition;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.CodeComposite;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.DocumentationComposite;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.TextPreviewZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public class ClassEditionDialog extends ModelioDialog {
	private ClassEditionModel model;
	private TabFolder tabFolder;

	public ClassEditionDialog(Shell parentShell, ClassEditionModel model) {
		super(parentShell);

		this.model = model;
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		super.addDefaultButtons(parent);
	}

	@Override
	public Control createContentArea(Composite parent) {

		SashForm container = new SashForm(parent, SWT.VERTICAL);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Cancels the traversal that a Return or keypad Enter key would trigger anywhere inside
		// the sash, such as activating the dialog's default button. This keeps pressing Enter in a
		// field from acting on the dialog.
		container.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent event) {
				if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR) {
					event.doit = false;
				}
			}
		});

		// The tab folder is created before the preview composite so it becomes the sash's first,
		// upper child. setWeights applies its values in child order.
		tabFolder = new TabFolder(container, SWT.NONE);

		// Preview
		final Composite previewComposite = new Composite(container, SWT.NONE);
		previewComposite.setLayout(new GridLayout());

		final Label previewLabel = new Label(previewComposite, SWT.NONE);
		previewLabel.setText(CxxMessages.getString("gui.edition.class.preview"));

		Text previewText = new Text(previewComposite, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);
		previewText.setBackground(UIColor.TEXT_READONLY_BG);
		previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		previewText.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The preview zone has to exist before the tab composites. For example,
		// ClassDeclarationComposite calls refresh in its constructor, and refresh calls
		// previewZone.refresh.
		TextPreviewZone previewZone = new TextPreviewZone(previewText, model);

		ClassDeclarationComposite declarationComposite = new ClassDeclarationComposite(tabFolder, model, previewZone);
		TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
		declarationTabItem.setText(CxxMessages.getString("gui.edition.class.declaration"));
		declarationTabItem.setControl(declarationComposite);

		DocumentationComposite documentationComposite = new DocumentationComposite(tabFolder, model, previewZone);
		TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
		documentationTabItem.setText(CxxMessages.getString("gui.edition.class.documentation"));
		documentationTabItem.setControl(documentationComposite);

		CodeComposite codeComposite = new CodeComposite(tabFolder, model, previewZone);
		TabItem codeTabItem = new TabItem(tabFolder, SWT.NONE);
		codeTabItem.setText(CxxMessages.getString("gui.edition.class.code"));
		codeTabItem.setControl(codeComposite);

		// Weights of 2 and 1 give the tabs two thirds of the height and the preview one third.
		container.setWeights(new int[] { 2, 1 });

		return container;
	}

	/**
	 * Initialize the dialog's title and description
	 */
	public void init() {
		setTitle(CxxMessages.getString("gui.edition.class.title"));
		setMessage(CxxMessages.getString("gui.edition.class.subtitle"));
	}
}
