/*
 * Implements IHibernateDesignerPeerMdac on top of the module object passed in at construction. The
 * descriptive getters forward to that module, while each generation method creates a new command
 * object and runs its peerCommande on the given namespace and module. Validation goes through the
 * Hibernate validator from the factory, and addHibernateTags marks a package as a data-model root.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.hibernatedesigner.api.IHibernateDesignerPeerMdac;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.HibernateGeneration;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.JavaGeneration;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.commande.LimitedJavaGeneration;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;
import com.garvato.modelio.persistentprofile.validation.IModelValidation;
import com.garvato.modelio.persistentprofile.validation.ValidationFactory;

public class HibernateDesignerPeerMdac implements IHibernateDesignerPeerMdac {
    /**
     * Set once in the constructor; every forwarding getter relies on it being non-null.
     */
    private HibernateDesignerMdac mdac = null;

    public HibernateDesignerPeerMdac(HibernateDesignerMdac mdac) {
        this.mdac = mdac;
    }

    public IMdacConfiguration getConfiguration() {
        return mdac.getConfiguration();
    }

    public String getDescription() {
        return mdac.getDescription();
    }

    public String getName() {
        return mdac.getName();
    }

    public Version getVersion() {
        return mdac.getVersion();
    }

    void init() {

    }

    public HibernateDesignerMdac getMdac() {
        return this.mdac;
    }

    @Override
    public void HibernateJavaAndHibernateMapping(INameSpace elements, IMdac mdac) {
        // A new command per call, so no command state survives between invocations.
        JavaGeneration commande = new JavaGeneration();
        commande.peerCommande(elements, mdac);
    }

    @Override
    public boolean persistantModelValidation(RootDataModel datamodel, boolean ui_display) {
        IModelValidation model_validation = ValidationFactory.getHibernateValidation();
        // The validator comes from the factory on each call, and its boolean result is returned
        // unchanged.
        return model_validation.validateDataModel(datamodel, false);
    }

    @Override
    public void generateHibernateMapping(INameSpace elements, IMdac mdac) {
        HibernateGeneration commande = new HibernateGeneration();
        commande.peerCommande(elements, mdac);
    }

    @Override
    public void generateJava(INameSpace elements, IMdac mdac) {
        // Java-only generation uses LimitedJavaGeneration, whereas
        // HibernateJavaAndHibernateMapping runs the full JavaGeneration command.
        LimitedJavaGeneration commande = new LimitedJavaGeneration();
        commande.peerCommande(elements, mdac);

    }

    @Override
    public void addHibernateTags(IPackage root) {
        // Applying the RootDataModel stereotype is what makes the property tab pick
        // RootDataModelProperty for this package.
        StereotypeUtils.addStereotype("RootDataModel", root);
    }

}
