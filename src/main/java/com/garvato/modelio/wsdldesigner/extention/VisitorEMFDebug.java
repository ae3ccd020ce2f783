/*
 * Visits every element named body, in any namespace, and removes its parts and encodingStyle
 * attributes when their value is empty. All other attributes and elements stay as they are.
 */
package com.garvato.modelio.wsdldesigner.extention;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.VisitorSupport;

public class VisitorEMFDebug extends VisitorSupport {

	@Override
	public void visit(Element element) {
		if (element.getName().equals("body")) {
			Attribute parts = element.attribute("parts");

			if (parts != null) {
				if (parts.getValue().equals("")) {
					element.remove(parts);
				}
			}

			Attribute encodingStyle = element.attribute("encodingStyle");

			if (encodingStyle != null) {
				if (encodingStyle.getValue().equals("")) {
					element.remove(encodingStyle);
				}
			}
		}
	}
}
