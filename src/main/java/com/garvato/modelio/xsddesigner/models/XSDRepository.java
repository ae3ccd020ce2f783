/*
 * Loads a root schema together with each schema it imports, includes or redefines, builds one
 * ModelRepository per schema and links them into a graph. Starting from a file, it follows the EMF
 * directives and creates a new UML root class for each schema under the same model tree. Starting
 * from an existing UML root class, it follows the stereotyped element-import links instead. The
 * file path reuses a model when the same schema is reached again, while the class path builds a
 * new model for each link it follows.
 */
package com.garvato.modelio.xsddesigner.models;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.xsd.XSDSchema;

public class XSDRepository {
	private ModelRepository root_model;
	/**
	 * Used as a set of the models loaded from files (each key is its own value) and searched by
	 * findModel.
	 */
	private HashMap<ModelRepository, ModelRepository> models;

	public XSDRepository(File root_file, IModelTree objing_root)  {
		models = new HashMap<>();
		EcoreRepository ecore_repository = new EcoreRepository(root_file);
		// The new UML root is named after the file, through EcoreRepository.getName.
		ObjingRepository objing_repository = new ObjingRepository(objing_root,ecore_repository.getName());
		root_model = new ModelRepository(ecore_repository, objing_repository);
		// Registered before the walk, so a dependency that points back at the root is found by
		// findModel instead of being loaded again.
		models.put(root_model, root_model);
		loadDependsSchemats(root_model,objing_root);
	}
	
	public XSDRepository(IClass root) {
		EcoreRepository ecore_repository = new EcoreRepository(root);
		ObjingRepository objing_repository = new ObjingRepository(root);
		root_model = new ModelRepository(ecore_repository, objing_repository);
		loadDependsSchemats(root_model);
	}

	public ModelRepository getModelStructure() {
		return root_model;
	}


	
	public Vector<ModelRepository> getModelsByDependency()
	{
	
	
		return root_model.getModelsByDependency();
	}

	private void loadDependsSchemats(ModelRepository owner) {
		ObjingRepository root = owner.getObjing_repository();
		// Each linked UML root gets fresh repositories, and its own dependencies are loaded before
		// it is attached to owner.
		for (IClass sub_root : root.getImportedSchema()) {
			EcoreRepository ecore_repository = new EcoreRepository(sub_root);
			ObjingRepository objing_repository = new ObjingRepository(sub_root);
			ModelRepository im_model = new ModelRepository(ecore_repository,objing_repository);
			loadDependsSchemats(im_model);
			owner.addImports(im_model);
		}
		
		for (IClass sub_root : root.getIncludesSchema()) {
			EcoreRepository ecore_repository = new EcoreRepository(sub_root);
			ObjingRepository objing_repository = new ObjingRepository(sub_root);
			ModelRepository im_model = new ModelRepository(ecore_repository,objing_repository);
			loadDependsSchemats(im_model);
			owner.addIncludes(im_model);
		}
		
		for (IClass sub_root : root.getRedefineddSchema()) {
			EcoreRepository ecore_repository = new EcoreRepository(sub_root);
			ObjingRepository objing_repository = new ObjingRepository(sub_root);
			ModelRepository im_model = new ModelRepository(ecore_repository,objing_repository);
			loadDependsSchemats(im_model);
			owner.addRedefines(im_model);
		}
		
	}
	
	private void loadDependsSchemats(ModelRepository owner, IModelTree objing_root) {
		EcoreRepository root = owner.getEcore_repository();
		// May open a dialog for imports that do not resolve; includes and redefines that do not
		// resolve throw.
		Vector<XSDSchema> liks = root.getImportedSchema();
		for (XSDSchema importSchema : liks) {
			ModelRepository importModel = findModel(importSchema);
			if(importModel==null)
			{
				EcoreRepository ecore_repository = new EcoreRepository(importSchema);
				ObjingRepository objing_repository = new ObjingRepository(objing_root,ecore_repository.getName());
				importModel = new ModelRepository(ecore_repository,objing_repository);
				// Registered before recursing, for the same reason as the root: a cycle back to
				// this schema resolves to this model.
				models.put(importModel, importModel);
				loadDependsSchemats(importModel,objing_root);
			}
			owner.addImports(importModel);
		}
		
		for (XSDSchema includeSchema : root.getIncludesSchema()) {
			ModelRepository includeModel = findModel(includeSchema);
			if(includeModel==null)
			{
				EcoreRepository ecore_repository = new EcoreRepository(includeSchema);
				ObjingRepository objing_repository = new ObjingRepository(objing_root,ecore_repository.getName());
				includeModel = new ModelRepository(ecore_repository,objing_repository);
				models.put(includeModel, includeModel);
				loadDependsSchemats(includeModel,objing_root);
			}
			owner.addIncludes(includeModel);
		}
		
		for (XSDSchema redefinedSchema : root.getRedefineddSchema()) {
			ModelRepository redefinedModel = findModel(redefinedSchema);
			if(redefinedModel==null)
			{
				EcoreRepository ecore_repository = new EcoreRepository(redefinedSchema);
				ObjingRepository objing_repository = new ObjingRepository(objing_root,ecore_repository.getName());
				redefinedModel = new ModelRepository(ecore_repository,objing_repository);
				models.put(redefinedModel, redefinedModel);
				loadDependsSchemats(redefinedModel,objing_root);
			}
			owner.addRedefines(redefinedModel);
		}
		
	}	

	private ModelRepository findModel(XSDSchema schema) {
		for (ModelRepository model : models.keySet()) {
			XSDSchema known = model.getEcore_repository().getRoot();
			// Matches by identity or by an equal non-null schema location, so two resolved copies
			// of "common.xsd" map to one model.
			if (known == schema || (schema.getSchemaLocation() != null && schema.getSchemaLocation().equals(known.getSchemaLocation()))) {
				return model;
			}
		}
		return null;
	}
}
