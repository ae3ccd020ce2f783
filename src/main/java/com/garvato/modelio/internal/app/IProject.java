package com.garvato.modelio.internal.app;

import com.garvato.modelio.core.IModelingSession;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface commune implémentée par les plateformes supportant l'ouverture de projet par l'utilisateur.
 * 
 */
public interface IProject {

    /**
     * Clos le Projet.
     */
    public void close();

    /**
     * Retourne la description
     * 
     * @return la description
     */
    public String getDescription();

    /**
     * Retourne le nom du projet
     * 
     * @return le nom
     */
    public String getName();

    /**
     * Retourne l'espace de travail navigateur associé
     * 
     */
    public IProjectSpace getProjectSpace();

    /**
     * Retourne l'IModeling Session associée au projet ou null.
     * 
     */
    public IModelingSession getSession();

    /**
     * Retourne l'IProjectWorkgroup associé au projet ou null.
     * 
     */
    public IWorkgroup getWorkgroup();

    /**
     * Est ce que le projet a des changements non sauvegardés.
     * 
     */
    public boolean isDirty();

    /**
     * Ouvre le projet
     * 
     * @throws ProjectException en cas d'erreur.
     * @deprecated seul open(IProgressMonitor) devra être utilisé à l'avenir.
     */
    @Deprecated
    public void open() throws ProjectException;

    /**
     * Sauvegarde le projet
     */
    public void save();

    /**
     * Ouvre le projet avec suivi de la progressions
     * 
     * @throws ProjectException en cas d'erreur.
     */
    public void open(IProgressMonitor monitor) throws ProjectException;

}
