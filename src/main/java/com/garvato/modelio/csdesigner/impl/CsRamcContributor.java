/*
 * Adds files to a model component being built. For each manifested element it adds the generated
 * C# file of each type when PackageSrcInRamc is set, and the assemblies of CsLibrary components
 * found anywhere under the element when PackageDllInRamc is set. Only files that exist inside the
 * project space are added, stored as relative paths.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.api.mc.DefaultModelComponentContent;
import com.garvato.modelio.api.mc.IModelComponentContent;
import com.garvato.modelio.api.mdac.AbstractModelComponentContributor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.csdesigner.generator.CsCompilation;
import com.garvato.modelio.csdesigner.generator.CsGenerator;

import java.io.File;
import java.nio.file.Path;

/**
 * What the module adds to a model component (RAMC) built by the module infrastructure: the C#
 * files of the types it holds (PackageSrcInRamc) and the assemblies of its CsLibrary components
 * (PackageDllInRamc), the files that exist under the project space.
 */
public class CsRamcContributor extends AbstractModelComponentContributor {

    public CsRamcContributor(IMdac mdac) {
        super(mdac);
    }

    @Override
    public IModelComponentContent contribute(IArtifact ramc) {
        DefaultModelComponentContent content = new DefaultModelComponentContent();
        // Each flag is true only for "true" in any case, and a null parameter reads as false.
        boolean sources = "true".equalsIgnoreCase(this.mdac.getConfiguration().getParameterValue("PackageSrcInRamc"));
        boolean dlls = "true".equalsIgnoreCase(this.mdac.getConfiguration().getParameterValue("PackageDllInRamc"));
        // One generator serves every manifestation of the component.
        CsGenerator generator = new CsGenerator(this.mdac);
        for (IManifestation manifestation : ramc.getUtilized()) {
            IModelElement element = manifestation.getUtilizedElement();
            // A manifestation with no utilized element adds nothing.
            if (element == null) {
                continue;
            }
            if (sources) {
                for (INameSpace type : generator.getGeneratedTypes(element)) {
                    add(content, generator.getFile(type));
                }
            }
            if (dlls) {
                addLibraries(content, element);
            }
        }
        return content;
    }

    private void addLibraries(DefaultModelComponentContent content, IModelElement element) {
        // The check runs at every depth, so nested CsLibrary components are found as well as the
        // top element.
        if (element instanceof IComponent && element.isStereotyped("CsLibrary")) {
            add(content, new CsCompilation(this.mdac, (IComponent) element).getAssembly());
        }
        if (element instanceof IModelTree) {
            // Walks owned elements recursively, so a package contributes the assemblies of all
            // libraries it contains.
            for (IModelTree owned : ((IModelTree) element).getOwnedElement()) {
                addLibraries(content, owned);
            }
        }
    }

    private void add(DefaultModelComponentContent content, File file) {
        // Both paths are made absolute so that startsWith and relativize compare like with like.
        Path projectSpace = this.mdac.getConfiguration().getProjectSpacePath().getAbsoluteFile().toPath();
        Path path = file.getAbsoluteFile().toPath();
        // Missing files, directories and files outside the project space are skipped without
        // notice.
        if (file.isFile() && path.startsWith(projectSpace)) {
            // For example, project space /p and file /p/src/A.cs give "src/A.cs", with forward
            // slashes on every platform.
            content.getFiles().add(projectSpace.relativize(path).toString().replace(File.separatorChar, '/'));
        }
    }
}
