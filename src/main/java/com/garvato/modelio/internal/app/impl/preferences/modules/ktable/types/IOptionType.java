/*
 * Lets an option type call back the matching method of a visitor.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types;

public interface IOptionType {
	public void accept(IOptionEditorTypeVisitor v);
}
