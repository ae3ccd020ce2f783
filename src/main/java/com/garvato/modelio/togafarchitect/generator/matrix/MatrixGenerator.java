/*
 * Holds the stereotype lists and matrix name set by the caller; generate builds a MatrixModel from
 * them and writes it through ExelGenerator to the target file.
 */
package com.garvato.modelio.togafarchitect.generator.matrix;

import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MatrixGenerator {

    
    private List<IStereotype> xTypes=new ArrayList<IStereotype>();
    private List<IStereotype> yTypes=new ArrayList<IStereotype>();
    private List<IStereotype> linkTypes=new ArrayList<IStereotype>();
    private String name;
    
    public void setXTypes(List<IStereotype> xTypes) {
        this.xTypes=xTypes;
    }

    public void setYTypes(List<IStereotype> yTypes) {
        this.yTypes=yTypes;
    }

    public void setLinkTypes(List<IStereotype> linkTypes) {
        this.linkTypes=linkTypes;
    }

    public void setName(String name) {
        this.name=name;
    }

    /**
     * A fresh model is built on every call; with keepConnectedElements set, x and y elements with
     * no link are dropped before writing.
     */
    public void generate(File target,boolean keepConnectedElements) {
        MatrixModel model=new MatrixModel(xTypes, yTypes, linkTypes,name,keepConnectedElements);
        ExelGenerator exel=new ExelGenerator(model);
        exel.generate(target);
   }

}
