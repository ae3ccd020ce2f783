/*
 * Completes classes from the interfaces they realize. For each selected classifier it walks its
 * interface realizations and copies into the class each operation of the realized interface that
 * the class lacks. An operation counts as present when the class has one with the same name and
 * the same parameter types in the same order, so an overload with other types is added next to it.
 * Each copy takes the name, the IO parameters with their passing mode and multiplicity, and the
 * return parameter. All additions for the selection share one transaction, and implement is also
 * called by UpdateClassesFromInterface, which starts from the interface side.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.csdesigner.i18n.Messages;

import java.util.List;

/**
 * Adds to each selected class the operations of the interfaces it realizes that it does not
 * have yet (same name, same parameter types), public, with the same parameters and return.
 */
public class UpdateClassFromInterfaces extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        // One transaction covers every class of the selection.
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                // accept admits only classifiers that are not interfaces, which this cast relies
                // on.
                IClassifier classifier = (IClassifier) element;
                for (IInterfaceRealization realization : classifier.getRealized()) {
                    // getImplemented may give null, which implement treats as nothing to add.
                    implement(session.getModel(), classifier, realization.getImplemented());
                }
            }
            session.commit(transaction);
            // Dropping the reference after commit keeps finally from rolling back a committed
            // transaction.
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }

    /**
     * Adds to the class the operations of the interface it lacks; returns how many.
     */
    public static int implement(IUmlModel model, IClassifier classifier, IInterface implemented) {
        int added = 0;
        if (implemented == null) {
            return added;
        }
        for (IFeature feature : implemented.getPart()) {
            // Only operations are copied; the interface's other features are skipped.
            if (feature instanceof IOperation && findOperation(classifier, (IOperation) feature) == null) {
                copy(model, (IOperation) feature, classifier);
                added++;
            }
        }
        return added;
    }

    private static IOperation findOperation(IClassifier classifier, IOperation operation) {
        for (IFeature feature : classifier.getPart()) {
            // Names compare with case, and return types are not compared, so two operations that
            // differ only in return type count as the same.
            if (feature instanceof IOperation && feature.getName().equals(operation.getName())
                    && sameParameters(((IOperation) feature).getIO(), operation.getIO())) {
                return (IOperation) feature;
            }
        }
        return null;
    }

    private static boolean sameParameters(List<IParameter> a, List<IParameter> b) {
        // Different counts differ at once: f(int) does not match f(int, int).
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            Object ta = a.get(i).getType();
            Object tb = b.get(i).getType();
            // Types compare with equals, position by position; two untyped parameters match, but
            // an untyped and a typed one do not. Parameter names are ignored, so f(int x) matches
            // f(int y).
            if (ta == null ? tb != null : !ta.equals(tb)) {
                return false;
            }
        }
        return true;
    }

    private static void copy(IUmlModel model, IOperation operation, IClassifier owner) {
        IOperation copy = model.createOperation(operation.getName(), owner);
        for (IParameter p : operation.getIO()) {
            // Parameters keep their name, type, passing mode and multiplicity bounds in source
            // order, so findOperation finds the copy the next time and it is not added twice.
            IParameter parameter = model.createIOParameter(p.getName(), p.getType(), copy);
            parameter.setParameterPassing(p.getParameterPassing());
            parameter.setMultiplicityMin(p.getMultiplicityMin());
            parameter.setMultiplicityMax(p.getMultiplicityMax());
        }
        IParameter ret = operation.getReturn();
        // An operation with no return parameter gets none; the copied return keeps its name, type
        // and multiplicity bounds.
        if (ret != null) {
            IParameter r = model.createReturnParameter(ret.getName(), ret.getType(), copy);
            r.setMultiplicityMin(ret.getMultiplicityMin());
            r.setMultiplicityMax(ret.getMultiplicityMax());
        }
    }

    /**
     * A class that realizes an interface.
     */
    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
        for (IElement element : selectedElements) {
            // Interfaces are classifiers too and are refused, as is any class with no realization.
            if (!(element instanceof IClassifier) || element instanceof IInterface
                    || ((IClassifier) element).getRealized().isEmpty()) {
                return false;
            }
        }
        // An empty selection passes the loop and is refused here.
        return !selectedElements.isEmpty();
    }
}
