/*
 * Adds the root data model stereotype to a selected package as a contextual command. isActiveFor
 * offers the command only when the first selected element is a package that carries none of the
 * stereotypes ROOTDATAMODEL, DATAMODEL or "DataBase". accept always returns true. actionPerformed
 * then stereotypes that first package inside one transaction, which is committed on success and
 * rolled back on any exception.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.persistentprofile.utils.StereotypeUtils;

public class UMLToDataModel extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		// The stereotype change and the commit both run inside this named transaction, so a
		// failure is rolled back instead of committed.
		ITransaction tr= Modelio.getInstance().getModelingSession().createTransaction("UMLToDataModel");
		try{
			// The cast is unchecked and only index 0 is read, which depends on isActiveFor having
			// confirmed that the first element is a package; any other selected elements are
			// ignored.
			StereotypeUtils.addStereotype(HibernateDesignerStereotypes.ROOTDATAMODEL, (IPackage)selectedElements.get(0));
			Modelio.getInstance().getModelingSession().commit(tr);
		}
		catch(Exception ex){
			Modelio.getInstance().getModelingSession().rollback(tr);
			ex.printStackTrace();
		}
			
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
	if (selectedElements.size()>0 && selectedElements.get(0) instanceof IPackage)
		{
		IPackage element =(IPackage) selectedElements.get(0);
		if (!element.isStereotyped(HibernateDesignerStereotypes.ROOTDATAMODEL) && !element.isStereotyped("DataBase") && !element.isStereotyped(HibernateDesignerStereotypes.DATAMODEL))
		{
			return true;
		}
		}
		return false;
	}

}
