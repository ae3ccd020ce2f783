/*
 * Builds a complete requirements-model XML document for one element on the given PrintStream.
 * generateXML writes the XML declaration and the outer model element. It then asks
 * projectGenration whether the element is a project root: a dictionary with a represented element,
 * or one of the three root requirement containers. Next it writes the XMLExportTemplate section,
 * followed by the requirement or dictionary content, and finally closes the outer element. An
 * element that is neither a requirement container nor a dictionary gets only the header and the
 * outer tags.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.io.PrintStream;

public class XMLGenerator {
	
	private final static String NL= System.getProperty("line.separator");
	
	public XMLGenerator() {
		
	}

	public void generateXML(IElement element, PrintStream out) {
		boolean exportProject = false;
		out.append(generateXmlHeader());
		out.append(tagObjecteeringRequirementsModelBEGIN());
		// In project mode the element's own content is not passed as the first argument; in the
		// other branch it is, together with a root chosen by getRoot.
		exportProject = (projectGenration(element)); 
		if(exportProject)	{	
			
			XMLExportTemplate xmltemplate = new XMLExportTemplate();
				xmltemplate.generate(out);

				if(element instanceof IRequirementContainer){
					// write
							RootExportedRequirement xmlRequirement = new RootExportedRequirement();
					// A project root is exported by passing null as the first argument, with the
					// container itself as the root.
					xmlRequirement.generate(null, (IRequirementContainer) element, out);
				}else if (element instanceof IDictionary ){
							// In project mode the dictionary generator receives null rather than
							// the selected dictionary.
							RootExportedDictionary xmlDictionary = new RootExportedDictionary();
							// write
							xmlDictionary.generate(null, out);
				}
			}
			else{
					if(element instanceof IRequirementContainer ){
					IRequirementContainer req =  (IRequirementContainer)element;
					XMLExportTemplate xmltemplate = new XMLExportTemplate();
					
					RootExportedRequirement xmlRequirement = new RootExportedRequirement();
					xmltemplate.generate(out);
					// The container is exported against the root that matches its stereotype; for
					// example, a business_rule container uses the root business-rule container.
					xmlRequirement.generate(req,getRoot(req), out);
				}else if (element instanceof IDictionary ){
					XMLExportTemplate xmltemplate = new XMLExportTemplate();
					RootExportedDictionary xmlDictionary = new RootExportedDictionary();
					xmltemplate.generate(out);
					xmlDictionary.generate(element, out);
				}
			}
		
		out.append(tagObjecteeringRequirementsModelEND());
	}
	
	/**
	 * This function try to get the top level  : if any else it will get the top level of all requirement.
	 */
	private IRequirementContainer getRoot(IRequirementContainer req){
		// Stereotypes are tested in the order requirement, business_rule, goal. A null container,
		// or one with none of these stereotypes, falls back to the root requirement container.
		if(req != null){
			if(req.isStereotyped("requirement")){
				return  Modelio.getInstance().getModelingSession().getRequirementModel().getRootRequirementContainer();
			} else if (req.isStereotyped("business_rule")){
				return  Modelio.getInstance().getModelingSession().getRequirementModel().getRootBusinessRuleContainer();
			} else if(req.isStereotyped("goal")){
				return  Modelio.getInstance().getModelingSession().getRequirementModel().getRootGoalContainer();
			}
		} 
		return  Modelio.getInstance().getModelingSession().getRequirementModel().getRootRequirementContainer();
	}

	private CharSequence generateXmlHeader() {
		StringBuilder header = new StringBuilder();
		header.append("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>");
		header.append(NL);
		// The DOCTYPE line is written inside an XML comment, so the output does not refer to a
		// DTD.
		header.append("<!-- !DOCTYPE ModelioRequirementsModel SYSTEM \"ModelioRequirementsModel.dtd\"-->");
		header.append(NL);
		header.append("<!-- XML Requirement / Copyright Modelio Software 2009-2012 -->");
		header.append(NL);
		return header;
	}
	private CharSequence tagObjecteeringRequirementsModelBEGIN() {
		StringBuilder begin = new StringBuilder();
		begin.append("<ModelioRequirementsModel Origin=\"Modelio\">");
		begin.append(NL);

		return begin;
	}
	private CharSequence tagObjecteeringRequirementsModelEND() {
		StringBuilder tagenu = new StringBuilder();
		tagenu.append("</ModelioRequirementsModel>");
		tagenu.append(NL);
		return tagenu;
		
	}
		
	private boolean projectGenration(IElement element){
		if(element instanceof IDictionary){
			IDictionary rootDictionary = (IDictionary) element;
			// A dictionary counts as a project export only when getRepresented() returns non-null.
			if(rootDictionary.getRepresented() !=  null  ){
				return true;
			}
		}
		else if(element instanceof IRequirementContainer){
			IRequirementContainer rootRequirementContainer = (IRequirementContainer) element;
			// The container is compared with equals() against each of the three session roots; any
			// other container is exported as a subtree through the other branch of generateXML.
			if(rootRequirementContainer.equals(Modelio.getInstance().getModelingSession().getRequirementModel().getRootRequirementContainer())){
				return true;
			}
			if(rootRequirementContainer.equals(Modelio.getInstance().getModelingSession().getRequirementModel().getRootGoalContainer())){
				return true;
			}
			if(rootRequirementContainer.equals(Modelio.getInstance().getModelingSession().getRequirementModel().getRootBusinessRuleContainer())){
				return true;
			}
		}
		return false;
	}

}
