/*
 * Turns model attributes, association ends and parameters into C++ declaration text, and gathers
 * the include lines that such declarations depend on. Each makeType overload either fills a
 * Cxx.TypeExpr template, or builds the type step by step: it translates the base type, adds a
 * pointer suffix, template bindings, container wrapping and specifiers, then appends a name that
 * depends on the signature kind. The makeImports overloads resolve the same element type,
 * container and key, but collect the descriptors' includes instead of declarations. An explicit
 * container name is looked up by name; without one, a default container is chosen from the
 * element's unique and ordered flags and whether a key is present.
 */
package com.garvato.modelio.cxxdesigner.engine.type.annotated;

import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.type.data.CxxContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so each call depends only on the element and translator passed in, and one
 * instance can serve any number of calls.
 */
public class AnnotatedSignatureBuilder {
    /**
     * HXX gives the in-class header form (static, virtual, plain name, parameter defaults), CXX
     * gives the definition form with a namespaced name, and TYPE gives the type alone; the
     * attribute and association end overloads drop specifiers and the property keyword for TYPE.
     */
    public enum AnnotatedSignatureKind {
        HXX,
        CXX,
        TYPE
    };

    /**
     * Builds the declaration of an attribute; for example, a type the translator knows as int,
     * Cxx.Pointer set to PTR, no container and HXX give the translated type, then "*", a space and
     * the C++ name of the attribute.
     */
    public String makeType(IAttribute element, TypeTranslator translator, AnnotatedSignatureKind signatureKind) {
        String ret = "";
        String typeSpecifiers = makeSpecifiers(element);
        // The property keyword is only emitted for attributes carrying the C++/CLI property
        // stereotype.
        String propertySpecifier = element.isStereotyped("Cxx.CLI.AttributeProperty") ? "property " : "";

        if (signatureKind == AnnotatedSignatureKind.TYPE) {
            typeSpecifiers = "";
            propertySpecifier = "";
        }

        // A TypeExpr replaces the whole computed declaration; for the TYPE kind neither branch
        // below runs, so the result is the empty string.
        String typeExpr = ObUtils.getTagValue(element, "Cxx.TypeExpr");
        if (typeExpr != null) {
            // The type expression uses "$name" as a placeholder for the element name
            if (signatureKind == AnnotatedSignatureKind.CXX) {
                // In a definition the placeholder becomes the name qualified relative to the
                // owner, so it can stand outside the class body.
                String scopedName = CxxUtils.getInstance().makeScopedNamespacedPath(element, element.getOwner());
                ret += typeExpr.replace("$name", scopedName);
            } else if (signatureKind == AnnotatedSignatureKind.HXX) {
                String name = CxxUtils.getInstance().makeCxxName(element);
                ret += typeExpr.replace("$name", name);
            }

        } else {

            IGeneralClass type = element.getType();
            String array = "";
            // The base type path is built relative to the composition owner, so names declared in
            // that scope need no extra qualification.
            String decoratedType = makeBaseType(type, (IModelElement) element.getCompositionOwner(), translator);

            // Suffix for the value type itself; once the value type has been wrapped in a
            // container, this variable is reused for the container's own suffix.
            String p = computePointer(element);
            boolean hasContainer = false;
            String containerName = "";
            String key = "";

            // The first tag value names the container and the second, if any, is the key type.
            List<String> containerTagValues = element.getTagValues("Cxx.Container");
            if (containerTagValues != null) {
                if (!containerTagValues.isEmpty()) {
                    hasContainer = true;
                    containerName = containerTagValues.get(0);

                    if (containerTagValues.size() > 1) {
                        key = containerTagValues.get(1);
                    }
                    // Dropping the name leaves the key and any later values in the list, and an
                    // array uses those as its dimensions: values "array", "3", "4" give key "3"
                    // and then "[3][4]".
                    containerTagValues.remove(0);
                }
            }

            String multiplicityMin = element.getMultiplicityMin();
            String multiplicityMax = element.getMultiplicityMax();
            String binding = "";
            // All Cxx.Bind values are joined with commas and no spaces, for example "K" and "V"
            // give "K,V".
            List<String> bindings = element.getTagValues("Cxx.Bind");
            if (bindings != null) {
                Iterator<String> iterator = bindings.iterator();
                while (iterator.hasNext()) {
                    String value = iterator.next();
                    binding += value;
                    if (iterator.hasNext()) {
                        binding += ",";
                    }
                }
            }
            // With a container, a binding replaces the element type as the value type instead of
            // becoming its template arguments, and no property keyword goes here because it is put
            // in front of the whole container later.
            if (hasContainer) {
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + binding + p;
                } else {
                    decoratedType = typeSpecifiers + decoratedType + p;
                }
                // The name "array" is matched in any letter case; the value type stays unwrapped
                // and the brackets are appended after the member name below.
                if (containerName.equalsIgnoreCase("array")) {
                    array = makeArrayTag(containerTagValues, multiplicityMin, multiplicityMax);
                } else {

                    // An empty container name selects a default container from the uniqueness,
                    // ordering and key flags; a non-empty one is looked up by name.
                    CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                    if (containerDescriptor != null) {
                        decoratedType = makeContainer(translator, decoratedType, key, containerDescriptor);
                    } else {
                        // An empty name with no default mapping leaves the value type unwrapped
                        // and gives no warning; only a named container the translator does not
                        // know is reported.
                        if (!containerName.isEmpty()) {
                            CxxEngine.getInstance().getReport().addWarning(
                                    CxxMessages.getString("Error.Type.ContainerNotFound", containerName, element.getName()), element,
                                    CxxMessages.getString("Error.Type.ContainerNotFoundDetails", containerName, translator.getName()));
                            // Fallback after the warning: the raw name is used as a template, so
                            // container "MyList" with value type "Foo" gives "MyList<Foo>", and
                            // with a key the translated key comes first.
                            if (key == null || key.isEmpty()) {
                                decoratedType = containerName + "<" + decoratedType + ">";
                            } else {
                                key = resolveKey(translator, key);
                                decoratedType = containerName + "<" + key + ", " + decoratedType + ">";
                            }
                        }
                    }
                }

                // Cxx.Container.Pointer applies to the container as a whole and is appended after
                // the closing bracket of the template.
                p = computeContainerPointer(element);
                decoratedType += p;

                // Container specifiers go in front of the whole declaration, while the
                // Cxx.Specifier values were placed inside the container next to the value type.
                String containerSpecifiers = (makeContainerSpecifiers(element));
                if (signatureKind == AnnotatedSignatureKind.TYPE) {
                    containerSpecifiers = "";
                }

                decoratedType = containerSpecifiers + propertySpecifier + decoratedType;

            } else {
                // Without a container, the bindings become template arguments of the base type
                // itself, for example "Map" with binding "K,V" and PTR gives "Map<K,V>*".
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + propertySpecifier + decoratedType + "<" + binding + ">" + p;
                } else {
                    decoratedType = typeSpecifiers + propertySpecifier + decoratedType + p;
                }
            }

