/*
 * Merges a standalone XSD schema into a WSDL file, and extracts a WSDL's embedded schema into a
 * standalone XSD file, using dom4j documents. mergeFiles moves the schema's namespace declarations
 * to the WSDL root, and a merge visitor then inserts the schema root under types and rewrites
 * prefixed references. ExtractXsdFile uses an extract visitor to find the first schema element and
 * saves it under the WSDL's target namespace.
 */
package com.garvato.modelio.wsdldesigner.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.Visitor;
import org.dom4j.VisitorSupport;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XmlUtils {

    /**
     * Visitor used by mergeFiles: xsd_prefix holds the non-empty prefixes that the XSD declared
     * for its own target namespace, and wsdl_prefix holds the prefix of the WSDL's target
     * namespace.
     */
    private static class WsdlMergeVisitor extends VisitorSupport {

        private String wsdl_prefix;
        private Element root_element;
        private ArrayList<String> xsd_prefix;

        @Override
        public void visit(Element element) {
            if (element.getName().equalsIgnoreCase("types")) {
                element.add(root_element);
            } else if (element.getName().equalsIgnoreCase("element")) {
                for (Object obj : element.attributes()) {
                    Attribute att = (org.dom4j.Attribute) obj;
                    String value = att.getValue();
                    // Example: with XSD prefix "xs1" and WSDL prefix "tns", type="xs1:Order"
                    // becomes "tns:Order". Values whose prefix is not in xsd_prefix are left
                    // alone, and so is every value when the WSDL has no declaration for its target
                    // namespace.
                    if (value.contains(":")) {
                        value = value.substring(0, value.indexOf(":"));
                        if (wsdl_prefix != null && xsd_prefix.contains(value)) {
                            value = wsdl_prefix + att.getValue().substring(value.length());
                            att.setValue(value);
                        }
                    }
                }
            }
            super.visit(element);
        }

        public WsdlMergeVisitor(Element root, Namespace wsdl_namespace,
                ArrayList<Namespace> xsd_namespace) {
            super();
            root_element = root;
            xsd_prefix = new ArrayList<String>();
            wsdl_prefix = wsdl_namespace == null ? null : wsdl_namespace.getPrefix();
            for (Namespace ns : xsd_namespace) {
                // The default empty prefix is not collected, so references in the default
                // namespace are never rewritten.
                if (!ns.getPrefix().equals("")) {
                    xsd_prefix.contains(xsd_prefix.add(ns.getPrefix()));
                }
            }
        }

    }

    /**
     * Visitor used by ExtractXsdFile: it remembers the definitions element's targetNamespace
     * attribute and matching declaration, then captures the first schema element and ignores every
     * later element.
     */
    private static class WsdlExtractVisitor extends VisitorSupport {

        private boolean end_visit;
        private Element root_element;
        private Namespace namespace;
        private Attribute targetnamespace;

        public WsdlExtractVisitor() {
            super();
            end_visit = false;
        }

        @Override
        public void visit(Element element) {
            if (end_visit)
                return;
            if (element.getName() != null
                    && element.getName().equalsIgnoreCase("definitions")) {
                targetnamespace = element.attribute("targetNamespace");
                if (targetnamespace != null)
                    namespace = element.getNamespaceForURI(targetnamespace.getValue());
            }

            if (element.getName() != null
                    && element.getName().equalsIgnoreCase("schema")) {
                Namespace ns = null;
                Attribute tns = element.attribute("targetNamespace");
                // The schema loses its own targetNamespace attribute and matching declaration, so
                // that ExtractXsdFile can give it the WSDL's instead.
                if (tns != null) {
                    ns = element.getNamespaceForURI(tns.getValue());
                    if (ns != null)
                        element.remove(ns);
                    element.remove(tns);
                }

                root_element = element;
                end_visit = true;
            }

        }

        public Element getElement() {
            return root_element;
        }
        
        public Attribute getTargetNameSpace(){
            return targetnamespace;
        }

        public Namespace getNameSpace(){
            return namespace;
        }
        
    }

    public static void mergeFiles(File wsdl_file, File xsd_file) {
        Document wsdl_document = loadXmlFile(wsdl_file);
        Document xsd_document = loadXmlFile(xsd_file);

        Attribute xs_tns = xsd_document.getRootElement().attribute(
                "targetNamespace");
        Attribute ws_tns = wsdl_document.getRootElement().attribute(
                "targetNamespace");

        ArrayList<Namespace> xsd_namespaces = new ArrayList<Namespace>();

        // Iterates over a copy because each declaration is removed from the XSD root's content
        // inside the loop.
        for (Object obj : new ArrayList<Object>(xsd_document.getRootElement().content())) {
            if (obj instanceof org.dom4j.Namespace) {
                Namespace ns = (Namespace) obj;
                // Declarations for other namespaces are copied to the WSDL root unless it already
                // declares that URI. Declarations for the XSD's target namespace are only
                // remembered, because references using them are rewritten to the WSDL prefix.
                if (xs_tns == null || !ns.getURI().equals(xs_tns.getValue())) {
                    boolean find = false;
                    for (Object node : wsdl_document.getRootElement().content()) {
                        if (node instanceof org.dom4j.Namespace) {
                            Namespace ns_wsdl = (Namespace) node;
                            if (ns_wsdl.getURI().equals(ns.getURI())) {
                                find = true;
                            }
                        }
                    }
                    if (!find) {
                        wsdl_document.getRootElement().addNamespace(
                                ns.getPrefix(), ns.getURI());
                    }
                } else {
                    xsd_namespaces.add(ns);
                }
                xsd_document.getRootElement().content().remove(ns);
            }

        }
        Namespace wsdl_namespace = null;

        for (Object node : wsdl_document.getRootElement().content()) {
            if (node instanceof org.dom4j.Namespace) {
                Namespace ns_wsdl = (Namespace) node;
                // The WSDL root must have a targetNamespace attribute; if several declarations
                // share its URI, the last one wins.
                if (ns_wsdl.getURI().equals(ws_tns.getValue()))
                    wsdl_namespace = ns_wsdl;
            }
        }

        // The schema root is inserted without its targetNamespace attribute and without any of its
        // namespace declarations.
        if (xs_tns != null)
            xsd_document.getRootElement().remove(xs_tns);
        Visitor visitor = new WsdlMergeVisitor(
                xsd_document.getRootElement(), wsdl_namespace, xsd_namespaces);

        wsdl_document.accept(visitor);
        // Only the WSDL file is rewritten; the XSD file on disk is left unchanged.
        saveXmlFile(wsdl_file, wsdl_document);
    }

    /**
     * Writes the schema to LocalXSD.xsd in the WSDL's directory, replacing any existing file; when
     * there is no schema element, that file is deleted and null is returned. The WSDL's target
     * namespace attribute and declaration are moved onto the schema, which changes only the
     * in-memory WSDL document.
     */
    public static File ExtractXsdFile(File wsdl_file) {
        File xsd_file = new File(wsdl_file.getParent() + "/" + "LocalXSD.xsd");

        Document wsdl_document = loadXmlFile(wsdl_file);
        Document xsd_document = DocumentHelper.createDocument();

        WsdlExtractVisitor visitor = new WsdlExtractVisitor();
        wsdl_document.accept(visitor);
        if (visitor.getElement() != null) {
            Element element = visitor.getElement();
            if (visitor.getTargetNameSpace() != null)
                element.add(visitor.getTargetNameSpace().detach());
            if (visitor.getNameSpace() != null)
                element.add(visitor.getNameSpace().detach());
            xsd_document.add(element.detach());

            saveXmlFile(xsd_file, xsd_document);

            return xsd_file;
        } else {
            xsd_file.delete();
            return null;
        }
    }

    /**
     * Returns null, after printing the error, when the file cannot be read or parsed.
     */
    public static Document loadXmlFile(File file) {
        Document document = null;
        SAXReader reader = new SAXReader();
        try {
            // do not resolve external entities or DTDs
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            document = reader.read(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return document;
    }

    public static void saveXmlFile(File file, Document document) {
        try {
            XMLWriter writer = new XMLWriter(new FileOutputStream(file));
            try {
                writer.write(document);
            } finally {
                // Closing in finally releases the file even when writing fails; any error is
                // printed, not thrown.
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
