package org.modelio.api.modelio.diagram.tools.standard;

import java.util.List;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.tools.standard.GenericLinkTool} (not in this repo): only what the parts call.
 * A link tool configured by its parameters: it draws a dependency, with the stereotype of the
 * "stereotype" parameter and a default name after the "name" parameter, from the first graphic's
 * element to the second's.
 */
public class GenericLinkTool extends DefaultLinkTool {
    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic originNode, IDiagramGraphic targetNode, IDiagramLink.LinkRouterKind routerType, ILinkPath path) {
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        ModelElement source = (ModelElement) elementOf(diagramHandle, originNode);
        ModelElement target = (ModelElement) elementOf(diagramHandle, targetNode);
        MClass metaclass = source.getMClass().getMetamodel().getMClass(Dependency.class);
        try (ITransaction t = session.createTransaction("Create " + metaclass.getName())) {
            Dependency dep = session.getModel().createDependency(source, target, getStereotype(metaclass));
            String name = getParameter("name");
            session.getModel().getDefaultNameService().setDefaultName(dep, name != null ? name : metaclass.getName());
            List<IDiagramGraphic> graphics = diagramHandle.unmask(dep, 0, 0);
            for (IDiagramGraphic g : graphics) {
                if (g instanceof IDiagramLink) {
                    ((IDiagramLink) g).setRouterKind(routerType);
                    ((IDiagramLink) g).setPath(path);
                }
            }
            diagramHandle.save();
            t.commit();
        }
    }
}
