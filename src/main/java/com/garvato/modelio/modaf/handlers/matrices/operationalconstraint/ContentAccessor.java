/*
 * Backs a matrix whose columns are the four labels Constraint 1 to Constraint 4 and whose rows are
 * model elements, mapping column N to the Nth constraint defined on the row element. Reads return
 * that constraint's body or an empty string. Writes update, delete or create constraints inside
 * one transaction. Editability and cell background follow the same positional rule, so a user can
 * only fill the next free slot. The column labels come from XQuery in this package and must match
 * the strings compared here exactly.
 */
package com.garvato.modelio.modaf.handlers.matrices.operationalconstraint;

import com.garvato.modelio.api.modelio.matrix.model.IMatrixStyle;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.List;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Constraint;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.platform.ui.UIColor;

public class ContentAccessor extends AbstractMatrixContentAccessor {

	public ContentAccessor(MatrixValueDefinition def) {
		super(def);
	}

	@Override
	public Object getVal(Object col, Object row, Object depth) {
		// Rows must be UmlModelElement; position in the constraint list decides which column shows
		// a constraint.
		UmlModelElement node = (UmlModelElement) row;
		List<Constraint> constraints = node.getConstraintDefinition();
		// Example: with two constraints, columns 1 and 2 show their bodies and columns 3 and 4
		// fall through to the empty string.
		if (col.equals("Constraint 1") && constraints.size()>0) {
			return constraints.get(0).getBody();
		} else if (col.equals("Constraint 2") && constraints.size()>1) {
			return constraints.get(1).getBody();
		} else if (col.equals("Constraint 3") && constraints.size()>2) {
			return constraints.get(2).getBody();
		} else if (col.equals("Constraint 4") && constraints.size()>3) {
			return constraints.get(3).getBody();
		}
		return "";
	}

	@Override
	public boolean isEditable(Object col, Object row, Object depth) {
		// A column is editable only when every earlier slot is filled; with one constraint,
		// columns 1 and 2 are editable and 3 and 4 are not.
		UmlModelElement node = (UmlModelElement) row;
		List<Constraint> constraints = node.getConstraintDefinition();
		if (col.equals("Constraint 1")) {
			return true;
		} else if (col.equals("Constraint 2") && constraints.size()>0) {
			return true;
		} else if (col.equals("Constraint 3") && constraints.size()>1) {
			return true;
		} else if (col.equals("Constraint 4") && constraints.size()>2) {
			return true;
		}
		return false;
	}

	@Override
	public void setVal(Object col, Object row, Object depth, Object value) {
		UmlModelElement node = (UmlModelElement) row;
		List<Constraint> constraints = node.getConstraintDefinition();
		// All edits of one call share a single transaction committed at the end; an exception
		// before commit closes it uncommitted.
		try (ITransaction tr = MODAFModule.getInstance().getModuleContext().getModelingSession().createTransaction("")) {
			if (col.equals("Constraint 1")) {
				if (constraints.size()>0) {
					// A null value deletes the constraint in this slot; a non-null value replaces
					// its body and must be a String.
					if (value == null) {
						constraints.get(0).delete();
					} else {
						constraints.get(0).setBody((String)value);
					}
				} else if (value != null) {
					Constraint cons = createConstraint(node);
					cons.setBody((String)value);
				}
			} else if (col.equals("Constraint 2") && constraints.size()>0) {
				if (constraints.size()>1) {
					if (value == null) {
						constraints.get(1).delete();
					} else {
						constraints.get(1).setBody((String)value);
					}
					
				} else if (value != null) {
					Constraint cons = createConstraint(node);
					cons.setBody((String)value);
				}
			} else if (col.equals("Constraint 3") && constraints.size()>1) {
				if (constraints.size()>2) {
					if (value == null) {
						constraints.get(2).delete();
					} else {
						constraints.get(2).setBody((String)value);
					}
				} else if (value != null) {
					Constraint cons = createConstraint(node);
					cons.setBody((String)value);
				}
			} else if (col.equals("Constraint 4") && constraints.size()>2) {
				if (constraints.size()>3) {
					if (value == null) {
						constraints.get(3).delete();
					} else {
						constraints.get(3).setBody((String)value);
					}
				} else if (value != null) {
					Constraint cons = createConstraint(node);
					cons.setBody((String)value);
				}
			}
			tr.commit();
		}
	}

	private Constraint createConstraint(UmlModelElement node) {
		// Creates the constraint through the model factory, links the row element as its
		// constrained element, then stereotypes it UPDM OperationalConstraint.
		Constraint cons = MODAFModule.getInstance().getModuleContext().getModelingSession().getModel().createConstraint();
		cons.getConstrainedElement().add(node);
		try {
			cons.addStereotype("UPDM", "OperationalConstraint");
		} catch (ExtensionNotFoundException e) {
			e.printStackTrace();
		}
		return cons;
	}

	@Override
	public void updateStyle(Object col, Object row, Object depth, IMatrixStyle style) {
		// Editable cells get a white background and locked ones the read-only colour; the base
		// class styling runs afterwards.
		if (this.isEditable(col, row, depth)) {
			style.setBackgroundColor(UIColor.WHITE);
		} else {
			style.setBackgroundColor(UIColor.TEXT_READONLY_BG);
		}
		
		super.updateStyle(col, row, depth, style);
		
	}
}
