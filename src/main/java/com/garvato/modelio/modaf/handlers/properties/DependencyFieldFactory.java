/*
 * Turns an element's stereotype into property-form fields that edit stereotyped dependencies.
 * getFieldDatas picks a fixed set of field specifications by stereotype name. createFieldData
 * resolves each dependency stereotype and pairs it with a candidate provider in a
 * DependencyFieldData. createField then wraps each one in a MultipleElementField with localized
 * help text. createUPDMRefField follows the same path with a fixed three-field set that ignores
 * the stereotype.
 */
package com.garvato.modelio.modaf.handlers.properties;

import com.garvato.modelio.modaf.i18n.I18nMessageService;
import com.garvato.modelio.modaf.impl.MODAFModule;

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

    public DependencyFieldFactory() {
        super();
    }

    /**
     * Returns one field per specification, in the order getFieldDatas lists them; an unrecognised
     * stereotype name yields an empty list and no widgets.
     */
    public List<IField> createRefField(final FormToolkit toolkit, final Composite parent, final FormFieldPage page, final ModelElement element,
            final Stereotype stereotype) {
        final List<IField> result = new ArrayList<IField>();
        final List<DependencyFieldData> datas = this.getFieldDatas(element, stereotype);

        for (final DependencyFieldData data : datas) {
            result.add(this.createField(toolkit, parent, page, data));
        }

        return result;
    }

    /**
     * All tested names differ, so at most one branch adds entries. Arguments to createFieldData
     * read: owner, module and name of the dependency stereotype, then metaclass, module and
     * stereotype of the candidates, then invert flag and cardinality.
     */
    private List<DependencyFieldData> getFieldDatas(final ModelElement element, final Stereotype stereotype) {
        final List<DependencyFieldData> result = new ArrayList<DependencyFieldData>();
        // Stereotype ActivitySubject
        if ("ActivitySubject".equals(stereotype.getName())) {
            // Inverted: the field lists OperationalActivity activities that own an ActsUpon
            // dependency pointing at this subject, and editing it adds or removes those incoming
            // links.
            result.add(this.createFieldData(element, "UPDM", "ActsUpon", "Activity", "UPDM", "OperationalActivity", true, "*"));
        }
        // Stereotype ActualOrganization
        if ("ActualOrganization".equals(stereotype.getName())) {
            // Not inverted: the owner is the source and each chosen Standard class becomes the
            // target of a RatifiedStandards dependency.
            result.add(this.createFieldData(element, "UPDM", "RatifiedStandards", "Class", "UPDM", "Standard", false, "*"));
        }
        // Stereotype ActualProjectMilestone
        if ("ActualProjectMilestone".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "Resource", "Class", "UPDM", "SystemResource", false, "*"));
        }
        // Stereotype ArchitecturalDescription
        if ("ArchitecturalDescription".equals(stereotype.getName())) {
            // Two entries yield two fields, shown in this order, both with Package candidates but
            // different candidate stereotypes.
            result.add(this.createFieldData(element, "UPDM", "Viewpoint", "Package", "UPDM", "Viewpoint", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "View", "Package", "UPDM", "View", false, "*"));
        }
        // Stereotype DeployedMilestone
        if ("DeployedMilestone".equals(stereotype.getName())) {
            // Inverted, so chosen ActualOrganizationalResource elements become sources of UsedBy
            // dependencies ending at this milestone; ModelElement widens the candidate search to
            // any metaclass subtype.
            result.add(this.createFieldData(element, "UPDM", "UsedBy", "ModelElement", "UPDM", "ActualOrganizationalResource", true, "*"));
        }
        // Stereotype DesiredEffect
        if ("DesiredEffect".equals(stereotype.getName())) {
            // Cardinality "1" is only stored on the data; nothing in this factory limits the
            // selection to one element.
            result.add(this.createFieldData(element, "UPDM", "ProvidedMOE", "Instance", "UPDM", "ActualPropertySet", false, "1"));
        }
        // Stereotype EnterpriseGoal
        if ("EnterpriseGoal".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "EnterprisePhase", "Class", "UPDM", "EnterprisePhase", false, "*"));
        }
        // Stereotype EnterprisePhase
        if ("EnterprisePhase".equals(stereotype.getName())) {
            // Five entries, the largest set of any branch, each with its own dependency stereotype
            // so their lists never overlap.
            result.add(this.createFieldData(element, "UPDM", "DescribedBy", "Package", "UPDM", "ArchitecturalDescription", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "StatementTask", "Activity", "UPDM", "EnduringTask", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "Fulfills", "Activity", "UPDM", "Mission", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "Goal", "Class", "UPDM", "EnterpriseGoal", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "Vision", "Class", "UPDM", "EnterpriseVision", false, "1"));
        }
        // Stereotype ExchangeElement
        if ("ExchangeElement".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "DefinedBy", "Class", "UPDM", "EntityItem", false, "*"));
        }
        // Stereotype Exhibits
        if ("Exhibits".equals(stereotype.getName())) {
            // Candidates for EnvironmentalConditions are DataType elements, and for
            // UniversalCapabilitySet they are Instance elements.
            result.add(this.createFieldData(element, "UPDM", "EnvironmentalConditions", "DataType", "UPDM", "Environment", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "UniversalCapabilitySet", "Instance", "UPDM", "ActualPropertySet", false, "1"));
        }
        // Stereotype Function
        if ("Function".equals(stereotype.getName())) {
            // RealizedBy and Subject use different dependency stereotypes, so a link to a
            // ResourceOperation never appears in the Subject list.
            result.add(this.createFieldData(element, "UPDM", "RealizedBy", "Operation", "UPDM", "ResourceOperation", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "Subject", "ModelElement", "UPDM", "ResourceInteractionItem", false, "*"));
        }
        // Stereotype FunctionEdge
        if ("FunctionEdge".equals(stereotype.getName())) {
            // CarriedItem also appears under OperationalActivityEdge with a different candidate
            // stereotype; the dependency stereotype is the same, so both fields filter on it.
            result.add(this.createFieldData(element, "UPDM", "CarriedItem", "ModelElement", "UPDM", "ResourceInteractionItem", false, "*"));
        }
        // Stereotype HighLevelOperationalConcept
        if ("HighLevelOperationalConcept".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "Mission", "Activity", "UPDM", "Mission", false, "*"));
        }
        // Stereotype LocationHolder
        if ("LocationHolder".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "PhysicalLocation", "Instance", "UPDM", "ActualLocation", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "RequiredEnvironement", "DataType", "UPDM", "Environment", false, "*"));
        }
        // Stereotype NodeOperation
        if ("NodeOperation".equals(stereotype.getName())) {
            // Same Realizes stereotype as ResourceOperation below, but candidates carry
            // OperationalActivity instead of Function.
            result.add(this.createFieldData(element, "UPDM", "Realizes", "Activity", "UPDM", "OperationalActivity", false, "1"));
        }
        // Stereotype NodeRole
        if ("NodeRole".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "PerformsInContext", "Activity", "UPDM", "OperationalActivity", false, "*"));
        }
        // Stereotype OperationalActivity
        if ("OperationalActivity".equals(stereotype.getName())) {
            // Subject here offers ActivitySubject elements, while the Function branch offers
            // ResourceInteractionItem elements under the same dependency stereotype name.
            result.add(this.createFieldData(element, "UPDM", "Subject", "ModelElement", "UPDM", "ActivitySubject", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "RealizedBy", "Operation", "UPDM", "NodeOperation", false, "*"));
        }
        // Stereotype OperationalActivityEdge
        if ("OperationalActivityEdge".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "CarriedItem", "ModelElement", "UPDM", "OperationalExchangeItem", false, "*"));
        }

        // Stereotype OperationalMessage
        if ("OperationalMessage".equals(stereotype.getName())) {
            // Carries candidates are InformationFlow elements here; ServiceMessage uses
            // ModelElement for the same name.
            result.add(this.createFieldData(element, "UPDM", "Carries", "InformationFlow", "UPDM", "OperationalExchange", false, "*"));
            result.add(this.createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "NodeOperation", false, "1"));
        }

        // Stereotype PropertySet
        if ("PropertySet".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "AppliesTo", "ModelElement", "UPDM", "UPDMElement", false, "*"));
        }

        // Stereotype ProvidesCompetence
        if ("ProvidesCompetence".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "UniversalPropertySet", "Instance", "UPDM", "ActualPropertySet", false, "*"));
        }

        // Stereotype RequiresCompetence
        if ("RequiresCompetence".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "MeasurementSet", "Instance", "UPDM", "ActualPropertySet", false, "*"));
        }

        // Stereotype ResourceInteractionItem
        if ("ResourceInteractionItem".equals(stereotype.getName())) {
            // Inverted: Function activities become sources of AffectedFunctions dependencies
            // ending at this item.
            result.add(this.createFieldData(element, "UPDM", "AffectedFunctions", "Activity", "UPDM", "Function", true, "*"));
        }

        // Stereotype ResourceMessage
        if ("ResourceMessage".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "Carries", "InformationFlow", "UPDM", "ResourceInteraction", false, "1"));
            result.add(this.createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "ResourceOperation", false, "1"));
        }

        // Stereotype ResourceOperation
        if ("ResourceOperation".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "Realizes", "Activity", "UPDM", "Function", false, "1"));
        }

        // Stereotype ResourceConnector
        if ("ResourceConnector".equals(stereotype.getName())) {
            // ResourceConnector and ResourceInterface each name the other as candidate but use
            // different dependency stereotypes, so a link made from one side is not listed on the
            // other.
            result.add(this.createFieldData(element, "UPDM", "RealizedInterface", "Connector", "UPDM", "ResourceInterface", false, "*"));
        }

        // Stereotype ResourceInterface
        if ("ResourceInterface".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "RealizingConnector", "Connector", "UPDM", "ResourceConnector", false, "*"));
        }

        // Stereotype ResourceRole
        if ("ResourceRole".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "PerformsInContext", "Activity", "UPDM", "Function", false, "*"));
        }

        // Stereotype ServiceMessage
        if ("ServiceMessage".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "Operation", "Operation", "UPDM", "ServiceOperation", false, "1"));
            result.add(this.createFieldData(element, "UPDM", "Carries", "ModelElement", "UPDM", "Exchange", false, "*"));
        }

        // Stereotype ServiceOperation
        if ("ServiceOperation".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "AbstractBehavior", "Activity", "UPDM", "ServiceFunction", false, "1"));
        }

        // Stereotype ServiceLevelValueSet
        if ("ServiceLevelValueSet".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "ResourceBoundary", "ModelElement", "UPDM", "ServicePort", false, "1"));
        }

        // Stereotype ServicePort
        if ("ServicePort".equals(stereotype.getName())) {
            result.add(this.createFieldData(element, "UPDM", "ProvidedByResource", "Instance", "UPDM", "ServiceLevelValueSet", false, "*"));
        }

        // Stereotype NoLongerUsedMilestone
        if ("NoLongerUsedMilestone".equals(stereotype.getName())) {
            // Inverted with the same candidates as DeployedMilestone, but NoLongerUsedBy keeps
            // these links apart from the UsedBy ones.
            result.add(this.createFieldData(element, "UPDM", "NoLongerUsedBy", "ModelElement", "UPDM", "ActualOrganizationalResource", true, "*"));
        }

        // Stereotype View
        if ("View".equals(stereotype.getName())) {
            // Viewpoints differs from the Viewpoint stereotype used by ArchitecturalDescription,
            // so the two lists are kept apart.
            result.add(this.createFieldData(element, "UPDM", "Viewpoints", "Package", "UPDM", "Viewpoint", false, "*"));
            // The candidates for this field are looked up on the Class metaclass.
            result.add(this.createFieldData(element, "UPDM", "CoversPhase", "Class", "UPDM", "EnterprisePhase", false, "*"));
        }
        // Empty when no branch matched.
        return result;
    }

    /**
     * Precondition: findStereotypes must return at least one stereotype for depModule and
     * depStereotype on the Dependency metaclass; get(0) takes the first and throws on an empty
     * list, which aborts the whole field list.
     */
    private DependencyFieldData createFieldData(final ModelElement element, final String depModule, final String depStereotype,
            final String candidateMetaclass, final String candidateModule, final String candidateStereotype, final boolean invers,
            final String card) {
        final Stereotype depSter = MODAFModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
                .findStereotypes(depModule, depStereotype, MODAFModule.getInstance().getModuleContext().getModelioServices().getMetamodelService()
                        .getMetamodel().getMClass(Dependency.class))
                .get(0);

        // candidateStereotype doubles as the field label, which getHelpText later appends to the
        // key.
        return new DependencyFieldData(element, depSter, candidateStereotype, invers, card, new ICandidateProvider() {

            // Candidates come from the whole model: every element extended by any stereotype found
            // for candidateModule and candidateStereotype on candidateMetaclass. The lookup reruns
            // on each call, so newly stereotyped elements appear without rebuilding the field.
            @Override
            public List<MObject> getElements(final MObject e) {
                final List<MObject> result = new ArrayList<MObject>();
                final List<Stereotype> sters = MODAFModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions()
                        .findStereotypes(candidateModule, candidateStereotype, MODAFModule.getInstance().getModuleContext().getModelioServices()
                                .getMetamodelService().getMetamodel().getMClass(candidateMetaclass));
                for (final Stereotype st : sters) {
                    for (final ModelElement element : st.getExtendedElement()) {
                        result.add(element);
                    }
                }

                return result;
            }

        });
    }

    private IField createField(final FormToolkit toolkit, final Composite parent, final FormFieldPage page, final DependencyFieldData data) {
        // Fills horizontally and takes spare width but not height, aligned to the top; widthHint
        // requests 600 pixels.
        final GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false);
        layoutData.widthHint = 600;
        // The data object is handed to the widget as its IFormFieldData.
        final IField field = new MultipleElementField(MODAFModule.getInstance().getModuleContext(), toolkit, parent, data);
        final Composite cText = field.getComposite();
        cText.setLayoutData(layoutData);
        field.setHelpText(this.getHelpText(data));
        return field;
    }

    /**
     * Same path as createRefField, but with three fixed specifications; the element's stereotypes
     * are not consulted.
     */
    public List<IField> createUPDMRefField(final FormToolkit toolkit, final Composite parent, final FormFieldPage page, final ModelElement element) {
        final List<IField> result = new ArrayList<IField>();
        final List<DependencyFieldData> datas = this.getUPDMdDatas(element);

        for (final DependencyFieldData data : datas) {
            result.add(this.createField(toolkit, parent, page, data));

        }
        return result;
    }

    private List<DependencyFieldData> getUPDMdDatas(final ModelElement element) {
        final List<DependencyFieldData> result = new ArrayList<DependencyFieldData>();
        // Each element gets ConformsTo, ActualPropertySet and PropertySet fields, in that order.
        result.add(this.createFieldData(element, "UPDM", "ConformsTo", "Class", "UPDM", "Standard", false, "*"));
        result.add(this.createFieldData(element, "UPDM", "ActualPropertySet", "Instance", "UPDM", "ActualPropertySet", false, "*"));
        result.add(this.createFieldData(element, "UPDM", "PropertySet", "ModelElement", "UPDM", "PropertySet", false, "*"));
        return result;
    }

    private String getHelpText(final DependencyFieldData data) {
        // Dependency stereotype name and label are joined with no separator; for the ConformsTo
        // entry, with a stereotype named ConformsTo, the key is
        // properties.ConformsToStandard.description.
        final String key = "properties." + data.getStereotypeLabel() + data.getName() + ".description";
        return I18nMessageService.getString(key);

    }

}
