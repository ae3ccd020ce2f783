/*
 * Factory contract that yields an ICmsDriver for a repository URL, a set of credentials and a
 * local destination folder, failing with CmsDriverException.
 */
package com.garvato.modelio.cms.driver;

import java.io.File;
import java.util.Collection;
import java.util.function.Supplier;

import org.modelio.vbasic.auth.IAuthData;

public interface ICmsDriverFactory {
    
    public ICmsDriver getDriver(String url, Collection<IAuthData> credentials, File dest,boolean looseGeometry,Supplier<ICmsDriver> source) throws CmsDriverException;
    
    
}
