package com.garvato.modelio.xsddesigner.strategy.common;

import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;

/**
 * An association seen from one of its classes: source is the end owned by that class, destination
 * the opposite end (see ModelUtils.getAsscoiation).
 */
public class OrrientedAssociation {
    public IAssociation association;

    public IAssociationEnd source;

    public IAssociationEnd destination;
}
