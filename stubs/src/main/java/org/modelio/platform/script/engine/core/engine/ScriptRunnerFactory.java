/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.script.engine.core.engine;

import java.util.ArrayList;
import java.util.List;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Makes script runners over the JSR 223 engines found on the class path.
 */
public class ScriptRunnerFactory {
    private static final ScriptRunnerFactory INSTANCE = new ScriptRunnerFactory();

    public static ScriptRunnerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param engineName a script engine name, for example "jython"
     * @return a runner, whose scripts run with the added class loaders as context class loader
     * @throws IllegalArgumentException if no engine has that name
     */
    public IScriptRunner getTransactionalScriptRunner(String engineName) {
        ScriptEngine engine = new ScriptEngineManager(ScriptRunnerFactory.class.getClassLoader()).getEngineByName(engineName);
        if (engine == null) {
            throw new IllegalArgumentException("No '" + engineName + "' script engine.");
        }
        return new Runner(engine);
    }

    private static class Runner implements IScriptRunner {
        private final ScriptEngine engine;

        private final List<ClassLoader> loaders = new ArrayList<>();

        Runner(ScriptEngine engine) {
            this.engine = engine;
        }

        @Override
        public ScriptEngine getEngine() {
            return this.engine;
        }

        @Override
        public void bind(String name, Object value) {
            this.engine.put(name, value);
        }

        @Override
        public synchronized void addClassLoader(ClassLoader loader) {
            if (loader != null && !this.loaders.contains(loader)) {
                this.loaders.add(loader);
            }
        }

        @Override
        public synchronized void clearClassloader() {
            this.loaders.clear();
        }

        @Override
        public Object eval(String script) throws ScriptException {
            Thread t = Thread.currentThread();
            ClassLoader old = t.getContextClassLoader();
            t.setContextClassLoader(new ClassLoader(old) {
                @Override
                protected Class<?> findClass(String name) throws ClassNotFoundException {
                    List<ClassLoader> ls;
                    synchronized (Runner.this) {
                        ls = new ArrayList<>(Runner.this.loaders);
                    }
                    for (ClassLoader l : ls) {
                        try {
                            return l.loadClass(name);
                        } catch (ClassNotFoundException e) {
                            // try the next one
                        }
                    }
                    throw new ClassNotFoundException(name);
                }
            });
            try {
                return this.engine.eval(script);
            } finally {
                t.setContextClassLoader(old);
            }
        }
    }
}
