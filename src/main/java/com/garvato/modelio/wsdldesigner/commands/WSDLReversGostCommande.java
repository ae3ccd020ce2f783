/*
 * Updates a selected wsdlGost class from a WSDL file that the user picks. The dialog receives the
 * class; then a transaction is opened, the shared EmfImportManager instance is reset with clean
 * followed by initialise, and a GostUpdater built from the file and the import-links choice
 * applies the file to that class. tr is set to null after a commit or after an error that has
 * already been handled, so the finally block rolls back only a transaction still open after some
 * other exception.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.api.WSDLDesignerStereotypes;
import com.garvato.modelio.wsdldesigner.gui.view.WsdlGostReversDialog;
import com.garvato.modelio.wsdldesigner.imports.EmfImportManager;
import com.garvato.modelio.wsdldesigner.reverse.GostUpdater;
import com.garvato.modelio.wsdldesigner.reverse.MissingFileException;
import com.garvato.modelio.wsdldesigner.utils.Messages;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * commande that update a wsdl model from a wsdl file.
 */
public class WSDLReversGostCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac module)
    {

        // get the model element which will be updated by the reverse.
        IClass gost = (IClass) selectedElements.get(0);

        // get the wsdl file
        WsdlGostReversDialog dialog = new WsdlGostReversDialog(Display.getDefault().getActiveShell(), gost);
        // A null from open means no update; only after a non-null result are getResult and
        // importLinks read.
        if (dialog.open() != null)
        {
            File file = dialog.getResult();
            boolean import_links = dialog.importLinks();

            ITransaction tr = null;
            try
            {
                tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLReversGostCommande");
                // Same reset as in the package reverse: the singleton is shared, so it is cleaned
                // and initialised at the start of every run.
                EmfImportManager.instance().clean();
                EmfImportManager.instance().initialise();

                // Import wsdl
                GostUpdater updater = new GostUpdater(file, import_links);
                updater.reversGostWsdl(gost);
                
                Modelio.getInstance().getModelingSession().commit(tr);
                // Setting tr to null marks the transaction as finished, so the finally block skips
                // the rollback.
                tr=null;
            }
            catch (InvalidTransactionException e)
            {
                e.printStackTrace();
                tr=null;
            }
            catch (MissingFileException e)
            {
                // A missing file rolls back the update before the error box opens; here the
                // message parts are joined with no spaces, so the ERROR_FILE text runs straight
                // into the namespace.
                Modelio.getInstance().getModelingSession().rollback(tr);
                tr=null;
                MessageBox box = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
                box.setText(Messages.getString("ERROR_REVERS_ABORD"));
                box.setMessage(Messages.getString("ERROR_FILE") + e.namespace + Messages.getString("ERROR_FILE2") + e.localisation);
                box.open();
            }
            catch (Exception e)
            {
                // Any other exception is printed and tr stays set, so the finally block rolls it
                // back.
                e.printStackTrace();
            }
            finally
            {
                if (tr != null){
                    Modelio.getInstance().getModelingSession().rollback(tr);
                }
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module)
    {
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement)
        {
            IModelElement mo_element = (IModelElement) selectedElements.get(0);
            // Only elements carrying the wsdlGost stereotype are accepted; actionPerformed then
            // casts the element to IClass.
            if (mo_element.isStereotyped(WSDLDesignerStereotypes.WSDLGOST))
            {
                return true;   
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module)
    {
        return true;
    }

}
