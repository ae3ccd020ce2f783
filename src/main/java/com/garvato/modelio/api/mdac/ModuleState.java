package com.garvato.modelio.api.mdac;

/**
 * State of a module of a project, as chosen in the module activation dialog.
 */
public enum ModuleState {
    /** deployed in the project, neither activated nor deactivated yet */
    Installed,
    Activated,
    Desactivated,
    Started,
    Initial,
    Incompatible
}
