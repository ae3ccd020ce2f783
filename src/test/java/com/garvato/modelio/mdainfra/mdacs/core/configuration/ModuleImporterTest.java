package com.garvato.modelio.mdainfra.mdacs.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.ContextualCommand;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.DiagramCommandBox;
import com.garvato.modelio.mdainfra.mdacs.core.configuration.model.Module;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXBElement;

import org.junit.Test;

public class ModuleImporterTest {

    private static Module load(String xml) throws IOException {
        return ModuleImporter.loadModule(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsModuleXml() throws Exception {
        Module module = load("<?xml version=\"1.0\"?>\n"
                + "<module uid=\"u1\" name=\"Demo\" class=\"demo.DemoMdac\" version=\"1.0.02.9000\" licenseRequired=\"false\">\n"
                + " <dependencies><required name=\"Base\" version=\"2.0.00\"/></dependencies>\n"
                + " <profile name=\"DemoProfile\"><stereotype name=\"Entity\" metaclass=\"Class\"><taggedvalues name=\"table\"/></stereotype></profile>\n"
                + " <gui>\n"
                + "  <command id=\"Hello\" class=\"demo.HelloCommand\"><scope metaclass=\"Class\"/></command>\n"
                + "  <contextualCommand name=\"NewEntity\"><scope metaclass=\"Package\"/><handler metaclass=\"Class\" stereotype=\"Entity\"/></contextualCommand>\n"
                + "  <customizedDiagram metaclass=\"ClassDiagram\"><palette><diagramCommandBox name=\"EntityBox\" group=\"g\"/></palette></customizedDiagram>\n"
                + " </gui>\n"
                + "</module>");

        assertEquals("u1", module.getUid());
        assertEquals("Demo", module.getName());
        assertEquals("demo.DemoMdac", module.getClazz());
        assertEquals(Boolean.FALSE, module.isLicenseRequired());
        assertEquals(3, module.getParameterOrProfileOrGui().size());

        Module.Dependencies deps = (Module.Dependencies) module.getParameterOrProfileOrGui().get(0);
        assertEquals("Base", ((Module.Dependencies.Required) deps.getRequiredOrOptionalOrRamc().get(0)).getName());

        Module.Profile profile = (Module.Profile) module.getParameterOrProfileOrGui().get(1);
        Module.Profile.Stereotype stereotype = (Module.Profile.Stereotype) profile.getStereotypeOrAnonymousStereotype().get(0);
        assertEquals("Class", stereotype.getMetaclass());
        assertEquals(1, stereotype.getIconsOrTaggedvaluesOrNotetype().size());

        Module.Gui gui = (Module.Gui) module.getParameterOrProfileOrGui().get(2);
        Module.Gui.Command command = (Module.Gui.Command) gui.getPropertyPageOrCommandOrElementCreationCommand().get(0);
        assertEquals("demo.HelloCommand", command.getClazz());
        assertEquals("Class", command.getScope().get(0).getMetaclass());
        ContextualCommand generic = (ContextualCommand) gui.getPropertyPageOrCommandOrElementCreationCommand().get(1);
        assertEquals("Entity", generic.getHandler().getStereotype());
        Module.Gui.CustomizedDiagram diagram = (Module.Gui.CustomizedDiagram) gui.getPropertyPageOrCommandOrElementCreationCommand().get(2);
        Module.Gui.CustomizedDiagram.Palette palette = (Module.Gui.CustomizedDiagram.Palette) diagram.getPaletteOrStyle().get(0);
        JAXBElement<?> box = palette.getDiagramCommandOrDiagramCommandBoxOrDiagramCommandLink().get(0);
        assertEquals("EntityBox", ((DiagramCommandBox) box.getValue()).getName());
    }

    @Test
    public void refusesModuleXmlOutsideTheSchema() throws Exception {
        try {
            // no uid, and an element the schema does not know
            load("<?xml version=\"1.0\"?>\n<module name=\"Demo\" version=\"1.0.00\">\n<unknown/>\n</module>");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("uid"));
        }
    }
}
