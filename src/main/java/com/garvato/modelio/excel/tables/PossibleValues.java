/*
 * Pairs a value-list name with the allowed values offered for a column, both stored as given.
 */
package com.garvato.modelio.excel.tables;

import java.util.List;

public class PossibleValues {
	private String name;
	private List<String> values;

	public List<String> getValues() {
		return values;
	}

	public String getName() {
		return name;
	}

	public PossibleValues(String name, List<String> values) {
		this.name = name;
		this.values = values;
	}
}
