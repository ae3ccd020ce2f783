/*
 * Hosts a matrix table in an editor panel and keeps it in step with the model. The constructor
 * registers the panel for model change events. createPanel builds the SWT area and the viewer,
 * which must exist before setInput turns a matrix definition into a runtime matrix and a table
 * data model. Model changes are handled later on the UI thread: a deleted definition closes its
 * editor part, and a change to the definition or its parts rebuilds the structure. Label provider
 * setters, line/column switching and depth selection also lead to refreshStructure. dispose
 * unregisters the panel and writes the viewer state into a property table owned by the definition.
 */
package com.garvato.modelio.matrix.editor;

import com.garvato.modelio.api.modelio.matrix.model.InvalidContentDefinitionException;
import com.garvato.modelio.api.modelio.matrix.model.InvalidQueryDefinitionException;
import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.editor.depth.DepthCombo;
import com.garvato.modelio.matrix.model.ExternProcessorFactory;
import com.garvato.modelio.matrix.model.MatrixFactory;
import com.garvato.modelio.matrix.model.RtMatrix;
import com.garvato.modelio.matrix.plugin.Matrix;
import com.garvato.modelio.matrix.viewer.MatrixTableViewer;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBar;
import org.eclipse.e4.ui.model.application.ui.menu.MToolBarElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.modelio.metamodel.mmextensions.infrastructure.IInfrastructureModelFactory;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.platform.core.picking.IModelioPickingService;
import org.modelio.platform.mda.infra.service.IModuleService;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.rcp.inputpart.IInputPartService;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.model.api.MTools;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.api.model.change.IElementDeletedEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeListener;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Provides a matrix viewer with an existing matrix definition.
 */
public class MatrixPanelProvider implements IPanelProvider, IModelChangeListener {
    /**
     * Identifier of the Matrix editor part.
     */
    public static final String MATRIX_EDITOR_ID = "com.garvato.modelio.matrix.MatrixEditorID";

    /**
     * Name of the property table on the definition that holds configuration, such as the class
     * names of the header label providers set below.
     */
    private static final String MATRIX_CONFIG_PROP_TABLE = "Matrix";
    /**
     * Name of the property table that holds the viewer state, written in dispose and read back in
     * setInput.
     */
    private static final String MATRIX_STATE_PROP_TABLE = "Matrix.Editor.SavedState";

    /**
     * Root composite returned by createPanel. Its display is also used to run model change
     * handling on the UI thread.
     */
    private Composite area;
    protected ESelectionService selectionService;
    /**
     * Created in setInput and replaced in refreshStructure. It stays null until setInput receives
     * a matrix definition, so the getters and setters that delegate to it need setInput to have
     * run first.
     */
    protected TableDataModel dataModel;
    /**
     * Assigned only in initDepthCombo and reset to null in dispose and focusGained. Every use
     * checks it for null.
     */
    protected DepthCombo depthCombo;
    private IInputPartService inputPartService;
    private IModuleService moduleService;
    private IModelioNavigationService navigationService;
    protected IModelioPickingService pickingService;

    protected IProjectService projectService;

    /**
     * Replaced on each successful refreshStructure. It keeps its previous value when the matrix
     * cannot be rebuilt.
     */
    private RtMatrix rtMatrix;

    protected ICoreSession session;

    protected MatrixTableViewer tableViewer;

    /**
     * The project service must already have a session, because it is read here and used later for
     * the listener, transactions and the model factory.
     */
    public MatrixPanelProvider(IModelioPickingService pickingService, ESelectionService eSelectionService,
            IProjectService projectService, IModuleService moduleService, IModelioNavigationService navigationService,
            IInputPartService inputPartService) {
        this.pickingService = pickingService;
        this.selectionService = eSelectionService;
        this.projectService = projectService;
        this.moduleService = moduleService;
        this.navigationService = navigationService;
        this.session = this.projectService.getSession();
        this.inputPartService = inputPartService;
        // The listener stays registered until dispose removes it.
        this.session.getModelChangeSupport().addModelChangeListener(this);
    }

