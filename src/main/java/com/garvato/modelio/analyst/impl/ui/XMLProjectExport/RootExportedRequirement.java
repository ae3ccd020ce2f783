package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.IRequirementElement;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.ObList;

import java.io.PrintStream;

/**
 * Writes a requirement container tree to a PrintStream as nested XML elements. The indentation
 * level is a single mutable field that the tag builders change as a side effect, so one instance
 * cannot serve two exports at once. generate does not reset the level, so a reused instance starts
 * from wherever the previous run left it.
 */
public class RootExportedRequirement {

	/**
	 *  S?parateur de ligne du syst?me
	 */
	private static final String NL = System.getProperty("line.separator");

	/**
	 *  Cha?ne de caract?re permettant d'indenter les tags dans le fichier XML
	 */
	private final  String[] INDENT_VALUES  = {"",
			"    ", "        ", "            ", "                ",
			"                    ", "                        ",
			"                            ", "                                ", "                                    ",
			"                                        "
	};

	/**
	 * Valeur de l'indentation
	 */
	private int Val_indent = 0;


	/**
	 * Exporte le contenu du root RequirementContainer
	 * @param out - fichier d'?criture du mod?le
	 * @param rootRequirement - root RequirementContainer
	 */
	private void exportRequirementContainer(PrintStream out, IRequirementContainer rootRequirement) {
		ObList<IRequirementElement> requirements = rootRequirement.getOwned();

		// Children are written in the order getOwned returns them. Containers recurse into their
		// own children, while requirements are leaves.
		for (IRequirementElement requirement : requirements) {
			int level = this.Val_indent;
			if(requirement instanceof IRequirementContainer){
				IRequirementContainer req = (IRequirementContainer) requirement;
				// Each child raises the shared level once before its start tag, and the builders
				// called below move it further. The indentation of every line therefore depends on
				// everything written before it, and reordering or removing a builder call shifts
				// all later lines.
				this.increase();
				out.append(indentNegative(this.Val_indent));
				out.append(this.tagRequirementContainerBEGIN(req));

				out.append(indentPositive(this.Val_indent));
				out.append(tagIdentifierInfo(req));

				if (hasDescription(req)) {
					out.append(indentPositive(this.Val_indent));
					out.append(tagDescriptionBEGIN(req));
				}

				this.exportProperties(out, req);
				this.exportDependencies(out, req);
				// The recursion writes the children before the closing tag, so the XML nesting
				// follows the containment depth of the model.
				this.exportRequirementContainer(out, req);

				out.append(indentNegative(this.Val_indent));
				out.append(this.tagRequirementContainerEND(req));	
			}
			if(requirement instanceof IRequirement){
				IRequirement req = (IRequirement) requirement;
				this.increase();
				out.append(indentNegative(this.Val_indent));
				out.append(this.tagRequirementBEGIN(req));

				out.append(indentPositive(this.Val_indent));
				out.append(tagIdentifierInfo(req));

				if (hasDescription(req)) {
					out.append(indentPositive(this.Val_indent));
					out.append(tagDescriptionBEGIN(req));
				}

				this.exportProperties(out, req);		
				this.exportDependencies(out, req);


				out.append(indentNegative(this.Val_indent));
				out.append(this.tagRequirementEND(req));	
			}
			this.Val_indent = level;
		}
	}


