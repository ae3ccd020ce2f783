/*
 * Checks ConfigurableLinkEditorFilter both inside a link editor panel and on its own. The first
 * test builds four classes joined by two dependencies and one generalization, and enables only the
 * Dependency link type. It expects the graph around Car to hold both dependency ends but not the
 * superclass, and to shrink to the input alone once the type is disabled and the panel is told the
 * model changed. The second test checks that disabling a stereotyped association type leaves
 * association ends enabled while the plain association type is still on.
 */
package com.garvato.modelio.linkeditor.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.modelio.linkeditor.LinkTypeDescriptor;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorPanelProvider;
import org.modelio.linkeditor.panel.model.GraphNode;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Generalization;

/**
 * The link editor shows, around its input, the links a user configuration enables.
 */
public class ConfigurableLinkEditorFilterTest {

    @Test
    public void graphFollowsEnabledLinkTypes() {
        ModelStore store = new ModelStore();
        Class car = newClass(store, "Car");
        Class engine = newClass(store, "Engine");
        Class garage = newClass(store, "Garage");
        Class vehicle = newClass(store, "Vehicle");
        depend(store, car, engine);
        depend(store, garage, car);
        Generalization g = store.create(Generalization.class);
        g.setSubType(car);
        g.setSuperType(vehicle);

        ConfigurableLinkEditorFilter filter = new ConfigurableLinkEditorFilter();
        // A null stereotype makes this the descriptor for the plain Dependency metaclass.
        LinkTypeDescriptor dependencies = new LinkTypeDescriptor(store.getMetamodel().getMClass(Dependency.class), null);
        filter.setLinkType(dependencies, true);
        LinkEditorPanelProvider panel = new LinkEditorPanelProvider();
        // The configuration is applied before setInput, so the first graph is already built
        // through the filter.
        panel.getConfigurator().apply(new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Auto, filter));
        panel.setInput(car);

        // Car, the input, has depth 0. Engine, which Car depends on, has depth 1, and Garage,
        // which depends on Car, has depth -1. Vehicle is absent because Generalization is not
        // enabled, and there are two edges, one per dependency.
        assertEquals("[0 Car, 1 Engine, -1 Garage]", names(panel));
        assertEquals(2, panel.getGraph().getEdges().size());

        filter.setLinkType(dependencies, false);
        // modelChanged makes the panel rebuild its graph with the changed filter, which now lets
        // no link through.
        panel.modelChanged(null);
        assertEquals("[0 Car]", names(panel));
    }

    @Test
    public void plainAssociationsKeepTheirEndsWhenAStereotypedOneIsDisabled() {
        ModelStore store = new ModelStore();
        LinkTypeDescriptor plain = new LinkTypeDescriptor(store.getMetamodel().getMClass(Association.class), null);
        // This descriptor has the same metaclass as plain and differs from it only by carrying a
        // stereotype.
        LinkTypeDescriptor stereotyped = new LinkTypeDescriptor(plain.getMClass(), store.create(Stereotype.class));
        ConfigurableLinkEditorFilter filter = new ConfigurableLinkEditorFilter();
        filter.setLinkType(plain, true);
        filter.setLinkType(stereotyped, true);

        filter.setLinkType(stereotyped, false);
        // The check is made through the AssociationEnd metaclass, not the Association one.
        assertTrue(filter.isLinkTypeEnabled(store.getMetamodel().getMClass(AssociationEnd.class)));
    }

    /**
     * Lists the graph's nodes in order as "depth name" strings, for example "-1 Garage".
     */
    private static String names(LinkEditorPanelProvider panel) {
        List<String> ret = new ArrayList<>();
        for (GraphNode n : panel.getGraph().getNodes()) {
            ret.add(n.getDepth() + " " + n.getData().getName());
        }
        return ret.toString();
    }

    private static Class newClass(ModelStore store, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        return c;
    }

    /**
     * The impacted element is the source of the dependency and dependsOn is its target, so a graph
     * around from shows to at depth 1.
     */
    private static void depend(ModelStore store, Class from, Class to) {
        Dependency d = store.create(Dependency.class);
        d.setImpacted(from);
        d.setDependsOn(to);
    }
}
