/*
 * Holds the visitor pattern settings the configuration panel edits. The root type is fixed by the
 * constructor, and every other value can be changed through its setter before the pattern uses it.
 */
package com.garvato.modelio.csdesigner.pattern.visitor;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * The choices of the visitor pattern configuration panel: the visitor and its visit methods,
 * the implementations to create, and the root of the visited classes.
 */
public class VisitorConfigurationData {
    private String visitorName;

    private String visitName;

    /**
     * Starts false until the panel sets it.
     */
    private boolean defaultImpl;

    /**
     * Starts false until the panel sets it.
     */
    private boolean emptyImpl;

    /**
     * Starts false until the panel sets it.
     */
    private boolean visitableInterface;

    /**
     * Null until a return type is chosen.
     */
    private GeneralClass returnType;

    /**
     * Fixed at construction and the only value with no setter.
     */
    private final GeneralClass rootType;

    /**
     * The three flags start false and the return type starts null. Only the root type and the two
     * names are given here.
     */
    public VisitorConfigurationData(GeneralClass rootType, String visitorName, String visitName) {
        this.rootType = rootType;
        this.visitorName = visitorName;
        this.visitName = visitName;
    }

    public String getVisitorName() {
        return this.visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getVisitName() {
        return this.visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public boolean isDefaultImpl() {
        return this.defaultImpl;
    }

    public void setDefaultImpl(boolean defaultImpl) {
        this.defaultImpl = defaultImpl;
    }

    public boolean isEmptyImpl() {
        return this.emptyImpl;
    }

    public void setEmptyImpl(boolean emptyImpl) {
        this.emptyImpl = emptyImpl;
    }

    public boolean isVisitableInterface() {
        return this.visitableInterface;
    }

    public void setVisitableInterface(boolean visitableInterface) {
        this.visitableInterface = visitableInterface;
    }

    public GeneralClass getReturnType() {
        return this.returnType;
    }

    public void setReturnType(GeneralClass returnType) {
        this.returnType = returnType;
    }

    public GeneralClass getRootType() {
        return this.rootType;
    }
}
