/*
 * Turns UML attributes, association ends and parameters into C++ or C++/CLI type text and into
 * lists of include strings. Each public entry point gathers the element's type, multiplicity,
 * uniqueness, ordering and optional map key, and sorts them into element, type, multiplicity and
 * container kinds. It then asks the shared GuessingRules for a rule that matches those kinds and
 * the type name. The rule decides whether the element becomes a container declaration built from
 * the translator's container template, or a simple type marked with const, pointer or reference
 * symbols. A type that cannot be used, such as the date type, is written to the engine report, and
 * the call returns an empty result instead of throwing.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing;

import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.CxxContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.ElementKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.TypeKind;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingRule;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the rule set, which is set once in the constructor. The translator is passed
 * in on each call, so the same builder's output depends on the translator the caller supplies.
 */
public class GuessedSignatureBuilder {

    /**
     * Selects the text that the attribute and association-end makeType methods add after the type.
     * HXX adds "virtual"/"static" prefixes and the C++ name, CXX appends the namespaced name, and
     * TYPE first clears every specifier and appends nothing beyond the trailing space. For
     * parameters, only HXX matters, because it adds the default value.
     */
    public enum GuessedSignatureKind {
        HXX,
        CXX,
        TYPE
    }

    /**
     * Queried with an element kind, a multiplicity kind, a type kind and a type name. A null
     * answer means no rule applies, which leads to an empty type or no container include.
     */
    private GuessingRules rules;

    /**
     * Collects include strings in this order: the parameter's type, the key named in its container
     * tag, then the container mapping if the rule makes it a container. Each entry is added only
     * when the translator knows a descriptor for it.
     */
    public List<String> makeImports(IParameter element, TypeTranslator translator){
        List<String> ret = new ArrayList<>();
        
        IGeneralClass type = element.getType();
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        // A missing type is treated as UNDEFINED, which computeTypeKind classifies as Basic, so
        // the lookups below still run.
        if (type == null)
            type = umlTypes.getUNDEFINED();

        TypeKind typeKind;
        // Only the date type throws here. It is reported against the parameter, and the empty list
        // is returned before any include is added.
        try{
            typeKind = computeTypeKind(umlTypes, type);
        }catch (InvalidParameterException e){
            CxxEngine.getInstance().getReport().addError("Error in import generation for parameter " + element.getName(),
                                                         element,
                                                         e.getMessage());
            return ret;
        }
        String name = CxxUtils.getInstance().makeCxxName(type);
        // The lookup key is the type's C++ name, not the scoped path that the private makeType
        // uses.
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if(descriptor != null)
            ret.add(descriptor.getInclude());
        
        // Parameters have no uniqueness or ordering flags, so the container kind can only be
        // UnorderedMap or UnorderedCollection.
        boolean isUnique = false;
        boolean isOrdered = false;
        boolean isMap = false;
        String key = makeKey(element);
        if (! key.isEmpty()) {
            isMap = true;
            CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
            if(keyDescriptor != null)
                ret.add(keyDescriptor.getInclude());
        }
        // A parameter that is linked as returned is the operation's return value, and it takes
        // priority over its passing mode.
        boolean isReturn = element.getReturned() != null;
        
        ElementKind elementKind;
        if (isReturn)
            elementKind = ElementKind.ReturnParameter;
        else {
            // OUT, INOUT and any other passing mode all map to InOutParameter; only IN gives
            // InParameter.
            switch (element.getParameterPassing()){
            case IN:
                elementKind = ElementKind.InParameter;
                break;
            case OUT:
            case INOUT:
            default:
                elementKind = ElementKind.InOutParameter;
                break;
            }
        }
        
        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        // The rule uses the same four inputs as in makeType. Here, though, only its container flag
        // is used, and only to add the container's include.
        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);
        