	/**
	 * Construit le tag de d?but de l'?l?ment IRequirement
	 * @param requirement - IRequirement
	 * @return Chaine de caract?re contenant le tag XML
	 */
	private CharSequence tagRequirementBEGIN(IRequirement requirement) {	
		StringBuilder tagRequirement = new StringBuilder();
		// The tag name follows the first matching stereotype in the order requirement,
		// business_rule, goal, and tagRequirementEND tests the same order so the tags pair up. An
		// element with none of these stereotypes yields an empty string and leaves the level
		// unchanged.
		if( requirement.isStereotyped("requirement"))
		{
			tagRequirement.append("<Requirement ");

			tagRequirement.append("ID =\"mod");
			tagRequirement.append(requirement.getIdentifier());
			tagRequirement.append("\" ");

			tagRequirement.append("Name =\"");
			tagRequirement.append(RootExportedDictionary.escapeAttribute(requirement.getName()));
			tagRequirement.append("\" ");

			// The property set is taken from the owning container, not from the requirement
			// itself, so every requirement carries its container's set identifier.
			IPropertySet propertySet = requirement.getOwner().getType();
			if (propertySet != null) {
				// Requirements write the set identifier bare, while business rules and goals
				// prefix it with "mod". For an identifier X this gives "X" against "modX".
				tagRequirement.append("PropertySetID =\"");
				tagRequirement.append(propertySet.getIdentifier());
				tagRequirement.append("\"");
			}

			tagRequirement.append(">");
			tagRequirement.append(NL);

			this.increase();
		}
		else
			if( requirement.isStereotyped("business_rule"))
			{
				tagRequirement.append("<BusinessRule ");

				tagRequirement.append("ID =\"mod");
				tagRequirement.append(requirement.getIdentifier());
				tagRequirement.append("\" ");

				tagRequirement.append("Name =\"");
				tagRequirement.append(RootExportedDictionary.escapeAttribute(requirement.getName()));
				tagRequirement.append("\" ");

				IPropertySet propertySet = requirement.getOwner().getType();
				if (propertySet != null) {
					tagRequirement.append("PropertySetID=\"mod");
					tagRequirement.append(propertySet.getIdentifier());
					tagRequirement.append("\"");
				}

				tagRequirement.append(">");
				tagRequirement.append(NL);

				this.increase();
			} 
			else
				if( requirement.isStereotyped("goal"))
				{
					tagRequirement.append("<Goal ");

					tagRequirement.append("ID =\"mod");
					tagRequirement.append(requirement.getIdentifier());
					tagRequirement.append("\" ");

					tagRequirement.append("Name =\"");
					tagRequirement.append(RootExportedDictionary.escapeAttribute(requirement.getName()));
					tagRequirement.append("\" ");

					IPropertySet propertySet = requirement.getOwner().getType();
					if (propertySet != null) {
						tagRequirement.append("PropertySetID =\"mod");
						tagRequirement.append(propertySet.getIdentifier());
						tagRequirement.append("\"");
					}

					tagRequirement.append(">");
					tagRequirement.append(NL);

					this.increase();
				}

		return tagRequirement;
	}

	/**
	 * V?rifie si une liste de d?pendances est pr?sente sur un RequirementContainer el.
	 * Si c'est le cas, alors cr?ation de la liste.
	 * @param out - Fichier de la sauvegarde
	 * @param rootRequirement 
	 */
	private void exportDependencies(PrintStream out, IRequirementElement rootRequirement) {
		// DEPENDENCIES
		if(rootRequirement instanceof IRequirementContainer){

			IRequirementContainer dictionary = (IRequirementContainer)rootRequirement;
			ObList<IDependency> dependencies = dictionary.getDependsOnDependency();

			// A null list writes nothing. Each dependency becomes an element named after its
			// stereotype, holding a DestName and a DestID Info line.
			if (dependencies != null) { // If (DEPENDENCY LIST PRESENTE),

				for (IDependency dependency : dependencies) { // For (d : dependencyList),
					if (dependency.getExtension().size() == 0) {
						continue;
					}
					out.append(indentPositive(this.Val_indent));
					out.append(tagTraceabilityBEGIN(dependency));

					out.append(indentPositive(this.Val_indent));
					out.append(tagTracability(dependency));

					out.append(indentPositive(this.Val_indent));
					out.append(tagDestIdentifierInfo(dependency));

					out.append(indentNegative(this.Val_indent));
					out.append(tagTraceabilityEND(dependency));
				}
			}	
		}
		if(rootRequirement instanceof IRequirement){

			IRequirement term = (IRequirement)rootRequirement;
			ObList<IDependency> dependencies = term.getDependsOnDependency();

			if (dependencies != null) { // If (DEPENDENCY LIST PRESENTE),

				for (IDependency dependency : dependencies) { // For (d : dependencyList),
					if (dependency.getExtension().size() == 0) {
						continue;
					}
					out.append(indentPositive(this.Val_indent));
					out.append(tagTraceabilityBEGIN(dependency));

					out.append(indentPositive(this.Val_indent));
					out.append(tagTracability(dependency));

					out.append(indentPositive(this.Val_indent));
					out.append(tagDestIdentifierInfo(dependency));

					out.append(indentNegative(this.Val_indent));
					out.append(tagTraceabilityEND(dependency));
				}
			}	
		}

	}

