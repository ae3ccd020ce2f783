package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.variant.MultiVariantDialog;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantLabelProvider;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * The Class GenerationTargetComposite.
 */
public class GenerationTargetComposite extends CompletableComposite implements Listener, ISelectionChangedListener {
    
    /** The ptm model. */
    private PTMModel model;

    /** The type library combo. */
    private ComboViewer typeLibraryCombo;
    
    /**
     * Lists variant names; its selection decides which type translators fill typeLibraryCombo.
     */
    private ComboViewer variantCombo;

    /** The output body path text. */
    private Text outputBodyPathText;

    /** The output header path text. */
    private Text outputHeaderPathText;

    /** The header file extension text. */
    private Text headerFileExtensionText;

    /** The body file extension text. */
    private Text bodyFileExtensionText;

    /**
     * Free multi-line description of the target; it is the only field that grows vertically.
     */
    private Text descriptionText;
    /**
     * Icon-only push button that opens the variant dialog; its press is handled in handleEvent
     * like the text fields.
     */
    private Button variantManagerButton;

    private Text copyrightPathText;

    /**
     * Instantiates a new generation target composite.
     * 
     * @param parent
     *            the parent
     * @param modelRef
     *            the ptm model
     */
    public GenerationTargetComposite(Composite parent, PTMModel modelRef) {
        super(parent, SWT.NONE);

        // Must be assigned before createContent, because getDataFromModel reads the generation
        // target through it.
        model = modelRef;
        createContent();

    }

