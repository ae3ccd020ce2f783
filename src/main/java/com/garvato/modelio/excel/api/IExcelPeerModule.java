package com.garvato.modelio.excel.api;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Interface implemented by a module to provide services to the other modules.
 */
public interface IExcelPeerModule extends IPeerModule {

    /**
     * Module name.
     */
    String MODULE_NAME = "ExcelExchange";

    /**
     * Export an element in a file.
     * 
     * @param element the element to export
     * @param pathname the path name of the file
     * @param templateName the name of the tables' template
     */
    void exportFile(ModelElement element, String pathname, String templateName);

    /**
     * Import the content of a file in an element.
     * 
     * @param element the element to import to
     * @param pathname the path name of the file
     */
    void importFile(ModelElement element, String pathname);

}
