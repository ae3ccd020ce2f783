package com.garvato.modelio.excel.tables;

import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;

/**
 * The value a template gives for one row and column, with the type the exporter writes it as. The
 * value may be null for an empty cell.
 */
public class TableCell {
	private Object value;
	private PropertyBaseType type;

	public TableCell(Object value, PropertyBaseType type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public PropertyBaseType getType() {
		return type;
	}
}