    /**
     * Builds every widget, then fills them from the model, then attaches listeners; the widget
     * fields are null until this has run.
     */
    public void createContent() {

        setLayout(new FormLayout());
        Group generalGroup = new Group(this, SWT.NONE);
        // Three columns: a label, its control, and a third column used only by the variant button;
        // every other control spans two columns to fill the row.
        generalGroup.setLayout(new GridLayout(3, false));
        FormData fd_projectComposite = new FormData();
        // Each side of the group is inset 5 pixels from the composite edge, so the group fills the
        // whole panel.
        fd_projectComposite.right = new FormAttachment(100, -5);
        fd_projectComposite.top = new FormAttachment(0, 5);
        fd_projectComposite.left = new FormAttachment(0, 5);
        fd_projectComposite.bottom = new FormAttachment(100, -5);

        generalGroup.setLayoutData(fd_projectComposite);

        final Label variantLabel = new Label(generalGroup, SWT.NONE);
        variantLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        variantLabel.setText(CxxMessages.getString("gui.generation.variant"));

        variantCombo = new ComboViewer(generalGroup);
        variantCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        variantCombo.setContentProvider(new ArrayContentProvider());
        variantCombo.setLabelProvider(new VariantLabelProvider());

        variantManagerButton = new Button(generalGroup, SWT.PUSH);
        variantManagerButton.setToolTipText(CxxMessages.getString("gui.generation.managevariant"));
        variantManagerButton.addListener(SWT.Selection, this);
        variantManagerButton.setImage(ImageManager.getInstance().getIcon("managevariant"));

        Label typeLibraryLabel = new Label(generalGroup, SWT.NONE);
        typeLibraryLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        typeLibraryLabel.setText(CxxMessages.getString("gui.generation.typeLibrary"));

        typeLibraryCombo = new ComboViewer(generalGroup);
        typeLibraryCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        typeLibraryCombo.setContentProvider(new ArrayContentProvider());
        // The default ViewerSorter orders type library names by their label text; the variant
        // combo keeps the provider's order.
        typeLibraryCombo.setSorter(new ViewerSorter());

        final Label outputBodyPathLabel = new Label(generalGroup, SWT.NONE);
        outputBodyPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        outputBodyPathLabel.setText(CxxMessages.getString("gui.generation.bodyOutput"));

        outputBodyPathText = new Text(generalGroup, SWT.BORDER);
        outputBodyPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        final Label outputHeaderPathLabel = new Label(generalGroup, SWT.NONE);
        outputHeaderPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        outputHeaderPathLabel.setText(CxxMessages.getString("gui.generation.headerOutput"));

        outputHeaderPathText = new Text(generalGroup, SWT.BORDER);
        outputHeaderPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        final Label headerFileExtensionLabel = new Label(generalGroup, SWT.NONE);
        headerFileExtensionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        headerFileExtensionLabel.setText(CxxMessages.getString("gui.generation.headerExtension"));

        headerFileExtensionText = new Text(generalGroup, SWT.BORDER);
        headerFileExtensionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        final Label bodyFileExtensionLabel = new Label(generalGroup, SWT.NONE);
        bodyFileExtensionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        bodyFileExtensionLabel.setText(CxxMessages.getString("gui.generation.bodyExtension"));

        bodyFileExtensionText = new Text(generalGroup, SWT.BORDER);
        bodyFileExtensionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        final Label copyrightPathLabel = new Label(generalGroup, SWT.NONE);
        copyrightPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        copyrightPathLabel.setText(CxxMessages.getString("gui.generation.copyrightPath"));

        copyrightPathText = new Text(generalGroup, SWT.BORDER);
        copyrightPathText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));

        Label descriptionLabel = new Label(generalGroup, SWT.NONE);
        descriptionLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        descriptionLabel.setText(CxxMessages.getString("gui.generation.description"));

        descriptionText = new Text(generalGroup, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
        // Grabs excess vertical space, so the description takes whatever height is left below the
        // single-line fields.
        descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        // Filling comes first because setText raises Modify; with listeners already attached, each
        // initial value would be written back and trigger updateAllRegistered.
        getDataFromModel();
        addListeners();
    }

    @Override
    public void getDataFromModel() {

        // Output path
        outputBodyPathText.setText(model.getGenerationTarget().getOutputBodyPath());
        outputHeaderPathText.setText(model.getGenerationTarget().getOutputHeaderPath());

        // These getters must not return null, since SWT's Text.setText rejects null.
        headerFileExtensionText.setText(model.getGenerationTarget().getHeaderFileExtension());
        bodyFileExtensionText.setText(model.getGenerationTarget().getBodyFileExtension());
        copyrightPathText.setText(model.getGenerationTarget().getCopyrightFilePath());
        descriptionText.setText(model.getGenerationTarget().getDescription());

        // The input is the list of variant names, and selection matches elements by equality, so a
        // stored variant selects only if it equals one of the names.
        variantCombo.setInput(PtmUtils.getAvailableVariants());

        String variant = model.getGenerationTarget().getVariant();
        if (variant != null) {
            variantCombo.setSelection(new StructuredSelection(variant));
        }
        // Select first combo item if selection is empty
        if (variantCombo.getSelection().isEmpty() && variantCombo.getCombo().getItemCount() > 0) {
            // For example, a stored variant missing from the list leaves the selection empty, so
            // the first item is chosen and written back, keeping model and combo in step; with an
            // empty list the model keeps its value.
            variantCombo.getCombo().select(0);
            model.getGenerationTarget().setVariant(((StructuredSelection) variantCombo.getSelection()).getFirstElement().toString());
        }

        // Update TypeLibrary Combo
        List<String> types = new ArrayList<String>();
        // The type list is built from the variant now stored in the model, including any default
        // applied above.
        for (TypeTranslator type : PtmUtils.getAvailableTypes(model.getGenerationTarget().getVariant())) {
            types.add(type.getName());
        }
        // ArrayContentProvider takes the names as an array; the previous items are replaced.
        typeLibraryCombo.setInput(types.toArray());

        String typeLibrary = model.getGenerationTarget().getTypeLibrary();
        if (typeLibrary != null) {
            typeLibraryCombo.setSelection(new StructuredSelection(typeLibrary));
        }
        // Select first combo item if selection is empty
        if (typeLibraryCombo.getSelection().isEmpty() && typeLibraryCombo.getCombo().getItemCount() > 0) {
            // Same fallback as for the variant: an unset or unknown type library becomes the first
            // listed name and is stored in the model.
            typeLibraryCombo.getCombo().select(0);
            model.getGenerationTarget().setTypeLibrary(((StructuredSelection) typeLibraryCombo.getSelection()).getFirstElement().toString());
        }

        // Enable editing only if the target artifact is modifiable
        IArtifact target = model.getGenerationTarget().getTarget();
        if (target != null) {
            // Disabling the composite blocks input to all of its child widgets, so a
            // non-modifiable artifact leaves the whole form read-only.
            setEnabled(target.getElementStatus().isModifiable());
        } else {
            // With no target artifact the form stays editable.
            setEnabled(true);
        }

    }

    @Override
    public void handleEvent(Event event) {

        // Dispatches on the widget that raised the event; each text branch copies the full current
        // text, so every keystroke updates the model.
        if (event.widget.equals(outputBodyPathText)) {
            model.getGenerationTarget().setOutputBodyPath(outputBodyPathText.getText());
        } else if (event.widget.equals(outputHeaderPathText)) {
            model.getGenerationTarget().setOutputHeaderPath(outputHeaderPathText.getText());
        } else if (event.widget.equals(headerFileExtensionText)) {
            model.getGenerationTarget().setHeaderFileExtension(headerFileExtensionText.getText());
        } else if (event.widget.equals(bodyFileExtensionText)) {
            model.getGenerationTarget().setBodyFileExtension(bodyFileExtensionText.getText());
        } else if (event.widget.equals(descriptionText)) {
            model.getGenerationTarget().setDescription(descriptionText.getText());
        } else if (event.widget.equals(variantManagerButton)) {
            // The project space is read before the dialog opens and is passed when saving.
            String projectSpace = model.getProjectSpace();
            VariantManager varManager = new VariantManager();
            // The list handed to the dialog is the same list saved on OK; cancelling skips the
            // save.
            List<Variant> models = new ArrayList<Variant>(varManager.getVariants());
            MultiVariantDialog multiDialog = new MultiVariantDialog(Display.getDefault().getActiveShell(), models);
            if (multiDialog.open() == Window.OK) {
                varManager.saveVariants(projectSpace, models);
            }
            
            // Runs after both OK and cancel. The current selection is kept across setInput and
            // restored by element equality, and setSelection notifies listeners, so
            // selectionChanged runs again for the variant combo.
            ISelection currentSelection = variantCombo.getSelection();
            variantCombo.setInput(varManager.getVariantsNames());
            variantCombo.setSelection(currentSelection);
            
        } else if (event.widget.equals(copyrightPathText)) {
            model.getGenerationTarget().setCopyrightFilePath(copyrightPathText.getText());
        }

        // Runs after every event handled here, including the variant button and any widget
        // matching no branch; selectionChanged does not call it.
        model.updateAllRegistered();
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {

        // Both sources are ComboViewers, whose selections are structured, so the cast holds for
        // events from this class.
        StructuredSelection selection = (StructuredSelection) event.getSelection();

        if (event.getSource().equals(typeLibraryCombo)) {

            // An empty selection is ignored and the model keeps its previous type library.
            if (!selection.isEmpty()) {
                model.getGenerationTarget().setTypeLibrary(selection.getFirstElement().toString());
            }
        } else if (event.getSource().equals(variantCombo)) {

            if (!selection.isEmpty()) {

                String currentVariant = selection.getFirstElement().toString();
                // The variant is stored before the type list is rebuilt, so the model already
                // names the new variant when the list is refreshed.
                model.getGenerationTarget().setVariant(currentVariant);

                List<String> types = new ArrayList<String>();
                for (TypeTranslator type : PtmUtils.getAvailableTypes(currentVariant)) {
                    types.add(type.getName());
                }
                // For example, moving from one variant to another replaces the whole type list
                // with the second variant's translators.
                typeLibraryCombo.setInput(types.toArray());

                String typeLibrary = model.getGenerationTarget().getTypeLibrary();
                // Reselects the stored type library; if it is absent from the new list the
                // selection stays empty and, unlike getDataFromModel, no first item is chosen. The
                // resulting empty selection event is ignored by the branch above.
                typeLibraryCombo.setSelection(new StructuredSelection(typeLibrary));

            }
        }

    }

    @Override
    public boolean isPageComplete() {
        // No field is validated, so this form never keeps its page from completing.
        return true;
    }

    /**
     * Adds the listeners.
     */
    private void addListeners() {
        // SWT.Modify fires on typing and on programmatic setText, which is why these are attached
        // only after the initial fill.
        outputBodyPathText.addListener(SWT.Modify, this);
        outputHeaderPathText.addListener(SWT.Modify, this);
        headerFileExtensionText.addListener(SWT.Modify, this);
        bodyFileExtensionText.addListener(SWT.Modify, this);
        copyrightPathText.addListener(SWT.Modify, this);
        descriptionText.addListener(SWT.Modify, this);

        // Both viewers report to selectionChanged; the variant button's listener was added when it
        // was created in createContent.
        typeLibraryCombo.addSelectionChangedListener(this);
        variantCombo.addSelectionChangedListener(this);

    }
}
