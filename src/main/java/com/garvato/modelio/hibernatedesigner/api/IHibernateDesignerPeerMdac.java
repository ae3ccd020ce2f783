/*
 * Extends IPeerMdac with five operations. Three take a namespace and the calling module, one takes
 * a RootDataModel with an undo flag and returns a boolean, and one adds Hibernate tags to a
 * package.
 */
package com.garvato.modelio.hibernatedesigner.api;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

public interface IHibernateDesignerPeerMdac extends IPeerMdac {
    public void HibernateJavaAndHibernateMapping(INameSpace element, IMdac module);

    public boolean persistantModelValidation(RootDataModel dataModel, boolean undoAllowed);

    public void generateHibernateMapping(INameSpace element, IMdac module);

    public void generateJava(INameSpace element, IMdac module);

    /**
     * Add Hibernate tags to the given package.
     */
    public void addHibernateTags(IPackage element);
}
