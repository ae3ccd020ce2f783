/*
 * Holds a matrix configuration: an id fixed at construction, a query class name and parameter map
 * for each of the X, Y and Z axes, and a value class name and parameter map. The class names start
 * null and are set through setters. The parameter maps start empty and have no setters, so callers
 * fill them through the map the getter returns.
 */
package com.garvato.modelio.api.modelio.matrix.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Description of a matrix to instantiate engine.
 * <p>
 * This object stores the matrix configuration: the query and value class
 * names and their parameters.
 */
public class MatrixDescriptor {

    private String xQueryClassName;
    /**
     * Each parameter map is created with the descriptor and never replaced, so edits through the
     * getters stay with this object.
     */
    private Map<String, String> xQueryParameters =  new HashMap<String, String>();
    private String id;
    private String yQueryClassName;
    private Map<String, String> yQueryParameters =  new HashMap<String, String>();
    private String zQueryClassName;
    private Map<String, String> zQueryParameters =  new HashMap<String, String>();
    private String valClassName;
    private Map<String, String> valParameters =  new HashMap<String, String>();

    public MatrixDescriptor(String id) {
        super();
        this.id = id;
    }

    public String getId(){
        return this.id;
    }

    /**
     * Returns the stored map itself, not a copy, so a put on the result changes this descriptor.
     */
    public Map<String, String> getXQueryParameters() {
        return this.xQueryParameters;
    }

    public Map<String, String> getYQueryParameters() {
        return this.yQueryParameters;
    }

    public Map<String, String> getZQueryParameters() {
        return this.zQueryParameters;
    }

    public Map<String, String> getValParameters() {
        return this.valParameters;
    }

    /**
     * Null until setXQueryClassName is called.
     */
    public String getXQueryClassName() {
        return this.xQueryClassName;
    }

    public void setXQueryClassName(String xQueryClassName) {
        this.xQueryClassName = xQueryClassName;
    }

    public String getYQueryClassName() {
        return this.yQueryClassName;
    }

    public void setYQueryClassName(String yQueryClassName) {
        this.yQueryClassName = yQueryClassName;
    }
    public String getZQueryClassName() {
        return this.zQueryClassName;
    }

    public void setZQueryClassName(String zQueryClassName) {
        this.zQueryClassName = zQueryClassName;
    }

    /**
     * Null until setValClassName is called.
     */
    public String getValClassName() {
        return this.valClassName;
    }

    public void setValClassName(String valClassName) {
        this.valClassName = valClassName;
    }
}
