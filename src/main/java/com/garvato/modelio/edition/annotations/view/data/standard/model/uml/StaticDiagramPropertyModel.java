/*
 * Shows a static diagram as a two-row, two-column property table: column 0 holds labels from
 * PROPERTIES, and column 1 holds a "Value" header and the diagram name. Only the name cell is
 * written back, and editing depends only on the diagram's element status.
 */
package com.garvato.modelio.edition.annotations.view.data.standard.model.uml;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.core.ui.ktable.IPropertyModel;
import com.garvato.modelio.core.ui.ktable.types.IPropertyType;
import com.garvato.modelio.core.ui.ktable.types.StringType;

 public class StaticDiagramPropertyModel implements IPropertyModel {

	/**
	 * The length of this array is the row count.
	 */
	private static final String [] PROPERTIES = new String [] {
		"StaticDiagram", "Name"
	};

	private IStaticDiagram theStaticDiagram;

	/**
	 * Created in the constructor; one instance is shared by every cell.
	 */
	private StringType stringType = null;

	public StaticDiagramPropertyModel(IStaticDiagram theStaticDiagram) {
		this.theStaticDiagram = theStaticDiagram;
		stringType = new StringType (false);
	}

	@Override
	public int getColumnNumber() {
		return 2;
	}

	@Override
	public int getRowsNumber() {
		return PROPERTIES.length;
	}

	@Override
	public Object getValueAt(int row, int col) {
		switch (col) {
		case 0:
			return PROPERTIES[row];
		case 1:
			switch (row) {
			case 0:
				return "Value";
			case 1:
				return theStaticDiagram.getName();
			default:
				break;
			}
			break;
		}

		// Cells outside the two known rows and columns yield null.
		return null;
	}

	@Override
	public IPropertyType getTypeAt(int row, int col) {
		switch (col) {
		case 0:
			return stringType;
		case 1:
			switch (row) {
			case 0:
				return stringType;
			case 1:
				return stringType;
			default:
				break;
			}
			break;
		}

		return null;
	}

	@Override
	public void setValueAt(int row, int col, Object value) {
		switch (col) {
		case 0:
			return;
		case 1:
			switch (row) {
			case 0:
				return;
			case 1:
				// The editor must pass a String here, because the value is cast directly.
				theStaticDiagram.setName ((String) value);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isEditable(int row, int col) {
		if (col == 0) {
			return false;
		}
		// Column 1, including the header row, is editable whenever the diagram is modifiable;
		// setValueAt ignores writes to the header row.
		IElementStatus status = theStaticDiagram.getElementStatus ();
		if (!status.isModifiable ()) {
			return false;
		}
		return true;
	}
}
