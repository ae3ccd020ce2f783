/*
 * Edits a VisitorConfigurationData in a Modelio panel: the visitor and visit method names, three
 * generation flags (default implementation, empty implementation, visitable interface) and a
 * return type, plus a read-only root type. Most provider calls go straight to a controller, which
 * owns the data, the listener list and the widget set. The widget set builds the SWT controls and
 * sends each user edit back to the controller's on...Changed handlers. Each handler writes an
 * accepted edit into the shared data object and reports it to the registered IPanelListener
 * instances, together with a flag saying whether the edit was validated. A preview label shows one
 * of eight images chosen from the three flags. createPanel must run before getPanel or dispose,
 * because both use the UI that createPanel builds.
 */
package com.garvato.modelio.csdesigner.pattern.visitor;

import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;

import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.api.ui.text.IElementChangeListener;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.platform.ui.UIColor;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

public class VisitorConfigurationPanel implements IPanelProvider {

    /**
     * Created eagerly, so listeners and input can be set before createPanel. Data set that early
     * is only stored, and createUi copies it into the widgets later.
     */
    private VisitorConfigurationPanelController controller = new VisitorConfigurationPanelController();

    @Override
    public Control createPanel(Composite parent) {
        // Builds the widgets and fills them from any data already given through setInput.
        return controller.createUi(parent);
    }

    public void dispose() {
        controller.dispose();
    }

    public String getHelpTopic() {
        // Resolved through the message service alone; the controller plays no part.
        return I18nMessageService.getString("VisitorConfiguration.helptopic");
    }

    @Override
    public Object getInput() {
        // This is the same object the edit handlers mutate, so after user edits it already holds
        // the new values.
        return controller.getData();
    }

    @Override
    public Control getPanel() {
        return controller.getUi();
    }

    public boolean isRelevantFor(Object obj) {
        return false;
    }

    public void setInput(Object input) {
        // Any other input, including null, clears the data. The handlers then ignore edits, and
        // the widgets keep their last values because update skips null.
        if (input instanceof VisitorConfigurationData)
            controller.setData((VisitorConfigurationData) input);
        else
            controller.setData(null);
    }

    public void addListener(IPanelListener l) {
        // Registering the same listener twice makes the controller throw
        // InvalidParameterException.
        controller.addListener(l);
    }

    public void removeListener(IPanelListener l) {
        controller.removeListener(l);
    }

    /**
     * Holds the edited data and the UI. The on...Changed handlers all follow one pattern: ignore
     * the edit while data is null, store only a real change, refresh the widgets only when the
     * edit is validated, then notify.
     */
    private static class VisitorConfigurationPanelController {
        private VisitorConfigurationData data;
        private VisitorConfigurationPanelUI ui;
        /**
         * Kept in registration order, which is the order of notification; addListener rejects
         * duplicates.
         */
        private List<IPanelListener> listeners = new ArrayList<>();

        public Control createUi(Composite parent) {
            // The UI must exist before update is called. With null data update does nothing, so a
            // panel created before setInput shows empty widgets until setData supplies data.
            this.ui = new VisitorConfigurationPanelUI(this);
            Control control = this.ui.createUI(parent);
            this.ui.update(data);
            return control;
        }

        public VisitorConfigurationData getData() {
            return data;
        }

        public void setData(VisitorConfigurationData data) {
            this.data = data;
            // ui is null before createUi and after dispose; in that state setData only stores the
            // data.
            if (this.ui != null)
                this.ui.update(this.data);
        }

        public Control getUi() {
            // Needs createUi to have run and dispose not yet to have run, since it reads the
            // composite through ui.
            return this.ui.composite;
        }

        public void dispose() {
            this.ui.dispose();
            // Clearing ui makes later setData calls skip the widget refresh, and a later createUi
            // can build a fresh UI with newly loaded images.
            this.ui = null;
        }

        private void fireListeners(VisitorConfigurationData changedData, boolean isValidate) {
            // Every listener receives the same mutable data object. isValidate is true for Enter,
            // focus loss, checkbox clicks and element selection, and false for in-progress
            // keystrokes.
            listeners.forEach(l -> l.dataChanged(changedData, isValidate));
        }

        public synchronized void addListener(IPanelListener l) {
            // Duplicates are detected with equals through contains.
            if (this.listeners.contains(l))
                throw new InvalidParameterException("Listener already registered");
            this.listeners.add(l);
        }

