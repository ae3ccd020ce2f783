package com.garvato.modelio.csdesigner.utils;

import com.garvato.modelio.csdesigner.api.CsDesignerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * C# names, namespaces and files of model elements, and the module modes.
 */
public class CsDesignerUtils {

    /**
     * The C# predefined types and their aliases.
     */
    private static final Set<String> PREDEFINED_TYPES = new HashSet<>(Arrays.asList("bool", "byte", "sbyte", "char",
            "decimal", "double", "float", "int", "uint", "long", "ulong", "object", "short", "ushort", "string", "void",
            "Boolean", "Byte", "SByte", "Char", "Decimal", "Double", "Single", "Int16", "UInt16", "Int32", "UInt32",
            "Int64", "UInt64", "Object", "String"));

    /**
     * The file each element was last written to, by element id.
     */
    private static final Map<String, File> FILENAMES = new HashMap<>();

    /**
     * The CsName tag, else the model name.
     */
    public static String getCsName(ModelElement element) {
        String name = ModelUtils.getProperty(element, "CsName");
        return name.isEmpty() ? element.getName() : name;
    }

    /**
     * The C# name; with the C# naming convention it starts with a capital.
     */
    public static String cs_getName(ModelElement element, boolean useCsNaming) {
        String name = getCsName(element);
        if (useCsNaming && !name.isEmpty()) {
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }

    public static String cs_getName(Operation operation, boolean useCsNaming) {
        return cs_getName((ModelElement) operation, useCsNaming);
    }

    /**
     * The packages that make the namespace of the element, outermost first: its owners up to the
     * model root or the first CsRoot package, less those tagged CsNoNamespace.
     */
    private static List<Package> getNamespacePackages(ModelTree element) {
        List<Package> ret = new ArrayList<>();
        ModelTree current = element;
        while (current instanceof Package && current.getOwner() != null) {
            Package p = (Package) current;
            if (!ModelUtils.hasProperty(p, "CsNoNamespace")) {
                ret.add(p);
            }
            if (ModelUtils.hasProperty(p, "CsRoot")) {
                break;
            }
            current = current.getOwner();
        }
        Collections.reverse(ret);
        return ret;
    }

    /**
     * The dotted namespace of a package (itself included) or of a type (its owning packages).
     */
    public static String cs_getNamespace(NameSpace element, boolean useCsNaming) {
        ModelTree start = element instanceof Package ? element : element.getOwner();
        while (start != null && !(start instanceof Package)) {
            start = start.getOwner();
        }
        StringBuilder ret = new StringBuilder();
        if (start != null) {
            for (Package p : getNamespacePackages(start)) {
                if (ret.length() > 0) {
                    ret.append('.');
                }
                ret.append(cs_getName(p, useCsNaming));
            }
        }
        return ret.toString();
    }

    /**
     * The folder of a package under the generation path: a folder a package (CsDirectoryName, else
     * its C# name), less those tagged CsNoDirectory.
     */
    public static String getDirectory(Package element) {
        StringBuilder ret = new StringBuilder();
        ModelTree current = element;
        List<String> names = new ArrayList<>();
        while (current instanceof Package && current.getOwner() != null) {
            Package p = (Package) current;
            if (!ModelUtils.hasProperty(p, "CsNoDirectory")) {
                String dir = ModelUtils.getProperty(p, "CsDirectoryName");
                names.add(dir.isEmpty() ? getCsName(p) : dir);
            }
            if (ModelUtils.hasProperty(p, "CsRoot")) {
                break;
            }
            current = current.getOwner();
        }
        Collections.reverse(names);
        for (String name : names) {
            if (ret.length() > 0) {
                ret.append(File.separator);
            }
            ret.append(name);
        }
        return ret.toString();
    }

    public static String getGenerationPath(IModule module) {
        return module.getModuleContext().getConfiguration().getParameterValue("GenerationPath");
    }

    /**
     * The .cs file of a type (or of a package) under the generation path. The file is remembered
     * for getFilenameCache.
     */
    public static File getFilename(NameSpace element, IModule module) {
        ModelTree owner = element instanceof Package ? element : element.getOwner();
        while (owner != null && !(owner instanceof Package)) {
            owner = owner.getOwner();
        }
        File dir = new File(getGenerationPath(module));
        if (owner != null) {
            String sub = getDirectory((Package) owner);
            if (!sub.isEmpty()) {
                dir = new File(dir, sub);
            }
        }
        File file = new File(dir, getCsName(element) + ".cs");
        FILENAMES.put(element.getUuid(), file);
        return file;
    }

    /**
     * The file the element was written to the last time its file name was computed, or null.
     */
    public static File getFilenameCache(NameSpace element) {
        return FILENAMES.get(element.getUuid());
    }

    /**
     * The time of the last generation of the element (CsLastGenerated), "" if never generated.
     */
    public static String getDate(NameSpace element) {
        return ModelUtils.getProperty(element, "CsLastGenerated");
    }

    public static boolean isRoundtripMode(IModule module) {
        return CsDesignerParameters.GenerationMode.RoundTrip.toString()
                .equals(module.getModuleContext().getConfiguration().getParameterValue("GenerationMode"));
    }

    public static boolean isNoCode(ModelElement element) {
        return ModelUtils.hasProperty(element, "CsNoCode");
    }

    /**
     * A model element (not a library artifact) inside a package of the model.
     */
    public static boolean isCsElement(MObject element) {
        if (!(element instanceof ModelElement) || isALibrary((ModelElement) element)) {
            return false;
        }
        MObject current = element.getCompositionOwner();
        while (current != null) {
            if (current instanceof Package) {
                return true;
            }
            current = current.getCompositionOwner();
        }
        return false;
    }

    public static boolean isPredefinedType(String name) {
        return PREDEFINED_TYPES.contains(name);
    }

    /**
     * A DLL: an artifact stereotyped CsProjLibrary.
     */
    public static boolean isALibrary(ModelElement element) {
        return element instanceof Artifact && element.isStereotyped("CsDesigner", "CsProjLibrary");
    }
}
