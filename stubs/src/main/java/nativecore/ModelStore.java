/*
 * Every native call is served under one reentrant lock. run picks a handler by the simple name of
 * the declaring class. Calls whose signature starts with (IIJJ go to the element accessors, and
 * anything still unmatched goes to handleCall, which keeps the values set on each receiver. Each
 * model change is journaled into the innermost open transaction, if there is one. The outermost
 * commit turns those changes into an Event and calls back the session's change managers that have
 * a listener, with the lock fully released during the call. save and load write and read the base
 * as header, P, E, R, O, A and L lines, with Base64 values and URL-encoded feature names.
 */
package nativecore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stands in for the native model core (the C++ library "modelio", which is not part of the project).
 * <p>
 * Every native method of the Java classes comes here through the generated C glue of stubs/native:
 * {@link #call} receives the declaring class, the method name, its JNI signature, the receiver (or the
 * class for a static method) and the boxed arguments. The store keeps the elements of each session in
 * memory under (hid, lid) handles with their metaclass id, attribute values and links by feature name
 * (the feature name is the native method name less its _get/_set/_is/_add/... prefix), builds the Ob*
 * object of the class a metaclass id names, keeps transactions with undo/redo, sends the change events
 * to the C2JModelChangeManager of the session, saves/loads the base to the project file, and writes/reads
 * the model of a model component (.ramc) in its own plain file.
 * <p>
 * The metamodel is read from the Ob* classes themselves: their native accessors give the features and
 * their types; the opposite of a link is the one link of the target class that points back with a
 * matching name, and a link named Owned* (or Owner* from the child) is a composition.
 */
public final class ModelStore {

    private static final String MODEL = "com.garvato.modelio.api.model.";

    private static final String IELEMENT = MODEL + "uml.infrastructure.IElement";

    /** Metamodel version written in the bases and answered for the application. */
    private static final int METAMODEL_VERSION = 7007;

    private static final String HEADER = "# modelio stand-in base";

    /** The metaclasses whose elements are CMS nodes (the units of storage), those of the core's CmsNodeExpert. */
    private static final Set<String> CMS_NODES = new HashSet<>(Arrays.asList("Actor", "Artifact", "Class", "Component",
            "DataType", "Dictionary", "EnumeratedPropertyType", "Enumeration", "Interface", "Item", "MetaclassReference",
            "Module", "Node", "Package", "Profile", "Project", "PropertySet", "PropertyType", "RequirementContainer",
            "RequirementProject", "Signal", "Stereotype", "UseCase"));

    private static Charset modelCharset;

    private static final Map<Integer, Session> sessions = new HashMap<>();

    /** Every session opened so far, closed ones too: their elements keep their identifiers. */
    private static final Map<Integer, Session> known = new HashMap<>();

    private static int nextSession = 1;

    private static long nextHandle = 1;

    /** Other native handles (audit, event, file and helper objects) and what was set on them. */
    private static final Map<Object, Map<String, Object>> handles = new HashMap<>();

    /** Change events being dispatched, by pointer. */
    private static final Map<Long, Event> events = new HashMap<>();

    /** One native call at a time; released while the Java side handles a change event. */
    private static final ReentrantLock lock = new ReentrantLock();

    private ModelStore() {
    }

    // ------------------------------------------------------------------ entry point

    /**
     * Runs one native method.
     * @param cls the declaring class
     * @param method the method name
     * @param sig the JNI signature
     * @param self the receiver, or the declaring Class for a static method
     * @param args the boxed arguments
     * @return the boxed result
     */
    public static Object call(String cls, String method, String sig, Object self, Object[] args) throws Exception {
        lock.lock();
        try {
            return run(cls, method, sig, self, args);
        } finally {
            lock.unlock();
        }
    }

    private static Object run(String cls, String method, String sig, Object self, Object[] args) throws Exception {
        String simple = cls.substring(cls.lastIndexOf('.') + 1);
        String ret = sig.substring(sig.indexOf(')') + 1);
        ClassLoader loader = (self instanceof Class ? (Class<?>) self : self.getClass()).getClassLoader();
        if (Meta.byId == null)
            Meta.loader = loader;
        switch (simple) {
        case "DLL":
        case "LibModelio":
            return null;
        case "AppInfos":
            return appInfo(method);
        case "NativeModelingSession":
            return sessionCall(method, sig, self, args, loader);
        case "GenericFactory":
            return factoryCall(method, args, loader);
        case "C2JModelChangeManager":
            return changeManagerCall(method, self, args);
        case "NativeModelChangeEvent":
        case "NativeStatusChangeEvent":
            return eventCall(method, ret, args, loader);
        case "OfpFile":
            return ofpCall(method, args);
        case "ExmlRepository":
            if (method.equals("_createBase")) {
                File dir = new File(new String((byte[]) args[0]));
                if (!dir.mkdirs())
                    throw new IOException("Cannot create " + dir);
                Files.write(baseFile(dir).toPath(), List.of(HEADER + " " + METAMODEL_VERSION), StandardCharsets.UTF_8);
                return null;
            }
            break;
        case "ProjectPropertiesService":
            return propertyCall(method, args);
        case "NativeCoreAudit":
            return auditCall(method, sig, self, args);
        case "MdacManagerBridge":
            if (method.equals("_activateMdac") || method.equals("_deactivateMdac")) {
                // The activation of a module is its "state" attribute.
                Elt module = element((Long) args[1], (Long) args[2]);
                module.session.setAttr(module, "state", encode(method.equals("_activateMdac") ? "SoModuleStateActivated" : "SoModuleStateDesactivated"));
                return null;
            }
            break;
        case "RamcManagerBridge":
            return ramcCall(method, args);
        case "Meta":
            return metaCall(method, ret, args, loader);
        case "CompositionServices":
        case "CompositionExpert":
            return compositionCall(method, ret, args, loader);
        case "NativeMetamodelExpert":
            return metamodelCall(method, args);
        case "ModelServices":
            return servicesCall(method, ret, args, loader);
        default:
            break;
        }
        if (sig.startsWith("(IIJJ"))
            return elementCall(method, sig, ret, args, loader);
        if (method.equals("_getUuid"))
            return element((Long) args[0], (Long) args[1]).uuid;
        if (method.equals("_getCompositionOwner") && sig.startsWith("(IJJ)")) {
            Elt e = element((Long) args[1], (Long) args[2]);
            return e.owner == null ? null : e.owner.ob();
        }
        return handleCall(self, method, ret, args);
    }

    // ------------------------------------------------------------------ sessions

    private static Object sessionCall(String method, String sig, Object self, Object[] args, ClassLoader loader) throws Exception {
        if (method.equals("_init")) {
            File file = baseFile(new File(new String((byte[]) args[0])));
            return open(file, args.length > 2 && (Boolean) args[2]).id;
        }
        Session s = session((Integer) args[0]);
        switch (method) {
        case "_close":
            s.close();
            return null;
        case "_createTransaction": {
            Tx tx = new Tx(s.nextTx++, (String) args[1]);
            s.open.push(tx);
            return tx.id;
        }
        case "_commitTransaction":
            s.commit(s.top((Long) args[1]));
            return null;
        case "_rollbackTransaction":
            s.rollback(s.top((Long) args[1]));
            return null;
        case "_save":
            s.save();
            return null;
        case "_undo":
            s.undo(true);
            return null;
        case "_redo":
            s.undo(false);
            return null;
        case "_hasUndo":
            return !s.undo.isEmpty();
        case "_hasRedo":
            return !s.redo.isEmpty();
        case "_isDirty":
            return s.dirty;
        case "_isTransactionManagerEnabled":
            return s.txEnabled;
        case "_setTransactionManagerEnabled":
            s.txEnabled = (Boolean) args[1];
            return null;
        case "_getProject":
            return s.project.ob();
        case "_findByClass":
            return typed(loader, sig, s.find(Meta.byName((String) args[1]), null, null));
        case "_findByAtt":
            return typed(loader, sig, s.find(Meta.byName((String) args[1]), (String) args[2], (String) args[3]));
        case "_findByRef": {
            Elt e = s.byUuid.get(args[2]);
            if (e == null || e.deleted || !Meta.byName((String) args[1]).iface.isAssignableFrom(e.meta.iface))
                throw notFound(loader, "No element " + args[1] + " {" + args[2] + "}");
            return e.ob();
        }
        default:
            return handleCall(self, method, sig.substring(sig.indexOf(')') + 1), args);
        }
    }

    private static Session open(File file, boolean readOnly) throws IOException {
        Session s = new Session(nextSession++, file, readOnly);
        sessions.put(s.id, s);
        try {
            s.load();
        } catch (IOException | RuntimeException e) {
            sessions.remove(s.id);
            throw e;
        }
        known.put(s.id, s);
        return s;
    }

    /** The plain file of a base: the project file itself, or a file in the folder of a folder base. */
    static File baseFile(File path) {
        return path.isDirectory() ? new File(path, "model.base") : path;
    }

    static Session session(int id) {
        Session s = sessions.get(id);
        if (s == null)
            throw new IllegalStateException("No open native session " + id);
        return s;
    }

    static Elt element(long hid, long lid) {
        Session s = known.get((int) hid);
        Elt e = s == null ? null : s.byLid.get(lid);
        if (e == null)
            throw new IllegalArgumentException("No element with handle " + hid + "/" + lid);
        return e;
    }

    static Elt element(int sessionId, int mc, long hid, long lid) {
        if (hid == 0 && lid == 0)
            return null;
        return element(hid, lid);
    }

    private static Exception notFound(ClassLoader loader, String msg) throws Exception {
        Class<?> c = Class.forName("com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException", true, loader);
        return (Exception) c.getConstructor(String.class).newInstance(msg);
    }

    // ------------------------------------------------------------------ factory

