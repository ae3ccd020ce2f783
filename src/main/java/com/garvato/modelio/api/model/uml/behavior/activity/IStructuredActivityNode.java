/*
 * Declares an activity action that owns a body list of activity nodes, managed by add, card, get
 * and remove methods, plus a mustIsolate flag.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : StructuredActivityNode<br>
 */
@UMLMetaclassName("StructuredActivityNode")
public interface IStructuredActivityNode extends IActivityAction {
    public static final String MetaclassName = "StructuredActivityNode";

    /**
     * Implementations must declare ismustIsolate and setmustIsolate with exactly this casing to
     * satisfy the interface.
     */
    public boolean ismustIsolate();

    public void setmustIsolate(boolean mustIsolate);

    public void addBody(IActivityNode node);

    public int cardBody();

    public int cardBody(Class<? extends IActivityNode> subtype);

    public ObList<IActivityNode> getBody();

    public <T extends IActivityNode> ObList<T> getBody(Class<T> filterType);

    public void removeBody(IActivityNode node);

}
