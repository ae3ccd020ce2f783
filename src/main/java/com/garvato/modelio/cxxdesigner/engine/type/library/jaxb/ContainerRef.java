/*
 * JAXB binding for a container reference. It is an ordered, mixed list of child elements, each
 * either a containerref that points by IDREF to another element of the document, or a degradedKind
 * that holds a ContainerKind value.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "containerRef", propOrder = { "degradedKindOrContainerref" })
public class ContainerRef {

    // Both element types share one list in document order, so readers must check each entry with
    // instanceof.
    @XmlElements({ @XmlElement(name = "containerref", type = Containerref.class),
            @XmlElement(name = "degradedKind", type = ContainerKind.class) })
    protected List<Object> degradedKindOrContainerref;

    // The list is created on first access, so this never returns null; it is the live list, and
    // additions go straight into this object.
    public List<Object> getDegradedKindOrContainerref() {
        if (this.degradedKindOrContainerref == null) {
            this.degradedKindOrContainerref = new ArrayList<Object>();
        }
        return this.degradedKindOrContainerref;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Containerref {

        /**
         * JAXB resolves the IDREF to the object whose XmlID value matches; TypeLibrary.Type.name
         * is declared as such an ID, so a name equal to a type entry's name resolves to that Type.
         */
        @XmlAttribute
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object name;

        public Object getName() {
            return name;
        }

        public void setName(Object value) {
            this.name = value;
        }

    }

}
