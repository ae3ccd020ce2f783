/*
 * Toggle state for the show-view command that is persisted and starts unchecked (false).
 */
package com.garvato.modelio.mda.explorer.showMdaView;

import org.eclipse.jface.commands.ToggleState;

public class ShowMdaViewHandlerState extends ToggleState {
    public ShowMdaViewHandlerState() {
        setShouldPersist(true);
        setValue(Boolean.valueOf(false));
    }
}
