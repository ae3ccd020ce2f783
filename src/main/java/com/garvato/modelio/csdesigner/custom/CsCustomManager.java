package com.garvato.modelio.csdesigner.custom;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.SchemaFactory;

import org.modelio.api.module.IModule;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The customization file of the module: the C# type written for each model type name
 * ({@code <type model="integer" cs="int"/>}). A file that does not follow the schema is refused
 * and the types loaded before are kept.
 */
public class CsCustomManager {
    private static CsCustomManager instance = new CsCustomManager();

    private IModule module;

    private Map<String, String> types = new HashMap<>();

    public static CsCustomManager getInstance() {
        return instance;
    }

    public IModule getModule() {
        return this.module;
    }

    public void setModule(IModule module) {
        this.module = module;
    }

    public void loadCustomizationFile(File file, File schema) throws CustomFileException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            Document document = factory.newDocumentBuilder().parse(file);
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(schema).newValidator()
                    .validate(new DOMSource(document));
            Map<String, String> loaded = new HashMap<>();
            NodeList list = document.getElementsByTagName("type");
            for (int i = 0; i < list.getLength(); i++) {
                Element type = (Element) list.item(i);
                loaded.put(type.getAttribute("model"), type.getAttribute("cs"));
            }
            this.types = loaded;
        } catch (Exception e) {
            throw new CustomFileException(file.getPath() + ": " + e.getMessage(), e);
        }
    }

    /**
     * The C# type the file gives for a model type name, or null.
     */
    public String getCsType(String modelType) {
        return this.types.get(modelType);
    }
}
