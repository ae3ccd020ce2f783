package com.garvato.modelio.csdesigner.commands;

/**
 * Adds to each selected class a C# indexer: an operation stereotyped CsIndexer (its parameters
 * are the indexes, its return the type of the items).
 */
public class CreateIndexer extends CreateDelegate {

    public CreateIndexer() {
        super("Default.Name.Indexer", "CsIndexer");
    }
}
