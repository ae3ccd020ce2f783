/*
 * Shows a model element's name as a property row and writes an edited value back as the element's
 * new name.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.propertys;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.togafarchitect.profile.utils.IPropertyContent;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

public class DefaultProperty implements IPropertyContent{
  @Override
  public void changeProperty(IModelElement element, int index, String value) {
    // Only index 1 renames the element; any other index leaves it unchanged.
    if (index == 1) {
      element.setName(value);
    }
  }

  @Override
  public void update(IModelElement element, IMdacPropertyTable table) {
    table.addProperty(ResourceManager.getPropertyName("Name"), element.getName());
  }
}
