package com.garvato.modelio.xsddesigner.strategy.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceFactoryImpl;
import org.eclipse.xsd.util.XSDResourceImpl;

/**
 * Reads and writes XSD files with the Eclipse XSD library.
 */
public class EMFSerialiser {

    /**
     * Loads the schema of the file in a resource set of its own, where its imports, includes and
     * redefines are resolved from their schema locations, relative to the file. Returns null when
     * the file cannot be read as a schema.
     */
    public static XSDSchema importEcoreXsd(File file) {
        ResourceSet resourceSet = new ResourceSetImpl();
        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XSDResourceFactoryImpl());
        try {
            XSDResourceImpl resource = (XSDResourceImpl) resourceSet.getResource(URI.createFileURI(file.getAbsolutePath()), true);
            return resource.getSchema();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the schema, its DOM brought up to date first, to the file.
     */
    public static void exportEcoreXsd(XSDSchema schema, File file) {
        if (schema.getElement() == null) {
            schema.updateElement();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            XSDResourceImpl.serialize(out, schema.getElement(), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
