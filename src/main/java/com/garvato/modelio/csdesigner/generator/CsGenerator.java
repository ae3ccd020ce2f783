/*
 * Maps model elements to C# source text and to file paths under the GenerationPath parameter.
 * getGeneratedTypes walks a package tree down to the types it holds. getPackages derives both a
 * type's namespace and its folder from the type's owners, so the folder layout mirrors the
 * namespace. generateFile wraps one enum or class-like declaration, built member by member, in a
 * namespace block. Type references go through getTypeName, which checks the customization manager
 * before the model's predefined types. CsCompilation and VsProject reuse getGeneratedTypes,
 * getFile and getCsName, so they point at the same paths that generate writes.
 */
package com.garvato.modelio.csdesigner.generator;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.custom.CsCustomManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes the C# file of each type of the model (a file a class, interface, enumeration or
 * data type, in the folder of its package under the GenerationPath parameter). In model driven
 * mode the code of each operation (its CsCode note) stands in a modifiable zone, which Update
 * reads back into the model.
 */
public class CsGenerator {
    /**
     * The host's line separator, so generated sources, makefiles and projects get the line ends of
     * the platform running the generator.
     */
    public static final String NL = System.getProperty("line.separator");

    public static final String INDENT = "    ";

    /**
     * Text of the marker lines around operation bodies in model-driven mode; getZoneLine pads it
     * with dots before the marker.
     */
    public static final String BEGIN_ZONE = "//begin of modifiable zone";

    public static final String END_ZONE = "//end of modifiable zone";

    /** The body of an operation that returns something and has no code yet. */
    public static final String DEFAULT_BODY = "throw new System.NotImplementedException();";

    private final IMdac mdac;

    /**
     * The model's predefined types, captured once at construction; getTypeName compares against
     * them with equals.
     */
    private final IUMLTypes types;

    /**
     * Needs an open modeling session, since the predefined types are fetched here.
     */
    public CsGenerator(IMdac mdac) {
        this.mdac = mdac;
        this.types = mdac.getModelingSession().getModel().getUmlTypes();
    }

    /**
     * True only when GenerationMode is exactly the ModelDriven constant's name, case-sensitive; a
     * missing parameter gives false. The parameter is read on each call, so every operation body
     * checks it again.
     */
    public boolean isModelDriven() {
        return CsDesignerParameters.GenerationMode.ModelDriven.toString()
                .equals(this.mdac.getConfiguration().getParameterValue("GenerationMode"));
    }

    public File getGenerationPath() {
        return new File(this.mdac.getConfiguration().getParameterValue("GenerationPath"));
    }

    /**
     * The types the element stands for: a package gives all the types under it, a type gives
     * itself; the CsNoCode elements and what they hold give none.
     */
    public List<INameSpace> getGeneratedTypes(IElement element) {
        List<INameSpace> ret = new ArrayList<>();
        collect(element, ret);
        return ret;
    }

    /**
     * Null elements, non-model elements and CsNoCode elements yield nothing. A CsNoCode package
     * drops its whole subtree, because the recursion never enters it. Only packages are descended
     * into; elements that are neither packages nor types, such as components, add nothing, and
     * their contents are not visited.
     */
    private void collect(IElement element, List<INameSpace> ret) {
        if (!(element instanceof IModelElement) || ((IModelElement) element).isTagged("CsNoCode")) {
            return;
        }
        if (element instanceof IPackage) {
            for (IModelTree owned : ((IPackage) element).getOwnedElement()) {
                collect(owned, ret);
            }
        } else if (isType(element)) {
            ret.add((INameSpace) element);
        }
    }

    /**
     * Components are built (CsCompilation), not generated.
     */
    private static boolean isType(IElement element) {
        // The component test comes first, so a component gives false even if it also implements
        // one of the other interfaces.
        if (element instanceof IComponent) {
            return false;
        }
        return element instanceof IClass || element instanceof IInterface || element instanceof IEnumeration
                || element instanceof IDataType;
    }

    /**
     * The C# name: the CsName tag, else the model name.
     */
    public static String getCsName(IModelElement element) {
        // An empty CsName tag counts as absent and falls back to the model name.
        String name = element.isTagged("CsName") ? element.getTagValue("CsName") : null;
        return name != null && !name.isEmpty() ? name : element.getName();
    }

    /**
     * The packages of the namespace of a type, outermost first (the model root and the
     * CsNoNamespace packages are left out).
     */
    private static List<IPackage> getPackages(IModelTree element) {
        // Walks up the owners but stops before the topmost one, so the model root never enters the
        // list; owners that are not packages are skipped. Example: root > Sales > Internal
        // (CsNoNamespace) > Orders > Customer collects Orders, then Sales, and reverses them to
        // Sales, Orders.
        List<IPackage> ret = new ArrayList<>();
        IModelTree owner = element.getOwner();
        while (owner != null && owner.getOwner() != null) {
            if (owner instanceof IPackage && !owner.isTagged("CsNoNamespace")) {
                ret.add((IPackage) owner);
            }
            owner = owner.getOwner();
        }
        Collections.reverse(ret);
        return ret;
    }

