package com.garvato.modelio.module.modeliostudio.api.linkrules;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * One rule of a LinkRuleModel: a link stereotyped by the rule's owner may go from an element
 * matching the source end to one matching the target end. With FIELD access, JAXB reads and
 * writes the two ends directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkRule {

    @XmlElement
    public LinkRuleEnd source;

    @XmlElement
    public LinkRuleEnd target;

    public LinkRuleEnd getSource() {
        return this.source;
    }

    public void setSource(LinkRuleEnd value) {
        this.source = value;
    }

    public LinkRuleEnd getTarget() {
        return this.target;
    }

    public void setTarget(LinkRuleEnd value) {
        this.target = value;
    }

}
