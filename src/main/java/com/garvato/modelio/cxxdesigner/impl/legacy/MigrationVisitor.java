/*
 * Walks a model and rewrites legacy C++ designer markings in place: it applies C++ stereotypes to
 * plain classes, data types, enumerations, interfaces and packages, turns old tags into
 * stereotypes and include-path tag values, and marks features and parameters with a no-auto
 * decoration tag. The overrides drive much of the descent themselves: model trees visit their
 * owned elements, classifiers their features, and attributes and association ends their impacted
 * dependencies. Each override ends by calling the superclass visit for the same element. A missing
 * stereotype or tag type is printed as an error and the walk goes on.
 */
package com.garvato.modelio.cxxdesigner.impl.legacy;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;
import java.util.List;

public class MigrationVisitor extends DefaultMetamodelVisitor {

	/**
	 * Used both to delete elements through its model and to look up stereotype definitions before
	 * applying them.
	 */
	private IModelingSession session;
	
	public MigrationVisitor(IModelingSession session) {
		this.session = session;
	}
	
	public Object visitArtifact(IArtifact theArtifact) {
		// Both conditions must hold: an artifact is deleted only if it has the CxxProject
		// stereotype and is named exactly "All Projects".
		if (theArtifact.isStereotyped("CxxProject") && theArtifact.getName().equals("All Projects")) {
			session.getModel().deleteElement(theArtifact);
		}

		return null;
	}
	
	 
	public Object visitAssociationEnd(IAssociationEnd theAssociationEnd) {
		// Association ends, like attributes and parameters, get the no-auto decoration tag; their
		// impacted dependencies are then visited so pattern dependencies reach visitDependency.
		LegacyUtils.putTag(theAssociationEnd, "Cxx.Decoration.NoAuto");
		for (IDependency theDependency: theAssociationEnd.getImpactedDependency())
			theDependency.accept(this);
		return super.visitAssociationEnd(theAssociationEnd);
	}

	public Object visitAttribute(IAttribute theAttribute) {
		LegacyUtils.putTag(theAttribute, "Cxx.Decoration.NoAuto");
		for (IDependency theDependency: theAttribute.getImpactedDependency())
			theDependency.accept(this);
		return super.visitAttribute(theAttribute);
	}

	public Object visitClass(IClass theClass) {	
		// Skips any element reaching this method whose metaclass name is not exactly "Class", so
		// other metaclasses handled here are left without the stereotype.
		if (theClass.getMetaclassName().equals("Class")) {
			IStereotype cxxClass;
			try {
				// The definition lookup comes first so that a missing CxxClass stereotype goes to
				// the catch before anything is added. The stereotype is added only when it is
				// absent, so a second run leaves the class as it is.
				cxxClass = session.getMetamodelExtensions().getStereotype(IClass.class, "CxxClass");
				if (!theClass.isStereotyped("CxxClass"))
					theClass.addStereotype("CxxClass");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxClass"));
			}
		}			

		return super.visitClass(theClass);
	}	
	
	public Object visitClassifier(IClassifier theClassifier) {		
		// Sends every owned feature through this visitor, which is how attributes, operations and
		// association ends reach their own visit methods.
		for (IFeature ownedFeature : theClassifier.getPart())
			ownedFeature.accept(this);
		
		return super.visitClassifier(theClassifier);
	}

	public Object visitDataType(IDataType theDataType) {
		// Same pattern as visitClass: only the exact DataType metaclass gets CxxDataType, and only
		// when it is not already stereotyped.
		if (theDataType.getMetaclassName().equals("DataType")) {
			IStereotype cxxDataType;
			try {
				cxxDataType = session.getMetamodelExtensions().getStereotype(IDataType.class, "CxxDataType");
				if (!theDataType.isStereotyped("CxxDataType"))
					theDataType.addStereotype("CxxDataType");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxDataType"));
			}
		}			

		return super.visitDataType(theDataType);
	}
	
