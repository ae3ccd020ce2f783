/*
 * Reads a WSDL file that the user chooses and reverses it into the selected package. Once the
 * dialog returns a file, it opens a transaction, resets the shared EmfImportManager instance with
 * clean followed by initialise, and lets the engine from WSDLReversEngineFactory build the model
 * under the package. The local tr is set to null once the transaction has been committed or
 * already handled, so the finally block rolls back only a transaction that some other error left
 * open.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.gui.view.WsdlReversDialog;
import com.garvato.modelio.wsdldesigner.imports.EmfImportManager;
import com.garvato.modelio.wsdldesigner.reverse.IWSDLReversEngine;
import com.garvato.modelio.wsdldesigner.reverse.MissingFileException;
import com.garvato.modelio.wsdldesigner.reverse.WSDLReversEngineFactory;
import com.garvato.modelio.wsdldesigner.utils.Messages;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

/**
 * commande that import model from a wsdl file.
 */
public class WSDLReversCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac module)
    {

        // get the model element which will contains the reverse content.
        IModelTree owner_elem = (IModelTree) selectedElements.get(0);

        // get the wsdl file
        WsdlReversDialog dialog = new WsdlReversDialog(Display.getDefault().getActiveShell());
        // A null from open ends the command; otherwise getResult and importLinks supply the file
        // and whether links are imported as well.
        if (dialog.open() != null)
        {
            File file = dialog.getResult();
            boolean import_links = dialog.importLinks();

            ITransaction tr = null;
            try
            {
                tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLReversCommande");
                // The EmfImportManager singleton is shared with the ghost update command, so it is
                // cleaned and then initialised at the start of every reverse.
                EmfImportManager.instance().clean();
                EmfImportManager.instance().initialise();

                // Import wsdl
                IWSDLReversEngine engine = WSDLReversEngineFactory.getWSDLReversEngine(file, import_links);
                engine.reversWsdl(owner_elem);
                
                Modelio.getInstance().getModelingSession().commit(tr);
                // Clearing tr after the commit stops the finally block from rolling back a
                // committed transaction.
                tr=null;
            }
            catch (InvalidTransactionException e)
            {
                e.printStackTrace();
                // On InvalidTransactionException, tr is cleared without a rollback, so the finally
                // block does nothing.
                tr=null;
            }
            catch (MissingFileException e)
            {
                // A missing referenced file rolls back the whole reverse and then reports it; the
                // message is the ERROR_FILE text, the namespace, the ERROR_FILE2 text and the
                // location, with a space between each part.
                Modelio.getInstance().getModelingSession().rollback(tr);
                tr=null;
                MessageBox box = new MessageBox(Display.getDefault().getActiveShell(), SWT.ICON_ERROR);
                box.setText(Messages.getString("ERROR_REVERS_ABORD"));
                box.setMessage(Messages.getString("ERROR_FILE") + " " + e.namespace + " "
                        + Messages.getString("ERROR_FILE2") + " " + e.localisation);
                box.open();
            }
            catch (Exception e)
            {
                // Any other exception leaves tr set, so the finally block rolls it back.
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
        // Only a package as the first selection is accepted; actionPerformed then casts it to
        // IModelTree.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement &&  selectedElements.get(0) instanceof IPackage)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module)
    {
        return true;
    }

}