        public synchronized void removeListener(IPanelListener l) {
            // Removing a listener that was never registered changes nothing.
            this.listeners.remove(l);
        }

        /**
         * Only a real change is stored and notified. For example, focus lost right after Enter
         * with the same text fires nothing. Widgets are refreshed only on a validated change, so
         * typing is not disturbed by setText. Does nothing while data is null.
         */
        public void onVisitorNameChanged(String value, boolean isValidate) {
            if (data == null)
                return;
            String oldValue = data.getVisitorName();
            if (!Objects.equals(oldValue, value)) {
                this.data.setVisitorName(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }

        /**
         * Behaves like the visitor name handler: each keystroke that changes the text stores it
         * and fires a non-validated event, while a key such as an arrow leaves the text unchanged
         * and fires nothing.
         */
        public void onVisitNameChanged(String value, boolean isValidate) {
            if (data == null)
                return;
            String oldValue = data.getVisitName();
            if (!Objects.equals(oldValue, value)) {
                this.data.setVisitName(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }

        public void onDefaultimplChanged(boolean value, boolean isValidate) {
            if (data == null)
                return;
            boolean oldValue = data.isDefaultImpl();
            // Objects.equals on the boxed booleans acts like ==. Checkbox edits always arrive
            // validated, so the preview image is refreshed as well.
            if (!Objects.equals(oldValue, value)) {
                this.data.setDefaultImpl(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }

        public void onEmptyImplChanged(boolean value, boolean isValidate) {
            if (data == null)
                return;
            boolean oldValue = data.isEmptyImpl();
            if (!Objects.equals(oldValue, value)) {
                this.data.setEmptyImpl(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }

        public void onVisitableInterfaceChanged(boolean value, boolean isValidate) {
            if (data == null)
                return;
            boolean oldValue = data.isVisitableInterface();
            // A validated change refreshes the preview. For example, turning this flag on while
            // the other two are off moves the preview from visitor000 to visitor001.
            if (!Objects.equals(oldValue, value)) {
                this.data.setVisitableInterface(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }

        public void onReturnTypeChanged(GeneralClass value, boolean isValidate) {
            if (data == null)
                return;
            GeneralClass oldValue = data.getReturnType();
            // A null newElement is handled by Objects.equals and stored as null, which clears the
            // return type.
            if (!Objects.equals(oldValue, value)) {
                this.data.setReturnType(value);
                if (isValidate)
                    this.ui.update(this.data);
                this.fireListeners(data, isValidate);
            }
        }
    }

    /**
     * Builds and fills the widgets and owns the eight preview images, releasing them in dispose.
     */
    private static class VisitorConfigurationPanelUI {
        private Composite composite = null;
        private VisitorConfigurationPanelController controller;
        private Text visitorNameText;
        private Button defaultimplButton;
        private Button emptyImplButton;
        private Button visitableInterfaceButton;
        /**
         * One image per combination of the three flags; getPreviewImage maps each combination to
         * its image.
         */
        private final Image VISITOR000_IMAGE;
        private final Image VISITOR001_IMAGE;
        private final Image VISITOR010_IMAGE;
        private final Image VISITOR011_IMAGE;
        private final Image VISITOR100_IMAGE;
        private final Image VISITOR101_IMAGE;
        private final Image VISITOR110_IMAGE;
        private final Image VISITOR111_IMAGE;
        private Label previewLabel;
        private TextWrapperForIElement returnTypeElement;
        private Text visitNameText;
        private TextWrapperForIElement rootTypeElement;

        public VisitorConfigurationPanelUI(VisitorConfigurationPanelController controller) {
            this.controller = controller;
            // The images are loaded once per UI instance from the module resource directory, so
            // constructing a UI needs the module instance and these files.
            Path resPath = CsDesignerModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
            this.VISITOR000_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor000.png");
            this.VISITOR001_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor001.png");
            this.VISITOR010_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor010.png");
            this.VISITOR011_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor011.png");
            this.VISITOR100_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor100.png");
            this.VISITOR101_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor101.png");
            this.VISITOR110_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor110.png");
            this.VISITOR111_IMAGE = new Image(null, resPath + "/res/bmp/pattern/visitor111.png");

        }

        public Control createUI(Composite parent) {
            this.composite = new Composite(parent, SWT.NONE);
            this.composite.setLayoutData(new GridData(GridData.FILL_BOTH));

            // The groups are children of the composite in creation order, which sets their grid
            // positions: the visitor group on the left, the visitable group on the right and the
            // preview below them.
            Group visitorGroup = createVisitorGroup();
            Group visitableGroup = createVisitableGroup();

            previewLabel = new Label(composite, SWT.BORDER);
            previewLabel.setBackground(UIColor.WHITE);

            // Two columns hold the groups side by side. The preview spans both columns on the
            // second row and takes the spare vertical space.
            this.composite.setLayout(new GridLayout(2, false));

            visitorGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            visitableGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            previewLabel.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, true, 2, 1));

            return composite;
        }

        /**
         * Text.setText rejects null, so the visitor and visit names in data must be non-null. The
         * disabled root type field is filled only here.
         */
        public void update(VisitorConfigurationData data) {
            if (data != null) {
                this.visitorNameText.setText(data.getVisitorName());
                this.defaultimplButton.setSelection(data.isDefaultImpl());
                this.emptyImplButton.setSelection(data.isEmptyImpl());
                this.visitableInterfaceButton.setSelection(data.isVisitableInterface());
                this.visitNameText.setText(data.getVisitName());
                this.returnTypeElement.setElement(data.getReturnType());
                this.rootTypeElement.setElement(data.getRootType());
                // Recomputed from the current flags each time, so any validated change updates the
                // preview.
                previewLabel.setImage(getPreviewImage(data));
            }
        }

        public void dispose() {
            // Disposing the composite disposes all child widgets. The images are not widgets and
            // are released one by one afterwards.
            this.composite.dispose();
            this.VISITOR000_IMAGE.dispose();
            this.VISITOR001_IMAGE.dispose();
            this.VISITOR010_IMAGE.dispose();
            this.VISITOR011_IMAGE.dispose();
            this.VISITOR100_IMAGE.dispose();
            this.VISITOR101_IMAGE.dispose();
            this.VISITOR110_IMAGE.dispose();
            this.VISITOR111_IMAGE.dispose();
        }

        private Image getPreviewImage(VisitorConfigurationData data) {
            // The digits in each image name follow defaultImpl, emptyImpl and visitableInterface
            // in that order. For example true, false, true selects visitor101.
            boolean defaultImpl = data.isDefaultImpl();
            boolean emptyImpl = data.isEmptyImpl();
            boolean visitableInterface = data.isVisitableInterface();
            if (defaultImpl) {
                if (emptyImpl) {
                    if (visitableInterface) {
                        return this.VISITOR111_IMAGE;
                    } else {
                        return this.VISITOR110_IMAGE;
                    }
                } else {
                    if (visitableInterface) {
                        return this.VISITOR101_IMAGE;
                    } else {
                        return this.VISITOR100_IMAGE;
                    }
                }
            } else {
                if (emptyImpl) {
                    if (visitableInterface) {
                        return this.VISITOR011_IMAGE;
                    } else {
                        return this.VISITOR010_IMAGE;
                    }
                } else {
                    if (visitableInterface) {
                        return this.VISITOR001_IMAGE;
                    } else {
                        return this.VISITOR000_IMAGE;
                    }
                }
            }
        }

        /**
         * The composite must already exist, because the group is created as its child.
         */
        private Group createVisitorGroup() {
            Group visitorGroup = new Group(composite, SWT.NONE);
            visitorGroup.setText(I18nMessageService.getString("VisitorConfiguration.visitorGroup.label"));

            Label visitorNameLabel = new Label(visitorGroup, SWT.NONE);
            visitorNameLabel.setText(I18nMessageService.getString("VisitorConfiguration.visitorName.label"));
            visitorNameText = new Text(visitorGroup, SWT.BORDER);
            visitorNameText.setToolTipText(I18nMessageService.getString("VisitorConfiguration.visitorName.tooltip"));
            // Losing focus commits the text as a validated change, which then refreshes every
            // widget from the data.
            visitorNameText.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    controller.onVisitorNameChanged(visitorNameText.getText(), true);
                }
            });
            visitorNameText.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    // Enter on the main keyboard or the keypad validates the edit; any other key
                    // stores the text without refreshing the widgets, so the caret and selection
                    // stay put.
                    if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
                        controller.onVisitorNameChanged(visitorNameText.getText(), true);
                    } else {
                        controller.onVisitorNameChanged(visitorNameText.getText(), false);
                    }
                }
            });
            Label defaultimplLabel = new Label(visitorGroup, SWT.NONE);
            defaultimplLabel.setText(I18nMessageService.getString("VisitorConfiguration.defaultimpl.label"));
            defaultimplButton = new Button(visitorGroup, SWT.CHECK);
            defaultimplButton.setToolTipText(I18nMessageService.getString("VisitorConfiguration.defaultimpl.button.tooltip"));
            defaultimplButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    controller.onDefaultimplChanged(defaultimplButton.getSelection(), true);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            });