        if(guessingRule != null){
            if(guessingRule.isContainer()) {
                CxxContainerKind containerKind = computeContainerKind(isUnique,isOrdered,isMap);
                CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
                if(containerDescriptor != null)
                    ret.add(containerDescriptor.getInclude());
            }
        }
                
        return ret;
    }
    
    /**
     * Same flow as the parameter version, except that the type is the classifier that owns the
     * opposite end, and uniqueness and ordering come from the end itself.
     */
    public List<String> makeImports(IAssociationEnd element, TypeTranslator translator){
        List<String> ret = new ArrayList<>();
        IGeneralClass type = null;
        IAssociation association = element.getRelated();
        // Skips this end and stops at the first other end, so with more than two ends only that
        // first one counts. If its owner is not an IGeneralClass, the type stays null and becomes
        // UNDEFINED below.
        for(IAssociationEnd part : association.getConnection()){
            if(part.equals(element))
                continue;
            IClassifier assocType = part.getOwner();
            if(assocType instanceof IGeneralClass){
                type = (IGeneralClass)assocType;
            }
            break;
        }
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null)
            type = umlTypes.getUNDEFINED();

        TypeKind typeKind;
        try{
            typeKind = computeTypeKind(umlTypes, type);
        }catch (InvalidParameterException e){
            CxxEngine.getInstance().getReport().addError("Error in type generation for association end " + element.getName(),
                                                         element,
                                                         e.getMessage());
            return ret;
        }
        String name = CxxUtils.getInstance().makeCxxName(type);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if(descriptor != null)
            ret.add(descriptor.getInclude());

        boolean isUnique = element.isUnique();
        boolean isOrdered = element.isOrdered();
        boolean isMap = false;
        String key = null;
        // Any qualifier makes the end a map. In that branch the container tag is not read, so no
        // key include is added; only the tag-based key adds one.
        if (element.cardQualifier() > 0) {
            isMap = true;
        }else{
            key = makeKey(element);
            if (! key.isEmpty()) {
                isMap = true;
                CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
                if(keyDescriptor != null)
                    ret.add(keyDescriptor.getInclude());
            }
        }
        ElementKind elementKind = ElementKind.AssociationEnd;

        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);

        if(guessingRule != null){
            if(guessingRule.isContainer()) {
                CxxContainerKind containerKind = computeContainerKind(isUnique,isOrdered,isMap);
                CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
                if(containerDescriptor != null)
                    ret.add(containerDescriptor.getInclude());
            }
        }

        return ret;
    }

    /**
     * Attribute version: it reads the attribute's own type, uniqueness and ordering, then follows
     * the same include order: type, key, container.
     */
    public List<String> makeImports(IAttribute element, TypeTranslator translator){
        List<String> ret = new ArrayList<>();

        IGeneralClass type = element.getType();
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null)
            type = umlTypes.getUNDEFINED();

        TypeKind typeKind;
        try{
            typeKind = computeTypeKind(umlTypes, type);
        }catch (InvalidParameterException e){
            CxxEngine.getInstance().getReport().addError("Error in type generation for attribute " + element.getName(),
                                                         element,
                                                         e.getMessage());
            return ret;
        }
        String name = CxxUtils.getInstance().makeCxxName(type);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if(descriptor != null)
            ret.add(descriptor.getInclude());
        boolean isUnique = element.isUnique();
        boolean isOrdered = element.isOrdered();
        boolean isMap = false;
        String key = makeKey(element);
        if (! key.isEmpty()) {
            isMap = true;
            CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
            if(keyDescriptor != null)
                ret.add(keyDescriptor.getInclude());
        }
        ElementKind elementKind = ElementKind.Attribute;

        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, name);

        if(guessingRule != null){
            if(guessingRule.isContainer()) {
                CxxContainerKind containerKind = computeContainerKind(isUnique,isOrdered,isMap);
                CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
                if(containerDescriptor != null)
                    ret.add(containerDescriptor.getInclude());
            }
        }

        return ret;
    }

    /**
     * The rules are stored as given and used by every later lookup.
     */
    public GuessedSignatureBuilder(GuessingRules rules){
        this.rules = rules;
    }
    
    /**
     * Reads the key type name from the second value of the "Cxx.Container" tag. With values [a, k]
     * the key is k. With no tag, or one value, it is the empty string, which every caller treats
     * as "not a map".
     */
    private String makeKey(IModelElement element){
        String key = ""; 
        List<String> containerTagValues = element.getTagValues("Cxx.Container");
        if (containerTagValues != null && containerTagValues.size() > 1)
            key = containerTagValues.get(1);
        
        return key;
    }
    
    /**
     * Maps the three flags onto the eight container kinds. For example, unique + ordered + map
     * gives OrderedMap, unique + unordered + no map gives UnorderedSet, and all three false gives
     * UnorderedCollection.
     */
    private CxxContainerKind computeContainerKind(boolean isUnique, boolean isOrdered, boolean isMap) {
        CxxContainerKind containerKind;
        if (isUnique) {
            if (isOrdered) {
                if (isMap)
                    containerKind = CxxContainerKind.OrderedMap;
                else
                    containerKind = CxxContainerKind.OrderedSet;
            } else if (isMap)
                containerKind = CxxContainerKind.UnorderedMap;
            else
                containerKind = CxxContainerKind.UnorderedSet;
        } else {
            if (isOrdered) {
                if (isMap)
                    containerKind = CxxContainerKind.OrderedMultiMap;
                else
                    containerKind = CxxContainerKind.OrderedCollection;
            } else if (isMap)
                containerKind = CxxContainerKind.UnorderedMultiMap;
            else
                containerKind = CxxContainerKind.UnorderedCollection;
        }
        return containerKind;
    }

    /**
     * Fills a container template. For example, "$containerTypeName<$keyTypeName, $valueTypeName>"
     * with container "C", value "Foo*" and key "int" becomes "C<int, Foo*>".
     */
    private String makeDeclaration(String containerDeclaration, String containerName, String baseType, String key){
        String ret = containerDeclaration.replace("$containerTypeName", containerName);
        ret = ret.replace("$valueTypeName", baseType);
        // With a null key the key placeholder is left in the text as it was.
        if(key != null)
            ret = ret.replace("$keyTypeName", key);
        return ret;
    }
    
    /**
     * Classifies a type for rule lookup: Basic, Primitive or Class. It throws
     * InvalidParameterException for the date type, and every caller catches this and turns it into
     * a report error.
     */
    private TypeKind computeTypeKind( IUMLTypes umlTypes, IGeneralClass type) {
        TypeKind typeKind;
        if(type instanceof IDataType){
            // The listed UML basic types, including UNDEFINED, all count as Basic, whether or not
            // they are elementary.
            if( type.equals(umlTypes.getBOOLEAN()) ||
                type.equals(umlTypes.getBYTE()) ||
                type.equals(umlTypes.getCHAR()) ||
                type.equals(umlTypes.getDOUBLE()) ||
                type.equals(umlTypes.getFLOAT()) ||
                type.equals(umlTypes.getINTEGER()) ||
                type.equals(umlTypes.getLONG()) ||
                type.equals(umlTypes.getSHORT()) ||
                type.equals(umlTypes.getSTRING()) ||
                type.equals(umlTypes.getUNDEFINED())){
                typeKind = TypeKind.Basic;
            }
            else if(type.equals(umlTypes.getDATE())){
                throw new InvalidParameterException("date basic type can't be used in C++");
            }
            else if(type.isElementary()){
                typeKind = TypeKind.Primitive;
            }
            else{
                typeKind = TypeKind.Class;
            }
        }else if(type instanceof IEnumeration){
            typeKind = TypeKind.Primitive;
        }
        else if(type instanceof ITemplateParameter){
            typeKind = TypeKind.Primitive;
        }
        else if(type.isElementary()){
            typeKind = TypeKind.Primitive;
        }
        else{
            typeKind = TypeKind.Class;
        }
        return typeKind;
    }

    /**
     * Compares the bounds as exact strings. "0".."1" is OptionalSimple, "1".."1" is
     * MandatorySimple and "0".."*" is OptionalMultiple.
     */
    private MultiplicityKind computeMultiplicityKind(String multiplicityMin, String multiplicityMax) {
        MultiplicityKind multiplicityKind;
        if(multiplicityMin.equals("0") && multiplicityMax.equals("1")){
            multiplicityKind = MultiplicityKind.OptionalSimple;
        }
        else if((multiplicityMin.equals("1") && multiplicityMax.equals("1"))){
            multiplicityKind = MultiplicityKind.MandatorySimple;
        }
        else if((multiplicityMin.equals("0") && multiplicityMax.equals("*"))){
            multiplicityKind = MultiplicityKind.OptionalMultiple;
        }
        else if((! multiplicityMin.equals("0") && multiplicityMax.equals("*"))){
            multiplicityKind = MultiplicityKind.MandatoryMultiple;
        }
        else{
            multiplicityKind = MultiplicityKind.Finite;
        }
        return multiplicityKind;
    }
    
    /**
     * Builds an attribute's declaration text. The private makeType produces the type followed by a
     * space, and signatureKind then decides what is added around it. If the type cannot be used,
     * the result is an empty string.
     */
    public String makeType(IAttribute element, TypeTranslator translator, GuessedSignatureKind signatureKind){
        String ret = "";

        String typeSpecifiers = makeSpecifiers(element);
        // The "property " prefix is only added for attributes that carry the CLI property
        // stereotype.
        String propertySpecifier = element.isStereotyped("Cxx.CLI.AttributeProperty") ? "property " : "";

        ElementKind elementKind = ElementKind.Attribute;
        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
        boolean isUnique = element.isUnique();
        boolean isOrdered = element.isOrdered();
        boolean isMap = false;
        String key = makeKey(element);
        if (! key.isEmpty()) {
            isMap = true;
        }
        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
        // The type may be null here; the private makeType replaces it with UNDEFINED.
        IGeneralClass type = element.getType();
        String containerSpecifiers = makeContainerSpecifiers(element);

        // TYPE output is a bare type, which is how a qualifier attribute becomes a map key, so
        // every specifier and the property prefix are removed.
        if(signatureKind == GuessedSignatureKind.TYPE){
            typeSpecifiers = "";
            propertySpecifier = "";
            containerSpecifiers = "";
        }
        
        try{
            ret +=
                makeType(type,
                         (IModelElement)element.getCompositionOwner(),
                         key,
                         translator,
                         elementKind,
                         containerKind,
                         multiplicityKind,
                         typeSpecifiers,
                         containerSpecifiers,
                         propertySpecifier) +
                " ";
        }catch (InvalidParameterException e){
            CxxEngine.getInstance().getReport().addError("Error in type generation for attribute " + element.getName(),
                                                         element,
                                                         e.getMessage());
            return "";
        }

        // Prefixes are added one at a time, so a static, virtual CLI property reads "static
        // virtual <type> <name>".
        if(signatureKind == GuessedSignatureKind.HXX){
            if(element.isStereotyped("Cxx.CLI.AttributeProperty") && element.isTagged("Cxx.CLI.Virtual")){
                ret = "virtual " + ret;
            }
            if(element.isClass())
                ret = "static " + ret;
            ret += CxxUtils.getInstance().makeCxxName(element);
        }else if(signatureKind == GuessedSignatureKind.CXX){
            // In CXX mode the namespacing of the element follows the type, not the bare name.
            ret += CxxUtils.getInstance().makeNamespacing(element);
        }
        
        return ret;
    }
    
    /**
     * Shared core for every element kind. It classifies the type, looks up the rule and builds
     * either a container or a simple type. It returns "" when no rule matches, and lets
     * InvalidParameterException from computeTypeKind reach the public caller.
     */
    private String makeType(IGeneralClass type, IModelElement scope, String keyName, TypeTranslator translator, ElementKind elementKind, CxxContainerKind containerKind, MultiplicityKind multiplicityKind, String typeSpecifiers, String containerSpecifiers, String propertySpecifier){
        String ret = "";
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null)
            type = umlTypes.getUNDEFINED();

        boolean isCLI = false;
        // CLI output (^ and % marks) is chosen only when the scope is a class, interface, data
        // type or enumeration carrying the matching CLI stereotype.
        if((scope instanceof IClass && scope.isStereotyped("Cxx.CLI.Class")) ||
           (scope instanceof IInterface && scope.isStereotyped("Cxx.CLI.Interface")) ||
           (scope instanceof IDataType && scope.isStereotyped("Cxx.CLI.DataType")) ||
           (scope instanceof IEnumeration && scope.isStereotyped("Cxx.CLI.Enumeration")))
            isCLI = true;
        
        TypeKind typeKind = computeTypeKind(umlTypes, type);
        // The scoped path relative to the scope is used both for the rule lookup and for the
        // translator lookup.
        String typeName = CxxUtils.getInstance().makeScopedNamespacedPath(type, scope);
        GuessingRule guessingRule = rules.getRule(elementKind, multiplicityKind, typeKind, typeName);
        if (guessingRule == null){
            // With no rule the result is empty, but the public callers still add their trailing
            // space and name.
            return ret;
        }
        
        CxxTypeDescriptor typeDescriptor = translator.getCxxType(typeName);
        String baseType;
        // An unknown type keeps its scoped name. A known one uses the translator's declaration
        // text.
        if (typeDescriptor == null) 
            baseType = typeName;
        else
            baseType = typeDescriptor.getDeclaration();

        String decoratedType;
        // For containers, the container specifiers and property prefix go in front of the whole
        // container, while the type specifiers go inside it on the value type. For simple types,
        // the type specifiers and the property prefix are joined in front of the base type.
        if(guessingRule.isContainer()) {
            decoratedType = containerSpecifiers + propertySpecifier;
            decoratedType += makeContainerType(translator,
                                               typeKind,
                                               containerKind,
                                               baseType,
                                               keyName,
                                               typeSpecifiers,
                                               isCLI);
        }else{
            decoratedType =
                makeSimpleType(guessingRule,
                               elementKind,
                               multiplicityKind,
                               typeDescriptor,
                               baseType,
                               typeSpecifiers+propertySpecifier,
                               isCLI);
        }

        return decoratedType;
    }

    /**
     * Decorates one type. Descriptor passing modes apply first, but only for mandatory single
     * parameters and returns with a known descriptor. Otherwise, or if the mode is neither REF nor
     * VALUE, the rule's CLI or native pointer kind chooses the suffix.
     */
    private String makeSimpleType(GuessingRule guessingRule, ElementKind elementKind, MultiplicityKind multiplicity, CxxTypeDescriptor typeDescriptor, String baseType, String typeSpecifiers, boolean isCli) {
        String decoratedType = typeSpecifiers + baseType;
        // Attributes and association ends never take this branch, and neither does any
        // multiplicity other than 1..1, so the rule alone decides their decoration.
        if(typeDescriptor != null && multiplicity == MultiplicityKind.MandatorySimple){
            switch(elementKind){
            case InParameter:
            case InOutParameter:
                switch(typeDescriptor.getParameterPassingMode()){
                case REF:
                    // Descriptor REF passing gives "const T&" for in parameters and "T&" for in/out parameters.
                    // The const is skipped if a "const " specifier is already present.
                    if(elementKind == ElementKind.InParameter && !typeSpecifiers.contains("const ") && !decoratedType.contains("const "))
                        decoratedType = "const " + decoratedType;
                    return decoratedType + "&";
                case VALUE:
                    return decoratedType;
                }
                break;
            // Return values get "&" or nothing, never const. For example, a REF descriptor for Foo
            // returns "Foo&".
            case ReturnParameter:
                switch(typeDescriptor.getReturnPassingMode()){
                case REF:
                    return decoratedType + "&";
                case VALUE:
                    return decoratedType;
                }
                break;
            }
        }

        // In CLI scope, both pointer kinds become "^", and REF becomes "%".
        if(isCli){
            CLIPointerKind CLIptr = guessingRule.getCliPointer();
            PointerKind ptr = guessingRule.getPointer();
            // Falls back to the native pointer kind by name, so every PointerKind name must also
            // exist in CLIPointerKind, or valueOf throws IllegalArgumentException.
            if(CLIptr == null || CLIptr == CLIPointerKind.NONE)
                CLIptr = CLIPointerKind.valueOf(ptr.name());
            // For example, an in parameter Foo under a PTR rule becomes "const Foo^". An in/out
            // parameter stays "Foo^", without const.
            switch(CLIptr){
            case CLIPTR:
            case PTR:
                if(elementKind == ElementKind.InParameter && !typeSpecifiers.contains("const ") && !decoratedType.contains("const "))
                    decoratedType = "const " + decoratedType;
                decoratedType += "^";
                break;
            case REF:
                if(elementKind == ElementKind.InParameter && !typeSpecifiers.contains("const ") && !decoratedType.contains("const "))
                    decoratedType = "const " + decoratedType;
                decoratedType += "%";
                break;
            case NONE:
            }
        }else{
            // Native case. For example, an in parameter Foo under a PTR rule gives "const Foo*",
            // and under a REF rule gives "const Foo&". NONE leaves "Foo".
            switch (guessingRule.getPointer()) {
            case PTR:
                if(elementKind == ElementKind.InParameter && !typeSpecifiers.contains("const ") && !decoratedType.contains("const "))
                    decoratedType = "const " + decoratedType;
                decoratedType += "*";
                break;
            case REF:
                if(elementKind == ElementKind.InParameter && !typeSpecifiers.contains("const ") && !decoratedType.contains("const "))
                    decoratedType = "const " + decoratedType;
                decoratedType += "&";
                break;
            case NONE:
            }
        }
        return decoratedType;
    }
    
    /**
     * Builds a container declaration. It takes the translator's template for the container kind,
     * adds a storage mark to class values, swaps the key for its C++ declaration when known, and
     * fills the placeholders through makeDeclaration.
     */
    private String makeContainerType(TypeTranslator translator,
                                     TypeKind typeKind,
                                     CxxContainerKind containerKind,
                                     String baseType,
                                     String key,
                                     String typeSpecifiers,
                                     boolean isCli) {
        CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
        String container = containerDescriptor.getDeclaration();
        // Only Class values get a storage mark. Basic and Primitive values are put into the
        // container exactly as written.
        if(typeKind == TypeKind.Class){
            if(isCli){
                CLIPointerKind storage = containerDescriptor.getCliClassStorage();
                // As in makeSimpleType, a missing or NONE CLI storage falls back to the native
                // storage with the same name.
                if(storage == null || storage == CLIPointerKind.NONE){
                    PointerKind ptr = containerDescriptor.getClassStorage();
                    storage = CLIPointerKind.valueOf(ptr.name());
                }
                switch(storage){
                case CLIPTR:
                case PTR:
                    baseType += "^";
                    break;
                case REF:
                    baseType += "%";
                    break;
                case NONE:
                }
            }else{
                switch(containerDescriptor.getClassStorage()){
                case PTR:
                    baseType += "*";
                    break;
                case REF:
                    baseType += "&";
                    break;
                case NONE:
                }
            }
        }
        
        // A key the translator does not know, such as a qualifier type, is used as given. An empty
        // key is left unchanged.
        if(key != null && !key.isEmpty()){
            CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
            if(keyDescriptor != null)
                key = keyDescriptor.getDeclaration();
        }
        
        // The type specifiers apply to the value type inside the container. For example, "const "
        // + "Foo*" fills $valueTypeName.
        String signature = makeDeclaration(container, containerDescriptor.getContainerName(), typeSpecifiers+baseType, key);
        
        return signature;
    }

    /**
     * Builds an association end's declaration. The type comes from the owner of the opposite end,
     * the map key comes from a qualifier or the container tag, and the output has the same
     * HXX/CXX/TYPE handling as attributes.
     */
    public String makeType(IAssociationEnd element, TypeTranslator translator, GuessedSignatureKind signatureKind){
        String ret = "";

        String typeSpecifiers = makeSpecifiers(element);
        String propertySpecifier = element.isStereotyped("Cxx.CLI.AssociationEndProperty") ? "property " : ""; 
        
        ElementKind elementKind = ElementKind.AssociationEnd;

        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
        
        boolean isUnique = element.isUnique();
        boolean isOrdered = element.isOrdered();
        boolean isMap = false;
        String key = null;
        if (element.cardQualifier() > 0) {
            isMap = true;
            // A qualified end uses its first qualifier attribute, rendered as a bare type, as the
            // map key text.
            key = makeType(element.getQualifier().get(0), translator, GuessedSignatureKind.TYPE);
        }else{
            key = makeKey(element);
            if (! key.isEmpty())
                isMap = true;
        }

        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);

        IGeneralClass type = null;
        IAssociation association = element.getRelated();
        // Same opposite-end search as in makeImports: the first end other than this one decides,
        // and a non-class owner leaves the type null.
        for(IAssociationEnd part : association.getConnection()){
            if(part.equals(element))
                continue;
            IClassifier assocType = part.getOwner();
            if(assocType instanceof IGeneralClass){
                type = (IGeneralClass)assocType;
            }
            break;
        }

        String containerSpecifiers = makeContainerSpecifiers(element);

        if(signatureKind == GuessedSignatureKind.TYPE){
            typeSpecifiers = "";
            propertySpecifier = "";
            containerSpecifiers = "";
        }
        
        try{
            ret +=
                makeType(type,
                         (IModelElement)element.getCompositionOwner(),
                         key,
                         translator,
                         elementKind,
                         containerKind,
                         multiplicityKind,
                         typeSpecifiers,
                         containerSpecifiers,
                         propertySpecifier) +
                " ";
        }catch (InvalidParameterException e){
            CxxEngine.getInstance().getReport().addError("Error in type generation for association end " + element.getName(),
                                                 element,
                                                 e.getMessage());
            return "";
        }
        
        if(signatureKind == GuessedSignatureKind.HXX){
            if(element.isStereotyped("Cxx.CLI.AssociationEndProperty") && element.isTagged("Cxx.CLI.Virtual")){
                ret = "virtual " + ret;
            }
            // As with attributes, "static" is placed in front of any "virtual", giving "static
            // virtual ...".
            if(element.isClass())
                ret = "static " + ret;
            ret += CxxUtils.getInstance().makeCxxName(element);
        }else if(signatureKind == GuessedSignatureKind.CXX){
            ret += CxxUtils.getInstance().makeNamespacing(element);
        }

        return ret;
    }
    
    /**
     * Builds parameter text. A return parameter gives only the type. Any other parameter gives
     * "type name", plus " = value" in HXX mode. For parameters, the CXX and TYPE modes do not
     * remove specifiers.
     */
    public String makeType(IParameter element, TypeTranslator translator, GuessedSignatureKind signatureKind){
        String ret = "";

        String typeSpecifiers = makeSpecifiers(element);
        ElementKind elementKind;
        boolean isReturn = element.getReturned() != null;
        if(isReturn){
            elementKind = ElementKind.ReturnParameter;
        }
        else{
            switch (element.getParameterPassing()){
            case IN:
                elementKind = ElementKind.InParameter;
                break;
            // The default label comes first here but falls through to the same InOutParameter
            // result.
            default:
            case OUT:
            case INOUT:
                elementKind = ElementKind.InOutParameter;
                break;
            }
        }
        String multiplicityMin =  element.getMultiplicityMin();
        String multiplicityMax = element.getMultiplicityMax();
        MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
        // As in makeImports, parameters are neither unique nor ordered, so only unordered
        // collections or maps can result.
        boolean isUnique = false;
        boolean isOrdered = false;
        boolean isMap = false;
        String key = makeKey(element);
        if (! key.isEmpty()) {
            isMap = true;
            
        }
        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);

        IGeneralClass type = element.getType();
        String containerSpecifiers = makeContainerSpecifiers(element);

        if(isReturn){
            try{
                ret +=
                    makeType(type,
                             (IModelElement)element.getCompositionOwner().getCompositionOwner(),
                             key,
                             translator,
                             elementKind,
                             containerKind,
                             multiplicityKind,
                             typeSpecifiers,
                             containerSpecifiers,
                             "");//no property specifier for return type
                }catch (InvalidParameterException e){
                    CxxEngine.getInstance().getReport().addError("Error in type generation for return parameter " + element.getName(),
                                                         element,
                                                         e.getMessage());
                    return "";
                }
        }else{
            try{
                // The name follows a single space. When no rule matches, this gives " name" with
                // an empty type part.
                ret +=
                    makeType(type,
                             (IModelElement)element.getCompositionOwner().getCompositionOwner(),
                             key,
                             translator,
                             elementKind,
                             containerKind,
                             multiplicityKind,
                             typeSpecifiers,
                             containerSpecifiers,
                             "")
                    + " " +
                    CxxUtils.getInstance().makeCxxName(element);
            }catch (InvalidParameterException e){
                CxxEngine.getInstance().getReport().addError("Error in type generation for parameter", element,
                                                         e.getMessage());
                return "";
            }
        }
        
        // Default values appear only in header declarations and never on return values.
        if(signatureKind == GuessedSignatureKind.HXX && ! isReturn){
            String noteContent = element.getNoteContent("Cxx.Value");
            String defaultContent;
            
            // A "Cxx.Value" note wins over the model default value. For example, note "42" with
            // default "0" gives " = 42".
            if(noteContent != null)
                defaultContent = noteContent;
            else
                defaultContent = element.getDefaultValue();
            
            // An empty default adds nothing, so the declaration ends at the parameter name.
            if(!defaultContent.isEmpty()){
                ret += " = " + defaultContent;
            }
        }

        return ret; 
    }
    
    /**
     * Joins the "Cxx.Container.Specifier" tag values, each followed by a space. These specifiers
     * are placed in front of a whole container declaration.
     */
    private String makeContainerSpecifiers(IModelElement element) {
        String ret = "";	
        List<String> typeSpecifiers = element.getTagValues("Cxx.Container.Specifier");
        if (typeSpecifiers != null) {
            for(String s: typeSpecifiers) {
                ret += s + " ";
            }
        }
        return ret;
    }

    /**
     * Joins the "Cxx.Specifier" tag values, each followed by a space. For example, ["const",
     * "volatile"] gives "const volatile ", and with no tag the result is "". A "const " found here
     * stops makeSimpleType from adding a second const.
     */
    private String makeSpecifiers(IModelElement element) {
        String ret = "";	
        List<String> typeSpecifiers = element.getTagValues("Cxx.Specifier");
        if (typeSpecifiers != null) {
            for(String s: typeSpecifiers) {
                ret += s + " ";
            }
        }
        return ret;
    }

}
