package com.garvato.modelio.cxxdesigner.engine.internal;

import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.cxxdesigner.engine.type.ISignatureBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Type services of the current variant and type library (from CxxUtils) for the generator and
 * its scripts: C++ types of the type library, containers, includes and declarations of typed
 * elements, and the copyright text of the generation target.
 */
public class GenUtils {
    private static GenUtils instance = null;

    /** Keyed by variant name, then by type library name (see CxxEngine). */
    private Map<String, Map<String, ISignatureBuilder>> signatureBuilders = null;

    private StringBuffer copyright = null;

    public static GenUtils getInstance() {
        if (GenUtils.instance == null) {
            GenUtils.instance = new GenUtils();
        }
        return GenUtils.instance;
    }

    public void setSignatureBuilders(Map<String, Map<String, ISignatureBuilder>> signatureBuilders) {
        this.signatureBuilders = signatureBuilders;
    }

    public void setCopyright(StringBuffer copyright) {
        this.copyright = copyright;
    }

    /**
     * @return the copyright text, "" when the target has none.
     */
    public String getCopyright() {
        return this.copyright != null ? this.copyright.toString() : "";
    }

    /**
     * The builder of the type library in the variant, else the one of the current type library,
     * else any builder of the variant, else the same lookup in the standard variant "". Null when
     * no type library is loaded.
     */
    private ISignatureBuilder getBuilder(String variant) {
        if (this.signatureBuilders == null) {
            return null;
        }
        String type = CxxUtils.getInstance().getType();
        for (String v : new String[] { variant, "" }) {
            Map<String, ISignatureBuilder> builders = this.signatureBuilders.get(v);
            if (builders != null && !builders.isEmpty()) {
                ISignatureBuilder builder = type != null ? builders.get(type) : null;
                if (builder == null) {
                    builder = builders.values().iterator().next();
                }
                return builder;
            }
        }
        return null;
    }

    private ISignatureBuilder getBuilder() {
        return getBuilder(CxxUtils.getInstance().getVariant());
    }

    /**
     * @return the C++ type of a type library key (e.g. "string" gives "std::string"), null if the
     * library has none.
     */
    public String getCxxType(String key) {
        ISignatureBuilder builder = getBuilder();
        return builder != null ? builder.getCxxType(key) : null;
    }

    /**
     * @return the declaration of the container of the decorated type; the type unchanged when no
     * type library is loaded.
     */
    public String makeContainer(String decoratedType, String key, String containerName) {
        ISignatureBuilder builder = getBuilder();
        return builder != null ? builder.makeContainer(decoratedType, key, containerName) : decoratedType;
    }

    /**
     * @return the include of a type library key in the variant (null: the current variant), null
     * if none.
     */
    public String makeImport(String variant, String key) {
        ISignatureBuilder builder = getBuilder(variant != null ? variant : CxxUtils.getInstance().getVariant());
        return builder != null ? builder.makeImport(key) : null;
    }

    public List<String> makeImports(IAttribute element) {
        ISignatureBuilder builder = getBuilder();
        return builder != null ? builder.makeImports(element) : new ArrayList<String>();
    }

    public List<String> makeImports(IAssociationEnd element) {
        ISignatureBuilder builder = getBuilder();
        return builder != null ? builder.makeImports(element) : new ArrayList<String>();
    }

    public List<String> makeImports(IParameter element) {
        ISignatureBuilder builder = getBuilder();
        return builder != null ? builder.makeImports(element) : new ArrayList<String>();
    }

    /**
     * @return the declaration "type name" of the element, for the body.
     */
    public String makeCxxSignature(IAttribute element) {
        return getBuilder().makeCxxSignature(element);
    }

    public String makeCxxSignature(IAssociationEnd element) {
        return getBuilder().makeCxxSignature(element);
    }

    public String makeCxxSignature(IParameter element) {
        return getBuilder().makeCxxSignature(element);
    }

    /**
     * @return the declaration "type name" of the element, for the header.
     */
    public String makeHxxSignature(IAttribute element) {
        return getBuilder().makeHxxSignature(element);
    }

    public String makeHxxSignature(IAssociationEnd element) {
        return getBuilder().makeHxxSignature(element);
    }

    public String makeHxxSignature(IParameter element) {
        return getBuilder().makeHxxSignature(element);
    }

    /**
     * @return the C++ type of the element, without its name.
     */
    public String makeType(IAttribute element) {
        return getBuilder().makeType(element);
    }

    public String makeType(IAssociationEnd element) {
        return getBuilder().makeType(element);
    }

    public String makeType(IParameter element) {
        return getBuilder().makeType(element);
    }
}
