/*
 * Stand-in for the host platform: the metamodel of the in-memory model, made of the metaclass interfaces of the
 * stand-in (org.modelio.metamodel.**).
 */
package org.modelio.metamodel.mem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MExpert;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Metaclasses by Java interface, by name and by qualified name, in the fragments "Infrastructure", "Analyst",
 * "Archimate" and "Standard" (after the package of their interface; UmlModelElement and its subclasses are standard metaclasses).
 */
public final class MemMetamodel implements MMetamodel {
    private final Map<Class<?>, MemClass> byInterface = new LinkedHashMap<>();

    private final Map<String, MemClass> byName = new LinkedHashMap<>();

    private final Map<String, MemFragment> fragments = new LinkedHashMap<>();

    /**
     * Metaclass interfaces of other fragments of the stand-in, taken when they are in the build: name, abstract.
     */
    private static final String[][] OTHERS = {
            { "org.modelio.archimate.metamodel.core.Element", "true" },
            { "org.modelio.archimate.metamodel.core.Concept", "true" },
            { "org.modelio.archimate.metamodel.core.Relationship", "true" },
            { "org.modelio.archimate.metamodel.core.generic.composite.Location", "false" },
            { "org.modelio.archimate.metamodel.core.structure.Folder", "false" },
            { "org.modelio.archimate.metamodel.core.structure.Model", "false" },
            { "org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent", "false" },
            { "org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor", "false" },
            { "org.modelio.archimate.metamodel.layers.business.structure.active.BusinessRole", "false" },
            { "org.modelio.archimate.metamodel.layers.motivation.Goal", "false" },
            { "org.modelio.archimate.metamodel.layers.motivation.Meaning", "false" },
            { "org.modelio.archimate.metamodel.relationships.dependency.Access", "false" },
    };

    /**
     * The one metamodel of the stand-in.
     */
    public static final MemMetamodel INSTANCE = new MemMetamodel();

    private MemMetamodel() {
        for (Object[] row : MetaclassList.ALL) {
            add(((Class<?>) row[0]).asSubclass(MObject.class), (Boolean) row[1]);
        }
        for (String[] row : OTHERS) {
            try {
                Class<?> c = Class.forName(row[0], false, MemMetamodel.class.getClassLoader());
                if (MObject.class.isAssignableFrom(c)) {
                    add(c.asSubclass(MObject.class), Boolean.parseBoolean(row[1]));
                }
            } catch (ClassNotFoundException e) {
                // that fragment is not in the build
            }
        }
        for (MemClass mc : this.byInterface.values()) {
            mc.link(this);
        }
    }

    private void add(Class<? extends MObject> itf, boolean isAbstract) {
        // Every fragment gets the same fixed version here, whatever version that fragment has in
        // Modelio.
        MemFragment frag = this.fragments.computeIfAbsent(fragmentName(itf), n -> new MemFragment(n, "2.0.00"));
        MemClass mc = new MemClass(itf, frag, isAbstract);
        frag.classes.add(mc);
        this.byInterface.put(itf, mc);
        this.byName.putIfAbsent(mc.getName(), mc);
        this.byName.put(mc.getQualifiedName(), mc);
    }

    private static String fragmentName(Class<?> itf) {
        String p = itf.getPackage().getName();
        for (Class<?> c = itf; c != null; c = c.getInterfaces().length > 0 ? c.getInterfaces()[0] : null) {
            if (c.getSimpleName().equals("UmlModelElement")) {
                return "Standard";
            }
        }
        if (p.startsWith("org.modelio.metamodel.uml.infrastructure")) {
            return "Infrastructure";
        }
        if (p.startsWith("org.modelio.metamodel.analyst")) {
            return "Analyst";
        }
        if (p.startsWith("org.modelio.archimate.")) {
            return "Archimate";
        }
        return "Standard";
    }

    @Override
    public MemClass getMClass(String name) {
        return this.byName.get(name);
    }

    @Override
    public MemClass getMClass(Class<? extends MObject> javaInterface) {
        return this.byInterface.get(javaInterface);
    }

    @Override
    public Collection<? extends MClass> getRegisteredMClasses() {
        return new ArrayList<>(this.byInterface.values());
    }

    @Override
    public Collection<? extends MMetamodelFragment> getFragments() {
        return new ArrayList<>(this.fragments.values());
    }

    @Override
    public MMetamodelFragment getFragment(String name) {
        return this.fragments.get(name);
    }

    @Override
    public MExpert getMExpert() {
        return this.expert;
    }

    private final MExpert expert = (linkMetaclass, from, to) -> {
        MemClass mc = (MemClass) linkMetaclass;
        String[] ends = Features.linkEnds(mc);
        if (ends == null || from == null || to == null) {
            return false;
        }
        MDependency src = mc.getDependency(ends[0]);
        MDependency dst = mc.getDependency(ends[1]);
        return src != null && dst != null && src.getType() != null && dst.getType() != null
                && src.getType().getJavaInterface().isInstance(from) && dst.getType().getJavaInterface().isInstance(to);
    };

    List<MemClass> all() {
        return new ArrayList<>(this.byInterface.values());
    }
}
