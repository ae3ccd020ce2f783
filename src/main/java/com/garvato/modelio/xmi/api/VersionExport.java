/*
 * Lists the output variants an ExportConfiguration can hold in its versionExport field.
 */
package com.garvato.modelio.xmi.api;

public enum VersionExport {

	UML211, UML22, UML23, UML241, EMF300;

}