    @Override
    public Object createPanel(Composite parent) {
        this.area = new Composite(parent, SWT.NONE);
        FillLayout layout = new FillLayout();
        this.area.setLayout(layout);

        this.tableViewer = new MatrixTableViewer(area, this.projectService, this.pickingService, this.navigationService);
        // Forwards every viewer selection to the workbench selection service, so other parts see
        // what is selected in the matrix.
        this.tableViewer.addSelectionChangedListener(event -> {
            IStructuredSelection selection = (IStructuredSelection) event.getSelection();
            selectionService.setSelection(selection);
        });

        return area;
    }

    @Override
    public void dispose() {
        // Unregisters first, so no further model events queue work for this panel while its state
        // is saved and its session reference is cleared.
        this.session.getModelChangeSupport().removeModelChangeListener(this);
        this.depthCombo = null;

        // Save the viewer state in the matrix definition
        if ((this.rtMatrix != null) && this.rtMatrix.getDefinition().isValid()) {
            if (this.tableViewer != null) {
                MatrixDefinition matrixDefinition = this.rtMatrix.getDefinition();
                Properties newProperties = this.tableViewer.getSavedState();

                // In MessageFormat a doubled single quote gives a literal quote. A matrix named X
                // gives the transaction name Save 'X' matrix state.
                final String transactionName = MessageFormat.format("Save ''{0}'' matrix state",
                        matrixDefinition.getName());
                PropertyTable properties = matrixDefinition.getProperties(MATRIX_STATE_PROP_TABLE);

                // When no state table exists yet, one is created only if the definition is
                // modifiable; otherwise the state is not saved.
                if (properties == null) {
                    if (matrixDefinition.isModifiable()) {
                        // try to create a new property table and add it to the matrix definition
                        try (ITransaction t = this.session.getTransactionSupport()
                                .createTransaction(transactionName)) {
                            // Undo is disabled for this transaction, so saving the view state adds
                            // no undoable change.
                            t.disableUndo();

                            // The new table is created with the definition as its owner, and the
                            // owner is also set explicitly below.
                            properties = this.session.getModel().getGenericFactory().create(
                                    PropertyTable.class,
                                    matrixDefinition);
                            properties.setName(MATRIX_STATE_PROP_TABLE);
                            properties.setOwner(matrixDefinition);
                            properties.setContent(newProperties);

                            t.commit();
                        }
                    }
                } else if (properties.isModifiable()) {

                    // update the property table, replacing its content with the new one (if allowed)
                    try (ITransaction t = this.session.getTransactionSupport().createTransaction(transactionName)) {
                        t.disableUndo();

                        properties.setContent(newProperties);
                        t.commit();
                    }
                }

            }
        }
        // Cleared last, because the save above still needs the session.
        this.session = null;
    }

    /**
     * The three header label provider getters delegate to the data model and need setInput to have
     * run.
     */
    public ILabelProvider getColumnHeaderLabelProvider() {
        return this.dataModel.getColumnHeaderLabelProvider();
    }

    public ILabelProvider getDepthHeaderLabelProvider() {
        return this.dataModel.getDepthHeaderLabelProvider();
    }

    /**
     * No help topic is offered.
     */
    public String getHelpTopic() {
        return null;
    }

    /**
     * After setInput this returns the table data model set on the viewer, not the matrix
     * definition.
     */
    public Object getInput() {
        return this.tableViewer.getInput();
    }

    @Override
    public Composite getPanel() {
        return this.area;
    }

    public ILabelProvider getRowHeaderLabelProvider() {
        return this.dataModel.getRowHeaderLabelProvider();
    }

    public RtMatrix getRtMatrix() {
        return this.rtMatrix;
    }

    /**
     * Accepts every object.
     */
    public boolean isRelevantFor(Object obj) {
        return true;
    }

