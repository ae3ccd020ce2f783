package com.garvato.modelio.app.intro;

import com.garvato.modelio.app.intro.ModelioScriptEngineManager.JythonInitError;
import com.garvato.modelio.app.intro.plugin.AppModelioIntro;
import com.garvato.modelio.core.IModelingSession;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/**
 * Runs a Jython script on a modeling session, in batch mode.
 * <p>
 * The script sees the session as SESSION (or modelingSession) and the class loader as CLASSLOADER
 * (or classLoader). The workspace and project space rc.py files run before it.
 */
class ScriptRunner {

    private final ModelioScriptEngineManager engineManager;

    /**
     * Constructor.
     * @param session the modeling session the script works on.
     * @param workspacePath the workspace directory, where an rc.py may stand.
     * @param projectSpacePath the project data directory, where an rc.py may stand.
     */
    public ScriptRunner(IModelingSession session, File workspacePath, File projectSpacePath) {
        // The script loader looks in this plugin first, where the Jython engine and the model API
        // are, then in the context class loader.
        List<ClassLoader> parents = new ArrayList<ClassLoader>();
        parents.add(ScriptRunner.class.getClassLoader());
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        if (contextLoader != null && contextLoader != ScriptRunner.class.getClassLoader()) {
            parents.add(contextLoader);
        }
        ScriptClassLoader classLoader = new ScriptClassLoader(parents);
        this.engineManager = new ModelioScriptEngineManager(session, classLoader, workspacePath, projectSpacePath);
    }

    /**
     * Run the given script file.
     * <p>
     * Errors are logged: a failing script does not stop the caller, which closes the project next.
     * @param scriptFile the Python script to run.
     */
    public void runScript(File scriptFile) {
        try {
            ScriptEngine engine = this.engineManager.getJythonEngine(null);
            try (FileReader reader = new FileReader(scriptFile);) {
                engine.eval(reader);
            }
        } catch (JythonInitError e) {
            AppModelioIntro.LOG.error(e);
        } catch (ScriptException e) {
            AppModelioIntro.LOG.error(e);
        } catch (IOException e) {
            AppModelioIntro.LOG.error(e);
        } catch (RuntimeException e) {
            AppModelioIntro.LOG.error(e);
        } catch (LinkageError e) {
            AppModelioIntro.LOG.error(e);
        }
    }
}
