package org.modelio.vcore.session.impl;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.impl.CoreSessionBuilder} (not in this repo): only what the parts call.
 */
public class CoreSessionBuilder {

}