	/**
	 * Balise RequirementEND - balise de fin du requirement
	 * @param req 
	 */
	private CharSequence tagRequirementEND(IRequirement req) {

		StringBuilder tagRequirementEND = new StringBuilder();
		if( req.isStereotyped("requirement"))
		{

			tagRequirementEND.append("</Requirement>");
			tagRequirementEND.append(NL);
		}
		else
			if( req.isStereotyped("business_rule"))
			{

				tagRequirementEND.append("</BusinessRule>");
				tagRequirementEND.append(NL);
			}
			else
				if( req.isStereotyped("goal"))
				{

					tagRequirementEND.append("</Goal>");
					tagRequirementEND.append(NL);
				}

		return tagRequirementEND;
	}

	/**
	 * Tag Info portant l'identifiant du RequirementContainer
	 * @param requirementContainer 
	 */
	private CharSequence tagIdentifierInfo(
			IRequirementContainer requirementContainer) {
		StringBuilder tadIdentifier = new StringBuilder();

		// If RequirementContainer
		if (requirementContainer.isStereotyped("requirement_container")
				||
				requirementContainer.isStereotyped("business_rule_container")
				||
				requirementContainer.isStereotyped("goal_container")

				) {
			// The Info value is the bare identifier, while the ID attribute of the start tag
			// carries the "mod" prefix. Identifier X gives ID ="modX" in the start tag and
			// Value="X" here.
			tadIdentifier.append("<Info Vendor=\"Modelio\" KEY=\"ID");
			tadIdentifier.append("\" ");

			tadIdentifier.append("Value=\"");
			tadIdentifier.append(requirementContainer.getIdentifier());
			tadIdentifier.append("\"");

			tadIdentifier.append("/>");
			tadIdentifier.append(NL);

			// Undoes the raise made by the start tag builder, so a start tag together with its
			// Info line leaves the level unchanged. Both the raise and this lowering happen only
			// for the three listed stereotypes.
			this.decrease();
		}

		return tadIdentifier;
	}




	/**
	 * Tag Info portant l'identifiant du Requirement
	 * @param req 
	 */
	private CharSequence tagIdentifierInfo(
			IRequirement req
			) {
		StringBuilder tadIdentifier = new StringBuilder();

		// If Requirement
		if (req.isStereotyped("requirement")
				||
				req.isStereotyped("business_rule")
				||
				req.isStereotyped("goal")

				) {
			tadIdentifier.append("<Info Vendor=\"Modelio\" KEY=\"ID");
			tadIdentifier.append("\" ");

			tadIdentifier.append("Value=\"");
			tadIdentifier.append(req.getIdentifier());
			tadIdentifier.append("\"");

			tadIdentifier.append("/>");
			tadIdentifier.append(NL);

			this.decrease();
		}

		return tadIdentifier;
	}


	/**
	 * ?crit la balise de fin du root RequirementContainer
	 * @return
	 */
	private CharSequence tagRootRequirementEND() {
		StringBuilder tagRootDictionary = new StringBuilder();

		tagRootDictionary.append("</RequirementContainer>");
		tagRootDictionary.append(NL);

		return tagRootDictionary;
	}


