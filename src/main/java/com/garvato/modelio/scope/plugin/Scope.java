package com.garvato.modelio.scope.plugin;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which analyst tools (requirements, dictionary and business rules, goals) are turned on in the
 * workbench. The Analyst module turns them on when it starts and off when it stops.
 */
public class Scope {
    public enum AnalystActivation {
        REQUIREMENTANALYST, DICTIONARYANALYST, GOALANALYST
    }

    private static Scope instance;

    private boolean raActive = false;

    private boolean dabraActive = false;

    private boolean gaActive = false;

    /**
     * The analysts whose module is started and listened to.
     */
    private final Set<AnalystActivation> activated = EnumSet.noneOf(AnalystActivation.class);

    private boolean modelChangeHandlerInstalled = false;

    public static Scope getInstance() {
        if (instance == null)
            instance = new Scope();
        return instance;
    }

    private Scope() {
    }

    public void setRaActive(boolean active) {
        this.raActive = active;
    }

    public void setDabraActive(boolean active) {
        this.dabraActive = active;
    }

    public void setGaActive(boolean active) {
        this.gaActive = active;
    }

    public void addActivateListener(AnalystActivation analyst) {
        this.activated.add(analyst);
    }

    public void removeActivateListener(AnalystActivation analyst) {
        this.activated.remove(analyst);
    }

    public void addModelChangeHandler() {
        this.modelChangeHandlerInstalled = true;
    }

    public void removeModelChangeHandler() {
        this.modelChangeHandlerInstalled = false;
    }

    /**
     * The module that provided this analyst is stopped: its tools are turned off.
     */
    public void moduleDisabled(AnalystActivation analyst) {
        this.activated.remove(analyst);
        switch (analyst) {
        case REQUIREMENTANALYST:
            this.raActive = false;
            break;
        case DICTIONARYANALYST:
            this.dabraActive = false;
            break;
        case GOALANALYST:
            this.gaActive = false;
            break;
        }
    }
}
