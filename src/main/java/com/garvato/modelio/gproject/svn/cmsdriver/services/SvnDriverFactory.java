package com.garvato.modelio.gproject.svn.cmsdriver.services;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsDriverFactory;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.SvnDriver;
import com.garvato.modelio.gproject.svn.cmsdriver.impl.auth.multiple.AuthDatasAuthManager;
import com.garvato.modelio.gproject.svn.cmsdriver.resilient.ResilientCmsDriver;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.ServiceLoader;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import org.modelio.gproject.core.IGProject;
import org.modelio.vbasic.auth.IAuthData;
import org.modelio.vbasic.log.Log;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * Factory used to retrieve the CMS driver.
 * <p>
 * The driver factory can be configured in two ways:
 * <ol>
 * <li>Call {@link #configure(boolean, boolean)} before using the factory to configure how the driver is searched.</li>
 * <li>Use OSGI services or Java {@link ServiceLoader} to automatically discover the factory. If a factory is found, it
 * is used instead of the SVN driver that is part of this module. The default OSGI / Java context is used (see
 * {@link #getDriver(String, Collection, File, IGProject, boolean)}). Java discovery is tried before OSGI discovery.</li>
 * </ol>
 * The factory uses the following rules to select the driver:
 * <ul>
 * <li>If {@code lookForPlugins} is {@code true} (the default), the Java and OSGI contexts are searched for an
 * implementation of {@link ICmsDriverFactory}</li>
 * <li>If no factory returns a driver and {@code useDefaultDriver} is {@code true}, the SVN driver from this module is
 * returned.</li>
 * </ul>
 */
public class SvnDriverFactory {

    /**
     * Static and shared by all callers: configure affects every later getDriver call in the
     * process.
     */
    private static boolean lookForPlugins = true;
    private static boolean useDefaultDriver = true;

    /**
     * Configure the way the factory discovers and uses the {@link ICmsDriver}.
     *
     * @param lookForPlugins if {@code true}, the service is searched in both Java and the OSGi contexts
     * @param useDefaultDriver if {@code true}, a default driver is configured (SVN driver)
     */
    public static void configure(boolean lookForPlugins, boolean useDefaultDriver) {
        SvnDriverFactory.lookForPlugins = lookForPlugins;
        SvnDriverFactory.useDefaultDriver = useDefaultDriver;
    }

    /**
     * One auth manager per project, reused across getDriver calls for that project. Weak keys let
     * an entry vanish once the project is no longer reachable.
     */
    private static final WeakHashMap<IGProject, AuthDatasAuthManager> projAuthProviders = new WeakHashMap<>();

    /**
     * Retrieve the CMS driver.
     *
     * @param repositoryPath the system path to the repository.
     * @param authDatas the authentication datas to use with the repository. The authentication data type must match the driver
     *            configuration.
     * @param workingCopyPath path to the working copy where the repository is imported.
     * @param gProject the gProject, on which the driver is set
     * @param enforceLocks locks are enforced, a file is locked in order to commit
     * @return a driver.
     * @throws CmsDriverException if something wrong happens.
     */
    public static ICmsDriver getDriver(String repositoryPath,
            Collection<IAuthData> authDatas,
            File workingCopyPath,
            IGProject gProject,
            boolean enforceLocks) throws CmsDriverException {

        // The default driver is built lazily and also handed to plugin factories so they can wrap
        // it or fall back to it. The checked exception is tunnelled through RuntimeException
        // because Supplier cannot throw it.
        Supplier<ICmsDriver> defaultDriverProvider = () -> {
            try {
                AuthDatasAuthManager authProvider;
                synchronized (projAuthProviders) {
                    authProvider = projAuthProviders.computeIfAbsent(gProject, k -> new AuthDatasAuthManager());
                }

                SvnDriver svnDriver = new SvnDriver(repositoryPath, authDatas, authProvider, workingCopyPath, enforceLocks);
                return new ResilientCmsDriver(svnDriver);
            } catch (CmsDriverException e) {
            	throw new RuntimeException(e);
            }
        };

        try {
			if (lookForPlugins) {
			    ICmsDriver found = findCmsDriverFromPlugins(repositoryPath, authDatas, workingCopyPath, enforceLocks, defaultDriverProvider);
			    if (found != null) {
			        return found;
			    }
			    // useDefaultDriver is read only when plugins are searched. With lookForPlugins
			    // false, the default driver is always returned.
			    if (!useDefaultDriver) {
			        throw new CmsDriverException("No ICmsDriverFactory returned a driver for repository: " + repositoryPath);
			    }
			    Log.trace("SvnDriverFactory: No driver factory returned a driver, using default driver provider.");
			}

			return defaultDriverProvider.get();
		} catch (RuntimeException e) {
			// Unwraps exceptions tunnelled from the supplier. Any other runtime failure, including
			// one from a plugin factory, becomes a CmsDriverException.
			if (e.getCause() instanceof CmsDriverException)
				throw (CmsDriverException) e.getCause();
			throw new CmsDriverException(e.getMessage(), e);
		}
    }

    /**
     * Java services are tried first and the first non-null driver wins. Only then is a single OSGi
     * service consulted. Null means no plugin produced a driver.
     */
    private static ICmsDriver findCmsDriverFromPlugins(String repositoryPath, Collection<IAuthData> authDatas,
            File workingCopyPath, boolean enforceLocks, Supplier<ICmsDriver> defaultDriverProvider) throws CmsDriverException {

        // Try to find a CmsDriver factory registered as a Java service
        ServiceLoader<ICmsDriverFactory> factories = ServiceLoader.load(ICmsDriverFactory.class,
                ICmsDriverFactory.class.getClassLoader());
        // Provider lookup uses the interface's class loader, so only factories visible to it are
        // found.
        for (ICmsDriverFactory factory : factories) {
            ICmsDriver driver = factory.getDriver(repositoryPath, authDatas, workingCopyPath, enforceLocks, defaultDriverProvider);
            if (driver != null) {
                Log.trace("SvnDriverFactory: Using driver factory: " + factory.getClass().getName());
                return driver;
            }
        }

        // Try to find a CmsDriver factory registered as an OSGI service
        ICmsDriverFactory osgiCmsDriverFactory = findOsgiCmsDriver();
        if (osgiCmsDriverFactory != null) {
            ICmsDriver osgiDriver = osgiCmsDriverFactory.getDriver(repositoryPath, authDatas, workingCopyPath, enforceLocks, defaultDriverProvider);
            if(osgiDriver != null) {
                Log.trace("SvnDriverFactory: Using %s OSGI CMS driver .", osgiDriver.getClass().getName());
                return osgiDriver;
            } else {
                Log.trace("SvnDriverFactory: " + osgiCmsDriverFactory + " OSGI CMS driver factory did not return a driver for repository: " + repositoryPath);
            }
        }
        return null;
    }

    /**
     * The OSGi classes are only touched inside the nested class. Outside an OSGi runtime this
     * raises a LinkageError here, which is treated as "no OSGi".
     */
    private static ICmsDriverFactory findOsgiCmsDriver(){
        try {
            return new OsgiCmsDriverFactory().findOsgiCmsDriver();
        } catch (LinkageError e) {
            Log.trace("SvnDriverFactory: %s(%s) caught while trying to find OSGI CMS driver factory, OSGI probably not available.", e.getClass().getName(), e.getMessage());
            Log.trace(e);
            return null;
        }
    }

    /**
     * This class provides a lazy way to find a CMS driver in an OSGI context. It avoids linkage errors from missing Java
     * classes when this module is part of a Java context.
     */
    private static class OsgiCmsDriverFactory {

        /**
         * Find a CMS driver factory in OSGI services.
         *
         * @return a CMS driver factory. <code>null</code> if no CMS driver factory is found.
         */
        public ICmsDriverFactory findOsgiCmsDriver() {
            Bundle bundle = FrameworkUtil.getBundle(SvnDriverFactory.class);
            // Null when this class was not loaded by an OSGi framework.
            if (bundle == null) {
                Log.trace("OsgiCmsDriverFactory: Cannot find the bundle for SvnDriverFactory. OSGI context is not available.");
                return null;
            }
            BundleContext bundleContext = bundle.getBundleContext();
            // Only one reference is used. When several are registered, OSGi picks the highest
            // ranking, then the lowest service id.
            ServiceReference<ICmsDriverFactory> serviceReference = bundleContext.getServiceReference(ICmsDriverFactory.class);
            if (serviceReference == null) {
                // The costly bundle dump runs only at log level 0 or below.
                if (Log.getLogger().getLevel() <= 0) {
                    logAllBundles(bundle, bundleContext);
                }
                return null;
            }
            return bundleContext.getService(serviceReference);
        }

        private void logAllBundles(Bundle bundle, BundleContext bundleContext) {
            Log.trace("OsgiCmsDriverFactory: No ICmsDriverFactory service found in "+bundle+" OSGI context with bundles:");
            Bundle[] bundles = bundleContext.getBundles();
            // Sorted by symbolic name so the listing is stable and easy to scan.
            Arrays.sort(bundles, (b1, b2) -> b1.getSymbolicName().compareTo(b2.getSymbolicName()));
            for (Bundle b : bundles) {
                Log.trace("  - Bundle %s (%s) is %s.", b.getSymbolicName(), b.getVersion(), getStateString(b));
                // Service details are listed only for bundles whose symbolic name contains
                // "javahl".
                if (b.getSymbolicName().contains("javahl")) {
                    ServiceReference<?>[] refs = b.getRegisteredServices();
                    Log.trace("    - %d services registered in %s bundle:", refs != null ? refs.length : 0, b.getSymbolicName());
                    if (refs != null) {
                        Log.trace("      - %s", refs != null ? Arrays.toString(refs) : Arrays.toString(new ServiceReference<?>[0]));
                        for (ServiceReference<?> ref : refs) {
                            Log.trace("        - Service %s %s with properties: %s", ref, ref.getProperty("service.id"), Arrays.toString(ref.getPropertyKeys()));
                        }
                    }
                }
            }
        }

        private static String getStateString(Bundle bundle) {
            switch (bundle.getState()) {
            case Bundle.ACTIVE:
                return "ACTIVE";
            case Bundle.INSTALLED:
                return "INSTALLED";
            case Bundle.RESOLVED:
                return "RESOLVED";
            case Bundle.STARTING:
                return "STARTING";
            case Bundle.STOPPING:
                return "STOPPING";
            case Bundle.UNINSTALLED:
                return "UNINSTALLED";
            default:
                // States not matched above are printed as their raw number.
                return "UNKNOWN: "+bundle.getState();
            }
        }
    }
}
