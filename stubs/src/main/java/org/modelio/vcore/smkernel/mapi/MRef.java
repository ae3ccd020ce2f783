/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

import java.util.Objects;

/**
 * Reference to a model object by its metaclass qualified name and its identifier, with a name for messages.
 */
public class MRef {
    /**
     * Qualified name of the metaclass.
     */
    public final String mc;

    /**
     * Identifier of the object.
     */
    public final String uuid;

    /**
     * Name of the object when the reference was made, for messages only.
     */
    public final String name;

    public MRef(String mc, String uuid, String name) {
        this.mc = mc;
        this.uuid = uuid;
        this.name = name;
    }

    public MRef(String mc, String uuid) {
        this(mc, uuid, null);
    }

    /**
     * Reads the form written by {@link #toString()}: "[metaclass]{uuid}" then, if the name is known, " 'name'".
     * @throws IllegalArgumentException if the string is not of that form
     */
    public MRef(String s) {
        int a = s.indexOf('[');
        int b = s.indexOf(']', a + 1);
        int c = s.indexOf('{', b + 1);
        int d = s.indexOf('}', c + 1);
        if (a != 0 || b < 0 || c != b + 1 || d < 0) {
            throw new IllegalArgumentException("Not a reference: '" + s + "'");
        }
        this.mc = s.substring(a + 1, b);
        this.uuid = s.substring(c + 1, d);
        String rest = s.substring(d + 1);
        this.name = rest.startsWith(" '") && rest.endsWith("'") && rest.length() >= 3 ? rest.substring(2, rest.length() - 1) : null;
    }

    public MRef(MObject obj) {
        this(obj.getMClass().getQualifiedName(), obj.getUuid(), obj.getName());
    }

    /**
     * @return a reference to the object that keeps no name.
     */
    public static MRef withoutName(MObject obj) {
        return new MRef(obj.getMClass().getQualifiedName(), obj.getUuid(), null);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MRef)) {
            return false;
        }
        MRef other = (MRef) obj;
        return Objects.equals(this.uuid, other.uuid) && Objects.equals(this.mc, other.mc);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.uuid);
    }

    @Override
    public String toString() {
        return "[" + this.mc + "]{" + this.uuid + "}" + (this.name != null ? " '" + this.name + "'" : "");
    }
}
