package com.garvato.modelio.internal.app;

/**
 * Entrée de la liste des projets d'un groupe de travail.
 * 
 */
public interface IWGProjectListEntry {

    /**
     * Retourne la date de creation
     * 
     */
    public String getCreationDate();

    /**
     * Retourne la description
     * 
     */
    public String getDescription();

    /**
     * Retourne le nom
     * 
     */
    public String getName();

    /**
     * Retourne l'URL de connexion publique au projet due le serveur
     * 
     */
    public String getPublicUrl();

    /**
     * Retourne l'état, vrai si le projet est actif
     * 
     */
    public boolean isEnabled();
}