            // The trailing space separates type and name; with TYPE the result keeps this trailing
            // space because no name follows.
            ret += decoratedType + " ";
            // virtual is added first and static second, so a static virtual property reads "static
            // virtual property ...".
            if (signatureKind == AnnotatedSignatureKind.HXX) {
                if (element.isStereotyped("Cxx.CLI.AttributeProperty")) {
                    if (element.isTagged("Cxx.CLI.Virtual")) {
                        ret = "virtual " + ret;
                    }
                }

                // A class-level member is declared static in the header only; the definition never
                // repeats the keyword.
                if (element.isClass()) {
                    ret = "static " + ret;
                }
                ret += CxxUtils.getInstance().makeCxxName(element) + array;
            } else if (signatureKind == AnnotatedSignatureKind.CXX) {
                // A definition outside the class body needs the namespaced name instead of the
                // plain member name.
                ret += CxxUtils.getInstance().makeNamespacing(element) + array;
            }
        }
        return ret;
    }

    /**
     * Same steps as the attribute overload; only the way the type is found and the stereotype that
     * enables the property keyword differ.
     */
    public String makeType(IAssociationEnd element, TypeTranslator translator, AnnotatedSignatureKind signatureKind) {
        String ret = "";
        String typeSpecifiers = makeSpecifiers(element);
        String propertySpecifier = element.isStereotyped("Cxx.CLI.AssociationEndProperty") ? "property " : "";

        if (signatureKind == AnnotatedSignatureKind.TYPE) {
            typeSpecifiers = "";
            propertySpecifier = "";
        }
        String typeExpr = ObUtils.getTagValue(element, "Cxx.TypeExpr");
        if (typeExpr != null) {
            if (signatureKind == AnnotatedSignatureKind.CXX) {
                String scopedName = CxxUtils.getInstance().makeScopedNamespacedPath(element, element.getOwner());
                ret += typeExpr.replace("$name", scopedName);
            } else if (signatureKind == AnnotatedSignatureKind.HXX) {
                String name = CxxUtils.getInstance().makeCxxName(element);
                ret += typeExpr.replace("$name", name);
            }

        } else {

            String array = "";
            IGeneralClass type = null;
            // The first connected end that is not this one supplies the type; if that end's owner
            // is not a general class, type stays null and makeBaseType falls back to the undefined
            // type.
            IAssociation association = element.getRelated();
            // The type is the owner of the opposite end
            for (IAssociationEnd part : association.getConnection()) {
                if ((part.equals(element)) == false) {
                    IClassifier assocType = part.getOwner();
                    if (assocType instanceof IGeneralClass) {
                        type = (IGeneralClass) assocType;
                    }
                    // The loop stops at the first other end even when its owner gave no type, so
                    // later ends are never tried.
                    break;
                }
            }

            String decoratedType = makeBaseType(type, (IModelElement) element.getCompositionOwner(), translator);

            String p = computePointer(element);
            boolean hasContainer = false;
            String containerName = "";
            String key = "";

            List<String> containerTagValues = element.getTagValues("Cxx.Container");
            if (containerTagValues != null) {
                if (!containerTagValues.isEmpty()) {
                    hasContainer = true;
                    containerName = containerTagValues.get(0);

                    if (containerTagValues.size() > 1) {
                        key = containerTagValues.get(1);
                    }
                    containerTagValues.remove(0);
                }
            }

            String multiplicityMin = element.getMultiplicityMin();
            String multiplicityMax = element.getMultiplicityMax();
            String binding = "";
            List<String> bindings = element.getTagValues("Cxx.Bind");
            if (bindings != null) {
                Iterator<String> iterator = bindings.iterator();
                while (iterator.hasNext()) {
                    String value = iterator.next();
                    binding += value;
                    if (iterator.hasNext()) {
                        binding += ",";
                    }
                }
            }
            if (hasContainer) {
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + binding + p;
                } else {
                    decoratedType = typeSpecifiers + decoratedType + p;
                }

                if (containerName.equalsIgnoreCase("array")) {
                    array = makeArrayTag(containerTagValues, multiplicityMin, multiplicityMax);
                } else {
                    // Uses the association end overload, so the default container follows this
                    // end's unique and ordered flags.
                    CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                    if (containerDescriptor != null) {
                        decoratedType = makeContainer(translator, decoratedType, key, containerDescriptor);
                    } else {
                        if (!containerName.isEmpty()) {
                            CxxEngine.getInstance().getReport().addWarning(
                                    CxxMessages.getString("Error.Type.ContainerNotFound", containerName, element.getName()), element,
                                    CxxMessages.getString("Error.Type.ContainerNotFoundDetails", containerName, translator.getName()));
                            if (key == null || key.isEmpty()) {
                                decoratedType = containerName + "<" + decoratedType + ">";
                            } else {
                                key = resolveKey(translator, key);
                                decoratedType = containerName + "<" + key + ", " + decoratedType + ">";
                            }
                        }
                    }
                }

                p = computeContainerPointer(element);
                decoratedType += p;
                String containerSpecifiers = (makeContainerSpecifiers(element));
                if (signatureKind == AnnotatedSignatureKind.TYPE) {
                    containerSpecifiers = "";
                }
                decoratedType = containerSpecifiers + propertySpecifier + decoratedType;

            } else {
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + propertySpecifier + decoratedType + "<" + binding + ">" + p;
                } else {
                    decoratedType = typeSpecifiers + propertySpecifier + decoratedType + p;
                }
            }

            ret += decoratedType + " ";

            // The CLI virtual keyword is checked against the association end property stereotype,
            // not the attribute one.
            if (signatureKind == AnnotatedSignatureKind.HXX) {
                if (element.isStereotyped("Cxx.CLI.AssociationEndProperty")) {
                    if (element.isTagged("Cxx.CLI.Virtual")) {
                        ret = "virtual " + ret;
                    }
                }

                if (element.isClass()) {
                    ret = "static " + ret;
                }
                ret += CxxUtils.getInstance().makeCxxName(element) + array;
            } else if (signatureKind == AnnotatedSignatureKind.CXX) {
                ret += CxxUtils.getInstance().makeNamespacing(element) + array;
            }
        }
        return ret;
    }

    /**
     * Builds a parameter declaration; TYPE has no special handling here, specifiers are always
     * kept, and no property keyword exists for parameters.
     */
    public String makeType(IParameter element, TypeTranslator translator, AnnotatedSignatureKind signatureKind) {
        String ret = "";

        // A parameter that has a returned link is treated as the return value, so it is written
        // without a name and without a default.
        boolean isReturn = element.getReturned() != null;
        String typeSpecifiers = makeSpecifiers(element);
        String typeExpr = ObUtils.getTagValue(element, "Cxx.TypeExpr");
        if (typeExpr != null) {
            // The TypeExpr placeholder always takes the plain C++ name here, whatever the
            // signature kind.
            ret += typeExpr.replace("$name", CxxUtils.getInstance().makeCxxName(element));
        } else {
            String array = "";
            IGeneralClass type = element.getType();
            // The scope is two composition levels above the parameter, so type names are qualified
            // relative to that element.
            String decoratedType = makeBaseType(type, (IModelElement) element.getCompositionOwner().getCompositionOwner(), translator);

            String p = computePointer(element);
            boolean hasContainer = false;
            String containerName = "";
            String key = "";

            List<String> containerTagValues = element.getTagValues("Cxx.Container");
            if (containerTagValues != null) {
                if (!containerTagValues.isEmpty()) {
                    hasContainer = true;
                    containerName = containerTagValues.get(0);

                    if (containerTagValues.size() > 1) {
                        key = containerTagValues.get(1);
                    }
                    containerTagValues.remove(0);
                }
            }

            String multiplicityMin = element.getMultiplicityMin();
            String multiplicityMax = element.getMultiplicityMax();
            computeMultiplicityKind(multiplicityMin, multiplicityMax);
            String binding = "";
            List<String> bindings = element.getTagValues("Cxx.Bind");
            if (bindings != null) {
                Iterator<String> iterator = bindings.iterator();
                while (iterator.hasNext()) {
                    String value = iterator.next();
                    binding += value;
                    if (iterator.hasNext()) {
                        binding += ",";
                    }
                }
            }
            if (hasContainer) {
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + binding + p;
                } else {
                    decoratedType = typeSpecifiers + decoratedType + p;
                }
                if (containerName.equalsIgnoreCase("array")) {
                    array = makeArrayTag(containerTagValues, multiplicityMin, multiplicityMax);
                } else {
                    CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                    if (containerDescriptor != null) {
                        decoratedType = makeContainer(translator, decoratedType, key, containerDescriptor);
                    } else {
                        if (!containerName.isEmpty()) {
                            CxxEngine.getInstance().getReport().addWarning(
                                    CxxMessages.getString("Error.Type.ContainerNotFound", containerName, element.getName()), element,
                                    CxxMessages.getString("Error.Type.ContainerNotFoundDetails", containerName, translator.getName()));
                            if (key == null || key.isEmpty()) {
                                decoratedType = containerName + "<" + decoratedType + ">";
                            } else {
                                key = resolveKey(translator, key);
                                decoratedType = containerName + "<" + key + ", " + decoratedType + ">";
                            }
                        }
                    }
                }

                p = computeContainerPointer(element);
                decoratedType += p;

                // Unlike attributes and association ends, container specifiers are kept for every
                // signature kind.
                String containerSpecifiers = (makeContainerSpecifiers(element));
                decoratedType = containerSpecifiers + decoratedType;

            } else {
                if (!binding.isEmpty()) {
                    decoratedType = typeSpecifiers + decoratedType + "<" + binding + ">" + p;
                } else {
                    decoratedType = typeSpecifiers + decoratedType + p;
                }
            }

            // A return parameter yields only the type, for example "int*", while a normal one
            // gives "int* count" plus any array brackets.
            if (isReturn) {
                ret += decoratedType + array;
            } else {
                ret += decoratedType + " " + CxxUtils.getInstance().makeCxxName(element) + array;
            }
        }

        // Default values only appear in the header declaration of non-return parameters
        if (signatureKind == AnnotatedSignatureKind.HXX && !isReturn) {
            // A Cxx.Value note takes precedence over the model default value, so a note "42" gives
            // " = 42" even when a different default is set.
            String noteContent = element.getNoteContent("Cxx.Value");
            String defaultContent;
            if (noteContent != null) {
                defaultContent = noteContent;
            } else {
                defaultContent = element.getDefaultValue();
            }
            // An empty default adds nothing, so the header shows no default value.
            if (!defaultContent.isEmpty()) {
                ret += " = " + defaultContent;
            }
        }
        return ret;
    }

    /**
     * Collects the includes needed by a parameter's type, container and key; entries are not
     * deduplicated, so the same include can appear more than once.
     */
    public List<String> makeImports(IParameter element, TypeTranslator translator) {
        List<String> ret = new ArrayList<String>();

        // Only the presence of the TypeExpr tag is checked, and any tagged element contributes no
        // includes at all.
        if (element.isTagged("Cxx.TypeExpr")) {
            return ret;
        }

        IGeneralClass type = element.getType();
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        // The lookup uses the unscoped C++ name, whereas makeBaseType looks up the scoped path, so
        // the two can hit different translator entries.
        String name = CxxUtils.getInstance().makeCxxName(type);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean hasContainer = false;
        String containerName = "";
        String key = "";

        List<String> containerTagValues = element.getTagValues("Cxx.Container");
        if (containerTagValues != null) {
            if (!containerTagValues.isEmpty()) {
                hasContainer = true;
                containerName = containerTagValues.get(0);

                if (containerTagValues.size() > 1) {
                    key = containerTagValues.get(1);
                }
                containerTagValues.remove(0);
            }
        }
        if (hasContainer) {
            // An array needs no container include, although its key slot (the first dimension)
            // still goes through the key lookup below.
            if (!containerName.equalsIgnoreCase("array")) {
                CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                if (containerDescriptor != null) {
                    ret.add(containerDescriptor.getInclude());
                }
            }
            // The key is looked up by its raw tag text, and nothing is added when the translator
            // does not know it.
            if (!key.isEmpty()) {
                CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
                if (keyDescriptor != null) {
                    ret.add(keyDescriptor.getInclude());
                }
            }
        }

        return ret;
    }

    /**
     * Import counterpart of the association end makeType; the type comes from the first other end
     * of the association, in the same way.
     */
    public List<String> makeImports(IAssociationEnd element, TypeTranslator translator) {
        List<String> ret = new ArrayList<String>();

        if (element.isTagged("Cxx.TypeExpr")) {
            return ret;
        }

        IGeneralClass type = null;
        IAssociation association = element.getRelated();
        for (IAssociationEnd part : association.getConnection()) {
            if ((part.equals(element)) == false) {
                IClassifier assocType = part.getOwner();
                if (assocType instanceof IGeneralClass) {
                    type = (IGeneralClass) assocType;
                }
                break;
            }
        }

        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        String name = CxxUtils.getInstance().makeCxxName(type);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean hasContainer = false;
        String containerName = "";
        String key = "";

        List<String> containerTagValues = element.getTagValues("Cxx.Container");
        if (containerTagValues != null) {
            if (!containerTagValues.isEmpty()) {
                hasContainer = true;
                containerName = containerTagValues.get(0);

                if (containerTagValues.size() > 1) {
                    key = containerTagValues.get(1);
                }
                containerTagValues.remove(0);
            }
        }
        if (hasContainer) {
            if (!containerName.equalsIgnoreCase("array")) {
                CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                if (containerDescriptor != null) {
                    ret.add(containerDescriptor.getInclude());
                }
            }
            if (!key.isEmpty()) {
                CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
                if (keyDescriptor != null) {
                    ret.add(keyDescriptor.getInclude());
                }
            }
        }
        return ret;
    }

    /**
     * Import counterpart of the attribute makeType, using the same type, container and key
     * resolution.
     */
    public List<String> makeImports(IAttribute element, TypeTranslator translator) {
        List<String> ret = new ArrayList<String>();

        if (element.isTagged("Cxx.TypeExpr")) {
            return ret;
        }

        IGeneralClass type = element.getType();
        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        String name = CxxUtils.getInstance().makeCxxName(type);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            ret.add(descriptor.getInclude());
        }

        boolean hasContainer = false;
        String containerName = "";
        String key = "";

        List<String> containerTagValues = element.getTagValues("Cxx.Container");
        if (containerTagValues != null) {
            if (!containerTagValues.isEmpty()) {
                hasContainer = true;
                containerName = containerTagValues.get(0);

                if (containerTagValues.size() > 1) {
                    key = containerTagValues.get(1);
                }
                containerTagValues.remove(0);
            }
        }
        if (hasContainer) {
            if (!containerName.equalsIgnoreCase("array")) {
                CxxTypeDescriptor containerDescriptor = computeContainerDescriptor(element, translator, containerName, key);
                if (containerDescriptor != null) {
                    ret.add(containerDescriptor.getInclude());
                }
            }
            if (!key.isEmpty()) {
                CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
                if (keyDescriptor != null) {
                    ret.add(keyDescriptor.getInclude());
                }
            }
        }
        return ret;
    }

    /**
     * Maps Cxx.Container.Pointer: CLIPTR becomes "^", PTR "*", "&" or REF "&", "%" or CLIREF "%";
     * values starting with "*" or "^" (such as "**") are kept verbatim, and anything else or a
     * missing tag gives no suffix.
     */
    private String computeContainerPointer(IModelElement element) {
        String p = ObUtils.getTagValue(element, "Cxx.Container.Pointer");
        if (p != null) {
            if (p.equals("CLIPTR")) {
                p = "^";
            } else if (p.equals("PTR")) {
                p = "*";
            } else if (p.equals("&") || p.equals("REF")) {
                p = "&";
            } else if (p.equals("%") || p.equals("CLIREF")) {
                p = "%";
            } else if (!p.startsWith("*") && !p.startsWith("^")) {
                p = ""; // default computation
            }
        } else {
            p = "";
        }
        return p;
    }

    /**
     * Wraps an already decorated type in a container known only by name, for callers without a
     * model element; an empty name leaves the type unchanged rather than choosing a default
     * container.
     */
    public String makeContainer(TypeTranslator translator, String decoratedType, String initialKey, String containerName) {
        String ret;
        CxxTypeDescriptor containerDescriptor = translator.getContainerCxxType(containerName);
        if (containerDescriptor != null) {
            ret = makeContainer(translator, decoratedType, initialKey, containerDescriptor);
        } else if (containerName.isEmpty()) {
            ret = decoratedType;
        } else {
            // There is no element to attach, so the warning carries null and an empty element
            // name.
            CxxEngine.getInstance().getReport().addWarning(CxxMessages.getString("Error.Type.ContainerNotFound", containerName, ""), null,
                    CxxMessages.getString("Error.Type.ContainerNotFoundDetails", containerName, translator.getName()));
            String key = initialKey;
            if (key == null || key.isEmpty()) {
                ret = containerName + "<" + decoratedType + ">";
            } else {
                key = resolveKey(translator, key);
                ret = containerName + "<" + key + ", " + decoratedType + ">";
            }
        }
        return ret;
    }

    /**
     * Asks the translator for the container mapped to the kind derived from the flags; the result
     * is null when the translator has no mapping for that kind.
     */
    private CxxTypeDescriptor computeDefaultContainer(TypeTranslator translator, boolean isUnique, boolean isOrdered, boolean isMap) {
        CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
        CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
        return containerDescriptor;
    }

    /**
     * Same keyword mapping as computeContainerPointer, but read from Cxx.Pointer and applied to
     * the value type.
     */
    private String computePointer(IModelElement element) {
        String p = ObUtils.getTagValue(element, "Cxx.Pointer");
        if (p != null) {
            if (p.equals("CLIPTR")) {
                p = "^";
            } else if (p.equals("PTR")) {
                p = "*";
            } else if (p.equals("&") || p.equals("REF")) {
                p = "&";
            } else if (p.equals("%") || p.equals("CLIREF")) {
                p = "%";
            } else if (!p.startsWith("*") && !p.startsWith("^")) {
                p = ""; // default computation
            }
        } else {
            p = "";
        }
        return p;
    }

    /**
     * A null type becomes the model's undefined type; the scoped name is then replaced by the
     * translator's declaration when it is known, or used as it is otherwise.
     */
    private String makeBaseType(IGeneralClass initialType, IModelElement scope, TypeTranslator translator) {
        String decoratedType;

        IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
        IGeneralClass type = initialType;
        if (type == null) {
            type = umlTypes.getUNDEFINED();
        }

        String name = CxxUtils.getInstance().makeScopedNamespacedPath(type, scope);
        CxxTypeDescriptor descriptor = translator.getCxxType(name);
        if (descriptor != null) {
            decoratedType = descriptor.getDeclaration();
        } else {
            decoratedType = name;
        }

        return decoratedType;

    }

    /**
     * Uniqueness selects sets and maps over collections and multimaps, and the key flag selects
     * the map forms; for example not unique, ordered and keyed gives OrderedMultiMap.
     */
    private CxxContainerKind computeContainerKind(boolean isUnique, boolean isOrdered, boolean isMap) {
        CxxContainerKind containerKind;

        if (isUnique) {
            if (isOrdered) {
                if (isMap) {
                    containerKind = CxxContainerKind.OrderedMap;
                } else {
                    containerKind = CxxContainerKind.OrderedSet;
                }
            } else {
                if (isMap) {
                    containerKind = CxxContainerKind.UnorderedMap;
                } else {
                    containerKind = CxxContainerKind.UnorderedSet;
                }
            }
        } else {
            if (isOrdered) {
                if (isMap) {
                    containerKind = CxxContainerKind.OrderedMultiMap;
                } else {
                    containerKind = CxxContainerKind.OrderedCollection;
                }
            } else {
                if (isMap) {
                    containerKind = CxxContainerKind.UnorderedMultiMap;
                } else {
                    containerKind = CxxContainerKind.UnorderedCollection;
                }
            }
        }

        return containerKind;
    }

    // Fills the placeholders of a container declaration template
    private String makeDeclaration(String containerDeclaration, String containerName, String baseType, String key) {
        // Only placeholders present in the template change, so a template without a key
        // placeholder ignores the key.
        String ret = containerDeclaration.replace("$containerTypeName", containerName);
        ret = ret.replace("$valueTypeName", baseType);
        // With a null key the key placeholder remains in the text as written; an empty key
        // replaces it with nothing.
        if (key != null) {
            ret = ret.replace("$keyTypeName", key);
        }
        return ret;
    }

    /**
     * Explicit dimension values each give one bracket pair; without them a bounded multiplicity
     * such as 0..5 gives "[5]", and a "*" bound gives "[]".
     */
    private String makeArrayTag(List<String> values, String multiplicityMin, String multiplicityMax) {
        StringBuffer ret = new StringBuffer();
        if (values.size() != 0) {
            for (String value : values) {
                ret.append("[");
                ret.append(value);
                ret.append("]");
            }
        } else {
            // Only the upper bound sets the size, so 1..1 gives "[1]".
            if (!multiplicityMax.equals("*")
                    && !multiplicityMin.equals("*")) {
                ret.append("[");
                ret.append(multiplicityMax);
                ret.append("]");
            } else {
                ret.append("[]");
            }

        }
        return ret.toString();
    }

    /**
     * Tests run from most to least specific: 0..1 and 1..1 are simple, 0..* is optional multiple,
     * any other lower bound with "*" such as 2..* is mandatory multiple, and bounded ranges such
     * as 2..5 are Finite.
     */
    private MultiplicityKind computeMultiplicityKind(String multiplicityMin, String multiplicityMax) {
        MultiplicityKind lMultiplicity;
        if (multiplicityMin.equals("0") && multiplicityMax.equals("1")) {
            lMultiplicity = MultiplicityKind.OptionalSimple;
        } else {
            if (multiplicityMin.equals("1") && multiplicityMax.equals("1")) {
                lMultiplicity = MultiplicityKind.MandatorySimple;
            } else {
                if (multiplicityMin.equals("0") && multiplicityMax.equals("*")) {
                    lMultiplicity = MultiplicityKind.OptionalMultiple;
                } else {
                    if (multiplicityMin.equals("0") == false && multiplicityMax.equals("*")) {
                        lMultiplicity = MultiplicityKind.MandatoryMultiple;
                    } else {
                        lMultiplicity = MultiplicityKind.Finite;
                    }
                }
            }
        }
        return lMultiplicity;
    }

    /**
     * A non-empty key makes the default a map kind; an explicit name bypasses the flags, and
     * either path may return null.
     */
    private CxxTypeDescriptor computeContainerDescriptor(IAttribute element, TypeTranslator translator, String containerName, String key) {
        CxxTypeDescriptor containerDescriptor;
        if (containerName.isEmpty()) {
            boolean isUnique;
            boolean isOrdered;
            isUnique = element.isUnique();
            isOrdered = element.isOrdered();
            boolean isMap = !key.isEmpty();

            containerDescriptor = computeDefaultContainer(translator, isUnique, isOrdered, isMap);
        } else {
            containerDescriptor = translator.getContainerCxxType(containerName);
        }
        return containerDescriptor;
    }

    /**
     * Gives the translator's declaration for a known key type, or the key text unchanged so it can
     * still be written into the template.
     */
    private String resolveKey(TypeTranslator translator, String key) {
        CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
        if (keyDescriptor != null) {
            return keyDescriptor.getDeclaration();
        }
        return key;
    }

    /**
     * Gives the translator's include for a known key type, otherwise the key text itself.
     */
    private String resolveKeyInclude(TypeTranslator translator, String key) {
        CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
        if (keyDescriptor != null) {
            return keyDescriptor.getInclude();
        }
        return key;
    }

    /**
     * Same selection as the attribute overload, using this association end's unique and ordered
     * flags.
     */
    private CxxTypeDescriptor computeContainerDescriptor(IAssociationEnd element, TypeTranslator translator, String containerName, String key) {
        CxxTypeDescriptor containerDescriptor;
        if (containerName.isEmpty()) {
            boolean isUnique;
            boolean isOrdered;
            isUnique = element.isUnique();
            isOrdered = element.isOrdered();
            boolean isMap = !key.isEmpty();

            containerDescriptor = computeDefaultContainer(translator, isUnique, isOrdered, isMap);
        } else {
            containerDescriptor = translator.getContainerCxxType(containerName);
        }
        return containerDescriptor;
    }

    /**
     * Same selection for a parameter, using its unique and ordered flags.
     */
    private CxxTypeDescriptor computeContainerDescriptor(IParameter element, TypeTranslator translator, String containerName, String key) {
        CxxTypeDescriptor containerDescriptor;
        if (containerName.isEmpty()) {
            boolean isUnique;
            boolean isOrdered;
            isUnique = element.isUnique();
            isOrdered = element.isOrdered();
            boolean isMap = !key.isEmpty();

            containerDescriptor = computeDefaultContainer(translator, isUnique, isOrdered, isMap);
        } else {
            containerDescriptor = translator.getContainerCxxType(containerName);
        }
        return containerDescriptor;
    }

    /**
     * Each Cxx.Container.Specifier value is followed by one space, for example a single value
     * "const" gives "const ", ready to put in front of the type.
     */
    private String makeContainerSpecifiers(IModelElement element) {
        String ret = "";
        List<String> typeSpecifiers = element.getTagValues("Cxx.Container.Specifier");
        if (typeSpecifiers != null) {
            for (String s : typeSpecifiers) {
                ret += s + " ";
            }
        }
        return ret;
    }

    /**
     * Joins Cxx.Specifier values the same way; no tag values give the empty string.
     */
    private String makeSpecifiers(IModelElement element) {
        String ret = "";
        List<String> typeSpecifiers = element.getTagValues("Cxx.Specifier");
        if (typeSpecifiers != null) {
            for (String s : typeSpecifiers) {
                ret += s + " ";
            }
        }
        return ret;
    }

    /**
     * Only a non-empty key is translated; a null or empty key is passed through to the placeholder
     * fill unchanged.
     */
    private String makeContainer(TypeTranslator translator, String decoratedType, String initialKey, CxxTypeDescriptor containerDescriptor) {
        String key = initialKey;
        if (key != null && (key.isEmpty() == false)) {
            key = resolveKey(translator, key);
        }

        return makeDeclaration(containerDescriptor.getDeclaration(), containerDescriptor.getContainerName(), decoratedType, key);
    }
}
