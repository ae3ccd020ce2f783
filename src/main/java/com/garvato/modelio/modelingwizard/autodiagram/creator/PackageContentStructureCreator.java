package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Package structure diagram: the elements a package owns directly. It is stored with the package.
 * Only packages have one: other elements have no auto diagram context.
 */
public class PackageContentStructureCreator extends AbstractAutoDiagramCreator<IModelElement> {

    public PackageContentStructureCreator(IModelingSession session) {
        super(session);
    }

    @Override
    protected String getDiagramNameKey() {
        return "PackageContentStructureCreator.DiagramName";
    }

    @Override
    public IModelElement getAutoDiagramContext(IModelElement main) {
        return main instanceof IPackage ? main : null;
    }

    @Override
    public List<IElement> getDiagramContents(IModelElement main) {
        List<IElement> contents = new ArrayList<>();
        if (main instanceof IPackage) {
            for (IModelTree owned : ((IPackage) main).getOwnedElement()) {
                contents.add(owned);
            }
        }
        return contents;
    }
}
