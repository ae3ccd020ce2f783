package com.garvato.modelio.internal.app;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.SortedSet;

/**
 * Donne accès à la liste des projets et aux projets ouverts.
 * 
 */
public interface IWorkspace {

    /**
     * Change l'espace de travail courant. N'a pas d'effet si un autre processus a ouvert un ou plusieurs projets de son
     * espace de travail.
     * 
     * @param directory l'espace de travail requis.
     * @return true si le répertoire demandé est utilisé comme nouvel espace de travail. False si l'espace de travail
     * n'a pas déjà été changé.
     * 
     * 
     */
    public boolean changeDirectory(File directory);

    /**
     * Ferme un espace de travail et tous les projets de cet espace de travail.
     * 
     * @param workspace le space de travail à fermer.
     * 
     */
    public void closeProjectSpace(IProjectSpace workspace);

    /**
     * Crée un projet. Le répertoire du projet sera <workspaceDir>\\<projectName>.
     * 
     * @param projectName le nom du nouveau projet.
     * @return l'instance de l'espace de travail créé.
     * @throws InvalidProjectSpaceException si projectName ne respecte pas les contraintes sur le nom de projet.
     * 
     */
    public IProjectSpace createProjectSpace(String projectName) throws InvalidProjectSpaceException;

    /**
     * Crée un projet. projectDirectory sera le répertoire du projet.
     * 
     * @param projectName le nom du nouveau projet.
     * @param projectDirectory le répertoire à utiliser pour ce projet.
     * @return l'instance de l'espace de travail créé.
     * @throws InvalidProjectSpaceException si le nom n'est pas valide ou si le répertoire de projet existe et
     * contient des éléments.
     * 
     */
    public IProjectSpace createRedirectedProjectSpace(String projectName, File projectDirectory) throws InvalidProjectSpaceException;

    /**
     * Supprime (dans le SysFS) un espace de travail et son contenu.
     * 
     * @param workspace l'espace de travail à supprimer.
     * 
     */
    public void deleteProjectSpace(IProjectSpace workspace);

    /**
     * 
     * @return le répertoire de l'espace de travail courant, ce répertoire est utilisé pour enregistrer les projets
     * gérés par cet espace.
     * 
     */
    public File getDirectory();

    /**
     * 
     * @param name le nom du projet voulu.
     * @return la référence de l'espace de travail dans le SysFs, null si le projet n'est pas trouvé ou si le nom n'est
     * pas valide.
     * 
     */
    public IProjectSpace getProjectSpace(String name);

    /**
     * 
     * @return la liste des projets trouvé dans l'espace de travail courant.
     * 
     */
    public SortedSet<IProjectSpace> getProjects();

    /**
     * Retourne le projet sélectionné dans le navigateur pour planche de projet.
     * 
     */
    public IProjectSpace getSelectedProjectSpace();

    /**
     * Retourne la liste des projets sélectionnés dans le navigateur pour planche de projet.
     * 
     */
    public List<IProjectSpace> getSelectedProjectSpaces();

    /**
     * Ouvre un espace de travail.
     * 
     * @param workspace l'espace de travail à ouvrir.
     * 
     */
    public void openProjectSpace(IProjectSpace workspace) throws IOException;

    /**
     * Rafraichit la liste des projets, supprime les projets obsolètes mais ne change pas le répertoire d'espace de
     * travail.
     * 
     */
    public void refreshProjects();

}
