package com.garvato.modelio.csdesigner.commands;

/**
 * Adds to each selected package a component stereotyped CsLibrary: the library built (Compile) from
 * the C# files of the types under the package.
 */
public class CreateLibrary extends CreateExecutable {

    public CreateLibrary() {
        super("CsLibrary");
    }
}
