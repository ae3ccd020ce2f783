package com.garvato.modelio.csdesigner.commands;

/**
 * Adds to each selected package a component stereotyped CsWindowsExecutable: the winexe built (Compile) from
 * the C# files of the types under the package.
 */
public class CreateWindowsExecutable extends CreateExecutable {

    public CreateWindowsExecutable() {
        super("CsWindowsExecutable");
    }
}
