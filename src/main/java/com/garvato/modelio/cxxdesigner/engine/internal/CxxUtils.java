/*
 * Singleton helper for the C++ generator that derives C++ names, "::" qualified names, directory
 * paths, file extensions and parameter declarations from model elements. Most path and namespace
 * helpers climb the composition owners recursively until they reach the model root or a package
 * that opens a namespace. Per-element include, forward-declaration, generalization and thrown
 * lists come from a PreProcessor run with the current variant. Each result is cached per element
 * until resetDataCache is called. setMdac must be called before any method that reads
 * configuration, the active generation target or the model root. The variant should be set before
 * the first lookup, because cached results keep the variant they were built with.
 */
package com.garvato.modelio.cxxdesigner.engine.internal;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.engine.visitors.NamespacingVisitor;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generation utilities and default values instance.
 */
public class CxxUtils {

    /**
     * Handed as is to PreProcessor; getVariant reports null as an empty string, but preprocessing
     * receives the raw value.
     */
    private String variant;
    /**
     * Created on the first getInstance call and shared by every caller together with its cache,
     * mdac and variant.
     */
    private static CxxUtils instance = null;
    private IMdac mdac;
    /**
     * Filled lazily by getPreprocessData; entries stay until resetDataCache, so later model or
     * variant changes are not seen for elements already cached.
     */
    private Map<IElement, PreprocessData> preprocessData = new HashMap<IElement, PreprocessData>();

    /**
     * Only stored and returned by setType and getType in this class.
     */
    private String type;

