package com.garvato.modelio.csdesigner.commands;

/**
 * Adds to each selected class or interface a C# event: an operation stereotyped CsEvent (its
 * parameters are those of the event handler).
 */
public class CreateEvent extends CreateDelegate {

    public CreateEvent() {
        super("Default.Name.Event", "CsEvent");
    }
}
