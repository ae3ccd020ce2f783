package com.garvato.modelio.cxxdesigner.engine.visitors;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Computes the C++ scopes of an element: its owning namespaces, outermost first, then the element
 * itself. Packages tagged Cxx.Package.NoNamespace, the model root and the predefined types
 * package open no scope. Example: Root/A/B/Circle/area gives [A, B, Circle, area].
 */
public class NamespacingVisitor {

    public IModelElement[] getNamespacing(IModelElement el) {
        List<IModelElement> ret = new ArrayList<IModelElement>();
        if (el != null) {
            ret.add(el);
            for (IElement parent = el.getCompositionOwner(); parent != null; parent = parent.getCompositionOwner()) {
                if (parent instanceof IPackage) {
                    IPackage p = (IPackage) parent;
                    if (p.getName().equals("_S_PredefinedTypes")) {
                        break;
                    }
                    if (p.getOwner() != null && !p.isTagged("Cxx.Package.NoNamespace")) {
                        ret.add(p);
                    }
                } else if (parent instanceof INameSpace) {
                    ret.add((IModelElement) parent);
                }
            }
        }
        Collections.reverse(ret);
        return ret.toArray(new IModelElement[ret.size()]);
    }
}
