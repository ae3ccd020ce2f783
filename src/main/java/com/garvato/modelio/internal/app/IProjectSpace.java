package com.garvato.modelio.internal.app;

import com.garvato.modelio.core.IBase;

import java.io.File;
import java.io.IOException;

/**
 * Représente un espace de travail d'un projet de modèle.
 * 
 * Les instances de ces classes ne correspondent pas réellement à un projet ouvert, mais plutôt à un espace de travail
 * (répertoire et propriété d'un projet). Cet espace permet d'accéder à tout ce qui est hors base de données.
 * 
 */
public interface IProjectSpace extends Comparable<IProjectSpace> {

    /**
     * 
     * Ferme l'espace de travail ouvert. N'a aucun effet si l'espace de travail est déjà fermé.
     * 
     */
    public void close();

    /**
     * Permet de comparer deux espaces de travail.
     * 
     * @param other l'espace de travail à comparer avec
     * @return un entier supérieur ou inférieur à 0 selon l'ordre alphabétique des noms d'espaces de travail. 0 si les
     * espace de travail sont égaux.
     * 
     * 
     */
    int compareTo(IProjectSpace other);

    /**
     * 
     * @param object le fichier ou répertoire à supprimer. Cet objet doit être accessible en écriture. Supprime
     * l'élément si c'est un fichier ou un répertoire vide. Sinon, charge la liste des éléments contenus dans ce
     * répertoire et appelle récursivement delete sur chacun d'eux.
     * 
     */
    void delete(File object);

    /**
     * Supprime le contenu de l'espace de travail, mais pas le répertoire.
     * 
     */
    void deleteContent();

    /**
     * 
     * @return le répertoire du projet utilisé pour le stockage des données locales. C'est le répertoire Data.
     * 
     */
    File getDataDirectory();

    /**
     * 
     * @return la base de données du projet.
     * 
     */
    IBase getDatabase();

    /**
     * Obtenir la description du projet.
     * 
     * @return une chaine contenant la description du projet.
     * 
     */
    String getDescription();

    /**
     * 
     * @return le nom du projet.
     * 
     */
    String getName();

    /**
     * 
     * @return le répertoire du projet utilisé pour le stockage des données de projet partagées. C'est le répertoire
     * Model.
     * 
     */
    File getProjectDirectory();

    /**
     * Teste si un espace de travail est ouvert.
     * 
     * @return true si l'espace de travail est ouvert.
     * 
     */
    boolean isOpened();

    /**
     * 
     * Ouvre l'espace de travail en lecture/écriture. Si dans un autre processus, l'espace de travail est déjà ouvert en
     * lecture/écriture, alors l'ouverture échoue.
     * 
     */
    void open() throws IOException;

}
