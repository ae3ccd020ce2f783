/*
 * Lifecycle of the demo module: each step appends its name to the static STEPS list, and the steps
 * that return a value return true.
 */
package com.garvato.modelio.mdainfra.testmodule;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;

import java.util.ArrayList;
import java.util.List;

/**
 * Life cycle of the test module: records the steps the infrastructure runs.
 */
public class DemoSession extends DefaultMdacSession {

    /**
     * Static, so every instance and every test shares it; nothing here clears it, so a test must
     * clear it before checking the order.
     */
    public static final List<String> STEPS = new ArrayList<>();

    public DemoSession(DemoMdac mdac) {
        super(mdac);
    }

    /**
     * Static rather than an override, taking the project space and mda paths. It records
     * "install", which the deployment test expects before "select".
     */
    public static boolean install(String projectSpacePath, String mdaPath) throws MdacException {
        STEPS.add("install");
        return true;
    }

    @Override
    public boolean select() throws MdacException {
        STEPS.add("select");
        return true;
    }

    @Override
    public boolean start() throws MdacException {
        STEPS.add("start");
        return true;
    }

    @Override
    public void stop() throws MdacException {
        STEPS.add("stop");
    }

    @Override
    public void unselect() throws MdacException {
        STEPS.add("unselect");
    }
}
