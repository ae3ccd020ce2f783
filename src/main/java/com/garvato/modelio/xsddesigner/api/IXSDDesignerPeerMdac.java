package com.garvato.modelio.xsddesigner.api;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.module.IPeerMdac;

import java.io.File;
import java.util.Vector;

/**
 * Services of the XSDDesigner module for the other modules (the WSDL designer among them).
 */
public interface IXSDDesignerPeerMdac extends IPeerMdac {
    /**
     * @return the types of the schema of the XSDRoot class
     */
    Vector<IModelElement> getXSDType(IClass xsdRoot);

    /**
     * Reverses the XSD file, with the schemas it imports, includes and redefines, under the folder.
     * @param namespace the target namespace the file must have, "" for any
     * @return the XSDRoot class of the file's schema
     */
    IClass loadXSD(File file, String namespace, IClass folder);

    /**
     * Writes the schema of the XSDRoot class, and the schemas it imports, includes and redefines,
     * as .xsd files in the directory.
     */
    void saveXSD(File directory, IClass xsdRoot);
}
