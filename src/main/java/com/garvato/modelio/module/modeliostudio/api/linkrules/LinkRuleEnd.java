/*
 * Describes one end of a link rule, meaning a metaclass plus an optional stereotype, in a form
 * JAXB can write to XML and read back. The stereotype is held either as a Modelio Stereotype or as
 * a studio MStereotype proxy. Each model reference goes through an adapter that writes it as a
 * string array and resolves it against the modeling session when read. The accessor methods choose
 * between the two stereotype forms in a fixed order. equals and hashCode both cover all five
 * fields.
 */
package com.garvato.modelio.module.modeliostudio.api.linkrules;

import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * Field access makes JAXB read and write the fields directly, so the private studioStereotype
 * field is serialized just like the public ones.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkRuleEnd {

    @XmlElement
    public boolean withSubMetaclasses;

    @XmlElement
    public boolean withSubStereotypes;

    /**
     * Stored as metaclass qualified name, uuid and name, and looked up again in the session on
     * read. The field is null when the session does not find the element.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MObjectXmlAdapter.class)
    public Stereotype realStereotype;

    @XmlElement
    @XmlJavaTypeAdapter(MObjectXmlAdapter.class)
    public org.modelio.metamodel.uml.statik.Class studioMetaclass;

    /**
     * Read through the stereotype adapter, which first resolves the underlying model element and
     * then wraps it as an MStereotype.
     */
    @XmlElement
    @XmlJavaTypeAdapter(MStereotypeXmlAdapter.class)
    private MStereotype studioStereotype;

    public boolean isWithSubMetaclasses() {
        return this.withSubMetaclasses;
    }

    public void setWithSubMetaclasses(boolean value) {
        this.withSubMetaclasses = value;
    }

    public boolean isWithSubStereotypes() {
        return this.withSubStereotypes;
    }

    public void setWithSubStereotypes(boolean value) {
        this.withSubStereotypes = value;
    }

    public Stereotype getRealStereotype() {
        return this.realStereotype;
    }

    public org.modelio.metamodel.uml.statik.Class getStudioMetaclass() {
        return this.studioMetaclass;
    }

    public void setStudioMetaclass(org.modelio.metamodel.uml.statik.Class value) {
        this.studioMetaclass = value;
    }

    /**
     * The real stereotype wins when both forms are set; otherwise the studio proxy gives its
     * underlying element. Null comes back when neither is set.
     */
    public ModelElement getStereotypeElement() {
        if (this.realStereotype != null) {
            return this.realStereotype;
        }
        if (this.studioStereotype != null) {
            return this.studioStereotype.getElement();
        }
        return null;
    }

    public void setRealStereotype(Stereotype realStereotype) {
        this.realStereotype = realStereotype;
    }

    public MStereotype getStudioStereotype() {
        return this.studioStereotype;
    }

    public void setStudioStereotype(MStereotype studioStereotype) {
        this.studioStereotype = studioStereotype;
    }

    /**
     * Checks the studio stereotype first, the reverse of getStereotypeElement, so a value with
     * both set can report a different source here. For a studio stereotype the name is taken from
     * the element of the profile container's container.
     */
    public String getResolvedStereotypeModuleName() {
        if (this.studioStereotype != null) {
            return this.studioStereotype.getProfile().getProfileContainer().getContainer().getElement().getName();
        } else if (this.realStereotype != null) {
            return this.realStereotype.getModule().getName();
        }
        return null;
    }

    /**
     * Uses the same order as the module-name lookup: studio uid first, then the real stereotype's
     * uuid, else null.
     */
    public String getResolvedStereotypeUuid() {
        if (this.studioStereotype != null) {
            return this.studioStereotype.getUid();
        }
        if (this.realStereotype != null) {
            return this.realStereotype.getUuid();
        }
        return null;
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false. The hashed fields
     * are the same as those compared in equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.realStereotype == null) ? 0 : this.realStereotype.hashCode());
        result = prime * result + ((this.studioMetaclass == null) ? 0 : this.studioMetaclass.hashCode());
        result = prime * result + ((this.studioStereotype == null) ? 0 : this.studioStereotype.hashCode());
        result = prime * result + (this.withSubMetaclasses ? 1231 : 1237);
        result = prime * result + (this.withSubStereotypes ? 1231 : 1237);
        return result;
    }

    /**
     * Two ends are equal only when they have the same runtime class and all five fields match,
     * where null equals only null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LinkRuleEnd other = (LinkRuleEnd) obj;
        if (this.realStereotype == null) {
            if (other.realStereotype != null) {
                return false;
            }
        } else if (!this.realStereotype.equals(other.realStereotype)) {
            return false;
        }
        if (this.studioMetaclass == null) {
            if (other.studioMetaclass != null) {
                return false;
            }
        } else if (!this.studioMetaclass.equals(other.studioMetaclass)) {
            return false;
        }
        if (this.studioStereotype == null) {
            if (other.studioStereotype != null) {
                return false;
            }
        } else if (!this.studioStereotype.equals(other.studioStereotype)) {
            return false;
        }
        if (this.withSubMetaclasses != other.withSubMetaclasses) {
            return false;
        }
        if (this.withSubStereotypes != other.withSubStereotypes) {
            return false;
        }
        return true;
    }

}
