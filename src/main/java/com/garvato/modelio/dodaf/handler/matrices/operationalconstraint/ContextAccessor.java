/*
 * Supplies the cells of a matrix whose rows are UML model elements and whose columns are the four
 * strings "Constraint 1" to "Constraint 4". Column n shows the body of the element's nth
 * constraint definition. Column n can be edited only once n-1 constraints exist, so constraints
 * are filled in slot order without gaps. Edits run in one modeling transaction: null deletes the
 * slot's constraint, a string rewrites its body, and a string on the first empty slot creates a
 * new stereotyped constraint through createConstraint. updateStyle shades each cell by the same
 * editability test.
 */
package com.garvato.modelio.dodaf.handler.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixStyle;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.List;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.platform.ui.UIColor;

public class ContextAccessor extends AbstractMatrixContentAccessor {

    public ContextAccessor(MatrixValueDefinition def) {
        super(def);
    }


    /**
     * Rows must be UmlModelElement instances, and a slot beyond the current list size yields an
     * empty string. For an element with two constraints, "Constraint 2" gives the second body and
     * "Constraint 3" gives "".
     */
    public Object getVal(Object col, Object row, Object depth) {
        UmlModelElement node = (UmlModelElement) row;
        List<Constraint> constraints = node.getConstraintDefinition();

        if (col.equals("Constraint 1") && constraints.size()>0)
            return constraints.get(0).getBody();
        if (col.equals("Constraint 2") && constraints.size()>1)
            return constraints.get(1).getBody();
        if (col.equals("Constraint 3") && constraints.size()>2)
            return constraints.get(2).getBody();
        if (col.equals("Constraint 4") && constraints.size()>3)
            return constraints.get(3).getBody();
        return "";
    }

    /**
     * Column n is editable when the list holds at least n-1 constraints, so the existing slots and
     * the next free one are editable. With two constraints, "Constraint 3" is true and "Constraint
     * 4" is false.
     */
    public boolean isEditable(Object col, Object row, Object depth) {
        UmlModelElement node = (UmlModelElement) row;
        List<Constraint> constraints = node.getConstraintDefinition();

        if (col.equals("Constraint 1"))
            return true;
        if (col.equals("Constraint 2") && constraints.size()>0)
            return true;
        if (col.equals("Constraint 3") && constraints.size()>1)
            return true;
        if (col.equals("Constraint 4") && constraints.size()>2)
            return true;

        return false;

    }

    public void setVal(Object col, Object row, Object depth, Object value) {
        UmlModelElement node = (UmlModelElement) row;
        List<Constraint> constraints = node.getConstraintDefinition();

        // All changes and the commit share this transaction. If a column fails its size check,
        // nothing changes, but the empty transaction is still committed.
        try (ITransaction tr = DoDAFModule.getInstance().getModuleContext().getModelingSession().createTransaction("")) {
            if (col.equals("Constraint 1")) {
                if (constraints.size()>0) {
                    // The value must be null or a String, since non-null values are cast; null
                    // removes the constraint already in this slot.
                    if (value == null)
                        constraints.get(0).delete();
                    else
                        constraints.get(0).setBody((String) value);
                } else if (value != null) {
                    // When the slot is empty and a value is given, a new constraint is created and
                    // linked to the element instead.
                    Constraint cons = createConstraint(node);
                    cons.setBody((String) value);
                }
            } else if (col.equals("Constraint 2") && constraints.size()>0) {
                if (constraints.size()>1) {
                    if (value == null)
                        constraints.get(1).delete();
                    else
                        constraints.get(1).setBody((String) value);
                } else if (value != null) {
                    Constraint cons = createConstraint(node);
                    cons.setBody((String) value);
                }
            } else if (col.equals("Constraint 3") && constraints.size()>1) {
                if (constraints.size()>2) {
                    if (value == null)
                        constraints.get(2).delete();
                    else
                        constraints.get(2).setBody((String) value);
                } else if (value != null) {
                    Constraint cons = createConstraint(node);
                    cons.setBody((String) value);
                }
            } else if (col.equals("Constraint 4") && constraints.size()>2) {
                if (constraints.size()>3) {
                    if (value == null)
                        constraints.get(3).delete();
                    else
                        constraints.get(3).setBody((String) value);
                } else if (value != null) {
                    Constraint cons = createConstraint(node);
                    cons.setBody((String) value);
                }
            }
            tr.commit();
        }
    }

    /**
     * Creates the constraint from the session model, links the element through its
     * constrained-element list and adds the UPDM OperationalConstraint stereotype. If that
     * extension is not found, the stack trace is printed and the constraint is returned without
     * the stereotype.
     */
    private Constraint createConstraint(UmlModelElement node) {
        Constraint cons = DoDAFModule.getInstance().getModuleContext().getModelingSession().getModel().createConstraint();
        cons.getConstrainedElement().add(node);
        try {
            cons.addStereotype("UPDM", "OperationalConstraint");
        } catch (ExtensionNotFoundException e) {
            e.printStackTrace();
        }
        return cons;
    }
    
    @Override
    public void updateStyle(final Object col, final Object row, Object depth, IMatrixStyle style) {
        // Writable cells get a white background and the rest get the read-only background; the
        // superclass styling is applied afterwards.
        if(isEditable(col, row, depth)) {
            style.setBackgroundColor(UIColor.WHITE);
        
        } else { 
            style.setBackgroundColor(UIColor.TEXT_READONLY_BG);
        }     
        super.updateStyle(col, row, depth, style);
    }
}
