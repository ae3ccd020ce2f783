package com.garvato.modelio.mdainfra.mdacs.deployment;

import com.garvato.modelio.api.mc.IModelComponentDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.mdainfra.mdacs.core.RamcDescriptor;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the metadata read from a list of ramc archive files, in the order the files were given.
 */
public class MCArchiveRepository {
    
    /**
     * Model component Descriptor + file (archive path) + required Ramcs.
     */
    private List<ArchivedRamc> archivedRamcs = new ArrayList<>();
        

    /**
     * Order ramcs according to their dependencies such that the first one do not depend on the following ones.
     * Clearly not an optimal algorithm: each comparison counts the ramcs that both ramcs require.
     * 
     * TODO: Implements a better ordering algorithm using a topological sort
     * 
     * @param archivedRamcs The list of ArchivedRamc to order.
     * @return The ordered list of archivedRamc
     */
    public static List<ArchivedRamc> orderRamcsForDeployment(List<ArchivedRamc> archivedRamcs) {
        // Sorts a copy; the caller's list is left unchanged.
        List<ArchivedRamc> orderedList = new ArrayList<>(archivedRamcs);
        Collections.sort(orderedList, new DeploymentComparator(archivedRamcs));
        return orderedList;
    }

    /**
     * Comparator used to sort ArchivedRamcs from the least dependent to the most dependent. 
     * Modules with no dependency should be at the beginning of the list. Modules depending on others should be at the
     * end of the list: a ramc that requires more ramcs of the list, directly or indirectly, comes later, so each
     * ramc comes after those it requires.
     */
    private static class DeploymentComparator implements Comparator<ArchivedRamc> {
        private final List<ArchivedRamc> ramcs;

        DeploymentComparator(List<ArchivedRamc> ramcs) {
            this.ramcs = ramcs;
        }

        @Override
        public int compare(ArchivedRamc adapter1, ArchivedRamc adapter2) {
            return Integer.compare(requiredRamcs(adapter1, new HashSet<String>()), requiredRamcs(adapter2, new HashSet<String>()));
        }

        /**
         * @return the number of ramcs of the list that the ramc requires, directly or indirectly
         */
        private int requiredRamcs(ArchivedRamc adapter, Set<String> required) {
            for (IModelComponentDescriptor ref :adapter.requiredRamcs) {
                for (ArchivedRamc ramc : this.ramcs) {
                    if (ramc.name.equals(ref.getName()) && required.add(ramc.name)) {
                        requiredRamcs(ramc, required);
                    }
                }
            }
            return required.size();
        }
    };


    /**
     * Every file must be a zip archive containing metadatas.xml. The first file that fails aborts
     * construction with an MdacException.
     */
    public MCArchiveRepository(List<File> filesList) throws MdacException {
        
        
        ArchivedRamc ramc = null;
        for(File file : filesList) {
            ramc = new ArchivedRamc();
            ramc.path = file;
            
            try {

                // try-with-resources closes the archive even when the metadata is missing or
                // cannot be parsed.
                try (ZipFile xpr = new ZipFile(file)) {

                    // Manifest
                    ZipEntry metadatas = xpr.getEntry("metadatas.xml");
                    // This MdacException is not an IOException, so it passes through the catch
                    // below with its own message.
                    if (metadatas == null) {
                        throw new MdacException(MdaInfra.I18N.getMessage("MetadataNotFound", new String[] { file.getPath() }));
                    }
                    try (InputStream s = xpr.getInputStream(metadatas)) {
                        initMetadata(ramc, s);
                    } 
                }
                // A ramc is added only after its metadata has been read completely.
                archivedRamcs.add(ramc);
            } catch (IOException e) {
                MdacException e2 = new MdacException(MdaInfra.I18N.getMessage("L13_error_extracting_archive", new String[] { file.getPath(), e.getLocalizedMessage() }));
                e2.initCause(e);
                throw e2;
            }
        }
            
    }
    
    
    /**
     * Reads the name, version, description and dependencies of a ramc from its metadata.
     *
     * @param archivedRamc the ramc to fill
     * @param s the metadata entry InputStream
     * @throws MdacException
     */
    private void initMetadata(ArchivedRamc archivedRamc, InputStream s) throws MdacException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            dbf.setXIncludeAware(false);
            dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            // no external entities nor DTDs are resolved
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document xmlDoc = db.parse(s);
            
            // Generic Module properties
            Element docElement = xmlDoc.getDocumentElement();
            archivedRamc.name = docElement.getAttribute("name");
            
            // The three attributes must be integers. For example, version="2" release="1"
            // clevel="0" gives Version(2, 1, 0, 0). A missing attribute reads as "" and makes
            // Integer.parseInt throw NumberFormatException, which is not wrapped in MdacException.
            archivedRamc.version = new Version(Integer.parseInt(docElement.getAttribute("version")),
                              Integer.parseInt(docElement.getAttribute("release")),
                              Integer.parseInt(docElement.getAttribute("clevel")),
                              0
            );
            
            // Only direct children of the root are examined. If "description" appears twice, the
            // later one wins.
            NodeList childrenNodes = docElement.getChildNodes();
            for (int i = 0; i < childrenNodes.getLength(); i++) {
                Node n = childrenNodes.item(i);
                if (n.getNodeName().equals("description")) {
                    archivedRamc.description = n.getTextContent().trim();
                } else if (n.getNodeName().equals("dependencies")) {
                    
                    Element el = (Element) n;
                    
                    initRamcDependencies(el, archivedRamc);
                }
            }
        } catch (ParserConfigurationException e) {
            MdacException e2 = new MdacException(MdaInfra.I18N.getMessage("L36_cannot_init_xml_parser", new String[] { e.getMessage() })); 
            e2.initCause(e);
            throw e2;
        } catch (SAXException e) {
            MdacException e2 = new MdacException(MdaInfra.I18N.getMessage("L37_saxexception_parsing_xml", new String[] { e.getMessage() }));
            e2.initCause(e);
            throw e2;
        } catch (IOException e) {
            MdacException e2 = new MdacException(MdaInfra.I18N.getMessage("L38_ioexception_parsing_manifest", new String[] { e.getMessage() }));
            e2.initCause(e);
            throw e2;
        }
    }
    
    
    private void initRamcDependencies(Element el, ArchivedRamc archivedRamc) {
        // getElementsByTagName searches all descendants, so nested "dependency" elements are
        // collected too.
        NodeList dependencyNodes = el.getElementsByTagName("dependency");
        
        for(int idepnode= 0; idepnode < dependencyNodes.getLength(); ++idepnode) {
            Element depNode = (Element)dependencyNodes.item(idepnode);
            
            String name = depNode.getAttribute("name");
            // Unlike the root, a dependency carries its version as one string attribute, which is
            // then stored back as a string.
            Version version = new Version(depNode.getAttribute("version"));
            depNode.getAttribute("id");
            
            IModelComponentDescriptor depRamc = new RamcDescriptor(name, version.toString());
            
            archivedRamc.requiredRamcs.add(depRamc);
        }
       
    }

    /**
     * Returns the internal list itself, so changes made by callers affect this repository.
     */
    public List<ArchivedRamc> getArchivedRamcs() {
        return archivedRamcs;
    }



    
}
