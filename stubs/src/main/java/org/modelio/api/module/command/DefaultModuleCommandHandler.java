package org.modelio.api.module.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.api.module.commands.IModuleContextualCommand;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.command.DefaultModuleCommandHandler} (not in this repo): only what the parts call.
 * Base class of a module command. The host fills its parameters and the scopes (metaclass and
 * stereotype) of the elements it is offered on; it is offered when every selected element lies in one
 * of the scopes (any element when it has none), and active when every selected element can be
 * modified.
 */
public abstract class DefaultModuleCommandHandler implements IModuleContextualCommand {
    private final Map<String, String> parameters = new HashMap<>();

    private final List<ElementScope> scopes = new ArrayList<>();

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (selectedElements.isEmpty()) {
            return false;
        }
        if (this.scopes.isEmpty()) {
            return true;
        }
        for (MObject element : selectedElements) {
            boolean inScope = false;
            for (ElementScope scope : this.scopes) {
                if (scope.isMatching(element)) {
                    inScope = true;
                    break;
                }
            }
            if (!inScope) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (selectedElements.isEmpty()) {
            return false;
        }
        for (MObject element : selectedElements) {
            if (!element.isModifiable()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public abstract void actionPerformed(List<MObject> selectedElements, IModule module);

    /**
     * The command's parameters, by name; the host fills them.
     */
    /**
     * Sets the handler's scopes and parameters, as the host does from the module's description
     * of the command.
     */
    public void initialize(List<ElementScope> scopes, Map<String, String> parameters) {
        this.scopes.clear();
        this.scopes.addAll(scopes);
        this.parameters.clear();
        this.parameters.putAll(parameters);
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    /**
     * @return the value of the parameter, or null when it is not set.
     */
    public String getParameter(String name) {
        return this.parameters.get(name);
    }

    /**
     * Finds the stereotype of a "Module#Name" specification (a bare name looks in the module) that
     * applies to the metaclass.
     * @return the stereotype, or null when the specification is null or names none.
     */
    protected Stereotype findStereotypeFromSpec(IModule module, MClass metaclass, String spec) {
        if (spec == null) {
            return null;
        }
        int sep = spec.indexOf('#');
        String moduleName = sep < 0 ? module.getName() : spec.substring(0, sep);
        return module.getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype(moduleName, spec.substring(sep + 1), metaclass);
    }

    /**
     * The scopes of the elements the command is offered on; the host fills them.
     */
    public List<ElementScope> getScopes() {
        return this.scopes;
    }
}