    @Override
    public void modelChanged(IModelChangeEvent event) {
        // SWT widgets must be touched on the display thread, so all handling is posted there with
        // asyncExec and runs after the event has been delivered.
        this.area.getDisplay().asyncExec(() -> {
            // if table viewer no longer exists, as the matrix input part could be closed
            if ( this.area.isDisposed()) {
                return;
            }
            // When the definition is no longer valid, the editor part registered under the matrix
            // editor id and the definition's UUID is hidden, and nothing is refreshed.
            if (!rtMatrix.getDefinition().isValid()) {
                // close the provided matrix
                MPart inputPart = this.inputPartService.getInputPart(MatrixPanelProvider.MATRIX_EDITOR_ID, this.rtMatrix.getDefinition().getUuid().toString());
                this.inputPartService.hideInputPart(inputPart);
                return;
            }

            // A deleted element is represented by its former parent. Deleting a tag parameter
            // under a monitored tagged value therefore matches that tagged value and triggers a
            // rebuild.
            Set<MObject> updateElements = event.getUpdateEvents();
            Set<MObject> createElements = event.getCreationEvents();
            List<IElementDeletedEvent> deleteEvents = event.getDeleteEvents();
            List<MObject> deleteElements = new ArrayList<>();
            for (IElementDeletedEvent deleteEvent : deleteEvents) {
                deleteElements.add(deleteEvent.getOldParent());
            }
            // The three branches act the same way. One structural refresh is enough however many
            // monitored elements changed, so the loop stops at the first match.
            for (MObject monitoredElement : this.getMonitoredElements()) {
                if (updateElements.contains(monitoredElement)) {
                    this.refreshStructure();
                    break;
                } else if (createElements.contains(monitoredElement)) {
                    this.refreshStructure();
                    break;
                } else if (deleteElements.contains(monitoredElement)) {
                    this.refreshStructure();
                    break;
                }
            }

            // These steps run on every model change, matched or not. The selection is taken before
            // re-sorting and set again after the refresh, so the user keeps it across model
            // changes.
            ISelection oldSelection = this.tableViewer.getSelection();
            this.dataModel.applySort();

            if (this.depthCombo != null) {
                this.depthCombo.refresh();
            }
            this.tableViewer.refresh();
            this.tableViewer.setSelection(oldSelection);
        });

    }

    /**
     * Rebuilds the runtime matrix and the data model from the current definition, keeping the
     * line/column switch and the current depth. It then adjusts the saved row and column orders to
     * the new counts and reloads the viewer. If the matrix cannot be built, the error is logged
     * and the viewer keeps its old data.
     */
    public void refreshStructure() {
        MatrixDefinition currentMatrixDefinition = this.rtMatrix.getDefinition();
        try {
            this.rtMatrix = new MatrixFactory(moduleService).createMatrix(currentMatrixDefinition);
        } catch (InvalidContentDefinitionException | InvalidQueryDefinitionException e) {
            Matrix.LOG.error(e);
            return;
        }

        // Recreate the datamodel
        this.dataModel = new TableDataModel(this.rtMatrix, dataModel.isSwitchLineAndColumns(),
                this.dataModel.getCurrentDepthObject(), moduleService);

        // update the depth combo
        if (this.depthCombo != null) {
            // The depth combo is given the new data model and then reselects the current depth.
            this.depthCombo.setInput(this.dataModel);
            this.depthCombo.refresh();
            this.depthCombo.setSelection(this.dataModel.getCurrentDepthObject());
        }

        // update saved state
        Properties properties = this.tableViewer.getSavedState();
        // The orders are comma-separated index lists, and only the number of entries is compared
        // with the row count. A non-numeric entry makes parseInt throw.
        int rowNumber = this.dataModel.getRows().size();
        String rowOrder = properties.getProperty("MATRIX.BODY.rowIndexOrder");
        if (rowOrder != null) {
            final String[] rowIndexes = rowOrder.split(",");
            // Trimming example: the order 0,2,3,1, with 3 rows has 4 entries. Only entries below 3
            // are kept, giving 0,2,1,.
            if (rowIndexes.length > rowNumber) {
                // Remove row order value greater than the number of row
                rowOrder = "";
                for (String rowIndex : rowIndexes) {
                    if (Integer.parseInt(rowIndex) < rowNumber) {
                        rowOrder += rowIndex + ",";
                    }
                }
            } else if (rowIndexes.length < rowNumber) {
                // Add the missing row indexes at the end of row order
                for (int i = rowIndexes.length; i < rowNumber; i++) {
                    // Extension example: the order 1,0, splits into 2 entries. With 4 rows, 2, and
                    // 3, are appended, giving 1,0,2,3,.
                    rowOrder += Integer.toString(i) + ",";
                }
            }
            properties.setProperty("MATRIX.BODY.rowIndexOrder", rowOrder);
        }
        // Column orders are adjusted to the column count in the same way as row orders.
        int colNumber = this.dataModel.getColumns().size();
        String colOrder = properties.getProperty("MATRIX.BODY.columnIndexOrder");
        if (colOrder != null) {
            final String[] colIndexes = colOrder.split(",");
            if (colIndexes.length > colNumber) {
                // Remove column order value greater than the number of column
                colOrder = "";
                for (String colIndex : colIndexes) {
                    if (Integer.parseInt(colIndex) < colNumber) {
                        colOrder += colIndex + ",";
                    }
                }
            } else if (colIndexes.length < colNumber) {
                // Add the missing column indexes at the end of column order
                for (int i = colIndexes.length; i < colNumber; i++) {
                    colOrder += Integer.toString(i) + ",";
                }
            }
            properties.setProperty("MATRIX.BODY.columnIndexOrder", colOrder);
        }

        // The adjusted state is loaded after the rebuilt data model is set, so the orders refer to
        // the new rows and columns.
        this.tableViewer.setInput(this.dataModel);
        this.tableViewer.loadSavedState(properties);

        // refresh the table
        this.tableViewer.refresh();
    }

