/*
 * Imports WSDL and XSD models into the selected wsdl class within a single modelling transaction.
 * Two managers built on that class each list their candidate models, an ImportDialog lets the user
 * pick among them, and each picked class goes to the manager that matches its stereotype. The
 * transaction is committed after all imports, and any exception thrown inside the try rolls it
 * back.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.api.WSDLDesignerStereotypes;
import com.garvato.modelio.wsdldesigner.gui.view.ImportDialog;
import com.garvato.modelio.wsdldesigner.imports.WSDLImportManager;
import com.garvato.modelio.wsdldesigner.imports.XSDImporterManager;

import java.util.Vector;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * commande that import models elements from a wsdl model.
 */
public class WSDLImportCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac)
    {
        // import
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLImportCommande");
        try {
            
            // initialise managers
            IClass wsdl = (IClass) selectedElements.get(0);
            WSDLImportManager wsdl_manager = new WSDLImportManager(wsdl);
            // The candidate lists are collected before the dialog opens, so the dialog offers only
            // the models that exist at this point.
            Vector<IClass> wsdls = wsdl_manager.getWSDLFromModel();
            XSDImporterManager xsd_manager = new XSDImporterManager(wsdl);
            Vector<IClass> xsds = xsd_manager.getXSDFromModel();
            
            // gui to get object to import 
            Shell rootShell = Display.getDefault().getActiveShell();
            // ownShell marks a Shell created here because no active one existed; the finally block
            // disposes it whether or not the dialog throws.
            boolean ownShell = (rootShell == null);
            if (rootShell == null)
            {
                rootShell = new Shell();
            }
            ImportDialog dialog = new  ImportDialog(wsdls, xsds, rootShell);
            Vector<IClass> res;
            try {
                res = dialog.open();
            } finally {
                if (ownShell) {
                    rootShell.dispose();
                }
            }
            
            //import elements
            for(IClass imported_model : res ){
                // XSDRoot is tested first, so a class carrying both stereotypes is imported as
                // XSD; a class carrying neither is skipped.
                if(imported_model.isStereotyped("XSDRoot")){
                    xsd_manager.importXSD(imported_model);
                } else if(imported_model.isStereotyped(WSDLDesignerStereotypes.WSDL)){
                    wsdl_manager.importWSDL(imported_model);
                }
            }
            // The commit comes only after every chosen model has been imported.
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            // Any exception, including one from the dialog or a cast, prints its stack trace and
            // rolls back everything done in this transaction.
            e.printStackTrace();
            Modelio.getInstance().getModelingSession().rollback(tr);
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac)
    {
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement)
        {
            IModelElement mo_element = (IModelElement) selectedElements.get(0);
            if (mo_element.isStereotyped(WSDLDesignerStereotypes.WSDL))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac)
    {
        // Always true; accept decides whether the command applies.
        return true;
    }

}
