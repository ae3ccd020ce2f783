/*
 * Answers other modules' requests for XSD services. Type listing goes through a new
 * ElementTypeProvider on each call, while reverse and generation each open a transaction on the
 * current modeling session. Each transaction is committed on success; on any runtime exception it
 * is rolled back and the exception is rethrown, so the caller sees the failure and the model keeps
 * none of the partial work. Name, description, version and configuration are read from the module
 * passed to the constructor.
 */
package com.garvato.modelio.xsddesigner.impl;

import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;
import com.garvato.modelio.xsddesigner.gui.ElementTypeProvider;
import com.garvato.modelio.xsddesigner.managers.ExportManager;
import com.garvato.modelio.xsddesigner.managers.ImportManager;
import com.garvato.modelio.xsddesigner.managers.MissingXSDFileException;

import java.io.File;
import java.util.Vector;

/**
 * Peer view of the XSDDesigner module. Queries are forwarded to the module; the reverse and the
 * generation run in a transaction of their own, rolled back when they fail.
 */
public class XSDDesignerPeerMdac implements IXSDDesignerPeerMdac {

    private XSDDesignerMdac module;

    public XSDDesignerPeerMdac(XSDDesignerMdac module) {
        this.module = module;
    }

    @Override
    public Vector<IModelElement> getXSDType(IClass xsdRoot) {
        return new ElementTypeProvider().getXSDTypes(xsdRoot);
    }

    @Override
    public IClass loadXSD(File file, String namespace, IClass folder) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("XSDImport");
        try {
            ImportManager manager = new ImportManager(file, folder);
            // An empty namespace accepts any file. Otherwise the file's target namespace is read
            // before anything is imported and must equal the given one exactly; if not,
            // MissingXSDFileException aborts the call and the catch below rolls back.
            if (!"".equals(namespace) && !namespace.equals(manager.getRepository().getModelStructure().getTargetNamespace())) {
                throw new MissingXSDFileException(namespace);
            }
            manager.importeSchema();
            Modelio.getInstance().getModelingSession().commit(tr);
            // The XSDRoot is read after the commit, from the repository that the import filled.
            return manager.getRepository().getModelStructure().getObjing_repository().getRoot();
        } catch (RuntimeException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            throw e;
        }
    }

    @Override
    public void saveXSD(File directory, IClass xsdRoot) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("XSDExport");
        try {
            // false writes the files without the model identifiers.
            new ExportManager(xsdRoot).exportSchema(directory.getAbsolutePath(), false);
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (RuntimeException e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            throw e;
        }
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.module.getConfiguration();
    }
}
