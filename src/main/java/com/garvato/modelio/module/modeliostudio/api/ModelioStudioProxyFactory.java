/*
 * Turns Modelio model elements into typed proxy objects, choosing the proxy class by the name of a
 * stereotype that belongs to the ModelioStudio module, after a one-time set-up of the MDA types
 * those proxy classes use. initialize goes through the proxy classes and has each one load its MDA
 * types from the modeling session. instantiate finds the element's first ModelioStudio stereotype
 * and passes its name to one shared visitor. The element's accept call picks the visit method for
 * its metaclass, and that method switches on the stored name to call the matching proxy's own
 * instantiate.
 */
package com.garvato.modelio.module.modeliostudio.api;

import com.garvato.modelio.api.module.mda.MdaProxyException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.visitors.IDefaultInfrastructureVisitor;
import org.modelio.metamodel.visitors.IDefaultModelVisitor;
import org.modelio.metamodel.visitors.IInfrastructureVisitor;

/**
 * Has only static members; both instantiate methods go through the single visitor below, and
 * initialize is the separate set-up step for the proxy classes' MDA types.
 */
public class ModelioStudioProxyFactory {
	/**
	 * The module name that a stereotype's owning ModuleComponent must carry for
	 * instantiate(ModelElement) to accept it; it holds the same text as
	 * IModelioStudioPeerModule.MODULE_NAME but is its own literal, so renaming the module means
	 * changing both.
	 */
	private static final String ASSETNAME = "ModelioStudio";
	/**
	 * Created once when the class loads and reused by every instantiate(Element, String) call; the
	 * stereotype name lives in this one object, so each setStereotype and its matching accept form
	 * a unit that must not interleave with another call.
	 */
	private static final InstantiateVisitor instantiateVisitor = new InstantiateVisitor();

	/**
	 * Initializes the MDA types of all proxy classes.
	 * 
	 * @param session the modeling session of the module.
	 * @throws MdaProxyException when something went wrong during mda types loading.
	 */
	public static final void initialize(IModelingSession session) throws MdaProxyException {
		// Each proxy class's nested MdaTypes.init loads its MDA types from the session, one after
		// another; if any call throws MdaProxyException it leaves this method at once and the
		// classes listed after it are not initialised.
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CellValueFunction.MdaTypes.init(session);
		// Command and CommandRef here are the Class-based gui proxies, and the package_ CommandRef
		// two lines down is a different class with its own init; ModuleDependency and Style
		// likewise each appear twice, once for artifact and once for dependency.
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Command.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CommandRef.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.CommandRef.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.ContextualMenu.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.DiagramType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.ElementType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Group.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.JavaImplementation.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Macro.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.MatrixType.MdaTypes.init(session);
		// MavenDependency and MavenRepository are artifact proxies; they sit in alphabetical order
		// among the package and dependency ones, because this list is sorted by simple class name
		// rather than grouped by metaclass.
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenDependency.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenRepository.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.ModuleDependency.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.ModuleDependency.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Palette.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Parameter.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.PropertyPage.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.Reference.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Scope.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Script.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.SourceScope.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Style.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.Style.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.TargetScope.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Tool.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ToolRef.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Wizard.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.XMatrixQuery.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.YMatrixQuery.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ZMatrixQuery.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.modelelement.Test.MdaTypes.init(session);
		// From here the mda proxies are set up, and from CommandContainer onward the structure
		// proxies; the sub-package of each proxy (dependency, attribute, class_ and so on) names
		// the metaclass whose visit method in InstantiateVisitor builds it.
		com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MApply.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MExtend.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MExternDocumentType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MFilter.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.associationend.MManualAssociationRole.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MManualAttribute.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MManualClass.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.umlmodelelement.MManualElement.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.elementimport.MManualImport.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.operation.MManualOperation.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MMetaclassReference.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MMethodology.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MethodologyLinkType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MNoteType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyDefinition.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyTableDefinition.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MRoleSpecialization.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MTagType.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.mda.standard.associationend.MTargetRole.MdaTypes.init(session);
		// The structure proxies are mostly Package-based containers; visitPackage creates them all
		// except ModuleProfileDiagram.
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.CommandContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DependencyContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DiagramContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DiagramTypeContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DocTemplateContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ImplementationContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InterfaceContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalDocTemplateContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalPatternContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalResourceContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalScriptContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MDAAsset.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MacroContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MatrixContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenLibraryContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenRepositoryContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MdaLibrary.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MethodologyContainer.MdaTypes.init(session);
		// ModuleProfileDiagram is the one proxy here that wraps a StaticDiagram, and
		// visitStaticDiagram is what creates it.
		com.garvato.modelio.module.modeliostudio.api.structure.standard.staticdiagram.ModuleProfileDiagram.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ModuleProject.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ParameterContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.PatternContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ProfileContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.PropertyTypeContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ResourceContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.StyleContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ToolContainer.MdaTypes.init(session);
		com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ViewContainer.MdaTypes.init(session);
	}