	public Object visitDependency(IDependency theDependency) {
		// A pattern dependency marks its impacted element as an accessor, but only when that
		// element is an operation; other element kinds are left alone.
		if (theDependency.isStereotyped("Cxx.PatternDependency")) {
			IModelElement source = theDependency.getImpacted();
			if (source instanceof IOperation) {
				IStereotype cxxPackage;
				try {
					cxxPackage = session.getMetamodelExtensions().getStereotype(IOperation.class, "Cxx.Accessor");
					if (!source.isStereotyped("Cxx.Accessor"))
						source.addStereotype("Cxx.Accessor");
				} catch (StereotypeNotFoundException e) {
					Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "Cxx.Accessor"));
				}
			}
		}

		return super.visitDependency(theDependency);
	}

	public Object visitEnumeration(IEnumeration theEnumeration) {
		// Only the exact Enumeration metaclass is stereotyped CxxEnumeration.
		if (theEnumeration.getMetaclassName().equals("Enumeration")) {
			IStereotype cxxEnumeration;
			try {
				cxxEnumeration = session.getMetamodelExtensions().getStereotype(IEnumeration.class, "CxxEnumeration");
				if (!theEnumeration.isStereotyped("CxxEnumeration"))
					theEnumeration.addStereotype("CxxEnumeration");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxEnumeration"));
			}
		}			

		return super.visitEnumeration(theEnumeration);
	}
	
	public Object visitInterface(IInterface theInterface) {
		// Only the exact Interface metaclass is stereotyped CxxInterface.
		if (theInterface.getMetaclassName().equals("Interface")) {
			IStereotype cxxInterface;
			try {
				cxxInterface = session.getMetamodelExtensions().getStereotype(IInterface.class, "CxxInterface");
				if (!theInterface.isStereotyped("CxxInterface"))
					theInterface.addStereotype("CxxInterface");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxInterface"));
			}
		}		
		return super.visitInterface(theInterface);
	}

	public Object visitModelElement(IModelElement theModelElement) {

		// A null value means the tag is absent. A Cxx.Name equal to the element's own name is
		// removed because it repeats the name.
		String cxxName = ObUtils.getTagValue(theModelElement, "Cxx.Name");
		if (cxxName != null)
			if (cxxName.equals(theModelElement.getName()))
				LegacyUtils.removeTag(theModelElement, "Cxx.Name");

		// The old Cxx.External tag becomes the Cxx.External stereotype plus a
		// Cxx.GenerateHeaderFile tag, and its values become include paths. For example, the value
		// `#include <vector> "my.h"` loses "#include ", quotes and angle brackets to give `vector
		// my.h`, which splits on spaces into "vector" and "my.h". Empty pieces left by repeated
		// spaces are dropped.
		if (theModelElement.isTagged("Cxx.External")) {

			try {
				theModelElement.addStereotype("Cxx.External");
				LegacyUtils.putTag(theModelElement, "Cxx.GenerateHeaderFile");
				List<String> externalValues = theModelElement.getTagValues("Cxx.External");
				if (externalValues != null) {
					List<String> values = new ArrayList<String>();
					for (int i=0; i<externalValues.size(); i++) {
						String value = externalValues.get(i);
						value = value.replace("#include ","");
						value = value.replace("\"","");
						value = value.replace("<","");
						value = value.replace(">","");
						for (String subvalue: value.split(" "))
							if (!subvalue.isEmpty())
								values.add(subvalue);
					}
					
					// Writes the collected list straight to Cxx.IncludePath; unlike the block
					// below, existing Cxx.IncludePath values are not read first.
					theModelElement.putTagValues("Cxx.IncludePath", values);
				}
				// The old tag is removed only after conversion completes; if an exception is
				// thrown earlier, control jumps to a catch and the tag stays.
				LegacyUtils.removeTag(theModelElement, "Cxx.External");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxClass"));
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", "CxxClass"));
			}
		}

		// The values of Cxx.IncludePathName are cleaned the same way but not split on spaces, so
		// `"a/b.h"` becomes the single entry `a/b.h`. They are appended after any existing
		// Cxx.IncludePath values.
		if (theModelElement.isTagged("Cxx.IncludePathName")) {
			try {
				theModelElement.addStereotype("Cxx.External");
				List<String> externalValues = theModelElement.getTagValues("Cxx.IncludePathName");
				if (externalValues != null) {
					for (int i=0; i<externalValues.size(); i++) {
						String value = externalValues.get(i);
						value = value.replace("#include ","");
						value = value.replace("\"","");
						value = value.replace("<","");
						value = value.replace(">","");
						externalValues.set(i, value);
					}
					List<String> values = new ArrayList<String>();
					List<String> existingValues = theModelElement.getTagValues("Cxx.IncludePath");
					if (existingValues != null)
						values.addAll(existingValues);
					values.addAll(externalValues);
					theModelElement.putTagValues("Cxx.IncludePath", values);
				}
				LegacyUtils.removeTag(theModelElement, "Cxx.IncludePathName");
			} catch (StereotypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxClass"));
			} catch (TagTypeNotFoundException e) {
				Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", "CxxClass"));
			}
		}

		return super.visitModelElement(theModelElement);
	}

	public Object visitModelTree(IModelTree theModelTree) {
		for (IModelTree ownedElement : theModelTree.getOwnedElement()) {
			// Owned elements whose status reports isRamcObject are not visited from here.
			if (!ownedElement.getElementStatus().isRamcObject())
				ownedElement.accept(this);
		}
		
		return super.visitModelTree(theModelTree);
	}
	
	public Object visitOperation(IOperation theOperation) {
		// Operators and cast operators lose Cxx.Name whatever its value, unlike the equal-name
		// rule in visitModelElement.
		if (theOperation.isStereotyped("Cxx.Operator") || theOperation.isStereotyped("Cxx.CastOperator"))
			LegacyUtils.removeTag(theOperation, "Cxx.Name");

		return super.visitOperation(theOperation);
	}

	public Object visitPackage(IPackage thePackage) {

		if (thePackage.getMetaclassName().equals("Package")) {
			// The model root is excluded, and the next check also excludes packages tagged as
			// project or deployment data; only the remaining packages of the exact Package
			// metaclass get CxxPackage.
			if (!thePackage.equals(session.getModel().getRoot())) {
				if (!thePackage.isTagged("System.ProjectData") && !thePackage.isTagged("System.DeploymentData")) {
					IStereotype cxxPackage;
					try {
						cxxPackage = session.getMetamodelExtensions().getStereotype(IPackage.class, "CxxPackage");
						if (!thePackage.isStereotyped("CxxPackage"))
							thePackage.addStereotype("CxxPackage");
					} catch (StereotypeNotFoundException e) {
						Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFoundWithName", "CxxPackage"));
					}
				}
			}
		}
		
		return super.visitPackage(thePackage);
	}
	
	public Object visitParameter(IParameter theParameter) {
		// Parameters get the same no-auto decoration tag as attributes and association ends.
		LegacyUtils.putTag(theParameter, "Cxx.Decoration.NoAuto");
		return super.visitParameter(theParameter);
	}

}
