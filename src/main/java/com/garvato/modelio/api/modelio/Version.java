package com.garvato.modelio.api.modelio;

/**
 * A version number "major.minor.build", optionally followed by ".metamodel", the version of the
 * metamodel it was built for; for instance "2.1.05" or "2.1.05.8010". Missing parts (and a
 * null or blank text) count as 0; a part that is not a number throws NumberFormatException.
 */
public class Version implements Comparable<Version> {

    private final int major;

    private final int minor;

    private final int build;

    private final int metamodel;

    public Version(String version) {
        int[] parts = new int[4];
        if (version != null && !version.trim().isEmpty()) {
            String[] tokens = version.trim().split("\\.");
            for (int i = 0; i < tokens.length && i < 4; i++) {
                parts[i] = Integer.parseInt(tokens[i].trim());
            }
        }
        this.major = parts[0];
        this.minor = parts[1];
        this.build = parts[2];
        this.metamodel = parts[3];
    }

    public Version(int major, int minor, int build) {
        this(major, minor, build, 0);
    }

    public Version(int major, int minor, int build, int metamodel) {
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.metamodel = metamodel;
    }

    public int getMajorVersion() {
        return this.major;
    }

    public int getMinorVersion() {
        return this.minor;
    }

    public int getBuildVersion() {
        return this.build;
    }

    public int getMetamodelVersion() {
        return this.metamodel;
    }

    /**
     * Compares major, minor and build numbers; the metamodel version does not take part.
     */
    @Override
    public int compareTo(Version other) {
        if (this.major != other.major) {
            return Integer.compare(this.major, other.major);
        }
        if (this.minor != other.minor) {
            return Integer.compare(this.minor, other.minor);
        }
        return Integer.compare(this.build, other.build);
    }

    public boolean isNewerThan(Version other) {
        return compareTo(other) > 0;
    }

    public boolean isOlderThan(Version other) {
        return compareTo(other) < 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Version)) {
            return false;
        }
        return compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode() {
        return (this.major * 100 + this.minor) * 100 + this.build;
    }

    @Override
    public String toString() {
        String ret = String.format("%d.%d.%02d", this.major, this.minor, this.build);
        if (this.metamodel != 0) {
            ret = ret + "." + this.metamodel;
        }
        return ret;
    }
}
