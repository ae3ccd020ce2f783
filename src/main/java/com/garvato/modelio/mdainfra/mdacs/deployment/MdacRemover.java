/*
 * Removes an installed module in stages. checkCanRemoveModule runs first and refuses removal while
 * other modules depend on the module, or while its stereotypes extend elements that cannot be
 * modified. Inside one transaction, remove deactivates, unselects and unloads the module, deletes
 * its files on disk and deletes its model after unlocking it. If any later step fails, the finally
 * block undoes the model changes and reloads the module. The session and the module manager are
 * given to the constructor and used by every step.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Used to remove definitively an MDAC (deactivate + unload + delete files...).
 * 
 */
public class MdacRemover {

    private IModelingSession modelingSession;

    private IMdacManager moduleManager;

    /**
     * Removes the specified module.
     * 
     * @param mdac The module to remove
     * @throws MdacException If the module is still used or cannot be deleted
     */
    public void remove(IMdac mdac) throws MdacException {
        // A refusal from checkCanRemoveModule is thrown before any transaction exists, so the
        // finally block then does nothing.
        IModule module = mdac.getModel();
        ITransaction transaction = null;
        boolean rolledBack = false;
        try {
            checkCanRemoveModule(mdac);
            //Remove the module
            transaction = modelingSession.getTransactionManager().createTransaction("Remove Module");
			// The module is deactivated, unselected and unloaded in that order. The finally block
			// reverses this by loading, selecting and, if activated, starting the module.
			moduleManager.deactivate(mdac);
			moduleManager.unselectMdac(mdac);
			moduleManager.unloadMdac(mdac);
            //Remove the module from the project
            
            File mdacPath = moduleManager.getMdacPath(module);
            
            // The walk deletes each file, then each directory once its contents are gone. A
            // directory with an error is rethrown, and any IOException is only logged, so a
            // partial deletion of files does not stop the removal of the model.
            try {
                Files.walkFileTree(mdacPath.toPath(), new SimpleFileVisitor<Path>() {
                   @Override
                   public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                       Files.delete(file);
                       return FileVisitResult.CONTINUE;
                   }

                   @Override
                   public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                       if (e == null) {
                           Files.delete(dir);
                           return FileVisitResult.CONTINUE;
                       } else {
                           throw e;
                       }
                   }
               });
            } catch (IOException e) {
                MdaInfra.LOG.error(e);
            }
            // The model is deleted only after the files, so an MdacException from this call leaves
            // the files deleted while the model rollback and reload still happen in finally.
            deleteModel(module);
            modelingSession.getTransactionManager().commit(transaction);
            // The transaction is cleared after a successful commit so that the finally block skips
            // the rollback and the reload.
            transaction = null;
        } catch (InvalidTransactionException e) {
            // The refused commit has already rolled the transaction back: the module is only
            // reloaded below, and the failure is reported to the caller.
            rolledBack = true;
            throw new MdacException(e.getMessage(), e);
        } finally {
            // Any failure, such as the MdacException from deleteModel, rolls back the model
            // and then reloads and reselects the module. The module is restarted only if it is
            // still activated.
            if (transaction != null) {
                if (!rolledBack)
            	    modelingSession.getTransactionManager().rollback(transaction);
                // reload removed ramc
            	IMdac mdacToLoad = moduleManager.loadMdac(module);
                moduleManager.selectMdac(mdacToLoad);
                if (moduleManager.isActivated(module))
                    moduleManager.startMdac(mdacToLoad);
            }
        }
    }

    /**
     * Write rights and the ramc flag are cleared first, because elements are unlocked before the
     * module is deleted. A model error is rethrown as an MdacException with a localized message.
     */
    private void deleteModel(IModule module) throws MdacException {
        // Try to delete the Module
        unlockRecursive(module);
        try {
            module.delete();
        } catch (InvalidModelManipulationException e) {
            throw new MdacException(MdaInfra.I18N.getString("MdacRemover.ErrorDeletingModule"), e);
        }
    }

    public MdacRemover(IModelingSession modelingSession, IMdacManager moduleManager) {
        this.modelingSession = modelingSession;
        this.moduleManager = moduleManager;
    }

    /**
     * Recursively remove the "ramcObject" flag and grant write to all user (thus allow to delete elements and update
     * files).
     * 
     * @param elt the base element
     */
    private void unlockRecursive(IElement elt) {
        // Each element returned by getAllCompositionChildren is unlocked in the same way as the
        // root. The method does no recursion of its own.
        IAccessManager accessManager = modelingSession.getAccessManager();
        accessManager.setUserWriteRight(elt, true);
        accessManager.setRamcObject(elt, false);

        for (IElement child : CompositionServices.getAllCompositionChildren(elt)) {
            accessManager.setUserWriteRight(child, true);
            accessManager.setRamcObject(child, false);
        }
    }

    /**
     * Throws on the first problem found. Modules listed by getImpacted are named one per line,
     * each shown by its label or else its name. A stereotype blocks removal only if at least one
     * element it extends is not modifiable, but the message then lists every element it extends.
     */
    private void checkCanRemoveModule(IMdac mdacToRemove) throws MdacException {
        if (mdacToRemove.getModel().getImpacted() != null && !mdacToRemove.getModel().getImpacted().isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (IModule requiring : mdacToRemove.getModel().getImpacted()) {
            	IMdac mdac = modelingSession.getMdacRegistry().getLoadedMdac(requiring);
                builder.append(getMdacName(mdac));
                builder.append("\n");
            }
            throw new MdacException(MdaInfra.I18N.getMessage("MdacRemover.ModuleStillUsed", new String[] { getMdacName(mdacToRemove), builder.toString() }));
        }

        for (IElement element : CompositionServices.getAllCompositionChildren(mdacToRemove.getModel())) {
            if (element instanceof IStereotype) {
                IStereotype stereotype = (IStereotype) element;
                if (!stereotype.getExtendedElement().isEmpty()) {
                	boolean isReadOnly = false;
                    for (IModelElement extendedElement : stereotype.getExtendedElement()) {
                        if (!extendedElement.getElementStatus().isModifiable()) {
                        	isReadOnly = true;
                            break;
                        }
                    }
                    if(isReadOnly){
	                    StringBuilder builder = new StringBuilder();
	                    for (IModelElement extended : stereotype.getExtendedElement()) {
	                        builder.append(extended.getName());
	                        builder.append(", ");
	                    }
	                    // The last two characters are trimmed to remove the trailing ", ". For
	                    // extended elements A and B, the builder holds "A, B, " and the message
	                    // shows "A, B". The extended list was checked to be non-empty, so the
	                    // builder always has these characters to remove. The stereotype's label is
	                    // shown when it is non-empty; otherwise its name is used.
	                    String message = MdaInfra.I18N.getMessage("MdacRemover.StereotypeStillUsed", new String[] { stereotype.getLabel().isEmpty()?stereotype.getName():stereotype.getLabel(),  getMdacName(mdacToRemove), builder.substring(0, builder.length()-2) });
	                    throw new MdacException(message);
                    }
                }
            }
        }
    }
    
    /**
     * Returns the label when it is non-null and non-empty, otherwise the name.
     */
    private String getMdacName(IMdac mdac){
    	if(mdac.getLabel()!=null && !mdac.getLabel().isEmpty())
    		return mdac.getLabel();
    	else return mdac.getName();
    }
}