    private static Object factoryCall(String method, Object[] args, ClassLoader loader) {
        Session s = session((Integer) args[0]);
        switch (method) {
        case "_createElement":
            return s.create(Meta.byName((String) args[1])).ob();
        case "_createImportedElement": {
            Elt e = s.create(Meta.byName((String) args[1]));
            s.setAttr(e, "Name", encode((String) args[2]));
            return e.ob();
        }
        case "_createElementWithParent": {
            // The last argument names the dependency of the parent that holds the new element.
            Meta mc = Meta.byName((String) args[1]);
            Elt parent = element((Integer) args[0], (Integer) args[2], (Long) args[3], (Long) args[4]);
            String dep = (String) args[5];
            if (dep == null || dep.isEmpty()) {
                Feature f = holderFor(parent.meta, mc);
                if (f == null)
                    throw new IllegalArgumentException("A " + mc.name + " cannot be created in a " + parent.meta.name);
                dep = f.name;
            } else if (!parent.meta.features().containsKey(dep)) {
                throw new IllegalArgumentException(parent.meta.name + " has no dependency " + dep);
            }
            Elt e = s.create(mc);
            s.adopt(parent, dep, e);
            return e.ob();
        }
        case "_deleteElement":
            s.delete(element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]));
            return null;
        default:
            throw new UnsupportedOperationException(method);
        }
    }

    /** The composition of PARENT's metaclass that can hold an element of CHILD, the most specific first. */
    static Feature compositionTo(Meta parent, Meta child) {
        Feature best = null;
        for (Feature f : parent.features().values()) {
            if (!f.ref || !f.type.isAssignableFrom(child.iface))
                continue;
            if (f.owns() && (best == null || best.type.isAssignableFrom(f.type)))
                best = f;
        }
        return best;
    }

    /** The composition of PARENT that can hold CHILD, else its most specific list that can. */
    static Feature holderFor(Meta parent, Meta child) {
        Feature best = compositionTo(parent, child);
        if (best != null)
            return best;
        for (Feature f : parent.features().values())
            if (f.many && f.type.isAssignableFrom(child.iface) && (best == null || best.type.isAssignableFrom(f.type)))
                best = f;
        return best;
    }

    // ------------------------------------------------------------------ model change events

    private static Object changeManagerCall(String method, Object self, Object[] args) {
        if (method.equals("_init")) {
            Session s = session((Integer) args[0]);
            s.managers.add(self);
            long ptr = nextHandle++;
            handles.put(ptr, new HashMap<>(Map.of("session", s, "manager", self)));
            return ptr;
        }
        if (method.equals("_dispose")) {
            Map<String, Object> h = handles.remove(args[0]);
            if (h != null)
                ((Session) h.get("session")).managers.remove(h.get("manager"));
            return null;
        }
        throw new UnsupportedOperationException(method);
    }

    private static Object eventCall(String method, String ret, Object[] args, ClassLoader loader) throws Exception {
        Event ev = events.get(args[method.equals("_getSize") ? 0 : 1]);
        if (ev == null)
            throw new IllegalStateException("The change event " + args[1] + " is over");
        List<Elt> l;
        switch (method) {
        case "_getCreationEvents": l = ev.created; break;
        case "_getUpdateEvents": l = ev.updated; break;
        case "_getMovedElementsEvents": l = ev.moved; break;
        case "_getMovedOldParentsEvents": l = ev.movedFrom; break;
        case "_getDeletedElementsEvents": l = ev.deleted; break;
        case "_getDeletedOldParentsEvents": l = ev.deletedFrom; break;
        case "_getCmsChangeEvents": l = ev.cms; break;
        case "_getRamcChangeEvents": l = ev.ramc; break;
        case "_getAccessChangeEvents": l = ev.access; break;
        case "_getSize": return ev.cms.size() + ev.ramc.size() + ev.access.size();
        default: l = new ArrayList<>();
        }
        return typed(loader, "()" + ret, l);
    }

    /** The net effect of a list of changes. */
    static final class Event {
        final List<Elt> created = new ArrayList<>();
        final List<Elt> updated = new ArrayList<>();
        final List<Elt> moved = new ArrayList<>();
        final List<Elt> movedFrom = new ArrayList<>();
        final List<Elt> deleted = new ArrayList<>();
        final List<Elt> deletedFrom = new ArrayList<>();
        /** Elements whose CMS, RAMC or access flags changed. */
        final List<Elt> cms = new ArrayList<>();
        final List<Elt> ramc = new ArrayList<>();
        final List<Elt> access = new ArrayList<>();

        Event(List<Change> changes) {
            Map<Elt, Change> firstState = new LinkedHashMap<>(), lastState = new HashMap<>();
            Map<Elt, Change> firstOwner = new LinkedHashMap<>(), lastOwner = new HashMap<>();
            Set<Elt> touched = new LinkedHashSet<>();
            for (Change c : changes) {
                if (c.kind == Change.STATE) {
                    firstState.putIfAbsent(c.e, c);
                    lastState.put(c.e, c);
                } else if (c.kind == Change.OWNER) {
                    firstOwner.putIfAbsent(c.e, c);
                    lastOwner.put(c.e, c);
                } else if (c.kind == Change.ATTR && c.key.startsWith("Cms")) {
                    addOnce(this.cms, c.e);
                } else if (c.kind == Change.ATTR && c.key.equals("RamcObject")) {
                    addOnce(this.ramc, c.e);
                } else if (c.kind == Change.ATTR && c.key.startsWith("User") && c.key.endsWith("Right")) {
                    addOnce(this.access, c.e);
                } else {
                    touched.add(c.e);
                }
            }
            Set<Elt> gone = new LinkedHashSet<>();
            for (Elt e : firstState.keySet()) {
                boolean before = (Boolean) firstState.get(e).before, after = (Boolean) lastState.get(e).after;
                gone.add(e);
                if (before && !after) {
                    created.add(e);
                } else if (!before && after) {
                    deleted.add(e);
                    Object[] o = firstOwner.containsKey(e) ? (Object[]) firstOwner.get(e).before : new Object[] { e.owner, e.ownerDep };
                    // One old parent for each deleted element, at the same index (the Java side pairs them).
                    deletedFrom.add((Elt) o[0]);
                } else if (!before) {
                    gone.remove(e);
                }
            }
            for (Elt e : firstOwner.keySet()) {
                Object before = ((Object[]) firstOwner.get(e).before)[0], after = ((Object[]) lastOwner.get(e).after)[0];
                if (gone.contains(e) || before == null || before == after)
                    continue;
                moved.add(e);
                movedFrom.add((Elt) before);
            }
            for (Elt e : touched)
                if (!gone.contains(e) && !e.deleted)
                    updated.add(e);
        }

        private static void addOnce(List<Elt> l, Elt e) {
            if (!l.contains(e))
                l.add(e);
        }

        boolean hasStatus() {
            return !this.cms.isEmpty() || !this.ramc.isEmpty() || !this.access.isEmpty();
        }

        boolean isEmpty() {
            return created.isEmpty() && updated.isEmpty() && moved.isEmpty() && deleted.isEmpty() && !hasStatus();
        }
    }

    // ------------------------------------------------------------------ element accessors

    private static Object elementCall(String method, String sig, String ret, Object[] args, ClassLoader loader) throws Exception {
        Elt e = element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
        Session s = e.session;
        int n = args.length;
        switch (method) {
        case "_getCompositionOwner":
            return e.owner == null ? null : e.owner.ob();
        case "_isValid":
            return !e.deleted;
        case "_isStereotype":
            for (Elt st : e.links("Extension"))
                if (args[4].equals(decode(st.attrs.get("Name"))))
                    return true;
            return false;
        case "_isModifiable":
            return s.flag(e, "UserWriteRight") && !s.flag(e, "RamcObject") && (!s.flag(e, "CmsManaged") || s.flag(e, "CmsLocked"));
        case "_isCmsNode":
            return CMS_NODES.contains(e.meta.name);
        case "_getStereotype":
        case "_getTagType":
        case "_getNoteType":
        case "_getStereotypes":
        case "_getTagTypes":
        case "_getNoteTypes":
            return byNames(s, method, ret, (String) args[4], n > 5 ? (String) args[5] : null, loader);
        default:
            break;
        }
        String[] k = split(method);
        String kind = k[0], f = k[1];
        if ((method.equals("_getNext") || method.equals("_getPrevious")) && n == 7) {
            // The fragment beside the given one in the composition of this element that holds it.
            Elt x = element(0, (Integer) args[4], (Long) args[5], (Long) args[6]);
            List<Elt> l = x.owner == e ? e.links(x.ownerDep) : new ArrayList<>();
            int i = l.indexOf(x) + (method.equals("_getNext") ? 1 : -1);
            return l.indexOf(x) < 0 || i < 0 || i >= l.size() ? null : l.get(i).ob();
        }
        if ((kind.equals("insert") || kind.equals("add")) && n > 7 && !(n == 8 && args[7] instanceof Integer)) {
            // Sequence diagram edition: the element (first triplet) joins the composition of this
            // element that can hold it; the positions on the lifelines are not kept.
            Elt x = element(0, (Integer) args[4], (Long) args[5], (Long) args[6]);
            Feature c = e.meta.features().containsKey(f) ? e.meta.features().get(f) : holderFor(e.meta, x.meta);
            if (c == null)
                throw new IllegalArgumentException(x.meta.name + " cannot be inserted in " + e.meta.name);
            s.adopt(e, c.name, x);
            return null;
        }
        switch (kind) {
        case "getFiltered":
        case "cardFiltered": {
            Meta filter = Meta.byId((Integer) args[4]);
            List<Elt> l = new ArrayList<>();
            for (Elt t : e.links(f))
                if (filter.iface.isAssignableFrom(t.meta.iface))
                    l.add(t);
            return kind.equals("cardFiltered") ? (Object) l.size() : typed(loader, sig, l);
        }
        case "card":
            return e.links(f).size();
        case "add":
            s.link(e, f, element(0, (Integer) args[4], (Long) args[5], (Long) args[6]), -1);
            return null;
        case "insert":
            s.link(e, f, element(0, (Integer) args[4], (Long) args[5], (Long) args[6]), n > 7 && args[7] instanceof Integer ? (Integer) args[7] : -1);
            return ret.equals("V") ? null : element(0, (Integer) args[4], (Long) args[5], (Long) args[6]).ob();
        case "remove":
            s.unlink(e, f, element(0, (Integer) args[4], (Long) args[5], (Long) args[6]));
            return null;
        case "get":
        case "is":
        case "has":
            if (n == 4)
                return read(e, f, sig, ret, loader);
            break;
        case "set":
            if (n == 7 && args[4] instanceof Integer && args[5] instanceof Long) {
                s.setSingle(e, f, element(0, (Integer) args[4], (Long) args[5], (Long) args[6]));
                return null;
            }
            if (n == 5) {
                Object v = args[4];
                s.setAttr(e, f, v instanceof byte[] ? ((byte[]) v).clone() : v);
                return null;
            }
            break;
        default:
            break;
        }
        return handleCall(e, method, ret, args);
    }

    private static Object read(Elt e, String f, String sig, String ret, ClassLoader loader) throws Exception {
        if (ret.startsWith("[L"))
            return typed(loader, sig, e.links(f));
        if (ret.startsWith("L") && !ret.equals("Ljava/lang/String;") && !ret.equals("Ljava/lang/Object;")) {
            List<Elt> l = e.links(f);
            return l.isEmpty() ? null : l.get(0).ob();
        }
        Object v = e.attrs.get(f);
        if (v == null && e.session.statusDefault(f))
            v = true;
        return coerce(v, ret);
    }

    /** Lookups by name of ObProject: the stereotypes, tag types and note types of the session. */
    private static Object byNames(Session s, String method, String ret, String mcName, String name, ClassLoader loader) throws Exception {
        String mc = method.replaceFirst("^_get", "").replaceFirst("s$", "");
        List<Elt> l = new ArrayList<>();
        for (Elt t : s.find(Meta.byName(mc), name == null ? null : "Name", name)) {
            // The metaclass a stereotype applies to is its base class; a tag or note type applies
            // to the metaclass of its owner stereotype or metaclass reference.
            Object base = t.attrs.get("BaseClassName");
            for (Elt o : t.links("OwnerStereotype"))
                base = o.attrs.get("BaseClassName");
            for (Elt o : t.links("OwnerReference"))
                base = o.attrs.get("ReferencedClassName");
            if (mcName == null || base == null || decode(base).isEmpty() || isA(decode(base), mcName))
                l.add(t);
        }
        if (ret.startsWith("["))
            return typed(loader, "()" + ret, l);
        return l.isEmpty() ? null : l.get(0).ob();
    }

    private static boolean isA(String base, String mcName) {
        try {
            return Meta.byName(base).iface.isAssignableFrom(Meta.byName(mcName).iface);
        } catch (IllegalArgumentException e) {
            return base.equals(mcName);
        }
    }

    /** Splits a native accessor name into its kind and feature name. */
    static String[] split(String method) {
        String m = method.startsWith("_") ? method.substring(1) : method;
        for (String k : new String[] { "getFiltered", "cardFiltered", "card", "get", "set", "add", "remove", "insert", "is", "has" })
            if (m.startsWith(k) && m.length() > k.length())
                return new String[] { k, m.substring(k.length()) };
        return new String[] { "", m };
    }

    // ------------------------------------------------------------------ Meta, composition, services

    private static Object metaCall(String method, String ret, Object[] args, ClassLoader loader) throws Exception {
        Elt e = element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
        Session s = e.session;
        Map<String, Feature> fs = e.meta.features();
        switch (method) {
        case "_getAttributes":
        case "_getDependencies": {
            List<String> l = new ArrayList<>();
            for (Feature f : fs.values())
                if (f.ref == method.equals("_getDependencies"))
                    l.add(f.name);
            return l.toArray(new String[0]);
        }
        case "_getAttributeValue": {
            String a = new String((byte[]) args[4]);
            Object v = e.attrs.get(a);
            Feature f = fs.get(a);
            if (v == null && f != null)
                v = f.type == boolean.class ? (Object) false : f.type == int.class ? (Object) 0 : f.type == byte[].class ? "" : null;
            return v instanceof byte[] ? decode(v) : v;
        }
        case "_setAttributeBooleanValue":
        case "_setAttributeIntegerValue":
            s.setAttr(e, new String((byte[]) args[4]), args[5]);
            return null;
        case "_setAttributeStringValue": {
            String a = new String((byte[]) args[4]);
            s.setAttr(e, a, ((byte[]) args[5]).clone());
            if (e.meta.name.equals("Module") && a.equals("ModelioRequiredVersion")) {
                s.setAttr(e, "minBinVersionCompatibility", ((byte[]) args[5]).clone());
            } else if (e.meta.name.equals("Module") && a.equals("Version")) {
                // A module version "major.minor.third[.metamodel]" is kept in its parts too.
                String[] v = decode(args[5]).split("\\.");
                String[] parts = { "majVersion", "minVersion", "minMinVersion" };
                for (int i = 0; i < parts.length; i++)
                    s.setAttr(e, parts[i], encode(i < v.length ? v[i] : ""));
            }
            return null;
        }
        default:
            break;
        }
        String dep = new String((byte[]) args[4]);
        List<Elt> l = e.links(dep);
        switch (method) {
        case "_getDependencyElements":
            return typed(loader, "()" + ret, l);
        case "_cardDependencyElements":
            return l.size();
        case "_appendToDependency":
            s.link(e, dep, element(0, (Integer) args[5], (Long) args[6], (Long) args[7]), -1);
            return null;
        case "_insertInDependency":
            s.link(e, dep, element(0, (Integer) args[6], (Long) args[7], (Long) args[8]), (Integer) args[5]);
            return null;
        case "_removeAllDependencyElements":
            for (Elt t : l)
                s.unlink(e, dep, t);
            return null;
        case "_getDependencyElement":
            return l.get((Integer) args[5]).ob();
        case "_indexOfDependencyElement":
            return l.indexOf(element(0, (Integer) args[5], (Long) args[6], (Long) args[7]));
        case "_lastIndexOfDependencyElement":
            return l.lastIndexOf(element(0, (Integer) args[5], (Long) args[6], (Long) args[7]));
        case "_removeFromDependency":
            if (args.length == 6) {
                Elt t = l.get((Integer) args[5]);
                s.unlink(e, dep, t);
                return t.ob();
            }
            s.unlink(e, dep, element(0, (Integer) args[5], (Long) args[6], (Long) args[7]));
            return null;
        case "_setDependencyElement": {
            int i = (Integer) args[5];
            Elt old = l.get(i);
            s.unlink(e, dep, old);
            s.link(e, dep, element(0, (Integer) args[6], (Long) args[7], (Long) args[8]), i);
            return old.ob();
        }
        default:
            throw new UnsupportedOperationException("Meta." + method);
        }
    }

    private static Object compositionCall(String method, String ret, Object[] args, ClassLoader loader) throws Exception {
        Elt e = element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
        switch (method) {
        case "_getCompositionChildren":
            return typed(loader, "()" + ret, e.session.children(e, false));
        case "_getAllCompositionChildren":
            return typed(loader, "()" + ret, e.session.children(e, true));
        case "_getCompositionParentDep":
            return e.owner == null ? null : e.ownerDep;
        case "_getDefaultCompositionDep": {
            Elt child = element(0, (Integer) args[4], (Long) args[5], (Long) args[6]);
            Feature f = compositionTo(e.meta, child.meta);
            return f == null ? null : f.name;
        }
        default:
            throw new UnsupportedOperationException(method);
        }
    }

    private static Object metamodelCall(String method, Object[] args) {
        List<byte[]> l = new ArrayList<>();
        if (method.equals("_getChildMetaclasses")) {
            Meta m = Meta.byName(new String((byte[]) args[0]));
            for (Meta c : Meta.all())
                if (c != m && m.iface.isAssignableFrom(c.iface))
                    l.add(c.name.getBytes());
        } else if (method.equals("_getCmsNodeMetaclasses")) {
            for (Meta c : Meta.all())
                if (CMS_NODES.contains(c.name))
                    l.add(c.name.getBytes());
        }
        return l.toArray(new byte[0][]);
    }

    private static Object servicesCall(String method, String ret, Object[] args, ClassLoader loader) throws Exception {
        switch (method) {
        case "_clone": {
            Elt e = element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
            Elt c = e.session.copy(e, e.owner, e.ownerDep, new HashMap<>());
            return c.ob();
        }
        case "_reorderDep": {
            Elt e = element((Integer) args[0], (Integer) args[1], (Long) args[2], (Long) args[3]);
            List<Elt> l = new ArrayList<>();
            long[] hids = (long[]) args[6], lids = (long[]) args[7];
            for (int i = 0; i < hids.length; i++)
                l.add(element(hids[i], lids[i]));
            e.session.setLinks(e, new String((byte[]) args[4]), l);
            return null;
        }
        case "_moveTo": {
            Elt to = element((Integer) args[0], (Integer) args[4], (Long) args[5], (Long) args[6]);
            long[] hids = (long[]) args[2], lids = (long[]) args[3];
            for (int i = 0; i < hids.length; i++) {
                Elt e = element(hids[i], lids[i]);
                Feature f = holderFor(to.meta, e.meta);
                if (f == null)
                    throw new IllegalArgumentException(e.meta.name + " cannot move into " + to.meta.name);
                to.session.adopt(to, f.name, e);
            }
            return null;
        }
        case "_copyTo": {
            Elt to = element((Integer) args[4], (Integer) args[5], (Long) args[6], (Long) args[7]);
            long[] hids = (long[]) args[2], lids = (long[]) args[3];
            List<Elt> copies = new ArrayList<>();
            for (int i = 0; i < hids.length; i++) {
                Elt e = element(hids[i], lids[i]);
                Feature f = holderFor(to.meta, e.meta);
                if (f == null)
                    throw new IllegalArgumentException(e.meta.name + " cannot be copied into " + to.meta.name);
                copies.add(to.session.copy(e, to, f.name, new HashMap<>()));
            }
            return typed(loader, "()" + ret, copies);
        }
        default:
            throw new UnsupportedOperationException(method);
        }
    }

    // ------------------------------------------------------------------ model components (RAMC)

    /** The model of a model component, in the folder it is packaged from or deployed from. */
    private static final String RAMC_MODEL = "ramc.model";

    private static final String RAMC_HEADER = "# modelio stand-in ramc";

    /**
     * _externalizeRamc writes into the packaging folder the artifact and the given elements, each with
     * its composition children; what they refer to outside of these (types, stereotypes, tag and note
     * types, the model components they depend on) is written as a reference: identifier, metaclass, name.
     * _internalizeRamc puts that content, under the same identifiers and as RAMC objects, in a new
     * component stereotyped "ModelComponent" of the root package, in place of one of the same name
     * deployed before; a reference is the element of that identifier, else the first of that metaclass
     * and name, else it is left out.
     */
    private static Object ramcCall(String method, Object[] args) throws IOException {
        Session s = session((Integer) args[0]);
        Base64.Encoder b64 = Base64.getEncoder();
        if (method.equals("_externalizeRamc")) {
            Elt artifact = element((Long) args[2], (Long) args[3]);
            Set<Elt> carried = new LinkedHashSet<>(), outside = new LinkedHashSet<>();
            carried.add(artifact);
            carried.addAll(s.children(artifact, true));
            long[] hids = (long[]) args[12], lids = (long[]) args[13];
            for (int i = 0; i < hids.length; i++) {
                Elt e = element(hids[i], lids[i]);
                carried.add(e);
                carried.addAll(s.children(e, true));
            }
            // The note types, tag types and stereotypes of the content.
            for (int a = 5; a < 11; a += 2)
                for (int i = 0; i < ((long[]) args[a]).length; i++)
                    outside.add(element(((long[]) args[a])[i], ((long[]) args[a + 1])[i]));
            List<String> out = new ArrayList<>(), body = new ArrayList<>();
            out.add(RAMC_HEADER + " " + METAMODEL_VERSION);
            for (Elt e : carried) {
                out.add("E " + e.uuid + " " + e.meta.name);
                body.add(e.owner != null && carried.contains(e.owner) ? "O " + e.uuid + " " + e.owner.uuid + " " + Session.word(e.ownerDep) : "T " + e.uuid);
                for (Map.Entry<String, Object> a : e.attrs.entrySet()) {
                    Object v = a.getValue();
                    if (!a.getKey().startsWith("Cms"))
                        body.add("A " + e.uuid + " " + Session.word(a.getKey()) + " " + (v instanceof byte[] ? "S " + b64.encodeToString((byte[]) v) : v instanceof Boolean ? "Z " + v : "I " + v));
                }
                for (String f : e.links.keySet()) {
                    Feature feat = e.meta.features().get(f);
                    StringBuilder b = new StringBuilder("L " + e.uuid + " " + Session.word(f));
                    for (Elt t : e.links(f)) {
                        if (!carried.contains(t)) {
                            // The owner of a root element stays in its project.
                            if (feat != null && feat.ownedBy())
                                continue;
                            outside.add(t);
                        }
                        b.append(' ').append(t.uuid);
                    }
                    body.add(b.toString());
                }
            }
            for (Elt t : outside)
                out.add("X " + t.uuid + " " + t.meta.name + " " + b64.encodeToString(encode(decode(t.attrs.get("Name")))));
            out.addAll(body);
            Files.write(ramcModel(new File(new String((byte[]) args[4]))).toPath(), out, StandardCharsets.UTF_8);
            return null;
        }
        if (!method.equals("_internalizeRamc"))
            throw new UnsupportedOperationException(method);
        String name = new String((byte[]) args[1]);
        File file = ramcModel(new File(new String((byte[]) args[2])));
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        if (lines.isEmpty() || !lines.get(0).startsWith(RAMC_HEADER))
            throw new IOException(file + " is not a model component");
        Elt root = s.project.links("Model").get(0);
        List<Elt> stereotypes = s.find(Meta.byName("Stereotype"), "Name", "ModelComponent");
        Set<Elt> former = new LinkedHashSet<>();
        for (Elt c : root.links("OwnedElement")) {
            if (c.meta.name.equals("Component") && decode(c.attrs.get("Name")).equals(name) && !Collections.disjoint(c.links("Extension"), stereotypes)) {
                former.add(c);
                former.addAll(s.children(c, true));
            }
        }
        for (String line : lines) {
            Elt old = line.startsWith("E ") ? s.byUuid.get(line.split(" ")[1]) : null;
            if (old != null && !old.deleted && !former.contains(old))
                throw new IOException(decode(old.attrs.get("Name")) + " {" + old.uuid + "} of the model component " + name + " is already in the project");
        }
        for (Elt c : former)
            if (c.owner == root)
                s.delete(c);
        Elt component = s.create(Meta.byName("Component"));
        s.setAttr(component, "Name", encode(name));
        s.adopt(root, "OwnedElement", component);
        if (!stereotypes.isEmpty())
            s.link(component, "Extension", stereotypes.get(0), -1);
        Map<String, Elt> made = new LinkedHashMap<>(), found = new HashMap<>();
        Base64.Decoder d64 = Base64.getDecoder();
        for (String line : lines) {
            String[] w = line.split(" ");
            if (w[0].equals("E")) {
                made.put(w[1], s.create(Meta.byName(w[2]), w[1]));
            } else if (w[0].equals("X")) {
                Elt t = s.byUuid.get(w[1]);
                List<Elt> l = t != null && !t.deleted ? List.of(t) : s.find(Meta.byName(w[2]), "Name", decode(d64.decode(w.length > 3 ? w[3] : "")));
                if (!l.isEmpty())
                    found.put(w[1], l.get(0));
            }
        }
        for (String line : lines) {
            String[] w = line.split(" ", -1);
            Elt e = w.length > 1 ? made.get(w[1]) : null;
            switch (w[0]) {
            case "T": {
                Feature h = holderFor(component.meta, e.meta);
                if (h != null)
                    s.adopt(component, h.name, e);
                break;
            }
            case "O":
                s.setOwner(e, made.get(w[2]), Session.unword(w[3]));
                break;
            case "A":
                s.setAttr(e, Session.unword(w[2]), w[3].equals("S") ? d64.decode(w[4]) : w[3].equals("I") ? (Object) Integer.valueOf(w[4]) : (Object) Boolean.valueOf(w[4]));
                break;
            case "L": {
                String f = Session.unword(w[2]);
                Feature feat = e.meta.features().get(f);
                Feature opp = feat == null ? null : feat.opposite();
                List<Elt> l = new ArrayList<>(e.links.getOrDefault(f, Collections.emptyList()));
                for (int i = 3; i < w.length; i++) {
                    Elt t = made.containsKey(w[i]) ? made.get(w[i]) : found.get(w[i]);
                    if (t == null || l.contains(t))
                        continue;
                    l.add(t);
                    // An element outside the component gets the opposite link; inside, both ends are in the file.
                    if (!made.containsKey(w[i]) && opp != null && !opp.owns() && !opp.ownedBy()) {
                        if (opp.many)
                            s.rawAdd(t, opp.name, e, -1);
                        else
                            s.setSingle(t, opp.name, e);
                    }
                }
                s.setLinks(e, f, l);
                break;
            }
            default:
                break;
            }
        }
        s.setAttr(component, "RamcObject", true);
        for (Elt e : made.values())
            s.setAttr(e, "RamcObject", true);
        return null;
    }

    /** The model file of a model component: the given file, or the one in the given folder. */
    private static File ramcModel(File path) {
        return path.isDirectory() ? new File(path, RAMC_MODEL) : path;
    }

    // ------------------------------------------------------------------ audit

    /**
     * The audit of a session has no rule of its own: an element passes while it exists, a transaction
     * while it is open in the session; no commit diagnostic is ever sent.
     */
    private static Object auditCall(String method, String sig, Object self, Object[] args) {
        switch (method) {
        case "_sessionOpened": {
            long ptr = nextHandle++;
            handles.put(ptr, new HashMap<>(Map.of("session", session((Integer) args[0]), "Enabled", true)));
            return ptr;
        }
        case "_auditElement": {
            Elt e = element((Integer) args[1], (Integer) args[2], (Long) args[3], (Long) args[4]);
            return e != null && !e.deleted;
        }
        case "_auditTransaction": {
            Map<String, Object> h = handles.get(args[0]);
            if (h == null)
                return false;
            for (Tx tx : ((Session) h.get("session")).open)
                if (tx.id == (Long) args[1])
                    return true;
            return false;
        }
        default:
            return handleCall(self, method, sig.substring(sig.indexOf(')') + 1), args);
        }
    }

    // ------------------------------------------------------------------ project files and properties

    private static Object ofpCall(String method, Object[] args) throws IOException {
        switch (method) {
        case "_updatePredefinedTypes":
            session((Integer) args[0]).updatePredefinedTypes();
            return null;
        case "_init": {
            long id = nextHandle++;
            handles.put(id, new HashMap<>(Map.of("path", new File(new String((byte[]) args[0])))));
            return id;
        }
        case "_finalize":
            handles.remove(args[0]);
            return null;
        case "_createBase": {
            File f = new File(new String((byte[]) args[0]));
            Files.write(f.toPath(), List.of(HEADER + " " + METAMODEL_VERSION), StandardCharsets.UTF_8);
            return null;
        }
        case "_getLockOwner":
            return ofpOpen(args[0]) == null ? new byte[0] : System.getProperty("user.name", "").getBytes();
        case "_getMetamodelVersion":
            return baseVersion(ofpFile(args[0]));
        case "_unlock":
            return null;
        case "_verifyIntegrity":
        case "_repairBase":
            baseVersion(new File(new String((byte[]) args[0])));
            return null;
        case "_migrateBaseTo": {
            File from = new File(new String((byte[]) args[0])), to = new File(new String((byte[]) args[1]));
            Files.copy(from.toPath(), to.toPath());
            return null;
        }
        default:
            throw new UnsupportedOperationException("OfpFile." + method);
        }
    }

    private static File ofpFile(Object id) {
        return (File) handles.get(id).get("path");
    }

    /** The session that has the base of an OfpFile handle open, if any. */
    private static Session ofpOpen(Object id) {
        File f = ofpFile(id).getAbsoluteFile();
        for (Session s : sessions.values())
            if (s.file.getAbsoluteFile().equals(f))
                return s;
        return null;
    }

    private static int baseVersion(File f) throws IOException {
        List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        if (lines.isEmpty() || !lines.get(0).startsWith(HEADER))
            throw new IOException(f + " is not a model base");
        return Integer.parseInt(lines.get(0).substring(HEADER.length()).trim());
    }

    private static Object propertyCall(String method, Object[] args) {
        Session s = session((Integer) args[0]);
        String key = new String((byte[]) args[1]) + "\n" + new String((byte[]) args[2]);
        if (method.equals("_readProperty"))
            return s.properties.get(key);
        s.properties.put(key, new String((byte[]) args[3]));
        s.dirty = true;
        return null;
    }

    private static Object appInfo(String method) {
        if (method.equals("_getMetamodelVersion"))
            return METAMODEL_VERSION;
        Package p = ModelStore.class.getPackage();
        switch (method) {
        case "_getVersion":
        case "_getFeatureVersion":
        case "_getBuildNumber":
            return p == null || p.getImplementationVersion() == null ? "" : p.getImplementationVersion();
        case "_getHost":
            return System.getProperty("os.name") + " " + System.getProperty("os.arch");
        default:
            return p == null || p.getImplementationTitle() == null ? "" : p.getImplementationTitle();
        }
    }

    // ------------------------------------------------------------------ other handles

    /**
     * Natives that no model shape covers (audit, diagnostics, importers, ...): _init* gives a new handle,
     * _set*, _enable/_disable keep what was set on the receiver, _get*, _is*, _has* read it back.
     */
    private static Object handleCall(Object self, String method, String ret, Object[] args) {
        Object key = self instanceof Class ? ((Class<?>) self).getName() : self;
        if (key instanceof Elt)
            key = ((Elt) key).uuid;
        else if (!(key instanceof String))
            key = System.identityHashCode(key) + ":" + self.getClass().getName();
        Map<String, Object> h = handles.computeIfAbsent(key, x -> new HashMap<>());
        String[] k = split(method);
        if (method.startsWith("_init") || method.equals("_sessionOpened")) {
            long id = nextHandle++;
            handles.put(id, new HashMap<>());
            return coerce(id, ret);
        }
        if (method.equals("_dispose") || method.equals("_finalize") || method.startsWith("_dispose")) {
            if (args.length > 0)
                handles.remove(args[args.length - 1]);
            return null;
        }
        if (method.equals("_enable") || method.equals("_disable")) {
            h.put("Enabled", method.equals("_enable"));
            return null;
        }
        if (k[0].equals("set") && args.length > 0) {
            h.put(k[1], args[args.length - 1]);
            return null;
        }
        if (ret.equals("V"))
            return null;
        Object v = h.get(k[1]);
        if (v == null && ret.startsWith("[") && !ret.equals("[B"))
            return Array.newInstance(arrayComponent(ret, self), 0);
        return coerce(v, ret);
    }

    private static Class<?> arrayComponent(String ret, Object self) {
        String c = ret.substring(1);
        if (c.startsWith("["))
            return Array.newInstance(arrayComponent(c, self), 0).getClass();
        switch (c) {
        case "I": return int.class;
        case "J": return long.class;
        case "B": return byte.class;
        case "Z": return boolean.class;
        default:
            try {
                return Class.forName(c.substring(1, c.length() - 1).replace('/', '.'), false, (self instanceof Class ? (Class<?>) self : self.getClass()).getClassLoader());
            } catch (ClassNotFoundException e) {
                return Object.class;
            }
        }
    }

    // ------------------------------------------------------------------ values

    static Object coerce(Object v, String ret) {
        switch (ret) {
        case "Z":
            return v instanceof Boolean ? v : v instanceof Number ? ((Number) v).intValue() != 0 : false;
        case "I":
        case "S":
        case "B":
            return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : 0;
        case "J":
            return v instanceof Number ? ((Number) v).longValue() : 0L;
        case "F":
        case "D":
            return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
        case "C":
            return v instanceof Character ? v : (char) 0;
        case "[B":
            return v instanceof byte[] ? ((byte[]) v).clone() : v == null ? new byte[0] : encode(v.toString());
        case "Ljava/lang/String;":
            return v instanceof byte[] ? decode(v) : v == null ? null : v.toString();
        default:
            return v;
        }
    }

    /** The Ob objects of L in an array of the element type the signature returns. */
    static Object typed(ClassLoader loader, String sig, List<Elt> l) throws ClassNotFoundException {
        String ret = sig.substring(sig.indexOf(')') + 1);
        Class<?> c = Class.forName(ret.substring(2, ret.length() - 1).replace('/', '.'), true, loader);
        Object a = Array.newInstance(c, l.size());
        for (int i = 0; i < l.size(); i++)
            Array.set(a, i, l.get(i) == null ? null : l.get(i).ob());
        return a;
    }

    static synchronized Charset charset() {
        if (modelCharset == null) {
            try {
                modelCharset = Charset.forName("windows-1252");
            } catch (RuntimeException e) {
                modelCharset = StandardCharsets.ISO_8859_1;
            }
        }
        return modelCharset;
    }

    static byte[] encode(String s) {
        return s.getBytes(charset());
    }

    static String decode(Object v) {
        return v == null ? "" : v instanceof byte[] ? new String((byte[]) v, charset()) : v.toString();
    }

    // ------------------------------------------------------------------ metamodel

    /** A metaclass: its id, name, interface and Ob class. */
    static final class Meta {
        private static Map<Integer, Meta> byId;
        private static Map<String, Meta> byName;
        final int id;
        final String name;
        final Class<?> iface;
        final Class<?> ob;
        private Map<String, Feature> features;
        private Constructor<?> ctor;

        private Meta(int id, Class<?> iface, Class<?> ob) {
            this.id = id;
            this.iface = iface;
            this.ob = ob;
            this.name = iface.getSimpleName().substring(1);
        }

        private static synchronized void init(ClassLoader loader) {
            if (byId != null)
                return;
            try {
                Class<?> cache = Class.forName(MODEL + "ObMetaclassCache", true, loader);
                Field f = cache.getDeclaredField("idCache");
                f.setAccessible(true);
                Map<?, ?> m = (Map<?, ?>) f.get(null);
                if (m.isEmpty()) {
                    Method i = cache.getDeclaredMethod("initIdCache");
                    i.setAccessible(true);
                    i.invoke(null);
                }
                Map<Integer, Meta> ids = new HashMap<>();
                Map<String, Meta> names = new HashMap<>();
                for (Map.Entry<?, ?> en : m.entrySet()) {
                    Class<?> itf = (Class<?>) en.getKey();
                    Class<?> ob;
                    try {
                        ob = Class.forName(MODEL + "Ob" + itf.getSimpleName().substring(1), true, loader);
                    } catch (ClassNotFoundException e) {
                        ob = null;
                    }
                    Meta meta = new Meta((Integer) en.getValue(), itf, ob);
                    ids.put(meta.id, meta);
                    names.put(meta.name, meta);
                }
                byName = names;
                byId = ids;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot read the metaclass table", e);
            }
        }

        static ClassLoader loader = ModelStore.class.getClassLoader();

        static Meta byId(int id) {
            init(loader);
            Meta m = byId.get(id);
            if (m == null)
                throw new IllegalArgumentException("Unknown metaclass id " + id);
            return m;
        }

        static Meta byName(String name) {
            init(loader);
            Meta m = byName.get(name.substring(name.lastIndexOf('.') + 1));
            if (m == null)
                throw new IllegalArgumentException("Unknown metaclass " + name);
            return m;
        }

        static Meta byInterface(Class<?> c) {
            init(loader);
            return c.isInterface() && c.getSimpleName().startsWith("I") ? byName.get(c.getSimpleName().substring(1)) : null;
        }

        static List<Meta> all() {
            init(loader);
            List<Meta> l = new ArrayList<>(byId.values());
            l.sort((a, b) -> a.name.compareTo(b.name));
            return l;
        }

        /** The features of this metaclass with the inherited ones, read from the native accessors. */
        synchronized Map<String, Feature> features() {
            if (features != null)
                return features;
            Map<String, Feature> fs = new LinkedHashMap<>();
            for (Class<?> c = ob; c != null && c != Object.class; c = c.getSuperclass())
                for (Feature f : declared(c).values())
                    fs.putIfAbsent(f.name, f);
            features = fs;
            return fs;
        }

        private static final Map<Class<?>, Map<String, Feature>> declared = new HashMap<>();

        /** The features whose native accessors class C declares. */
        private static synchronized Map<String, Feature> declared(Class<?> c) {
            Map<String, Feature> fs = declared.get(c);
            if (fs != null)
                return fs;
            fs = new LinkedHashMap<>();
            Class<?> ielement;
            try {
                ielement = Class.forName(IELEMENT, false, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            for (Method m : c.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (!Modifier.isNative(m.getModifiers()) || p.length != 4 || p[0] != int.class || p[2] != long.class)
                    continue;
                String[] k = split(m.getName());
                Class<?> r = m.getReturnType();
                Feature f = null;
                if (k[0].equals("get") && r.isArray() && ielement.isAssignableFrom(r.getComponentType()))
                    f = new Feature(k[1], r.getComponentType(), true, c);
                else if (k[0].equals("get") && ielement.isAssignableFrom(r))
                    f = new Feature(k[1], r, false, c);
                else if ((k[0].equals("get") || k[0].equals("is")) && r != void.class && !k[1].equals("Valid"))
                    f = new Feature(k[1], r, false, c);
                if (f != null && !f.name.equals("CompositionOwner"))
                    fs.putIfAbsent(f.name, f);
            }
            declared.put(c, fs);
            return fs;
        }

        Constructor<?> ctor() throws NoSuchMethodException {
            if (ctor == null) {
                if (ob == null || Modifier.isAbstract(ob.getModifiers()))
                    throw new IllegalArgumentException("The metaclass " + name + " has no concrete class");
                ctor = ob.getDeclaredConstructor(int.class, long.class, long.class);
                ctor.setAccessible(true);
            }
            return ctor;
        }
    }

    /** A feature of a metaclass: an attribute (ref false) or a link. */
    static final class Feature {
        final String name;
        final Class<?> type;
        final boolean many;
        final boolean ref;
        final Class<?> declaring;
        private Feature opposite;
        private boolean oppositeKnown;

        Feature(String name, Class<?> type, boolean many, Class<?> declaring) {
            this.name = name;
            this.type = type;
            this.many = many;
            this.declaring = declaring;
            this.ref = many || (type.isInterface());
        }

        /** The interface of the metaclass that declares this feature. */
        Class<?> owner() {
            Meta.init(Meta.loader);
            Meta m = Meta.byName.get(this.declaring.getSimpleName().substring(2));
            return m == null || m.ob != this.declaring ? null : m.iface;
        }

        /**
         * Opposites whose names do not tell them, as the callers use them: the dependencies an element
         * depends on are those it is the impacted end of, its parents are the generalizations it is the
         * sub type of; the parameters of an operation are composed by it; a tag parameter is the actual
         * value (annoted) or the qualifier (qualified) of its tagged value.
         */
        private static final Map<String, String> NAMED = pairs(
                "Dependency.Impacted", "DependsOnDependency", "ModelElement.DependsOnDependency", "Impacted",
                "Dependency.DependsOn", "ImpactedDependency", "ModelElement.ImpactedDependency", "DependsOn",
                "ElementImport.ImportingNameSpace", "OwnedImport", "NameSpace.OwnedImport", "ImportingNameSpace",
                "Generalization.SubType", "Parent", "NameSpace.Parent", "SubType",
                "Generalization.SuperType", "Specialization", "NameSpace.Specialization", "SuperType",
                "Operation.IO", "Composed", "Parameter.Composed", "IO",
                "TaggedValue.Actual", "Annoted", "TagParameter.Annoted", "Actual",
                "TaggedValue.Qualifier", "Qualified", "TagParameter.Qualified", "Qualifier",
                "LocalTaggedValue.LocalActual", "LocalAnnoted", "TagParameter.LocalAnnoted", "LocalActual",
                "LocalTaggedValue.LocalQualifier", "LocalQualified", "TagParameter.LocalQualified", "LocalQualifier");

        private static Map<String, String> pairs(String... kv) {
            Map<String, String> m = new HashMap<>();
            for (int i = 0; i < kv.length; i += 2)
                m.put(kv[i], kv[i + 1]);
            return m;
        }

        /** The link of the target metaclass that points back to this one, if one is found. */
        synchronized Feature opposite() {
            if (!this.oppositeKnown) {
                this.oppositeKnown = true;
                Class<?> own = owner();
                String named = own == null ? null : NAMED.get(own.getSimpleName().substring(1) + "." + this.name);
                Meta target = Meta.byInterface(this.type);
                if (named != null && target != null) {
                    this.opposite = target.features().get(named);
                    return this.opposite;
                }
                Feature g = guessOpposite(this);
                if (g != null && guessOpposite(g) == this)
                    this.opposite = g;
            }
            return this.opposite;
        }

        private static Feature guessOpposite(Feature f) {
            Meta target = Meta.byInterface(f.type);
            Class<?> own = f.owner();
            if (target == null || target.ob == null || own == null)
                return null;
            List<Feature> exact = new ArrayList<>(), wider = new ArrayList<>();
            for (Feature g : target.features().values()) {
                if (!g.ref || g == f)
                    continue;
                if (NAMED.containsKey(g.key()))
                    continue;
                if (g.type == own)
                    exact.add(g);
                else if (g.type.isAssignableFrom(own) && !g.name.equals("CompositionOwner"))
                    wider.add(g);
            }
            Feature g = pick(f, exact, target);
            return g != null || !exact.isEmpty() ? g : pick(f, wider, target);
        }

        /** The one candidate, else the one whose name matches, else the one the target metaclass itself declares. */
        private static Feature pick(Feature f, List<Feature> l, Meta target) {
            if (l.size() == 1)
                return l.get(0);
            Feature found = null;
            for (Feature g : l) {
                if (g.name.startsWith(f.name) || f.name.startsWith(g.name) || f.name.startsWith("Own") && g.name.startsWith("Own")) {
                    if (found != null)
                        return null;
                    found = g;
                }
            }
            if (found != null)
                return found;
            for (Feature g : l) {
                if (g.declaring == target.ob) {
                    if (found != null)
                        return null;
                    found = g;
                }
            }
            return found;
        }

        /**
         * Compositions whose names do not tell them: an element owns its outgoing dependencies and
         * generalizations, its notes and tagged values; a tagged value its parameters, an operation its
         * parameters, a state machine its top region, a region its states.
         */
        private static final Set<String> OWNING = Set.of("ModelElement.DependsOnDependency", "NameSpace.Parent",
                "ModelElement.Descriptor", "ModelElement.Tag", "ModelElement.LocalDescriptor", "ModelElement.LocalTag",
                "TaggedValue.Actual", "LocalTaggedValue.LocalActual", "Operation.IO", "Operation.Return", "StateMachine.Top", "Region.Sub");

        private String key() {
            return this.declaring.getSimpleName().substring(2) + "." + this.name;
        }

        /** A link through which the target is owned. */
        boolean owns() {
            Feature o = opposite();
            return this.name.startsWith("Owned") || OWNING.contains(key()) || (o != null && o.name.startsWith("Owner"));
        }

        /** A link through which this element is owned by the target. */
        boolean ownedBy() {
            Feature o = opposite();
            return !this.many && (this.name.startsWith("Owner") || (o != null && (o.name.startsWith("Owned") || OWNING.contains(o.key()))));
        }
    }

    // ------------------------------------------------------------------ elements

    /** One element of a session. */
    static final class Elt {
        final Session session;
        final long lid;
        final Meta meta;
        final String uuid;
        final Map<String, Object> attrs = new HashMap<>();
        final Map<String, List<Elt>> links = new HashMap<>();
        Elt owner;
        String ownerDep;
        boolean deleted;
        private Object ob;

        Elt(Session session, long lid, Meta meta, String uuid) {
            this.session = session;
            this.lid = lid;
            this.meta = meta;
            this.uuid = uuid;
        }

        List<Elt> links(String f) {
            List<Elt> l = new ArrayList<>();
            for (Elt t : this.links.getOrDefault(f, Collections.emptyList()))
                if (!t.deleted)
                    l.add(t);
            return l;
        }

        Object ob() {
            if (this.ob == null) {
                try {
                    this.ob = this.meta.ctor().newInstance(this.session.id, (long) this.session.id, this.lid);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot build the " + this.meta.name + " object", e);
                }
            }
            return this.ob;
        }
    }

    /** A journaled change: before and after values of one element's attribute, link list, owner or state. */
    static final class Change {
        static final int ATTR = 0, LINKS = 1, OWNER = 2, STATE = 3;
        final int kind;
        final Elt e;
        final String key;
        final Object before, after;

        Change(int kind, Elt e, String key, Object before, Object after) {
            this.kind = kind;
            this.e = e;
            this.key = key;
            this.before = before;
            this.after = after;
        }

        Change reverse() {
            return new Change(this.kind, this.e, this.key, this.after, this.before);
        }
    }

    static final class Tx {
        final long id;
        final String name;
        final List<Change> changes = new ArrayList<>();

        Tx(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** One open project base. */
    static final class Session {
        final int id;
        final File file;
        final boolean readOnly;
        final Map<Long, Elt> byLid = new LinkedHashMap<>();
        final Map<String, Elt> byUuid = new HashMap<>();
        final Map<String, String> properties = new LinkedHashMap<>();
        final Deque<Tx> open = new ArrayDeque<>();
        final Deque<List<Change>> undo = new ArrayDeque<>();
        final Deque<List<Change>> redo = new ArrayDeque<>();
        final List<Object> managers = new ArrayList<>();
        Elt project;
        long nextLid = 1;
        long nextTx = 1;
        boolean dirty;
        boolean txEnabled = true;
        /** Set while undo/redo/rollback apply journaled changes. */
        private boolean replaying;

        Session(int id, File file, boolean readOnly) {
            this.id = id;
            this.file = file;
            this.readOnly = readOnly;
        }

        // ---- journal

        private void journal(Change c) {
            if (this.replaying)
                return;
            if (sessions.get(this.id) != this)
                throw new IllegalStateException("The session " + this.id + " is closed");
            if (this.readOnly)
                throw new IllegalStateException("The base " + this.file + " is open read-only");
            this.dirty = true;
            if (!this.open.isEmpty())
                this.open.peek().changes.add(c);
        }

        private void apply(Change c, boolean after) {
            Object v = after ? c.after : c.before;
            switch (c.kind) {
            case Change.ATTR:
                if (v == null)
                    c.e.attrs.remove(c.key);
                else
                    c.e.attrs.put(c.key, v);
                break;
            case Change.LINKS:
                c.e.links.put(c.key, new ArrayList<>(cast(v)));
                break;
            case Change.OWNER:
                c.e.owner = (Elt) ((Object[]) v)[0];
                c.e.ownerDep = (String) ((Object[]) v)[1];
                break;
            default:
                c.e.deleted = (Boolean) v;
                break;
            }
        }

        @SuppressWarnings("unchecked")
        private static List<Elt> cast(Object v) {
            return (List<Elt>) v;
        }

        Tx top(long txId) {
            if (this.open.isEmpty() || this.open.peek().id != txId)
                throw new IllegalStateException("Transaction " + txId + " is not the current one");
            return this.open.peek();
        }

        void commit(Tx tx) throws Exception {
            if (this.open.size() > 1) {
                this.open.pop();
                this.open.peek().changes.addAll(tx.changes);
                return;
            }
            // The handlers run inside the transaction, so what they change is part of it.
            Event ev = new Event(tx.changes);
            if (!ev.isEmpty())
                fire("handleModelChange", ev);
            this.open.pop();
            if (tx.changes.isEmpty())
                return;
            if (this.txEnabled) {
                this.undo.push(tx.changes);
                this.redo.clear();
            }
            ev = new Event(tx.changes);
            if (!ev.isEmpty())
                fire("modelChanged", ev);
        }

        void rollback(Tx tx) {
            this.open.pop();
            replay(tx.changes, false);
        }

        void undo(boolean undo) throws Exception {
            Deque<List<Change>> from = undo ? this.undo : this.redo, to = undo ? this.redo : this.undo;
            if (from.isEmpty())
                return;
            List<Change> changes = from.pop();
            replay(changes, !undo);
            to.push(changes);
            this.dirty = true;
            List<Change> done = new ArrayList<>();
            for (Change c : changes)
                done.add(undo ? c.reverse() : c);
            if (undo)
                Collections.reverse(done);
            Event ev = new Event(done);
            if (!ev.isEmpty())
                fire("modelChanged", ev);
        }

        private void replay(List<Change> changes, boolean forward) {
            this.replaying = true;
            try {
                if (forward) {
                    for (Change c : changes)
                        apply(c, true);
                } else {
                    for (int i = changes.size() - 1; i >= 0; i--)
                        apply(changes.get(i), false);
                }
            } finally {
                this.replaying = false;
            }
        }

        private void fire(String callback, Event ev) throws Exception {
            if (this.managers.isEmpty())
                return;
            long ptr = nextHandle++;
            events.put(ptr, ev);
            try {
                for (Object m : new ArrayList<>(this.managers)) {
                    // Only a manager to which the Java side gave a listener is called back.
                    Field l = m.getClass().getDeclaredField("nativeModelChangeListener");
                    l.setAccessible(true);
                    if (l.get(m) == null)
                        continue;
                    Method cb = m.getClass().getDeclaredMethod(callback, long.class, long.class);
                    cb.setAccessible(true);
                    int holds = lock.getHoldCount();
                    for (int i = 0; i < holds; i++)
                        lock.unlock();
                    try {
                        boolean model = !ev.created.isEmpty() || !ev.updated.isEmpty() || !ev.moved.isEmpty() || !ev.deleted.isEmpty();
                        cb.invoke(m, model ? ptr : 0L, ev.hasStatus() ? ptr : 0L);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        if (e.getCause() instanceof Exception)
                            throw (Exception) e.getCause();
                        throw e;
                    } finally {
                        for (int i = 0; i < holds; i++)
                            lock.lock();
                    }
                }
            } finally {
                events.remove(ptr);
            }
        }

        // ---- elementary changes

        Elt create(Meta mc) {
            return create(mc, UUID.randomUUID().toString());
        }

        /** A new element of MC under the identifier UUID. */
        Elt create(Meta mc, String uuid) {
            try {
                mc.ctor();
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("The class of " + mc.name + " has no (int, long, long) constructor", e);
            }
            Elt e = newElt(mc, uuid);
            if (mc.name.equals("Attribute") || mc.name.equals("Parameter")) {
                // A new attribute or parameter holds one value (1..1), which the modules' code generators take as a plain one.
                e.attrs.put("MultiplicityMin", encode("1"));
                e.attrs.put("MultiplicityMax", encode("1"));
            }
            e.deleted = true;
            Change c = new Change(Change.STATE, e, null, true, false);
            apply(c, true);
            journal(c);
            return e;
        }

        private Elt newElt(Meta mc, String uuid) {
            Elt e = new Elt(this, this.nextLid++, mc, uuid);
            this.byLid.put(e.lid, e);
            this.byUuid.put(uuid, e);
            return e;
        }

        void setAttr(Elt e, String key, Object v) {
            Object old = e.attrs.get(key);
            if (old == v || (old instanceof byte[] && v instanceof byte[] && java.util.Arrays.equals((byte[]) old, (byte[]) v)) || (old != null && old.equals(v)))
                return;
            Change c = new Change(Change.ATTR, e, key, old, v);
            journal(c);
            apply(c, true);
        }

        void setLinks(Elt e, String f, List<Elt> l) {
            Change c = new Change(Change.LINKS, e, f, new ArrayList<>(e.links.getOrDefault(f, Collections.emptyList())), new ArrayList<>(l));
            journal(c);
            apply(c, true);
        }

        void setOwner(Elt e, Elt owner, String dep) {
            if (e.owner == owner && (owner == null || dep.equals(e.ownerDep)))
                return;
            Change c = new Change(Change.OWNER, e, null, new Object[] { e.owner, e.ownerDep }, new Object[] { owner, dep });
            journal(c);
            apply(c, true);
        }

        boolean flag(Elt e, String f) {
            Object v = e.attrs.get(f);
            return v == null ? statusDefault(f) : (Boolean) v;
        }

        /** The rights of the user are granted until they are set otherwise. */
        boolean statusDefault(String f) {
            return f.startsWith("User") && f.endsWith("Right");
        }

        // ---- links with their opposites and composition owners

        void link(Elt e, String f, Elt t, int index) {
            Feature feat = e.meta.features().get(f);
            if (feat != null && !feat.many) {
                setSingle(e, f, t);
                return;
            }
            rawAdd(e, f, t, index);
            Feature opp = feat == null ? null : feat.opposite();
            if (opp != null) {
                if (opp.many)
                    rawAdd(t, opp.name, e, -1);
                else
                    setSingle(t, opp.name, e);
            }
        }

        void unlink(Elt e, String f, Elt t) {
            rawRemove(e, f, t);
            Feature feat = e.meta.features().get(f);
            Feature opp = feat == null ? null : feat.opposite();
            if (opp != null)
                rawRemove(t, opp.name, e);
        }

        void setSingle(Elt e, String f, Elt t) {
            List<Elt> cur = e.links(f);
            Elt old = cur.isEmpty() ? null : cur.get(0);
            if (old == t)
                return;
            Feature feat = e.meta.features().get(f);
            Feature opp = feat == null ? null : feat.opposite();
            if (old != null) {
                rawRemove(e, f, old);
                if (opp != null)
                    rawRemove(old, opp.name, e);
            }
            if (t != null) {
                rawAdd(e, f, t, -1);
                if (opp != null) {
                    if (opp.many)
                        rawAdd(t, opp.name, e, -1);
                    else
                        setSingle(t, opp.name, e);
                }
            }
        }

        private void rawAdd(Elt e, String f, Elt t, int index) {
            Feature feat = e.meta.features().get(f);
            List<Elt> l = new ArrayList<>(e.links.getOrDefault(f, Collections.emptyList()));
            if (feat != null && !feat.many)
                l.clear();
            if (l.contains(t) && index < 0)
                return;
            l.remove(t);
            l.add(index < 0 || index > l.size() ? l.size() : index, t);
            setLinks(e, f, l);
            if (feat != null && feat.owns()) {
                detachFromOwner(t, e, f);
                setOwner(t, e, f);
            } else if (feat != null && feat.ownedBy()) {
                detachFromOwner(e, t, feat.opposite() == null ? null : feat.opposite().name);
                setOwner(e, t, feat.opposite() == null ? f : feat.opposite().name);
            }
        }

        /** Takes E out of the composition of its present owner when it moves to another one. */
        private void detachFromOwner(Elt e, Elt newOwner, String newDep) {
            Elt o = e.owner;
            if (o == null || (o == newOwner && e.ownerDep.equals(newDep)))
                return;
            String dep = e.ownerDep;
            List<Elt> l = new ArrayList<>(o.links.getOrDefault(dep, Collections.emptyList()));
            if (l.remove(e))
                setLinks(o, dep, l);
            setOwner(e, null, null);
        }

        private void rawRemove(Elt e, String f, Elt t) {
            List<Elt> l = new ArrayList<>(e.links.getOrDefault(f, Collections.emptyList()));
            if (!l.remove(t))
                return;
            setLinks(e, f, l);
            Feature feat = e.meta.features().get(f);
            if (feat != null && feat.owns() && t.owner == e)
                setOwner(t, null, null);
            else if (feat != null && feat.ownedBy() && e.owner == t)
                setOwner(e, null, null);
        }

        // ---- deletion, composition, copy

        /** Puts CHILD in the DEP list of PARENT, which becomes its composition owner. */
        void adopt(Elt parent, String dep, Elt child) {
            link(parent, dep, child, -1);
            if (child.owner != parent) {
                detachFromOwner(child, parent, dep);
                setOwner(child, parent, dep);
            }
        }

        List<Elt> children(Elt e, boolean all) {
            List<Elt> l = new ArrayList<>();
            for (Elt c : this.byLid.values()) {
                if (!c.deleted && c.owner == e) {
                    l.add(c);
                    if (all)
                        l.addAll(children(c, true));
                }
            }
            return l;
        }

        void delete(Elt e) {
            if (e.deleted)
                return;
            for (Elt c : children(e, false))
                delete(c);
            for (Elt o : this.byLid.values()) {
                if (o.deleted || o == e)
                    continue;
                for (Map.Entry<String, List<Elt>> en : new ArrayList<>(o.links.entrySet())) {
                    if (en.getValue().contains(e)) {
                        List<Elt> l = new ArrayList<>(en.getValue());
                        l.remove(e);
                        setLinks(o, en.getKey(), l);
                    }
                }
            }
            Change c = new Change(Change.STATE, e, null, false, true);
            journal(c);
            apply(c, true);
        }

        Elt copy(Elt e, Elt owner, String dep, Map<Elt, Elt> done) {
            Elt c = create(e.meta);
            done.put(e, c);
            for (Map.Entry<String, Object> a : e.attrs.entrySet())
                setAttr(c, a.getKey(), a.getValue() instanceof byte[] ? ((byte[]) a.getValue()).clone() : a.getValue());
            if (owner != null)
                adopt(owner, dep, c);
            for (Elt child : children(e, false))
                copy(child, c, child.ownerDep, done);
            return c;
        }

        List<Elt> find(Meta mc, String att, String value) {
            List<Elt> l = new ArrayList<>();
            for (Elt e : this.byLid.values()) {
                if (e.deleted || !mc.iface.isAssignableFrom(e.meta.iface))
                    continue;
                if (att == null || (e.attrs.get(att) != null && decode(e.attrs.get(att)).equals(value)))
                    l.add(e);
            }
            return l;
        }

        /** The data types that the model's PredefinedTypes looks up. */
        private static final String[] PREDEFINED = { "boolean", "byte", "char", "date", "double", "float", "integer", "long", "short", "string", "undefined" };

        /** Makes sure the root package holds the predefined types package with every predefined data type. */
        void updatePredefinedTypes() {
            Elt root = this.project.links("Model").get(0);
            Elt types = null;
            for (Elt e : root.links("OwnedElement"))
                if (decode(e.attrs.get("Name")).equals("_S_PredefinedTypes"))
                    types = e;
            if (types == null) {
                types = create(Meta.byName("Package"));
                setAttr(types, "Name", encode("_S_PredefinedTypes"));
                adopt(root, "OwnedElement", types);
            }
            List<String> have = new ArrayList<>();
            for (Elt e : types.links("OwnedElement"))
                have.add(decode(e.attrs.get("Name")));
            for (String name : PREDEFINED) {
                if (have.contains(name))
                    continue;
                Elt t = create(Meta.byName("DataType"));
                setAttr(t, "Name", encode(name));
                adopt(types, "OwnedElement", t);
            }
        }

        // ---- base file

        void load() throws IOException {
            if (!this.file.isFile())
                throw new IOException(this.file + " not found");
            List<String> lines = Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8);
            if (!lines.isEmpty() && !lines.get(0).startsWith(HEADER))
                throw new IOException(this.file + " is not a model base");
            Base64.Decoder b64 = Base64.getDecoder();
            for (String line : lines) {
                String[] w = line.split(" ");
                if (w[0].equals("E"))
                    newElt(Meta.byName(w[2]), w[1]);
            }
            for (String line : lines) {
                String[] w = line.split(" ", -1);
                Elt e = w.length > 1 ? this.byUuid.get(w[1]) : null;
                switch (w[0]) {
                case "A":
                    e.attrs.put(unword(w[2]), w[3].equals("S") ? b64.decode(w[4]) : w[3].equals("I") ? (Object) Integer.valueOf(w[4]) : (Object) Boolean.valueOf(w[4]));
                    break;
                case "L": {
                    List<Elt> l = new ArrayList<>();
                    for (int i = 3; i < w.length; i++)
                        l.add(this.byUuid.get(w[i]));
                    e.links.put(unword(w[2]), l);
                    break;
                }
                case "O":
                    e.owner = this.byUuid.get(w[2]);
                    e.ownerDep = unword(w[3]);
                    break;
                case "R":
                    this.project = e;
                    break;
                case "P":
                    this.properties.put(new String(b64.decode(w[1]), StandardCharsets.UTF_8), new String(b64.decode(w[2]), StandardCharsets.UTF_8));
                    break;
                default:
                    break;
                }
            }
            if (this.project == null) {
                // A new base: its project, the root package of its model and its diagram root.
                boolean ro = this.replaying;
                this.replaying = true;
                try {
                    String name = this.file.getName().replaceFirst("\\.[^.]*$", "");
                    this.project = create(Meta.byName("Project"));
                    setAttr(this.project, "Name", encode(name));
                    Elt root = create(Meta.byName("Package"));
                    setAttr(root, "Name", encode(name));
                    setSingle(this.project, "Model", root);
                    if (root.owner == null)
                        setOwner(root, this.project, "Model");
                    // The container of the project's diagrams.
                    Elt diagrams = create(Meta.byName("DiagramContainer"));
                    setAttr(diagrams, "Name", encode("Diagrams"));
                    setSingle(this.project, "DiagramRoot", diagrams);
                    if (diagrams.owner == null)
                        setOwner(diagrams, this.project, "DiagramRoot");
                    // The analyst project with its property container and its requirement, goal,
                    // business rule and dictionary roots (the tree the program's analyst migration gives to older bases).
                    Elt analyst = newRoot(this.project, "RootRequirement", "AnalystProject", name);
                    newRoot(analyst, "Properties", "PropertyContainer", "Properties");
                    newRoot(analyst, "BusinessRuleRoot", "RequirementContainer", "Business rules");
                    newRoot(analyst, "GoalRoot", "RequirementContainer", "Goals");
                    newRoot(analyst, "RequirementRoot", "RequirementContainer", "Requirements");
                    newRoot(analyst, "DictionaryRoot", "Dictionary", "Dictionaries");
                    updatePredefinedTypes();
                    predefinedProfile();
                } finally {
                    this.replaying = ro;
                }
            }
            this.dirty = false;
        }

        /**
         * The profile that the program looks up by name in every project (model components, the
         * constructor and destructor stereotypes of operations, the notes of elements and use cases),
         * in the module ModelerModule. The base holds it outside the
         * project's installed modules: there is no module to load or start.
         */
        private void predefinedProfile() {
            Elt module = create(Meta.byName("Module"));
            setAttr(module, "Name", encode("ModelerModule"));
            Elt profile = newChild(module, "OwnedProfile", "Profile", "ModelerProfile");
            Elt archive = newChild(profile, "DefinedStereotype", "Stereotype", "ModelComponentArchive");
            setAttr(archive, "BaseClassName", encode("Artifact"));
            newChild(archive, "DefinedTagType", "TagType", "ModelComponentVersion");
            newChild(archive, "DefinedTagType", "TagType", "ModelComponentFiles");
            Elt component = newChild(profile, "DefinedStereotype", "Stereotype", "ModelComponent");
            setAttr(component, "BaseClassName", encode("Component"));
            for (String operation : new String[] { "create", "destroy" })
                setAttr(newChild(profile, "DefinedStereotype", "Stereotype", operation), "BaseClassName", encode("Operation"));
            newChild(reference(profile, "ModelElement"), "DefinedNoteType", "NoteType", "description");
            Elt useCase = reference(profile, "UseCase");
            for (String note : new String[] { "constraint", "non-functional constraint", "exception", "precondition", "postcondition" })
                newChild(useCase, "DefinedNoteType", "NoteType", note);
        }

        /** A new reference of PROFILE to the metaclass MC, which holds what the profile defines on MC. */
        private Elt reference(Elt profile, String mc) {
            Elt e = create(Meta.byName("MetaclassReference"));
            setAttr(e, "ReferencedClassName", encode(mc));
            adopt(profile, "OwnedReference", e);
            return e;
        }

        /** A new element of metaclass MC named NAME, held by OWNER in its dependency DEP. */
        private Elt newChild(Elt owner, String dep, String mc, String name) {
            Elt e = create(Meta.byName(mc));
            setAttr(e, "Name", encode(name));
            adopt(owner, dep, e);
            return e;
        }

        /** A new element of metaclass MC named NAME, held by OWNER in its single dependency DEP. */
        private Elt newRoot(Elt owner, String dep, String mc, String name) {
            Elt e = create(Meta.byName(mc));
            setAttr(e, "Name", encode(name));
            setSingle(owner, dep, e);
            if (e.owner == null)
                setOwner(e, owner, dep);
            return e;
        }

        void save() throws IOException {
            if (this.readOnly)
                throw new IOException("The base " + this.file + " is open read-only");
            Base64.Encoder b64 = Base64.getEncoder();
            List<String> out = new ArrayList<>();
            out.add(HEADER + " " + METAMODEL_VERSION);
            for (Map.Entry<String, String> p : this.properties.entrySet())
                out.add("P " + b64.encodeToString(p.getKey().getBytes(StandardCharsets.UTF_8)) + " " + b64.encodeToString(p.getValue().getBytes(StandardCharsets.UTF_8)));
            for (Elt e : this.byLid.values())
                if (!e.deleted)
                    out.add("E " + e.uuid + " " + e.meta.name);
            out.add("R " + this.project.uuid);
            for (Elt e : this.byLid.values()) {
                if (e.deleted)
                    continue;
                if (e.owner != null && !e.owner.deleted)
                    out.add("O " + e.uuid + " " + e.owner.uuid + " " + word(e.ownerDep));
                for (Map.Entry<String, Object> a : e.attrs.entrySet()) {
                    Object v = a.getValue();
                    out.add("A " + e.uuid + " " + word(a.getKey()) + " " + (v instanceof byte[] ? "S " + b64.encodeToString((byte[]) v) : v instanceof Boolean ? "Z " + v : "I " + v));
                }
                for (Map.Entry<String, List<Elt>> l : e.links.entrySet()) {
                    StringBuilder b = new StringBuilder("L " + e.uuid + " " + word(l.getKey()));
                    for (Elt t : l.getValue())
                        if (!t.deleted)
                            b.append(' ').append(t.uuid);
                    out.add(b.toString());
                }
            }
            Files.write(this.file.toPath(), out, StandardCharsets.UTF_8);
            this.dirty = false;
        }

        /** A feature name as one word of the base file. */
        private static String word(String name) {
            return URLEncoder.encode(name, StandardCharsets.UTF_8);
        }

        private static String unword(String word) {
            return URLDecoder.decode(word, StandardCharsets.UTF_8);
        }

        void close() {
            sessions.remove(this.id);
            for (Elt e : this.byLid.values())
                e.deleted = true;
            this.managers.clear();
        }
    }
}
