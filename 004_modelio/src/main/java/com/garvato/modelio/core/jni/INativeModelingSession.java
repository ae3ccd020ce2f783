/*
 * Declares what a session over a native model offers: opening and closing a project, saving, undo
 * and redo, finding elements by class, attribute or reference, locking, access and audit services,
 * and grouping edits into transactions that are committed or rolled back.
 */
package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.utils.ObRef;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface INativeModelingSession {
	
	/**
	 * The returned transaction is what must later be passed to commit or rollback on this same
	 * session.
	 */
	public ITransaction createTransaction(String name);
	public void undo();
	public void redo();
	public void save();
	public boolean hasRedo();
	public boolean hasUndo();
	public boolean isDirty();
	public int getId();
	public IProjectPropertiesService getProjectPropertiesService();
	public INativeCoreAudit getAudit();
	public IAccessManager getAccessManager();
	public void openProject(File projectPath, String projectName) throws IOException, IllegalStateException;
	/**
	 * A second way to open a project, taking an action label and a flag for opening for update
	 * instead of a project name.
	 */
	public void openProject(File projectPath, String actionLabel, boolean forUpdate) throws IOException, IllegalStateException;
	public void close();
	public boolean isOpen();
	public List<IElement> findByClass(Class<? extends IElement> elementClass);
	public List<IElement> findByAtt(Class<? extends IElement> elementClass, String attName, String value);
	public IProject getProject();
	public void registerNativeModelChangeListener(
			INativeModelChangeListener modelChangeListener);

	public IElement findByRef(ObRef ref);
	IElementStatus getElementStatus(IElement elem);
	public IGenericFactory getGenericFactory();
	public boolean hasLock();
	public void lock();
	public void unlock();
	public void commit(ITransaction transaction);
	public void rollback(ITransaction transaction);
	/**
	 * Reports the state set by setTransactionManagerEnabled below.
	 */
	boolean isTransactionManagerEnabled();
	void setTransactionManagerEnabled(boolean enabled);
	

	
}
