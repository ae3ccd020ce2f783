package com.garvato.modelio.linkeditor.example;

import com.garvato.modelio.linkeditor.custom.ConfigurableLinkEditorFilter;

import org.modelio.linkeditor.LinkTypeDescriptor;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorPanelProvider;
import org.modelio.linkeditor.panel.model.GraphEdge;
import org.modelio.linkeditor.panel.model.GraphNode;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.NameSpace;

/**
 * Runs the Link Editor as its view does, without the workbench: a small model is built, a user
 * configuration (a filter of the part, depths, orientation) is applied to the link editor panel, the
 * panel is given an element and the graph it computes is printed, for two configurations.
 */
public class LinkEditorExample {

    public static void main(String[] args) {
        // A small model: Car specializes Vehicle, Vehicle depends on Engine, Engine on Fuel, Garage on Car.
        ModelStore store = new ModelStore();
        Class vehicle = newClass(store, "Vehicle");
        Class car = newClass(store, "Car");
        Class engine = newClass(store, "Engine");
        Class fuel = newClass(store, "Fuel");
        Class garage = newClass(store, "Garage");
        generalize(store, car, vehicle);
        depend(store, vehicle, engine);
        depend(store, engine, fuel);
        depend(store, garage, car);

        // The user configuration: dependencies and generalizations, 1 level in, 2 levels out.
        ConfigurableLinkEditorFilter filter = new ConfigurableLinkEditorFilter();
        filter.setLinkType(new LinkTypeDescriptor(store.getMetamodel().getMClass(Dependency.class), null), true);
        filter.setLinkType(new LinkTypeDescriptor(store.getMetamodel().getMClass(Generalization.class), null), true);

        LinkEditorPanelProvider panel = new LinkEditorPanelProvider();
        panel.getConfigurator().apply(new LinkEditorConfiguration(1, 2, ILinkEditorConfiguration.Orientation.Horizontal, filter));
        panel.setInput(car);
        print("Car, dependencies and generalizations, left 1, right 2", panel);

        // Generalizations only, and the right depth set as the spinner does.
        filter.setLinkType(new LinkTypeDescriptor(store.getMetamodel().getMClass(Dependency.class), null), false);
        panel.getConfigurator().setRightDepth(1);
        print("Car, generalizations only, left 1, right 1", panel);
    }

    private static void print(String title, LinkEditorPanelProvider panel) {
        System.out.println(title + ":");
        for (GraphNode n : panel.getGraph().getNodes()) {
            System.out.println("  node  " + n.getDepth() + " " + n);
        }
        for (GraphEdge e : panel.getGraph().getEdges()) {
            System.out.println("  edge  " + e);
        }
    }

    private static Class newClass(ModelStore store, String name) {
        Class c = store.create(Class.class);
        c.setName(name);
        return c;
    }

    private static void generalize(ModelStore store, NameSpace sub, NameSpace sup) {
        Generalization g = store.create(Generalization.class);
        g.setSubType(sub);
        g.setSuperType(sup);
    }

    private static void depend(ModelStore store, ModelElement from, ModelElement to) {
        Dependency d = store.create(Dependency.class);
        d.setImpacted(from);
        d.setDependsOn(to);
    }
}
