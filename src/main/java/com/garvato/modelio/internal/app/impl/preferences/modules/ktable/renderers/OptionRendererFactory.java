/*
 * Supplies KTable cell renderers for the option table: a header renderer, a label renderer and a
 * value renderer, all built once in the constructor and shared by every call. getRenderer visits
 * an option type and returns the same value text renderer for both list and string types, so list
 * options are drawn as plain text. It must be constructed on the UI thread, because
 * Display.getCurrent() returns null on any other thread.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.ktable.renderers;

import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionEditorTypeVisitor;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionListType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionStringType;

import de.kupzog.ktable.renderers.DefaultCellRenderer;
import de.kupzog.ktable.renderers.FixedCellRenderer;
import de.kupzog.ktable.renderers.TextCellRenderer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class OptionRendererFactory implements IOptionEditorTypeVisitor {

	private DefaultCellRenderer renderer=null;
	private TextCellRenderer textRenderer=null;
	private TextCellRenderer labelRenderer=null;
	private FixedCellRenderer headerRenderer=null;
	
	/**
	 * Reset first, so a type that calls no visit method yields null.
	 */
	public DefaultCellRenderer getRenderer(IOptionType type) {
			renderer = null;
			type.accept(this);
			return renderer;
	}

	public FixedCellRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	public TextCellRenderer getLabelRenderer() {
		return labelRenderer;
	}

	/**
	 * System colors belong to the display and are not disposed here.
	 */
	public OptionRendererFactory() {
		headerRenderer = new FixedCellRenderer(1);
		headerRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		headerRenderer.setBackground(UIColor.TABLE_HEADER_BG);
		headerRenderer.setAlignment(55);
		// Value cells are drawn in dark blue; label cells below are drawn in black with a
		// different alignment.
		textRenderer = new TextCellRenderer(16);
		textRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
		textRenderer.setAlignment(55);
		labelRenderer = new TextCellRenderer(16);
		labelRenderer.setAlignment(52);
		labelRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
	}

	@Override
	public void visitOptionListType(OptionListType theListType) {
		// Let's have a text field, not a combo box
		renderer = textRenderer;
	}
	@Override
	public void visitOptionStringType(OptionStringType theStringType) {
		renderer = textRenderer;	
	}

}
