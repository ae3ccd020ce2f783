package com.softeam.module.hibernate.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Element hibernate-mapping of the Hibernate 3.0 mapping files: the typedefs and the classes of one file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "hibernate-mapping")
public class HibernateMapping {

    @XmlElement(name = "typedef")
    protected List<Typedef> typedef;

    @XmlElements({
        @XmlElement(name = "class", type = Class.class),
        @XmlElement(name = "subclass", type = Subclass.class),
        @XmlElement(name = "joined-subclass", type = JoinedSubclass.class),
        @XmlElement(name = "union-subclass", type = UnionSubclass.class)
    })
    protected List<Object> clazzOrSubclassOrJoinedSubclass;

    /**
     * Live list: what the caller adds is written.
     */
    public List<Typedef> getTypedef() {
        if (this.typedef == null) {
            this.typedef = new ArrayList<Typedef>();
        }
        return this.typedef;
    }

    /**
     * Live list: what the caller adds is written.
     */
    public List<Object> getClazzOrSubclassOrJoinedSubclass() {
        if (this.clazzOrSubclassOrJoinedSubclass == null) {
            this.clazzOrSubclassOrJoinedSubclass = new ArrayList<Object>();
        }
        return this.clazzOrSubclassOrJoinedSubclass;
    }

}
