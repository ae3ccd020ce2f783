/*
 * Holds the state edited in the packaging dialog for one model component artifact. The constructor
 * reads the artifact's name, version and description, then computes a target file path, wraps each
 * imported component archive as a dependency, and wraps each started module that offers a model
 * component contributor. The controller later overwrites the description, version and path, and
 * the contributor adapters carry the checkbox choices that the checked-contributor getters filter.
 */
package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.packager.MdacMCContributor;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackageRamcDataModel {
    private String ramcName = "";
    private String ramcDescription = "";
    private Version ramcVersion = null;
    private List<PackageRamcContributorAdapter> contributors = null;
    private List<PackageRamcAdapter> parentRamcs = null;
    private File modelComponentPath = null;
    private IArtifact ramc = null;

    public PackageRamcDataModel(IArtifact ramc) {
        // The artifact is stored first because every init and lookup method below reads it.
        this.ramc = ramc;
        ramcName = ramc.getName();
        ramcVersion = getVersion();
        ramcDescription = getDescription();

        initRamcPath();
        initDependencies();
        initContributors();
    }

    private String getDescription() {
        // Look for the note whose type is description
        ObList<INote> notes = ramc.getDescriptor();
        for (INote note : notes) {
            INoteType type = note.getModel();
            if (type != null) {
                if (type.getName().equals("description")) {
                    return note.getContent();
                }
            }
        }

        return ""; // Return an empty string to prevent from a null answer
    }

    private Version getVersion() {
        // Look for the tagged value whose type is ModelComponentVersion
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            if (type != null) {
                if (type.getName().equals("ModelComponentVersion")) {
                    ObList<ITagParameter> parameters = taggedValue.getActual();
                    if (parameters.size() == 1) {
                        // The first ModelComponentVersion tag with exactly one parameter is
                        // parsed, and tags with other parameter counts are skipped.
                        return new Version(parameters.get(0).getValue());
                    }
                }
            }
        }
        // When no usable tag exists, a Version is built from an empty string rather than returning
        // null as the dependency adapter does.
        return new Version("");
    }

    private void initContributors() {
        contributors = new ArrayList<PackageRamcContributorAdapter>();
        // Only modules already started in the current session are considered, and those without a
        // contributor are left out. The list is built once, so modules started later do not
        // appear.
        for (IMdac mdac : Ramcs.getInstance().getModelingSession().getMdacRegistry().getStartedMdacs()) {
            if (mdac.getModelComponentContributor() != null) {
                contributors.add(new PackageRamcContributorAdapter(new MdacMCContributor(mdac,
                        mdac.getModelComponentContributor())));
            }
        }

    }

    private void initDependencies() {
        parentRamcs = new ArrayList<PackageRamcAdapter>();
        // Get all the imported packages
        ObList<IElementImport> elementImports = ramc.getOwnedImport();
        // For each imported element, get the object represented
        for (IElementImport elementImport : elementImports) {
            INameSpace importedNamespace = elementImport.getImportedElement();

            // Check that it is a RAMC
            if ((importedNamespace instanceof IArtifact) && (importedNamespace.isStereotyped("ModelComponentArchive"))) {
                IArtifact ramcArtifact = (IArtifact) importedNamespace;
                parentRamcs.add(new PackageRamcAdapter(ramcArtifact));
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
        ramcDescription = value;
    }

    public Version getRamcVersion() {
        return ramcVersion;
    }

    public void setRamcVersion(Version value) {
        ramcVersion = value;
    }

    public List<PackageRamcContributorAdapter> getContributors() {
        return contributors;
    }

    public List<PackageRamcAdapter> getParentRamcs() {
        return parentRamcs;
    }

    /**
     * Returns the selected adapters in contributor-list order as an Object array, which is empty
     * when nothing is checked.
     */
    public Object[] getCheckedContributorsAdapters() {
        List<PackageRamcContributorAdapter> checkedContributors = new ArrayList<PackageRamcContributorAdapter>();

        for (PackageRamcContributorAdapter adapter : contributors) {
            if (adapter.isSelected()) {
                checkedContributors.add(adapter);
            }
        }

        return checkedContributors.toArray();
    }

    /**
     * Applies the same filter as above but returns the contributors themselves, in a new list on
     * each call.
     */
    public List<MdacMCContributor> getCheckedContributors() {
        List<MdacMCContributor> checkedContributors = new ArrayList<MdacMCContributor>();

        for (PackageRamcContributorAdapter adapter : contributors) {
            if (adapter.isSelected()) {
                checkedContributors.add(adapter.getContributor());
            }
        }

        return checkedContributors;
    }

    private void initRamcPath() {
        // An artifact with an empty file name gets the default path instead of an empty path.
        modelComponentPath = new File(ramc.getFileName());
        if (modelComponentPath == null || modelComponentPath.getPath().equals("")) {
            modelComponentPath = getDefaultRamcPath();
        }
    }

    /**
     * Builds <directory>/<artifact name>.ramc, where the directory is the ModelComponent module's
     * DefaultRamcDirectory parameter when it is set and canonicalizable, and the workspace path
     * otherwise. For example, an artifact named Core with the parameter unset yields
     * <workspace>/Core.ramc.
     */
    private File getDefaultRamcPath() {
        // Get the workspace path
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();

        // Consider the extension registered into the ModelComponent Mdac
        IMdac modelComponentMdac = getModelComponentMdac();
        if (modelComponentMdac != null) {
            String defaultRamcPath;
            defaultRamcPath = modelComponentMdac.getConfiguration().getParameterValue("DefaultRamcDirectory");
            File defaultRamcDirectory = (defaultRamcPath == null) ? null : new File(defaultRamcPath);
            // A null or empty parameter falls back to the workspace. A non-empty value is kept
            // only if getCanonicalFile succeeds, and the canonical form itself is not used.
            if ((defaultRamcPath == null) || (defaultRamcPath.equals(""))) {
                defaultRamcDirectory = modelingSession.getWorkspacePath();
            } else {
                try {
                    defaultRamcDirectory.getCanonicalFile();
                } catch (IOException e) {
                    defaultRamcDirectory = modelingSession.getWorkspacePath();
                }
            }

            return new File(defaultRamcDirectory, ramc.getName() + ".ramc");
        } else {
            // Without a ModelComponent module, the workspace is always the directory.
            return new File(modelingSession.getWorkspacePath(), ramc.getName() + ".ramc");
        }
    }

    private IMdac getModelComponentMdac() {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();

        // Scans the project's installed modules for the first one named exactly ModelComponent and
        // asks the registry for its started instance. If no module has that name, the result is
        // null.
        Collection<IModule> mdacModels = modelingSession.getModel().getProject()
                .getInstalled();
        for (IModule mdacModel : mdacModels) {
            if (mdacModel.getName().equals("ModelComponent")) {
                return modelingSession.getMdacRegistry().getStartedMdac(mdacModel);
            }
        }
        return null;
    }

    public IArtifact getModelComponent() {
        return ramc;
    }

    public void setModelComponentFile(File file) {
        modelComponentPath = file;
    }

    public File getModelComponentFile() {
        return modelComponentPath;
    }
}
