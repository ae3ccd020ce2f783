/*
 * Supplies the peer services. Name, description and version are read from the owning module, and
 * the configuration is the one given at construction. generateModuleDocumentation accepts only a
 * package stereotyped ModuleProject. It builds template, title, version and target parameters from
 * the package name and its module.version tag. It then runs a document generation handler whose
 * style sheet depends on the requested output format.
 */
package com.garvato.modelio.module.studio.impl;

import com.garvato.modelio.api.module.commands.standard.GenDocCommandStandardHandler;
import com.garvato.modelio.module.studio.api.IModelioStudioPeerModule;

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

/**
 * This class supplies the public services specific to the peer.
 */
public class ModelioStudioPeerModule implements IModelioStudioPeerModule {
	private IModuleAPIConfiguration peerConfiguration;
	private ModelioStudioModule module = null;

	public ModelioStudioPeerModule(ModelioStudioModule module, IModuleAPIConfiguration peerConfiguration) {
		this.module = module;
		this.peerConfiguration = peerConfiguration;
	}

	@Override
	public IModuleAPIConfiguration getConfiguration() {
		return peerConfiguration;
	}

	@Override
	public String getDescription() {
		return this.module.getDescription();
	}

	@Override
	public String getName() {
		return this.module.getName();
	}

	@Override
	public Version getVersion() {
		return this.module.getVersion();
	}

	void init() {

	}

    // API method
    @Override
    public void generateModuleDocumentation(org.modelio.metamodel.uml.statik.Package module) {
        if (!module.isStereotyped(ModelioStudioPeerModule.MODULE_NAME, "ModuleProject")) {
            // The stereotype check runs before any parameter is built, and
            // InvalidParameterException is unchecked, so callers need not declare it.
            throw new InvalidParameterException(module + " is not a <<MmoduleProject>> Package");
        }

        // Prepare document generation parameters
        Map<String, String> parameters = new HashMap<>();
        
        parameters.put("TEMPLATE", "res/generated/doctemplates/ModuleReferenceGuide.jar");

        // File name is computed from the module name and version
        String moduleName = module.getName();
        // The target file name joins name and version with an underscore; for example, Foo and 1.0
        // give "Foo_1.0".
        String moduleVersion = module.getTagValue(ModelioStudioPeerModule.MODULE_NAME, "module.version");
        // fileName is the name only, without path
        String fileName = moduleName +"_"+ moduleVersion;
        parameters.put("Title", moduleName);
        parameters.put("Version", moduleVersion);
        parameters.put("TARGET", fileName);

        // Style sheets are located in the module resources
        GenDocCommandStandardHandler docGenerationHandler = new GenDocCommandStandardHandler() {
            @Override
            protected String getStyleSheetFile(IModule module, Map<String, String> execParameters) {
                Path root = module.getModuleContext().getConfiguration().getModuleResourcesPath();
                
                // Choose style sheet file according to requested format.
                switch (execParameters.get("FORMAT")) {
                case "OPENXML":
                    // The style sheet path is the module resources path as a string, followed by a
                    // path relative to the module.
                    return root + "/res/style/ModuleReferenceGuide.docx";
                case "ODT":
                    return root + "/res/style/ModuleReferenceGuide.odt";
                }
                // Formats other than OPENXML and ODT keep the handler's default style sheet.
                return super.getStyleSheetFile(module, execParameters);
            }
        };

        // Generate
        docGenerationHandler.initialize(Collections.emptyList(), parameters);
        // this.module is the owning Java module, while the module parameter is the package being
        // documented.
        docGenerationHandler.actionPerformed(Arrays.<MObject>asList(module), this.module);
        
    }
}
