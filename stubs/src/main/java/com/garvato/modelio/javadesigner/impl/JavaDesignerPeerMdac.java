/*
 * Writes Java sources for namespaces. `generate(Set)` picks the output root once: the
 * GenerationPath parameter, or the project's src folder when that is null or empty. It then walks
 * each namespace: a class becomes one .java file in folders named after its owning packages,
 * leaving out the outermost package; a package recurses into what it owns; other kinds are
 * skipped. An `IOException` on one element is printed to `Modelio.err` and the rest still run. A
 * type comes from the `JavaTypeExpr` tag, or else from `BASIC_TYPES`. It becomes a list of the
 * object type when the maximum multiplicity is set and is not "1": an integer attribute with "*"
 * gives `java.util.List<Integer>`.
 */
package com.garvato.modelio.javadesigner.impl;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.javadesigner.api.IJavaDesignerPeerMdac;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the peer of the JavaDesigner module (not in this repository): it writes one Java
 * source per class of the namespaces it is given (its package, attributes, navigable association
 * ends and operations, the operations' bodies from their JavaCode and JavaReturned notes) under the
 * module's GenerationPath parameter, or the project's src folder when that is empty.
 */
public class JavaDesignerPeerMdac implements IJavaDesignerPeerMdac {
    private static final String GENERATION_PATH = "GenerationPath";

    /** The Java type of each basic type of the model, and its object type (in a list). */
    private static final Map<String, String[]> BASIC_TYPES = new HashMap<String, String[]>();

    static {
        String[][] types = { { "integer", "int", "Integer" }, { "string", "String", "String" }, { "boolean", "boolean", "Boolean" },
                { "float", "float", "Float" }, { "real", "double", "Double" }, { "double", "double", "Double" },
                { "long", "long", "Long" }, { "short", "short", "Short" }, { "byte", "byte", "Byte" }, { "char", "char", "Character" },
                { "date", "java.util.Date", "java.util.Date" }, { "undefined", "Object", "Object" } };
        for (String[] type : types) {
            BASIC_TYPES.put(type[0], new String[] { type[1], type[2] });
        }
    }

    private final JavaDesignerMdac mdac;

    public JavaDesignerPeerMdac(JavaDesignerMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public String getName() {
        return this.mdac.getName();
    }

    @Override
    public String getDescription() {
        return this.mdac.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.mdac.getVersion();
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.mdac.getConfiguration();
    }

    @Override
    public void generate(INameSpace element) {
        generate(Collections.singleton(element));
    }

    @Override
    public void generate(Set<INameSpace> elements) {
        String path = getConfiguration().getParameterValue(GENERATION_PATH);
        File root = path == null || path.isEmpty() ? new File(getConfiguration().getProjectSpacePath(), "src") : new File(path);
        for (INameSpace element : elements) {
            try {
                generate(element, root);
            } catch (IOException e) {
                e.printStackTrace(Modelio.err);
            }
        }
    }

    /**
     * Writes the class, or the classes of the package and of its sub-packages.
     */
    private void generate(IModelTree element, File root) throws IOException {
        if (element instanceof IClass) {
            String packageName = packageName(element);
            File dir = packageName.isEmpty() ? root : new File(root, packageName.replace('.', File.separatorChar));
            dir.mkdirs();
            Files.write(new File(dir, element.getName() + ".java").toPath(),
                    source((IClass) element, packageName).getBytes(StandardCharsets.UTF_8));
        }
        if (element instanceof IPackage) {
            for (IModelTree owned : element.getOwnedElement()) {
                generate(owned, root);
            }
        }
    }

    /**
     * The names of the packages owning the element, up to the model's root package.
     */
    private static String packageName(IModelTree element) {
        String name = "";
        for (IModelTree owner = element.getOwner(); owner instanceof IPackage && owner.getOwner() instanceof IPackage; owner = owner
                .getOwner()) {
            name = name.isEmpty() ? owner.getName() : owner.getName() + "." + name;
        }
        return name;
    }

    private static String source(IClass element, String packageName) {
        StringBuilder s = new StringBuilder();
        if (!packageName.isEmpty()) {
            s.append("package ").append(packageName).append(";\n\n");
        }
        s.append(visibility(element.getVisibility())).append(element.isAbstract() ? "abstract " : "").append("class ")
                .append(element.getName()).append(" {\n");
        for (IAttribute attribute : element.getPart(IAttribute.class)) {
            s.append("    ").append(visibility(attribute.getVisibility()))
                    .append(type(attribute, attribute.getType(), attribute.getMultiplicityMax())).append(' ').append(attribute.getName())
                    .append(";\n\n");
        }
        // a navigable association end: a field of the opposite class, as its accessors expect
        for (IAssociationEnd end : element.getPart(IAssociationEnd.class)) {
            if (end.isNavigable()) {
                s.append("    ").append(visibility(end.getVisibility()))
                        .append(type(end, end.getOppositeEnds().get(0).getOwner(), end.getMultiplicityMax())).append(' ').append(end.getName())
                        .append(";\n\n");
            }
        }
        for (IOperation operation : element.getPart(IOperation.class)) {
            s.append("    ").append(visibility(operation.getVisibility()));
            IParameter result = operation.getReturn();
            // a constructor: stereotyped create, or named after its class
            if (!operation.isStereotyped("create") && !operation.getName().equals(element.getName())) {
                s.append(result == null ? "void" : type(result, result.getType(), result.getMultiplicityMax())).append(' ');
            }
            s.append(operation.getName()).append('(');
            String separator = "";
            for (IParameter parameter : operation.getIO()) {
                s.append(separator).append(type(parameter, parameter.getType(), parameter.getMultiplicityMax())).append(' ')
                        .append(parameter.getName());
                separator = ", ";
            }
            s.append(") {\n");
            for (String note : new String[] { "JavaCode", "JavaReturned" }) {
                String body = operation.getNoteContent(note);
                if (body != null && !body.isEmpty()) {
                    s.append("        ").append(body.trim().replace("\n", "\n        ")).append('\n');
                }
            }
            s.append("    }\n\n");
        }
        return s.append("}\n").toString();
    }

    private static String visibility(ObVisibilityModeEnum visibility) {
        return visibility == null || visibility == ObVisibilityModeEnum.VISIBILITY_UNDEFINED
                || visibility == ObVisibilityModeEnum.PACKAGE_VISIBILITY ? "" : visibility.name().toLowerCase() + " ";
    }

    /**
     * The JavaTypeExpr tag of the element when it has one, else the model type, a list of it when
     * many.
     */
    private static String type(IModelElement element, IClassifier type, String multiplicityMax) {
        String expr = element.getTagValue("JavaTypeExpr");
        if (expr != null && !expr.isEmpty()) {
            return expr;
        }
        String name = type == null ? "undefined" : type.getName();
        String[] basic = BASIC_TYPES.containsKey(name) ? BASIC_TYPES.get(name) : new String[] { name, name };
        boolean many = multiplicityMax != null && !multiplicityMax.isEmpty() && !multiplicityMax.equals("1");
        return many ? "java.util.List<" + basic[1] + ">" : basic[0];
    }
}