	/**
	 * Balise de fin du RequirementContainer
	 * @param reqContainer 
	 */
	private CharSequence tagRequirementContainerEND(
			IRequirementContainer reqContainer) {
		StringBuilder tagRootDictionary = new StringBuilder();

		// This must resolve to the same stereotype as tagRequirementContainerBEGIN, or the closing
		// tag will not match the opening one.
		if( reqContainer.isStereotyped("requirement_container"))
		{
			tagRootDictionary.append("</RequirementContainer>");
			tagRootDictionary.append(NL);
		}
		else
			if( reqContainer.isStereotyped("goal_container"))
			{
				tagRootDictionary.append("</GoalContainer>");
				tagRootDictionary.append(NL);
			}
			else
				if( reqContainer.isStereotyped("business_rule_container"))
				{
					tagRootDictionary.append("</BusinessRuleContainer>");
					tagRootDictionary.append(NL);
				}

		return tagRootDictionary;
	}



	/**
	 * Tag Info KEY="DestName", Value= metaclasse:identifiant de la cible
	 * @param dependency
	 * @return
	 */
	private CharSequence tagTracability(IDependency dependency) {
		StringBuilder tagDependecy = new StringBuilder();

		// A dependency without a target writes no DestName line. The value is the target's
		// metaclass name, a colon, then its identifier.
		IElement dependsOn = dependency.getDependsOn();
		if (dependsOn != null) {
			tagDependecy.append("<Info Vendor=\"Modelio\" KEY=\"DestName");
			tagDependecy.append("\" ");

			tagDependecy.append("Value=\"");
			tagDependecy.append(dependsOn.getMetaclassName());
			tagDependecy.append(":");
			tagDependecy.append(dependsOn.getIdentifier());
			tagDependecy.append("\"");

			tagDependecy.append("/>");
			tagDependecy.append(NL);
		}




		return tagDependecy;
	}



	/**
	 * Balise de fin de la balise Tracability
	 * @param dependency 
	 */
	private CharSequence tagTraceabilityEND(IDependency dependency) {
		StringBuilder tagTracability = new StringBuilder();
		tagTracability.append("</");
		// The closing name is read from the same first extension as in tagTraceabilityBEGIN, so
		// both tags match as long as that list is not changed in between.
		tagTracability.append(dependency.getExtension().get(0).getName());
		tagTracability.append(">");
		tagTracability.append(NL);
		return tagTracability;
	}

	/**
	 * Identifant du destinataire
	 * @param dependency 
	 */
	private CharSequence tagDestIdentifierInfo(IDependency dependency) {
		StringBuilder tagDependecy = new StringBuilder();

		IElement dependsOn = dependency.getDependsOn();
		if (dependsOn != null) {

			tagDependecy.append("<Info Vendor=\"Modelio\" KEY=\"DestID");
			tagDependecy.append("\" ");

			tagDependecy.append("Value=\"");
			tagDependecy.append(dependsOn.getIdentifier());
			tagDependecy.append("\"");

			tagDependecy.append("/>");
			tagDependecy.append(NL);
		}


		// Lowers the level raised by tagTraceabilityBEGIN, even when the dependency has no target.
		this.decrease();
		return tagDependecy;
	}

	/**
	 * Balise de d?but de la balise tracability, nomm?e d'apr?s le st?r?otype de la d?pendance:
	 * <Stereotype DestinationID="modIdentifiantCible">
	 * @param dependency 
	 */
	private CharSequence tagTraceabilityBEGIN(IDependency dependency) {
		StringBuilder tagDependecy = new StringBuilder();

		tagDependecy.append("<");
		// Precondition: the dependency has at least one extension. An empty list throws
		// IndexOutOfBoundsException. The stereotype name becomes the XML element name.
		tagDependecy.append(dependency.getExtension().get(0).getName());

		IElement dependsOn = dependency.getDependsOn();
		if (dependsOn != null) {

			tagDependecy.append(" DestinationID =\"mod");
			tagDependecy.append(dependsOn.getIdentifier());
			tagDependecy.append("\"");
		}
		tagDependecy.append(">");
		tagDependecy.append(NL);


		// This raise is undone by the lowering in tagDestIdentifierInfo, so the two Info lines of
		// a dependency sit one level deeper than its start and end tags. The two calls must stay
		// paired and in this order.
		this.increase();

		return tagDependecy;
	}

