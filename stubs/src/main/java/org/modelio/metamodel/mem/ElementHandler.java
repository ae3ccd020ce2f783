/*
 * Stand-in for the host platform: one model object in memory, behind a proxy of its metaclass interface.
 */
package org.modelio.metamodel.mem;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;
import org.modelio.metamodel.visitors.IModelVisitor;
import org.modelio.vcore.smkernel.mapi.MAttribute;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Serves the methods of a metaclass interface from a map of features: getX()/isX() read feature X, setX(v) writes
 * it, a getX() that returns a list gives the live list of feature X, getX(Class) gives its elements of that class.
 * Opposite features and composition owners follow (see {@link Features}); every change goes to the store's journal.
 */
final class ElementHandler implements InvocationHandler {
    final ModelStore store;

    final MemClass mc;

    final String uuid;

    MObject self;

    private final Map<String, Object> values = new HashMap<>();

    private final Map<String, List<Object>> lists = new LinkedHashMap<>();

    private MObject owner;

    private String ownerFeature;

    private boolean deleted;

    ElementHandler(ModelStore store, MemClass mc, String uuid) {
        this.store = store;
        this.mc = mc;
        this.uuid = uuid;
    }

    static ElementHandler of(Object obj) {
        if (obj != null && Proxy.isProxyClass(obj.getClass())) {
            InvocationHandler h = Proxy.getInvocationHandler(obj);
            if (h instanceof ElementHandler) {
                return (ElementHandler) h;
            }
        }
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        int n = args == null ? 0 : args.length;
        Class<?> rt = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return this.uuid.hashCode();
            default:
                return toString();
            }
        }
        if (method.isDefault()) {
            return InvocationHandler.invokeDefault(proxy, method, args);
        }
        switch (name + "/" + n) {
        case "getUuid/0":
            return this.uuid;
        case "getMClass/0":
            return this.mc;
        case "getCompositionOwner/0":
            return this.owner;
        case "getCompositionChildren/0":
            return getCompositionChildren();
        case "delete/0":
            delete();
            return null;
        case "isDeleted/0":
            return this.deleted;
        case "isValid/0":
            return !this.deleted;
        case "isShell/0":
            // Every object here is a full object, whereas in the platform isShell is true for a
            // placeholder object whose content is not loaded.
            return false;
        case "isModifiable/0":
            return !this.deleted;
        case "accept/1":
            return accept(args[0]);
        case "mGet/1":
            if (args[0] instanceof MDependency) {
                return new FeatureList(this, ((MDependency) args[0]).getName());
            }
            return getValue(((MAttribute) args[0]).getName(), ((MAttribute) args[0]).getType());
        case "mSet/2":
            set(args[0] instanceof MDependency ? ((MDependency) args[0]).getName() : ((MAttribute) args[0]).getName(), args[1]);
            return null;
        default:
            break;
        }
        if (rt == MStatus.class && n == 0) {
            return new Status();
        }
        if (name.startsWith("get") && name.length() > 3) {
            String f = name.substring(3);
            if (n == 0) {
                if (Collection.class.isAssignableFrom(rt)) {
                    return new FeatureList(this, f);
                }
                return getValue(f, rt);
            }
            if (n == 1 && args[0] instanceof Class) {
                List<Object> ret = new ArrayList<>();
                for (Object o : values(f)) {
                    if (((Class<?>) args[0]).isInstance(o)) {
                        ret.add(o);
                    }
                }
                return ret;
            }
        } else if (name.startsWith("is") && name.length() > 2 && n == 0 && rt == boolean.class) {
            return getValue(name.substring(2), rt);
        } else if (name.startsWith("set") && name.length() > 3 && n == 1) {
            set(name.substring(3), args[0]);
            return null;
        }
        // Methods that fit none of the accessor patterns above throw here, while platform model
        // objects implement every method of their metaclass interface.
        throw new UnsupportedOperationException(this.mc.getName() + "." + name + " is not served by the in-memory model");
    }

    @Override
    public String toString() {
        Object n = this.values.get("Name");
        return (n != null ? "'" + n + "' " : "") + "{" + this.uuid + "}[" + this.mc.getQualifiedName() + "]";
    }

    // ---- reading

    Object getValue(String f, Class<?> rt) {
        Object v = this.values.get(f);
        if (v != null || !rt.isPrimitive() && rt != String.class && !rt.isEnum()) {
            return v;
        }
        if (rt == boolean.class) {
            return Boolean.FALSE;
        }
        if (rt == String.class) {
            return "";
        }
        if (rt.isEnum()) {
            return rt.getEnumConstants()[0];
        }
        if (rt == char.class) {
            return '\0';
        }
        if (rt == long.class) {
            return 0L;
        }
        if (rt == double.class) {
            return 0d;
        }
        if (rt == float.class) {
            return 0f;
        }
        return 0;
    }

    /**
     * The raw list of a many-valued feature (created empty on first use).
     */
    boolean isManyFeature(String f) {
        return isMany(f);
    }

    Object value(String f) {
        return this.values.get(f);
    }

    List<Object> list(String f) {
        return this.lists.computeIfAbsent(f, k -> new ArrayList<>());
    }

    /**
     * @return the objects the feature holds, whether it is one-valued or many-valued.
     */
    List<Object> values(String f) {
        List<Object> l = this.lists.get(f);
        if (l != null) {
            return l;
        }
        Object v = this.values.get(f);
        List<Object> ret = new ArrayList<>();
        if (v != null) {
            ret.add(v);
        }
        return ret;
    }

    List<MObject> getCompositionChildren() {
        List<MObject> ret = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : this.lists.entrySet()) {
            if (Features.find(this.mc, e.getKey()).composes) {
                for (Object o : e.getValue()) {
                    ret.add((MObject) o);
                }
            }
        }
        for (Map.Entry<String, Object> e : this.values.entrySet()) {
            if (e.getValue() instanceof MObject && Features.find(this.mc, e.getKey()).composes) {
                ret.add((MObject) e.getValue());
            }
        }
        return ret;
    }

    // ---- writing

    private boolean isMany(String f) {
        if (this.lists.containsKey(f)) {
            return true;
        }
        if (this.values.containsKey(f)) {
            return false;
        }
        return Features.find(this.mc, f).many || this.mc.isManyFeature(f);
    }

    void set(String f, Object v) {
        if (isMany(f)) {
            FeatureList l = new FeatureList(this, f);
            l.clear();
            if (v instanceof Collection) {
                l.addAll((Collection<?>) v);
            } else if (v != null) {
                l.add(v);
            }
            return;
        }
        Object old = this.values.get(f);
        if (old == v) {
            return;
        }
        if (old != null) {
            unlink(f, old);
        }
        if (v != null) {
            link(f, v, -1);
        }
    }

    /**
     * Adds an object to a feature (at index for a list, -1 for the end), with its opposite and composition owner.
     */
    void link(String f, Object target, int index) {
        Features.Info fi = Features.find(this.mc, f);
        if (!isMany(f)) {
            Object old = this.values.get(f);
            if (old == target) {
                return;
            }
            if (old != null) {
                unlink(f, old);
            }
        }
        ElementHandler th = of(target);
        if (th != null && fi.opposite != null && !th.isMany(fi.opposite)) {
            Object o2 = th.values.get(fi.opposite);
            if (o2 != null && o2 != this.self) {
                th.unlink(fi.opposite, o2);
            }
        }
        if (th != null && fi.composes && th.owner != null && th.owner != this.self) {
            of(th.owner).unlink(th.ownerFeature, target);
        }
        if (fi.partOf && this.owner != null && this.owner != target) {
            of(this.owner).unlink(this.ownerFeature, this.self);
        }
        halfAdd(f, target, index, fi);
        if (th != null && fi.opposite != null && !(th == this && f.equals(fi.opposite))) {
            th.halfAdd(fi.opposite, this.self, -1, Features.find(th.mc, fi.opposite));
        }
    }

    /**
     * Removes an object from a feature, with its opposite and composition owner.
     */
    void unlink(String f, Object target) {
        Features.Info fi = Features.find(this.mc, f);
        halfRemove(f, target, fi);
        ElementHandler th = of(target);
        if (th != null && fi.opposite != null && !(th == this && f.equals(fi.opposite))) {
            th.halfRemove(fi.opposite, this.self, Features.find(th.mc, fi.opposite));
        }
    }

    private void halfAdd(String f, Object target, int index, Features.Info fi) {
        if (isMany(f)) {
            List<Object> l = list(f);
            if (l.contains(target)) {
                return;
            }
            int i = index < 0 || index > l.size() ? l.size() : index;
            l.add(i, target);
            this.store.record(ModelStore.Kind.UPDATE, this.self, f, () -> l.remove(i));
        } else {
            rawSet(f, target);
        }
        if (fi.composes && of(target) != null) {
            of(target).rawOwner(this.self, f);
        }
        if (fi.partOf && target instanceof MObject) {
            rawOwner((MObject) target, fi.opposite);
        }
    }

    private void halfRemove(String f, Object target, Features.Info fi) {
        if (isMany(f)) {
            List<Object> l = list(f);
            int i = l.indexOf(target);
            if (i < 0) {
                return;
            }
            l.remove(i);
            this.store.record(ModelStore.Kind.UPDATE, this.self, f, () -> l.add(i, target));
        } else {
            if (this.values.get(f) != target) {
                return;
            }
            rawSet(f, null);
        }
        ElementHandler th = of(target);
        if (fi.composes && th != null && th.owner == this.self) {
            th.rawOwner(null, null);
        }
        if (fi.partOf && this.owner == target) {
            rawOwner(null, null);
        }
    }

    private void rawSet(String f, Object v) {
        boolean had = this.values.containsKey(f);
        Object old = v == null ? this.values.remove(f) : this.values.put(f, v);
        this.store.record(ModelStore.Kind.UPDATE, this.self, f, () -> {
            if (had) {
                this.values.put(f, old);
            } else {
                this.values.remove(f);
            }
        });
    }

    private void rawOwner(MObject newOwner, String feature) {
        MObject oldOwner = this.owner;
        String oldFeature = this.ownerFeature;
        this.owner = newOwner;
        this.ownerFeature = feature;
        this.store.record(ModelStore.Kind.MOVE, this.self, feature, oldOwner, () -> {
            this.owner = oldOwner;
            this.ownerFeature = oldFeature;
        });
    }

    /**
     * Deletes this object and what it composes, and takes it out of every feature of the other objects.
     */
    void delete() {
        if (this.deleted) {
            return;
        }
        for (MObject child : getCompositionChildren()) {
            child.delete();
        }
        MObject oldOwner = this.owner;
        if (this.owner != null) {
            of(this.owner).unlink(this.ownerFeature, this.self);
        }
        for (String f : new ArrayList<>(this.values.keySet())) {
            Object v = this.values.get(f);
            if (v instanceof MObject) {
                unlink(f, v);
            }
        }
        for (String f : new ArrayList<>(this.lists.keySet())) {
            for (Object v : new ArrayList<>(this.lists.get(f))) {
                if (v instanceof MObject) {
                    unlink(f, v);
                }
            }
        }
        for (MObject o : this.store.objects()) {
            ElementHandler h = of(o);
            if (h != null && h != this) {
                h.forget(this.self);
            }
        }
        this.deleted = true;
        this.store.unregister(this.self, oldOwner);
    }

    void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    private void forget(MObject gone) {
        for (Map.Entry<String, Object> e : new ArrayList<>(this.values.entrySet())) {
            if (e.getValue() == gone) {
                halfRemove(e.getKey(), gone, Features.find(this.mc, e.getKey()));
            }
        }
        for (Map.Entry<String, List<Object>> e : this.lists.entrySet()) {
            if (e.getValue().contains(gone)) {
                halfRemove(e.getKey(), gone, Features.find(this.mc, e.getKey()));
            }
        }
    }

    // ---- visitors

    private Object accept(Object visitor) throws Throwable {
        for (MemClass c = this.mc; c != null; c = c.getSuper()) {
            Method m = visitMethod(c);
            if (m != null && m.getDeclaringClass().isInstance(visitor)) {
                try {
                    return m.invoke(visitor, this.self);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        return null;
    }

    private static Method visitMethod(MemClass c) {
        for (Class<?> v : new Class<?>[] { IModelVisitor.class, IInfrastructureVisitor.class }) {
            try {
                return v.getMethod("visit" + c.getName(), c.getJavaInterface());
            } catch (NoSuchMethodException e) {
                // not on this visitor
            }
        }
        return null;
    }

    /**
     * Status of the object, read when asked: an object in memory is under no CMS and is modifiable until deleted.
     */
    private final class Status implements MStatus {
        @Override
        public boolean isModifiable() {
            return !ElementHandler.this.deleted;
        }

        @Override
        public boolean isShell() {
            return false;
        }

        @Override
        public boolean isDeleted() {
            return ElementHandler.this.deleted;
        }

        @Override
        public boolean isRamc() {
            return false;
        }

        @Override
        public boolean isCmsManaged() {
            // This and the other CMS flags are always false here, while in the platform they
            // report the object's state under version control.
            return false;
        }

        @Override
        public boolean isCmsToAdd() {
            return false;
        }

        @Override
        public boolean isCmsToDelete() {
            return false;
        }

        @Override
        public boolean isCmsReadOnly() {
            return false;
        }

        @Override
        public boolean isCmsModified() {
            return false;
        }

        @Override
        public boolean isCmsConflict() {
            return false;
        }

        @Override
        public boolean isDirty() {
            // Always false here, even after a change, while in the platform an object changed
            // since the last save is dirty.
            return false;
        }

        @Override
        public boolean isLockingNeeded() {
            return false;
        }

        @Override
        public boolean isUserWrite() {
            return !ElementHandler.this.deleted;
        }

        @Override
        public boolean isWrite() {
            return !ElementHandler.this.deleted;
        }

        @Override
        public boolean isPersistedRemotely() {
            return false;
        }
    }
}
