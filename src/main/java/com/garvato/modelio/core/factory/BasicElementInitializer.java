/*
 * Sets default values on newly created model elements through a visitor. Each initialize call
 * passes the element to a fresh ImplVisitor, whose visit method for the element's metaclass writes
 * names, visibility, multiplicity, types, notes or property sets. Defaults come from three
 * sources: fixed constants, project preferences read through the session's project properties
 * service, and the owner element. Dictionaries, terms, requirements and requirement containers
 * take the owner's property set type or its default property value set. Every lookup and every
 * object creation goes through the modeling session given to the constructor.
 */
package com.garvato.modelio.core.factory;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IProperty;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.bpmn.IBpmnBoundaryEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.log.LOG;
import com.garvato.modelio.core.model.ModelServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The default element initializer.
 * <p>
 * This initializer is designed to set good defaults values to new Modelio objects.
 */
public class BasicElementInitializer implements IElementInitializer {

	/**
	 * The visitor uses this session to read project preferences, look up predefined types,
	 * metamodel extensions and the project root, and create property value objects. The
	 * constructor sets it once.
	 */
	IModelingSession modelingSession;

	/**
	 * The constructor
	 */
	public BasicElementInitializer(IModelingSession modelingSession) {
		this.modelingSession = modelingSession;
	}

	@Override
	public void initialize(IElement element) {
		// accept calls back the ImplVisitor method that matches the element's metaclass, so only
		// the defaults for that kind of element are applied.
		element.accept(new ImplVisitor());
	}

	@Override
	public void initialize(IElement element, Map<String, Object> properties) {
		element.accept(new ImplVisitor());

	}

	/**
	 * This classes allows to visit metamodel elements and initialize them
	 * with one single public method.
	 */
	private class ImplVisitor extends DefaultMetamodelVisitor {
		/**
		 * Association ends become navigable, get a default name and multiplicity 0..1, and take
		 * the visibility from the attribute-visibility preference that visitAttribute also reads.
		 */
		public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
			if (theAssociationEnd.isNavigable() == false)
				theAssociationEnd.setNavigable(true);

			DefaultNameFactory.setDefaultName((theAssociationEnd));
			
			String strMde = "Modelio"; //$NON-NLS-1$
			String strKey = "Preferences.Attribute.DefaultVisibility"; //$NON-NLS-1$
			String strVis = modelingSession.getProjectPropertiesService().readProperty(strMde, strKey);
			// valueOf needs the stored text to be the exact name of an ObVisibilityModeEnum
			// constant. Any other value, including null, makes it throw rather than return a
			// default.
			ObVisibilityModeEnum vis = ObVisibilityModeEnum.valueOf(strVis);
			theAssociationEnd.setVisibility(vis);
			
			theAssociationEnd.setMultiplicityMin("0");
			theAssociationEnd.setMultiplicityMax("1");

			return theAssociationEnd;
		}

		/**
		 * Attributes get a default name, the attribute-visibility preference, a type from the
		 * default-type preference, and multiplicity 1..1.
		 */
		public Object visitAttribute(IAttribute theAttribute) {
			DefaultNameFactory.setDefaultName((theAttribute));
			
			String strMde = "Modelio"; //$NON-NLS-1$
			String strKey = "Preferences.Attribute.DefaultVisibility"; //$NON-NLS-1$
			String strVis = modelingSession.getProjectPropertiesService().readProperty(strMde, strKey);
			ObVisibilityModeEnum vis = ObVisibilityModeEnum.valueOf(strVis);
			theAttribute.setVisibility(vis);
			
			strMde = "Modelio"; //$NON-NLS-1$
			strKey = "Preferences.Attribute.DefaultType"; //$NON-NLS-1$
			String strType = modelingSession.getProjectPropertiesService().readProperty(strMde, strKey);
			
			// A missing or empty type preference falls back to the predefined type named "string",
			// so a project with no preference still resolves a type.
			if ((strType == null) || strType.isEmpty())
				strType = "string";
			
			IDataType theNewType = modelingSession.getModel().getPredefinedTypes().getType(strType);
			theAttribute.setType(theNewType);
			
			theAttribute.setMultiplicityMin("1");
			theAttribute.setMultiplicityMax("1");
			
			return theAttribute;
		}

