/*
 * Reads an exml file with a SAX parser and records its name, component and external references,
 * parent reference and content file path for the getters. Parsing starts in InitialHandler. A DEPS
 * start tag swaps the parser's content handler to DepsState, and the matching end tag swaps it
 * back. A PID outside DEPS stops parsing by throwing ParseFinished, which read treats as normal
 * completion. The no-argument constructor loads a static set of CMS node metaclass names shared by
 * all instances.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.core.model.NativeMetamodelExpert;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parse a file to collect its direct dependency. <br>
 * It collects declared references and components. It collects also its
 * declarator.
 */
public class ExmlFileStruct {

    /**
     * Taken from the first ID element's name attribute inside DEPS; any later ID is skipped
     * because the field is no longer empty.
     */
    String myName = "";
    List<ObRef> components = new ArrayList<ObRef>();
    List<ObRef> references = new ArrayList<ObRef>();
    ObRef parent = null;
    /**
     * Concatenated from every characters chunk inside CONTENTFILE, since SAX may split one text
     * node. For example, chunks "ab" and "c" give "abc".
     */
    String contentFile = "";
    /**
     * Stays null until a no-argument constructor has run once, and isCmsNodeType relies on it
     * being loaded.
     */
    private static Set<String> cmsNodeClasses = null;

    public ExmlFileStruct() {
        if (cmsNodeClasses == null) {
            cmsNodeClasses = new HashSet<String>(NativeMetamodelExpert.getCmsNodeMetaclasses());
        }
    }

    /**
     * Parses at once but does not load the CMS node class set.
     */
    public ExmlFileStruct(final File artefact) throws IOException, FileNotFoundException {
        readFrom(artefact);
    }

    public List<ObRef> getComponents() {
        return components;
    }

    public List<ObRef> getReferences() {
        return references;
    }

    /**
     * @return model part file of current object.
     */
    public String getContentFile() {
        return contentFile;
    }

    public ObRef getParent() {
        return parent;
    }

    /**
     * Results accumulate in the fields, so a second read on the same instance appends to the lists
     * and content file.
     */
    public void readFrom(final File target) throws IOException, FileNotFoundException {
        new Reader().read(target);
    }

    public String getName() {
        return myName;
    }

    static boolean isCmsNodeType(final String type) {
        return cmsNodeClasses.contains(type);
    }

    /**
     * Used only to stop parsing. read catches it before the general SAXException handler, so it
     * never surfaces as an error.
     */
    private class ParseFinished extends SAXException {

        private static final long serialVersionUID = 1L;

        public ParseFinished() {
        }

    }

    /**
     * One Reader serves one read. It keeps the parser so the handlers can replace its content
     * handler during the parse.
     */
    private class Reader {

        DefaultHandler initialState;
        DefaultHandler depState;
        SAXParser parser;

        public Reader() {
            initialState = new InitialHandler();
            depState = new DepsState();
            parser = null;

        }

        public void read(final File target) throws IOException, FileNotFoundException {
            BufferedInputStream reader = null;

            try {
                final SAXParserFactory factory = SAXParserFactory.newInstance();
                // Do not resolve external entities or DTDs
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                parser = factory.newSAXParser();
                reader = new BufferedInputStream(new FileInputStream(target));
                parser.parse(reader, initialState);
            } catch (final ParserConfigurationException e) {
                throw new IOException(e);
            } catch (final ParseFinished e) {
            } catch (final SAXParseException e) {
                // Parse and other SAX failures are wrapped in IOException, so callers handle only
                // IOException.
                throw new IOException(e);
            } catch (final SAXException e) {
                throw new IOException(e);
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        }

        private class InitialHandler extends DefaultHandler {

            public InitialHandler() {
            }

            @Override
            public void startElement(final String namespaceURI, final String sName, final String qName, final Attributes attrs) throws SAXException {
                if (qName.equals("DEPS")) {
                    parser.getXMLReader().setContentHandler(depState);
                } else if (qName.equals("PID")) {
                    // A PID outside DEPS records the parent and ends the read, so anything later
                    // in the file, including another DEPS block, is never visited.
                    parent = readRef(attrs);
                    // Don't parse further
                    throw new ParseFinished();
                }
            }

            private ObRef readRef(final Attributes attrs) {
                return new ObRef(attrs.getValue("mc"), attrs.getValue("uid"));
            }
        }

        private class DepsState extends DefaultHandler {

            private boolean readingFileContent = false;

            public DepsState() {
            }

            @Override
            public void startElement(final String namespaceURI, final String sName, final String qName, final Attributes attrs) throws SAXException {
                if (qName.equals("COMPID")) {
                    components.add(readRef(attrs));
                } else if (qName.equals("EXTID")) {
                    references.add(readRef(attrs));
                } else if (qName.equals("PID")) {
                    // Inside DEPS, a PID sets the parent without stopping the parse, and a later
                    // PID overwrites it.
                    parent = readRef(attrs);
                } else if (qName.equals("CONTENTFILE")) {
                    readingFileContent = true;
                } else if (qName.equals("ID") && myName.isEmpty()) {
                    myName = attrs.getValue("name");
                } else if (qName.equals("REFOBJ")) {
                }
            }

            @Override
            public void endElement(final String namespaceURI, final String sName, final String qName) throws SAXException {
                // After DEPS closes, InitialHandler is active again, so a following PID ends the
                // parse.
                if (qName.equals("DEPS")) {
                    parser.getXMLReader().setContentHandler(initialState);
                } else if (qName.equals("CONTENTFILE")) {
                    readingFileContent = false;
                }
            }

            private ObRef readRef(final Attributes attrs) {
                return new ObRef(attrs.getValue("mc"), attrs.getValue("uid"));
            }

            @Override
            public void characters(final char buffer[], final int start, final int length) throws SAXException {
                if (readingFileContent) {
                    contentFile = contentFile + new String(buffer, start, length);
                }
            }
        }

        /**
         * Keeps an ID's reference only when its mc attribute is a CMS node metaclass, and clears
         * it otherwise. While ref is null it takes a PID reference instead, and a closing PID
         * switches the parser back to DepsState.
         */
        private class RefObjState extends DefaultHandler {

            public DefaultHandler previousState;
            public ObRef ref;

            @Override
            public void startElement(final String namespaceURI, final String sName, final String qName, final Attributes attrs) throws SAXException {
                if (qName.equals("ID")) {
                    final String type = attrs.getValue("mc");
                    if (isCmsNodeType(type)) {
                        ref = new ObRef(type, attrs.getValue("uid"));
                    } else {
                        ref = null;
                    }
                } else if (qName.equals("PID") && ref == null) {
                    ref = new ObRef(attrs.getValue("mc"), attrs.getValue("uid"));
                }
            }

            @Override
            public void endElement(final String namespaceURI, final String sName, final String qName) throws SAXException {
                if (qName.equals("PID")) {
                    parser.getXMLReader().setContentHandler(depState);
                }
            }
        }
    }

}
