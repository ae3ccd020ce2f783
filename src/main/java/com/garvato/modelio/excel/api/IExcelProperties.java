package com.garvato.modelio.excel.api;

/**
 * This interface defines Modelio properties saved in the generated Excel files and checked on import.
 */
public interface IExcelProperties {

    /**
     * Name of the property used to store the table template.
     */
    String TEMPLATE_PROPERTY = "Table Template";
    /**
     * Name of the property used to store the module version.
     */
    String EXCEL_MODULE_VERSION_PROPERTY = "Excel module version";
    /**
     * Property used to store the module company name.
     */
    String AUTHOR = "Northwind Labs";
    /**
     * Property used to store the module tool name.
     */
    String TOOL = "Modelio";
}
