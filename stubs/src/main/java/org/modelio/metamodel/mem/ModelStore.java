/*
 * Stand-in for the host platform: the model objects in memory that serve every metamodel interface
 * (org.modelio.metamodel.**) of the stand-in.
 */
package org.modelio.metamodel.mem;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * One model in memory: creates the objects of a metaclass (each one a proxy over a map of its features), finds
 * them again, and keeps a journal of the changes so that a transaction can be committed or rolled back.
 */
public class ModelStore {
    /**
     * Kind of a change.
     */
    public enum Kind {
        CREATE, DELETE, UPDATE, MOVE
    }

    /**
     * One change of the model: an object created, deleted, moved to another owner, or one of its features updated.
     */
    public static final class Change {
        private final Kind kind;

        private final MObject element;

        private final String feature;

        private final MObject oldOwner;

        final Runnable undo;

        Change(Kind kind, MObject element, String feature, MObject oldOwner, Runnable undo) {
            this.kind = kind;
            this.element = element;
            this.feature = feature;
            this.oldOwner = oldOwner;
            this.undo = undo;
        }

        public Kind kind() {
            return this.kind;
        }

        public MObject element() {
            return this.element;
        }

        /**
         * @return the feature name for UPDATE and MOVE, else null.
         */
        public String feature() {
            return this.feature;
        }

        /**
         * @return for MOVE and DELETE, the composition owner the object had before; else null.
         */
        public MObject oldOwner() {
            return this.oldOwner;
        }

        @Override
        public String toString() {
            return this.kind + " " + this.element + (this.feature != null ? "." + this.feature : "");
        }
    }

    /**
     * Told of the changes of each outermost transaction that commits.
     */
    public interface Listener {
        void committed(List<Change> changes);
    }

    private final Map<String, MObject> objects = new LinkedHashMap<>();

    private final List<Change> journal = new ArrayList<>();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private int depth;

    /**
     * A new project's model, which holds the host's base module ModelerModule and its profile.
     */
    public ModelStore() {
        ModuleComponent modeler = create(ModuleComponent.class);
        modeler.setName("ModelerModule");
        Profile profile = create(Profile.class);
        profile.setName("default");
        profile.setOwnerModule(modeler);
        stereotype(profile, "trace", "Dependency");
        stereotype(profile, "create", "Operation");
        stereotype(profile, "JyMatrix", "MatrixDefinition");
        noteTypes(profile, "ModelElement", "description");
        noteTypes(profile, "ModelTree", "summary");
        noteTypes(profile, "UseCase", "precondition", "postcondition", "exception", "constraint", "non-functional constraint");
    }

    private void stereotype(Profile profile, String name, String metaclass) {
        Stereotype st = create(Stereotype.class);
        st.setName(name);
        st.setBaseClassName(metaclass);
        st.setOwner(profile);
    }

    private void noteTypes(Profile profile, String metaclass, String... names) {
        MetaclassReference reference = create(MetaclassReference.class);
        reference.setReferencedClassName(metaclass);
        reference.setOwnerProfile(profile);
        for (String name : names) {
            NoteType note = create(NoteType.class);
            note.setName(name);
            note.setOwnerReference(reference);
        }
    }

    /**
     * @return the store the object lives in, null if it is not an object of a store.
     */
    public static ModelStore of(MObject obj) {
        ElementHandler h = ElementHandler.of(obj);
        return h != null ? h.store : null;
    }

    public MMetamodel getMetamodel() {
        return MemMetamodel.INSTANCE;
    }

    /**
     * Creates an object of a metaclass.
     */
    public <T extends MObject> T create(Class<T> metaclass) {
        MemClass mc = MemMetamodel.INSTANCE.getMClass(metaclass);
        if (mc == null) {
            throw new IllegalArgumentException(metaclass.getName() + " is not a metaclass");
        }
        return metaclass.cast(create(mc));
    }

    public MObject create(MClass mclass) {
        return create(mclass, UUID.randomUUID().toString());
    }

    /**
     * Creates an object of the metaclass with the given identifier (an element a module's
     * descriptor names by its identifier).
     */
    public MObject create(MClass mclass, String uuid) {
        MemClass mc = (MemClass) mclass;
        if (mc.isAbstract()) {
            throw new IllegalArgumentException("Cannot create an instance of abstract metaclass " + mc.getQualifiedName());
        }
        ElementHandler h = new ElementHandler(this, mc, uuid);
        MObject obj = (MObject) Proxy.newProxyInstance(ModelStore.class.getClassLoader(),
                new Class<?>[] { mc.getJavaInterface() }, h);
        h.self = obj;
        register(obj, Kind.CREATE);
        return obj;
    }

    /**
     * Creates an object of the metaclass named by its name or qualified name.
     * @throws IllegalArgumentException if the metamodel has no such metaclass
     */
    public MObject create(String metaclassName) {
        MClass mc = MemMetamodel.INSTANCE.getMClass(metaclassName);
        if (mc == null) {
            throw new IllegalArgumentException("Unknown metaclass " + metaclassName);
        }
        return create(mc);
    }

