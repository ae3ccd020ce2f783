/*
 * Checks that removing a module another loaded module still depends on is refused, with no side
 * effects. The proxies log "Type.method" for each call into calls. used's getImpacted lists user,
 * and the registry answers every getLoadedMdac with user's mdac, so the dependent module looks
 * loaded. The remover must throw naming both modules, make no manager call, never ask for the
 * transaction manager, and leave the mdac Loaded.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.mdainfra.mdacs.core.FakeModule;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MdacRemoverTest {

    /** Every call the remover makes on the session or the module manager. */
    private final List<String> calls = new ArrayList<>();

    private <T> T proxy(Class<T> type, Object... answers) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            this.calls.add(type.getSimpleName() + "." + m.getName());
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(m.getName())) {
                    return answers[i + 1];
                }
            }
            // equals and hashCode go by proxy identity, so proxies behave when compared or kept in
            // collections; every other unanswered method returns null.
            return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : null;
        }));
    }

    @Test
    public void refusesToRemoveModuleStillUsed() throws Exception {
        IModule user = proxy(IModule.class, "getName", "UserModule");
        // getImpacted returning user marks user as depending on used.
        IModule used = proxy(IModule.class, "getName", "UsedModule", "getImpacted", new ObList<IModule>(new IModule[] { user }));
        IMdac usedMdac = new FakeModule(null, used, null);
        IMdac userMdac = new FakeModule(null, user, null);
        // The same mdac is returned whatever model is asked for.
        IMdacRegistry registry = proxy(IMdacRegistry.class, "getLoadedMdac", userMdac);
        IModelingSession session = proxy(IModelingSession.class, "getMdacRegistry", registry);
        IMdacManager manager = proxy(IMdacManager.class);

        this.calls.clear();
        try {
            new MdacRemover(session, manager).remove(usedMdac);
            fail();
        } catch (MdacException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("UsedModule"));
            assertTrue(e.getMessage(), e.getMessage().contains("UserModule"));
        }
        // nothing was deactivated, unloaded, deleted, and no transaction was opened
        for (String call : this.calls) {
            // Any manager call means something was deactivated, unloaded or deleted, and
            // getTransactionManager means a model change was started.
            assertTrue(call, !call.startsWith("IMdacManager") && !call.equals("IModelingSession.getTransactionManager"));
        }
        assertEquals(IMdac.MdacState.Loaded, usedMdac.getState());
    }
}
