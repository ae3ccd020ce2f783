/*
 * Finds and caches the product script for each metaclass name and uses it to work out which header
 * or body file an element produces. A name is split into a library part and a product part, the
 * library is looked up as a variant, and a readable .py file in that variant's product directory
 * becomes a Product. getHeaderFile and getBodyFile resolve the product against the element and
 * return the first generated file name with the matching extension. Calls to setHeader or body
 * lookups run the whole script each time.
 */
package com.garvato.modelio.cxxdesigner.engine.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.api.IProduct;
import com.garvato.modelio.cxxdesigner.engine.api.ITask;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.variant.Variant;
import com.garvato.modelio.cxxdesigner.engine.variant.VariantManager;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;

class ProductManager {
	/**
	 * Missing products are stored as null too, so containsKey is true afterwards and the lookup is
	 * not repeated until reset.
	 */
	private Map<String, IProduct> products;
	public void reset (){
		products.clear();
	}
	public ProductManager() {
		this.products = new HashMap<String, IProduct>();
	}
	public IProduct getProduct(String metaclassName) {
		
		if (!products.containsKey(metaclassName)) {
			products.put(metaclassName, loadProduct(metaclassName));
		}
		
		return products.get(metaclassName);
	}
	
	private Product loadProduct(String qualifiedActName) {
		Product product = null;
		// For example "Lib.Act" gives library "Lib" and product "Act", "Act" gives an empty
		// library and product "Act", and "A.B.C" uses only "A" and "B".
		String[] tokens = qualifiedActName.split("\\.");
		
		String libraryName;
		String productName;
		
		if(tokens.length>1){
			libraryName = tokens[0];
			productName = tokens[1];
		}else{
			libraryName = "";
			productName = tokens[0];
		}
		
		VariantManager manager = new VariantManager();
		Variant v = manager.getVariant(libraryName);
		
		if (v != null) {
			product = loadProduct(productName, v);
		}
		
		// When the named variant is missing or has no such file, the variant looked up under the
		// empty name is tried.
		if (product == null) {
			v = manager.getVariant("");
			if (v != null) {
				product = loadProduct(productName, v);
			}
		}
		return product;
	}
	
	private String readCode(File f){
		try{
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
			StringWriter out = new StringWriter();
			int b;
			while ((b=in.read()) != -1)
				out.write(b);
			out.flush();
			out.close();
			in.close();
			return out.toString();
		} catch (IOException ie) {
			ie.printStackTrace(Modelio.err);
			// On a read failure the product still exists, with empty code that adds no tasks.
			return "";
		}
	}
	
	public String getHeaderFile(ScriptEngine jyt, IModelElement el){
		IProduct product = this.getProduct(el.getMetaclassName());
		String headerFile = null;
		if(product == null){
			return null;
		}else{
			// The script is evaluated anew here, so the result reflects the element's current
			// state.
			List<ITask> tasks = product.resolve(jyt, el);
			for(ITask task : tasks){
				if(task instanceof FilesGenerationTask){
					FilesGenerationTask fgTask = (FilesGenerationTask) task;
					String headerExtension = CxxUtils.getInstance().makeHeaderFileExtension(el);
					for(String filename : fgTask.getFilenames()){
						// Tasks and names are scanned in the order the script added them; the
						// first match wins.
						if(filename.endsWith(headerExtension)){
							return filename;
						}
					}
				}
			}		
		}
		// Still null when no generated file ends with the extension.
		return headerFile;
	}
	public String getBodyFile(ScriptEngine jyt, IModelElement el){
		IProduct product = this.getProduct(el.getMetaclassName());
		String bodyFile = null;
		if(product == null){
			return null;
		}else{
			List<ITask> tasks = product.resolve(jyt, el);
			for(ITask task : tasks){
				if(task instanceof FilesGenerationTask){
					FilesGenerationTask fgTask = (FilesGenerationTask) task;
					String bodyExtension = CxxUtils.getInstance().makeBodyFileExtension(el);
					for(String filename : fgTask.getFilenames()){
						if(filename.endsWith(bodyExtension)){
							return filename;
						}
					}
				}
			}		
		}
		return bodyFile;
	}
	private Product loadProduct(String productName, Variant v) {
		File actLibraryDir = CxxResourceManager.getProductDirectory(v.getPath());
		File pyFile = new File(actLibraryDir, productName + ".py");
		Product product;
		// A directory or unreadable file with that name counts as absent.
		if (pyFile.exists() && pyFile.isFile() && pyFile.canRead()) {
			product = new Product(productName);
			product.setCode(readCode(pyFile));
			return product;
		}
		return null;
	}
	
}