    public MObject findById(String uuid) {
        return this.objects.get(uuid);
    }

    public MObject findByRef(MRef ref) {
        MObject obj = this.objects.get(ref.uuid);
        if (obj == null || ref.mc == null) {
            return obj;
        }
        MClass mc = obj.getMClass();
        return (ref.mc.equals(mc.getQualifiedName()) || ref.mc.equals(mc.getName())) ? obj : null;
    }

    public <T extends MObject> List<T> findByClass(Class<T> metaclass, boolean withSubClasses) {
        List<T> ret = new ArrayList<>();
        for (MObject o : this.objects.values()) {
            if (withSubClasses ? metaclass.isInstance(o) : o.getMClass().getJavaInterface() == metaclass) {
                ret.add(metaclass.cast(o));
            }
        }
        return ret;
    }

    public Collection<MObject> getAll() {
        return Collections.unmodifiableCollection(new ArrayList<>(this.objects.values()));
    }

    /**
     * Returns a model factory of the given interface: each method createElement(MClass/Class/String) and each
     * method createXxx() without parameter creates an object of the metaclass Xxx; default methods run as written.
     */
    public <F> F factory(Class<F> factoryInterface) {
        return factoryInterface.cast(Proxy.newProxyInstance(ModelStore.class.getClassLoader(),
                new Class<?>[] { factoryInterface }, (proxy, method, args) -> invokeFactory(proxy, method, args)));
    }

    private Object invokeFactory(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.isDefault()) {
            return java.lang.reflect.InvocationHandler.invokeDefault(proxy, method, args);
        }
        String name = method.getName();
        int n = args == null ? 0 : args.length;
        if (method.getDeclaringClass() == Object.class) {
            switch (name) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "ModelFactory(" + proxy.getClass().getInterfaces()[0].getSimpleName() + ")";
            }
        }
        if (name.equals("createElement") && n == 1) {
            if (args[0] instanceof MClass) {
                return withParameters(create((MClass) args[0]));
            }
            if (args[0] instanceof Class) {
                return withParameters(create(((Class<?>) args[0]).asSubclass(MObject.class)));
            }
            return withParameters(create((String) args[0]));
        }
        if (name.startsWith("create") && n == 0) {
            return withParameters(create(name.substring(6)));
        }
        throw new UnsupportedOperationException(method.toString());
    }

    /**
     * A query or value definition made by a model factory comes with its parameter table.
     */
    private MObject withParameters(MObject obj) {
        if (obj instanceof QueryDefinition) {
            ((QueryDefinition) obj).setParameters(create(PropertyTable.class));
        } else if (obj instanceof MatrixValueDefinition) {
            ((MatrixValueDefinition) obj).setParameters(create(PropertyTable.class));
        }
        return obj;
    }

    /**
     * Opens a transaction (nested ones too).
     * @return the mark to give back to {@link #commit(int)} or {@link #rollback(int)}.
     */
    public int savepoint() {
        this.depth++;
        return this.journal.size();
    }

    /**
     * Keeps the changes made since the mark; when the outermost transaction commits the listeners are told of all of them.
     */
    public void commit(int savepoint) {
        if (this.depth > 0) {
            this.depth--;
        }
        if (this.depth == 0) {
            List<Change> changes = new ArrayList<>(this.journal);
            this.journal.clear();
            if (!changes.isEmpty()) {
                for (Listener l : this.listeners) {
                    l.committed(changes);
                }
            }
        }
    }

    /**
     * Undoes every change made since the mark, latest first.
     */
    public void rollback(int savepoint) {
        while (this.journal.size() > savepoint) {
            Change c = this.journal.remove(this.journal.size() - 1);
            c.undo.run();
        }
        if (this.depth > 0) {
            this.depth--;
        }
    }

    public void addListener(Listener l) {
        this.listeners.add(l);
    }

    public void removeListener(Listener l) {
        this.listeners.remove(l);
    }

    void record(Kind kind, MObject element, String feature, Runnable undo) {
        record(kind, element, feature, null, undo);
    }

    void record(Kind kind, MObject element, String feature, MObject oldOwner, Runnable undo) {
        if (this.depth > 0) {
            this.journal.add(new Change(kind, element, feature, oldOwner, undo));
        }
    }

    void register(MObject obj, Kind kind) {
        this.objects.put(obj.getUuid(), obj);
        record(kind, obj, null, () -> {
            this.objects.remove(obj.getUuid());
            ElementHandler.of(obj).setDeleted(true);
        });
    }

    void unregister(MObject obj, MObject oldOwner) {
        this.objects.remove(obj.getUuid());
        record(Kind.DELETE, obj, null, oldOwner, () -> {
            this.objects.put(obj.getUuid(), obj);
            ElementHandler.of(obj).setDeleted(false);
        });
    }

    Collection<MObject> objects() {
        return new ArrayList<>(this.objects.values());
    }
}
