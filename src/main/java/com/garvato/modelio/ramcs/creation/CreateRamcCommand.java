/*
 * Adds one artifact named RamcArchive with the ModelComponentArchive stereotype under the
 * project's root model package. All of this happens inside a single model transaction, which is
 * committed on success and rolled back otherwise.
 */
package com.garvato.modelio.ramcs.creation;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.plugin.Ramcs;

public class CreateRamcCommand {

    public void execute() throws StereotypeNotFoundException {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();

        // Without a modeling session nothing is created and no transaction is opened.
        if (modelingSession != null) {

            ITransactionManager transactionMgr = modelingSession.getTransactionManager();
            ITransaction transaction = transactionMgr.createTransaction("Create a model component");
            try {
                IModelFactory factory = modelingSession.getModelFactory();
                IPackage rootPkg = modelingSession.getModel().getProject().getModel();

                factory.createArtifact("RamcArchive", rootPkg, "ModelComponentArchive");

                transactionMgr.commit(transaction);
                // Clearing the reference after commit stops the finally block from rolling back a
                // committed transaction. Any other exception, such as the
                // StereotypeNotFoundException that execute declares, leaves the reference set, so
                // the transaction is rolled back before the exception propagates.
                transaction = null;
            } catch (InvalidTransactionException e) {
                // The transaction is no longer valid, so it must not be rolled back
                transaction = null;
                e.printStackTrace();
            } finally {
                if (transaction != null) {
                    transactionMgr.rollback(transaction);
                }
            }
        }
    }
}
