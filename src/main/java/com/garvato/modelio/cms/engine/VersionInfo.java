/*
 * Holds the version stamps of a working copy: a metamodel version, a working-copy format number, a
 * Modelio version and an optional module version. They are stored as java.util.Properties under
 * "VersionInfo.*" keys. Instances come only from read, either from a file or from a Properties
 * object. When the format key is absent, read gives an instance with zero numbers and null
 * versions, and isNull reports true for it. write stores the values back. Equality and hashing
 * ignore the module version.
 */
package com.garvato.modelio.cms.engine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.modelio.vbasic.version.Version;

public class VersionInfo {
    private int mmVersion;
    private int wcFormat;
    private static final int LATEST_FORMAT = 30;
    
    private static final String PROP_MMVERSION = "VersionInfo.mm";
    private static final String PROP_WCVERSION = "VersionInfo.wc";
    private static final String PROP_MODELIOVERSION = "VersionInfo.modelio";
    private static final String PROP_MODULEVERSION = "VersionInfo.module";
    
    private Version modelioVersion;

    private Version moduleVersion;
    
    /**
     * Private, so callers must go through one of the read methods.
     */
    private VersionInfo()  {
    }
    
    public int getMmVersion() {
        return mmVersion;
    }

    public int getWcFormat() {
        return wcFormat;
    }

    public Version getModelioVersion() {
        return modelioVersion;
    }
    
    public Version getModuleVersion() {
        return moduleVersion;
    }
    
    public static VersionInfo read(Path versionFile) throws IOException {
        Properties props = new Properties();
        // A path that is not a regular file leaves props empty, so the result is the null instance
        // and no exception is thrown. Errors while loading the file still propagate as
        // IOException.
        if (Files.isRegularFile(versionFile))
            try (InputStream is = Files.newInputStream(versionFile)) {
                props.load(is);
            }
        return read(props);
    }

    public static VersionInfo read(Properties props) {
        VersionInfo ret = new VersionInfo();
        // The format key alone decides which branch runs. When it is present, the metamodel key
        // must also be an integer, or parseInt throws NumberFormatException.
        if (props.getProperty(PROP_WCVERSION) != null) {
            ret.mmVersion = Integer.parseInt(props.getProperty(PROP_MMVERSION));
            ret.wcFormat = Integer.parseInt(props.getProperty(PROP_WCVERSION));
            ret.modelioVersion = new Version(props.getProperty(PROP_MODELIOVERSION));
            String moduleProp = props.getProperty(PROP_MODULEVERSION);
            // The module version is optional and stays null when its key is missing.
            ret.moduleVersion = moduleProp == null ? null : new Version(moduleProp);
            
        } else {
            // Zero format is what makes isNull return true for this instance.
            ret.mmVersion = 0;
            ret.wcFormat = 0;
            ret.modelioVersion = null;
            ret.moduleVersion = null;
        }
        return ret;
    }

    
    public void write(Path to) throws IOException {
        Properties props = new Properties();
        write(props);
        // Files.newOutputStream creates the file or truncates an existing one. The store header
        // comment is null.
        try (OutputStream os = Files.newOutputStream(to)) {
            props.store(os, null);
        }
    }
    
    public void write(Properties to) {
        to.setProperty(PROP_WCVERSION, Integer.toString(this.wcFormat));
        to.setProperty(PROP_MMVERSION, Integer.toString(this.mmVersion));
        // modelioVersion must be non-null here. Writing the null instance from read therefore
        // throws NullPointerException.
        to.setProperty(PROP_MODELIOVERSION, this.modelioVersion.toString());
        // The key is left out when there is no module version, which matches read treating it as
        // optional.
        if (this.moduleVersion != null)
            to.setProperty(PROP_MODULEVERSION, this.moduleVersion.toString());
    }

    // True when no working copy format was read.
    public boolean isNull() {
        // Only the format number is tested. An instance read with format "0" is also null.
        if (this.wcFormat == 0)
            return true;
        return false;
    }   

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds metamodel version, Modelio version and format with the prime 31. moduleVersion is
        // excluded to stay consistent with equals.
        result = prime * result + this.mmVersion;
        result = prime * result + ((this.modelioVersion == null) ? 0 : this.modelioVersion.hashCode());
        result = prime * result + this.wcFormat;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VersionInfo other = (VersionInfo) obj;
        if (this.mmVersion != other.mmVersion)
            return false;
        if (this.modelioVersion == null) {
            if (other.modelioVersion != null)
                return false;
        } else if (!this.modelioVersion.equals(other.modelioVersion))
            return false;
        if (this.wcFormat != other.wcFormat)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Missing versions print as "null", for example "null/null/0" for the null instance.
        return this.modelioVersion + "/" + this.moduleVersion + "/" + this.wcFormat;
    }

    public static Path getRepositoryVersionPath(Path workingCopyPath) {
        // Example: working copy "/wc" gives "/wc/admin/version.conf".
        return workingCopyPath.resolve("admin")
                .resolve("version.conf");
    }
}
