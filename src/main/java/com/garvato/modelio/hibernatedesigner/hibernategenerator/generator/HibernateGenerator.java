/*
 * Turns a model subtree into Hibernate XML files. generator first searches the tree for
 * RootDataModel packages. If it finds any, it validates them together, writes each model's mapping
 * files into that model's generation path, and then writes one configuration file built from the
 * first model. Otherwise it falls back to the Entity classes in the tree and writes mapping files
 * only. One HibernateMappingRepository is shared by every mapping generator of a run, so mappings
 * accumulate in it. A failed validation or any exception returns false, and success shows an
 * information dialog and returns true.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.generator;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IConfigurationGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IMappingGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IMarshaller;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateConfigurationGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateMappingGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.HibernateMappingRepository;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl.JaxbMarshaller;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.GenerateMappingException;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.Messages;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentProfileLoader;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.validation.IModelValidation;
import com.garvato.modelio.persistentprofile.validation.ValidationFactory;
import com.softeam.module.hibernate.conf.jaxb.HibernateConfiguration;
import com.softeam.module.hibernate.jaxb.HibernateMapping;

import java.io.File;
import java.util.Collection;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class HibernateGenerator {
    

    /**
     * Generator from validated rootDataModel or entity, generate the files.
     */
	public boolean generator(IModelTree mo_element, IMdac mdac) {
		// The RootDataModel branch is taken whenever at least one is found. Loose entities
		// elsewhere in the same tree are then not generated.
		Vector<RootDataModel> models = getRootDataModel(mo_element);
		// Search for the root data model and generates the mapping and config files for them
		// Search for the entitys that are not owned by any package (the rootDataModel is a package)
		
		if(models.size() > 0){
			try {
			    
			    //Validate the model before any generation
				IModelValidation model_validation = ValidationFactory.getHibernateValidation();
				boolean isValid = model_validation.validateDataModel(models, false);

				if (isValid) {
				  //Generates mapping 
				  HibernateMappingRepository repository = new HibernateMappingRepository();
				  for (RootDataModel model : models) {
				    //Generates mapping 
					IMappingGenerator mapping = new HibernateMappingGenerator(repository);
					// Snapshotting the shared repository before and after generate isolates the
					// mapping models added for this model alone. With models A then B, B's pass
					// writes only B's additions to B's path, not A's again.
					Vector<HibernateMappingRepository.MappingModel> previous = new Vector<HibernateMappingRepository.MappingModel>(repository.getMappingModels());
					mapping.generate(model);
					Vector<HibernateMappingRepository.MappingModel> added = new Vector<HibernateMappingRepository.MappingModel>(repository.getMappingModels());
					added.removeAll(previous);
					
					//Generates mapping file
					productMappingFile(this.getGenerationPath(model), added);
				  }
				  
				  //Produce configuration file
				  IConfigurationGenerator configuration = new HibernateConfigurationGenerator();
				  // The configuration takes the first model's settings but receives the resource
				  // files gathered for every model in the loop above.
				  HibernateConfiguration conf_model = configuration.generate(models.get(0), repository.getResourcesFiles());
				  
				  //Generates configuration file
				  productConfigurationFile(conf_model, this.getGenerationPath(models.get(0)));

				  Shell shell = Display.getDefault().getActiveShell();
				  MessageDialog.openInformation(shell, Messages.getString("GUI_MODULE"), Messages.getString("GUI_HIBERNATE_GENERATION"));				  

				} else
					return false;
			}
			catch (Exception e) {
			    // Any failure, including a GenerateMappingException thrown while writing, is
			    // reported on the Modelio error stream and becomes false. Files already written
			    // stay on disk.
			    Modelio.err.println(e.getMessage());
				return false;
			}
		}
		else {
			Vector<Entity> entitys = getEntitys(mo_element);
			
			try {
				IModelValidation model_validation = ValidationFactory.getHibernateValidation();
				boolean isValid = model_validation.validateEntitys(entitys, false);

				if (isValid) {
				  //Generate mapping
				  HibernateMappingRepository repository = new HibernateMappingRepository();

			      // All entities share one repository, and every resulting mapping file goes to
			      // the generation path of the first entity only.
			      for (Entity entity : entitys) {
						//Generates mapping 
						IMappingGenerator mapping = new HibernateMappingGenerator(repository);
						mapping.generate(entity);
				  }
 
			      // Generates files only if there are some on the repository
			      if (repository.getMappingModels().size() > 0) {
				      //Generates mapping file
				      productMappingFile(entitys.get(0).getGenerationPath(), repository.getMappingModels());
			      }
				
	  			  // The dialog is shown even when no mapping file was written.
	  			  Shell shell = Display.getDefault().getActiveShell();
				  MessageDialog.openInformation(shell, Messages.getString("GUI_MODULE"), Messages.getString("GUI_HIBERNATE_GENERATION"));							      
				}
				else
					return false;
			} catch (Exception e) {
			    Modelio.err.println(e.getMessage());
				return false;
			}
		}
		return true;
	}
	
	// Get all the Entitys in a parent Entity or a RootDataModel.
	private Vector<Entity> getEntitys(IModelTree current) {
		Vector<Entity> res = new Vector<Entity>();

		// Recursion stops at an Entity: it is loaded and its owned elements are not searched. An
		// Entity nested inside another Entity is therefore not collected separately.
		if (current.isStereotyped("Entity") == false) {
			for (IModelTree sub : current.getOwnedElement()) {
				res.addAll(this.getEntitys(sub));
		}}
		else {
			// Assumes any element stereotyped Entity is a class; otherwise the cast throws.
			res.add(PersistentProfileLoader.loadEntity((IClass) current, false));
		}
		
		return res;
	}
	
    //Finds the rootDataModel 
	private Vector<RootDataModel> getRootDataModel(IModelTree current) {
		Vector<RootDataModel> res = new Vector<RootDataModel>();

		if (current.isStereotyped("RootDataModel")) {
		    //Load RootDataModel to translate in PersistentProfile-Model
			res.add(PersistentProfileLoader.loadRootDataModel((IPackage) current, false));
			
		} 
		else if (! (current.isStereotyped("Entity") || current.isStereotyped("DataModel"))) {
			// Descends only through elements that are neither Entity nor DataModel, so a
			// RootDataModel nested under either one is never found.
			for (IModelTree sub : current.getOwnedElement()) {
				res.addAll(this.getRootDataModel(sub));
			}
		}
		
		return res;
	}

	/*
	 * Marshall a collection of mapping files
	 */
	private Vector<File> productMappingFile(String path, Collection<HibernateMappingRepository.MappingModel> mappings) throws JAXBException {
		Vector<File> res_file = new Vector<File>();
		IMarshaller<HibernateMapping> marshaller = new JaxbMarshaller<HibernateMapping>();
		marshaller.setGenerationPath(path);
		marshaller.setGenerationSuffix(".hbm.xml"); 

		// Each mapping model is marshalled under its own path name with the .hbm.xml suffix, and
		// the written files are collected in iteration order.
		for (HibernateMappingRepository.MappingModel mapping_file : mappings) {
		    String filePath;
			try {
				filePath = marshaller.marshall(mapping_file.mapping, mapping_file.path);
				
				res_file.add(new File(filePath));
			} catch (Exception e) {
				e.printStackTrace();
				// The first failure aborts the loop, so later mappings are not written while
				// earlier files remain.
				throw new GenerateMappingException("Mapping generation failed.", e);
			}
		}

		return res_file;
	}
	
	/**
	 * Marshall a configuration file
	 */
	private File productConfigurationFile(HibernateConfiguration configuration, String path) throws JAXBException {
	    IMarshaller<HibernateConfiguration> marshaller = new JaxbMarshaller<HibernateConfiguration>();
        marshaller.setGenerationPath(path);
        marshaller.setGenerationSuffix(".cfg.xml");

        try {
            // With the .cfg.xml suffix, this fixed name yields a hibernate.cfg.xml file in the
            // given path, following the marshaller's name contract.
            String file = marshaller.marshall(configuration, "hibernate");
            return new File(file);
        } catch (Exception e) {
            e.printStackTrace();
            throw new GenerateMappingException("Mapping generation failed.", e);  
        }
	}

	private String getGenerationPath(RootDataModel model) {
	    String path = model.getHibernateGenerationPath();
        // Substitution happens only when the path starts with $(Project), but replace then swaps
        // every occurrence. For example, "$(Project)/hbm" with a project space at /ws/demo gives
        // /ws/demo/hbm. Paths without the leading token come back unchanged.
        if (path.startsWith("$(Project)")) {
            path = path.replace("$(Project)", Modelio.getInstance().getContext().getProjectSpacePath().getAbsolutePath());            
        }
        return path;
	}


}
