package com.garvato.modelio.cms.repository;

import java.io.IOException;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.SmObjectImpl;

/**
 * Hook interface notified of history related events.
 */
public interface IHistoryHook {

    /**
     * Called on open.
     *
     * @param monitor the progress monitor
     * @param historyPath the history location
     * @throws IOException if opening fails
     */
    void open(IModelioProgress monitor, String historyPath) throws IOException;

    /**
     * Called on save.
     *
     * @param commitMessage the message
     * @throws IOException if save fails
     */
    void onSave(String commitMessage) throws IOException;

    /**
     * Called on close.
     */
    void onClose();

    /**
     * Called when an object is detached.
     *
     * @param detached the object being detached
     * @param formerOwner the former owner
     */
    void onDetachObject(SmObjectImpl detached, SmObjectImpl formerOwner);

    /**
     * Called when an object is attached.
     *
     * @param attachedObj the object being attached
     * @param newOwner the new owner
     */
    void onAttachObject(SmObjectImpl attachedObj, SmObjectImpl newOwner);
}
