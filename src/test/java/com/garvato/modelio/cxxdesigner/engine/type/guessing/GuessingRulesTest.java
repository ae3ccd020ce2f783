/*
 * Tests for the type-guessing rules. Each test writes an XML document to a temporary file, loads
 * it with GuessingModelUnmarshaller.loadGuessing and queries the GuessingRules it returns through
 * getRule, keyed by element kind, multiplicity, type kind and type name. types() and classType()
 * build one section of rules, and that same section is repeated under each of the five element
 * kinds. A second test checks that a file whose root is some other element loads as null instead
 * of as rules.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.cxxdesigner.engine.type.data.ElementKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.TypeKind;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingRule;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The type guessing rules as read from a type-guessing file: a rule named after a type wins over
 * the "*" rule of its kind, which applies to every other type of that kind.
 */
public class GuessingRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Puts a "*" basic-type rule in front of the given class rules. That rule has all five
     * multiplicity entries, with only the three multiple ones marked as containers and none naming
     * a pointer.
     */
    private static String types(String classRules) {
        return "<basic-type name=\"*\"><OptionalSimple/><MandatorySimple/><OptionalMultiple container=\"true\"/>"
                + "<MandatoryMultiple container=\"true\"/><Finite container=\"true\"/></basic-type>" + classRules;
    }

    /**
     * Builds a class-type rule whose five entries all carry the same pointer attribute. Only the
     * three multiple entries are containers, and only Finite also carries cli-pointer CLIPTR.
     */
    private static String classType(String name, String pointer) {
        String decl = "pointer=\"" + pointer + "\"";
        return "<class-type name=\"" + name + "\"><OptionalSimple " + decl + "/><MandatorySimple " + decl + "/>"
                + "<OptionalMultiple container=\"true\" " + decl + "/><MandatoryMultiple container=\"true\" " + decl + "/>"
                + "<Finite container=\"true\" cli-pointer=\"CLIPTR\" " + decl + "/></class-type>";
    }

    @Test
    public void aNamedRuleWinsOverTheRuleOfItsKind() throws Exception {
        // The "*" class rule says PTR and the Money rule says REF, so a lookup for Money should
        // give REF and a lookup for any other class name should give PTR.
        String section = types(classType("*", "PTR") + classType("Money", "REF"));
        String xml = "<type-guessing><attribute>" + section + "</attribute><association-end>" + section + "</association-end>"
                + "<in-parameter>" + section + "</in-parameter><inout-parameter>" + section + "</inout-parameter>"
                + "<return-parameter>" + section + "</return-parameter></type-guessing>";
        File file = this.tmp.newFile("type.guessing.xml");
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));

        GuessingRules rules = new GuessingModelUnmarshaller().loadGuessing(file);
        // MandatorySimple has no container attribute in classType, so the named Money rule is
        // expected to report isContainer() as false.
        GuessingRule money = rules.getRule(ElementKind.Attribute, MultiplicityKind.MandatorySimple, TypeKind.Class, "Money");
        assertEquals(PointerKind.REF, money.getPointer());
        assertFalse(money.isContainer());
        // Order has no rule of its own, so it falls back to the "*" class rule, whose
        // OptionalMultiple entry is PTR and a container.
        GuessingRule order = rules.getRule(ElementKind.Attribute, MultiplicityKind.OptionalMultiple, TypeKind.Class, "Order");
        assertEquals(PointerKind.PTR, order.getPointer());
        assertTrue(order.isContainer());
        // The in-parameter section is the same copy of the rules, and only its Finite entry
        // declares cli-pointer.
        assertEquals("CLIPTR", rules.getRule(ElementKind.InParameter, MultiplicityKind.Finite, TypeKind.Class, "Order").getCliPointer().name());
        // The basic "*" rule names no pointer at all, and the lookup is expected to read that
        // absence as PointerKind.NONE.
        assertEquals(PointerKind.NONE, rules.getRule(ElementKind.ReturnParameter, MultiplicityKind.MandatorySimple, TypeKind.Basic, "integer").getPointer());
        // no primitive types in this file
        assertNull(rules.getRule(ElementKind.Attribute, MultiplicityKind.MandatorySimple, TypeKind.Primitive, "Color"));
    }

    @Test
    public void aFileOfAnotherKindGivesNoRules() throws Exception {
        File file = this.tmp.newFile("other.xml");
        Files.write(file.toPath(), "<type-library id=\"STL\"/>".getBytes(StandardCharsets.UTF_8));
        // The root element is type-library, not type-guessing, so loadGuessing is expected to
        // return null rather than an empty set of rules.
        assertNull(new GuessingModelUnmarshaller().loadGuessing(file));
    }
}
