/*
 * Declares a UML Node classifier whose only own association is a list of resident IArtifact
 * elements, reached through add, card, get and remove methods.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Node")
public interface INode extends IClassifier {
    public static final String MetaclassName = "Node";

    public void addResident(IArtifact element);

    public int cardResident();

    public int cardResident(Class<? extends IArtifact> subtype);

    public ObList<IArtifact> getResident();

    public <T extends IArtifact> ObList<T> getResident(Class<T> subtype);

    public void removeResident(IArtifact element);

}
