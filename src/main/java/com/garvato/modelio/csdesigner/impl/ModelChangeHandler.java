package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.csdesigner.file.CsFileUpdater;

import java.io.IOException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.event.IModelChangeEvent;
import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Keeps the generated files in step with the model (SynchronizeFiles parameter): the former
 * file of a renamed or moved namespace, and the file of a deleted one, are deleted or backed up.
 */
public class ModelChangeHandler implements IModelChangeHandler {
    private final IModule module;

    private final CsFileUpdater fileUpdater = new CsFileUpdater();

    public ModelChangeHandler(IModule module) {
        this.module = module;
    }

    @Override
    public void handleModelChange(IModelingSession session, IModelChangeEvent event) {
        try {
            for (MObject element : event.getUpdateEvents()) {
                if (element instanceof NameSpace) {
                    this.fileUpdater.onUpdate((NameSpace) element, this.fileUpdater.getSyncMode());
                }
            }
            for (MObject element : event.getDeleteEvents()) {
                if (element instanceof NameSpace) {
                    this.fileUpdater.onDelete((NameSpace) element, this.fileUpdater.getSyncMode());
                }
            }
        } catch (IOException e) {
            this.module.getModuleContext().getLogService().error(e);
        }
    }
}
