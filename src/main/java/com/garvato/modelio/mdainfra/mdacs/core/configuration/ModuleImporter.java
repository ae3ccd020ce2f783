/*
 * Reads a module's XML configuration, checked against a bundled XSD when one is found, into a JAXB
 * Module tree and turns that tree into model elements and GUI registrations. loadStaticModel
 * builds the module, its profiles, stereotypes, metaclass references, their tag, note and
 * external-document types, its configuration parameters and its required modules inside one
 * transaction. It then removes module-owned elements that the configuration no longer declares.
 * loadDynamicModel walks the same tree again and hands commands, palettes and property pages to
 * GuiRegister. Each public load method parses the file again, while the parsed schema is cached in
 * a static field shared by all instances.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.extension.IConfigParam;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.ContextualCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommandBox;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommandLink;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Externdocumenttype;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Notetype;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Taggedvalues;
import com.garvato.modelio.mdainfra.mdacs.store.MdacArchiveInfo;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.util.ValidationEventCollector;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/*
 * This class serves as a facade over the module configuration loaders (ModelFactory, GuiRegister).
 */
public class ModuleImporter {
	/**
	 * Configuration file parsed by both load methods; its parent directory also roots the
	 * ModuleI18n given to both factories.
	 */
	private final File configuration;
	private final IModelingSession modelingSession;
	private final ModelFactory modelfactory;
	private final GuiRegister mdafactory;

	/**
	 * Filled lazily by getModuleXmlSchema and shared by every instance; while the schema resource
	 * is missing it stays null, so the lookup is repeated on each parse.
	 */
	private static Schema validationSchema = null;

	public ModuleImporter(IModelingSession modelingSession, File configuration) {
		this.modelingSession = modelingSession;
		this.configuration = configuration;
		ModuleI18n i18n = new ModuleI18n(configuration.getParentFile());
		modelfactory = new ModelFactory(this.modelingSession,i18n);
		mdafactory = new GuiRegister(this.modelingSession,i18n);
	}
	
