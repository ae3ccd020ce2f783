/*
 * Adds a new artifact named "RamcArchive" with the "ModelComponentArchive" name under the
 * project's root model package, inside one model transaction, using the plugin's shared modeling
 * session. isEnabled allows a selection of exactly one package. accept also needs a session to
 * exist, and turns down a package whose element status reports it as a RAMC object or that has a
 * composition owner.
 */
package com.garvato.modelio.ramcs.creation;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.ramcs.plugin.Ramcs;

public class CreateRamcCommand {
	

	public CreateRamcCommand() {
		super();
	}	

	/**
	 * Called when the action is clicked by the user. Create the necessary
	 * elements in the model.
	 * 
	 */
	public Object execute() {
		
		IModelingSession s = Ramcs.getInstance().getModelingSession();
		// Without a modeling session nothing is created, and the method still returns null.
		if(s!=null){
			ITransactionManager transactionManager = s.getTransactionManager();
	        ITransaction transaction = transactionManager.createTransaction("Create a Ramc");
	        
	        try {
	        	IModelFactory fac = s.getModelFactory();
	        	// The archive always goes under the project's root model package, so the current
	        	// selection does not affect where it is created.
	        	IPackage prj = s.getModel().getProject().getModel();
	        	// "ModelComponentArchive" is the same name that EditRamcCommand.accept tests with
	        	// isStereotyped.
	        	fac.createArtifact("RamcArchive", prj, "ModelComponentArchive");
	            
	            transactionManager.commit(transaction);
	        } catch (InvalidTransactionException e) {
	        		e.printStackTrace();
	        } catch (Exception e)
	        {
	        	e.printStackTrace();
	            // Any other failure rolls the transaction back, so a half-created artifact is not
	            // kept.
	            transactionManager.rollback(transaction);
	        }
	    
	        
		}

		return null;
	}

	public boolean isEnabled(ObList<IElement> selectionList) {
		if(selectionList.size()!=1)
			return false;
		
		IElement selectedElement = selectionList.get(0);
		if(selectedElement instanceof IPackage)
			return true;
		else
			return false;
	}

	public boolean accept(ObList<IElement> selectionList) {
		IModelingSession s = Ramcs.getInstance().getModelingSession();
		if(s==null)
			return false;
		
		if (selectionList.size()!=1){
			return false;
		}else{
			IPackage selectedPackage = (IPackage) selectionList.get(0);	

			IElementStatus e = s.getElementStatus(selectedPackage);
			
			if(e.isRamcObject()){
				return false;
			}else if(selectedPackage.getCompositionOwner()!=null){
				return false;
			}else{
				return true;
			}
		}
		
	}

}