		@Override
		public Object visitBpmnBoundaryEvent(IBpmnBoundaryEvent theBpmnBoundaryEvent) {
			// Cancel-activity is switched on before the inherited visit runs, so boundary events
			// start out interrupting.
			theBpmnBoundaryEvent.setCancelActivity(true);

			return super.visitBpmnBoundaryEvent(theBpmnBoundaryEvent);
		}

		@Override
		public Object visitDictionary(IDictionary theDictionary) {
			// The owner dictionary decides the path. If the owner has a type, this dictionary
			// reuses it. Otherwise a property set named "Dictionary Properties" is searched for
			// among the root requirement's defined property sets.
			IDictionary dic = theDictionary.getOwner();
			IPropertySet type = null;
			type = dic != null ? dic.getType() : null;
			if (type == null) {
				// Because of the break, only the first property set whose name matches is used. If
				// none matches, the dictionary gets no type and no default set.
				ObList<IPropertySet> pSets = modelingSession.getModel().getProject().getRootRequirement().getProperties().getDefinedPropertySet();

				for (IPropertySet pSet : pSets) {
					if (pSet.getName().equals("Dictionary Properties")) {
						theDictionary.setType(pSet);
						// The new default set holds one property value per property owned by the
						// set, each keyed by that property and holding its default value.
						IPropertyValueSet pVSet = modelingSession.getModelFactory().createPropertyValueSet();
						pVSet.setType(pSet);
						List<IProperty> pls = pSet.getOwned();
						for (IProperty p : pls) {
							IPropertyValue pv = modelingSession.getModelFactory().createPropertyValue();
							pv.setKey(p);
							pv.setValue(p.getDefaultValue());
							pv.setOwner(pVSet);
						}
						theDictionary.setDefaultSet(pVSet);
						break;
					}
				}
			} else {
				// dic is never null in this branch, because type can only be non-null when it came
				// from dic.
				IPropertyValueSet defaultSet = dic != null ? dic.getDefaultSet() : null;
				theDictionary.setType(type);
				// If the owner has no default set, one is built from the inherited type. Otherwise
				// the owner's set goes to ModelServices.copyTo with this dictionary as the target.
				if(defaultSet==null)
				{
					IPropertyValueSet pVSet = modelingSession.getModelFactory().createPropertyValueSet();
					pVSet.setType(type);
					List<IProperty> pls = type.getOwned();
					for (IProperty p : pls) {
						IPropertyValue pv = modelingSession.getModelFactory().createPropertyValue();
						pv.setKey(p);
						pv.setValue(p.getDefaultValue());
						pv.setOwner(pVSet);
					}
					theDictionary.setDefaultSet(pVSet);
				}
				else
				{
					List<IElement> l = new ArrayList<>();
					l.add(defaultSet);
					try {
						ModelServices.copyTo(new ObList<IElement>(l), theDictionary);
						
					} catch (InvalidModelManipulationException e) {
						// A failed copy is logged, and the inherited visit still runs afterwards.
						LOG.error("org.modelio.core", e);
					}
				}
				}

			return super.visitDictionary(theDictionary);
		}

		public Object visitElementImport(IElementImport theElementImport) {
			// Imports get private visibility and an empty name rather than a generated default
			// name, and the element is returned without a super visit.
			theElementImport.setVisibility(ObVisibilityModeEnum.PRIVATE);
			theElementImport.setName(""); //$NON-NLS-1$
			return theElementImport;
		}

		@Override
		public Object visitInternalTransition(IInternalTransition theInternalTransition) {
			// Internal transitions start with the received-event text "Do".
			theInternalTransition.setReceivedEvents("Do");
			return super.visitInternalTransition(theInternalTransition);
		}

		@Override
		public Object visitLink(ILink theLink) {
			// A link takes the name of its base association, or an empty name when it has none.
			IAssociation baseObject = theLink.getBase();
			if (baseObject == null) {
				theLink.setName(""); //$NON-NLS-1$
			} else {
				theLink.setName(baseObject.getName());
			}
			return theLink;
		}

