/*
 * Chooses a KTable cell editor for an option type by visiting it: list types get a ComboCellEditor
 * over the list's items, and string types get a TextCellEditor. getEditor clears the result, lets
 * the type call back the matching visit method, and returns what that method stored.
 */
package com.garvato.modelio.internal.app.impl.preferences.ktable.editors;

import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionEditorTypeVisitor;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionListType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionStringType;

import de.kupzog.ktable.KTableCellEditor;

import java.util.List;

public class OptionEditorFactory implements IOptionEditorTypeVisitor {

	private KTableCellEditor editor=null;
	
	public KTableCellEditor getEditor(IOptionType type) {
		// Reset first, so a type that calls no visit method yields null instead of the previous
		// editor.
		editor = null;
		type.accept(this);
		return editor;
	}

	@Override
	public void visitOptionListType(OptionListType theListType) {
		List<String> items = theListType.getItems();
		ComboCellEditor comboEditor = new ComboCellEditor(items);
		editor = comboEditor;
	}

	@Override
	public void visitOptionStringType(OptionStringType theStringType) {
		editor = new TextCellEditor();
		
	}

}
