/*
 * For every selected package, creates in one transaction an artifact with the package's name,
 * stereotyped CsProjExecutable, and a manifestation from that artifact to the package. VsProject
 * then writes the artifact's project file. The model changes are committed only after all packages
 * succeed. A missing stereotype or a write failure shows an error dialog, and the finally block
 * rolls back the model elements of the whole batch.
 */
package com.garvato.modelio.csdesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.csdesigner.generator.VsProject;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.utils.DialogManager;

import java.io.IOException;

/**
 * Adds to each selected package a Visual Studio project: an artifact stereotyped
 * CsProjExecutable that manifests the package, and its .csproj file.
 */
public class CreateVisualStudioProject extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
        IModelingSession session = mdac.getModelingSession();
        ITransaction transaction = session.createTransaction(Messages.getString("Info.Session.Create"));
        try {
            for (IElement element : selectedElements) {
                IPackage thePackage = (IPackage) element;
                IArtifact artifact = session.getModel().createArtifact(thePackage.getName(), thePackage);
                artifact.addStereotype("CsProjExecutable");
                // The manifestation is owned by the artifact and uses the package, linking the
                // project artifact to the package it manifests.
                IManifestation manifestation = session.getModel().createManifestation();
                manifestation.setOwner(artifact);
                manifestation.setUtilizedElement(thePackage);
                // The file is written inside the transaction, from the artifact as just set up. An
                // IOException here rolls back this package's elements and all earlier ones.
                new VsProject(mdac, artifact).write();
            }
            session.commit(transaction);
            transaction = null;
        } catch (InvalidTransactionException e) {
            transaction = null;
        } catch (StereotypeNotFoundException | IOException e) {
            e.printStackTrace(Modelio.err);
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), e.getMessage());
        } finally {
            if (transaction != null) {
                session.rollback(transaction);
            }
        }
    }
}
