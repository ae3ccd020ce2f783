package com.garvato.modelio.updm;

import com.garvato.modelio.updm.api.IUPDMPeerModule;
import com.garvato.modelio.updm.impl.UPDMModule;

import java.nio.file.Path;

import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.properties.EnumeratedPropertyType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Package;

/**
 * A project in memory with the UPDM module loaded and started as its host does it: the module's
 * element with a small part of the UPDM profile (UPDMElement, ActualProject whose property table
 * defines a date "startDate" with a default and a formatted text "goal", and ActualProject's
 * sub-stereotype ActualOrganizationalProject), and a package to put elements in.
 */
public class UPDMProject {
    public final ModelStore store = new ModelStore();

    public final MemModelingSession session = new MemModelingSession(this.store);

    public final MemModelioServices services = new MemModelioServices(this.store);

    public final UPDMModule module;

    public final Stereotype actualProject;

    public final Stereotype organizationalProject;

    public final PropertyDefinition startDate;

    public final PropertyDefinition goal;

    private final Package root;

    public UPDMProject(Path dir) throws Exception {
        try (ITransaction t = this.session.createTransaction("Project")) {
            ModuleComponent component = this.store.create(ModuleComponent.class);
            component.setName(IUPDMPeerModule.MODULE_NAME);
            component.setVersion("2.1.00");
            Profile profile = this.store.create(Profile.class);
            profile.setName("UPDM");
            profile.setOwnerModule(component);
            Stereotype element = stereotype(profile, "UPDMElement", "ModelElement", null);
            this.actualProject = stereotype(profile, "ActualProject", "Class", element);
            this.organizationalProject = stereotype(profile, "ActualOrganizationalProject", "Class", this.actualProject);
            PropertyTableDefinition table = this.store.create(PropertyTableDefinition.class);
            table.setName("ActualProject");
            this.actualProject.setDefinedTable(table);
            // PropertyType is abstract in the stand-in's metamodel: an enumerated type without
            // literals stands for each plain type, which the module tells by its name.
            this.startDate = property(table, "startDate", "ISO8601DateTime", "2030-01-01T00:00:00Z");
            this.goal = property(table, "goal", "FormatedText", null);
            this.root = this.store.create(Package.class);
            this.root.setName("Enterprise");
            this.module = new UPDMModule(new MemModuleContext(this.session, this.services, component, dir.resolve("UPDM"), dir));
            this.services.addModule(this.module);
            t.commit();
        }
        this.module.init();
        this.module.getLifeCycleHandler().start();
    }

    /**
     * A class of the package, with the given UPDM stereotype.
     */
    public Class createElement(String name, Stereotype stereotype) throws Exception {
        try (ITransaction t = this.session.createTransaction("Create " + name)) {
            Class c = this.session.getModel().createClass(name, this.root, IUPDMPeerModule.MODULE_NAME, stereotype.getName());
            t.commit();
            return c;
        }
    }

    private Stereotype stereotype(Profile profile, String name, String baseClass, Stereotype parent) {
        Stereotype s = this.store.create(Stereotype.class);
        s.setName(name);
        s.setBaseClassName(baseClass);
        s.setParent(parent);
        s.setOwner(profile);
        return s;
    }

    private PropertyDefinition property(PropertyTableDefinition table, String name, String typeName, String defaultValue) {
        PropertyType type = this.store.create(EnumeratedPropertyType.class);
        type.setName(typeName);
        type.setBaseType(PropertyBaseType.STRING);
        PropertyDefinition pdef = this.store.create(PropertyDefinition.class);
        pdef.setName(name);
        pdef.setType(type);
        pdef.setDefaultValue(defaultValue);
        pdef.setOwner(table);
        return pdef;
    }
}
