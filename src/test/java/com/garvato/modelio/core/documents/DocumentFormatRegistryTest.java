package com.garvato.modelio.core.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.edition.extern.text.PlainTextDocumentEditor;

import java.io.File;
import java.io.InputStream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document formats that the program's plugin.xml contributes, read by the registry that the
 * extern editors ask for the format of an activated artifact's file.
 */
public class DocumentFormatRegistryTest {

    /** The extension registry of the platform, holding the program bundle's plugin.xml. */
    @BeforeClass
    public static void registry() throws Exception {
        Object token = new Object();
        IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
        try (InputStream in = DocumentFormatRegistryTest.class.getResourceAsStream("/plugin.xml")) {
            assertTrue(registry.addContribution(in, ContributorFactorySimple.createContributor("org.modelio.core"), false, "plugin.xml", null, token));
        }
        RegistryFactory.setDefaultRegistryProvider(() -> registry);
    }

    @Test
    public void aTextFileOpensInThePlainTextEditor() {
        DocumentFormat format = new DocumentFormatRegistry().getFileFormat(new File("notes.TXT"));

        assertEquals("text/plain", format.getMimeType());
        assertTrue(format.isUsable());
        assertTrue(format.getEditorProvider() instanceof PlainTextDocumentEditor);
        assertNull(new DocumentFormatRegistry().getFileFormat(new File("notes.odt")));
    }
}
