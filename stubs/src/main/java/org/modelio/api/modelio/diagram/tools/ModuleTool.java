package org.modelio.api.modelio.diagram.tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's base of the diagram tools that modules declare (not in this repo):
 * the host gives a tool its module, its parameters and the scopes of the elements it starts from
 * (source) and ends on (target).
 */
public abstract class ModuleTool {
    private IModule module;

    private final Map<String, String> parameters = new HashMap<>();

    private final List<ElementScope> sourceScopes = new ArrayList<>();

    private final List<ElementScope> targetScopes = new ArrayList<>();

    /**
     * Called by the host once, before the tool is used.
     */
    public void configure(IModule module, Map<String, String> parameters, List<ElementScope> sourceScopes, List<ElementScope> targetScopes) {
        this.module = module;
        this.parameters.putAll(parameters);
        this.sourceScopes.addAll(sourceScopes);
        this.targetScopes.addAll(targetScopes);
    }

    public IModule getModule() {
        return this.module;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    /**
     * @return the parameter's value, or null when it is not set.
     */
    public String getParameter(String name) {
        return this.parameters.get(name);
    }

    public List<ElementScope> getSourceScopes() {
        return this.sourceScopes;
    }

    public List<ElementScope> getTargetScopes() {
        return this.targetScopes;
    }

    /**
     * The element a graphic shows; for the diagram's background, the diagram's origin.
     */
    protected static MObject elementOf(IDiagramHandle diagramHandle, IDiagramGraphic graphic) {
        return graphic instanceof IDiagramDG ? diagramHandle.getDiagram().getOrigin() : graphic.getElement();
    }

    /**
     * The stereotype of the "stereotype" parameter ("Module#Name", a bare name being of the tool's
     * module) for the metaclass.
     * @return the stereotype, or null when the parameter is not set or names none.
     */
    protected Stereotype getStereotype(MClass metaclass) {
        String spec = getParameter("stereotype");
        if (spec == null) {
            return null;
        }
        int sep = spec.indexOf('#');
        String moduleName = sep < 0 ? this.module.getName() : spec.substring(0, sep);
        return this.module.getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype(moduleName, spec.substring(sep + 1), metaclass);
    }

    /**
     * @return true when the element lies in one of the scopes (any element when there is none).
     */
    protected static boolean inScopes(List<ElementScope> scopes, MObject element) {
        if (scopes.isEmpty()) {
            return element != null;
        }
        for (ElementScope scope : scopes) {
            if (scope.isMatching(element)) {
                return true;
            }
        }
        return false;
    }
}
