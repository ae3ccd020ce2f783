package com.garvato.modelio.wsdldesigner.imports;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImport;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImports;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.XMLConstants;

/**
 * The namespaces a generated WSDL refers to, read once from the wsdl model: its own target
 * namespace and reference, the imported WSDLs and XSDs (with the prefix of their wsdlImport), and
 * the XSDs it only declares a namespace for. The generation visitor and the element factory share
 * it, so every element of another namespace gets the prefix declared for that namespace.
 */
public class NameSpaceRepository {

    /**
     * A namespace the WSDL refers to: a complete import (namespace and location) or a plain
     * prefix to namespace declaration.
     */
    public static class ImportedContent {
        private String reference;
        private String target_namespace;
        private String location;
        private boolean is_import;

        public ImportedContent(String reference, String target_namespace, String location, boolean is_import) {
            this.reference = reference;
            this.target_namespace = target_namespace;
            this.location = location;
            this.is_import = is_import;
        }

        public String getReference() {
            return this.reference;
        }

        public String getTargetNameSpace() {
            return this.target_namespace;
        }

        public String getLocation() {
            return this.location;
        }

        public boolean isImport() {
            return this.is_import;
        }
    }

    private wsdl objing_wsdl;
    private List<ImportedContent> wsdl_content = new Vector<ImportedContent>();
    private List<ImportedContent> xsd_content = new Vector<ImportedContent>();

    /** namespace -> prefix of every namespace declared in the generated WSDL */
    private HashMap<String, String> prefixes = new HashMap<String, String>();

    public NameSpaceRepository(IClass wsdl_root) {
        this.objing_wsdl = new wsdl(wsdl_root);
        this.prefixes.put(XMLConstants.W3C_XML_SCHEMA_NS_URI, "xsd");
        this.prefixes.put(this.objing_wsdl.getTargetNameSpace(), this.objing_wsdl.getReference());

        wsdlImports imports = this.objing_wsdl.getwsdlImports();
        if (imports != null) {
            for (wsdlImport imp : imports.getImported()) {
                IModelElement target = imp.getImport();
                if (target == null) {
                    continue;
                }
                if (target.isStereotyped("XSDRoot")) {
                    add(this.xsd_content, imp.getPrefix(), ModelUtils.getTaggedValue("xsd.namespace", target),
                            ModelUtils.getTaggedValue("xsd.schemaLocation", target), true);
                } else if (target.isStereotyped("wsdl") || target.isStereotyped("wsdlGost")) {
                    IWSDL imported = getWSDL((IClass) target);
                    add(this.wsdl_content, imp.getPrefix(), imported.getTargetNameSpace(), imported.getSchemaLocation(), true);
                }
            }
        }
        // Schemas reached through a namespace dependency are not imported, their namespace is
        // only declared ("ns1", "ns2"...).
        int rank = 1;
        for (IClass xsd : new XSDImporterManager(wsdl_root).getImportedNamespaceXSD()) {
            String namespace = ModelUtils.getTaggedValue("xsd.namespace", xsd);
            if (!this.prefixes.containsKey(namespace)) {
                add(this.xsd_content, "ns" + rank++, namespace, "", false);
            }
        }
    }

    private void add(List<ImportedContent> list, String reference, String namespace, String location, boolean is_import) {
        list.add(new ImportedContent(reference, namespace, location, is_import));
        if (!this.prefixes.containsKey(namespace)) {
            this.prefixes.put(namespace, reference);
        }
    }

    public List<ImportedContent> getWSDLImportedContent() {
        return this.wsdl_content;
    }

    public List<ImportedContent> getXSDImportedContent() {
        return this.xsd_content;
    }

    public String getTargetNameSpace() {
        return this.objing_wsdl.getTargetNameSpace();
    }

    /**
     * The prefix declared for the namespace, or null when the WSDL declares none.
     */
    public String getPrefix(String namespace) {
        return this.prefixes.get(namespace);
    }

    /**
     * The namespace an element of the model is written in: the XML Schema namespace for the
     * built-in XSD types, the xsd.namespace of the XSD root holding a schema type, and the target
     * namespace of the WSDL (wsdl or wsdlGost) holding a WSDL element. An element held by none of
     * them is taken as one of the generated WSDL.
     */
    public String getNameSpace(IModelElement element) {
        IModelElement root = ModelUtils.getRoot(element);
        if (root == null) {
            return getTargetNameSpace();
        }
        if (root.isStereotyped("XSDTypeNamespace")) {
            return XMLConstants.W3C_XML_SCHEMA_NS_URI;
        }
        if (root.isStereotyped("XSDRoot")) {
            return ModelUtils.getTaggedValue("xsd.namespace", root);
        }
        if (root instanceof IClass && (root.isStereotyped("wsdl") || root.isStereotyped("wsdlGost"))) {
            return getWSDL((IClass) root).getTargetNameSpace();
        }
        return getTargetNameSpace();
    }

    private static IWSDL getWSDL(IClass root) {
        if (root.isStereotyped("wsdlGost")) {
            return new wsdlGost(root);
        }
        return new wsdl(root);
    }
}
