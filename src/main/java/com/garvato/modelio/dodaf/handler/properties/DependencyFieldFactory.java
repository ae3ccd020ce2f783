/*
 * Builds the multiple-element dependency fields shown on a UPDM property page. getFieldDatas maps
 * a stereotype name to a fixed list of dependency descriptions. createFieldData turns each
 * description into a DependencyFieldData: it resolves the dependency stereotype and attaches a
 * candidate provider that collects the elements extended by the target stereotype. createField
 * wraps each description in a MultipleElementField with a fixed layout and localized help text.
 * createRefField serves the fields for one stereotype, while createUPDMRefField serves three
 * fields that depend on no stereotype; both return fields in the order their descriptions were
 * built.
 */
package com.garvato.modelio.dodaf.handler.properties;

import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.api.ui.form.fields.MultipleElementField;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DependencyFieldFactory {

	/**
	 * Returns one field per dependency description for the given stereotype, in the order
	 * getFieldDatas adds them. A stereotype name with no entry there yields an empty list, so no
	 * widgets are created.
	 */
	public List<IField> createRefField(FormToolkit toolkit,
			Composite parent,
			FormFieldPage page,
			ModelElement element, Stereotype stereotype) {
		List<IField> result = new ArrayList<>();
		List<DependencyFieldData> datas = getFieldDatas(element, stereotype);
		for(DependencyFieldData data : datas){
			result.add(createField(toolkit, parent, page, data));
		}
		return result;
	}

	/**
	 * Matches only the stereotype's simple name, not its module. The checks are independent ifs
	 * rather than else-if, but every name tested is distinct, so at most one branch fires per
	 * call. Each entry passes, in order: dependency module and name, candidate metaclass,
	 * candidate module and stereotype, the inverse flag, and the cardinality ("*" or "1").
	 */
	private List<DependencyFieldData> getFieldDatas(ModelElement element, Stereotype stereotype) {
		List<DependencyFieldData> result = new ArrayList<>();
		if("Activity".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "ActivityPerformableUnderCondition", "DataType", "UPDM", "Environment", false, "*"));
		}
		if("ActualOrganization".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "RatifiedStandards", "Class", "UPDM", "Standard", false, "*"));
		}
		if("ActualProjectMilestone".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Resource", "Class", "UPDM", "SystemResource", false, "*"));
		}
		if("ActualPropertySet".equals(stereotype.getName())){
			// AppliesTo is also used for PropertySet further down, with the same candidates but
			// cardinality "*" instead of "1".
			result.add(createFieldData(element, "UPDM", "AppliesTo", "ModelElement", "UPDM", "UPDMElement", false, "1"));
		}
		// Two entries are added here, so ArchitecturalDescription gets Viewpoint and then View, in
		// that order in the returned list.
		if("ArchitecturalDescription".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Viewpoint", "Package", "UPDM", "Viewpoint", false, "*"));
			result.add(createFieldData(element, "UPDM", "View", "Package", "UPDM", "View", false, "*"));
		}
		if("DesiredEffect".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "ProvidedMOE", "Instance", "UPDM", "ActualPropertySet", false, "1"));
		}
		if("EnterpriseGoal".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "EnterprisePhase", "Class", "UPDM", "EnterprisePhase", false, "*"));
		}
		if("ExchangeElement".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "DefinedBy", "Class", "UPDM", "EntityItem", false, "*"));
		}
		if("Exhibits".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "EnvironmentalConditions", "DataType", "UPDM", "Environment", false, "*"));
			result.add(createFieldData(element, "UPDM", "UniversalCapabilitySet", "Instance", "UPDM", "ActualPropertySet", false, "1"));
		}
		if("Function".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "RealizedBy", "Operation", "UPDM", "ResourceOperation", false, "*"));
			result.add(createFieldData(element, "UPDM", "Subject", "ModelElement", "UPDM", "ResourceInteractionItem", false, "*"));
		}
		if("FunctionEdge".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "CarriedItem", "ModelElement", "UPDM", "ResourceInteractionItem", false, "*"));
		}
		if("LocationHolder".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "PhysicalLocation", "Instance", "UPDM", "ActualLocation", false, "*"));
			result.add(createFieldData(element, "UPDM", "RequiredEnvironement", "DataType", "UPDM", "Environment", false, "*"));
		}
		if("NodeOperation".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Realizes", "Activity", "UPDM", "OperationalActivity", false, "1"));
		}
		if("OperationalMessage".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Carries", "InformationFlow", "UPDM", "OperationalExchange", false, "*"));
			result.add(createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "NodeOperation", false, "1"));
		}
		if("PropertySet".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "AppliesTo", "ModelElement", "UPDM", "UPDMElement", false, "*"));
		}
		if("ProvidesCompetence".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "UniversalPropertySet", "Instance", "UPDM", "ActualPropertySet", false, "*"));			
		}
		if("RequiresCompetence".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "MeasurementSet", "Instance", "UPDM", "ActualPropertySet", false, "*"));			
		}
		if("ResourceMessage".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Carries", "InformationFlow", "UPDM", "ResourceInteraction", false, "1"));
			result.add(createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "ResourceOperation", false, "1"));
		}
		if("ResourceOperation".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Realizes", "Activity", "UPDM", "Function", false, "1"));
		}
		if("ResourceInteractionItem".equals(stereotype.getName())){
			// This is the only entry in the class whose inverse flag is true; every other entry
			// passes false.
			result.add(createFieldData(element, "UPDM", "AffectedFunctions", "Activity", "UPDM", "Function", true, "*"));
		}
		if("ResourceInterface".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "RealizingConnector", "Connector", "UPDM", "ResourceConnector", false, "*"));
		}
		if("ResourceRole".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "PerformsInContext", "Activity", "UPDM", "Function", false, "*"));
		}
		if("ServiceMessage".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "ServiceOperation", false, "1"));
			result.add(createFieldData(element, "UPDM", "Carries", "ModelElement", "UPDM", "Exchange", false, "*"));
		}
		if("ServiceOperation".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "AbstractBehavior", "Activity", "UPDM", "ServiceFunction", false, "1"));
		}
		if("ServicePort".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "ProvidedByResource", "Instance", "UPDM", "ServiceLevelValueSet", false, "*"));
		}
		if("View".equals(stereotype.getName())){
			result.add(createFieldData(element, "UPDM", "Viewpoints", "Package", "UPDM", "Viewpoint", false, "*"));
			result.add(createFieldData(element, "UPDM", "CoversPhase", "Class", "UPDM", "EnterprisePhase", false, "*"));
		}
		return result;
	}

	/**
	 * The dependency stereotype is resolved once, when the description is built, by looking up
	 * depModule/depStereotype restricted to the Dependency metaclass and taking the first match.
	 * If that lookup returns an empty list, get(0) throws IndexOutOfBoundsException, which
	 * propagates out of the calling list builder and aborts the whole list.
	 */
	private DependencyFieldData createFieldData(final ModelElement element,
			String depModule, String depStereotype,
			final String candidateMetaclass,
			final String candidateModule,
			final String candidateStereotype,
			boolean invers, String card) {
		Stereotype depSter = DoDAFModule.getInstance().getModuleContext()
				.getModelingSession().getMetamodelExtensions().findStereotypes(depModule, depStereotype, 
						DoDAFModule.getInstance().getModuleContext().getModelioServices()
						.getMetamodelService().getMetamodel().getMClass(Dependency.class)).get(0);
		return new DependencyFieldData(element, 
				depSter,
				candidateStereotype, 
				invers,
				card,
				new ICandidateProvider() {
			
			// Ignores its argument and repeats the stereotype lookup on every call, so the
			// candidates reflect the model at the time of each call, not at field creation. The
			// lookup is restricted to the MClass named candidateMetaclass, e.g. "Instance" with
			// ActualPropertySet. All elements extended by each found stereotype are added without
			// filtering.
			@Override
			public List<MObject> getElements(MObject e) {
				List<MObject> result = new ArrayList<>();
				List<Stereotype> sters = DoDAFModule.getInstance().getModuleContext()
						.getModelingSession().getMetamodelExtensions().findStereotypes(candidateModule,
								candidateStereotype,
								DoDAFModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(candidateMetaclass));
				for(Stereotype st : sters){
					for(ModelElement element1 : st.getExtendedElement()){
						result.add(element1);
					}
				}
				return result;
			}
		});
	}
	
	/**
	 * The layout fills the row horizontally, is top-aligned, grabs extra width but not height, and
	 * asks for a preferred width of 600 pixels. The help text comes from the description's
	 * stereotype label and name.
	 */
	private IField createField(FormToolkit toolkit, Composite parent,
			FormFieldPage page, DependencyFieldData data) {
		GridData layoutData = new GridData(GridData.FILL, SWT.TOP, true, false);
		layoutData.widthHint = 600;
		IField field = new MultipleElementField(DoDAFModule.getInstance().getModuleContext(), toolkit, parent, data);
		Composite cText = field.getComposite();
        cText.setLayoutData(layoutData);
        field.setHelpText(getHelpText(data));
        return field;
	}

	/**
	 * Unlike createRefField, the result does not depend on a stereotype. Every element gets the
	 * same three fields, in the order ConformsTo, ActualPropertySet, PropertySet.
	 */
	public List<IField> createUPDMRefField(FormToolkit toolkit, Composite parent, FormFieldPage page, ModelElement element) {
		List<IField> result = new ArrayList<>();
		List<DependencyFieldData> datas = getUPDMdDatas(element);
		for (DependencyFieldData data : datas) {
			result.add(createField(toolkit, parent, page, data));
		}
		return result;
	}

	private List<DependencyFieldData> getUPDMdDatas(ModelElement element) {
		List<DependencyFieldData> result = new ArrayList<>();
		result.add(createFieldData(element, "UPDM", "ConformsTo", "Class","UPDM","Standard", false, "*"));
		result.add(createFieldData(element, "UPDM", "ActualPropertySet", "Instance","UPDM","ActualPropertySet", false, "*"));
		result.add(createFieldData(element, "UPDM", "PropertySet", "ModelElement","UPDM","PropertySet", false, "*"));
		return result;
	}

	/**
	 * Label and name are joined with no separator, so a label L and name N give the key
	 * properties.LN.description.
	 */
	private String getHelpText(DependencyFieldData data){
		String key = "properties."+data.getStereotypeLabel()+data.getName()+".description";
		return I18nMessageService.getString(key);
	}
}
