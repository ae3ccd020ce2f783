package com.garvato.modelio.xsddesigner.commande.xsd;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.xsddesigner.gui.ExportView;
import com.garvato.modelio.xsddesigner.managers.ExportManager;

/**
 * Contextual command (declared in module.xml) that writes the schema of the selected XSDRoot, and
 * the schemas it is linked to, as .xsd files in the directory chosen in the export dialog.
 */
public class XSDExportCommand implements IMdacContextualCommand {

    @Override
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        return elements.size() == 1 && elements.get(0) instanceof IClass && ((IClass) elements.get(0)).isStereotyped("XSDRoot");
    }

    @Override
    public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
        return true;
    }

    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        IClass root = (IClass) elements.get(0);
        ExportView view = new ExportView(root);
        String directory = view.open();
        if (directory != null) {
            export(root, directory, view.haveAnnotation());
        }
    }

    /**
     * Runs the export in one transaction (the model side is completed and the schema kept in the
     * root's "XSD" note), rolled back when it fails.
     * @param annotation true to keep the model identifiers in the files
     */
    public void export(IClass root, String directory, boolean annotation) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("XSDExport");
        try {
            new ExportManager(root).exportSchema(directory, annotation);
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (RuntimeException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            throw e;
        }
    }
}