	/**
	 * Balise de fin de PropertyValue
	 * @return PropertyValueEND
	 */
	private CharSequence tagPropertyValueEND() {
		StringBuilder tagProperty = new StringBuilder();
		// Fermer la balise 
		// </PropertyValue>

		tagProperty.append("</PropertyValue>");
		tagProperty.append(NL);

		return tagProperty;
	}

	/**
	 * Balise de d?but de Properties d'un RequirementContainer, ou d'un Requirement 
	 * @param property 
	 * @return PropertyValueBEGIN
	 */
	private CharSequence tagPropertyValueBEGIN(IPropertyValue property) {
		StringBuilder tagProperty = new StringBuilder();

		tagProperty.append("<PropertyValue ");

		tagProperty.append("ID =\"mod");
		tagProperty.append(property.getIdentifier());
		tagProperty.append("\" ");

		tagProperty.append("Value =\"");
		tagProperty.append(RootExportedDictionary.escapeAttribute(property.getValue()));
		tagProperty.append("\">");

		tagProperty.append(NL);

		this.decrease();


		return tagProperty;
	}

	/**
	 * Retourne la liste des values associ?es au TypedPPropertyTable de requirementContainer
	 * @param rootRequirement 
	 * @return obList<IPropertyValue>
	 */
	private ObList<IPropertyValue> getPropertyValues(IRequirementElement rootRequirement) {

		if(rootRequirement instanceof IRequirementContainer){
			IRequirementContainer requirementContainer = (IRequirementContainer)rootRequirement;
			// Containers read their default set and requirements read their own properties set.
			// null is returned when the set is missing or the element is neither type, and callers
			// then skip the properties.
			IPropertyValueSet propertyValueSet = requirementContainer.getDefaultSet();

			if (propertyValueSet != null) { // If (PROPERTY VALUE PRESENTE),
				return propertyValueSet.getValue();
			}	
		}

		else
			if(rootRequirement instanceof IRequirement){
				IRequirement requirement = (IRequirement)rootRequirement;
				IPropertyValueSet propertyValueSet = requirement.getProperties();

				if (propertyValueSet != null) { // If (PROPERTY VALUE PRESENTE),
					return propertyValueSet.getValue();
				}	 
			}
		// Reached when the element is neither type or has no property set; exportProperties treats
		// null as "no values".
		return null;
	}

	/**
	 * Cr?e le tag RequirementContainer du root RequirementContainer
	 * Partie 1: identification 
	 * @param rootRequirementContainer 
	 */
	private CharSequence tagRootRequirementBEGIN(IRequirementContainer rootRequirementContainer) {
		StringBuilder tagRootRequirement = new StringBuilder();

		if( rootRequirementContainer.isStereotyped("requirement_container"))
		{
			tagRootRequirement.append("<RequirementContainer ");


		}
		else
			if(rootRequirementContainer.isStereotyped("business_rule_container"))
			{
				tagRootRequirement.append("<BusinessRuleContainer ");
			}
			else
				if(rootRequirementContainer.isStereotyped("goal_container"))
				{

					tagRootRequirement.append("<GoalContainer ");
				}
		// ID (identifiant)

		tagRootRequirement.append("ID =\"mod");

		tagRootRequirement.append(rootRequirementContainer.getIdentifier());
		tagRootRequirement.append("\" ");

		// Name (Toute chaine de caract?res)
		tagRootRequirement.append("Name =\"");
		tagRootRequirement.append(RootExportedDictionary.escapeAttribute(rootRequirementContainer.getName()));
		tagRootRequirement.append("\" ");

		// Propri?t? r?f?rence le type du TypedPropertyTable associ?
		IPropertySet propertySet = rootRequirementContainer.getType();
		if (propertySet != null) {
			// Only business rule and goal containers prefix the property set identifier with
			// "mod". A requirement container writes it bare.
			tagRootRequirement.append("PropertySetID ");
			if( rootRequirementContainer.isStereotyped("requirement_container"))
			{
				tagRootRequirement.append("=\"");


			}
			else
				if(rootRequirementContainer.isStereotyped("business_rule_container")
						|| rootRequirementContainer.isStereotyped("goal_container")
						)
				{
					tagRootRequirement.append("=\"mod");
				}
			tagRootRequirement.append(propertySet.getIdentifier());
			tagRootRequirement.append("\" ");
		}

		tagRootRequirement.append(">");

		tagRootRequirement.append(NL);
		// Raises the level for everything written inside the root tag.
		this.increase();
		return tagRootRequirement;
	}

