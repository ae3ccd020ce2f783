/*
 * Serves this module's public API to other modules: name, description and version are read from
 * the owning module, and the configuration is the one passed in at construction. exportFile looks
 * up a table template by name, initialises it on the element and runs an Exporter on the path;
 * importFile runs an Importer only when the path names an existing regular file. An unknown
 * template name or a missing file makes the call return without doing anything and without
 * reporting it.
 */
package com.garvato.modelio.excel.impl;

import com.garvato.modelio.excel.api.IExcelPeerModule;
import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.excel.tables.TableTemplateManager;

import java.io.File;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vbasic.version.Version;

/**
 * ExcelExchange — This module enable the exchange of any model information between Modelio and Excel.
 */
public class ExcelExchangePeerModule implements IExcelPeerModule {

    /**
     * Owning module; the name, description and version getters read from it.
     */
    private ExcelExchangeModule module = null;
    /**
     * The peer module configuration provided by {@link ModuleContext#getPeerConfiguration()}.
     */
    private IModuleAPIConfiguration peerConfiguration;

    /**
     * Constructor
     * @param module the module
     * @param peerConfiguration the peer module API provided by {@link ModuleContext#getPeerConfiguration()}.
     */
    public ExcelExchangePeerModule(ExcelExchangeModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    public String getDescription() {
        return this.module.getDescription();
    }

    public String getName() {
        return this.module.getName();
    }

    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public void exportFile(ModelElement element, String pathname, String templateName) {
        ITableTemplate table = TableTemplateManager.getTable(templateName);
        if (table != null) {
            // The template is initialised on the element before export, so its sheets, columns and
            // rows come from that element; the second argument is passed as null here.
            table.init(element, null);
            File file = new File(pathname);
            Exporter exporter = new Exporter(element, file, table);
            exporter.export();
        }
    }

    @Override
    public void importFile(ModelElement element, String pathname) {
        File file = new File(pathname);
        if (file.exists() && file.isFile()) {
            Importer importer = new Importer(element, file);
            importer.importFile();
        }
    }
}
