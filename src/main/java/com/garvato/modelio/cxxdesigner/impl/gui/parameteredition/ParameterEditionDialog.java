/*
 * Builds the edit dialog for a C++ parameter as a vertical split. The upper pane is a tab folder
 * with declaration and documentation tabs, and the lower pane is a read-only preview text. Both
 * tab composites receive the same ParameterEditionModel and the same TextPreviewZone, so edits
 * made on either tab feed one preview. The dialog keeps the model but does not persist it itself.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.parameteredition;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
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

public class ParameterEditionDialog extends ModelioDialog {

    /**
     * Shared with both tab composites and the preview zone; the dialog only passes it along.
     */
    private ParameterEditionModel model;
    private TabFolder tabFolder;

    public ParameterEditionDialog(Shell parentShell, ParameterEditionModel model) {
        super(parentShell);
        this.model = model;
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        // Uses the base class's default buttons unchanged, with no dialog-specific buttons.
        super.addDefaultButtons(parent);
    }

    @Override
    public Control createContentArea(Composite parent) {
        SashForm container = new SashForm(parent, SWT.VERTICAL);
        container.setLayoutData(new GridData(GridData.FILL_BOTH));
        // Setting doit to false cancels SWT's Return traversal. A Return or keypad Enter typed
        // inside the content then goes to the focused widget and does not activate the dialog's
        // default button.
        container.addTraverseListener(new TraverseListener() {
            @Override
            public void keyTraversed(final TraverseEvent event) {
                if ((event.character == SWT.CR) || (event.character == SWT.KEYPAD_CR)) {
                    event.doit = false;
                }
            }
        });
        // Created before the preview composite, so it is the sash's first child and takes the
        // first weight in setWeights.
        tabFolder = new TabFolder(container, SWT.NONE);

        // Initialize preview
        Composite previewComposite = new Composite(container, SWT.NONE);
        previewComposite.setLayout(new GridLayout());
        Label previewLabel = new Label(previewComposite, SWT.NONE);
        previewLabel.setText(CxxMessages.getString("gui.edition.package.preview"));
        Text previewText = new Text(previewComposite,
                SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
        previewText.setBackground(UIColor.TEXT_READONLY_BG);
        previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
        previewText.setLayoutData(new GridData(GridData.FILL_BOTH));
        // This single preview zone is handed to both tabs below, so either tab can refresh the
        // same text.
        TextPreviewZone previewZone = new TextPreviewZone(previewText, this.model);

        // Declaration tab
        ParameterDeclarationComposite declarationComposite = new ParameterDeclarationComposite(tabFolder,
                this.model, previewZone);
        TabItem declarationTabItem = new TabItem(tabFolder, SWT.NONE);
        declarationTabItem.setText(CxxMessages.getString("gui.edition.parameter.declaration"));
        declarationTabItem.setControl(declarationComposite);

        // Documentation tab
        DocumentationComposite documentationComposite = new DocumentationComposite(tabFolder, this.model, previewZone);
        TabItem documentationTabItem = new TabItem(tabFolder, SWT.NONE);
        documentationTabItem.setText(CxxMessages.getString("gui.edition.parameter.documentation"));
        documentationTabItem.setControl(documentationComposite);

        // Weights apply to sash children in creation order, giving the tab folder two thirds of
        // the height and the preview one third.
        container.setWeights(new int[] { 2, 1 });
        return container;
    }

    @Override
    public void init() {
        // Sets the title and subtitle from the localized message bundle.
        this.setTitle(CxxMessages.getString("gui.edition.parameter.title"));
        this.setMessage(CxxMessages.getString("gui.edition.parameter.subtitle"));
    }
}