		public Object visitLinkEnd(ILinkEnd theLinkEnd) {

			// When the link end has a model, that model is cast to IAssociationEnd below. A model
			// of any other kind makes the casts throw ClassCastException.
			IElement linkEndModel = theLinkEnd.getModel();
			if (linkEndModel == null) { // New association
				theLinkEnd.setNavigable(true);
				DefaultNameFactory.setDefaultName((theLinkEnd));
			} else { // Copy the role's settings
				// The name, navigability, multiplicity bounds, ordering and uniqueness come from
				// the association end, so the link end mirrors its role.
				theLinkEnd.setName(((IAssociationEnd) linkEndModel).getName());
				theLinkEnd.setNavigable(((IAssociationEnd) linkEndModel).isNavigable());
				theLinkEnd.setMultiplicityMin(((IAssociationEnd) linkEndModel).getMultiplicityMin());
				theLinkEnd.setMultiplicityMax(((IAssociationEnd) linkEndModel).getMultiplicityMax());
				theLinkEnd.setOrdered(((IAssociationEnd) linkEndModel).isOrdered());
				theLinkEnd.setUnique(((IAssociationEnd) linkEndModel).isUnique());
			}

			return theLinkEnd;
		}

		public Object visitModelElement(IModelElement theModelElement) {
			// Model elements that reach this method get only a default name from
			// DefaultNameFactory.
			DefaultNameFactory.setDefaultName(theModelElement);
			return theModelElement;
		}

		@Override
		public Object visitNote(INote theNote) {
			try {
				// Each note gets the "description" note type defined for IModelElement. If that
				// type cannot be found, the error is logged and setModel is skipped.
				INoteType noteType = modelingSession.getModel().getMetamodelExtensions().getNoteType(IModelElement.class, "description");
				theNote.setModel(noteType);
			} catch (NoteTypeNotFoundException e) {
				LOG.error("org.modelio.core", e);
			}
			return super.visitNote(theNote);
		}

		public Object visitPackageImport(IPackageImport thePackageImport) {
			// Package imports get the same private, unnamed defaults as element imports.
			thePackageImport.setVisibility(ObVisibilityModeEnum.PRIVATE);
			thePackageImport.setName("");
			return thePackageImport;
		}

		public Object visitParameter(IParameter theParameter) {
			DefaultNameFactory.setDefaultName((theParameter));
			// Parameters get multiplicity 1..1 and a type from the IOParameter default-type
			// preference, with the same "string" fallback that attributes use.
			theParameter.setMultiplicityMin("1");
			theParameter.setMultiplicityMax("1");

			String strMde = "Modelio"; //$NON-NLS-1$
			String strKey = "Preferences.IOParameter.DefaultType"; //$NON-NLS-1$
			String strType = modelingSession.getProjectPropertiesService().readProperty(strMde, strKey);
			
			if ((strType == null) || strType.isEmpty())
				strType = "string";
			
			IDataType theNewType = modelingSession.getModel().getPredefinedTypes().getType(strType);
			theParameter.setType(theNewType);
			
			return theParameter;
		}

		@Override
		public Object visitRequirement(IRequirement theRequirement) {
			// A new requirement receives its container's default property value set through
			// ModelServices.copyTo. If there is no owner or no default set, nothing is copied.
			IRequirementContainer rContainer = theRequirement.getOwner();
			IPropertyValueSet defaultSet = rContainer != null ? rContainer.getDefaultSet() : null;
			if(defaultSet!=null)
			{
				List<IElement> l = new ArrayList<>();
				l.add(defaultSet);
				try {
					ModelServices.copyTo(new ObList<IElement>(l), theRequirement);
					
				} catch (InvalidModelManipulationException e) {
					LOG.error("org.modelio.core", e);
				}
			}
			return super.visitRequirement(theRequirement);
		}

