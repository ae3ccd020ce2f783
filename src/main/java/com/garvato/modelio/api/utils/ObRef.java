package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.Serializable;

/**
 * Opens accesses to internal reference.
 */
public class ObRef implements Serializable {

    public String mc; // metaclass name
    public String uuid; // uuid

    /**
     * Creates an object reference for the given element.
     * @param element the desired element
     */
    public ObRef(IElement element) {
        mc = element.getMetaclassName();
        uuid = element.getIdentifier();
    }

    public ObRef(String mc, String uuid) {
        this.mc = mc;
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means a subclass instance never equals an ObRef, which keeps
        // equals symmetric.
        if (obj == null || !(obj.getClass() == ObRef.class)) {
            return false;
        } else {
            ObRef other = (ObRef) obj;
            return this.mc.equals(other.mc) && this.uuid.equals(other.uuid);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal references hash alike. A null
        // mc or uuid throws NullPointerException here and in equals.
        return this.mc.hashCode() ^ this.uuid.hashCode();
    }

    @Override
    public String toString() {
        return "{" + this.uuid + "} " + this.mc;
    }
}
