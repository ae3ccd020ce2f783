/*
 * Gives the module infrastructure the class loader that loaded this plugin's configuration-point
 * interface.
 */
package com.garvato.modelio.app.mda.impl;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;

import org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider;

public class AppMdaClassLoaderProvider implements IModuleClassLoaderProvider {

    public ClassLoader getClassLoader() {
        return IModuleConfigurationPoint.class.getClassLoader();
    }

}