	/**
	 * Return an instance of the specified model element adapted to its first stereotype
	 * owned by this module.
	 * 
	 * @param e the element to instantiate.
	 * @return The new instance or null if it could not be instantiated.
	 */
	public static final Object instantiate(ModelElement e) {
		// getExtension gives the stereotypes applied to e, and they are scanned in that order; an
		// element with none falls through to the final null.
		for (Stereotype s : e.getExtension()) {
			// Stereotypes whose owning module is null or has another name are skipped; the null
			// test comes first, so getName is only called on a real module.
			ModuleComponent module = s.getModule();
			if (module != null && module.getName().equals(ASSETNAME)) {
				// The first matching stereotype decides: its result is returned even when it is
				// null, and later ModelioStudio stereotypes are not tried. Example: a Class with a
				// foreign stereotype, then "MStereotype" and "MManualClass" from this module, is
				// built only as MStereotype.
				return instantiate(e, s.getName());
			}
		}
		// Reached when no stereotype on the element is owned by a module named ModelioStudio.
		return null;
	}

	/**
	 * Return an instance of the specified model element with the specified stereotype name.
	 * 
	 * @param e the element to instantiate.
	 * @param stName name of the stereotype defining the class to use.
	 * @return The new instance or null if it could not be instantiated.
	 */
	public static final Object instantiate(Element e, String stName) {
		// This has to come before accept, because the visit methods read the name from the
		// visitor's field rather than from a parameter.
		instantiateVisitor.setStereotype(stName);
		// accept calls back the visit method for e's metaclass, and that method's switch picks the
		// proxy; the Object it returns is handed straight back. A name with no case for that
		// metaclass goes to the visitor interface's default for the metaclass instead.
		return e.accept(instantiateVisitor);
	}

	/**
	 * Implements both the model and the infrastructure default visitor, so standard metaclasses
	 * (Package, Class, Artifact and so on) and infrastructure ones (Dependency, ModelElement) can
	 * each be overridden. Every override follows one pattern: switch on stName, with the inherited
	 * default as the fall-back.
	 */
	private static class InstantiateVisitor implements IDefaultModelVisitor, IDefaultInfrastructureVisitor {
		/**
		 * Set by setStereotype before each visit; a switch on a null String throws
		 * NullPointerException, so a null name fails in any of the overridden visit methods below.
		 */
		private String stName;

		/**
		 * Only stores the name and checks nothing; validity is decided later by whichever switch
		 * the element's metaclass reaches.
		 */
		public final void setStereotype(String stName) {
			this.stName = stName;
		}

		@Override
		public final Object visitArtifact(Artifact obj) {
			// Artifact proxies; "ModuleDependency" and "Style" give the artifact versions here,
			// while the same names on a Dependency reach visitDependency and give different
			// classes.
			switch (this.stName) {
			case "Macro":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Macro.instantiate(obj);
			case "MavenDependency":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenDependency.instantiate(obj);
			case "MavenRepository":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.MavenRepository.instantiate(obj);
			case "ModuleDependency":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.ModuleDependency.instantiate(obj);
			case "Script":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Script.instantiate(obj);
			case "Style":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.artifact.Style.instantiate(obj);
			// Unmatched names get whatever IDefaultModelVisitor's own visitArtifact returns, not a
			// null chosen here.
			default:
				return IDefaultModelVisitor.super.visitArtifact(obj);
			}
		}

		@Override
		public final Object visitAttribute(Attribute obj) {
			// Only mda proxies are built from attributes; the names must match exactly, since
			// String switches compare with equals and are case-sensitive.
			switch (this.stName) {
			case "MExternDocumentType":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MExternDocumentType.instantiate(obj);
			case "MManualAttribute":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MManualAttribute.instantiate(obj);
			case "MNoteType":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MNoteType.instantiate(obj);
			case "MTagType":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MTagType.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitAttribute(obj);
			}
		}