	/**
	 * Only children of Gui elements are visited here; profiles, parameters and dependencies are
	 * skipped, and no model transaction is opened.
	 */
	public void loadDynamicModel(IMdac module) throws IOException {
		final Module jaxbmodule = loadModule(configuration);
		for (Object child : jaxbmodule.getParameterOrProfileOrGui()) {
			if (child instanceof Module.Gui){ 
				Module.Gui gui = (Module.Gui) child;
				for (Object guiChild : gui.getPropertyPageOrCommandOrElementCreationCommand()) {
					if (guiChild instanceof Module.Gui.Command) {
						mdafactory.registerCommand((Module.Gui.Command) guiChild, module);
					} else if (guiChild instanceof ContextualCommand) {
						mdafactory.registerCommand((ContextualCommand) guiChild, module);
					} else if (guiChild instanceof Module.Gui.CustomizedDiagram){
						Module.Gui.CustomizedDiagram diagram = (Module.Gui.CustomizedDiagram) guiChild;
						// Holds the name and group of each palette command that registration
						// accepted, so registerPalette is only told about commands that were
						// registered.
						List<CommandRegistry> commands = new ArrayList<CommandRegistry>();
						for (Object diagramChild : diagram.getPaletteOrStyle()){
							if (diagramChild instanceof Module.Gui.CustomizedDiagram.Palette){
								Module.Gui.CustomizedDiagram.Palette palette = (Module.Gui.CustomizedDiagram.Palette) diagramChild;
								for (JAXBElement<?> paletteChild :
									palette.getDiagramCommandOrDiagramCommandBoxOrDiagramCommandLink()){
									// Palette entries come wrapped in JAXBElement, so the branch
									// is chosen on the type of the wrapped value.
									if (paletteChild.getValue() instanceof DiagramCommand){
										DiagramCommand command = (DiagramCommand)paletteChild.getValue();
										boolean isValid = mdafactory.registerCommand(command, module);
										if (isValid) commands.add(new CommandRegistry(command.getName(),command.getGroup()));
									} else if (paletteChild.getValue() instanceof DiagramCommandBox) {
										DiagramCommandBox command = (DiagramCommandBox) paletteChild.getValue();
										boolean isValid = mdafactory.registerCommand(command, module);
										if (isValid) commands.add(new CommandRegistry(command.getName(), command.getGroup()));
									} else if (paletteChild.getValue() instanceof DiagramCommandLink) {
										DiagramCommandLink command = (DiagramCommandLink) paletteChild.getValue();
										boolean isValid = mdafactory.registerCommand(command, module);
										if (isValid) commands.add(new CommandRegistry(command.getName(), command.getGroup()));
									} else if (paletteChild.getValue() instanceof DiagramCommandBox) {
										DiagramCommandBox command = (DiagramCommandBox) paletteChild.getValue();
										boolean isValid = mdafactory.registerAttachedBoxCommand(command, module);
										if (isValid) commands.add(new CommandRegistry(command.getName(), command.getGroup()));
									}
								}
							}
						}
						// Runs once per customized diagram, even when it has no palette or no
						// command was accepted, in which case the list is empty.
						mdafactory.registerPalette(diagram, commands, module);
					} else if (guiChild instanceof Module.Gui.PropertyPage) {
						mdafactory.registerPropertyPage((Module.Gui.PropertyPage) guiChild, module);
					}
				}
			}
		}

	}
	
	
	/**
	 * A parse error is thrown before any transaction exists, so there is nothing to roll back in
	 * that case.
	 */
	public void loadStaticModel(MdacArchiveInfo moduleInfo) throws IOException {
		final Module jaxbmodule = loadModule(configuration);
		ITransactionManager tm = modelingSession.getTransactionManager();
		ITransaction tr = null;
		
		try {
			tr = tm.createTransaction("LoadModuleMOdel");

			// Create Module
			IProject project = modelingSession.getModel().getProject();
			IModule module = modelfactory.createModule(jaxbmodule, moduleInfo, project);
			
			// Grants user write rights on the module and its composition children before the
			// factory updates elements and cleanStaticModel deletes elements that may already
			// exist from an earlier load.
			unlockRecursive(module);
			
			// Register every element declared in the configuration,
			// then delete the module elements that were not registered.
			List<IElement> elements = loadStaticModel(jaxbmodule, module);
			// Must follow loadStaticModel: every owned profile, stereotype, reference, type,
			// parameter or dependency missing from the returned list is removed.
			cleanStaticModel(module, elements);
			
			// Resolve dependencies
			modelfactory.resolveDependencies();
			
			tm.commit(tr);
			// Clearing the reference after commit stops the finally block from rolling back a
			// committed transaction.
			tr = null;

		} catch (InvalidTransactionException e) {
			// The transaction is not rolled back here and the failure surfaces as an IOException;
			// any other exception leaves tr set, so the finally block rolls back.
			tr = null;
			throw new IOException(e);
			
		} finally {
			if (tr != null) {
				tm.rollback(tr);
			}
		}		
		
	}

	
	private static Module loadModule(File file) throws IOException {
		// try-with-resources closes the stream whether parsing succeeds or throws.
		try (FileInputStream stream = new FileInputStream(file)) {
			return loadModule(stream);
		}
	}

	/**
	 * Validation problems do not stop unmarshalling; they are gathered and reported together in a
	 * single IOException after the whole document is read.
	 */
	public static Module loadModule(InputStream inputStream) throws IOException {
		try {
			// Create unmarshaler
			JAXBContext jc = JAXBContext.newInstance("com.garvato.modelio.mdainfra.mdacs.core.configuration.model");
			Unmarshaller unmarshaller = jc.createUnmarshaller();

			// Configure schema description to unmarshaler
			Schema schema = getModuleXmlSchema();
			// JAXB treats a null schema as no validation, which is what happens when the XSD
			// resource cannot be found.
			unmarshaller.setSchema(schema);

			// Configure errors handler to unmarshaler
			ValidationEventCollector errHandler = new ValidationEventCollector();
			// ValidationEventCollector records each event and lets unmarshalling continue, which
			// is why errors are checked only after unmarshal returns.
			unmarshaller.setEventHandler(errHandler);

			// Parse XML without resolving external entities
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// With external entities and the external DTD disabled, the parser does not read other
			// files or URLs that the document refers to.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader xmlReader = spf.newSAXParser().getXMLReader();
			// The cast relies on the document's root element unmarshalling to Module.
			Module ret = (Module) unmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(inputStream)));

