/*
 * Builds a detached DOM element named "documentation" whose text joins the test cases linked to a
 * model element through TestLink dependencies.
 */
package com.garvato.modelio.wsdldesigner.utils;

import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TestUtils {
	public static Element getTestElement(IModelElement modelelement)
	{
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder builder;

			builder = factory.newDocumentBuilder();

			Document document = builder.newDocument();
			Element element = document.createElement("documentation");
                                        String value = "";
                    for (IDependency dp :modelelement.getImpactedDependency() )
                    {
                        if (dp.isStereotyped("TestLink") == true)
                        {
                            // The dependency's impacted element must be an opaque action; its body
                            // gives the test text and its saoengine.testcase.id tag gives the id.
                            IOpaqueAction testcase = (IOpaqueAction)dp.getImpacted();
                            String test = testcase.getBody();
                            String id = ModelUtils.getTaggedValue("saoengine.testcase.id", testcase);
                            // Example: id "T1" and body "check" append "[T1]check". With no id tag
                            // the prefix is "[]", and entries follow one another with no
                            // separator.
                            value+="["+id+"]"+test;
                                                    
                        }
      
                    }
                    element.setTextContent(value);
			return element;
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		return null;
	}
}
