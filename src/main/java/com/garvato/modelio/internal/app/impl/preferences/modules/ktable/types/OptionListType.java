/*
 * Option type whose value is one of a list of strings; accept calls the visitor's list method, and
 * the list is kept as passed, not copied.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types;

import java.util.List;

public class OptionListType implements IOptionType {
	List<String> items=null;
	public OptionListType(List<String> items) {
		this.items=items;
	}

	public List<String> getItems() {
		return this.items;
	}
	
	@Override
	public void accept(IOptionEditorTypeVisitor v) {
		v.visitOptionListType(this);
		
	}

}
