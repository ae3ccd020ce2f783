package com.garvato.modelio.csdesigner.ramc;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.csdesigner.i18n.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Creates under the model root the project of a model component written in C#: a package of
 * the name, a component stereotyped CsLibrary in it (its DLL goes into the RAMC with
 * PackageDllInRamc), and the model component artifact (ModelComponentArchive) that manifests the
 * package. Runs in the transaction of the caller.
 */
public class ProjectCreator implements IRunnableWithProgress {
    private final ProjectCreationDataModel model;

    public ProjectCreator(ProjectCreationDataModel model) {
        this.model = model;
    }

    @Override
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        monitor.beginTask(Messages.getString("Info.Session.ModelComponent"), 3);
        try {
            IModelingSession session = Modelio.getInstance().getModelingSession();
            IUmlModel uml = session.getModel();
            IPackage root = uml.getRoot();
            IPackage thePackage = uml.createPackage(this.model.getName(), root);
            if (!this.model.getDescription().isEmpty()) {
                thePackage.putNoteContent("description", this.model.getDescription());
            }
            monitor.worked(1);
            IComponent library = (IComponent) uml.createElement("Component");
            library.setName(this.model.getName());
            library.setOwner(thePackage);
            library.addStereotype("CsLibrary");
            monitor.worked(1);
            IArtifact ramc = uml.createArtifact(this.model.getName() + " " + this.model.getVersion(), root);
            ramc.addStereotype("ModelComponentArchive");
            IManifestation manifestation = uml.createManifestation();
            manifestation.setOwner(ramc);
            manifestation.setUtilizedElement(thePackage);
            monitor.worked(1);
        } catch (Exception e) {
            throw new InvocationTargetException(e);
        } finally {
            monitor.done();
        }
    }
}
