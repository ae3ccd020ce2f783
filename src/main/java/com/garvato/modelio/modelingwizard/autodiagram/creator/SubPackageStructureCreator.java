package com.garvato.modelio.modelingwizard.autodiagram.creator;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-package structure diagram: the packages a package holds, at every depth. It is stored with
 * the package. Only packages have one: other elements have no auto diagram context.
 */
public class SubPackageStructureCreator extends AbstractAutoDiagramCreator<IModelElement> {

    public SubPackageStructureCreator(IModelingSession session) {
        super(session);
    }

    @Override
    protected String getDiagramNameKey() {
        return "SubPackageStructureCreator.DiagramName";
    }

    @Override
    public IModelElement getAutoDiagramContext(IModelElement main) {
        return main instanceof IPackage ? main : null;
    }

    @Override
    public List<IElement> getDiagramContents(IModelElement main) {
        List<IElement> contents = new ArrayList<>();
        if (main instanceof IPackage) {
            addSubPackages((IPackage) main, contents);
        }
        return contents;
    }

    private static void addSubPackages(IPackage owner, List<IElement> contents) {
        for (IPackage sub : owner.getOwnedElement(IPackage.class)) {
            contents.add(sub);
            addSubPackages(sub, contents);
        }
    }
}
