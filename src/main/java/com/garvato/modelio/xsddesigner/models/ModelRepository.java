/*
 * Pairs the EMF schema view and the UML model view of one schema and links it to the models it
 * imports, includes and redefines, forming a dependency graph. Lookups by id search this model
 * first and then its dependencies, depth-first. getModelsByDependency flattens the graph so that
 * each model comes after the ones it depends on.
 */
package com.garvato.modelio.xsddesigner.models;

import java.util.Vector;

public class ModelRepository {
	private ObjingRepository objing_repository;
	private EcoreRepository ecore_repository;

	
	/**
	 * Filled only through the add methods; the getters hand out the live vectors.
	 */
	private Vector<ModelRepository> imports = new Vector<ModelRepository>();
	private Vector<ModelRepository> includes = new Vector<ModelRepository>();
	private Vector<ModelRepository> redefines = new Vector<ModelRepository>();

	
	public ModelRepository(EcoreRepository _ecore_repository, ObjingRepository _objing_repository) {
		ecore_repository = _ecore_repository;
		objing_repository = _objing_repository;
	}

	public EcoreRepository getEcore_repository() {
		return ecore_repository;
	}

	public void setEcore_repository(EcoreRepository ecore_repository) {
		this.ecore_repository = ecore_repository;
	}

	public Vector<ModelRepository> getImports() {
		return imports;
	}
	
	public void addImports(ModelRepository model ) {
		this.imports.add(model);
	}
	
	public Vector<ModelRepository> getIncludes() {
		return includes;
	}

	public void addIncludes(ModelRepository model ) {
		this.includes.add(model);
	}
	
	public ObjingRepository getObjing_repository() {
		return objing_repository;
	}

	public void setObjing_repository(ObjingRepository objing_repository) {
		this.objing_repository = objing_repository;
	}
	
	public Vector<ModelRepository> getRedefines() {
		return redefines;
	}

	public void addRedefines(ModelRepository model ) {
		this.redefines.add(model);
	}
	
	public Object getObjingElement(String id)
	{
		// Searches this model's own map, then imports, includes and redefines in insertion order,
		// each recursively. The first non-null hit wins, and null means no model in the graph
		// holds the id.
		Object element = objing_repository.getElement(id);
		if(element==null)
		{
			for(ModelRepository model : imports)
			{
				element = model.getObjingElement(id);
				if(element!=null)
				{
					break;
				}
			}
			if(element==null)
			{
				for(ModelRepository model : includes)
				{
					element = model.getObjingElement(id);
					if(element!=null)
					{
						break;
					}
				}
			}
			if(element==null)
			{
				for(ModelRepository model : redefines)
				{
					element = model.getObjingElement(id);
					if(element!=null)
					{
						break;
					}
				}
			}
		}
		return  element;
	}
	
	public Object getEcoreElement(String id)
	{
		// Same search order as getObjingElement, applied to the schema-side maps.
		Object element = ecore_repository.getElement(id);
		if(element==null)
		{
			for(ModelRepository model : imports)
			{
				element = model.getEcoreElement(id);
				if(element!=null)
				{
					break;
				}
			}

			if(element==null)
			{
				for(ModelRepository model : includes)
				{
					element = model.getEcoreElement(id);
					if(element!=null)
					{
						break;
					}
				}
			}
			
			if(element==null)
			{
				for(ModelRepository model : redefines)
				{
					element = model.getEcoreElement(id);
					if(element!=null)
					{
						break;
					}
				}
			}
		}
		return  element;
	}
	
	public Vector<ModelRepository> getModelsByDependency()
	{
		Vector<ModelRepository> res = new Vector<>();
		
		for(ModelRepository model : imports)
		{
			// Post-order walk: each dependency's own list, which already ends with that
			// dependency, is merged before this model is added. For example, if A imports B and C
			// and B imports C, then B yields [C, B], C yields [C] and A yields [C, B, A].
			// Duplicates are dropped by contains, which compares with equals.
			for(ModelRepository mo_import : model.getModelsByDependency())
			{
				if(!res.contains(mo_import))
						{
					res.add(mo_import);
						}
			}
		}

		for(ModelRepository model : includes)
		{
			for(ModelRepository mo_import : model.getModelsByDependency())
			{
				if(!res.contains(mo_import))
						{
					res.add(mo_import);
						}
			}
		}

		for(ModelRepository model : redefines)
		{
			for(ModelRepository mo_import : model.getModelsByDependency())
			{
				if(!res.contains(mo_import))
						{
					res.add(mo_import);
						}
			}
		}

		// Added last, after all of its dependencies.
		res.add(this);
		
		return res ;
		
	}

	public String getTargetNamespace() {
		return getEcore_repository().getRoot().getTargetNamespace();
	}
	
	
	
}
