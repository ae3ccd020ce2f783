/*
 * Shows a dialog for creating model elements from one or more selected sources, letting the user
 * pick a parent, an implementation type, a copy-description flag and a default name. All choices
 * live in the ModelElementCreationWizardModel handed to the constructor. init fills the widgets
 * from the model, and afterwards every widget event copies the widgets into the model and then
 * refreshes the view from it. The parent field is also a drop target, and a dropped element
 * becomes the new parent, which makes the model recompute the type list. The mode radio buttons
 * and the mode image are built only when the model has more than one source, so every use of them
 * is guarded by hasMultipleSources.
 */
package com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.utils.ImageManager;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.dnd.EditorDropListener;
import com.garvato.modelio.api.ui.dnd.IEditorDropClient;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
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
import org.eclipse.ui.part.PluginTransfer;

/**
 * Implementing IEditorDropClient lets the EditorDropListener created in initDropTarget call back
 * into acceptDroppedElements and setDroppedElements.
 */
public class ModelElementCreationWizardBox extends ModelioDialog implements IEditorDropClient {
    /**
     * The dialog writes the user's choices straight into this model and keeps no separate copy of
     * them.
     */
    private ModelElementCreationWizardModel model;
    private Text parentText;
    private TableViewer typeSelector;
    private Button copyDescriptionButton;
    private Text defaultNameText;

    /**
     * Both radio buttons are created only by createLeftZone, so they stay null when the model has
     * a single source.
     */
    private Button createOneElementButton;
    private Button createNElementButton;

    /**
     * Created only in the multiple-source layout, like the radio buttons, and shows the image for
     * the current creation mode.
     */
    private Label imageLabel;

    public ModelElementCreationWizardBox(final Shell parentShell, final ModelElementCreationWizardModel model) {
        super(parentShell);
        this.model = model;
        // DIALOG_TRIM without SWT.RESIZE gives a title bar, close box and border, so the user
        // cannot resize the dialog.
        setShellStyle(SWT.DIALOG_TRIM | getDefaultOrientation());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addButtonsInButtonBar(final Composite parent) {
        // The OK button carries the localized Create label and is the default button, and Cancel
        // carries the standard Close label.
        createButton(parent, Window.OK, Messages.getString("ModelElementCreationWizardBox.Create"), true);
        createButton(parent, Window.CANCEL, IDialogConstants.CLOSE_LABEL, false);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public Control createContentArea(final Composite parent) {
        final Composite editorBox = new Composite(parent, SWT.NONE);
        editorBox.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // The three columns have equal width, so in the multiple-source case the mode zone takes
        // one third of the width and the details zone two thirds.
        final GridLayout editorBoxLayout = new GridLayout(3, true);
        editorBox.setLayout(editorBoxLayout);
        // A single source needs no mode choice, so the details zone spans all three columns and no
        // left zone is built.
        if (!model.hasMultipleSources()) {
            final Composite rightZone = createRightZone(editorBox);
            rightZone.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        } else {
            final Composite leftZone = createLeftZone(editorBox);
            leftZone.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1));
            final Composite rightZone = createRightZone(editorBox);
            rightZone.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        }
        return editorBox;
    }

    private Composite createLeftZone(final Composite editorBox) {
        final Group group = new Group(editorBox, SWT.NONE);
        group.setLayout(new FormLayout());
        group.setText(Messages.getString("ModelElementCreationWizardBox.TransofrmationMode"));

        this.createOneElementButton = new Button(group, SWT.RADIO);
        this.createOneElementButton.setText(Messages.getString("ModelElementCreationWizardBox.Create1Element"));
        FormData data = new FormData();
        data.left = new FormAttachment(0, 5);
        data.top = new FormAttachment(0, 5);
        this.createOneElementButton.setLayoutData(data);

        this.createNElementButton = new Button(group, SWT.RADIO);
        this.createNElementButton.setText(Messages.getString("ModelElementCreationWizardBox.CreateNElements"));
        data = new FormData();
        data.left = new FormAttachment(0, 5);
        // Attaching the top edge to the first radio with a 5 pixel offset stacks the second radio
        // below it.
        data.top = new FormAttachment(this.createOneElementButton, 5);
        this.createNElementButton.setLayoutData(data);

        // The label is pinned to the left, right and bottom edges with 5 pixel margins and has no
        // top attachment, so it sits at the bottom of the group at its natural height.
        this.imageLabel = new Label(group, SWT.BORDER);
        data = new FormData();
        data.left = new FormAttachment(0, 5);
        data.right = new FormAttachment(100, -5);
        data.bottom = new FormAttachment(100, -5);
        this.imageLabel.setLayoutData(data);
        return group;
    }

