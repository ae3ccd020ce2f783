/*
 * Loads a per-platform native licence library and starts native licensing from the path in a
 * license.ini file. Building a manager runs initialize: loadDLL copies the library from a class
 * resource to a temporary file and loads it, then initLicensing reads license.ini, creating it if
 * absent, and passes the chosen path to the native layer. refCount counts live managers; release,
 * or finalize for managers that were never released, decrements it. At zero, every licence is
 * freed and the native side is finalized. getInstance shares one counted manager, while
 * getNewInstance counts a separate one for each call.
 */
package com.garvato.modelio.auth;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class LicenseManager {
    /**
     * Set only after System.load succeeds; it gates disposeNativeResources, so a failed load never
     * reaches the native cleanup calls.
     */
    private static boolean isLoaded = false;
    /**
     * Live managers from both getInstance and getNewInstance; native resources are disposed only
     * when this reaches zero.
     */
    private static int refCount = 0;
    static final String LICENSE_DIR_PROPERTY = "com.garvato.modelio.auth.directory";
    /**
     * Resolved on the first initLicensing and reused afterwards, including by updateLicConfigFile.
     */
    private static String licenseWorkspaceDirectory;
    private boolean disposed = false;
    private static LicenseManager instance;
    public static Logger logger = Logger.getLogger(LicenseManager.class.getName());

    public synchronized static void release(LicenseManager m) {
        if (m != null) {
            // Marking disposed stops finalize from decrementing the count a second time for this
            // manager.
            m.disposed = true;
            refCount--;
            if (refCount == 0) {
                disposeNativeResources();
                // Clearing the singleton makes the next getInstance build a fresh manager, which
                // reloads the library and reinitializes licensing.
                instance = null;
            }
        }
    }

    private native static void _finalize();
    private native static boolean _initLicensing(byte[] licensePath);
	private native static boolean _startLicensing();

    private synchronized static void disposeNativeResources() {
        if (isLoaded) {
            // Liberation des dernieres licences actives
            LicenseChecker.freeAllLicenses();
            // Liberation de l'auth
            LicenseManager._finalize();
            // licenseManager n'est plus charge
            isLoaded = false;
        }
    }

    public static String getLicenseDir() {
        String ret = System.getProperty(LICENSE_DIR_PROPERTY);
        if (ret != null)
            return ret;
        // With the property unset and user.home being /home/u, this gives /home/u/.modelio/3.8/
        // with a trailing separator.
        return System.getProperty("user.home") + File.separator + ".modelio" + File.separator + "3.8" + File.separator;
    }

    /**
     * Builds the resource name from the OS and architecture; on Linux amd64 the pattern becomes
     * auth_linux.x86_64, which mapLibraryName turns into libauth_linux.x86_64.so. Unrecognised OS
     * names pass through unchanged.
     */
    private static void loadDLL() {
        String pattern = "auth_";
        // Chargement Conditionnel
        // Detection du systeme d'exploitation
        String os_name;
        String os_arch;
        os_name = System.getProperty("os.name");
        os_arch = System.getProperty("os.arch");
        if (os_name.startsWith("Windows"))
            os_name = "win";
        else if (os_name.startsWith("Linux"))
            os_name = "linux";
        else if (os_name.startsWith("Mac"))
            os_name = "macosx";
        if (os_arch.contentEquals("i386"))
            os_arch = "x86";
        if (os_arch.contentEquals("amd64"))
            os_arch = "x86_64";

        // Ajout de caracteristiques specifique au SE
        pattern += os_name + "." + os_arch;
        String libraryName = System.mapLibraryName(pattern);

        InputStream in = null;
        FileOutputStream out = null;
        try {
        	// The name has no leading slash, so the resource is looked up in this class's package;
        	// when it is missing, nothing is loaded and isLoaded stays false.
        	URL dllUrl = LicenseManager.class.getResource(libraryName);
        	if (dllUrl != null) {
        		String s = URLDecoder.decode(dllUrl.getFile(), StandardCharsets.UTF_8.name());
        		// When the library comes from inside libauthm.jar, the temporary copy is placed in
        		// the directory holding that jar; otherwise it goes to the default temporary
        		// directory.
        		int i = s.indexOf("libauthm.jar");
        		File tempDllFile;
        		if (i == -1) {
        			tempDllFile = File.createTempFile(libraryName, "");
        		}
        		else {
        			// The offset of 5 drops the leading "file:" of a jar entry path; from
        			// file:/opt/app/lib/libauthm.jar!/... this keeps /opt/app/lib/.
        			File runtimeDir = new File(s.substring(5, i));
        			tempDllFile = File.createTempFile(libraryName, "", runtimeDir);
        		}
        		tempDllFile.deleteOnExit();

        		out = new FileOutputStream(tempDllFile);
        		byte[] buffer= new byte[2048];
	    		in = LicenseManager.class.getResourceAsStream(libraryName); 
        		while (in.available() > 0){
        			int lus = in.read(buffer);
        			out.write(buffer, 0,  lus);
        		}
        		in.close();
        		in=null;
        		out.close();
        		out=null;
        		// System.load needs an absolute path, hence getAbsolutePath on the extracted copy.
        		System.load(tempDllFile.getAbsolutePath());
        		isLoaded = true;
        	}
        } catch (IOException e) {
        	// Extraction errors are printed and swallowed, so construction carries on to
        	// initLicensing with isLoaded still false.
        	e.printStackTrace();
        } finally {
        	if (in != null) try { in.close();} catch (IOException e) {};
        	if (out != null) try { out.close();} catch (IOException e) {};
        }
    }

	/**
	 * Creates the directory if needed, then overwrites license.ini with a single path= line;
	 * failures are only reported on stderr.
	 */
	private static void updateLicConfigFile(String licenseLocation)
	{
		File workspaceDir = new File(licenseWorkspaceDirectory);
		boolean success = true;
		if (!workspaceDir.exists())
			success = workspaceDir.mkdirs();
		if (success)
		{
			File licenseIni = new File(licenseWorkspaceDirectory, "license.ini");
			try (FileWriter out = new FileWriter(licenseIni)) {
				out.write("path=" + licenseLocation);
				out.flush();
			} catch (IOException e) {
				System.err.println("Error writing license configuration file : " + e.getMessage());
			}
		}
		else
			System.err.println("Error: Impossible to create directory : " + licenseWorkspaceDirectory);
	}

    private LicenseManager() {
        initialize();
        // The count is raised only after initialize returns, so an exception during initialization
        // leaves refCount unchanged.
        refCount++;
    }

    @Override
    protected void finalize() {
        // Same accounting as release, for managers collected without being released; the last one
        // also disposes the native resources.
        if (!disposed) {
            System.err.println(this
                    + " Module license manager finalized without having been released." + LicenseManager.class.hashCode());
            System.err.println(" " + refCount
                    + " license managers not released. Modelio may crash !!");

            refCount--;
            if (refCount == 0 && isLoaded == true) {
                System.err.println(" " + this
                        + " Native module License manager not disposed. Modelio may crash !!" + LicenseManager.class.hashCode());
                // Des licences peuvent etre actives
                disposeNativeResources();
            }
        }
    }

    private boolean initLicensing() {
        if (licenseWorkspaceDirectory == null)
            licenseWorkspaceDirectory = getLicenseDir();

        Map<String, String> hash = new HashMap<>();
        try {
            File licenseIniFile = new File(licenseWorkspaceDirectory, "license.ini");
            // Writes a default file pointing at the workspace directory itself, so the open below
            // finds a file; if writing failed, the open throws and the IOException handler leaves
            // the map empty.
            if (licenseIniFile.exists() == false)
            	updateLicConfigFile(licenseWorkspaceDirectory);

            try (InputStream ips = new FileInputStream(licenseIniFile);
                    InputStreamReader ipsr = new InputStreamReader(ips);
                    BufferedReader br = new BufferedReader(ipsr)) {
                if (licenseIniFile.exists()) {
                	String line;
                    while ((line = br.readLine()) != null) {
                        line = line.trim();
                        // Lines starting with ';' are skipped as comments.
                        if (!line.startsWith(";")) {
                            // Splitting on '=' yields only the first two tokens, so "path = /x =
                            // y" gives key "path" and value "/x". Leading '=' characters are
                            // skipped, so "=abc" gives key "abc" with an empty value. A repeated
                            // key keeps its last value.
                            StringTokenizer st = new StringTokenizer(line, "=");
                            if (st.hasMoreTokens()) {
                                String key = st.nextToken().trim();
                                // Une cle sans valeur donne une valeur vide
                                String value = st.hasMoreTokens() ? st.nextToken().trim() : "";
                                hash.put(key, value);
                            }
                        }
                    }
                }
                // Fermeture du tampon
                br.close();
            }
        } catch (IOException e) {
            System.err.println(e.toString());;
        }

        String licensepath = "";
        if (hash.containsKey("path"))
            licensepath = hash.get("path");

        boolean isInited = false;
        // An absent or empty path falls back to the workspace directory; getBytes uses the
        // platform default charset.
        if (licensepath.equals(""))
            isInited = _initModuleLicensing(licenseWorkspaceDirectory.getBytes());
        else
            isInited = _initModuleLicensing(licensepath.getBytes());

        return isInited;
    }
    
    private native static boolean _initModuleLicensing(byte[] path);
    
    /**
     * Starts licensing through _initLicensing with the caller's path, without reading license.ini.
     */
    public boolean initLicensingPath(String licensePath) {
    	boolean inited = false;
    	inited = _initLicensing(licensePath.getBytes());
    	return inited;
    }

    /**
     * Unlike getInstance, every call builds and counts a new manager; each one must be given back
     * to release. IOException is declared for callers that handle a failed library extraction.
     */
    public static LicenseManager getNewInstance() throws IOException {
        return new LicenseManager();
    }

    public static LicenseManager getInstance() {
        // The shared manager is counted once, when it is built, however many callers receive it.
        if (instance == null)
            instance = new LicenseManager();
        return instance;
    }

	public final void initialize() {
		// The library has to be loaded first, since initLicensing ends in the native
		// _initModuleLicensing call.
		loadDLL();
		initLicensing();
	}
}
