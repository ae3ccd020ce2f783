/*
 * Peer API of the module, exposed to other modules. Its getters pass through to the owning module,
 * and it can generate a reference guide for a package stereotyped as a module project by using the
 * standard document generation handler with module-specific templates and style sheets.
 */
package com.garvato.modelio.module.modeliostudio.impl;

import com.garvato.modelio.api.module.commands.standard.GenDocCommandStandardHandler;
import com.garvato.modelio.module.modeliostudio.api.IModelioStudioPeerModule;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.ModuleProject;

import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.modelio.api.module.IModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ModelioStudioPeerModule implements IModelioStudioPeerModule {
    private IModuleAPIConfiguration peerConfiguration;
    private ModelioStudioModule module = null;

    /**
     * Constructor.
     * @param module the module.
     * @param peerConfiguration peer configuration.
     */
    public ModelioStudioPeerModule(final ModelioStudioModule module, final IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    public String getDescription() {
        return this.module.getDescription();
    }

    public String getName() {
        return this.module.getName();
    }

    public Version getVersion() {
        return this.module.getVersion();
    }

    /**
     * Called by the module constructor right after creation; it does nothing.
     */
    void init() {
    }

    @Override
    public void generateModuleDocumentation(org.modelio.metamodel.uml.statik.Package module) {
        // Only packages that the ModuleProject stereotype can be applied to are accepted; any
        // other package raises InvalidParameterException.
        if (! ModuleProject.canInstantiate(module)) {
            throw new InvalidParameterException(module + " is not a <<MModuleProject>> Package");
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("TEMPLATE", "res/generated/doctemplates/ModuleReferenceGuide.jar");

        String moduleName = module.getName();
        String moduleVersion = module.getTagValue("ModelioStudio", "version");
        // The target name joins the module name and its "version" tag value, so module "Foo" at
        // version "1.2" gives "Foo_1.2"; a null tag value would appear as "null".
        String fileName =  moduleName + "_" + moduleVersion;

        parameters.put("Title", moduleName);
        parameters.put("Version", moduleVersion);
        parameters.put("TARGET", fileName);

        GenDocCommandStandardHandler docGenerationHandler = new GenDocCommandStandardHandler() {

            @Override
            protected String getStyleSheetFile(IModule module, Map<String, String> execParameters) {
                Path root = module.getModuleContext().getConfiguration().getModuleResourcesPath();

                // OPENXML and ODT output use the module's own style files, found under its
                // resources path; any other format keeps the handler's default style sheet.
                switch (execParameters.get("FORMAT")) {
                case "OPENXML":
                    return root + "/res/style/ModuleReferenceGuide.docx";
                case "ODT":
                    return root + "/res/style/ModuleReferenceGuide.odt";
                default:
                    return super.getStyleSheetFile(module, execParameters);
                }
            }
            
        };

        // The handler is initialized with no extra settings and with the parameters built above,
        // then run on the single package on behalf of this module.
        docGenerationHandler.initialize(Collections.emptyList(), parameters);
        docGenerationHandler.actionPerformed(Arrays.asList(new MObject [] {module}), this.module);
    }
}
