package org.modelio.api.modelio.diagram.tools.standard;

import java.util.List;
import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.tools.standard.GenericBoxTool} (not in this repo): only what the parts call.
 * A box tool configured by its parameters: it creates an element of the "metaclass" parameter in the
 * element of the graphic it is dropped on, with the stereotype of the "stereotype" parameter and a
 * default name after the "name" parameter, and shows it there.
 */
public class GenericBoxTool extends DefaultBoxTool {
    @Override
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        MObject owner = elementOf(diagramHandle, targetNode);
        return super.acceptElement(diagramHandle, targetNode) && owner != null && composition(owner.getMClass(), metaclass(owner)) != null;
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic parent, Rectangle rect) {
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        ModelElement parentElement = (ModelElement) elementOf(diagramHandle, parent);
        MClass metaclass = metaclass(parentElement);
        try (ITransaction t = session.createTransaction("Create " + metaclass.getName())) {
            MObject newElement = session.getModel().createElement(metaclass.getQualifiedName());
            MDependency dep = composition(parentElement.getMClass(), metaclass);
            if (dep == null) {
                throw new IllegalArgumentException(parentElement + " cannot own a " + metaclass.getName());
            }
            parentElement.mGet(dep).add(newElement);
            Stereotype stereotype = getStereotype(metaclass);
            if (stereotype != null) {
                ((ModelElement) newElement).getExtension().add(stereotype);
            }
            String name = getParameter("name");
            session.getModel().getDefaultNameService().setDefaultName(newElement, name != null ? name : metaclass.getName());
            List<IDiagramGraphic> graphics = diagramHandle.unmask(newElement, rect.x, rect.y);
            postConfigure(diagramHandle, parent, rect, parentElement, newElement, graphics);
            diagramHandle.save();
            t.commit();
        }
    }

    /**
     * Called once the new element is shown, in the same transaction; does nothing unless overridden.
     */
    protected void postConfigure(IDiagramHandle diagramHandle, IDiagramGraphic parentGraphic, Rectangle rect, ModelElement parentElement, MObject newElement, List<IDiagramGraphic> newGraphics) {
        // nothing more
    }

    private MClass metaclass(MObject context) {
        return context.getMClass().getMetamodel().getMClass(getParameter("metaclass"));
    }

    private static MDependency composition(MClass ownerClass, MClass childClass) {
        if (childClass == null) {
            return null;
        }
        for (MDependency dep : ownerClass.getDependencies(true)) {
            if (dep.isComposition() && childClass.hasBase(dep.getTarget())) {
                return dep;
            }
        }
        return null;
    }
}