			// Process errors 
			if (errHandler.hasEvents()) {
				StringBuilder msg = new StringBuilder();
				for (ValidationEvent ev : errHandler.getEvents()) {
					msg.append(ev.getLocator().getLineNumber());
					msg.append(": ");
					// The linked exception's message is used when there is one; otherwise the
					// event's own message is used.
					if (ev.getLinkedException()!=null) {
						msg.append(ev.getLinkedException().getLocalizedMessage());
					} else {
						msg.append(ev.getMessage());
					}
					msg.append("\n");
				}
				throw new IOException(msg.toString());
			}
			return ret;
			
		} catch (JAXBException e) {
			// JAXB failures become a localized message holding the exception text, while
			// parser-setup and SAX failures are wrapped as the cause.
			throw new IOException(MdaInfra.I18N.getMessage("L37_saxexception_parsing_xml", new String[]{e.toString()}));
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Membership is checked with List.contains, so an element survives only if it equals an
	 * element returned by loadStaticModel.
	 */
	private void cleanStaticModel(IModule module, List<IElement> createdElement) {

		for (IProfile profile : module.getOwnedProfile()) {
			if (!createdElement.contains(profile)) {
				profile.delete();
				// Once a profile is deleted, its stereotypes and references are not examined.
				continue;
			}
			for (IStereotype stereotype : profile.getDefinedStereotype()) {
				if (!createdElement.contains(stereotype)) {
					stereotype.delete();
					// A deleted stereotype's tag, note and document types are not examined; the
					// same holds for references below.
					continue;
				}
				for (ITagType tag: stereotype.getDefinedTagType()){
					if (!createdElement.contains(tag)) {
						tag.delete();
					}
				}
				for (INoteType value: stereotype.getDefinedNoteType()){
					if (!createdElement.contains(value)) {
						value.delete();
					}
				}
				for (IExternDocumentType external: stereotype.getDefinedExternDocumentType()){
					if (!createdElement.contains(external)) {
						external.delete();
					}
				}
			}
			
			for (IMetaclassReference reference : profile.getOwnedReference()) {
				if (!createdElement.contains(reference)) {
					reference.delete();
					continue;
				}
				for (ITagType tag: reference.getDefinedTagType()) {
					if (!createdElement.contains(tag)) {
						tag.delete();
					}
				}
				for (INoteType value: reference.getDefinedNoteType()) {
					if (!createdElement.contains(value)) {
						value.delete();
					}
				}
				for (IExternDocumentType external: reference.getDefinedExternDocumentType()) {
					if (!createdElement.contains(external)) {
						external.delete();
					}
				}
			}
		}
		
		for (IConfigParam parameter : module.getModuleParameter()) {
			if (!createdElement.contains(parameter)) {
				parameter.delete();
			}
		}
		
		// A required module that is not listed is only unlinked through removeDependsOn and is not
		// deleted, because it is a separate module rather than content of this one.
		for (IModule requiredModule: module.getDependsOn()){
			if (!createdElement.contains(requiredModule)) {
				module.removeDependsOn(requiredModule);
			}
		}
		
	}

	/**
	 * Write rights are set on the element itself and on each element that CompositionServices
	 * returns as its composition children.
	 */
	private void unlockRecursive(IElement elt) {
		modelingSession.getAccessManager().setUserWriteRight(elt, true);
		for (IElement child : CompositionServices.getAllCompositionChildren(elt)) {
			modelingSession.getAccessManager().setUserWriteRight(child, true);
		}
	}
	
	/**
	 * Creates the static model elements declared in the configuration.
	 * @param jaxbmodule the parsed module configuration
	 * @param module the module owning the created elements
	 * @return the created elements
	 */
	private List<IElement> loadStaticModel(final Module jaxbmodule, IModule module) {
		// A profile or stereotype is added before its children, and each created type is added
		// under the owner it was created for.
		List<IElement> elements = new ArrayList<IElement>();

		// Create profils in the module
		for (Object child : jaxbmodule.getParameterOrProfileOrGui()) {
			if (child instanceof Module.Profile) {
				Module.Profile jaxbprofile = (Module.Profile) child;
				IProfile profile = modelfactory.createProfile(jaxbprofile, module);
				elements.add(profile);

				for(Object profileChild : jaxbprofile.getStereotypeOrAnonymousStereotype())
				{
					if(profileChild instanceof Module.Profile.Stereotype) {

						Module.Profile.Stereotype jaxbstereotype = (Module.Profile.Stereotype) profileChild;
						IStereotype stereotype = modelfactory.createStereotype(jaxbstereotype, profile);
						elements.add(stereotype);

						for(Object stereoChild : jaxbstereotype.getIconsOrTaggedvaluesOrNotetype()) {

							if (stereoChild instanceof Taggedvalues) {
								elements.add(modelfactory.createTagType((Taggedvalues) stereoChild, stereotype));
							} else if (stereoChild instanceof Notetype) {
								elements.add(modelfactory.createNoteType((Notetype) stereoChild, stereotype));
							} else if (stereoChild instanceof Externdocumenttype) {
								elements.add(modelfactory.createExternalDocumentType((Externdocumenttype) stereoChild, stereotype));
							} 
						}

					} else if(profileChild instanceof Module.Profile.AnonymousStereotype) {
						Module.Profile.AnonymousStereotype anonymousStereotype = (Module.Profile.AnonymousStereotype) profileChild;

						// An anonymous stereotype becomes a metaclass reference, and its tag, note
						// and document types are created on that reference.
						IMetaclassReference ref = modelfactory.createMetaClassReferance(anonymousStereotype, profile);
						elements.add(ref);

						for (Object stereoChild : anonymousStereotype.getTaggedvaluesOrNotetypeOrExterndocumenttype()) {
							if (stereoChild instanceof Taggedvalues) {
								elements.add(modelfactory.createTagType((Taggedvalues) stereoChild, ref));
							} else if (stereoChild instanceof Notetype) {
								elements.add(modelfactory.createNoteType((Notetype) stereoChild, ref));
							} else if (stereoChild instanceof Externdocumenttype) {
								elements.add(modelfactory.createExternalDocumentType((Externdocumenttype) stereoChild, ref));
							} 
						}					
					}
				}
			} else if (child instanceof Module.Parameter) {
				//Declare configuration parameters
				elements.add(modelfactory.createConfigParam((Module.Parameter) child, module));
			} else if (child instanceof Module.Dependencies) {
				// Only Required entries are turned into elements, so cleanStaticModel unlinks any
				// existing dependency that comes from another kind of entry.
				for (Object childDep : ((Module.Dependencies) child).getRequiredOrOptionalOrRamc()){
					if (childDep instanceof Module.Dependencies.Required){
						Module.Dependencies.Required required = (Module.Dependencies.Required) childDep; 
						IModule requiredModule = modelfactory.createRequired(required, module);
						// A null result adds nothing, so cleanStaticModel later removes an
						// existing dependency link to that module.
						if (requiredModule != null){
							elements.add(requiredModule);
						}
					}
				}

			}
		}
		return elements;
	}

	private static Schema getModuleXmlSchema() throws IOException {
		// Once parsed, the schema is reused for every later parse, whether on this instance or
		// another.
		if (validationSchema != null) {
			return validationSchema;
		}
		
		// The leading slash makes the lookup absolute from the root of the class loader that
		// loaded ModuleImporter.
		URL url = ModuleImporter.class.getResource("/res/module_conf.xsd");
		if (url == null) {
			// A missing resource returns null without raising an error, so parsing continues
			// without validation.
			return null;
		}

		try {
			SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			validationSchema = sf.newSchema(url);
			return validationSchema;
			
		} catch (SAXException e) {
			// A schema that fails to compile is reported as an IOException, and the cache stays
			// empty.
			throw new IOException(e);
		}

	}


}
