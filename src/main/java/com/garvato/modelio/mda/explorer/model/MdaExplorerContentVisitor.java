package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.explorer.model.UmlExplorerContentVisitor;

/**
 * Collects the elements the MDA explorer tree shows under a given parent: the modules installed in
 * the project, their profiles and parameters, the stereotypes and metaclass references of a
 * profile, and the tag, note and extern document types they define, plus the UML children of any
 * other element, which the model explorer's visitor lists. It lists what MdaExplorerCardVisitor
 * counts.
 */
public class MdaExplorerContentVisitor extends UmlExplorerContentVisitor {

    @Override
    public Object visitMetaclassReference(IMetaclassReference theMetaclassReference) {
        if (this.findUmlChildren) {
            this.result.addAll(theMetaclassReference.getDefinedTagType());
            this.result.addAll(theMetaclassReference.getDefinedNoteType());
            this.result.addAll(theMetaclassReference.getDefinedExternDocumentType());
        }

        return super.visitMetaclassReference(theMetaclassReference);
    }

    @Override
    public Object visitModule(IModule theModule) {
        if (this.findUmlChildren) {
            // Profiles come before the module parameters.
            this.result.addAll(theModule.getOwnedProfile());
            this.result.addAll(theModule.getModuleParameter());
        }

        return super.visitModule(theModule);
    }

    @Override
    public Object visitProfile(IProfile theProfile) {
        if (this.findUmlChildren) {
            // Metaclass references come before the stereotypes.
            this.result.addAll(theProfile.getOwnedReference());
            this.result.addAll(theProfile.getDefinedStereotype());
        }

        return super.visitProfile(theProfile);
    }

    @Override
    public Object visitProject(IProject theProject) {
        if (this.findUmlChildren) {
            // The MDA side of a project is its installed modules, not its root package.
            this.result.addAll(theProject.getInstalled());
        }

        // The root package of the UML explorer is not listed: this is what the metamodel visitor
        // does for a project.
        return visitModelElement(theProject);
    }

    @Override
    public Object visitStereotype(IStereotype theStereotype) {
        if (this.findUmlChildren) {
            this.result.addAll(theStereotype.getDefinedTagType());
            this.result.addAll(theStereotype.getDefinedNoteType());
            this.result.addAll(theStereotype.getDefinedExternDocumentType());
        }

        return super.visitStereotype(theStereotype);
    }
}
