/*
 * Holds the import choices that XMLImportDialog edits in place: three content flags, each on by
 * default, plus the chosen file.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import java.io.File;

public class XMLImportModel {
    public boolean requirementImport = true;
    public boolean dictionarybusinessImport = true;
    public boolean goalImport = true;
    public String filterXMLPath;
    public File importFile = new File("");
}
