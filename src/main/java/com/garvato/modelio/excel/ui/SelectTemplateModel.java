/*
 * Holds the templates to offer and the one the user picked. The selection dialog writes the choice
 * here, and the caller reads it after the dialog closes.
 */
package com.garvato.modelio.excel.ui;

import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.utils.I18nMessageService;

import java.util.Set;

public class SelectTemplateModel {

    private Set<ITableTemplate> templates = null;
    /**
     * Stays null until a template is selected in the dialog.
     */
    private ITableTemplate selectedTemplate;

    public SelectTemplateModel(Set<ITableTemplate> templates) {
        this.templates = templates;
    }

    public boolean updateModel() {
        return true;
    }

    public ValidationStatus validateTemplate() {
        // Returns an ERROR status with a fixed message whatever has been selected.
        return new ValidationStatus(ValidationSeverity.ERROR, I18nMessageService.getString("Ui.ModuleDialog.Validation.Identifier.NotNull"));
    }

    public ITableTemplate getTemplate() {
        return selectedTemplate;
    }

    public void setTemplate(ITableTemplate template) {
        this.selectedTemplate = template;
    }

    public Set<ITableTemplate> getTemplates() {
        return templates;
    }

}
