/*
 * Callback contract for receiving standard and error output text separately.
 */
package com.garvato.modelio.core.workbench.console;

public interface IModelioConsoleListener {
    public void output(String msg);

    public void outputError(String msg);
}
