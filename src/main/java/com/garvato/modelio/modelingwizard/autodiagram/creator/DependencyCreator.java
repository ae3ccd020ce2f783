package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * Dependency diagram of a name space: the name space, the elements it depends on and the
 * elements depending on it. It is stored with the nearest package (the name space itself when it
 * is a package).
 */
public class DependencyCreator extends AbstractAutoDiagramCreator<INameSpace> {

    public DependencyCreator(IModelingSession session) {
        super(session);
    }

    @Override
    protected String getDiagramNameKey() {
        return "DependencyCreator.DiagramName";
    }

    @Override
    public IModelElement getAutoDiagramContext(INameSpace main) {
        return getOwnerPackage(main);
    }

    @Override
    public List<IElement> getDiagramContents(INameSpace main) {
        List<IElement> contents = new ArrayList<>();
        contents.add(main);
        for (IDependency dependency : main.getDependsOnDependency()) {
            IModelElement target = dependency.getDependsOn();
            if (target != null && !contents.contains(target)) {
                contents.add(target);
            }
        }
        for (IDependency dependency : main.getImpactedDependency()) {
            IModelElement source = dependency.getImpacted();
            if (source != null && !contents.contains(source)) {
                contents.add(source);
            }
        }
        return contents;
    }
}
