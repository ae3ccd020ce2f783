package com.garvato.modelio.module.modeliostudio.api.linkrules;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.modelio.api.modelio.model.IModelingSession;

/**
 * This class is the reader of link rules objects from XML format.
 */
public class LinkRuleModelReader {
	/**
	 * The unmarshaller's adapters are bound to one session. The cached instance is rebuilt
	 * whenever a different session is requested.
	 */
	private final Unmarshaller unmarshaller;
	private IModelingSession session;
	private static LinkRuleModelReader instance;
	
	/**
	 * Reads a link rule model from its XML representation.
	 * @param xmlInput the XML input stream.
	 * @return the parsed link rule model.
	 * @throws DataBindingException if an error occurred while reading the XML model.
	 */
	public LinkRuleModel read(InputStream xmlInput) throws DataBindingException {
		try {
			// DTDs and external entities are refused
			XMLInputFactory xif = XMLInputFactory.newFactory();
			// Parsing goes through an XMLStreamReader so these factory settings govern the parse,
			// not the unmarshaller's own input handling.
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader reader = xif.createXMLStreamReader(xmlInput);
			LinkRuleModel item = (LinkRuleModel) this.unmarshaller.unmarshal(reader);
			return item;
		} catch (JAXBException | XMLStreamException e) {
			// Both JAXB and StAX failures surface as the unchecked DataBindingException.
			throw new DataBindingException(e);
		}
	}
	
	/**
	 * Reads a link rule model from its XML representation.
	 * @param xmlInput the XML content.
	 * @return the parsed link rule model.
	 * @throws DataBindingException if an error occurred while reading the XML model.
	 */
	public LinkRuleModel read(String xmlInput) throws DataBindingException {
		return read(new ByteArrayInputStream(xmlInput.getBytes(StandardCharsets.UTF_8)));
	}
	
	public static LinkRuleModelReader get(IModelingSession session) {
		// Sessions are compared by identity, so only the very same session object reuses the
		// cached reader.
		if(instance == null || instance.session != session){
			instance= new LinkRuleModelReader(session);
		}
		return instance;
	}
	
	private LinkRuleModelReader(IModelingSession session) {
		try {
			this.session = session;
			MObjectXmlAdapter mObjectAdapter = new MObjectXmlAdapter(session);
			this.unmarshaller = JAXBContext.newInstance(LinkRuleModel.class).createUnmarshaller();
			this.unmarshaller.setAdapter(MObjectXmlAdapter.class, mObjectAdapter);
			this.unmarshaller.setAdapter(MStereotypeXmlAdapter.class, new MStereotypeXmlAdapter(mObjectAdapter));
		} catch (JAXBException e) {
			// A construction failure is raised as an Error rather than an exception.
			throw new ExceptionInInitializerError(e);
		}
	}
	
	/**
	 * Always replaces the cached reader, even for the same session.
	 */
	public static void init(IModelingSession session){
		instance= new LinkRuleModelReader(session);
	}

}
