/*
 * Refreshes UML elements for schemas that have already been imported. For each model it clears the
 * old elements with a remover visitor, then rebuilds and links them through ImportManager's
 * passes. It replaces the import links and saves the schema to a note in a transaction. Unlike
 * importeSchema, it creates no folder class and renames nothing.
 */
package com.garvato.modelio.xsddesigner.managers;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingStrategyRemover;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingVisitor;

import java.io.File;
import java.util.Vector;

public class RetriveManager extends ImportManager {
	public RetriveManager(File root_file,IModelTree objing_root){
		super(root_file,objing_root);
	}
	
	public Vector<ModelRepository> retriveSchema(){
		Vector<ModelRepository> res=new Vector<ModelRepository>();
		for(ModelRepository model:_repository.getModelsByDependency()){
			
			// Removal runs before buildElements, so the builders start from a root that
			// ObjingStrategyRemover has already walked.
			removeOldElements(model);
			buildElements(model);
			linkElements(model);
			
			// The old links are removed first, then createObjingImport builds them again from the
			// current imports, includes and redefines.
			removeOldObjingImport(model);
			createObjingImport(model);
			
			// Save
			ITransaction tr2=Modelio.getInstance().getModelingSession().createTransaction("XSDImport");
			try {
				model.getEcore_repository().saveSchemaToNote(model.getObjing_repository().getRoot());
				Modelio.getInstance().getModelingSession().commit(tr2);
			} catch (Exception e) {
				// A failed save is rolled back and printed, and the model is still returned.
				Modelio.getInstance().getModelingSession().rollback(tr2);
				e.printStackTrace();
			}
			
			res.add(model);
		}
		return res;
	}

	/**
	 * remove the old elements of the model
	 * @param model
	 */
	private void removeOldElements(ModelRepository model) {
		ObjingVisitor visitor=new ObjingVisitor();
		ObjingStrategyRemover factory=new ObjingStrategyRemover(model);
		visitor.setStrategy(factory);
		visitor.visitXSDRoot(model.getObjing_repository().getRoot());
	}

	private void removeOldObjingImport(ModelRepository model) {
		model.getObjing_repository().removeLinks();
	}

}
