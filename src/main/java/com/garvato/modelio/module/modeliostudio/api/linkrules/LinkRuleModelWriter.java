package com.garvato.modelio.module.modeliostudio.api.linkrules;

import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.OutputStream;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;

/**
 * This class is the writer of link rules model objects into XML format.
 */
public class LinkRuleModelWriter {
	/**
	 * The marshaller's adapters are bound to the session of the context used at construction. get
	 * never checks the session, so the cached writer keeps that session until init is called.
	 */
	private final Marshaller marshaller;
	private static LinkRuleModelWriter instance;
	
	/**
	 * Writes an XML representation of a link rule model.
	 * @param data the data to write.
	 * @param xmlOutput the XML output stream.
	 * @throws DataBindingException if and error occurred while writing the XML model.
	 */
	public void write(LinkRuleModel data, OutputStream xmlOutput) throws DataBindingException {
		try {
			this.marshaller.marshal(data, xmlOutput);
		} catch (JAXBException e) {
			throw new DataBindingException(e);
		}
	}
	
	private LinkRuleModelWriter(IModuleContext moduleContext) {
		try {
			IModelingSession session = moduleContext.getModelingSession();
			MObjectXmlAdapter mObjectAdapter = new MObjectXmlAdapter(session);
			this.marshaller = JAXBContext.newInstance(LinkRuleModel.class).createMarshaller();
			this.marshaller.setAdapter(MObjectXmlAdapter.class, mObjectAdapter);
			this.marshaller.setAdapter(MStereotypeXmlAdapter.class, new MStereotypeXmlAdapter(mObjectAdapter));
		} catch (JAXBException e) {
			throw new ExceptionInInitializerError(e);
		}
	}
	
	public static LinkRuleModelWriter get(){
        if(instance == null){
            // Created lazily from the module's own context on first use.
            IModuleContext moduleContext= ModelioStudioModule.getInstance().getModuleContext();
			instance = new LinkRuleModelWriter(moduleContext);
        }
        return instance;
    }
	public static void init(IModuleContext moduleContext){
		instance = new LinkRuleModelWriter(moduleContext);
	}
}
