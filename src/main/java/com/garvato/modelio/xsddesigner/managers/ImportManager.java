package com.garvato.modelio.xsddesigner.managers;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.models.XSDRepository;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyLinker;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyObjingElementBuilder;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyObjingReferenceBuilder;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyObjingTypeBuilder;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreVisitor;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.io.File;
import java.util.Vector;

/**
 * Imports XSD files into the UML model. For each model from the repository, importeSchema wraps
 * the root class in a new class stereotyped XSDFolder. It runs type, element and reference builder
 * passes, then a linker pass, and creates stereotyped import links. It then saves the schema to a
 * note inside a transaction and names the folder after the target namespace. Its protected steps
 * are shared with RetriveManager.
 */
public class ImportManager {
	public ImportManager(File root_file,IModelTree objing_root){
		_repository=new XSDRepository(root_file,objing_root);
	}
	public Vector<ModelRepository> importeSchema(){
		Vector<ModelRepository> res=new Vector<ModelRepository>();
		for(ModelRepository model:_repository.getModelsByDependency()){
			
			// A new folder class is created for every model.
			IClass floder=Modelio.getInstance().getModelingSession().getModel().createClass();
			ModelUtils.setStereotype(IClass.class,"XSDFolder",floder);
			
			// The folder must take the root's owner before the root is moved into it. In the other
			// order, root.getOwner() would already be the folder, and the folder would become its
			// own owner.
			floder.setOwner(model.getObjing_repository().getRoot().getOwner());
			model.getObjing_repository().getRoot().setOwner(floder);
			
			buildElements(model);
			linkElements(model);
			
			createObjingImport(model);
			
			// Only the note save runs inside this transaction. On failure it is rolled back and
			// the stack trace is printed, but the loop goes on and the model is still added to the
			// result.
			ITransaction tr2=Modelio.getInstance().getModelingSession().createTransaction("XSDImport");
			try {
				model.getEcore_repository().saveSchemaToNote(model.getObjing_repository().getRoot());
				Modelio.getInstance().getModelingSession().commit(tr2);
			} catch (Exception e) {
				Modelio.getInstance().getModelingSession().rollback(tr2);
				e.printStackTrace();
			}
			
			// The name is read from the schema root's target namespace after the save.
			floder.setName(model.getEcore_repository().getRoot().getTargetNamespace());
			
			res.add(model);
		}
		return res;
	}

	public XSDRepository getRepository() {
		return _repository;
	}

	/**
	 * build all type, complex type and enumeration 
	 * build global and sub elements
	 * @param model
	 */
	protected void buildElements(ModelRepository model) {
		// The root's tagged values are set before any builder pass runs.
		initialiseRootPropertys(model);
		EcoreVisitor visitor=new EcoreVisitor();
		// Three passes run in a fixed order: types, then elements, then references. Each pass has
		// its own visitor and walks the whole schema.
		EcoreStrategyObjingTypeBuilder factory_ct=new EcoreStrategyObjingTypeBuilder(model);
		visitor.setStrategy(factory_ct);
		visitor.visiteXSDSchema(model.getEcore_repository().getRoot());
		EcoreVisitor visitor_el=new EcoreVisitor();
		EcoreStrategyObjingElementBuilder factory_el=new EcoreStrategyObjingElementBuilder(model);
		visitor_el.setStrategy(factory_el);
		visitor_el.visiteXSDSchema(model.getEcore_repository().getRoot());
		EcoreVisitor visitor_ref=new EcoreVisitor();
		EcoreStrategyObjingReferenceBuilder factory_ref=new EcoreStrategyObjingReferenceBuilder(model);
		visitor_ref.setStrategy(factory_ref);
		visitor_ref.visiteXSDSchema(model.getEcore_repository().getRoot());
	}

	/**
	 * link all elements and class
	 * @param model
	 */
	protected void linkElements(ModelRepository model) {
		EcoreVisitor visitor=new EcoreVisitor();
		// This runs after buildElements in both importeSchema and retriveSchema.
		EcoreStrategyLinker factory=new EcoreStrategyLinker(model);
		visitor.setStrategy(factory);
		visitor.visiteXSDSchema(model.getEcore_repository().getRoot());
	}

	protected void initialiseRootPropertys(ModelRepository model) {
		IClass root=model.getObjing_repository().getRoot();
		String namespace=model.getEcore_repository().getRoot().getTargetNamespace();
		// A schema with no target namespace gets neither tagged value, not even schemaLocation.
		// For example, a root named "Order" with namespace "urn:x" gets xsd.namespace "urn:x" and
		// xsd.schemaLocation "Order.xsd".
		if(namespace != null)
		{
			ModelUtils.addValue("xsd.namespace", namespace,root);
			ModelUtils.addValue("xsd.schemaLocation", root.getName()+".xsd",root);
		}
	}

	/**
	 * This creates one link from this root to each imported, included or redefined sub-model's
	 * root, and its stereotype records which kind it is. A sub-model that appears in two lists
	 * gets two links.
	 */
	protected void createObjingImport(ModelRepository model) {
		for(ModelRepository sub_model:model.getImports()){
			IElementImport ei=ModelUtils.createImportLink(model.getObjing_repository().getRoot(),sub_model.getObjing_repository().getRoot());
			ModelUtils.setStereotype(IElementImport.class,"XSDImportLink", ei);

		}
		for(ModelRepository sub_model:model.getIncludes()){
			IElementImport ei=ModelUtils.createImportLink(model.getObjing_repository().getRoot(),sub_model.getObjing_repository().getRoot());
			ModelUtils.setStereotype(IElementImport.class,"XSDIncludeLink",ei);
		}
		for(ModelRepository sub_model:model.getRedefines()){
			IElementImport ei=ModelUtils.createImportLink(model.getObjing_repository().getRoot(),sub_model.getObjing_repository().getRoot());
			ModelUtils.setStereotype(IElementImport.class,"XSDRedefineLink", ei);
		}

	}
	
	/**
	 * The repository is protected so RetriveManager's loop can read the same models.
	 */
	protected XSDRepository _repository;

}
