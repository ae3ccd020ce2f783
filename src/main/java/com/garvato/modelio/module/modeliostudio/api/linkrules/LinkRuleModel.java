/*
 * Root JAXB object of a link rule document, holding the list of rules. The reader and writer build
 * their JAXB contexts from this class.
 */
package com.garvato.modelio.module.modeliostudio.api.linkrules;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementWrapper;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class LinkRuleModel {
	/**
	 * Written as a wrapper element with one LinkRule child per entry. The list starts empty, not
	 * null.
	 */
	@XmlElementWrapper
	@XmlElement(name="LinkRule")
	public List<LinkRule> linkRules = new ArrayList<>();


	public List<LinkRule> getLinkRules() {
		return this.linkRules;
	}

	public void setLinkRules(List<LinkRule> value) {
		this.linkRules = value;
	}

}