		@Override
		public final Object visitPackage(org.modelio.metamodel.uml.statik.Package obj) {
			// Packages carry the most stereotypes: gui ones such as Palette and Wizard, the two
			// mda ones MMethodology and MProfile, and the structure containers. The plain name
			// "CommandRef" is matched only here; the Class version uses another label in
			// visitClass.
			switch (this.stName) {
			case "CommandRef":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.CommandRef.instantiate(obj);
			case "ContextualMenu":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.ContextualMenu.instantiate(obj);
			case "DiagramType":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.DiagramType.instantiate(obj);
			case "Group":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Group.instantiate(obj);
			case "MatrixType":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.MatrixType.instantiate(obj);
			case "Palette":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Palette.instantiate(obj);
			case "PropertyPage":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.PropertyPage.instantiate(obj);
			case "Wizard":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.Wizard.instantiate(obj);
			case "MMethodology":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MMethodology.instantiate(obj);
			case "MProfile":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile.instantiate(obj);
			case "CommandContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.CommandContainer.instantiate(obj);
			case "DependencyContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DependencyContainer.instantiate(obj);
			case "DiagramContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DiagramContainer.instantiate(obj);
			case "DiagramTypeContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DiagramTypeContainer.instantiate(obj);
			case "DocTemplateContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.DocTemplateContainer.instantiate(obj);
			case "ImplementationContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ImplementationContainer.instantiate(obj);
			case "InterfaceContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InterfaceContainer.instantiate(obj);
			case "InternalDocTemplateContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalDocTemplateContainer.instantiate(obj);
			case "InternalPatternContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalPatternContainer.instantiate(obj);
			case "InternalResourceContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalResourceContainer.instantiate(obj);
			case "InternalScriptContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.InternalScriptContainer.instantiate(obj);
			case "MDAAsset":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MDAAsset.instantiate(obj);
			case "MacroContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MacroContainer.instantiate(obj);
			case "MatrixContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MatrixContainer.instantiate(obj);
			case "MavenLibraryContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenLibraryContainer.instantiate(obj);
			case "MavenRepositoryContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MavenRepositoryContainer.instantiate(obj);
			case "MdaLibrary":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MdaLibrary.instantiate(obj);
			case "MethodologyContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.MethodologyContainer.instantiate(obj);
			case "ModuleProject":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ModuleProject.instantiate(obj);
			case "ParameterContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ParameterContainer.instantiate(obj);
			case "PatternContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.PatternContainer.instantiate(obj);
			case "ProfileContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ProfileContainer.instantiate(obj);
			case "PropertyTypeContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.PropertyTypeContainer.instantiate(obj);
			case "ResourceContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ResourceContainer.instantiate(obj);
			case "StyleContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.StyleContainer.instantiate(obj);
			case "ToolContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ToolContainer.instantiate(obj);
			case "ViewContainer":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ViewContainer.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitPackage(obj);
			}
		}

		@Override
		public final Object visitAssociationEnd(AssociationEnd obj) {
			// Association ends have two mda proxies; any other name goes to the model visitor's
			// default.
			switch (this.stName) {
			case "MManualAssociationRole":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.associationend.MManualAssociationRole.instantiate(obj);
			case "MTargetRole":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.associationend.MTargetRole.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitAssociationEnd(obj);
			}
		}

		@Override
		public final Object visitDependency(Dependency obj) {
			// Dependency is an infrastructure metaclass, so the fall-back goes through
			// IDefaultInfrastructureVisitor. Example: a Dependency stereotyped "Style" becomes
			// gui.infrastructure.dependency.Style, not the artifact Style that visitArtifact
			// returns for the same name.
			switch (this.stName) {
			case "ElementType":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.ElementType.instantiate(obj);
			case "JavaImplementation":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.JavaImplementation.instantiate(obj);
			case "ModuleDependency":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.ModuleDependency.instantiate(obj);
			case "Reference":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.Reference.instantiate(obj);
			case "Style":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.dependency.Style.instantiate(obj);
			case "MApply":
				return com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MApply.instantiate(obj);
			case "MExtend":
				return com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MExtend.instantiate(obj);
			case "MFilter":
				return com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MFilter.instantiate(obj);
			case "MRoleSpecialization":
				return com.garvato.modelio.module.modeliostudio.api.mda.infrastructure.dependency.MRoleSpecialization.instantiate(obj);
			default:
				return IDefaultInfrastructureVisitor.super.visitDependency(obj);
			}
		}

