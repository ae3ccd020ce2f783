/*
 * Hosts a matrix panel in an Eclipse 4 part. createControls builds the panel, then reads the
 * matrix UUID stored in the part's persisted state; when that resolves to an input, it sets the
 * matrix definition as the panel's input. Focus and disposal are passed on to the same panel, so
 * both need createControls to have run first.
 */
package com.garvato.modelio.matrix.editor;

import com.garvato.modelio.matrix.IMatrixInput;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.eclipse.e4.ui.di.Focus;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.platform.core.picking.IModelioPickingService;
import org.modelio.platform.mda.infra.service.IModuleService;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.platform.rcp.inputpart.IInputPartService;

/**
 * The matrix editor part (part id {@link MatrixPanelProvider#MATRIX_EDITOR_ID}). It shows, in a
 * {@link MatrixPanelProvider}, the matrix definition whose UUID is the input of its part.
 */
public class MatrixTabularEditor {
    private MatrixPanelProvider panel;

    /**
     * Creates the panel and sets its input.
     */
    @PostConstruct
    public void createControls(Composite parent, MPart part, IMModelServices modelServices,
            IModelioPickingService pickingService, ESelectionService selectionService, IProjectService projectService,
            IModuleService moduleService, IModelioNavigationService navigationService,
            IInputPartService inputPartService) {
        // The panel receives the injected platform services. The model services are used here only
        // to resolve the input.
        this.panel = new MatrixPanelProvider(pickingService, selectionService, projectService, moduleService,
                navigationService, inputPartService);
        this.panel.createPanel(parent);

        String matrixUID = part.getPersistedState().get(IInputPartService.INPUT_URI);
        IMatrixInput input = new DefaultMatrixInputProvider().compute(matrixUID, modelServices);
        // When no input is computed, the panel is left with no matrix, and no error is raised.
        if (input != null) {
            this.panel.setInput(input.getMatrixDefinition());
        }
    }

    @Focus
    void setFocus(MPart part) {
        this.panel.focusGained(part);
    }

    @PreDestroy
    void dispose() {
        this.panel.dispose();
    }

    /**
     * Returns null until createControls has run.
     */
    public MatrixPanelProvider getPanel() {
        return this.panel;
    }
}
