/*
 * Option type for free text; it carries no data and only calls the visitor's string method.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types;

public class OptionStringType implements IOptionType {

	@Override
	public void accept(IOptionEditorTypeVisitor v) {
		v.visitOptionStringType(this);
		
	}

}