		@Override
		public final Object visitOperation(Operation obj) {
			// Operation has a single proxy; every other name goes to the default.
			switch (this.stName) {
			case "MManualOperation":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.operation.MManualOperation.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitOperation(obj);
			}
		}

		@Override
		public final Object visitClass(org.modelio.metamodel.uml.statik.Class obj) {
			// Class proxies from both the gui and mda groups; the Class-level CommandRef is chosen
			// by the label "__CommandRef", so a Class whose ModelioStudio stereotype is named
			// plain "CommandRef" matches no case here and goes to the default.
			switch (this.stName) {
			case "CellValueFunction":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CellValueFunction.instantiate(obj);
			case "Command":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Command.instantiate(obj);
			case "__CommandRef":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.CommandRef.instantiate(obj);
			case "Handler":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Handler.instantiate(obj);
			case "Parameter":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Parameter.instantiate(obj);
			case "Scope":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Scope.instantiate(obj);
			case "SourceScope":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.SourceScope.instantiate(obj);
			case "TargetScope":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.TargetScope.instantiate(obj);
			case "Tool":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.Tool.instantiate(obj);
			case "ToolRef":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ToolRef.instantiate(obj);
			case "XMatrixQuery":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.XMatrixQuery.instantiate(obj);
			case "YMatrixQuery":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.YMatrixQuery.instantiate(obj);
			case "ZMatrixQuery":
				return com.garvato.modelio.module.modeliostudio.api.gui.standard.class_.ZMatrixQuery.instantiate(obj);
			case "MManualClass":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MManualClass.instantiate(obj);
			case "MMetaclassReference":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MMetaclassReference.instantiate(obj);
			case "MethodologyLinkType":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MethodologyLinkType.instantiate(obj);
			case "MPropertyDefinition":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyDefinition.instantiate(obj);
			case "MPropertyTableDefinition":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyTableDefinition.instantiate(obj);
			case "MPropertyType":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MPropertyType.instantiate(obj);
			case "MStereotype":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitClass(obj);
			}
		}

		@Override
		public final Object visitStaticDiagram(StaticDiagram obj) {
			// A StaticDiagram gets a proxy only for "ModuleProfileDiagram"; the other names take
			// the default path.
			switch (this.stName) {
			case "ModuleProfileDiagram":
				return com.garvato.modelio.module.modeliostudio.api.structure.standard.staticdiagram.ModuleProfileDiagram.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitStaticDiagram(obj);
			}
		}

		@Override
		public final Object visitUmlModelElement(UmlModelElement obj) {
			// Only "MManualElement" has a proxy at the UmlModelElement level. Other names delegate.
			switch (this.stName) {
			case "MManualElement":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.umlmodelelement.MManualElement.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitUmlModelElement(obj);
			}
		}

		@Override
		public final Object visitModelElement(ModelElement obj) {
			// ModelElement is the most general metaclass overridden here and is handled as an
			// infrastructure visit; "Test" is its only proxy, and other names go to
			// IDefaultInfrastructureVisitor's default.
			switch (this.stName) {
			case "Test":
				return com.garvato.modelio.module.modeliostudio.api.gui.infrastructure.modelelement.Test.instantiate(obj);
			default:
				return IDefaultInfrastructureVisitor.super.visitModelElement(obj);
			}
		}

		@Override
		public final Object visitElementImport(ElementImport obj) {
			// ElementImport has one proxy, MManualImport; other names go to the model visitor's
			// default.
			switch (this.stName) {
			case "MManualImport":
				return com.garvato.modelio.module.modeliostudio.api.mda.standard.elementimport.MManualImport.instantiate(obj);
			default:
				return IDefaultModelVisitor.super.visitElementImport(obj);
			}
		}

		/**
		 * Returns this same instance as the infrastructure visitor, so infrastructure visits such
		 * as visitDependency and visitModelElement run here with the name that setStereotype
		 * already stored.
		 */
		public IInfrastructureVisitor getInfrastructureVisitor() {
			return this;
		}

	}
}
