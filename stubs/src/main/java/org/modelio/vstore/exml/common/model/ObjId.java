/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.common.model;

import java.util.Objects;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Identifier of a stored object: metaclass name, uuid and name.
 */
public class ObjId {
    public final String classof;

    public final String id;

    public final String name;

    public ObjId(String classof, String id, String name) {
        this.classof = classof;
        this.id = id;
        this.name = name;
    }

    public ObjId(MRef ref) {
        this(ref.mc, ref.uuid, ref.getName());
    }

    public ObjId(MObject obj) {
        this(obj.getMClass().getQualifiedName(), obj.getUuid(), obj.getName());
    }

    public MRef toMRef() {
        return new MRef(this.classof, this.id, this.name);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ObjId && Objects.equals(this.id, ((ObjId) obj).id) && Objects.equals(this.classof, ((ObjId) obj).classof);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.classof, this.id);
    }

    @Override
    public String toString() {
        return this.classof + ":" + this.id + " '" + this.name + "'";
    }
}
