package com.garvato.modelio.liblmx;

import com.garvato.modelio.liblmx.hostinfo.HostInfo;
import com.xformation.lmx.LMX_HOSTID_TYPE;
import com.xformation.lmx.Lmx;
import com.xformation.lmx.LmxException;
import com.xformation.lmx.LmxHostid;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;

/**
 * Singleton with a state machine: initialize moves INITIAL to DLL_LOADED, activate moves
 * DLL_LOADED to PROVIDER_SET, and deactivate goes back to DLL_LOADED.
 */
public class LicenseManager {
	private enum LmState {
		INITIAL, DLL_LOADED, PROVIDER_SET
	}

	private final boolean disposed = false;
	private String licenseProvider;
	private String modelioVersion;
	private LmState state;
	private Logger logger;

	private static LicenseManager INSTANCE;

	/**
	 * Get a reference to LicenseManager singleton.
	 * @return the LicenseManager instance.
	 */
	public static LicenseManager getInstance() {
		// Created on first call; after dispose() the next call builds a fresh instance in INITIAL
		// state.
		if (INSTANCE == null) {
			INSTANCE = new LicenseManager();
		}
		return INSTANCE;
	}

	private LicenseManager() {
		state = LmState.INITIAL;
	}

	/**
	 * Load Lmx native libraries and initialize the LicenseManager.
	 * Native dlls are loaded from the given directory.
	 * 
	 * @param libpath
	 *            directory location
	 * @throws LicenseException
	 */
	public void initialize(Path libpath) throws LicenseException {
		// Runs only once per instance: a second call throws even after deactivate.
		switch (state) {
		case INITIAL:
			// auth_ is loaded before lmxjava_; keep this order.
			loadNative(libpath, "auth_");
			loadNative(libpath, "lmxjava_");
			state = LmState.DLL_LOADED;
			break;
		default:
			throw new LicenseException("LicenseManager is already initialized");
		}
	}

	/**
	 * activate Lmx for the provider (filepath for lockkey provider or port@server for license server)
	 * @param newLicenseProvider
	 * @throws LicenseException
	 */
	public void activate(String newLicenseProvider) throws LicenseException {
		switch (state) {
		case INITIAL:
			throw new LicenseException("Activate: license system not initialized , DLL not yet loaded");
		case PROVIDER_SET:
			// Re-activating with the same provider does nothing; another provider needs
			// deactivate() first.
			if (Objects.equals(licenseProvider, newLicenseProvider))
				return;
			throw new LicenseException("Activate: wrong LicenseManager state");
		default:
			// Only DLL_LOADED reaches here. An invalid provider skips the native call and throws
			// the same exception as a native failure.
			boolean isInited = false;
			if (isValidLicenseProvider(newLicenseProvider))
				isInited = _activate(newLicenseProvider.getBytes());
			if (isInited) {
				licenseProvider = newLicenseProvider;
				state = LmState.PROVIDER_SET;
				break;
			}
			throw new LicenseException("activate failed for the given provider");
		}
	}

	public void deactivate() throws LicenseException {
		switch (state) {
		// Deactivating when no provider is set does nothing; only INITIAL throws.
		case DLL_LOADED:
			break;
		case PROVIDER_SET:
			_deactivate();
			licenseProvider = null;
			state = LmState.DLL_LOADED;
			break;
		default:
			throw new LicenseException("De-activate: wrong LicenseManager state");
		}
	}

	/**
	 * Release all resources used by the LicenseChecker and unload Lmx Native
	 * libraries. After a call to this method, any call to the LicenseManager API
	 * will fail. This method is the opposite of the initialize method.
	 */
	public void dispose() {
		// Only the static reference is cleared; this object's state is left as it was, so callers
		// must call getInstance() again.
		if (INSTANCE != null) {
			_dispose();
			INSTANCE = null;
		}
	}


	/**
	 * Return the current configured license provider, if any.
	 * 
	 * @return configured provider or null.
	 */
	public String getConfiguredProvider() {
		return licenseProvider;
	}

