/*
 * Generates Hibernate mapping files from the persistent-profile model under a selected namespace,
 * plus a configuration file for root data models. The context-menu action hands the first selected
 * tree element to HibernateGenerator, while peerCommande does the work itself. It looks for
 * RootDataModel packages first and, only if none are found, falls back to Entity classes, which
 * must pass Hibernate validation. HibernateMappingGenerator collects mappings in a
 * HibernateMappingRepository, JaxbMarshaller writes them as XML, and a success dialog is shown at
 * the end. Exceptions in peerCommande are caught, and only their message is printed to
 * Modelio.err.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.generator.HibernateGenerator;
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

public class HibernateGeneration extends DefaultMdacContextualCommand {
    /**
     * Actions for the context menu.
     */
    @Override 

	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {

		// Only the first selected element is used, and only if it is an IModelTree, otherwise the
		// action does nothing.
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelTree) {
			IModelTree mo_element = (IModelTree) selectedElements.get(0);

			HibernateGenerator generator = new HibernateGenerator();
			generator.generator(mo_element, mdac);
		}
	}

    /**
     * Entry point that takes a namespace directly instead of a menu selection. The RootDataModel
     * branch writes mappings per model and one configuration, and the Entity branch writes
     * mappings only, and only when validation passes.
     */
    public void peerCommande(INameSpace element, IMdac mdac) {
        Vector<RootDataModel> models = this.getRootDataModel(element);
        // RootDataModel packages take precedence. Entity classes are searched only when the
        // namespace holds no root data model at all, so a root data model's entities are never
        // reached through the fallback.
        if (models.size() > 0) {
            try {
                HibernateMappingRepository repository = new HibernateMappingRepository();
                // One repository is shared by every model. Each pass writes only the mappings
                // added by that model to that model's path, and the configuration built after
                // the loop can list resources from all models.
                Vector<HibernateMappingRepository.MappingModel> written = new Vector<>();
                for (RootDataModel model : models) {
                    IMappingGenerator mapping = new HibernateMappingGenerator(repository);
                    mapping.generate(model);
                    // Produce mapping file imediatelly after generation of each
                    // model package.
                    Vector<HibernateMappingRepository.MappingModel> added = new Vector<>(repository.getMappingModels());
                    // Keeps only the mappings this model added. For example, if the first model
                    // added 2 mappings and the second adds 3, the repository lists 5, the 2
                    // already written are removed, and 3 are written to the second model's path.
                    // Matching relies on MappingModel equality.
                    added.removeAll(written);
                    this.productMappingFile(this.getGenerationPath(model), added);
                    // Recording the written entries is what stops each later pass from rewriting
                    // earlier models' mappings into its own path.
                    written.addAll(added);
                }

                // Create the configuration file.
                IConfigurationGenerator configuration = new HibernateConfigurationGenerator();
                // Only the first model drives the configuration and its output path, and the other
                // models contribute just their entries in the resource list.
                HibernateConfiguration conf_model = configuration.generate(models.get(0), repository.getResourcesFiles());
                this.productConfigurationFile(conf_model, this.getGenerationPath(models.get(0)));

                // The success dialog is reached only if every mapping and the configuration were
                // written. Any exception jumps to the catch, and no dialog appears.
                Shell shell = Display.getDefault().getActiveShell();
                MessageDialog.openInformation(shell, Messages.getString("GUI_MODULE"),
                        Messages.getString("GUI_HIBERNATE_GENERATION"));
            } catch (Exception e) {
                // Only the message is reported and no dialog is shown. The helpers print the stack
                // trace before wrapping a write failure.
                Modelio.err.println(e.getMessage());
            }
        } else {
            Vector<Entity> entitys = this.getEntitys(element);
            try {
                // Entities are validated as a group before any mapping is generated. If validation
                // fails, nothing is generated and no dialog is shown.
                IModelValidation model_validation = ValidationFactory.getHibernateValidation();
                boolean isValid = model_validation.validateEntitys(entitys, false);
                if (isValid) {
                    HibernateMappingRepository repository = new HibernateMappingRepository();
                    for (Entity entity : entitys) {
                        IMappingGenerator mapping = new HibernateMappingGenerator(repository);
                        mapping.generate(entity);
                    }
                    // Writing happens only when at least one mapping was produced. The files go to
                    // the first entity's generation path as it stands: unlike root data models, no
                    // $(Project) substitution is applied here.
                    if (repository.getMappingModels().size() > 0)
                        this.productMappingFile(entitys.get(0).getGenerationPath(), repository.getMappingModels());

                    // The dialog appears after successful validation even when no mapping file was
                    // written.
                    Shell shell = Display.getDefault().getActiveShell();
                    MessageDialog.openInformation(shell, Messages.getString("GUI_MODULE"),
                            Messages.getString("GUI_HIBERNATE_GENERATION"));
                }
            } catch (Exception e) {
                Modelio.err.println(e.getMessage());
            }
        }
    }

    @Override 
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		// Accepts every selection and leaves enabling to isActiveFor.
		return true;
	}

    /**
     * Is this action enabled?.
     */
    @Override 
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		if ((selectedElements.size() > 0)
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement element = (IModelElement) selectedElements.get(0);
			// Any of these five stereotypes on the first selected element enables the command. The
			// check uses IModelElement, while actionPerformed also requires an IModelTree.
			if (element.isStereotyped("RootDataModel")
					|| element.isStereotyped("Entity")
					|| element.isStereotyped("DataModel")
					|| element.isStereotyped("JavaPackage")
					|| element.isStereotyped("JavaComponent"))
				return true;
		}
		return false;
	}

    /**
     * Collects Entity classes depth-first in owned-element order, and does not search an Entity's
     * owned elements once it is found. The cast assumes every Entity-stereotyped element is an
     * IClass, otherwise a ClassCastException is thrown.
     */
    private Vector<Entity> getEntitys(IModelTree current) {
        Vector<Entity> res = new Vector<>();
        if (current.isStereotyped("Entity")) {
            res.add(PersistentProfileLoader.loadEntity((IClass) current, false));
            return res;
        }
        for (IModelTree sub : current.getOwnedElement()) {
            res.addAll(this.getEntitys(sub));
        }
        return res;
    }

    /**
     * Collects RootDataModel packages depth-first, without searching inside a root data model once
     * found. Entity and DataModel elements end the search on their branch with an empty result, so
     * a DataModel or Entity passed directly yields no root model and peerCommande falls back to
     * entities. The cast assumes a RootDataModel element is an IPackage.
     */
    private Vector<RootDataModel> getRootDataModel(IModelTree current) {
        Vector<RootDataModel> res = new Vector<>();
        if (current.isStereotyped("RootDataModel")) {
            res.add(PersistentProfileLoader.loadRootDataModel((IPackage) current, false));
            return res;
        } else if (current.isStereotyped("Entity") || current.isStereotyped("DataModel")) {
            return res;
        }
        for (IModelTree sub : current.getOwnedElement()) {
            res.addAll(this.getRootDataModel(sub));
        }
        return res;
    }

    /**
     * Writes each mapping through one marshaller set to the target directory and the .hbm.xml
     * suffix, passing each entry's own path as the name, and returns files for the paths marshall
     * reports back. The first failure stops the loop: its stack trace is printed and it is
     * rethrown as GenerateMappingException, so entries after it are not written.
     */
    private Vector<File> productMappingFile(String path, Collection<HibernateMappingRepository.MappingModel> mappings) throws JAXBException {
        Vector<File> res_file = new Vector<>();
        IMarshaller<HibernateMapping> marshaller = new JaxbMarshaller<>();
        marshaller.setGenerationPath(path);
        marshaller.setGenerationSuffix(".hbm.xml");
        for (HibernateMappingRepository.MappingModel mapping_file : mappings) {
            try {
                String filePath = marshaller.marshall(mapping_file.mapping, mapping_file.path);
                res_file.add(new File(filePath));
            } catch (Exception e) {
                e.printStackTrace();
                throw new GenerateMappingException("Mapping generation failed.", e);
            }
        }
        return res_file;
    }

    /**
     * Writes the configuration under the given directory with the .cfg.xml suffix and the fixed
     * name hibernate. Failures are printed and rethrown as GenerateMappingException, as for
     * mapping files.
     */
    private void productConfigurationFile(HibernateConfiguration configuration, String path) throws JAXBException {
        IMarshaller<HibernateConfiguration> marshaller = new JaxbMarshaller<>();
        marshaller.setGenerationPath(path);
        marshaller.setGenerationSuffix(".cfg.xml");
        try {
            marshaller.marshall(configuration, "hibernate");
        } catch (Exception e) {
            e.printStackTrace();
            throw new GenerateMappingException("Mapping generation failed.", e);
        }
    }

    /**
     * Resolves the model's Hibernate generation path. When it begins with $(Project), every
     * occurrence of that token is replaced by the absolute project space path, so $(Project)/hbm
     * becomes the project space path followed by /hbm. A path that does not start with the token
     * is returned unchanged, even if the token appears later.
     */
    private String getGenerationPath(RootDataModel model) {
        String path = model.getHibernateGenerationPath();
        if (path.startsWith("$(Project)"))
            path = path.replace("$(Project)", Modelio.getInstance().getContext().getProjectSpacePath().getAbsolutePath());
        return path;
    }

}
