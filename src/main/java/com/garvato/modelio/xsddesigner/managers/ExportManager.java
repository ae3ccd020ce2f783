/*
 * Exports a UML class tree as XSD files. For each model, in the order getModelsByDependency
 * yields, the first loop rewrites the schema's import, include and redefine links. It then clears
 * the schema's old contents with a remover visitor, rebuilds them from the UML root with a builder
 * visitor, and resolves references with a linker visitor. Finally it saves the schema to a note on
 * the root class. The second loop runs only after every schema has been rebuilt; it optionally
 * strips annotations and writes each schema to its own file.
 */
package com.garvato.modelio.xsddesigner.managers;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.models.XSDRepository;
import com.garvato.modelio.xsddesigner.strategy.common.EMFSerialiser;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyAnnotationRemover;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreStrategyRemover;
import com.garvato.modelio.xsddesigner.strategy.ecore.EcoreVisitor;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingStrategyEcoreBuilder;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingStrategyLinker;
import com.garvato.modelio.xsddesigner.strategy.objing.ObjingVisitor;

import java.io.File;

import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDInclude;
import org.eclipse.xsd.XSDRedefine;

public class ExportManager {
	/**
	 * The repository built here from the root class is the only state, and every later step reads
	 * it.
	 */
	public ExportManager(IClass root){
		_repository=new XSDRepository(root);
	}
	
	/**
	 * directory is the output folder, and annotation keeps the annotations in the written files
	 * when true.
	 */
	public void exportSchema(String directory,boolean annotation){
		for(ModelRepository model:_repository.getModelsByDependency()){
			removeOldEcoreImport(model);
			createEcoreImport(model);
			removeOldElements(model);
			buildElements(model);
			linkElements(model);
			try {
				model.getEcore_repository().saveSchemaToNote(model.getObjing_repository().getRoot());
			} catch (Exception e) {
				// A failure while saving the note aborts the whole export. The second loop has not
				// started yet, so no file has been written.
				throw new RuntimeException(e);
			}
		}
		for(ModelRepository model:_repository.getModelsByDependency()){
			// Annotations are removed only here, after the first loop has already saved every
			// schema to its note.
			if(!annotation){
				removeAnnotation(model);
			}
			// For example, directory "/tmp/out" and a root class named "Order" give
			// "/tmp/out/Order.xsd". This matches the schemaLocation that createEcoreImport writes
			// into schemas that reference this one.
			String name = directory + "/";
			name += model.getObjing_repository().getRoot().getName();
			name += ".xsd";
			EMFSerialiser.exportEcoreXsd(model.getEcore_repository().getRoot(), new File(name));
		}
	}


	/**
	 * remove the old elements of the schema
	 * @param model : root model
	 */
	private void removeOldElements(ModelRepository model) {
		// The remover strategy receives the model, and the visitor walks the current schema root
		// with it before anything is rebuilt.
		EcoreStrategyRemover strategy=new EcoreStrategyRemover(model);
		EcoreVisitor visitor=new EcoreVisitor();
		visitor.setStrategy(strategy);
		visitor.visiteXSDSchema(model.getEcore_repository().getRoot());
	}

	/**
	 * build all type, complex type and enumeration 
	 * build global and sub elements
	 * 
	 * @param model : root model
	 */
	private void buildElements(ModelRepository model) {
		// This walks the UML side, not the schema, starting from the root class.
		ObjingStrategyEcoreBuilder strategy=new ObjingStrategyEcoreBuilder(model);
		ObjingVisitor visitor=new ObjingVisitor();
		visitor.setStrategy(strategy);
		visitor.visitXSDRoot(model.getObjing_repository().getRoot());
	}

	/**
	 * link all elements and class
	 * @param model : root model
	 */
	private void linkElements(ModelRepository model) {
		// This runs after buildElements, so the linker walks a schema whose elements have already
		// been rebuilt.
		ObjingStrategyLinker strategy=new ObjingStrategyLinker(model);
		ObjingVisitor visitor=new ObjingVisitor();
		visitor.setStrategy(strategy);
		visitor.visitXSDRoot(model.getObjing_repository().getRoot());
	}

	/**
	 * method to remove modelio annotation note
	 * @param model
	 */
	private void removeAnnotation(ModelRepository model) {
		// Unlike the other strategies, this one is built without the model; it only sees what the
		// visitor hands it.
		EcoreStrategyAnnotationRemover strategy=new EcoreStrategyAnnotationRemover();
		EcoreVisitor visitor=new EcoreVisitor();
		visitor.setStrategy(strategy);
		visitor.visiteXSDSchema(model.getEcore_repository().getRoot());
	}

	/**
	 * exportSchema calls this just before createEcoreImport, so new links go into a schema that
	 * removeLinks has already handled.
	 */
	private void removeOldEcoreImport(ModelRepository model) {
		model.getEcore_repository().removeLinks();
	}

	private void createEcoreImport(ModelRepository model) {
		for(ModelRepository sub_model:model.getImports()){
			XSDImport ecore_import=XSDFactory.eINSTANCE.createXSDImport();
			// Each link is inserted at index 0, so later insertions end up in front. With one
			// import, one include and one redefine, the final order is redefine, include, import.
			model.getEcore_repository().getRoot().getContents().add(0,ecore_import);
			ecore_import.setResolvedSchema(sub_model.getEcore_repository().getRoot());
			// The location is the referenced root's name plus ".xsd", the same file name that
			// exportSchema gives that schema.
			ecore_import.setSchemaLocation(sub_model.getObjing_repository().getRoot().getName()+".xsd");
			ecore_import.setNamespace(sub_model.getEcore_repository().getRoot().getTargetNamespace());
		}
		for(ModelRepository sub_model:model.getIncludes()){
			XSDInclude ecore_include=XSDFactory.eINSTANCE.createXSDInclude();
			model.getEcore_repository().getRoot().getContents().add(0,ecore_include);
			ecore_include.setResolvedSchema(sub_model.getEcore_repository().getRoot());
			// Include and redefine set both the resolved and incorporated schema to the referenced
			// root. Import sets the resolved schema and copies that root's target namespace.
			ecore_include.setIncorporatedSchema(sub_model.getEcore_repository().getRoot());
			ecore_include.setSchemaLocation(sub_model.getObjing_repository().getRoot().getName()+".xsd");
		}
		for(ModelRepository sub_model:model.getRedefines()){
			XSDRedefine ecore_redefine=XSDFactory.eINSTANCE.createXSDRedefine();
			model.getEcore_repository().getRoot().getContents().add(0,ecore_redefine);
			ecore_redefine.setResolvedSchema(sub_model.getEcore_repository().getRoot());
			ecore_redefine.setSchemaLocation(sub_model.getObjing_repository().getRoot().getName()+".xsd");
			ecore_redefine.setIncorporatedSchema(sub_model.getEcore_repository().getRoot());
		}

	}
	
	protected XSDRepository _repository;

}
