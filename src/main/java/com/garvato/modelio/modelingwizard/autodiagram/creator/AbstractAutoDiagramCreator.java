package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.modelingwizard.plugin.ModelingWizard;

import java.util.List;

/**
 * Builds one kind of auto diagram for a main element: a class diagram named after the main
 * element and the kind, whose origin is the auto diagram context, showing the kind's contents.
 * Creating it again for the same element reuses the existing auto diagram and unmasks the
 * contents again.
 * <p>
 * Every call must run inside a transaction of the session.
 */
public abstract class AbstractAutoDiagramCreator<T extends IModelElement> {

    /**
     * Unmasked elements are laid out on a grid, this many per row.
     */
    private static final int COLUMNS = 4;

    private static final int CELL_WIDTH = 200;

    private static final int CELL_HEIGHT = 150;

    private static final int MARGIN = 20;

    protected final IModelingSession session;

    protected AbstractAutoDiagramCreator(IModelingSession session) {
        this.session = session;
    }

    /**
     * @return the key of the diagram name in the modelingwizard bundle, {0} being the main
     *         element's name
     */
    protected abstract String getDiagramNameKey();

    /**
     * @return the elements the auto diagram of main shows, main first
     */
    public abstract List<IElement> getDiagramContents(T main);

    /**
     * @return the element owning the auto diagram of main, null when main has none (the
     *         diagram then cannot be made)
     */
    public abstract IModelElement getAutoDiagramContext(T main);

    /**
     * Name of the auto diagram of main.
     */
    public String getDiagramName(T main) {
        return ModelingWizard.I18N.getMessage(getDiagramNameKey(), main.getName());
    }

    /**
     * @return the auto diagram of main made earlier, null if none
     */
    public IAbstractDiagram getExistingAutoDiagram(T main) {
        IModelElement context = getAutoDiagramContext(main);
        if (context == null) {
            return null;
        }
        String name = getDiagramName(main);
        for (IClassDiagram diagram : context.getproduct(IClassDiagram.class)) {
            if (name.equals(diagram.getName())) {
                return diagram;
            }
        }
        return null;
    }

    /**
     * Creates (or completes) the auto diagram of main and unmasks its contents through the
     * diagram service.
     * 
     * @return the auto diagram
     * @throws StereotypeNotFoundException never for an auto diagram, which has no stereotype
     */
    public IAbstractDiagram createDiagram(T main) throws StereotypeNotFoundException {
        IModelElement context = getAutoDiagramContext(main);
        if (context == null) {
            throw new IllegalArgumentException("'" + main.getName() + "' has no auto diagram context.");
        }
        IAbstractDiagram diagram = getExistingAutoDiagram(main);
        if (diagram == null) {
            // The session of the program is the core's: its model factory makes class diagrams,
            // where the module API makes stereotyped static diagrams only.
            diagram = ((com.garvato.modelio.core.IModelingSession) this.session).getModelFactory()
                    .createClassDiagram(getDiagramName(main), context, null);
        }

        IDiagramHandle handle = Modelio.getInstance().getDiagramService().getDiagramHandle(diagram);
        try {
            int index = 0;
            for (IElement element : getDiagramContents(main)) {
                handle.unmask(element, MARGIN + (index % COLUMNS) * CELL_WIDTH, MARGIN + (index / COLUMNS) * CELL_HEIGHT);
                index++;
            }
            handle.save();
        } finally {
            handle.close();
        }
        return diagram;
    }

    /**
     * @return the nearest package owning element (element itself when it is a package), null if
     *         none
     */
    protected static IPackage getOwnerPackage(IModelElement element) {
        IModelElement current = element;
        while (current != null) {
            if (current instanceof IPackage) {
                return (IPackage) current;
            }
            current = current instanceof IModelTree ? ((IModelTree) current).getOwner() : null;
        }
        return null;
    }
}
