/*
 * Reads the C# generation parameters once from the module configuration into public final fields.
 * The templates then use these fixed values, so a parameter changed later has no effect until a
 * new CsConfiguration is built.
 */
package com.garvato.modelio.csdesigner.generator.utils;

import com.garvato.modelio.csdesigner.api.CsDesignerParameters;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;

/**
 * The module parameters the templates read, taken once when a generation starts.
 */
public class CsConfiguration {
    public final boolean USECSNAMING;

    public final String SDKVERSION;

    public final boolean GENERATIONMODE_MODELDRIVEN;

    public final boolean GENERATIONMODE_ROUNDTRIP;

    public final boolean DESCRIPTIONASCSDOC;

    public CsConfiguration(IModuleAPIConfiguration configuration) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing or
        // misspelled value reads as false.
        this.USECSNAMING = Boolean.parseBoolean(configuration.getParameterValue("UseCsNaming"));
        this.SDKVERSION = configuration.getParameterValue("SdkVersion");
        String mode = configuration.getParameterValue("GenerationMode");
        // Both mode flags are false when the parameter is null or matches neither mode's string.
        this.GENERATIONMODE_MODELDRIVEN = CsDesignerParameters.GenerationMode.ModelDriven.toString().equals(mode);
        this.GENERATIONMODE_ROUNDTRIP = CsDesignerParameters.GenerationMode.RoundTrip.toString().equals(mode);
        this.DESCRIPTIONASCSDOC = Boolean.parseBoolean(configuration.getParameterValue("DescriptionAsCsDoc"));
    }
}
