/*
 * Shows and edits tag values of table-model elements in a property table. update adds one row per
 * tag returned by getTags, and changeProperty maps an edited row back to tags[row - 1]. Both
 * therefore depend on getTags keeping the same order. Edits are written inside a modeling
 * transaction.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.sqltable.type.SQLTYPE;

/**
 * Property tab of the table model: the dialect of a DataBase package, the comment of a table, the
 * type, length and nullability of a column. Rows are numbered from 1 in the order they are added.
 */
public class SQLDesignerOnglet extends AbstractMdacPropertyPage {

	public SQLDesignerOnglet(IMdac mdac, String name, String label, String bitmap) {
		super(mdac, name, label, bitmap);
	}

	/**
	 * The tags shown for an element, in row order; none for other elements.
	 */
	private static String[] getTags(IModelElement element) {
		// The checks run in this order, so an element that matches several kinds gets only the
		// first tag set.
		if (element.isStereotyped(DataBase.DATABASE)) {
			return new String[] { DataBase.TAG_SQLTYPE };
		}
		if (element.isStereotyped(DataBase.TABLE)) {
			return new String[] { DataBase.TAG_COMMENT };
		}
		if (DataBase.isColumn(element)) {
			return new String[] { DataBase.TAG_TYPE, DataBase.TAG_LENGTH, DataBase.TAG_NOTNULL };
		}
		return new String[0];
	}

	@Override
	public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
		// Only the first selected element is shown, and an empty selection or a non-model element
		// leaves the table empty.
		if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			for (String tag : getTags(element)) {
				String value = element.getTagValue(tag);
				if (tag.equals(DataBase.TAG_SQLTYPE)) {
					// The dialect row is a choice list holding the name of every SQLTYPE constant,
					// and a missing tag shows as an empty string.
					SQLTYPE[] types = SQLTYPE.values();
					String[] values = new String[types.length];
					for (int i = 0; i < types.length; i++) {
						values[i] = types[i].name();
					}
					// Labels are looked up under "Ui.Property." plus the tag, and Messages turns a
					// missing key into "!Ui.Property.<tag>!".
					table.addProperty(Messages.getString("Ui.Property." + tag), value != null ? value : "", values);
				} else if (tag.equals(DataBase.TAG_NOTNULL)) {
					// Shown as a boolean, so a missing tag or any text other than "true" (in any
					// case) reads as false.
					table.addProperty(Messages.getString("Ui.Property." + tag), Boolean.parseBoolean(value));
				} else {
					table.addProperty(Messages.getString("Ui.Property." + tag), value != null ? value : "");
				}
			}
		}
	}

	@Override
	public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
		if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			String[] tags = getTags(element);
			// Rows outside 1..tags.length are ignored; for example, row 4 on a column, which has
			// three tags, changes nothing.
			if (row < 1 || row > tags.length) {
				return;
			}
			IModelingSession session = getMdac().getModelingSession();
			ITransaction transaction = session.createTransaction("SQLDesigner property");
			try {
				// Rows start at 1, so row 2 on a column writes TAG_LENGTH. The value is stored as
				// text, even for the not-null row.
				element.putTagValue(tags[row - 1], value);
				session.commit(transaction);
			} catch (TagTypeNotFoundException e) {
				// An unknown tag type undoes the transaction, so the edit is dropped without any
				// message.
				session.rollback(transaction);
			}
		}
	}
}
