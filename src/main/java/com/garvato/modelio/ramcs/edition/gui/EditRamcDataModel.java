package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Represents the edited Ramc.<br>
 * Also provide methods to initialize common Ramc properties (Dependencies, versionning...),<br>
 * and new Ramc style properties (Exported objects, manifested elements...)
 * 
 */
public class EditRamcDataModel
{
    private String ramcName = "";
    private String ramcDescription = "";
    private IArtifact ramc = null;
    private Version ramcVersion = null;
    private List<EditRamcAdapter> parentRamcs = null;
    private File modelComponentPath = null;
    private List<EditManifestedAdapter> manifestedElements = null;
    private Set<File> exportedFiles = null;

    /**
     * Instantiates an Edit dataModel from a {@link IArtifact Ramc}.
     * 
     * @param ramc a Ramc.
     */
    public EditRamcDataModel(IArtifact ramc) {
        // The ramc field must be set first, since every getter and init step below reads it.
        this.ramc = ramc;
        ramcName = ramc.getName();
        ramcVersion = getVersion();
        ramcDescription = getDescription();
        initRamcPath();
        initManifested();
        initDependencies();
        initExportedFiles();
    }

    /**
     * Get the description of the {@link #ramc}.
     * @return The description.
     */
    private String getDescription() {
        ObList<INote> notes = ramc.getDescriptor();
        // Only the first note whose type is named "description" is used; untyped notes are
        // skipped, and with no match the description is empty.
        for (INote note : notes) {
            INoteType type = note.getModel();
            if (type != null && type.getName().equals("description")) {
                return note.getContent();
            }
        }
        return "";
    }

