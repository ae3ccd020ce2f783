/*
 * Contract for a mode-specific contributor that registers commands on a module.
 */
package com.garvato.modelio.togafarchitect.conf;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;

public interface ICommandContributor {
    public void createCommands(AbstractJavaMdac mdac);

}
