/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.version;

import java.util.Objects;

/**
 * Stand-in for the host platform's version number (org.modelio.vbasic.version.Version), not in this repo:
 * "major.minor.build" with an optional "-qualifier" or ".qualifier" tail.
 */
public class Version implements Comparable<Version> {
    private final int major;

    private final int minor;

    private final int build;

    private final String qualifier;

    public Version(int major, int minor, int build) {
        this(major, minor, build, "");
    }

    public Version(int major, int minor, int build, String qualifier) {
        this.major = major;
        this.minor = minor;
        this.build = build;
        this.qualifier = qualifier == null ? "" : qualifier;
    }

    /**
     * @param version "major[.minor[.build[(.|-)qualifier]]]"
     * @throws IllegalArgumentException if the numbers cannot be read
     */
    public Version(String version) {
        Objects.requireNonNull(version, "version");
        String s = version.trim();
        String qual = "";
        int dash = s.indexOf('-');
        if (dash >= 0) {
            qual = s.substring(dash + 1);
            s = s.substring(0, dash);
        }
        String[] p = s.split("\\.", 4);
        try {
            this.major = Integer.parseInt(p[0]);
            this.minor = p.length > 1 ? Integer.parseInt(p[1]) : 0;
            this.build = p.length > 2 ? Integer.parseInt(p[2]) : 0;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("'" + version + "' is not a valid version.", e);
        }
        if (p.length > 3) {
            qual = qual.isEmpty() ? p[3] : p[3] + "-" + qual;
        }
        this.qualifier = qual;
    }

    public int getMajorVersion() {
        return this.major;
    }

    public int getMinorVersion() {
        return this.minor;
    }

    public boolean isOlderThan(Version other) {
        return compareTo(other) < 0;
    }

    /**
     * Compares the numbers only, the qualifier is ignored.
     */
    @Override
    public int compareTo(Version o) {
        int c = Integer.compare(this.major, o.major);
        if (c == 0) {
            c = Integer.compare(this.minor, o.minor);
        }
        if (c == 0) {
            c = Integer.compare(this.build, o.build);
        }
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Version)) {
            return false;
        }
        Version o = (Version) obj;
        return compareTo(o) == 0 && this.qualifier.equals(o.qualifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.major, this.minor, this.build, this.qualifier);
    }

    /**
     * @return "major.minor.build", with ".qualifier" if asked and there is one.
     */
    public String toString(boolean withQualifier) {
        String s = this.major + "." + this.minor + "." + this.build;
        return withQualifier && !this.qualifier.isEmpty() ? s + "." + this.qualifier : s;
    }

    @Override
    public String toString() {
        return toString(true);
    }
}