            Label emptyImplLabel = new Label(visitorGroup, SWT.NONE);
            emptyImplLabel.setText(I18nMessageService.getString("VisitorConfiguration.emptyImpl.label"));
            emptyImplButton = new Button(visitorGroup, SWT.CHECK);
            emptyImplButton.setToolTipText(I18nMessageService.getString("VisitorConfiguration.emptyImpl.button.tooltip"));
            emptyImplButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    controller.onEmptyImplChanged(emptyImplButton.getSelection(), true);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            });

            // Label and control pairs fill the two columns row by row in creation order: name,
            // default implementation, empty implementation.
            visitorGroup.setLayout(new GridLayout(2, false));

            visitorNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            visitorNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            emptyImplLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            emptyImplButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            emptyImplLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            emptyImplButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            defaultimplLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            defaultimplButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            return visitorGroup;
        }

        private Group createVisitableGroup() {
            Group visitableGroup = new Group(composite, SWT.NONE);
            visitableGroup.setText(I18nMessageService.getString("VisitorConfiguration.visitableGroup.label"));

            Label rootTypeLabel = new Label(visitableGroup, SWT.NONE);
            rootTypeLabel.setText(I18nMessageService.getString("VisitorConfiguration.rootType.label"));
            // Accepts only GeneralClass elements. The field is disabled below, so the root type
            // can be shown but not edited here.
            rootTypeElement = new TextWrapperForIElement(visitableGroup, null, true, Arrays.asList(GeneralClass.class));
            rootTypeElement.getTextField().setEnabled(false);

            Label visitableInterfaceLabel = new Label(visitableGroup, SWT.NONE);
            visitableInterfaceLabel.setText(I18nMessageService.getString("VisitorConfiguration.visitableInterface.label"));
            visitableInterfaceButton = new Button(visitableGroup, SWT.CHECK);
            visitableInterfaceButton.setToolTipText(I18nMessageService.getString("VisitorConfiguration.visitableInterface.button.tooltip"));
            visitableInterfaceButton.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    controller.onVisitableInterfaceChanged(visitableInterfaceButton.getSelection(), true);
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            });
            Label visitNameLabel = new Label(visitableGroup, SWT.NONE);
            visitNameLabel.setText(I18nMessageService.getString("VisitorConfiguration.visitName.label"));
            visitNameText = new Text(visitableGroup, SWT.BORDER);
            visitNameText.setToolTipText(I18nMessageService.getString("VisitorConfiguration.visitName.tooltip"));
            visitNameText.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    controller.onVisitNameChanged(visitNameText.getText(), true);
                }
            });
            visitNameText.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
                        controller.onVisitNameChanged(visitNameText.getText(), true);
                    } else {
                        controller.onVisitNameChanged(visitNameText.getText(), false);
                    }
                }
            });

            Label returnTypeLabel = new Label(visitableGroup, SWT.NONE);
            returnTypeLabel.setText(I18nMessageService.getString("VisitorConfiguration.returnType.label"));
            returnTypeElement = new TextWrapperForIElement(visitableGroup, null, true, Arrays.asList(GeneralClass.class));
            // Offers only elements that CsDesignerUtils marks as Cs elements, or whose name is a
            // predefined type name.
            returnTypeElement.setElementFilter(new IElementFilter() {
                @Override
                public boolean accept(MObject element) {
                    return CsDesignerUtils.isCsElement(element) || CsDesignerUtils.isPredefinedType(element.getName());
                }
            });
            returnTypeElement.addListener(new IElementChangeListener() {
                @Override
                public void selectedElementChanged(MObject oldElement, MObject newElement) {
                    // The cast relies on the wrapper being limited to GeneralClass. A selection
                    // counts as a validated change.
                    controller.onReturnTypeChanged((GeneralClass) newElement, true);
                }
            });

            // Rows in creation order: root type, visitable interface, visit name, return type.
            visitableGroup.setLayout(new GridLayout(2, false));

            visitNameLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            visitNameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            returnTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            returnTypeElement.getTextField().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            rootTypeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
            rootTypeElement.getTextField().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            return visitableGroup;
        }
    }
}
