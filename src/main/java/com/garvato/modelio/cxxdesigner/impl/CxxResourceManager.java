package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;

import java.io.File;

/**
 * CxxResourceManager.
 */
public class CxxResourceManager {

    /**
     * Must be set through init before any getter that reads the configuration. Only the three
     * directory helpers that take a variantDirectory work without it.
     */
    private static IMdac mdac;

    /**
     * Set the resource manager MDA.
     * @param anMdac the Mda
     */
    public static void init(final IMdac anMdac) {
        mdac = anMdac;
    }

    /**
     * Precise which is the product directory relative to a given variant directory.
     * @param variantDirectory the variant directory
     * @return the product directory {variantDirectory}/products
     */
    public static File getProductDirectory(final File variantDirectory) {
        return new File(variantDirectory, "products");
    }

    /**
     * Precise which is the action directory relative to a given variant directory.
     * @param variantDirectory the variant directory
     * @return the action directory {variantDirectory}/acts
     */
    public static File getActDirectory(final File variantDirectory) {
        return new File(variantDirectory, "acts");
    }

    /**
     * Precise which is the data type directory relative to a given variant directory.
     * @param variantDirectory the variant directory
     * @return the data type directory {variantDirectory}/types
     */
    public static File getTypeDirectory(final File variantDirectory) {
        return new File(variantDirectory, "types");
    }

    /**
     * Return the gen directory.
     * @return the gen directory.
     */
    public static File getGenDirectory() {
       // A null or empty CxxWorkspace falls back to {projectSpace}/src.
       String workspace = mdac.getConfiguration().getParameterValue("CxxWorkspace");
       if (workspace == null || workspace.isEmpty()) {
           workspace = mdac.getConfiguration().getProjectSpacePath() + File.separator + "src";
       }
       return new File(workspace);
    }

    /**
     * Return the variant directory.
     * @return the variant directory.
     */
    public static File getVariantDirectory() {
        // Resolves to {moduleResources}/generator. The standard directory lives under it.
        return new File(mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath() + File.separator + "generator");
    }

    /**
     * Return the standard directory.
     * @return the standard directory.
     */
    public static File getStandardDirectory() {
        return new File(getVariantDirectory(), "standard");
    }

    /**
     * Return the project space path.
     * @return the project space path
     */
    public static File getProjectSpacePath() {
        return mdac.getConfiguration().getProjectSpacePath();
    }
}
