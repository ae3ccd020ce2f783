package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.modelio.Version;

import java.util.Map;

/**
 * Life cycle of a module, called by the module infrastructure.
 * <p>
 * The implementing class must also offer a static <code>install(String, String)</code> method,
 * called once when the module is deployed in a project.
 */
public interface IMdacSession {
    /**
     * Called when the module is selected in a project (first deployment).
     * @return false to refuse the selection
     */
    boolean select() throws MdacException;

    /**
     * Called when the module is started, inside a transaction.
     * @return false if the module could not start
     */
    boolean start() throws MdacException;

    void stop() throws MdacException;

    void unselect() throws MdacException;

    /**
     * Called after a module update, with the version and the parameter values of the module
     * that was replaced.
     */
    void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException;
}