    /**
     * Get the version of the {@link #ramc}.
     * @return The version.
     */
    private Version getVersion() {
        ObList<ITaggedValue> taggedValues = ramc.getTag();

        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            // Only a ModelComponentVersion tag with exactly one parameter supplies the version;
            // one with zero or several parameters is passed over and the search goes on.
            if (type != null && type.getName().equals("ModelComponentVersion")) {
                ObList<ITagParameter> parameters = taggedValue.getActual();
                if (parameters.size() == 1) {
                    return new Version(parameters.get(0).getValue());
                }
            }
        }
        // Default version
        return new Version(0, 0, 0, 0);
    }

    /**
     * Initializes dependencies.
     */
    private void initDependencies() {
        // Only imports of artifacts stereotyped ModelComponentArchive count as dependencies; other
        // imports are skipped, and order follows the owned imports.
        parentRamcs = new ArrayList<>();
        ObList<IElementImport> elementImports = ramc.getOwnedImport();
        for (IElementImport elementImport : elementImports) {
            INameSpace importedNamespace = elementImport.getImportedElement();
            if (importedNamespace instanceof IArtifact && importedNamespace.isStereotyped("ModelComponentArchive")) {
                IArtifact ramcArtifact = (IArtifact) importedNamespace;
                parentRamcs.add(new EditRamcAdapter(ramcArtifact));
            }
        }
    }

    public String getRamcName() {
        return ramcName;
    }

    public String getRamcDescription() {
        return ramcDescription;
    }

    public void setRamcDescription(String value) {
        this.ramcDescription = value;
    }

    /**
     * Gets the Ramc version.
     * 
     * @return the version.
     */
    public Version getRamcVersion() {
        return ramcVersion;
    }

    /**
     * Sets the Ramc version.
     * 
     * @param value the new version.
     */
    public void setRamcVersion(Version value) {
        this.ramcVersion = value;
    }

    /**
     * Gets the parent Ramcs (Ramc dependencies).
     * 
     * @return all parent Ramc.
     */
    public List<EditRamcAdapter> getParentRamcs() {
        // Returns the live list, so changes made by the caller edit this model directly.
        return parentRamcs;
    }

    /**
     * Determines {@link #modelComponentPath} from {@link EditRamcDataModel#ramc}.
     */
    private void initRamcPath() {
        // A ramc never exported has an empty file name, in which case the default path is used
        // instead.
        modelComponentPath = new File(ramc.getFileName());
        if (modelComponentPath == null || modelComponentPath.getPath().equals("")) {
            // IArtifact was never exported, determine the default file name
            modelComponentPath = getDefaultRamcPath();
        }
    }

    /**
     * Gets the file path of the {@link #ramc} parameter from default directory and name.
     * 
     * @return {@link File} the file path of the {@link #ramc} parameter.
     */
    private File getDefaultRamcPath() {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        IMdac modelComponentMdac = getModelComponentMdac();

        // Get the user default ramc directory
        if (modelComponentMdac != null) {
            // With the ModelComponent module started, its DefaultRamcDirectory parameter picks the
            // directory; a null or empty value falls back to the workspace.
            String defaultRamcPath = modelComponentMdac.getConfiguration().getParameterValue("DefaultRamcDirectory");
            File defaultRamcDirectory;
            if (defaultRamcPath == null || defaultRamcPath.equals("")) {
                defaultRamcDirectory = modelingSession.getWorkspacePath();
            } else {
                defaultRamcDirectory = new File(defaultRamcPath);
                try {
                    // Only an IOException while resolving the canonical path sends the file to the
                    // workspace; the resolved result itself is not kept.
                    defaultRamcDirectory.getCanonicalFile();
                } catch (IOException e) {
                    // The directory could not be found
                    defaultRamcDirectory = modelingSession.getWorkspacePath();

                }
            }

            // Get the default name
            return new File(defaultRamcDirectory, ramc.getName() + ".ramc");
        } else {
            // Without a ModelComponent module, the workspace is always the directory.
            return new File(modelingSession.getWorkspacePath(), ramc.getName() + ".ramc");
        }

    }

    /**
     * Takes the first installed module named ModelComponent and asks the registry for its started
     * instance; null when no such module is installed.
     */
    private IMdac getModelComponentMdac() {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        Collection<IModule> mdacModels = modelingSession.getModel().getProject().getInstalled();
        IMdac modelComponentMdac = null;
        for (IModule mdacModel : mdacModels) {
            if (mdacModel.getName().equals("ModelComponent")) {
                modelComponentMdac = modelingSession.getMdacRegistry().getStartedMdac(mdacModel);
                break;
            }
        }
        return modelComponentMdac;
    }

    public File getModelComponentPath() {
        return modelComponentPath;
    }

    public void setModelComponentPath(File value) {
        modelComponentPath = value;
    }

    public void setRamcName(String name) {
        this.ramcName = name;
    }

    public Set<File> getExportedFiles() {
        // Returns the live set, so changes made by the caller edit this model directly.
        return exportedFiles;
    }

    private void initExportedFiles() {
        // Initialize exported files
        exportedFiles = new HashSet<>();
        // Every parameter of every ModelComponentFiles tag becomes one file; equal paths collapse
        // into one entry because this is a set.
        ObList<ITaggedValue> taggedvalues = ramc.getTag();
        for (ITaggedValue taggedvalue : taggedvalues) {
            ITagType type = taggedvalue.getDefinition();
            if (type != null && type.getName().equals("ModelComponentFiles")) {
                for (ITagParameter parameter : taggedvalue.getActual()) {
                    exportedFiles.add(new File(parameter.getValue()));
                }
            }
        }
    }

    /**
     * Initializes manifested elements.
     */
    private void initManifested() {
        manifestedElements = new ArrayList<>();
        ObList<IManifestation> manifestations = ramc.getUtilized();
        IModelElement me = null;
        // Only namespaces, dictionaries and requirement containers are kept; other manifested
        // element kinds are dropped, and order follows the manifestations.
        for (IManifestation manifestation : manifestations) {
            me = manifestation.getUtilizedElement();
            if (me instanceof INameSpace) {
                manifestedElements.add(new EditManifestedAdapter(me));
            } else if (me instanceof IDictionary) {
                manifestedElements.add(new EditManifestedAdapter(me));

            } else if (me instanceof IRequirementContainer) {
                manifestedElements.add(new EditManifestedAdapter(me));
            }
        }
    }

    public List<EditManifestedAdapter> getManifestedElements() {
        return manifestedElements;
    }

    /**
     * Adds a new exported file to Ramc.
     * @param file the file to add.
     */
    public void addExportedFile(File file) {
        // Adding a file already present leaves the set unchanged.
        exportedFiles.add(file);
    }

    /**
     * Removes the exported file from Ramc.
     * @param file the file to remove.
     */
    public void removeExportedFile(File file) {
        exportedFiles.remove(file);
    }

    /**
     * Gets the edited {@link IArtifact Ramc}.
     * 
     * @return the {@link IArtifact Ramc}.
     */
    public IArtifact getModelComponent() {
        return ramc;
    }
}
