/*
 * Adds a configurable contextual command that creates a new model element under the first selected
 * element, inside one modeling-session transaction. The constructor fixes the command's name, its
 * handler and its list of scopes. accept decides whether the command applies to a selection by
 * matching the first selected element against the scopes. actionPerformed builds an element of the
 * handler's metaclass, links it to the parent through the handler's relation or a default
 * composition dependency, then initializes, stereotypes and names it before committing.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.generic;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.factory.BasicElementInitializer;
import com.garvato.modelio.core.model.CompositionExpert;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Handler;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Scope;

import java.util.List;

/**
 * A generic contextual command
 */
public class GenericContextualCommand extends DefaultMdacContextualCommand {

    /**
     * Given to every element this command creates, as that element's name.
     */
    private String name;
    /**
     * Read only by accept; an empty list makes accept return false for every selection.
     */
    private List<Scope> scopes;
    private Handler handler;

    /**
     * Constructor
     * 
     * @param name The name used for the command
     * @param handler The handler
     * @param scopes The scopes
     */
    public GenericContextualCommand(String name, Handler handler, List<Scope> scopes) {
        this.name = name;
        this.handler = handler;
        this.scopes = scopes;
    }

    /**
     * With a null handler or a handler without a metaclass, nothing is created but the empty
     * transaction is still committed. If the parent accepts neither the handler's relation nor a
     * default composition dependency, the new element is deleted and the transaction rolled back.
     */
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        boolean commit = false;
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("GenericBoxCommand");
        try {
            // add the resulting element
            IModelElement parent = (IModelElement) selectedElements.get(0);
            if (handler != null && handler.getMetaclass() != null) {

                IUmlModel modelFactory = Modelio.getInstance().getModelingSession().getModel();

                // create the new element
                IElement newElement = modelFactory.createElement(handler.getMetaclass());

                Meta meta = new Meta(parent);

                // A null relation becomes the empty string before being passed to
                // appendToDependency.
                String relation = handler.getRelation();
                if (relation == null)
                    relation = "";
                try {
                    meta.appendToDependency(relation, newElement);
                } catch (InvalidModelManipulationException e) {
                    // try to fallback to some composition dependency
                    String compositionDep = CompositionExpert.getDefaultCompositionDep(parent, newElement);
                    // A null or empty default composition dependency means the parent has no
                    // composition that can hold the new element.
                    if (compositionDep == null || compositionDep.equals("")) {
                        // If not, delete the newly created element
                        modelFactory.deleteElement(newElement);
                        Modelio.getInstance().getModelingSession().rollback(tr);
                        return;
                    }
                    // Bind to the parent only with a composition Dependency
                    meta.appendToDependency(compositionDep, newElement);
                }
                // if everything fine occured , initialize the new element
                BasicElementInitializer initializer = new BasicElementInitializer(O.getDefault().getModelingSession());
                // Runs only after the element is attached to the parent, so attachment failures
                // never reach initialization.
                initializer.initialize(newElement);

                // Stereotype and name are applied only when the created element is an
                // IModelElement.
                if (newElement instanceof IModelElement) {
                    // set stereotype
                    if (handler.getStereotype() != null)
                        ((IModelElement) newElement).addStereotype(handler.getStereotype());
                    // set name
                    ((IModelElement) newElement).setName(name);
                }
            }

            // The flag is set before commit is called, so an exception thrown by commit itself is
            // printed but not followed by a rollback.
            commit = true;
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            e.printStackTrace();
            if (!commit) {
                Modelio.getInstance().getModelingSession().rollback(tr);
            }
        }
    }

    /**
     * The first element must be an IModelElement. Scopes are tried in order, and the first scope
     * whose constraints all hold returns true. A null metaclass or stereotype in a scope imposes
     * no constraint, so a scope with both null accepts any IModelElement. For example, a scope
     * with metaclass Class and stereotype S accepts a selected class only if that class carries S.
     */
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        // checks that the selection is a resonnable size
        if (selectedElements.size() <= 0 || !(selectedElements.get(0) instanceof IModelElement))
            return false;

        IModelElement owner = (IModelElement) selectedElements.get(0);

        for (Scope scope : scopes) {
            boolean result = true;
            String metaclass = scope.getMetaclass();
            String stereotype = scope.getStereotype();
            Class<? extends IElement> metaclassClass = MetaModelExpert.getMetaclass(metaclass);

            // check all scope's constraint
            if (metaclass != null)
                result = result && (metaclassClass.isAssignableFrom(owner.getClass()));
            if (stereotype != null)
                result = result && (owner.isStereotyped(stereotype));
            // return satified if one of the scope is OK
            if (result) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies to every selection; filtering is left to accept.
     */
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
        return true;
    }
}
