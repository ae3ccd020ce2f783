/*
 * Contextual command that opens a search-by-property-value dialog seeded with the current
 * selection. It is available whenever at least one element is selected. The selection is wrapped
 * in a SearchByPropertyValueModel, which backs the SearchByPropertyValueBox opened on the
 * display's active shell.
 */
package com.garvato.modelio.analyst.commands;

import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.SearchByPropertyValueBox;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.SearchByPropertyValueModel;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import org.eclipse.swt.widgets.Display;

public class SearchByPropertyValue extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		SearchByPropertyValueModel model = new SearchByPropertyValueModel(selectedElements);
		SearchByPropertyValueBox box = new SearchByPropertyValueBox(Display.getDefault().getActiveShell(), model);
		box.open();
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		
		// Empty selections are refused; any non-empty selection is accepted.
		if (selectedElements.size() >0) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}


}
