/*
 * Holds one guessing outcome: whether the type is wrapped in a container, its pointer kind and its
 * CLI pointer kind. All three are set once by the constructor and have no setters.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing.model;

import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;

public class GuessingRule {
    private boolean isContainer;
    private PointerKind pointer;
    private CLIPointerKind cliPointer;

    public GuessingRule(boolean isContainer, PointerKind pointer, CLIPointerKind cliPointer) {
        this.isContainer = isContainer;
        this.pointer = pointer;
        this.cliPointer = cliPointer;
    }

    public PointerKind getPointer() {
        return pointer;
    }

    public boolean isContainer() {
        return isContainer;
    }

    @Override
    public String toString() {
        // The CLI pointer kind is not included in this text.
        return "Is Container = " + isContainer + "\nPointer Kind = " + pointer;
    }

    public CLIPointerKind getCliPointer() {
        return cliPointer;
    }

}
