package com.garvato.modelio.core.plugin;

import com.garvato.modelio.bridges.Cpp2JavaUtils.PluginClassFinder;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.app.DLL;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.log.ConsoleLogListener;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.log.LogListener;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The plugin activator class
 */
public class Activator extends Plugin {
    /**
     * The plugin Id
     */
    public static final String PLUGIN_ID = Core.PLUGIN_ID;

    /**
     * Singleton instance.
     */
    private static Activator plugin;

    /**
     * The console log listener, not {@code null} if the 'eclipse.consoleLog' property is set.
     */
    private ConsoleLogListener logListener;

    /**
     * Get the singleton instance of this activator.
     * <p>
     * The singleton is set when the plugin is started and is {@code null} again once {@code stop()} is called.
     * @return the singleton instance of this activator.
     */
    public static Activator getDefault() {
        return plugin;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        // The singleton is set before anything else so getDefault() works during the rest of
        // startup.
        plugin = this;
        super.start(context); // NOSONAR : need to chain start()


        getLog().addLogListener(new LogListener());

        LOG.info(PLUGIN_ID, "Loading LibModelio.");

        // LibModelio init
        try {
            // Startup cannot go on without LibModelio, so any failure ends the JVM with status 1.
            LibModelio.start();

        } catch (Exception e1) {
            e1.printStackTrace();
            System.exit(1);
        }
        LOG.info(PLUGIN_ID, "LibModelio loaded successfully.");

        // Registered under PLUGIN_ID; stop() unregisters with the same key.
        PluginClassFinder.registerClassLoader(PLUGIN_ID, this.getClass().getClassLoader());

        // Modelio init
        try {
            // Both exceptions and errors from init are logged and shown in a blocking dialog, and
            // then the JVM exits with status 1.
            init(context.getBundle());
        } catch (Exception e) {
            String[] tab = { IDialogConstants.OK_LABEL };

            MessageDialog dialog = new MessageDialog(null, "Modelio initialization error", null, e.getMessage(), MessageDialog.ERROR,
                    tab, 0);
            LOG.error(PLUGIN_ID, "Modelio initialization error");
            LOG.error(PLUGIN_ID, e);
            dialog.open();
            System.exit(1);
            throw e;

        } catch (Error e) {
            String[] tab = { IDialogConstants.OK_LABEL };

            MessageDialog dialog = new MessageDialog(null, "Modelio initialization error", null, e.getMessage(), MessageDialog.ERROR,
                    tab, 0);
            LOG.error(PLUGIN_ID, "Modelio initialization error");
            LOG.error(PLUGIN_ID, e);
            dialog.open();
            System.exit(1);
            throw e;
        }

        if (!checkEdition(context)) {
            String[] tab = { IDialogConstants.OK_LABEL };

            MessageDialog dialog = new MessageDialog(null, "Modelio initialization error", null, "Corrupted Modelio core plugin",
                    MessageDialog.ERROR, tab, 0);
            LOG.error(PLUGIN_ID, "Corrupted Modelio core plugin.");
            dialog.open();
            System.exit(1);
        }

        // This runs last; a failure here only shows a dialog and startup still completes.
        initJythonLibraryPath();

        LOG.info(PLUGIN_ID, "Modelio core successfully started.");
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared first, so getDefault() returns null from this point on.
        plugin = null;

        PluginClassFinder.unregisterClassLoader(PLUGIN_ID);
        super.stop(context);
    }

    /**
     * launch the edition check
     * @param context bundle context.
     * @return {@literal true} if the plugin is correct.
     */
    private boolean checkEdition(BundleContext context) {
        return true;
    }

    /**
     * Get the current bundle path, can be a directory or a jar file.
     * @param bundle the core plugin.
     * @return the core plugin path.
     */
    private File getPluginPath(Bundle bundle) {
        // The empty path resolves to the plugin root, which may be a directory or a jar.
        IPath ipath = new Path(""); // path of the root of the core plugin
        URL url = FileLocator.find(bundle, ipath, null);

        File ret;
        try {
            // The bundle URL is converted to a local file URL. On failure the raw URL path is used
            // instead, which may not name a real file.
            URL localUrl = FileLocator.toFileURL(url);
            ret = new File(localUrl.getPath());
        } catch (IOException e) {
        	LOG.error(PLUGIN_ID, " error: root plugin path 3 = '%s'", url.toString());
            LOG.error(PLUGIN_ID, e);
            ret = new File(url.getPath());
        }
        return ret;
    }

    /**
     * Set up the console log and initialize the Modelio core from the plugin path and the current language.
     * @param bundle the core plugin.
     */
    private void init(Bundle bundle) {
        setupConsoleLog();

        File f = getPluginPath(bundle);

        // Any language other than French falls back to English, so "de" becomes "en".
        String lang = Locale.getDefault().getLanguage();
        if (!lang.equals("fr")) {
            lang = "en";
        }
        // DLL is initialized before O is created, and both get the plugin path.
        DLL.init(f, f, lang);
        O.Create(f, lang);
    }


    /**
     * Set the console logger listener to log all coming log in an eclipse managed console.
     */
    private void setupConsoleLog() {
        // The value is true only for "true" in any case; an unset property or any other value
        // leaves console logging off.
        Boolean consoleLog = new Boolean(System.getProperty("eclipse.consoleLog"));
        if (consoleLog) {
            logListener = new ConsoleLogListener();
            LOG.addListener(logListener);

        }
    }

    /**
     * compute the root of the jython library.
     */
    private void initJythonLibraryPath() {
        try {

            // The resource URL is converted to a file URL to get a usable path.
            String jythonLibPath = "lib/jython2.5/jythonLib.jar";
            URL url = this.getClass().getClassLoader().getResource(jythonLibPath);

            if (url == null) {
                throw new IOException(jythonLibPath + " file is missing in the core plugin.");
            }
            URL loc = FileLocator.toFileURL(url);

            // python.home is set to the file path of the jar itself.
            System.setProperty("python.home", loc.getFile());

        } catch (IOException ex) {
            String[] tab = { IDialogConstants.OK_LABEL };

            MessageDialog dialog = new MessageDialog(null, "Jython initialization error", null, ex.getMessage(), MessageDialog.ERROR,
                    tab, 0);
            LOG.error(PLUGIN_ID, ex);
            dialog.open();
        }
    }
}
