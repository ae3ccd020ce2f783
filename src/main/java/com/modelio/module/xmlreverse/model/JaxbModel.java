package com.modelio.module.xmlreverse.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of a reversed model: the packages and classes read by a reverse, in reading order.
 */
public class JaxbModel {
    protected List<Object> packageOrClass = new ArrayList<Object>();

    public List<Object> getPackageOrClass() {
        return this.packageOrClass;
    }
}
