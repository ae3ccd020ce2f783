/*
 * Represents one model component that the archive being deployed depends on, and decides once, at
 * construction, whether a satisfying component is already in the model. It first looks the
 * artifact up by identifier. Failing that, it searches by name among the artifacts of
 * ModelComponent-stereotyped components owned by the root package. Either way, the found
 * artifact's ModelComponentVersion tag must equal the required version or be newer than it.
 */
package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import java.util.Iterator;

public class DeployRamcAdapter {

    private String dependencyName = "";
    private String id = "";
    private Version dependencyVersion = null;
    /**
     * Set only by initRamcDependencyInstalled during construction; the getters never recompute it.
     */
    private boolean ramcDependencyInstalled = false;

    public DeployRamcAdapter(String dependencyName, Version dependencyVersion, String id) {
        this.dependencyName = dependencyName;
        this.dependencyVersion = dependencyVersion;
        this.id = id;
        initRamcDependencyInstalled();
    }

    public String getDependencyName() {
        return dependencyName;
    }

    public Version getDependencyVersion() {
        return dependencyVersion;
    }

    public String getId() {
        return id;
    }

    public boolean isRamcDependencyInstalled() {
        return ramcDependencyInstalled;
    }

    private void initRamcDependencyInstalled() {
        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();
        IPackage rootPackage = modelingSession.getModel().getProject().getModel();
        // Only components owned directly by the root package are searched; nested packages are not
        // visited.
        ObList<IComponent> modelTrees = rootPackage.getOwnedElement(IComponent.class);

        IArtifact ramc = (IArtifact) modelingSession.getModel().findByRef(new ObRef("Artifact", this.id));
        if (ramc == null) {
            // look for an artifact with the same name in the model components
            for (Iterator iterator = modelTrees.iterator(); iterator.hasNext();) {
                IModelTree modelTree = (IModelTree) iterator.next();
                IComponent component = (IComponent) modelTree;
                if (component.isStereotyped("ModelComponent")) {
                    ObList<IArtifact> artifactTrees = component.getOwnedElement(IArtifact.class);
                    // Each qualifying artifact overwrites ramc, so when several match, the last
                    // one in iteration order is kept.
                    for (IArtifact artifact : artifactTrees) {
                        Version artifactVersion = getVersion(artifact);
                        if (artifact.getName().equals(this.dependencyName)) {
                            // look for version
                            if (artifactVersion != null && (artifactVersion.equals(this.dependencyVersion)
                                    || artifactVersion.isNewerThan(this.dependencyVersion))) {
                                ramc = artifact;
                            }
                        }
                    }
                }
            }
        }

        // The version is checked here because an artifact found by identifier has not been checked
        // yet. For example, with 1.2.0 required, a tag of 1.3.0 gives true, while a tag of 1.1.0,
        // or no tag at all, leaves the flag false.
        if (ramc != null) {
            Version artifactVersion = getVersion(ramc);
            if (artifactVersion != null
                    && (artifactVersion.equals(this.dependencyVersion) || artifactVersion
                            .isNewerThan(this.dependencyVersion))) {
                this.ramcDependencyInstalled = true;
            }
        }

    }

    /**
     * Returns the version from the first ModelComponentVersion tag that has exactly one parameter.
     * Tags with any other parameter count are skipped, and null is returned when no tag qualifies.
     */
    private Version getVersion(IArtifact ramc) {
        ObList<ITaggedValue> taggedValues = ramc.getTag();
        for (ITaggedValue taggedValue : taggedValues) {
            ITagType type = taggedValue.getDefinition();
            if (type != null) {
                if (type.getName().equals("ModelComponentVersion")) {
                    ObList<ITagParameter> parameters = taggedValue.getActual();
                    if (parameters.size() == 1) {
                        return new Version(parameters.get(0).getValue());
                    }
                }
            }
        }
        return null;
    }
}
