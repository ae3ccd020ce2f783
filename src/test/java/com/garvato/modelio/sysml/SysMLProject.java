package com.garvato.modelio.sysml;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.plugin.Activator;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;

/**
 * A project over the model core loaded by LibModelio, made the program's current project (the one
 * Modelio.getInstance() hands to the module), with the SysML module archive that the build makes
 * of src/main/module/SysML, deployed and started through the module
 * infrastructure.
 */
public class SysMLProject {

    public final ModelingSession session;

    public final MdacManager manager;

    public final IMdac mdac;

    public SysMLProject(File dir) throws Exception {
        LibModelio.start();
        startCoreLog();
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);
        this.manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, this.manager);
        deployer.setStartModuleAtInstall(false);
        this.mdac = deployer.deployMdacs(Arrays.asList(new File("target/modules/SysML.jmdac")), null).iterator().next();
        if (!this.manager.startMdac(this.mdac)) {
            throw new IllegalStateException("SysML did not start");
        }
    }

    /**
     * The program logs through the activator of the core plug-in, which OSGi starts with its
     * bundle; the module logs when it starts. Here the activator is made with a bundle that only
     * names the plug-in, and the platform log writes to the console.
     */
    private static void startCoreLog() throws Exception {
        if (Activator.getDefault() != null) {
            return;
        }
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object activator = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, Activator.class);
        Object bundle = Proxy.newProxyInstance(SysMLProject.class.getClassLoader(), new Class<?>[] { Bundle.class }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "getSymbolicName":
                return Activator.PLUGIN_ID;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            default:
                return null;
            }
        });
        Field bundleField = Plugin.class.getDeclaredField("bundle");
        bundleField.setAccessible(true);
        bundleField.set(activator, bundle);
        Field plugin = Activator.class.getDeclaredField("plugin");
        plugin.setAccessible(true);
        plugin.set(null, activator);
    }

    /** The action of the module registered under this name at this location. */
    public IMdacAction action(ActionLocation location, String name) {
        for (IMdacAction action : this.mdac.getMdacActions(location)) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public void close() {
        this.session.close();
    }
}
