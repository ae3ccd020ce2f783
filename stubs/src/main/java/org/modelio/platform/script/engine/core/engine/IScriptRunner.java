/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.platform.script.engine.core.engine;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

/**
 * Runs scripts of one language with bound variables and added class loaders.
 */
public interface IScriptRunner {
    ScriptEngine getEngine();

    void bind(String name, Object value);

    void addClassLoader(ClassLoader loader);

    /**
     * Forgets the added class loaders.
     */
    void clearClassloader();

    Object eval(String script) throws ScriptException;
}
