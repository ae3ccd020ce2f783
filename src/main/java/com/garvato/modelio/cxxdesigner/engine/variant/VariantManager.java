/*
 * Keeps the variants described by "Cxx.Variant" tag values on the deployment data package, each a
 * "name=path" string, in a map keyed by name. Loading resolves relative paths against the project
 * space and always adds a standard-directory variant under the key "". saveVariants writes a given
 * list back as tag values inside a model transaction. It then reloads the map and resets the
 * engine so both reflect what was stored. The set getters return copies.
 */
package com.garvato.modelio.cxxdesigner.engine.variant;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.CxxResourceManager;
import com.garvato.modelio.cxxdesigner.impl.LocalTagUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class managing the variants stored in the deployment data package.
 */
public class VariantManager {

    /**
     * Keyed by variant name; after loading, the "" key always holds the standard-directory
     * variant.
     */
    private Map<String, Variant> variants;

    /**
     * Default constructor
     */
    public VariantManager() {
        variants = new HashMap<String, Variant>();
        initVariants();
    }

    private void initVariants() {
        // Cleared first because saveVariants calls this again to reload.
        variants.clear();
        IPackage deploymentData = PtmUtils.findDeploymentDataPackage();
        if (deploymentData != null) {
            List<String> values = LocalTagUtils.getLocalTagValues(deploymentData, "Cxx.Variant");
            if (values != null) {
                for (String entry : values) {
                    // Only entries with exactly one "=" and text after it are kept: "v1=src/v1" is
                    // kept, while "a=b=c" splits into three parts and "v1=" into one, so both are
                    // skipped.
                    String[] value = entry.split("=");
                    if (value.length == 2) {
                        String variantName = value[0];
                        String path = value[1];
                        File variantFile = new File(path);
                        // e.g. "src/v1" becomes that path under the project space folder; absolute
                        // paths are used as given.
                        if (!variantFile.isAbsolute()) {
                            variantFile = new File(CxxResourceManager.getProjectSpacePath(), path);
                        }
                        Variant variant = new Variant(variantName, variantFile);
                        variants.put(variantName, variant);
                    }
                }
            }

        }
        // Added last, so a tag entry with an empty name such as "=x" is replaced by the standard
        // variant.
        Variant variant = new Variant("", CxxResourceManager.getStandardDirectory());
        variants.put("", variant);
    }

    /**
     * @param name The variant name of the variant to get
     * @return The variant
     */
    public Variant getVariant(String name) {
        // Returns null when no variant has that name; "" gives the standard one.
        return this.variants.get(name);
    }

    /**
     * @return The set of variant keys of the set
     */
    public Set<String> getVariantsNames() {
        // A copy, so changing the returned set leaves the map alone.
        return new HashSet<String>(this.variants.keySet());
    }

    public Set<Variant> getVariants() {
        return new HashSet<Variant>(this.variants.values());
    }

    public void saveVariants(String projectSpace, List<Variant> models) {
        IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
        ITransaction t = session.createTransaction("Manage variant");
        try {

            List<String> values = new ArrayList<String>();

            for (Variant model : models) {
                // Entries named "standard" in any case, or with an empty name, are never written,
                // since each load rebuilds the standard variant; every saved variant needs a
                // non-null path.
                if (!model.getName().equalsIgnoreCase("standard") && !model.getName().isEmpty()) {
                    String path = model.getPath().getAbsolutePath();
                    String key = model.getName() + "=" + makeRelativePath(path, projectSpace);
                    values.add(key);
                }
            }
            LocalTagUtils.putLocalTagValues(session, PtmUtils.findDeploymentDataPackage(), "Cxx.Variant", values);
            session.commit(t);
            // Clearing t marks the commit as done so the finally block does not roll it back.
            t = null;

            // Reloads from the stored tag values so the map matches what was just saved.
            initVariants();
            CxxEngine.getInstance().reset();

        } catch (InvalidTransactionException e) {
            // t is cleared here, so no rollback is tried for this failure.
            t = null;
            Modelio.err.println(e);
        } catch (TagTypeNotFoundException e) {
            // t stays set here, so the finally block rolls the transaction back.
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", "Cxx.Variant"));
        } finally {
            if (t != null) {
                session.rollback(t);
                t = null;
            }
        }
    }

    /**
     * Plain string prefix test: with projectSpace "/ws/proj", "/ws/proj/v1" gives "v1" and
     * "/ws/proj" gives "". Leading "/" or "\" are then stripped from such results; paths
     * outside projectSpace are kept as they are.
     */
    private String makeRelativePath(String path, String projectSpace) {
        if (path.startsWith(projectSpace)) {
            if (path.length() > projectSpace.length()) {
                // The +1 skips the one separator that follows the prefix.
                path = path.substring(projectSpace.length() + 1);
            } else {
                path = "";
            }
            // Handles extra separators, e.g. "/ws/proj//v1" with "/ws/proj" gives "/v1" after the
            // substring and "v1" after this loop.
            while (path.startsWith("/") || path.startsWith("\\")) {
                path = path.substring(1);
            }
        }
        return path;
    }

}