	/**
	 * Description Begin
	 * @param requirementElement 
	 */
	private CharSequence tagDescriptionBEGIN(
			IRequirementElement requirementElement
			) {
		//			Description = Texte descriptif, avec les caract?res sp?ciaux XML ?chapp?s.
		String description = "";

		StringBuilder tagDescription = new StringBuilder();

		// si RequirementContainer ou si Requirement

		if( requirementElement.isStereotyped("requirement") 

				||

				requirementElement.isStereotyped("requirement_container") 
				||
				requirementElement.isStereotyped("goal_container") 
				||
				requirementElement.isStereotyped("goal") 
				||
				requirementElement.isStereotyped("business_rule_container") 
				||
				requirementElement.isStereotyped("business_rule") 

				)

		{

			// The Description element is written on one line with its closing tag, and its text is
			// escaped by xmlConfig.
			tagDescription.append("<Description>");


			if (requirementElement instanceof IRequirementContainer){

				description = requirementElement.getText();
				description = xmlConfig(description);
			}
			else
				if (requirementElement instanceof IRequirement){

					description = requirementElement.getText();
					description = xmlConfig(description);
				}

			tagDescription.append(description);
			tagDescription.append(	"</Description>");

			tagDescription.append(NL);

			// Raises the level for the lines written after the description.
			this.increase();
		}
		return tagDescription;
	}

	/**
	 * Si la description est pr?sente alors renvoie vrai sinon faux
	 * @param requirementElement 
	 * @return 
	 */
	private boolean hasDescription(IRequirementElement requirementElement) {
		boolean exist = false;
		if (requirementElement instanceof IRequirementContainer) {
			IRequirementContainer req = (IRequirementContainer) requirementElement;		
			// Only an exactly empty text counts as absent; text made only of spaces is still
			// written out.
			if(!"".equals(req.getText())){
				exist = true;
			}
		}
		else if (requirementElement instanceof IRequirement) {
			IRequirement req = (IRequirement) requirementElement;
			if (!"".equals(req.getText())) {
				exist = true;
			}
		}

		return exist;
	}


