/*
 * Stand-in for the host platform: a metaclass of the in-memory metamodel, read from its Java interface.
 */
package org.modelio.metamodel.mem;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MMetamodelFragment;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A metaclass: its name, its fragment, its super metaclass and its features, as its Java interface declares them.
 */
final class MemClass implements MClass {
    private final Class<? extends MObject> javaInterface;

    private final MemFragment fragment;

    private final boolean abstractClass;

    private MemClass superClass;

    private final List<MemClass> supers = new ArrayList<>();

    private final List<MemClass> subs = new ArrayList<>();

    private Map<String, MAttribute> attributes;

    private Map<String, MDependency> dependencies;

    private boolean enabled = true;

    MemClass(Class<? extends MObject> javaInterface, MemFragment fragment, boolean abstractClass) {
        this.javaInterface = javaInterface;
        this.fragment = fragment;
        this.abstractClass = abstractClass;
    }

    void link(MemMetamodel mm) {
        for (Class<?> s : this.javaInterface.getInterfaces()) {
            MemClass sc = mm.getMClass(s.asSubclass(MObject.class));
            if (sc != null) {
                if (this.superClass == null) {
                    this.superClass = sc;
                }
                sc.subs.add(this);
            }
        }
    }

    /**
     * @return this metaclass and all its super metaclasses, nearest first.
     */
    List<MemClass> getAllSupers() {
        if (this.supers.isEmpty()) {
            List<MemClass> todo = new ArrayList<>();
            todo.add(this);
            while (!todo.isEmpty()) {
                MemClass c = todo.remove(0);
                if (!this.supers.contains(c)) {
                    this.supers.add(c);
                    for (Class<?> s : c.javaInterface.getInterfaces()) {
                        MemClass sc = MemMetamodel.INSTANCE.getMClass(s.asSubclass(MObject.class));
                        if (sc != null) {
                            todo.add(sc);
                        }
                    }
                }
            }
        }
        return this.supers;
    }

    boolean isManyFeature(String feature) {
        for (Method m : this.javaInterface.getMethods()) {
            if (m.getName().equals("get" + feature) && m.getParameterCount() == 0) {
                return Collection.class.isAssignableFrom(m.getReturnType());
            }
        }
        return false;
    }

    @Override
    public String getName() {
        return this.javaInterface.getSimpleName();
    }

    @Override
    public String getQualifiedName() {
        return this.fragment.getName() + "." + getName();
    }

    @Override
    public MemClass getSuper() {
        return this.superClass;
    }

    @Override
    public List<MClass> getSub(boolean recursive) {
        List<MClass> ret = new ArrayList<>();
        for (MemClass s : this.subs) {
            if (!ret.contains(s)) {
                ret.add(s);
            }
            if (recursive) {
                for (MClass ss : s.getSub(true)) {
                    if (!ret.contains(ss)) {
                        ret.add(ss);
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public boolean hasBase(MClass base) {
        return getAllSupers().contains(base);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends MObject> Class<T> getJavaInterface() {
        return (Class<T>) this.javaInterface;
    }

    @Override
    public MMetamodelFragment getOrigin() {
        return this.fragment;
    }

    @Override
    public MMetamodel getMetamodel() {
        return MemMetamodel.INSTANCE;
    }

    @Override
    public boolean isAbstract() {
        return this.abstractClass;
    }

    @Override
    public boolean isCmsNode() {
        // Always false in this stub, whereas Modelio answers true for the metaclasses that are CMS
        // nodes.
        return false;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private void readFeatures() {
        if (this.attributes != null) {
            return;
        }
        this.attributes = new LinkedHashMap<>();
        this.dependencies = new LinkedHashMap<>();
        for (Method m : this.javaInterface.getMethods()) {
            if (m.isDefault() || Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                    || m.getDeclaringClass() == MObject.class && !m.getName().equals("getName")) {
                continue;
            }
            String n = m.getName();
            String f = n.startsWith("get") ? n.substring(3) : n.startsWith("is") && m.getReturnType() == boolean.class ? n.substring(2) : null;
            if (f == null || f.isEmpty()) {
                continue;
            }
            Class<?> t = m.getReturnType();
            if (Collection.class.isAssignableFrom(t)) {
                t = elementType(m.getGenericReturnType());
            }
            MemClass target = MObject.class.isAssignableFrom(t) ? MemMetamodel.INSTANCE.getMClass(t.asSubclass(MObject.class)) : null;
            MemClass declaring = MObject.class.isAssignableFrom(m.getDeclaringClass())
                    ? MemMetamodel.INSTANCE.getMClass(m.getDeclaringClass().asSubclass(MObject.class)) : null;
            List<MemClass> all = getAllSupers();
            MemClass owner = declaring != null ? declaring : all.get(all.size() - 1);
            if (MObject.class.isAssignableFrom(t)) {
                this.dependencies.putIfAbsent(f, new MemDependency(owner, f, target, Collection.class.isAssignableFrom(m.getReturnType())));
            } else {
                this.attributes.putIfAbsent(f, new MemAttribute(owner, f, t));
            }
        }
    }

    private static Class<?> elementType(Type t) {
        if (t instanceof ParameterizedType) {
            Type a = ((ParameterizedType) t).getActualTypeArguments()[0];
            if (a instanceof WildcardType) {
                a = ((WildcardType) a).getUpperBounds()[0];
            }
            if (a instanceof Class) {
                return (Class<?>) a;
            }
            if (a instanceof ParameterizedType) {
                return (Class<?>) ((ParameterizedType) a).getRawType();
            }
        }
        return Object.class;
    }

    @Override
    public List<MAttribute> getAttributes(boolean includeInherited) {
        readFeatures();
        List<MAttribute> ret = new ArrayList<>();
        for (MAttribute a : this.attributes.values()) {
            if (includeInherited || a.getOwnerClass() == this) {
                ret.add(a);
            }
        }
        return ret;
    }

    @Override
    public List<MDependency> getDependencies(boolean includeInherited) {
        readFeatures();
        List<MDependency> ret = new ArrayList<>();
        for (MDependency d : this.dependencies.values()) {
            if (includeInherited || d.getSource() == this) {
                ret.add(d);
            }
        }
        return ret;
    }

    @Override
    public MAttribute getAttribute(String name) {
        readFeatures();
        return this.attributes.get(name);
    }

    @Override
    public MDependency getDependency(String name) {
        readFeatures();
        return this.dependencies.get(name);
    }

    @Override
    public List<MDependency> getLinkMetaclassSources() {
        return linkDeps(0);
    }

    @Override
    public List<MDependency> getLinkMetaclassTargets() {
        return linkDeps(1);
    }

    private List<MDependency> linkDeps(int i) {
        List<MDependency> ret = new ArrayList<>();
        String[] ends = Features.linkEnds(this);
        if (ends != null && getDependency(ends[i]) != null) {
            ret.add(getDependency(ends[i]));
        }
        return ret;
    }

    @Override
    public String toString() {
        return getQualifiedName();
    }
}
