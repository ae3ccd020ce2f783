/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.api;

import java.util.HashSet;
import java.util.Set;
import org.modelio.gproject.mtools.AuthTool;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Model tools of a session: model factories, element namer, and the shared authorization tool.
 */
public class MTools {
    private static volatile AuthTool authTool = new AuthTool();

    private final ICoreSession session;

    private final ModelStore store;

    private MTools(ICoreSession session, ModelStore store) {
        this.session = session;
        this.store = store;
    }

    /**
     * @return the tools of a session
     */
    public static MTools get(ICoreSession session) {
        return new MTools(session, session instanceof CoreSession ? ((CoreSession) session).getStore() : null);
    }

    /**
     * @return the tools of the session (or model store) of an object
     */
    public static MTools get(MObject obj) {
        CoreSession s = CoreSession.getSession(obj);
        return s != null ? new MTools(s, s.getStore()) : new MTools(null, ModelStore.of(obj));
    }

    public static AuthTool getAuthTool() {
        return authTool;
    }

    public static void setAuthTool(AuthTool tool) {
        authTool = tool;
    }

    /**
     * @return the model factory of the given interface
     */
    public <F> F getModelFactory(Class<F> factoryInterface) {
        if (this.session != null) {
            return this.session.getModel().getModelFactory(factoryInterface);
        }
        if (this.store == null) {
            throw new IllegalStateException("No model to create elements in.");
        }
        return this.store.factory(factoryInterface);
    }

    /**
     * @return a namer that numbers the metaclass name: "Class", "Class1", "Class2"...
     */
    public IElementNamer getNamer() {
        return new IElementNamer() {
            @Override
            public String getUniqueName(MObject obj) {
                return getUniqueName(obj.getMClass().getName(), obj);
            }

            @Override
            public String getUniqueName(String base, MObject obj) {
                return uniqueName(base, obj);
            }
        };
    }

    private static String uniqueName(String base, MObject obj) {
        Set<String> used = new HashSet<>();
        MObject owner = obj.getCompositionOwner();
        if (owner != null) {
            for (MObject sibling : owner.getCompositionChildren()) {
                if (sibling != obj && sibling.getName() != null) {
                    used.add(sibling.getName());
                }
            }
        }
        String name = base;
        for (int i = 1; used.contains(name); i++) {
            name = base + i;
        }
        return name;
    }
}