    /**
     * Stores the class name in the configuration table, then creates the provider through the
     * module service. If creation fails, the error is logged, but the name stays stored and the
     * structure is still refreshed.
     */
    public void setColumnHeaderLabelProvider(String className) {
        MatrixDefinition def = this.rtMatrix.getDefinition();
        PropertyTable propertyTable = getOrCreateMatrixPropertyTable(def);
        propertyTable.setProperty("colHeaderLabelProvider", className);
        try {
            this.dataModel.setColumnHeaderLabelProvider(ExternProcessorFactory.instanciate(moduleService, className,
                    ILabelProvider.class));
        } catch (RuntimeException | InvocationTargetException | ClassNotFoundException | IllegalAccessException
                | InstantiationException e) {
            Matrix.LOG.error(e);
        }
        this.refreshStructure();
    }

    /**
     * Works like the column variant, for the depth header. The name is stored under its own key.
     */
    public void setDepthHeaderLabelProvider(String className) {
        MatrixDefinition def = this.rtMatrix.getDefinition();
        PropertyTable properties = this.getOrCreateMatrixPropertyTable(def);
        properties.setProperty("depthHeaderLabelProvider", className);
        try {
            this.dataModel.setDepthHeaderLabelProvider(ExternProcessorFactory.instanciate(moduleService,
                    className, ILabelProvider.class));
        } catch (RuntimeException | InvocationTargetException | ClassNotFoundException | IllegalAccessException
                | InstantiationException e) {
            Matrix.LOG.error(e);
        }
        this.refreshStructure();
    }

