/*
 * Produces display names and dotted qualified names for model elements, keeping both kinds of
 * result in per-reference maps so that repeated lookups skip the model. The reference-based
 * methods resolve the element through the model first and then use the element-based methods. Full
 * names are built by walking composition owners up to a project root. Elements that cannot be
 * resolved get bracketed placeholder text instead of a name. Nothing in this class ever removes a
 * cache entry.
 */
package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.ISymbolService;

import java.util.HashMap;
import java.util.Map;

import org.modelio.metamodel.uml.infrastructure.AbstractProject;
import org.modelio.metamodel.uml.infrastructure.MetaclassReference;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/*
 * Cache is not invalidated when an element is renamed while in core session. Should be processed by the client app.
 */
public class SymbolService implements ISymbolService {

    /**
     * Filled by both getFullName overloads, including placeholder strings for deleted, unresolved
     * and orphan elements.
     */
    private Map<MRef, String> fullNameCache = new HashMap<>();
    /**
     * Filled only by getName(MRef); getName(MObject) reads the element directly each time.
     */
    private Map<MRef, String> nameCache = new HashMap<>();
    private IModel iModel;

    public SymbolService(IModel session) {
        this.iModel = session;
    }

    @Override
    public void cacheSymbol(MRef ref) {
        // Fills both caches for the reference, so later lookups still answer from memory even if
        // the element can no longer be found.
        getName(ref);
        getFullName(ref);
    }

    @Override
    public String getFullName(MRef obRef) {
        String ret = fullNameCache.get(obRef);
        if (ret != null) {
            return ret;
        }
        try {
            MObject el = findByRef(obRef);
            if (el != null) {
                return getFullName(el);
            }

            // An unresolved reference is cached as a placeholder, so it keeps answering "<deleted
            // ...>" for the life of this service.
            ret = "<deleted " + obRef + ">";
            fullNameCache.put(obRef, ret);
            return ret;
        } catch (RuntimeException e) {
            return "<" + e.getLocalizedMessage() + ">";
        }
    }

    @Override
    public String getFullName(MObject el) {
        if (el == null) {
            return "<none>";
        }

        // Keyed by a fresh MRef of the element, so both overloads share one cache entry per
        // element.
        MRef ref = new MRef(el);
        String ret = fullNameCache.get(ref);
        if (ret != null) {
            return ret;
        }

        String name = getName(el);
        MObject parent = el.getCompositionOwner();
        // An element with no owner is either an unresolved shell (for example "<unresolved deleted
        // ref>"), the project root itself (its bare name), or an orphan placeholder.
        if (parent == null) {
            if (el.isShell()) {
                ret = "<" + (el.isShell() ? "unresolved" : "") + (el.isDeleted() ? " deleted" : "") + " " + ref + ">";
            } else if (isRoot(el)) {
                ret = name;
            } else {
                ret = "<" + (el.isDeleted() ? " deleted" : "") + " orphan '" + name + "'>";
            }
        } else if (isRoot(parent)) {
            ret = name;
        } else {
            // Recursion caches each ancestor too. For B owned by A, and A owned by the project: A
            // yields "A", and B yields "A" + "." + "B" = "A.B".
            ret = getFullName(parent) + "." + name;
        }
        fullNameCache.put(ref, ret);
        return ret;
    }

    @Override
    public String getName(MObject el) {
        if (el == null) {
            return "<none>";
        }

        // For a metaclass reference, the name of the referenced class is used instead of the
        // element's own name.
        if (el instanceof MetaclassReference) {
            MetaclassReference ref = (MetaclassReference) el;
            return ref.getReferencedClassName();
        } else {
            return el.getName();
        }
    }

    @Override
    public String getName(MRef ref) {
        String ret = nameCache.get(ref);
        if (ret != null) {
            return ret;
        }

        MObject el = findByRef(ref);
        if (el != null) {
            ret = getName(el);
        } else {
            // Unlike getFullName(MRef), this path has no catch, and it caches the placeholder.
            ret = "<deleted " + ref + ">";
        }
        nameCache.put(ref, ret);
        return ret;
    }

    private MObject findByRef(MRef ref) {
        // An IllegalArgumentException from the model is treated as "not found"
        try {
            return this.iModel.findByRef(ref);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Only AbstractProject instances count as roots, so project names never appear as a prefix in
     * full names.
     */
    private static boolean isRoot(MObject element) {
        return element instanceof AbstractProject;
    }

    /**
     * True for a root that has no owner, or for an element whose direct owner is a root.
     */
    private static boolean isRootChild(MObject element) {
        MObject parent = element.getCompositionOwner();
        if (parent == null) {
            return isRoot(element);
        } else {
            return isRoot(parent);
        }
    }

}