    /**
     * Joins the packages' C# names with dots, so root > Sales > Orders > Customer gives
     * Sales.Orders; a type directly under the root gets an empty namespace.
     */
    public static String getNamespace(IModelTree element) {
        StringBuilder ret = new StringBuilder();
        for (IPackage p : getPackages(element)) {
            if (ret.length() > 0) {
                ret.append('.');
            }
            ret.append(getCsName(p));
        }
        return ret.toString();
    }

    /**
     * Folders follow the same package list as the namespace, so Sales.Orders.Customer goes to
     * GenerationPath/Sales/Orders/Customer.cs; CsNoNamespace packages add no folder either.
     */
    public File getFile(INameSpace type) {
        File dir = getGenerationPath();
        for (IPackage p : getPackages(type)) {
            dir = new File(dir, getCsName(p));
        }
        return new File(dir, getCsName(type) + ".cs");
    }

    /**
     * Writes the files of the types the element stands for and returns them.
     */
    public List<File> generate(IElement element) throws IOException {
        // Each file is rewritten whole, overwriting earlier content, and parent folders are
        // created as needed; the returned list follows the order of getGeneratedTypes.
        List<File> ret = new ArrayList<>();
        for (INameSpace type : getGeneratedTypes(element)) {
            File file = getFile(type);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), generateFile(type).getBytes(StandardCharsets.UTF_8));
            ret.add(file);
        }
        return ret;
    }

    public String generateFile(INameSpace type) {
        StringBuilder out = new StringBuilder();
        String namespace = getNamespace(type);
        String indent = "";
        // Without a namespace the declaration is written at the top level with no indent;
        // otherwise it is wrapped in a namespace block and indented one level.
        if (!namespace.isEmpty()) {
            out.append("namespace ").append(namespace).append(NL).append("{").append(NL);
            indent = INDENT;
        }
        // Enumerations have their own form; every other generated type goes through generateClass.
        if (type instanceof IEnumeration) {
            generateEnumeration((IEnumeration) type, indent, out);
        } else {
            generateClass(type, indent, out);
        }
        if (!namespace.isEmpty()) {
            out.append("}").append(NL);
        }
        return out.toString();
    }

    /**
     * Each keyword carries its trailing space so the next keyword can follow directly; any other
     * visibility gives nothing, which leaves C#'s default access.
     */
    private static String getVisibility(ObVisibilityModeEnum visibility) {
        switch (visibility) {
        case PUBLIC:
            return "public ";
        case PROTECTED:
            return "protected ";
        case PRIVATE:
            return "private ";
        case PACKAGE_VISIBILITY:
            return "internal ";
        default:
            return "";
        }
    }

    private void generateDoc(IModelElement element, String indent, StringBuilder out) {
        // The CsSummary note wins; the description note is used only when CsSummary is missing or
        // empty.
        String summary = element.getNoteContent("CsSummary");
        if (summary == null || summary.isEmpty()) {
            summary = element.getNoteContent("description");
        }
        if (summary != null && !summary.isEmpty()) {
            out.append(indent).append("/// <summary>").append(NL);
            // Each line of the note becomes its own /// line, so multi-line notes stay inside the
            // summary element.
            for (String line : summary.split("\r?\n")) {
                out.append(indent).append("/// ").append(line).append(NL);
            }
            out.append(indent).append("/// </summary>").append(NL);
        }
    }

    private void generateEnumeration(IEnumeration type, String indent, StringBuilder out) {
        generateDoc(type, indent, out);
        out.append(indent).append(getVisibility(type.getVisibility())).append("enum ").append(getCsName(type)).append(NL);
        out.append(indent).append("{").append(NL);
        List<IEnumerationLiteral> literals = type.getValue();
        // A comma follows every literal except the last: three literals A, B and C are written as
        // A, then B, each followed by a comma, then C alone.
        for (int i = 0; i < literals.size(); i++) {
            out.append(indent).append(INDENT).append(getCsName(literals.get(i)));
            out.append(i < literals.size() - 1 ? "," : "").append(NL);
        }
        out.append(indent).append("}").append(NL);
    }

    private void generateClass(INameSpace type, String indent, StringBuilder out) {
        boolean isInterface = type instanceof IInterface;
        // A data type or a CsStruct tag makes a struct, but the interface test in the keyword
        // choice below is checked first.
        boolean isStruct = type instanceof IDataType || type.isTagged("CsStruct");
        generateDoc(type, indent, out);
        out.append(indent).append(getVisibility(type.getVisibility()));
        // Interfaces get neither modifier, and abstract wins over leaf, so an abstract leaf class
        // is written as abstract only.
        if (!isInterface && type.isAbstract()) {
            out.append("abstract ");
        } else if (!isInterface && type.isLeaf()) {
            out.append("sealed ");
        }
        if (type.isTagged("CsPartial")) {
            out.append("partial ");
        }
        out.append(isInterface ? "interface " : isStruct ? "struct " : "class ").append(getCsName(type));

        List<String> bases = new ArrayList<>();
        // Generalizations come before realizations, which keeps a base class ahead of interfaces
        // as C# requires; a CsNoCode link is left out of the list.
        for (IGeneralization g : type.getParent()) {
            if (!g.isTagged("CsNoCode")) {
                bases.add(getTypeName(g.getSuperType()));
            }
        }
        for (IInterfaceRealization r : type.getRealized()) {
            if (!r.isTagged("CsNoCode")) {
                bases.add(getTypeName(r.getImplemented()));
            }
        }
        if (!bases.isEmpty()) {
            out.append(" : ").append(String.join(", ", bases));
        }
        out.append(NL).append(indent).append("{").append(NL);

        String memberIndent = indent + INDENT;
        // Two passes over the same parts put every attribute before every operation, whatever
        // their order in the model; types that are not classifiers get an empty body.
        if (type instanceof IClassifier) {
            for (IFeature feature : ((IClassifier) type).getPart()) {
                if (feature instanceof IAttribute && !feature.isTagged("CsNoCode")) {
                    generateAttribute((IAttribute) feature, isInterface, memberIndent, out);
                }
            }
            for (IFeature feature : ((IClassifier) type).getPart()) {
                if (feature instanceof IOperation && !feature.isTagged("CsNoCode")) {
                    generateOperation((IOperation) feature, isInterface, memberIndent, out);
                }
            }
        }
        out.append(indent).append("}").append(NL);
    }

    /**
     * Example: * or 5 count as multiple, while 0, 1, or an empty or missing bound do not; a
     * multiple bound turns the type into an array.
     */
    private static boolean isMultiple(String max) {
        return max != null && !max.isEmpty() && !max.equals("0") && !max.equals("1");
    }

    private void generateAttribute(IAttribute attribute, boolean isInterface, String indent, StringBuilder out) {
        generateDoc(attribute, indent, out);
        String typeName = getTypeName(attribute.getType());
        if (isMultiple(attribute.getMultiplicityMax())) {
            typeName += "[]";
        }
        // Every attribute of an interface becomes a property, whatever its stereotype, and
        // interface members get no access keyword and no static.
        if (isInterface || attribute.isStereotyped("CsProperty")) {
            // a property: an auto-implemented one in a class, its accessors in an interface
            out.append(indent).append(isInterface ? "" : getVisibility(attribute.getVisibility()));
            out.append(attribute.isClass() && !isInterface ? "static " : "").append(typeName).append(" ");
            out.append(getCsName(attribute)).append(" { get; set; }").append(NL);
            return;
        }
        out.append(indent).append(getVisibility(attribute.getVisibility()));
        // const excludes static, because a C# const is already static; readonly is added
        // independently of both.
        if (attribute.isTagged("CsConst")) {
            out.append("const ");
        } else if (attribute.isClass()) {
            out.append("static ");
        }
        if (attribute.isTagged("CsReadOnly")) {
            out.append("readonly ");
        }
        out.append(typeName).append(" ").append(getCsName(attribute));
        String value = attribute.getValue();
        // The initial value is copied verbatim as a C# expression; CsNoInitValue suppresses it
        // even when a value is set.
        if (value != null && !value.isEmpty() && !attribute.isTagged("CsNoInitValue")) {
            out.append(" = ").append(value);
        }
        out.append(";").append(NL);
    }

    /**
     * Applies the same array rule as attributes, so a return or parameter with a multiple upper
     * bound becomes an array.
     */
    private String getParameterType(IParameter parameter) {
        String typeName = getTypeName(parameter.getType());
        if (isMultiple(parameter.getMultiplicityMax())) {
            typeName += "[]";
        }
        return typeName;
    }

    private void generateOperation(IOperation operation, boolean isInterface, String indent, StringBuilder out) {
        generateDoc(operation, indent, out);
        IParameter ret = operation.getReturn();
        String name = getCsName(operation);
        // A create stereotype, or a name equal to the owner's C# name, makes a constructor, which
        // is written with the owner's name and no return type.
        boolean isConstructor = operation.isStereotyped("create") || name.equals(getCsName(operation.getOwner()));
        out.append(indent);
        if (!isInterface) {
            out.append(getVisibility(operation.getVisibility()));
            // At most one modifier is written, chosen in the order static, abstract, override,
            // virtual; interface members get none.
            if (operation.isClass()) {
                out.append("static ");
            } else if (operation.isAbstract()) {
                out.append("abstract ");
            } else if (operation.isTagged("CsOverride")) {
                out.append("override ");
            } else if (operation.isTagged("CsVirtual")) {
                out.append("virtual ");
            }
        }
        if (isConstructor) {
            out.append(getCsName(operation.getOwner()));
        } else {
            // A missing return parameter means void.
            out.append(ret != null ? getParameterType(ret) : "void").append(" ").append(name);
        }
        out.append("(");
        List<IParameter> parameters = operation.getIO();
        for (int i = 0; i < parameters.size(); i++) {
            IParameter p = parameters.get(i);
            // Out parameters map to out and in-out ones to ref; in parameters get no keyword.
            switch (p.getParameterPassing()) {
            case OUT:
                out.append("out ");
                break;
            case INOUT:
                out.append("ref ");
                break;
            default:
                break;
            }
            out.append(getParameterType(p)).append(" ").append(getCsName(p));
            if (i < parameters.size() - 1) {
                out.append(", ");
            }
        }
        out.append(")");
        // Interface members and abstract operations end with a semicolon and have no body, so no
        // modifiable zone or code is written for them.
        if (isInterface || operation.isAbstract()) {
            out.append(";").append(NL);
            return;
        }
        out.append(NL).append(indent).append("{").append(NL);
        String code = operation.getNoteContent("CsCode");
        boolean modelDriven = isModelDriven();
        // Marker lines start at column zero; T/ and E/ followed by the operation's identifier tie
        // both markers to this operation.
        if (modelDriven) {
            out.append(getZoneLine(BEGIN_ZONE, "T/" + operation.getIdentifier())).append(NL);
        }
        // Each note line is indented one level inside the body. With no code, a non-void operation
        // that isn't a constructor gets DEFAULT_BODY so it still compiles, while void methods and
        // constructors get an empty body.
        if (code != null && !code.isEmpty()) {
            for (String line : code.split("\r?\n")) {
                out.append(indent).append(INDENT).append(line).append(NL);
            }
        } else if (ret != null && !isConstructor) {
            out.append(indent).append(INDENT).append(DEFAULT_BODY).append(NL);
        }
        if (modelDriven) {
            out.append(getZoneLine(END_ZONE, "E/" + operation.getIdentifier())).append(NL);
        }
        out.append(indent).append("}").append(NL);
    }

    /**
     * The marker line of a modifiable zone: the text, dots up to 80 characters, the marker.
     */
    public static String getZoneLine(String text, String marker) {
        StringBuilder ret = new StringBuilder(text);
        // Example: the 26-character BEGIN_ZONE with a 10-character marker gets 44 dots, making an
        // 80-character line; when text and marker already reach 80, the loop adds none.
        for (int i = 0; i < 80 - text.length() - marker.length(); i++) {
            ret.append('.');
        }
        return ret.append(marker).toString();
    }

    /**
     * The C# name of a type: the type the customization file gives for its name, else the
     * predefined types by their keyword and the others by their full name (a CsTypeExpr tag wins).
     */
    public String getTypeName(IGeneralClass type) {
        // A mapping from the customization manager, looked up by model name, overrides every case
        // below, even the predefined types; an empty mapping counts as none.
        String custom = type != null ? CsCustomManager.getInstance().getCsType(type.getName()) : null;
        if (custom != null && !custom.isEmpty()) {
            return custom;
        } else if (type == null || type.equals(this.types.getUNDEFINED())) {
            return "object";
        } else if (type.equals(this.types.getINTEGER())) {
            return "int";
        } else if (type.equals(this.types.getSTRING())) {
            return "string";
        } else if (type.equals(this.types.getBOOLEAN())) {
            return "bool";
        } else if (type.equals(this.types.getBYTE())) {
            return "byte";
        } else if (type.equals(this.types.getCHAR())) {
            return "char";
        } else if (type.equals(this.types.getDOUBLE())) {
            return "double";
        } else if (type.equals(this.types.getFLOAT())) {
            return "float";
        } else if (type.equals(this.types.getLONG())) {
            return "long";
        } else if (type.equals(this.types.getSHORT())) {
            return "short";
        } else if (type.equals(this.types.getDATE())) {
            return "System.DateTime";
        }
        // Any other type is named by its CsTypeExpr tag or by its namespace-qualified C# name.
        return getTypeName((INameSpace) type);
    }

    private static String getTypeName(INameSpace type) {
        if (type.isTagged("CsTypeExpr")) {
            return type.getTagValue("CsTypeExpr");
        }
        String namespace = getNamespace(type);
        // Example: Customer under Sales > Orders gives Sales.Orders.Customer; a type directly
        // under the root gives just its C# name.
        return namespace.isEmpty() ? getCsName(type) : namespace + "." + getCsName(type);
    }
}