    private Composite createRightZone(final Composite parent) {
        final Group group = new Group(parent, SWT.NONE);
        group.setLayout(new GridLayout(2, false));
        final Label label1 = new Label(group, SWT.NONE);
        label1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        label1.setText(Messages.getString("ModelElementCreationWizardBox.ParentElement"));
        this.parentText = new Text(group, SWT.BORDER);
        this.parentText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        // The field is read-only, so dropping an element onto it (see initDropTarget) is the only
        // way to change the parent from the dialog.
        this.parentText.setEditable(false);
        final Label label2 = new Label(group, SWT.NONE);
        label2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        label2.setText(Messages.getString("ModelElementCreationWizardBox.ImplementationType"));
        this.typeSelector = new TableViewer(group, SWT.BORDER);
        this.typeSelector.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        // Only the input matters here, so dispose and inputChanged do nothing.
        this.typeSelector.setContentProvider(new IStructuredContentProvider() {
            @Override
            public void dispose() {
            }

            @Override
            public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
            }

            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public Object[] getElements(final Object input) {
                // The viewer input is the model's type list, which is turned into an array of
                // rows; any other input gives null.
                if (input instanceof List) {
                    final List list = (List) input;
                    return list.toArray();
                }
                return null;
            }
        });
        // Each row shows the metaclass icon for its implementation type next to the enum
        // constant's name.
        this.typeSelector.setLabelProvider(new LabelProvider() {
            @Override
            public Image getImage(final Object element) {
                Image image = null;
                if (element instanceof ModelElementCreationWizardModel.AllowedImplementationType) {
                    final ModelElementCreationWizardModel.AllowedImplementationType type = (ModelElementCreationWizardModel.AllowedImplementationType) element;
                    // Each constant is mapped to the matching metaclass interface whose icon the
                    // image service returns; an unmatched value leaves the image null and the row
                    // has no icon.
                    switch (type) {
                    case Activity:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IActivity.class);
                        break;
                    case Actor:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IActor.class);
                        break;
                    case Attribute:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IAttribute.class);
                        break;
                    case Class:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IClass.class);
                        break;
                    case Component:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IComponent.class);
                        break;
                    case DataType:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IDataType.class);
                        break;
                    case Interface:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IInterface.class);
                        break;
                    case Operation:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IOperation.class);
                        break;
                    case Package:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IPackage.class);
                        break;
                    case Requirement:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IRequirement.class);
                        break;
                    case Signal:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(ISignal.class);
                        break;
                    case UseCase:
                        image = Modelio.getInstance().getImageService().getMetaclassImage(IUseCase.class);
                        break;
                    default:
                        break;
                    }
                }
                return image;
            }

            @Override
            public String getText(final Object element) {
                // For an enum constant toString gives its declared name, such as UseCase.
                return element.toString();
            }
        });

        final Label label3 = new Label(group, SWT.NONE);
        label3.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        label3.setText(Messages.getString("ModelElementCreationWizardBox.CopyDescription"));
        this.copyDescriptionButton = new Button(group, SWT.CHECK);
        this.copyDescriptionButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));

        final Label label4 = new Label(group, SWT.NONE);
        label4.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
        label4.setText(Messages.getString("ModelElementCreationWizardBox.DefaultName"));
        this.defaultNameText = new Text(group, SWT.BORDER);
        this.defaultNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        // The localized SourceName text is the value that updateModelFromView refuses to store as
        // a default name; initViewFromModel later replaces it with the model's name.
        this.defaultNameText.setText(Messages.getString("ModelElementCreationWizardBox.DefaultName.SourceName"));
        return group;
    }

    /**
     * Refreshes enabled states and the mode image only when there are several sources. N-elements
     * mode enables the copy-description box, disables the name field and resets it to the
     * SourceName text. One-element mode disables the copy box, enables the name field and shows
     * the model's default name. With a single source nothing changes here.
     */
    void updateViewFromModel() {
        if (this.model.hasMultipleSources()) {
            if (this.model.isCreateMultipleElements()) {
                this.imageLabel.setImage(ImageManager.getInstance().getImage("createNElementsMode"));
                // updating copyDescriptionButton
                this.copyDescriptionButton.setEnabled(true);
                // updating defaultNameText
                this.defaultNameText.setEnabled(false);
                final String defaultName = Messages.getString("ModelElementCreationWizardBox.DefaultName.SourceName");
                // After init, setText fires SWT.Modify, which reruns updateModelFromView and this
                // method. The equality check skips setting text that is already shown, so that
                // second pass sets nothing.
                if (!this.defaultNameText.getText().equals(defaultName)) {
                    this.defaultNameText.setText(defaultName);
                }
            } else {
                this.imageLabel.setImage(ImageManager.getInstance().getImage("create1ElementMode"));
                // updating copyDescriptionButton
                if (this.model.hasMultipleSources()) {
                    this.copyDescriptionButton.setEnabled(false);
                    // updating defaultNameText
                    this.defaultNameText.setEnabled(true);
                    // For several sources the model's default name starts as an empty string, so
                    // switching to one-element mode shows an empty field until the user types a
                    // name.
                    final String defaultName = this.model.getDefaultName();
                    if (!this.defaultNameText.getText().equals(defaultName)) {
                        this.defaultNameText.setText(defaultName);
                    }
                }
            }
        }
    }

    /**
     * Fills each widget once from the model. init runs this before addListeners, so the setText
     * and setSelection calls here do not yet write back into the model.
     */
    @SuppressWarnings("synthetic-access")
    private void initViewFromModel() {
        if (this.model.hasMultipleSources()) {
            this.setMessage(Messages.getString("ModelElementCreationWizardBox.MessageNElements"));
            if (this.model.isCreateMultipleElements()) {
                this.createNElementButton.setSelection(true);
            } else {
                this.createOneElementButton.setSelection(true);
            }
        } else {
            this.setMessage(Messages.getString("ModelElementCreationWizardBox.Message1Element"));
        }
        final IModelElement parent = this.model.getParentElement();
        // The parent starts as the model root that the model's constructor fetched from the
        // modeling session.
        this.parentText.setText(parent.getName());
        this.typeSelector.setInput(this.model.getAvailableTypes());
        // The selected type is null when the model has no available types, and the table then
        // stays unselected.
        if (this.model.getSelectedType() != null) {
            this.typeSelector.setSelection(new StructuredSelection(this.model.getSelectedType()));
        }
        this.copyDescriptionButton.setSelection(this.model.isCopyDescription());
        // Overwrites the SourceName text set in createRightZone. With several sources this is the
        // empty string, and the updateViewFromModel call that follows in init resets it to
        // SourceName because several sources start in N-elements mode.
        this.defaultNameText.setText(this.model.getDefaultName());
    }

    /**
     * Copies widget state into the model. The radios are read only with several sources because
     * only then do they exist. An empty table selection leaves the model's type unchanged. A name
     * equal to the SourceName text is not stored, so the model keeps its previous default name.
     */
    void updateModelFromView() {
        if (this.model.hasMultipleSources()) {
            this.model.setCreateMultipleElements(this.createNElementButton.getSelection());
        }
        // A TableViewer reports a structured selection, so the cast holds for this viewer.
        final StructuredSelection currentTypeSelection = (StructuredSelection) this.typeSelector.getSelection();
        if (!currentTypeSelection.isEmpty()) {
            this.model.setSelectedType((ModelElementCreationWizardModel.AllowedImplementationType) currentTypeSelection.getFirstElement());
        }
        this.model.setCopyDescription(this.copyDescriptionButton.getSelection());
        final String defaultName = Messages.getString("ModelElementCreationWizardBox.DefaultName.SourceName");
        if (!this.defaultNameText.getText().equals(defaultName)) {
            this.model.setDefaultName(this.defaultNameText.getText());
        }
    }

    /**
     * The order matters: widgets are filled and adjusted before listeners are attached, so
     * initialisation does not trigger model writes, and the drop target is set up last.
     */
    @Override
    public void init() {
        this.setTitle(Messages.getString("ModelElementCreationWizardBox.Title"));
        this.setLogoImage(null);
        this.initViewFromModel();
        this.updateViewFromModel();
        this.addListeners();
        this.initDropTarget();
    }

    /**
     * One shared listener handles every widget, so any click, selection change or keystroke in the
     * name field runs the full model-update and view-refresh round trip.
     */
    private void addListeners() {
        final EventListener eventListener = new EventListener(this);
        // The radio buttons are null for a single source, so listeners are added to them only when
        // there are several sources.
        if (this.model.hasMultipleSources()) {
            this.createOneElementButton.addListener(SWT.Selection, eventListener);
            this.createNElementButton.addListener(SWT.Selection, eventListener);
        }
        this.typeSelector.addSelectionChangedListener(eventListener);
        this.copyDescriptionButton.addListener(SWT.Selection, eventListener);
        this.defaultNameText.addListener(SWT.Modify, eventListener);
    }

    /**
     * Created in initDropTarget and kept for the dialog's lifetime.
     */
    private EditorDropListener dropListener;

    private void initDropTarget() {
        this.dropListener = new EditorDropListener(this);
        // Only the parent field accepts drops, only as move operations, and only for the
        // model-element and plugin transfer types.
        final DropTarget target = new DropTarget(this.parentText, DND.DROP_MOVE);
        final Transfer[] types = new Transfer[] { ModelElementTransfer.getInstance(), PluginTransfer.getInstance() };
        target.setTransfer(types);
        target.addDropListener(this.dropListener);
    }

    /**
     * Routes both SWT widget events and JFace selection changes into the same updateModelFromView
     * then updateViewFromModel sequence on the given dialog.
     */
    private class EventListener implements Listener, ISelectionChangedListener {
        private ModelElementCreationWizardBox wizardBox;

        public EventListener(final ModelElementCreationWizardBox w) {
            this.wizardBox = w;
        }

        @Override
        public void handleEvent(final Event event) {
            this.wizardBox.updateModelFromView();
            this.wizardBox.updateViewFromModel();
        }

        @Override
        public void selectionChanged(final SelectionChangedEvent event) {
            this.wizardBox.updateModelFromView();
            this.wizardBox.updateViewFromModel();
        }
    }

    /**
     * Accepts exactly one element, which must be an IModelElement that the model's validator
     * allows as a parent. For example, dropping two elements, or none, returns false.
     */
    @Override
    public boolean acceptDroppedElements(final IElement[] elements) {
        if (elements.length != 1) {
            return false;
        }
        final IElement element = elements[0];
        if (element instanceof IModelElement && this.model.isAllowedParent((IModelElement) element)) {
            return true;
        }
        return false;
    }

    @Override
    public void setDroppedElements(final IElement[] elements) {
        // Relies on acceptDroppedElements having accepted the drop, so there is exactly one
        // element and it is an IModelElement.
        final IElement dropedElement = elements[0];
        // Setting the parent makes the model rebuild its available types and possibly change the
        // selected type.
        this.model.setParentElement((IModelElement) dropedElement);
        this.parentText.setText(this.model.getParentElement().getName());
        // The model refills the same list object in place, and setting it as input again makes the
        // viewer rebuild its rows from the new contents.
        this.typeSelector.setInput(this.model.getAvailableTypes());
        // The model keeps the previous type when it is still available and otherwise picks the
        // first one, so the table selection follows whichever applies.
        final ModelElementCreationWizardModel.AllowedImplementationType type = this.model.getSelectedType();
        if (type != null) {
            this.typeSelector.setSelection(new StructuredSelection(type));
        }
    }
}
