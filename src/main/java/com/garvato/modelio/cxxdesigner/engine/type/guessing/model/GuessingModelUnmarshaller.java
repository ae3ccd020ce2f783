/*
 * Reads a type-guessing XML file with JAXB and turns it into a GuessingRules table. loadGuessing
 * unmarshals the file through load, then visits five sections in turn: association ends,
 * attributes, inout, in and return parameters. In each section it walks the basic, primitive and
 * class type entries, and each entry adds one rule per multiplicity kind, built from its pointer,
 * CLI pointer and container settings. The class keeps no state between calls, and each call builds
 * a fresh JAXB context and a fresh rule table. A file that cannot be read or parsed gives null.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing.model;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.ElementKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.TypeKind;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.GuessingRules;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb.Declaration;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb.TypeDef;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb.TypeGuessing;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb.Types;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class GuessingModelUnmarshaller {

    /**
     * Returns the unmarshalled root object, or null if JAXB rejects the content or the file cannot
     * be opened. Both cases are printed to Modelio.err.
     */
    private Object load(File file) {
        // Stays null whenever either catch branch runs, so callers only need a null or type check.
        Object result = null;
        FileInputStream stream = null;
        try {
            // The context is built from the package name on every call; JAXB finds the bound
            // classes through that package's registry.
            JAXBContext jaxbContext = JAXBContext.newInstance("com.garvato.modelio.cxxdesigner.engine.type.guessing.jaxb");
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // The stream is opened only after the context and unmarshaller exist, so a JAXB
            // failure here leaves it null and the finally block skips close.
            stream = new FileInputStream(file);
            result =  unmarshaller.unmarshal(stream);
        } catch (JAXBException e) {
            // Exception is printed, null value is returned
            e.printStackTrace(Modelio.err);
        } catch (FileNotFoundException e) {
            // A missing or unreadable file is handled like a parse failure: the trace goes to
            // Modelio.err and null is returned.
            e.printStackTrace(Modelio.err);
        } finally {
            // Closing in finally releases the file whether unmarshalling succeeded or threw; the
            // null check covers failures that happen before the stream opens.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // Exception is ignored
                }
            }
        }
        return result;
    }

    /**
     * Returns null when loading failed or when the root element is not a TypeGuessing; otherwise
     * returns a new table filled from all five sections.
     */
    public GuessingRules loadGuessing(File guessingPath) {
        Object data = this.load(guessingPath);
        // instanceof is false for null, so a failed load falls through to the final return null.
        if (data instanceof TypeGuessing) {
            TypeGuessing guessing = (TypeGuessing) data;
            GuessingRules builder = new GuessingRules();
            Types types;
            ElementKind elementKind;

            types = guessing.getAssociationEnd();
            elementKind = ElementKind.AssociationEnd;
            createRules(builder, types, elementKind);

            types = guessing.getAttribute();
            elementKind = ElementKind.Attribute;
            createRules(builder, types, elementKind);

            types = guessing.getInoutParameter();
            elementKind = ElementKind.InOutParameter;
            createRules(builder, types, elementKind);

            types = guessing.getInParameter();
            elementKind = ElementKind.InParameter;
            createRules(builder, types, elementKind);

            types = guessing.getReturnParameter();
            elementKind = ElementKind.ReturnParameter;
            createRules(builder, types, elementKind);

            return builder;
        }
        return null;
    }

    /**
     * Visits the three type lists in a fixed order (basic, primitive, class), tags each entry with
     * its TypeKind and passes it on under its own name.
     */
    private void createRules(GuessingRules builder, Types types, ElementKind elementKind) {
        for (Types.BasicType type : types.getBasicType()) {
            final String name = type.getName();
            final TypeKind typeKind = TypeKind.Basic;
            createRules(builder, elementKind, type, name, typeKind);
        }
        for (Types.PrimitiveType type : types.getPrimitiveType()) {
            final String name = type.getName();
            final TypeKind typeKind = TypeKind.Primitive;
            createRules(builder, elementKind, type, name, typeKind);
        }
        for (Types.ClassType type : types.getClassType()) {
            final String name = type.getName();
            final TypeKind typeKind = TypeKind.Class;
            createRules(builder, elementKind, type, name, typeKind);
        }
    }

    /**
     * Emits five rules for one type entry, one per multiplicity kind, each built from the matching
     * declaration. For example, a class entry named Foo in the attribute section gives five
     * addGuessingRule calls keyed Attribute, Class and Foo, with OptionalSimple, MandatorySimple,
     * OptionalMultiple, MandatoryMultiple and Finite in turn.
     */
    private void createRules(GuessingRules builder, ElementKind elementKind, TypeDef type, final String name, final TypeKind typeKind) {
        Declaration decl;
        MultiplicityKind multiplicityKind;

        decl = type.getOptionalSimple();
        multiplicityKind = MultiplicityKind.OptionalSimple;
        createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

        decl = type.getMandatorySimple();
        multiplicityKind = MultiplicityKind.MandatorySimple;
        createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

        decl = type.getOptionalMultiple();
        multiplicityKind = MultiplicityKind.OptionalMultiple;
        createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

        decl = type.getMandatoryMultiple();
        multiplicityKind = MultiplicityKind.MandatoryMultiple;
        createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);

        decl = type.getFinite();
        multiplicityKind = MultiplicityKind.Finite;
        createRule(builder, elementKind, typeKind, decl, name, multiplicityKind);
    }

    /**
     * Converts the declaration's pointer strings to enum constants by exact constant name; a
     * missing or unmatched string becomes NONE, then the rule is stored in the table.
     */
    private void createRule(GuessingRules builder, ElementKind elementKind, TypeKind typeKind, Declaration decl, final String name, MultiplicityKind multiplicityKind) {
        PointerKind pointer;
        CLIPointerKind cliPointer;

        try {
            String ptr = decl.getPointer();
            if (ptr != null) {
                // valueOf is case-sensitive, so text that differs from a constant name only in
                // case still falls back to NONE.
                pointer = PointerKind.valueOf(ptr);
            }
            else {
                pointer = PointerKind.NONE;
            }
        }
        catch (IllegalArgumentException e) {
            // Unlike load, an unknown pointer name is dropped silently, with nothing printed.
            pointer = PointerKind.NONE;
        }

        try {
            String ptr = decl.getCliPointer();
            if (ptr != null) {
                cliPointer = CLIPointerKind.valueOf(ptr);
            }
            else {
                cliPointer = CLIPointerKind.NONE;
            }
        }
        catch (IllegalArgumentException e) {
            cliPointer = CLIPointerKind.NONE;
        }

        GuessingRule rule = new GuessingRule(decl.isContainer(), pointer, cliPointer);
        // The rule is stored under four keys: element kind, multiplicity, type kind and type name.
        builder.addGuessingRule(elementKind, multiplicityKind, typeKind, name, rule);
    }

}
