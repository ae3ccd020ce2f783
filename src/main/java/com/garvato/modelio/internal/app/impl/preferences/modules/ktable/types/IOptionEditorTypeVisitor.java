/*
 * Callback interface with one method per option type, which the editor and renderer factories
 * implement to pick a result by type.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types;

public interface IOptionEditorTypeVisitor {
	public void visitOptionStringType(OptionStringType theStringType);
	public void visitOptionListType(OptionListType theListType);

}
