/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel.mmextensions.standard.factory): only the members that the parts call.
 */
package org.modelio.metamodel.mmextensions.standard.factory;

import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Connector;
import org.modelio.metamodel.uml.statik.ConnectorEnd;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Link;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates the objects of the standard metaclasses.
 */
public interface IStandardModelFactory {
    MObject createElement(MClass metaclass);

    <T extends MObject> T createElement(java.lang.Class<T> metaclass);

    /**
     * Creates a link between two instances, with an end on each: the source's end is navigable, the target's end is not.
     */
    default Link createLink(Instance source, Instance target, String name) {
        Link link = createElement(Link.class);
        link.setName(name);
        Extensions.addEnds(link, createElement(LinkEnd.class), createElement(LinkEnd.class), source, target);
        return link;
    }

    default Connector createConnector(BindableInstance source, BindableInstance target, String name) {
        Connector link = createElement(Connector.class);
        link.setName(name);
        Extensions.addEnds(link, createElement(ConnectorEnd.class), createElement(ConnectorEnd.class), source, target);
        return link;
    }

    /**
     * Creates an association between two classifiers, with an end owned by each: the source's end is navigable, the target's end is not.
     */
    default Association createAssociation(Classifier source, Classifier target, String name) {
        Association assoc = createElement(Association.class);
        assoc.setName(name);
        AssociationEnd srcEnd = createElement(AssociationEnd.class);
        AssociationEnd dstEnd = createElement(AssociationEnd.class);
        srcEnd.setOwner(source);
        srcEnd.setTarget(target);
        srcEnd.setNavigable(true);
        dstEnd.setOwner(target);
        dstEnd.setTarget(source);
        dstEnd.setNavigable(false);
        srcEnd.setOpposite(dstEnd);
        assoc.getEnd().add(srcEnd);
        assoc.getEnd().add(dstEnd);
        return assoc;
    }
}
