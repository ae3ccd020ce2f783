/*
 * Implements the module class-loader provider by returning the class loader that loaded the
 * configuration-point interface.
 */
package com.garvato.modelio.linkeditor.impl;

import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;

import org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider;

public class LinkEditorClassLoaderProvider implements IModuleClassLoaderProvider {
    @Override
    public ClassLoader getClassLoader() {
        // Lookups through this provider see only the classes reachable from that interface's
        // defining loader.
        return ILinkEditorConfigurationPoint.class.getClassLoader();
    }
}