		@Override
		public Object visitRequirementContainer(IRequirementContainer theRequirementContainer) {

			IRequirementContainer rContainer = theRequirementContainer.getOwner();
			IPropertySet type = null;
			type = rContainer != null ? rContainer.getType() : null;
			if (type == null) {
				String propertySetName = null;
				// The stereotypes are checked in this order, and the first match picks the
				// property set name. A container with none of the three keeps a null name, so
				// equals never matches and no type is set.
				if (theRequirementContainer.isStereotyped("requirement_container")) {
					propertySetName = "Functionality";
				} else if (theRequirementContainer.isStereotyped("business_rule_container")) {
					propertySetName = "BusinessRule Properties";
				} else if (theRequirementContainer.isStereotyped("goal_container")) {
					propertySetName = "Goal Properties";
				}
				// For example, a container stereotyped goal_container whose owner has no type gets
				// the "Goal Properties" set, plus a default set built from that set's properties.
				ObList<IPropertySet> pSets = modelingSession.getModel().getProject().getRootRequirement().getProperties().getDefinedPropertySet();
				for (IPropertySet pSet : pSets) {
					if (pSet.getName().equals(propertySetName)) {
						theRequirementContainer.setType(pSet);
						IPropertyValueSet pVSet = modelingSession.getModelFactory().createPropertyValueSet();
						pVSet.setType(pSet);
						List<IProperty> pls = pSet.getOwned();
						for (IProperty p : pls) {
							IPropertyValue pv = modelingSession.getModelFactory().createPropertyValue();
							pv.setKey(p);
							pv.setValue(p.getDefaultValue());
							pv.setOwner(pVSet);
						}
						theRequirementContainer.setDefaultSet(pVSet);
						break;
					}
				}
			} else {
				theRequirementContainer.setType(type);
				// rContainer is non-null here, since type came from it. A missing default set is
				// rebuilt from the type, and an existing one is passed to ModelServices.copyTo.
				IPropertyValueSet defaultSet = rContainer != null ? rContainer.getDefaultSet() : null;
				if (defaultSet == null) {
					IPropertyValueSet pVSet = modelingSession.getModelFactory().createPropertyValueSet();
					pVSet.setType(type);
					List<IProperty> pls = type.getOwned();
					for (IProperty p : pls) {
						IPropertyValue pv = modelingSession.getModelFactory().createPropertyValue();
						pv.setKey(p);
						pv.setValue(p.getDefaultValue());
						pv.setOwner(pVSet);
					}
					theRequirementContainer.setDefaultSet(pVSet);
				} else {
					List<IElement> l = new ArrayList<>();
					l.add(defaultSet);
					try {
						ModelServices.copyTo(new ObList<IElement>(l), theRequirementContainer);

					} catch (InvalidModelManipulationException e) {
						LOG.error("org.modelio.core", e);
					}
				}
			}
			return super.visitRequirementContainer(theRequirementContainer);
		}

		@Override
		public Object visitTerm(ITerm theTerm) {
			// Terms receive their dictionary's default property value set the same way
			// requirements receive their container's.
			IDictionary dic = theTerm.getOwner();
			IPropertyValueSet defaultSet = dic != null ? dic.getDefaultSet() : null;
			if(defaultSet!=null)
			{
				List<IElement> l = new ArrayList<>();
				l.add(defaultSet);
				try {
					ModelServices.copyTo(new ObList<IElement>(l), theTerm);
					
				} catch (InvalidModelManipulationException e) {
					LOG.error("org.modelio.core", e);
				}
			}
			return super.visitTerm(theTerm);
		}

		@Override
		public Object visitUseCase(IUseCase theUseCase) {
			// All six standard note types are given empty content when absent. Notes that already
			// exist are left untouched.
			String[] sampleNotes = { "description", "constraint", "non-functional constraint", "exception", "precondition", "postcondition" };
			// The try wraps the whole loop, so a note type that cannot be found stops the loop and
			// the remaining names are skipped.
			try {
				for (String noteType : sampleNotes) {
					if (theUseCase.getNote(noteType) == null)
						theUseCase.putNoteContent(noteType,"");
				}
			} catch (NoteTypeNotFoundException e) {
				LOG.error("org.modelio.core", e);
			}
			return super.visitUseCase(theUseCase);
		}
	};

}
