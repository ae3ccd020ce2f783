package com.garvato.modelio.xsddesigner.commande.xsd;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.xsddesigner.gui.ImportView;
import com.garvato.modelio.xsddesigner.managers.ImportManager;
import com.garvato.modelio.xsddesigner.models.ModelRepository;

import java.io.File;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Contextual command (declared in module.xml) that reverses an XSD file chosen by the user into the
 * selected package, then lists the target namespaces of the schemas imported.
 */
public class XSDImportCommand implements IMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        return elements.size() == 1 && elements.get(0) instanceof IPackage;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }

    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        FileDialog dialog = new FileDialog(Display.getDefault().getActiveShell(), SWT.OPEN);
        dialog.setFilterExtensions(new String[] { "*.xsd" });
        String path = dialog.open();
        if (path != null) {
            Vector<String> imported = importFile(new File(path), (IPackage) elements.get(0));
            new ImportView().open(imported);
        }
    }

    /**
     * Reverses the file, with the schemas it imports, includes and redefines, under the package in
     * one transaction, rolled back when the reverse fails.
     * @return the target namespaces of the schemas reversed
     */
    public Vector<String> importFile(File file, IPackage owner) {
        Vector<String> res = new Vector<String>();
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("XSDImport");
        try {
            ImportManager manager = new ImportManager(file, owner);
            for (ModelRepository model : manager.importeSchema()) {
                res.add(model.getTargetNamespace());
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (RuntimeException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            throw e;
        }
        return res;
    }
}
