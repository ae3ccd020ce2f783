package com.garvato.modelio.cxxdesigner.engine.type.guessing;

import com.garvato.modelio.cxxdesigner.engine.type.data.ElementKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.TypeKind;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingRule;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of the guessing rules of a type-guessing file, keyed by element kind, multiplicity kind,
 * type kind and type name. A type named "*" gives the rule of every type of its kind that has no
 * rule of its own.
 */
public class GuessingRules {
    public static final String ANY_TYPE = "*";

    private Map<String, GuessingRule> rules = new HashMap<String, GuessingRule>();

    private static String makeKey(ElementKind elementKind, MultiplicityKind multiplicityKind, TypeKind typeKind, String name) {
        return elementKind.name() + "/" + multiplicityKind.name() + "/" + typeKind.name() + "/" + name;
    }

    /**
     * A later rule for the same key replaces the earlier one.
     */
    public void addGuessingRule(ElementKind elementKind, MultiplicityKind multiplicityKind, TypeKind typeKind, String name, GuessingRule rule) {
        this.rules.put(makeKey(elementKind, multiplicityKind, typeKind, name), rule);
    }

    /**
     * @return the rule of the type name, else the "*" rule of its kind, else null.
     */
    public GuessingRule getRule(ElementKind elementKind, MultiplicityKind multiplicityKind, TypeKind typeKind, String name) {
        GuessingRule rule = this.rules.get(makeKey(elementKind, multiplicityKind, typeKind, name));
        if (rule == null) {
            rule = this.rules.get(makeKey(elementKind, multiplicityKind, typeKind, ANY_TYPE));
        }
        return rule;
    }
}