    /**
     * Only MatrixDefinition inputs are handled, and other objects are ignored. If the definition
     * cannot be built, a placeholder matrix carrying the error message is shown instead.
     */
    @Override
    public void setInput(Object input) {
        if (input instanceof MatrixDefinition) {
            MatrixDefinition matrix = (MatrixDefinition) input;
            try {
                this.rtMatrix = new MatrixFactory(moduleService).createMatrix(matrix);
            } catch (InvalidContentDefinitionException | InvalidQueryDefinitionException e) {
                Matrix.LOG.error(e);
                // Create a dummy matrix instead of the faulty actual one.
                this.rtMatrix = new MatrixFactory(moduleService).createDummyMatrix(matrix, e.getMessage());
            }

            // initialize the table data model
            Object currentDepth = null;
            // A depth is preselected only when exactly one exists. With none or several, the model
            // starts with a null depth, and focusGained offers the combo when there are several.
            if (this.rtMatrix.getDepth().size() == 1) {
                currentDepth = this.rtMatrix.getDepth().get(0);
            }
            this.dataModel = new TableDataModel(this.rtMatrix, false, currentDepth, moduleService);

            // initialize the table
            this.tableViewer.setInput(this.dataModel);

            Properties savedState = null;
            // With no saved state, columns are auto-resized once, on the first paint of the
            // control. The listener then removes itself, so later paints leave the widths alone.
            if (matrix.getProperties(MATRIX_STATE_PROP_TABLE) == null) {
                final MatrixTableViewer natViewer = this.tableViewer;
                natViewer.getControl().addListener(SWT.Paint, new Listener() {
                    public void handleEvent(Event event) {
                        natViewer.autoResize();
                        natViewer.getControl().removeListener(SWT.Paint, this);
                    }
                });
            } else {
                savedState = matrix.getProperties(MATRIX_STATE_PROP_TABLE).toProperties();
            }
            // Called with null when the definition has no state table.
            this.tableViewer.loadSavedState(savedState);
        }
    }

    public void setRowHeaderLabelProvider(String className) {
        MatrixDefinition def = this.rtMatrix.getDefinition();
        PropertyTable properties = this.getOrCreateMatrixPropertyTable(def);
        properties.setProperty("rowHeaderLabelProvider", className);
        try {
            this.dataModel.setRowHeaderLabelProvider(ExternProcessorFactory.instanciate(moduleService, className,
                    ILabelProvider.class));
        } catch (RuntimeException | InvocationTargetException | ClassNotFoundException | IllegalAccessException
                | InstantiationException e) {
            Matrix.LOG.error(e);
        }
        this.refreshStructure();
    }

    /**
     * Delegates to the viewer.
     */
    public void switchColumnOrientation(boolean isColumnOrientationVertical) {
        this.tableViewer.switchColumnOrientation(isColumnOrientationVertical);
    }

    /**
     * Swaps the saved row and column orders so the user's ordering follows the data to its new
     * axis. A missing order becomes an empty string. The column sort state is removed because it
     * referred to the old columns. refreshStructure then adjusts the swapped orders to the new
     * counts.
     */
    public void switchLineAndColumns() {
        Properties properties = this.tableViewer.getSavedState();
        String colOrder = properties.getProperty("MATRIX.BODY.columnIndexOrder");
        if (colOrder == null) {
            colOrder = "";
        }
        String rowOrder = properties.getProperty("MATRIX.BODY.rowIndexOrder");
        if (rowOrder == null) {
            rowOrder = "";
        }
        this.dataModel.switchLineAndColumns();

        properties.remove("MATRIX.COLUMN_HEADER.SortHeaderLayer.sortingState");
        properties.setProperty("MATRIX.BODY.columnIndexOrder", rowOrder);
        properties.setProperty("MATRIX.BODY.rowIndexOrder", colOrder);
        this.tableViewer.loadSavedState(properties);

        // update the tableViewer
        this.refreshStructure();
    }

    /**
     * Shows the depth combo only when the definition has a depth definition that yields more than
     * one depth. The combo is created once; otherwise any existing toolbar control is removed.
     * Keyboard focus then goes to the table.
     */
    void focusGained(MPart part) {
        boolean showDepthCombo = this.rtMatrix.getDefinition().getDepthDefinition() != null
                && rtMatrix.getDepth().size() > 1;

        if ((this.depthCombo == null) && showDepthCombo) {
            this.initDepthCombo(part);
        } else if (!showDepthCombo) {
            MToolBar toolbar = part.getToolbar();
            MToolControl mCombo = this.getE4DepthCombo(toolbar);
            if (mCombo != null) {
                mCombo.setVisible(false);
                // Removing the control from the E4 model removes it from the toolbar. Clearing
                // depthCombo lets a later focus create it again.
                EcoreUtil.remove((EObject) mCombo);
                this.depthCombo = null;
            }
        }

        if (this.tableViewer != null) {
            this.tableViewer.getControl().setFocus();
        }
    }

