/*
 * Holds one reversed class as three mutable strings, each read and written through a plain getter
 * and setter; no value is checked, so every field is null until its setter runs.
 */
package com.modelio.module.xmlreverse.model;

/**
 * A reversed class: its name, stereotype and comment.
 */
public class JaxbClass {
    protected String name;

    protected String stereotype;

    protected String comment;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getStereotype() {
        return this.stereotype;
    }

    public void setStereotype(String value) {
        this.stereotype = value;
    }

    public String getComment() {
        return this.comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }
}
