package com.garvato.modelio.cxxdesigner.engine.variant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A directory used to generate source codes.
 */
public class Variant {
    private String name;

    private String description;

    private List<FileDef> products;

    private List<FileDef> acts;

    private List<FileDef> types;

    private File path;

    /**
     * @return Model name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return Model description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * @param value new variant name
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * @param value new variant description
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Does nothing.
     */
    public void addAct(FileDef file) {
    }

    /**
     * Does nothing.
     */
    public void addType(FileDef file) {
    }

    /**
     * Does nothing.
     */
    public void addProduct(FileDef file) {
    }

    /**
     * Empty constructor
     */
    public Variant() {
        // Empty name and no path; getPath returns null until setPath is called.
        this("", null);
    }

    /**
     * @return path of the variant
     */
    public File getPath() {
        return this.path;
    }

    /**
     * @return product's list
     */
    public List<FileDef> getProducts() {
        return this.products;
    }

    /**
     * @return type's list
     */
    public List<FileDef> getTypes() {
        return this.types;
    }

    /**
     * @return acts's list
     */
    public List<FileDef> getActs() {
        return this.acts;
    }

    /**
     * The three lists start empty and the getters return these same instances, so changes through
     * a getter affect the variant. Description starts as "".
     */
    public Variant(String name, File path) {
        super();
        this.name = name;
        this.path = path;
        this.products = new ArrayList<FileDef>();
        this.acts = new ArrayList<FileDef>();
        this.types = new ArrayList<FileDef>();
        this.description = "";
    }

    public void setPath(File path) {
        this.path = path;
    }

    /**
     * Wraps the string in a File without checking that it exists or is absolute.
     */
    public void setPath(String path) {
        setPath(new File(path));
    }
}
