package com.garvato.modelio.sysml.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.sysml.commands.explorer.diagram.support.ISysMLDiagramWizardContributor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.junit.Before;
import org.junit.Test;
import org.modelio.api.impl.MemLogService;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModelioServices.MemDiagramService;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.Modelio;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.commands.ActionLocation;
import org.modelio.api.module.commands.IModuleAction;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The SysML module over the in-memory model: the contextual command it registers for a SysML
 * diagram contributor, and the contributor's entry in the diagram creation wizard.
 */
public class SysMLModuleTest {
    private ModelStore store;

    private MemModelingSession session;

    private MemModelioServices services;

    private SysMLModule module;

    private Package vehicle;

    @Before
    public void setUp() throws Exception {
        this.store = new ModelStore();
        this.session = new MemModelingSession(this.store);
        this.services = new MemModelioServices(this.store);
        Modelio.setInstance(new Modelio(this.session, this.services, new MemLogService()));
        Path folder = Files.createTempDirectory("sysml");
        Files.createDirectories(folder.resolve("res/icons"));
        Files.copy(SysMLModule.class.getResourceAsStream("/res/icons/sysmldiagram.png"), folder.resolve("res/icons/sysmldiagram.png"));
        try (ITransaction t = this.session.createTransaction("setup")) {
            ModuleComponent component = this.store.create(ModuleComponent.class);
            component.setName("SysML");
            component.setVersion("1.0.00");
            this.module = new SysMLModule(new MemModuleContext(this.session, this.services, component, folder, folder));
            this.vehicle = this.store.create(Package.class);
            this.vehicle.setName("Vehicle");
            t.commit();
        }
        this.module.getDiagramContributions().addContributors(new PackageDiagramContributor(this.store));
    }

    @Test
    public void contextualCommandCreatesTheDiagramInTheSelectedPackage() {
        this.module.init();
        List<IModuleAction> actions = this.module.getRegisteredActions(ActionLocation.contextualpopup);
        assertEquals(1, actions.size());
        IModuleAction action = actions.get(0);
        assertEquals("Block definition diagram_PROXY", action.getName());
        List<MObject> selection = Collections.singletonList(this.vehicle);
        assertTrue(action.accept(selection));
        try (ITransaction t = this.session.createTransaction("diagram")) {
            action.actionPerformed(selection);
            t.commit();
        }
        List<StaticDiagram> diagrams = this.store.findByClass(StaticDiagram.class, false);
        assertEquals(1, diagrams.size());
        assertSame(this.vehicle, diagrams.get(0).getOrigin());
        assertEquals("Block definition diagram", diagrams.get(0).getName());
    }

    @Test
    public void contextualCommandIsOfferedOnlyOnAcceptedMetaclassesAndANonEmptySelection() {
        this.module.init();
        IModuleAction action = this.module.getRegisteredActions(ActionLocation.contextualpopup).get(0);
        Class engine;
        try (ITransaction t = this.session.createTransaction("class")) {
            engine = this.store.create(Class.class);
            engine.setOwner(this.vehicle);
            t.commit();
        }
        assertFalse(action.accept(Collections.singletonList(engine)));
        assertFalse(action.accept(Collections.emptyList()));
    }

    @Test
    public void startPutsTheContributorInTheSysMLWizardCategoryAndStopTakesItOut() throws Exception {
        MemDiagramService diagramService = (MemDiagramService) this.services.getDiagramService();
        this.module.getLifeCycleHandler().start();
        assertEquals("SysML", this.module.getDiagramContributions().getCategory().getId());
        assertEquals(this.module.getDiagramContributions().getContributors(), diagramService.getDiagramContributors(this.module.getDiagramContributions().getCategory()));
        this.module.getLifeCycleHandler().stop();
        assertTrue(diagramService.getDiagramContributors(this.module.getDiagramContributions().getCategory()).isEmpty());
    }

    /**
     * A SysML diagram wizard: a static diagram in a package.
     */
    private static class PackageDiagramContributor implements ISysMLDiagramWizardContributor {
        private final ModelStore store;

        PackageDiagramContributor(ModelStore store) {
            this.store = store;
        }

        @Override
        public boolean accept(MObject owner) {
            return owner instanceof Package;
        }

        @Override
        public AbstractDiagram actionPerformed(ModelElement owner, String name, String description) {
            StaticDiagram diagram = this.store.create(StaticDiagram.class);
            diagram.setName(name);
            diagram.setOrigin(owner);
            return diagram;
        }

        @Override
        public String getLabel() {
            return "Block definition diagram";
        }

        @Override
        public String getInformation() {
            return "";
        }

        @Override
        public String getDetails() {
            return "";
        }

        @Override
        public String getHelpUrl() {
            return null;
        }

        @Override
        public Image getIcon() {
            return null;
        }

        @Override
        public ImageDescriptor getPreviewImage() {
            return null;
        }

        @Override
        public List<ElementScope> getScopes() {
            return new ArrayList<>();
        }

        @Override
        public ElementDescriptor getCreatedElementType() {
            return null;
        }

        @Override
        public void dispose() {
            // nothing held
        }

        @Override
        public List<MClass> getAcceptedMetaclasses() {
            List<MClass> metaclasses = new ArrayList<>();
            metaclasses.add(this.store.getMetamodel().getMClass(Package.class));
            return metaclasses;
        }

        @Override
        public String getIconPath() {
            return "";
        }
    }
}
