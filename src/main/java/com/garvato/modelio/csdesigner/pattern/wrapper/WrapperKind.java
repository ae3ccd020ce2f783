/*
 * Selects which wrapper createWrapper builds: a forwarding delegate or an interface-based proxy.
 */
package com.garvato.modelio.csdesigner.pattern.wrapper;

public enum WrapperKind {
    Delegate,
    Proxy
}
