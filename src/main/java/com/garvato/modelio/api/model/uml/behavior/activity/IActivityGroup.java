package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity group is a superclass for kinds of groups of nodes of an activity.
 */
@UMLMetaclassName("ActivityGroup")
public interface IActivityGroup extends IModelElement {
    String MetaclassName = "ActivityGroup";

    /**
     * IActivity lists its groups through getOwnedGroup.
     */
    IActivity getInActivity();

    void setInActivity(IActivity activity);

}