	/**
	 * Cr?ation du tag XML du RequirementContainer
	 * Le tag est le suivant: <RequirementContainer. Ainsi:
	 * ID?: identifiant de la r?f?rence au RequirementContainer
	 * Name?: Toute cha?ne de caract?res.
	 * PropertySetID: R?f?rence au TypedPropertyTable
	 * @param requirementContainer 
	 */
	private CharSequence tagRequirementContainerBEGIN(
			IRequirementContainer requirementContainer
			) {
		StringBuilder tagRequirementContainer = new StringBuilder();


		// The tag name follows the first matching stereotype: requirement_container, then
		// business_rule_container, then goal_container. With none of them nothing is written and
		// the level is not raised.
		if( requirementContainer.isStereotyped("requirement_container"))
		{
			tagRequirementContainer.append("<RequirementContainer ");

			tagRequirementContainer.append("ID =\"mod");
			tagRequirementContainer.append(requirementContainer.getIdentifier());
			tagRequirementContainer.append("\" ");

			// Name (Toute chaine de caract?res)
			tagRequirementContainer.append("Name =\"");
			tagRequirementContainer.append(RootExportedDictionary.escapeAttribute(requirementContainer.getName()));
			tagRequirementContainer.append("\" ");

			IPropertySet propertySet = requirementContainer.getType();
			if (propertySet != null) {
				tagRequirementContainer.append("PropertySetID ");
				tagRequirementContainer.append("=\"");
				tagRequirementContainer.append(propertySet.getIdentifier());
				tagRequirementContainer.append("\" ");
			}


			tagRequirementContainer.append(">");
			tagRequirementContainer.append(NL);

			this.increase();
		}
		else
			if( requirementContainer.isStereotyped("business_rule_container"))
			{
				tagRequirementContainer.append("<BusinessRuleContainer ");

				tagRequirementContainer.append("ID =\"mod");
				tagRequirementContainer.append(requirementContainer.getIdentifier());
				tagRequirementContainer.append("\" ");

				// Name (Toute chaine de caract?res)
				tagRequirementContainer.append("Name =\"");
				tagRequirementContainer.append(RootExportedDictionary.escapeAttribute(requirementContainer.getName()));
				tagRequirementContainer.append("\" ");

				IPropertySet propertySet = requirementContainer.getType();
				if (propertySet != null) {
					tagRequirementContainer.append("PropertySetID ");
					tagRequirementContainer.append("=\"mod");
					tagRequirementContainer.append(propertySet.getIdentifier());
					tagRequirementContainer.append("\"");
				}


				tagRequirementContainer.append(">");
				tagRequirementContainer.append(NL);

				this.increase();
			}
			else
				if( requirementContainer.isStereotyped("goal_container"))
				{

					tagRequirementContainer.append("<GoalContainer ");

					tagRequirementContainer.append("ID =\"mod");
					tagRequirementContainer.append(requirementContainer.getIdentifier());
					tagRequirementContainer.append("\" ");

					// Name (Toute chaine de caract?res)
					tagRequirementContainer.append("Name =\"");
					tagRequirementContainer.append(RootExportedDictionary.escapeAttribute(requirementContainer.getName()));
					tagRequirementContainer.append("\" ");

					IPropertySet propertySet = requirementContainer.getType();
					if (propertySet != null) {
						tagRequirementContainer.append("PropertySetID ");
						tagRequirementContainer.append("=\"mod");
						tagRequirementContainer.append(propertySet.getIdentifier());
						tagRequirementContainer.append("\" ");
					}


					tagRequirementContainer.append(">");
					tagRequirementContainer.append(NL);

					this.increase();
				}

		return tagRequirementContainer;
	}

	/**
	 * Diminue l'indentation d'un niveau
	 */
	private void decrease() {
		this.Val_indent=this.Val_indent-1;
	}

	/**
	 * Augmente l'indentation d'un niveau
	 */
	private void increase() {
		this.Val_indent=this.Val_indent+1;	
	}


	/**
	 * Indentation n?gative
	 * @param valeur 
	 * @return cha?ne de caract?re permettant d'indenter les tags
	 */
	private CharSequence indentNegative(int valeur) {
		// Levels beyond the last entry reuse the widest string, so level 12 still gives 40 spaces.
		// Only the upper bound is checked, so a negative level throws
		// ArrayIndexOutOfBoundsException.
		if (valeur<this.INDENT_VALUES.length) {
			return INDENT_VALUES[valeur];
		}else{
			return INDENT_VALUES[INDENT_VALUES.length-1];
		}
	}

	/**
	 * Indentation positive
	 * @param valeur 
	 * @return cha?ne de caract?re permettant d'indenter les tags
	 */
	private CharSequence indentPositive(int valeur) {
		// Same lookup and cap as indentNegative; the two differ only in name.
		if (valeur<this.INDENT_VALUES.length) {
			return INDENT_VALUES[valeur];
		}else{
			return INDENT_VALUES[INDENT_VALUES.length-1];
		}

	}


