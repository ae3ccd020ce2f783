package com.garvato.modelio.dodaf.conf;

import com.garvato.modelio.dodaf.i18n.I18nMessageService;
import com.garvato.modelio.dodaf.impl.DoDAFModule;
import com.garvato.modelio.dodaf.profile.structure.model.DoDAFFramework;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Implementation of DoDAF model configuration
 *
 */
public class DoDAFModelContributor implements IModelContributor {

    /*
     * (non-Javadoc)
     * 
     * @see com.garvato.modelio.dodaf.conf.IModelContributor#createInitialModel()
     */
    @Override
    public void createInitialModel() {
        DoDAFFramework dodafframework = null;
        Package root = null;
        IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();

        // On cherche la racine à laquelle on va attacher les viewpoints DoDAF
        for (MObject rootObj : session.getModel().getModelRoots()) {
            // Same choice as getFirstRootPackage in DoDAFConfiguration: the first project with at
            // least one package wins, and empty projects are skipped.
            if (rootObj instanceof Project && ((Project) rootObj).getModel().size() > 0) {
                // On récupère le premier package contenu dans le projet
                root = ((Project) rootObj).getModel().get(0);
                break;
            }
        }

        try (ITransaction transaction = session.createTransaction("Initializing DoDAF Framework")) {
            // A missing root is only logged, and the transaction is still committed with no
            // change.
            if (root == null) {
                String msg = "DoDAF Framework cannot be added because root Package not found.";
                DoDAFModule.logService.error(msg);

            } else {
                // On crée l'instance de Framework DoDAF et on demande l'ajout de tous les ViewPoints
                dodafframework = new DoDAFFramework();
                dodafframework.setParent(root);
                dodafframework.getElement().putNoteContent("ModelerModule", "description",
                        I18nMessageService.getString("DoDAFFramework_Description"));
                dodafframework.addAllViewPoints();
            }
            // Reached only when setup throws nothing. On an exception the commit is skipped, and
            // try-with-resources closes the transaction before the error is logged.
            transaction.commit();

        } catch (Exception e) {
            DoDAFModule.logService.error(e);
        }
    }
}
