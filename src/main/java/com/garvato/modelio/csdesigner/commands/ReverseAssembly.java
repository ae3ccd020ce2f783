package com.garvato.modelio.csdesigner.commands;

/**
 * Reverses the C# assemblies found under the ReversePath folder into the selected package: their list is
 * written to res/bin/input.xml and the C# parser (res/bin/CSParser.bat, which the session writes
 * at start) reads them and writes res/bin/output.xml.
 */
public class ReverseAssembly extends Reverse {

    public ReverseAssembly() {
        super(".dll");
    }
}