    /**
     * All the list getters share getPreprocessData: the first call for an element runs the
     * preprocessor, and later calls copy the cached collection into a new array.
     */
    public String[] getAutoImportedIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getAutoImportedIncludes().toArray(new String[] {});
    }

    public String[] getAutoIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getAutoIncludes().toArray(new String[] {});
    }

    public String[] getBodyAutoIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getBodyAutoIncludes().toArray(new String[] {});
    }

    public String[] getBodyUseIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getBodyUseIncludes().toArray(new String[] {});
    }

    public String getDescriptionNote() {
        // Only "true", in any case, selects the plain description note; any other value, including
        // a missing parameter, selects the Doxygen note.
        boolean useDescription = "true".equalsIgnoreCase(this.mdac.getConfiguration().getParameterValue("UseDescriptionAsDoxygen"));
        if (useDescription) {
            return "description";
        } else {
            return "Cxx.Doc.Doxygen";
        }
    }

    /**
     * Returns the forward declarations living in a namespace other than el's, which is the exact
     * complement of getForwardDeclaredElements. For example, el in namespace A with forward
     * declarations in A and B gives only the one in B here. An element with no namespace counts as
     * different from one with a namespace, while both having none counts as the same.
     */
    public IModelElement[] getForwardDeclNamespacesEx(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        IPackage elNamespace = getNearestNamespace(el);
        List<IModelElement> ret = new ArrayList<IModelElement>();
        Set<IModelElement> forward = data.getHeaderForwardDeclarations();
        for (IModelElement sub : forward) {
            final IModelElement subNamespace = getNearestNamespace(sub);

            if (el != null && (elNamespace != null || subNamespace != null) && ((subNamespace == null) || (!subNamespace.equals(elNamespace)))) {
                ret.add(sub);
            }
        }
        return ret.toArray(new IModelElement[] {});
    }

    public IModelElement[] getForwardDeclaredElements(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        IPackage elNamespace = getNearestNamespace(el);
        List<IModelElement> ret = new ArrayList<IModelElement>();
        Set<IModelElement> forward = data.getHeaderForwardDeclarations();
        for (IModelElement sub : forward) {
            final IModelElement subNamespace = getNearestNamespace(sub);

            // Keeps a forward declaration only when both elements have no namespace or both share
            // the same nearest namespace, so these can be declared without qualification.
            if (el != null && (((elNamespace == null) && (subNamespace == null)) || ((subNamespace != null) && subNamespace.equals(elNamespace)))) {
                ret.add(sub);
            }
        }
        return ret.toArray(new IModelElement[] {});
    }

    public String[] getGeneralizations(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getGeneralizations().toArray(new String[] {});
    }

    public String[] getHeaderUseIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getHeaderUseIncludes().toArray(new String[] {});
    }

    /**
     * Returns the same body-use includes as getBodyUseIncludes.
     */
    public String[] getIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getBodyUseIncludes().toArray(new String[] {});
    }

    public static CxxUtils getInstance() {
        if (CxxUtils.instance == null) {
            CxxUtils.instance = new CxxUtils();
        }
        return CxxUtils.instance;
    }

    public String[] getLibIncludes(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getLibIncludes().toArray(new String[] {});
    }

    /**
     * Lists the namespace packages enclosing el, outermost first. It starts at the nearest
     * namespace and climbs getOwner while the owner is a package. Packages without an owner (the
     * root) or tagged Cxx.Package.NoNamespace are skipped, and the climb stops at a package named
     * _S_PredefinedTypes. Example: root > A > B(NoNamespace) > C with el in C collects C, skips B,
     * takes A, skips root, and the reversal gives [A, C].
     */
    public IPackage[] getNamespacePackages(IModelElement el) {
        List<IPackage> parentList = new ArrayList<IPackage>();
        IElement parent = getNearestNamespace(el);
        if (parent != null) {
            IModelTree parentPackage = (IModelTree) parent;
            while (parentPackage != null && parentPackage instanceof IPackage) {
                if (!parentPackage.getName().equals("_S_PredefinedTypes")) {
                    if (parentPackage.getOwner() != null && !parentPackage.isTagged("Cxx.Package.NoNamespace")) {
                        parentList.add((IPackage) parentPackage);
                    }
                    parentPackage = parentPackage.getOwner();
                } else
                    parentPackage = null;
            }
        }
        Collections.reverse(parentList);
        return parentList.toArray(new IPackage[parentList.size()]);
    }

    public IModelElement[] getNamespacing(IModelElement el) {
        return new NamespacingVisitor().getNamespacing(el);
    }

    public IPackage getNearestNamespace(IModelElement el) {
        if (el == null) {
            return null;
        }
        // Walk up to the first owning package that opens a namespace
        IElement parent;
        // Climbs composition owners and stops at the first package not tagged
        // Cxx.Package.NoNamespace; when none is found the loop ends with null, which is returned.
        for (parent = el.getCompositionOwner(); parent != null; parent = parent.getCompositionOwner()) {
            if ((parent instanceof IPackage) && !((IModelElement) parent).isTagged("Cxx.Package.NoNamespace")) {
                break;
            }
        }
        return (IPackage) parent;
    }

    public String[] getThrown(IModelElement el) {
        PreprocessData data = getPreprocessData(el);
        return data.getThrown().toArray(new String[] {});
    }

    public String getVariant() {
        if (this.variant == null) {
            return "";
        }
        return this.variant;
    }

    public boolean isConst(IModelElement el) {
        // True only when the Cxx.Specifier tag values contain exactly "const".
        return isCxxSpecifierPresent(el, "const");
    }

    public boolean isConstructor(IOperation theOperation) {
        return theOperation.isStereotyped("create");
    }

    public boolean isCxxElement(IElement element) {
        return CxxElementIdentificator.isJavaElement(element);
    }

    /**
     * The active generation target's Cxx.Opt.SourceExt tag wins over the ParCxxDefaultBodyExt
     * parameter, and a missing dot is added, so "cpp" becomes ".cpp".
     */
    public String makeBodyFileExtension(IModelElement elt) {
        IArtifact genTarget = PtmUtils.getActiveGenTarget(this.mdac);
        String bodyExt = null;

        if (genTarget != null)
            bodyExt = ObUtils.getTagValue(genTarget, "Cxx.Opt.SourceExt");
        if (bodyExt == null)
            bodyExt = this.mdac.getConfiguration().getParameterValue("ParCxxDefaultBodyExt");
        if (!bodyExt.startsWith(".")) {
            bodyExt = "." + bodyExt;
        }
        return bodyExt;
    }

    public String makeCxxName(IModelElement el) {
        String ret;
        // A Cxx.Name tag overrides the model name, including for packages and template parameters
        // used in paths and qualifications.
        if (el.isTagged("Cxx.Name")) {
            ret = ObUtils.getTagValue(el, "Cxx.Name");
        } else {
            ret = el.getName();
        }
        return ret;
    }

    public String makeDefaultBodyFilePath(IModelElement elt) {
        // Example: namespace path "/A/B", name "Foo" and extension ".cpp" give "/A/B/Foo.cpp". An
        // element directly under the root gives "/Foo.cpp", because a non-empty namespace path
        // always begins with "/".
        return this.makeNamespacePath(elt) + "/" + this.makeCxxName(elt) + this.makeBodyFileExtension(elt);
    }

    public String makeDefaultHeaderFilePath(IModelElement elt) {
        return this.makeNamespacePath(elt) + "/" + this.makeCxxName(elt) + this.makeHeaderFileExtension(elt);
    }

    public String makeHeaderFileExtension(IModelElement elt) {
        IArtifact genTarget = PtmUtils.getActiveGenTarget(this.mdac);
        String headerExt = null;

        if (genTarget != null)
            headerExt = ObUtils.getTagValue(genTarget, "Cxx.Opt.HeaderExt");
        if (headerExt == null)
            headerExt = this.mdac.getConfiguration().getParameterValue("ParCxxDefaultHeaderExt");
        if (!headerExt.startsWith(".")) {
            headerExt = "." + headerExt;
        }
        return headerExt;
    }

    /**
     * Builds the include path for the file that generates el. An external element that does not
     * generate its own header uses its Cxx.IncludePath tag verbatim. Otherwise the path is the
     * relative path, with no leading slash, plus the C++ name plus the header extension. For
     * example, root > A > B > Foo gives "A/B/Foo.h" when the extension is ".h". An element with no
     * file generator gives "".
     */
    public String makeHeaderFilename(IModelElement el) {
        IModelElement producingParent = EditorFileManager.getFileGenerator(this.mdac, el);
        if (producingParent != null) {
            // special management for external type that differ from file
            // generator type
            if (producingParent.isStereotyped("Cxx.External") && !producingParent.isTagged("Cxx.GenerateHeaderFile")) {
                String value = ObUtils.getTagValue(producingParent, "Cxx.IncludePath");
                if (value != null) {
                    return value;
                }
            }
            // generate new include path
            return this.makeRelativePath(producingParent) + this.makeCxxName(producingParent) + this.getHeaderExt(this.mdac, producingParent);
        } else {
            return "";
        }
    }

    /**
     * Builds a "/"-prefixed directory path from the packages above el by recursing to the
     * composition owner. Null, Cxx.NoCode or nocode elements and the model root end the recursion
     * with "". A NoDirectory package adds nothing, and Cxx.Package.DirectoryName replaces the
     * package name. Example: root > A > B(DirectoryName "bb") > class Foo gives "/A/bb".
     */
    public String makeNamespacePath(IModelElement el) {

        if (el == null || el.isTagged("Cxx.NoCode") || el.isTagged("nocode")) {
            return "";
        }
        if (!(el instanceof IPackage)) {
            // Non-package elements, such as classes or nested classes, contribute no directory and
            // defer to their owner.
            return this.makeNamespacePath((IModelElement) el.getCompositionOwner());
        }

        if (this.mdac.getModelingSession().getModel().getRoot().equals(el)) {
            return "";
        }

        if (el.isTagged("Cxx.Package.NoDirectory")) {
            return this.makeNamespacePath((IModelElement) el.getCompositionOwner());
        }

        String directoryName = ObUtils.getTagValue(el, "Cxx.Package.DirectoryName");
        if (directoryName != null) {
            return this.makeNamespacePath((IModelElement) el.getCompositionOwner()) + "/" + directoryName;
        }

        return this.makeNamespacePath((IModelElement) el.getCompositionOwner()) + "/" + this.makeCxxName(el);
    }

    /**
     * Joins the elements from getNamespacing with "::". For features (attributes, operations)
     * packages are left out, so only enclosing classifiers qualify the member. isFirst is set only
     * when a part is actually emitted, so skipped packages leave no leading "::".
     */
    public String makeNamespacing(IModelElement el) {
        String ret = "";
        boolean ignoreNameSpaces;
        if (el instanceof IFeature) {
            ignoreNameSpaces = true;
        } else {
            ignoreNameSpaces = false;
        }
        boolean generateGenerics = el instanceof IOperation;
        boolean isFirst = true;
        IModelElement[] parents = getNamespacing(el);
        for (int i = 0; i < parents.length; i++) {
            if (!ignoreNameSpaces || (!(parents[i] instanceof IPackage))) {
                if (!isFirst) {
                    ret += "::";
                } else {
                    isFirst = false;
                }

                String generics = "";
                // For an operation, the entry just before the last gets a generic argument list.
                // For example, [C, f] with CLI template parameters T and U on C gives "C<T,
                // U>::f".
                if (generateGenerics && (i == parents.length - 2)) {
                    if (parents[i] instanceof INameSpace) {
                        INameSpace parent = (INameSpace) parents[i];
                        for (ITemplateParameter t : parent.getTemplate()) {
                            // A single template parameter without the Cxx.CLI.TemplateParameter
                            // stereotype cancels the whole list, so mixed or plain C++ templates
                            // get no arguments here.
                            if (!t.isStereotyped("Cxx.CLI.TemplateParameter")) {
                                generics = "";
                                break;
                            }
                            generics += makeCxxName(t) + ", ";
                        }
                        if (generics.endsWith(", ")) {
                            generics = generics.substring(0, generics.length() - 2);
                            generics = "<" + generics + ">";
                        }
                    }
                }

                ret += makeCxxName(parents[i]) + generics;
            }
        }

        return ret;
    }

    /**
     * Qualifies el relative to scope by dropping el's namespace packages that equal scope's
     * package at the same depth and prepending the rest. Example: el in [A, B, C] and scope in [A,
     * X]: i=2 is past scope's depth, giving "C::"; i=1 has B≠X, giving "B::C::"; i=0 matches A and
     * is dropped. The result is "B::C::" plus the simple name. The comparison is position by
     * position, so a match after a mismatch is still dropped.
     */
    public String makeScopedNamespacedPath(IModelElement el, IModelElement scope) {
        IPackage[] scopeNameSpace = this.getNamespacePackages(scope);
        IPackage[] elNameSpace = this.getNamespacePackages(el);
        if (scopeNameSpace.length > 0) {
            String s = "";
            IPackage[] packages = this.getNamespacePackages(el);
            for (int i = packages.length - 1; i >= 0; i--) {
                if ((scopeNameSpace.length <= i) || (!packages[i].equals(scopeNameSpace[i]))) {
                    s = this.makeCxxName(packages[i]) + "::" + s;
                }
            }
            s += this.makeSimpleNamespacedName(el, scope);
            return s;
        } else {
            // With a scope outside any namespace, an el outside any namespace gets only its
            // class-nested name; otherwise the full path from makeNamespacedPath is used.
            if ((scope != null) && (elNameSpace.length == 0)) {
                return this.makeSimpleNamespacedName(el, scope);
            }
            return this.makeNamespacedPath(el);
        }
    }

    /**
     * Prefixes each owning class recursively, such as "Outer::Inner". An owner is omitted only
     * when it is the scope itself and the type is a data type without a Cxx.TypeExpr tag. So a
     * data type D inside scope Outer gives "D", but a nested class in Outer still gives
     * "Outer::Inner".
     */
    public String makeSimpleNamespacedName(final IModelElement type, IModelElement scope) {
        String name = CxxUtils.getInstance().makeCxxName(type);
        final IElement parent = type.getCompositionOwner();
        boolean isEmptyDataType = (type instanceof IDataType) && !type.isTagged("Cxx.TypeExpr");
        if ((parent instanceof IGeneralClass) && (!parent.equals((scope)) || !isEmptyDataType)) {
            name = this.makeSimpleNamespacedName((IGeneralClass) parent, scope) + "::" + name;
        }
        return name;
    }

    /**
     * Writes one "Template<args>" group per template binding, each argument being the actual
     * element's C++ name or, without an actual, the raw substitution value. Example: a binding of
     * vector with actual int gives "vector<int>". Several bindings are concatenated with no
     * separator, and a binding with no substitutions gives "vector<>".
     */
    public String makeTemplateInstanciationName(final IGeneralClass theGeneralClass, final INameSpace scope) {
        String decl = "";
        for (final ITemplateBinding template : theGeneralClass.getTemplateInstanciation()) {
            decl += this.makeCxxName(template.getInstanciatedTemplate()) + "<";

            for (final ITemplateParameterSubstitution parameter : template.getParameterSubstitution()) {
                final IModelElement actual = parameter.getActual();

                if (actual != null) {
                    decl += this.makeCxxName(actual) + ", ";
                } else {
                    decl += parameter.getValue() + ", ";
                }
            }
            if (decl.endsWith(", ")) {
                decl = decl.substring(0, decl.length() - 2);
            }
            decl += ">";
        }

        return decl;
    }

    public void resetDataCache() {
        // After this the next list getter for any element runs the preprocessor again with the
        // current variant.
        this.preprocessData.clear();
    }

    /**
     * Set the {@link IMdac} object.
     * 
     * @param mdac the mdac to set.
     */
    public void setMdac(IMdac mdac) {
        this.mdac = mdac;
    }

    /**
     * @param variant the variant to set
     */
    public void setVariant(String variant) {
        this.variant = variant;
    }

    /**
     * The extension comes from the active target's output header setting, falling back to
     * ParCxxDefaultHeaderExt, with a dot added when missing.
     */
    private String getHeaderExt(IMdac cxxMdac, IModelElement producingParent) {
        String headerExt = null;
        IArtifact target = PtmUtils.getActiveGenTarget(cxxMdac);

        if (target != null)
            headerExt = PtmUtils.getOutputHeaderExt(target);
        if (headerExt == null)
            headerExt = cxxMdac.getConfiguration().getParameterValue("ParCxxDefaultHeaderExt");
        if (!headerExt.startsWith(".")) {
            headerExt = "." + headerExt;
        }
        return headerExt;
    }

    private PreprocessData getPreprocessData(IModelElement el) {
        PreprocessData data = this.preprocessData.get(el);
        if (data == null) {
            PreProcessor processor = new PreProcessor();
            // The variant in effect at the first lookup is baked into the cached result.
            data = processor.preProcess(el, this.variant);
            this.preprocessData.put(el, data);
        }
        return data;
    }

    private boolean isCxxSpecifierPresent(IModelElement el, String specifier) {

        List<String> values = el.getTagValues("Cxx.Specifier");
        // Tags without values may yield null, which is treated as absent.
        if ((values != null) && values.contains(specifier)) {
            return true;
        }
        return false;
    }

    /**
     * Marks where makeRelativePath stops: the model root or any element stereotyped mda_folder.
     */
    private boolean isRoot(IModelElement theElement) {
        if (!this.mdac.getModelingSession().getModel().getRoot().equals(theElement) && !theElement.isStereotyped("mda_folder")) {
            return false;
        }
        return true;
    }

    /**
     * Fully qualifies el: every namespace package followed by "::", then the name with all owning
     * classes since no scope is given. Example: packages [A, B] and class Inner in Outer give
     * "A::B::Outer::Inner".
     */
    private String makeNamespacedPath(IModelElement el) {
        String s = "";
        for (IPackage thePackage : getNamespacePackages(el)) {
            s += this.makeCxxName(thePackage) + "::";
        }

        s += this.makeSimpleNamespacedName(el, null);
        return s;
    }

    /**
     * Builds a relative directory path ending in "/" for use in include paths. Each package not
     * tagged NoDirectory adds its DirectoryName tag, else its Cxx.Name tag, else its model name.
     * Non-packages add nothing but pass up to their owner. Recursion stops at the root or an
     * mda_folder, or at an element without an owner. Unlike makeNamespacePath it ignores NoCode
     * tags and has no leading slash.
     */
    private String makeRelativePath(IModelElement theElement) {

        String cxxName = "";
        if (this.isRoot(theElement)) {
            return cxxName;
        }
        if (theElement instanceof IPackage && !theElement.isTagged("Cxx.Package.NoDirectory")) {
            cxxName = ObUtils.getTagValue(theElement, "Cxx.Package.DirectoryName");
            if (cxxName == null) {
                cxxName = ObUtils.getTagValue(theElement, "Cxx.Name");
                if (cxxName == null) {
                    cxxName = theElement.getName();
                }
            }
            if ((cxxName != null) && (cxxName.length() > 0)) {
                cxxName += "/";
            }
        }

        IModelElement owner = (IModelElement) theElement.getCompositionOwner();
        if (owner != null) {
            cxxName = this.makeRelativePath(owner) + cxxName;
        }

        return cxxName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds a parameter declaration "type name" for a template parameter. A Cxx.TypeExpr tag is
     * returned verbatim, without the name. Otherwise the base type key comes from Cxx.BasicType,
     * else "undefined" when there is no type, else the type's name. The key is mapped through
     * GenUtils, and unmapped model types fall back to an instantiation name or a scope-relative
     * qualified path. Binding, specifiers, pointer and container decorations are then appended in
     * that order.
     */
    public String makeCxxDeclBase(ITemplateParameter thisEl, final INameSpace typeScope) {
        if (thisEl.isTagged("Cxx.TypeExpr")) {
            return ObUtils.getTagValue(thisEl, "Cxx.TypeExpr");
        }
        final IModelElement typeEl = thisEl.getType();
        String basicTypeKey;
        if (thisEl.isTagged("Cxx.BasicType")) {
            basicTypeKey = ObUtils.getTagValue(thisEl, "Cxx.BasicType");
        } else if (typeEl == null) {
            basicTypeKey = "undefined";
        } else {
            basicTypeKey = typeEl.getName();
        }
        String type;
        type = GenUtils.getInstance().getCxxType(basicTypeKey);
        if ((typeEl != null) && (type == null)) {
            // An anonymous data type with template bindings is written as its instantiation, such
            // as "vector<int>", rather than by its own name.
            if ((typeEl instanceof IDataType) && typeEl.isTagged("Cxx.DataType.Anonymous") && ((IDataType) typeEl).cardTemplateInstanciation() > 0) {
                type = this.makeTemplateInstanciationName((IGeneralClass) typeEl, typeScope);
            } else {
                type = this.makeScopedNamespacedPath(typeEl, typeScope);
            }
        }
        /*
         * Check if the type is a template bind.
         */
        if (thisEl.isTagged("Cxx.Bind")) {
            // Example: bind values "int" and "char" turn "Pair" into "Pair<int, char> ", with the
            // trailing ", " removed by the substring.
            type += "<";
            for (String s : thisEl.getTagValues("Cxx.Bind")) {
                type += s + ", ";
            }
            type = type.substring(0, type.length() - 2);
            type += "> ";
        }

        // Fill type with the specifier name
        if (thisEl.isTagged("Cxx.Specifier")) {
            for (final String s : thisEl.getTagValues("Cxx.Specifier")) {
                // Each specifier is added with a leading space, so "int" with const becomes "int
                // const".
                type += " " + s;
            }
        }

        // fill with the POINTER information

        if (thisEl.isTagged("Cxx.Pointer")) {
            String p = ObUtils.getTagValue(thisEl, "Cxx.Pointer");
            // A raw value containing "*" or "^" (for example "**") is appended as is. Otherwise
            // PTR gives "*", "&" or REF gives "&", CLIPTR gives "^" and CLIREF gives "%". Any
            // other value adds nothing.
            if (p.contains("*") || p.contains("^")) {
                type += p;
            } else if (p.equals("PTR")) {
                type += "*";
            } else {
                if (p.equals("&") || p.equals("REF")) {
                    type += "&";
                } else if (p.equals("CLIPTR")) {
                    type += "^";
                } else if (p.equals("CLIREF")) {
                    type += "%";
                }
            }
        }

        String containerName = null;
        String key = null;
        List<String> containerTagValues = thisEl.getTagValues("Cxx.Container");
        if ((containerTagValues != null) && (!containerTagValues.isEmpty())) {
            // The first Cxx.Container value is the container name and the second, when present, is
            // passed as the key. Example: ["map", "std::string"] gives key "std::string";
            // ["array", "3", "4"] leaves ["3", "4"] as dimensions.
            containerName = containerTagValues.get(0);
            if (containerTagValues.size() > 1) {
                key = containerTagValues.get(1);
            }
            // drop the container name so the remaining values give the array dimensions
            containerTagValues.remove(0);
        }

        if (containerName != null) {
            // "array" is matched in any case and adds bracket dimensions; any other name lets
            // GenUtils wrap the current type with the key.
            if (containerName.equalsIgnoreCase("array")) {
                type += this.makeArrayTag(containerTagValues);
            } else {
                type = GenUtils.getInstance().makeContainer(type, key, containerName);
            }
            // The container pointer uses the same mapping as the element pointer but is applied
            // after wrapping, so it decorates the container type.
            if (thisEl.isTagged("Cxx.Container.Pointer")) {
                String p = ObUtils.getTagValue(thisEl, "Cxx.Container.Pointer");
                if (p.contains("*") || p.contains("^")) {
                    type += p;
                } else if (p.equals("PTR")) {
                    type += "*";
                } else {
                    if (p.equals("&") || p.equals("REF")) {
                        type += "&";
                    } else if (p.equals("CLIPTR")) {
                        type += "^";
                    } else if (p.equals("CLIREF")) {
                        type += "%";
                    }
                }
            }

            // fill with the SPECIFIER information
            if (thisEl.isTagged("Cxx.Container.Specifier")) {
                // Container specifiers are each followed by a space, unlike element specifiers,
                // which are preceded by one.
                for (final String s : thisEl.getTagValues("Cxx.Container.Specifier")) {
                    type += s + " ";
                }
            }
        }
        // fill with the NAME
        final String name = thisEl.getName();
        // Example: base "int" with specifier const and pointer PTR for parameter x gives "int
        // const* x".
        return type + " " + name;
    }

    /**
     * Wraps each remaining value in brackets, so ["3", "4"] gives "[3][4]"; an empty list gives
     * "[]".
     */
    private String makeArrayTag(List<String> values) {
        StringBuffer ret = new StringBuffer();
        if (values.size() != 0) {
            for (String value : values) {
                ret.append("[");
                ret.append(value);
                ret.append("]");
            }
        } else {
            ret.append("[]");
        }
        return ret.toString();
    }

    public boolean isModelDrivenMode() {
        // Boolean.parseBoolean is true only for "true" in any case, so any other value or a
        // missing parameter means model-driven mode.
        boolean isReleaseMode = Boolean.parseBoolean(mdac.getConfiguration().getParameterValue("ReleaseMode"));
        if (isReleaseMode) {
            return false;
        }
        return true;
    }

}