	/**
	 * Get host informations matching a given type
	 * <ul>
	 * <li>ETHERNET</li>
	 * <li>USERNAME</li>
	 * <li>HOSTNAME</li>
	 * <li>IP</li>
	 * <li>HARDDISK</li>
	 * <li>CUSTOM</li>
	 * <li>DONGLE</li>
	 * <li>LONG</li>
	 * <li>BIOS</li>
	 * </ul>
	 * 
	 * @param type
	 *            An host info type
	 * @return host infos, may be empty but never null
	 */
	public List<HostInfo> getHostInfos(String type) {
		// Never null: an unknown type matches no case, so lmxhostids stays null and the list stays
		// empty.
		List<HostInfo> hostinfos = new ArrayList<>();
		final Lmx lmx = new Lmx();
		try {
			LmxHostid [] lmxhostids = null;
			// Each call opens its own Lmx session, closed by Free() in finally even when Init or
			// Hostid throws.
			lmx.Init();
			switch (type) {
			case "ETHERNET":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_ETHERNET);
				break;
			case "USERNAME":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_USERNAME);
				break;
			case "HOSTNAME":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_HOSTNAME);
				break;
			case "IP":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_IPADDRESS);
				break;
			case "HARDDISK":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_HARDDISK);
				break;
			case "CUSTOM":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_CUSTOM);
				break;
			case "DONGLE":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_DONGLE_HASPHL);
				break;
			case "LONG":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_LONG);
				break;
			case "BIOS":
				lmxhostids = lmx.Hostid(LMX_HOSTID_TYPE.LMX_HOSTID_BIOS);
				break;
			}
			if (lmxhostids != null) {
				for (final LmxHostid lmxhostid : lmxhostids) {
					hostinfos.add(new HostInfo(lmxhostid.getValue(), lmxhostid.getDescription()));
				}
			}
		} catch (LmxException e) {
			// The error is swallowed and the list collected so far is returned; it is logged only
			// when setLogger was called.
			if (logger != null)
				logger.debug(e.toString());
		} finally {
			lmx.Free();
		}
		return hostinfos;
	}

	/**
	 * Allows to know whether the current mode is lockeys or server mode
	 * 
	 * @return true if the current mode is server mode
	 */
	public boolean isLicenseServerMode() {
		// server providers have the form port@host
		return licenseProvider != null && licenseProvider.contains("@");
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * load Native Library
	 */
	private void loadNative(Path libpath, String pattern) throws LicenseException {
		// OS names other than Windows, Linux and Mac are used unchanged in the library name.
		String os_name = System.getProperty("os.name").toString(); 
		String os_arch = System.getProperty("os.arch").toString();
		if (os_name.startsWith("Windows")) 
			os_name = "win";
		else if (os_name.startsWith("Linux"))
			os_name = "linux";
		else if (os_name.startsWith("Mac"))
			os_name = "macosx";

		// Only i386 and amd64 are renamed; other architectures are used unchanged.
		if (os_arch.contentEquals("i386"))
			os_arch = "x86";
		if (os_arch.contentEquals("amd64"))
			os_arch = "x86_64";

		// For example, "auth_" on Linux amd64 gives "libauth_linux.x86_64.so", and on Windows
		// amd64 gives "auth_win.x86_64.dll".
		final String libraryName = System.mapLibraryName(pattern + os_name + "." + os_arch);
		// A load failure throws the unchecked UnsatisfiedLinkError, not LicenseException.
		System.load(libpath.resolve(libraryName).toString());
	}
	/** a validation routine for client configuration license provider */
	private static boolean isValidLicenseProvider (String licenseProvider) {
		// false for null or empty string
		if (licenseProvider == null || licenseProvider.isEmpty()) {
			return false; 
		}
		// for license servers
		if (licenseProvider.matches("[0-9]+@.*")) {
			// Any digits followed by "@" pass, such as "1234@server"; the host is not checked
			// here.
			return true;
		}
		// for lockkey files
		try {
			// Otherwise the provider must name an existing regular file; directories and malformed
			// paths are rejected.
			return Files.isRegularFile(Paths.get(licenseProvider));
		} catch (InvalidPathException | SecurityException e) {
			return false;
		}
	}
	// ------------------------------------------------------------------------
	// JNI native calls
	// ------------------------------------------------------------------------
	private static native boolean _activate(byte[] provider);
	private static native void _deactivate();
	private static native void _dispose();
}