	/**
	 * When element is null, the whole root container is exported. Otherwise the root tag is still
	 * written, but it holds only element and its subtree, without the root's own description,
	 * properties or dependencies.
	 */
	public void generate(	IRequirementContainer element,
			IRequirementContainer root,  final PrintStream out) {
		
		// Si cas dictionnaire root
		if (element ==null) {
			this.increase();
			out.append(indentPositive(this.Val_indent));
			out.append(this.tagRootRequirementBEGIN(root));

			// Description du root RequirementContainer si pr?sence de description
			if (this.hasDescription(root)) {
				out.append(indentPositive(this.Val_indent));
				out.append(this.tagDescriptionBEGIN(root));
			}

			// Description d'une propri?t? TypedPropertyTable dans la table TypedPropertyTable associ?
			this.exportProperties(out, root);

			// Gestion des d?pendances
			this.exportDependencies(out, root);

			// Exportation des RequirementContainers contenues dans le root RequirementContainer
			this.exportRequirementContainer(out, root);
			// Lowers the level before the root end tag is written.
			this.decrease();


			// End Root
			out.append(indentNegative(this.Val_indent));
			out.append(this.tagRequirementContainerEND(root));

		} else {
			this.increase();




			out.append(indentPositive(this.Val_indent));
			out.append(this.tagRootRequirementBEGIN(root));
			// Places the exported container one level below the root start tag.
			this.increase();

			// Tag du RequirementContainer export?, plac? sous le root
			out.append(indentPositive(this.Val_indent));
			out.append(this.tagRequirementContainerBEGIN(element));

			// Gestion de la description du RequirementContainer
			if (this.hasDescription(element)) {
				// Ecriture de la description
				out.append(indentPositive(this.Val_indent));
				out.append(this.tagDescriptionBEGIN(element));
			}
			this.exportProperties(out, element);

			// Gestion des d?pendances
			this.exportDependencies(out, element);

			// Exportation des RequirementContainers contenues dans le RequirementContainer
			this.exportRequirementContainer(out, element);
			this.decrease();


			out.append(indentNegative(this.Val_indent));
			out.append(this.tagRequirementContainerEND(element));
this.decrease();
			out.append(indentNegative(this.Val_indent));
			out.append(tagRequirementContainerEND(root));

		
		}
	
	}

	/**
	 * G?re l'export du type de propri?t? associ?e au RequirementContainer
	 * @param out 
	 * @param rootRequirement 
	 */
	private void exportProperties(final PrintStream out, IRequirementElement rootRequirement) {
		// Properties are written only for elements carrying one of the six stereotypes; any other
		// element produces nothing.
		if(rootRequirement.isStereotyped("requirement_container")

				||
				rootRequirement.isStereotyped("requirement") 

				||

				rootRequirement.isStereotyped("goal_container")
				||
				rootRequirement.isStereotyped("goal")
				||
				rootRequirement.isStereotyped("business_rule_container")
				||
				rootRequirement.isStereotyped("business_rule")

				){
			if(rootRequirement instanceof IRequirementContainer){
				IRequirementContainer requirementContainer = (IRequirementContainer) rootRequirement;

				ObList<IPropertyValue> properties = this.getPropertyValues(requirementContainer);
				if (properties != null) { // If (PROPERTY VALUE PRESENTE),
					for (IPropertyValue property : properties) { // For (property : listProperty),
						// The raise here and the lowering inside tagPropertyValueBEGIN cancel out,
						// so each value leaves the level as it found it. Its start tag is indented
						// one level deeper than its end tag.
						this.increase();
						out.append(indentPositive(this.Val_indent));
						out.append(this.tagPropertyValueBEGIN(property));
						out.append(indentNegative(this.Val_indent));
						out.append(tagPropertyValueEND());
					}
				}
			}
			else
				if(rootRequirement instanceof IRequirement){
					IRequirement requirement = (IRequirement)rootRequirement;

					ObList<IPropertyValue> properties = this.getPropertyValues(requirement);
					if (properties != null) { // If (PROPERTY VALUE PRESENTE),
						for (IPropertyValue property : properties) { // For (property : listProperty),
							this.increase();
							out.append(indentPositive(this.Val_indent));
							out.append(this.tagPropertyValueBEGIN(property));
							out.append(indentNegative(this.Val_indent));
							out.append(tagPropertyValueEND());
						}
					}
				}
		}
	}

	/**
	 * xml config
	 * @param str 
	 */
	private String xmlConfig(String str) {
		// The ampersand is replaced first so that the ampersands of the entities added by the
		// later replacements are not escaped a second time. Each entity is padded with a space on
		// both sides, so "a<b" becomes "a &lt; b".
		String str2 = str.replace("&", " &amp; ");
		str2 = str2.replace("<", " &lt; ");
		str2 = str2.replace(">", " &gt; ");
		str2 = str2.replace("\"", " &quot; ");
		return str2;
	}
}
