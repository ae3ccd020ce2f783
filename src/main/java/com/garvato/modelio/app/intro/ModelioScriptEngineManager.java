/*
 * Script engine manager that prepares a Python engine for running scripts against a modeling
 * session. The constructor publishes the session and class loader as global bindings. On its first
 * call, getJythonEngine picks or looks up an engine and runs a bundled init.py, then the workspace
 * rc.py and then the project-space rc.py. It caches the engine for later calls. Failures in these
 * init files are logged rather than thrown. A private helper can log every script engine factory
 * the manager finds.
 */
package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;
import com.garvato.modelio.core.IModelingSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

class ModelioScriptEngineManager extends ScriptEngineManager {

    private ScriptEngine jythonEngine = null;
    private File projectSpacePath;
    private File workspacePath;

    /**
     * The class loader given to the superclass is the one used to discover script engine
     * factories.
     */
    public ModelioScriptEngineManager(IModelingSession session, ClassLoader classLoader, File workspacePath, File projectSpacePath) {
        super(classLoader);
        this.workspacePath = workspacePath;
        this.projectSpacePath = projectSpacePath;
        // The session and the class loader are each bound under a lower-case and an upper-case
        // name. An engine obtained through getEngineByName shares these global bindings; an engine
        // passed in to getJythonEngine is not given them by this code.
        super.put("modelingSession", session); //$NON-NLS-1$
        super.put("classLoader", classLoader); //$NON-NLS-1$
        super.put("SESSION", session); //$NON-NLS-1$
        super.put("CLASSLOADER", classLoader); //$NON-NLS-1$
    }

    /**
     * Return Modelio Jython script engine. Load init scripts if first time called. This method must not be used in constructor : IP is not configured at
     * this moment.
     * @param defaultEngine the engine to use, or <code>null</code> to look up the "python" engine.
     * @return the jython.
     * @throws JythonInitError in case of error on init scripts.
     */
    public ScriptEngine getJythonEngine(ScriptEngine defaultEngine) throws JythonInitError {
        // Initialisation happens only while no engine is cached. Once an engine is set, later
        // calls return it and ignore their argument.
        if (this.jythonEngine == null) {
            // JPython kernel
            if (defaultEngine != null) {
                this.jythonEngine = defaultEngine;
            } else {
                this.jythonEngine = this.getEngineByName("python"); //$NON-NLS-1$
            }


            // Jpython engine not found
            if (this.jythonEngine == null) {
                // The field is still null when this is thrown, so a later call tries the lookup
                // again. This is the only case here that raises JythonInitError.
                throw new JythonInitError("Jython engine not found."); //$NON-NLS-1$
            }

            try {
                Bundle bundle = Platform.getBundle("org.modelio.core"); //$NON-NLS-1$
                URL initFileUrl = FileLocator.find(bundle, new Path("res/python/init.py"), null); //$NON-NLS-1$
                // FileLocator.toFileURL turns the bundle resource URL into a file URL, so it can
                // be read as a plain File.
                File initFilePath = new File(FileLocator.toFileURL(initFileUrl).getPath());

                // A missing init.py is logged, and the engine is still cached and returned.
                if (initFilePath.isFile()) {
                    try (FileReader reader = new FileReader(initFilePath);) {
                        this.jythonEngine.eval(reader);
                    } catch (FileNotFoundException e) {
                        AppModelioIntro.LOG.error(e);
                    } catch (ScriptException e) {
                        AppModelioIntro.LOG.error(e);
                    }
                } else {
                    AppModelioIntro.LOG.error("'" + initFilePath.toString() + "' not found, Modelio API won't be accessible from Jython."); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } catch (IOException e) {
                AppModelioIntro.LOG.error(e);
            }

            // Workspace and project space rc.py files

            File wsRc = new File(workspacePath, "rc.py"); //$NON-NLS-1$
            // The rc files run after init.py, workspace first and then project space, so later
            // files can rebind names set by earlier ones.
            this.evalFile(wsRc);

            File prjRc = new File(projectSpacePath, "rc.py"); //$NON-NLS-1$
            this.evalFile(prjRc);
        }

        return this.jythonEngine;
    }

    private void evalFile(File jythonFile) {
        // A file that does not exist is skipped silently, so the rc.py files are optional. Read
        // and script errors are logged and do not stop the remaining files.
        if (jythonFile.isFile()) {
            try (FileReader reader = new FileReader(jythonFile);) {
                this.jythonEngine.eval(reader);
            } catch (FileNotFoundException e) {
                AppModelioIntro.LOG.error(e);
            } catch (IOException e) {
                AppModelioIntro.LOG.error(e);
            } catch (ScriptException e) {
                AppModelioIntro.LOG.error(e);
            }
        }
    }

    /**
     * Utility method to display the list of all found script engine factories.
     * @param out output stream
     */
    private void logFoundScriptEngines(PrintStream out) {

        String format = "Script Engine: %s (%s)\n"; // Script engine name and version
        out.println("--------------------------------------------");
        out.println("Listing all script engines :");
        List<ScriptEngineFactory> factories = this.getEngineFactories();
        // Each factory is printed inside its own try. A factory that throws or fails to link its
        // classes prints an ERROR line, and the listing goes on.
        for (ScriptEngineFactory aFactory : factories) {
            out.print(" * ");
            try {
                String engName = aFactory.getEngineName();
                String engVersion = aFactory.getEngineVersion();
                String langName = aFactory.getLanguageName();
                String langVersion = aFactory.getLanguageVersion();

                out.printf(format, engName, engVersion);
                out.printf("\tLanguage: %s (%s)\n", langName, langVersion);
                List<String> engNames = aFactory.getNames();
                for (String name : engNames) {
                    out.printf("\tAlias: %s\n", name);
                }
                for (String ext : aFactory.getExtensions()) {
                    out.printf("\tExtension: %s\n", ext);
                }
            } catch (Exception e) {
                out.printf("\t ERROR: %s\n\n", e.toString());
            } catch (LinkageError e) {
                out.printf("\t ERROR: %s\n\n", e.toString());
            }
            out.println();
        }
        out.println("--------------------------------------------");
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            // Ignored
        }
    }

    private void logFoundScriptEngines() {
        // The listing is written to an in-memory buffer and logged as a single info message.
        try (OutputStream buffer = new ByteArrayOutputStream();
            PrintStream out = new PrintStream(buffer);) {
            logFoundScriptEngines(out);

            AppModelioIntro.LOG.info(buffer.toString());
        } catch (IOException e) {
            AppModelioIntro.LOG.error(e);
        }
    }

    /**
     * Exception thrown in case of Jython initialization error.
     */
    public static class JythonInitError extends Error {
        /**
         * Serial version UID
         */
        private static final long serialVersionUID = 1L;

        /**
         * Constructor
         * @param msg the error message.
         */
        public JythonInitError(String msg) {
            super(msg);
        }

        /**
         * Constructor
         * @param e the initial error
         */
        public JythonInitError(Throwable e) {
            // The cause's message becomes this error's message, and the cause is attached so its
            // stack trace is kept.
            super(e.getLocalizedMessage());
            this.initCause(e);
        }

    }

}