    /**
     * Returns the configuration table of the definition. When it is missing, it is created through
     * the infrastructure factory and attached to the definition.
     */
    protected PropertyTable getOrCreateMatrixPropertyTable(MatrixDefinition def) {
        PropertyTable result = def.getProperties(MatrixPanelProvider.MATRIX_CONFIG_PROP_TABLE);
        if (result == null) {
            IInfrastructureModelFactory infr = MTools.get(session).getModelFactory(IInfrastructureModelFactory.class);
            result = infr.createPropertyTable();
            result.setName(MatrixPanelProvider.MATRIX_CONFIG_PROP_TABLE);
            result.setOwner(def);
        }
        return result;
    }

    /**
     * Lists the elements whose change triggers a structure rebuild: the definition itself, its
     * lines, columns and depth definitions, its local properties, and each tagged value with all
     * its parameters.
     */
    private List<MObject> getMonitoredElements() {
        List<MObject> elements = new ArrayList<>();
        MatrixDefinition matrixDef = this.rtMatrix.getDefinition();
        elements.add(matrixDef);
        elements.add(matrixDef.getLinesDefinition());
        elements.add(matrixDef.getColumnsDefinition());
        elements.add(matrixDef.getDepthDefinition());
        elements.add(matrixDef.getLocalProperties());
        for (TaggedValue tag : matrixDef.getTag()) {
            elements.add(tag);
            for (TagParameter parameter : tag.getActual()) {
                elements.add(parameter);
            }
        }

        return elements;
    }

    /**
     * Reuses a combo already in the part toolbar, matched by element id. Otherwise it inserts a
     * new tool control at the start of the toolbar, whose contribution URI names the DepthCombo
     * class in this bundle. The cast relies on getObject returning the combo created for that
     * control.
     */
    private void initDepthCombo(MPart part) {
        MToolBar toolbar = part.getToolbar();

        MToolControl mCombo = this.getE4DepthCombo(toolbar);
        if (mCombo != null) {
            this.depthCombo = (DepthCombo) mCombo.getObject();
        } else {
            MToolControl toolControl = MMenuFactory.INSTANCE.createToolControl();
            toolControl.setElementId("com.garvato.modelio.matrix.item.depthcombo");
            toolControl.setContributionURI("bundleclass://com.garvato.modelio.matrix/" + DepthCombo.class
                    .getName());
            toolbar.getChildren().add(0, toolControl);

            this.depthCombo = (DepthCombo) toolControl.getObject();
        }

        this.depthCombo.setInput(this.dataModel);
        this.depthCombo.setSelection(this.dataModel.getCurrentDepthObject());
        // Choosing a depth stores the selected element as the current depth and triggers a full
        // rebuild.
        this.depthCombo.addSelectionChangedListener(event -> {
            this.dataModel.setCurrentDepthObject(((IStructuredSelection) event.getSelection()).getFirstElement());
            refreshStructure();
        });

        // The combo keeps its default labels unless the data model supplies a depth header label
        // provider.
        ILabelProvider depthHeaderLabelProvider = dataModel.getDepthHeaderLabelProvider();
        if (depthHeaderLabelProvider != null) {
            this.depthCombo.setLabelProvider(depthHeaderLabelProvider);
        }
    }

    /**
     * Searches the toolbar children by element id and returns the first match, or null when there
     * is none.
     */
    private MToolControl getE4DepthCombo(MToolBar toolbar) {
        for (MToolBarElement child : toolbar.getChildren()) {
            if (child.getElementId().equals("com.garvato.modelio.matrix.item.depthcombo")) {
                return (MToolControl) child;
            }
        }

        return null;
    }

    /**
     * Delegates to the data model, so setInput must have run.
     */
    public boolean isSwitchLineAndColumns() {
        return this.dataModel.isSwitchLineAndColumns();
    }
}
