/*
 * Writes the project's requirement dictionaries as nested XML to a PrintStream, starting either
 * from the model's root dictionary or from one chosen dictionary wrapped inside the root's tag.
 * generate opens the root tag, then exports the description, property values and dependencies, and
 * recurses through owned dictionaries and terms through exportDictionaries. Indentation comes from
 * the shared counter Val_indent, which the tag builders raise or lower as a side effect, so each
 * indent string is read before the builder that changes it. Attribute values go through
 * escapeAttribute and description text through xmlConfig.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectExport;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IDictionaryElement;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyValue;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

import java.io.PrintStream;

public class RootExportedDictionary {

    /**
     * Platform line separator, so the exported line endings depend on the host system.
     */
    private static final String NL = System.getProperty("line.separator");

    /**
     * Entry n holds 4n spaces for n from 0 to 10; indentNegative and indentPositive clamp the
     * level into this range.
     */
    private final String[] INDENT_VALUES = { "", "    ", "        ", "            ",
            "                ", "                    ", "                        ",
            "                            ", "                                ",
            "                                    ",
            "                                        " };

    /**
     * Current nesting level, shared by every method and never reset by generate, so a reused
     * instance starts from the level the previous call left.
     */
    private int Val_indent = 0;

    /**
     * element must be an IDictionary when not null; any other type fails the cast.
     */
    public void generate(IElement element, PrintStream out) {
        // Null exports the whole tree from the model's root dictionary. Worked example: level 0
        // becomes 1, four spaces are written, and tagRootDictionaryBEGIN raises the level to 2 for
        // the content.
        if (element == null) {
            increase();
            out.append(indentPositive(Val_indent));
            IDictionary rootDictionary = (IDictionary) getRootExportedDictionary();
            out.append(tagRootDictionaryBEGIN(rootDictionary));
            if (hasDescription(rootDictionary)) {
                out.append(indentPositive(Val_indent));
                out.append(tagDescriptionBEGIN(rootDictionary));
            }
            exprotProperties(out, rootDictionary);
            exportDependencies(out, rootDictionary);
            exportDictionaries(out, rootDictionary);

            decrease();
            out.append(indentNegative(Val_indent));
            out.append(tagRootDictionaryEND());

        } else {
            // A given dictionary is nested in an outer Dictionary tag for the model root, which
            // gets no description, properties or children of its own, so two closing tags are
            // written below.
            increase();
            out.append(indentPositive(Val_indent));
            IDictionary rootHiddenRootDictionary = (IDictionary) getRootExportedDictionary();
            out.append(tagRootDictionaryBEGIN(rootHiddenRootDictionary));

            increase();
            out.append(indentPositive(Val_indent));
            IDictionary rootDictionary = (IDictionary) element;
            out.append(tagRootDictionaryBEGIN(rootDictionary));
            if (hasDescription(rootDictionary)) {
                out.append(indentPositive(Val_indent));
                out.append(tagDescriptionBEGIN(rootDictionary));
            }
            exprotProperties(out, rootDictionary);
            exportDependencies(out, rootDictionary);
            exportDictionaries(out, rootDictionary);

            // The two decrease/END pairs close the chosen dictionary first and then the root
            // wrapper.
            decrease();
            out.append(indentNegative(Val_indent));
            out.append(tagRootDictionaryEND());
            decrease();
            out.append(indentNegative(Val_indent));
            out.append(tagRootDictionaryEND());
        }
    }

    /**
     * Walks the owned elements in list order: each dictionary is written with its identifier,
     * description, properties and dependencies and then recursed into, while each term gets the
     * same without recursion, since terms own nothing here. Other element types are skipped.
     */
    private void exportDictionaries(PrintStream out,
            IDictionary rootDictionary) {
        ObList<IDictionaryElement> dictionaries = rootDictionary.getOwned();
        for (IDictionaryElement dictionaryElement : dictionaries) {
            if (dictionaryElement instanceof IDictionary) {
                IDictionary dictionary = (IDictionary) dictionaryElement;

                // The level goes up before the opening tag, and tagDictionaryBEGIN raises it again
                // for the contents; tagIdentifierInfo then lowers it by one.
                increase();
                out.append(indentNegative(Val_indent));
                out.append(tagDictionaryBEGIN(dictionary));

                out.append(indentPositive(Val_indent));
                out.append(tagIdentifierInfo(dictionary));
                if (hasDescription(dictionary)) {
                    out.append(indentPositive(Val_indent));
                    out.append(tagDescriptionBEGIN(dictionary));
                }
                exprotProperties(out, dictionary);
                exportDependencies(out, dictionary);
                exportDictionaries(out, dictionary);

                out.append(indentNegative(Val_indent));
                out.append(tagRootDictionaryEND());
            }
            // Checked separately rather than with else, but an element that is a dictionary is not
            // handled twice unless it is also an ITerm.
            if (dictionaryElement instanceof ITerm) {
                ITerm term = (ITerm) dictionaryElement;

                increase();
                out.append(indentNegative(Val_indent));
                out.append(tagTermBEGIN(term));

                out.append(indentPositive(Val_indent));
                out.append(tagIdentifierInfo(term));
                if (hasDescription(term)) {
                    out.append(indentPositive(Val_indent));
                    out.append(tagDescriptionBEGIN(term));
                }
                exprotProperties(out, term);
                exportDependencies(out, term);

                out.append(indentNegative(Val_indent));
                out.append(tagTermEND());

            }
        }
    }

    /**
     * Term tags carry the property set ID of the owning dictionary, read through
     * getOwner().getType(), since the term has no type of its own in this code. Raises the level
     * by one.
     */
    private CharSequence tagTermBEGIN(ITerm term) {
        StringBuilder tagTerm = new StringBuilder();
        tagTerm.append("<Term ");

        tagTerm.append("ID =\"mod");
        tagTerm.append(term.getIdentifier());
        tagTerm.append("\" ");

        tagTerm.append("Name =\"");
        tagTerm.append(escapeAttribute(term.getName()));
        tagTerm.append("\" ");

        // The owner is dereferenced without a check, so every exported term needs an owner.
        IPropertySet propertySet = term.getOwner().getType();
        if (propertySet != null) {
            tagTerm.append("PropertySetID=\"mod");
            tagTerm.append(propertySet.getIdentifier());
            tagTerm.append("\" ");
        }
        tagTerm.append(">");
        tagTerm.append(NL);
        increase();
        return tagTerm;
    }

    /**
     * Writes one PropertyValue element per value; tagPropertyValueBEGIN lowers the level, so the
     * closing tag is indented one step less than the opening tag was.
     */
    private void exprotProperties(PrintStream out,
            IDictionaryElement rootDictionary) {
        if (rootDictionary instanceof IDictionary) {
            IDictionary dictionary = (IDictionary) rootDictionary;
            // getPropertyValues returns null when the element has no value set, which the null
            // check turns into no output.
            ObList<IPropertyValue> properties = getPropertyValues(dictionary);
            if (properties != null) {
                for (IPropertyValue property : properties) {
                    out.append(indentPositive(Val_indent));
                    out.append(tagPropertyValueBEGIN(property));
                    out.append(indentNegative(Val_indent));
                    out.append(tagPropertyValueEND());
                }
            }
        } else if (rootDictionary instanceof ITerm) {
            ITerm term = (ITerm) rootDictionary;
            ObList<IPropertyValue> properties = getPropertyValues(term);
            if (properties != null) {
                for (IPropertyValue property : properties) {
                    out.append(indentPositive(Val_indent));
                    out.append(tagPropertyValueBEGIN(property));
                    out.append(indentNegative(Val_indent));
                    out.append(tagPropertyValueEND());
                }
            }
        }
    }

    /**
     * Exports each outgoing dependency as an element named after its first extension, holding two
     * Info children for the destination's metaclass-qualified ID and its plain ID.
     * tagTraceabilityBEGIN raises the level and tagDestIdentifierInfo lowers it, so each
     * dependency leaves the level unchanged.
     */
    private void exportDependencies(PrintStream out,
            IDictionaryElement rootDictionary) {
        if (rootDictionary instanceof IDictionary) {
            IDictionary dictionary = (IDictionary) rootDictionary;
            ObList<IDependency> dependencies = dictionary
                    .getDependsOnDependency();
            if (dependencies != null) {
                for (IDependency dependency : dependencies) {
                    // Dependencies without extensions are skipped, since the begin and end tags
                    // read extension 0 for their name and get(0) would throw on an empty list.
                    if (dependency.getExtension().size() == 0) {
                        continue;
                    }
                    out.append(indentPositive(Val_indent));
                    out.append(tagTraceabilityBEGIN(dependency));
                    out.append(indentPositive(Val_indent));
                    out.append(tagTracability(dependency));
                    out.append(indentPositive(Val_indent));
                    out.append(tagDestIdentifierInfo(dependency));
                    out.append(indentNegative(Val_indent));
                    out.append(tagTraceabilityEND(dependency));
                }
            }
        }
        if (rootDictionary instanceof ITerm) {
            ITerm term = (ITerm) rootDictionary;
            ObList<IDependency> dependencies = term.getDependsOnDependency();
            if (dependencies != null) {
                for (IDependency dependency : dependencies) {
                    if (dependency.getExtension().size() == 0) {
                        continue;
                    }
                    out.append(indentPositive(Val_indent));
                    out.append(tagTraceabilityBEGIN(dependency));
                    out.append(indentPositive(Val_indent));
                    out.append(tagTracability(dependency));
                    out.append(indentPositive(Val_indent));
                    out.append(tagDestIdentifierInfo(dependency));
                    out.append(indentNegative(Val_indent));
                    out.append(tagTraceabilityEND(dependency));
                }
            }
        }
    }

    private CharSequence tagTermEND() {
        StringBuilder tagTerm = new StringBuilder();
        tagTerm.append("</Term>");
        tagTerm.append(NL);
        return tagTerm;
    }

    /**
     * Emits a self-closing Info element holding the raw identifier, without the "mod" prefix the
     * ID attributes use. Lowers the level by one, undoing part of the raise from the preceding
     * begin tag.
     */
    private CharSequence tagIdentifierInfo(
            IDictionaryElement dictionaryElement) {
        StringBuilder tadIdentifier = new StringBuilder();
        tadIdentifier.append("<Info Vendor=\"Modelio\" KEY=\"ID");
        tadIdentifier.append("\" ");
        tadIdentifier.append("Value=\"");
        tadIdentifier.append(dictionaryElement.getIdentifier());
        tadIdentifier.append("\"");
        tadIdentifier.append("/>");
        tadIdentifier.append(NL);
        decrease();
        return tadIdentifier;
    }

    private CharSequence tagRootDictionaryEND() {
        StringBuilder tagRootDictionary = new StringBuilder();
        tagRootDictionary.append("</Dictionary>");
        tagRootDictionary.append(NL);
        return tagRootDictionary;
    }

    /**
     * Gives "metaclass:identifier" of the dependency target, or an empty string when the target is
     * null, so that line is then just an indent.
     */
    private CharSequence tagTracability(IDependency dependency) {
        StringBuilder tagDependecy = new StringBuilder();
        IElement dependsOn = dependency.getDependsOn();
        if (dependsOn != null) {
            tagDependecy.append("<Info Vendor=\"Modelio\" KEY=\"DestName");
            tagDependecy.append("\" ");
            tagDependecy.append("Value=\"");
            tagDependecy.append(dependsOn.getMetaclassName());
            tagDependecy.append(":");
            tagDependecy.append(dependsOn.getIdentifier());
            tagDependecy.append("\"");
            tagDependecy.append("/>");
            tagDependecy.append(NL);
        }
        return tagDependecy;
    }

    /**
     * Reads the same first extension name as tagTraceabilityBEGIN, so the closing tag matches the
     * opening one.
     */
    private CharSequence tagTraceabilityEND(IDependency dependency) {
        StringBuilder tagTracability = new StringBuilder();
        tagTracability.append("</");
        tagTracability.append(
                dependency.getExtension().get(0).getName());
        tagTracability.append(">");
        tagTracability.append(NL);
        return tagTracability;
    }

    /**
     * The level is lowered even when the target is null and nothing else is produced, which keeps
     * this call paired with the raise in tagTraceabilityBEGIN.
     */
    private CharSequence tagDestIdentifierInfo(IDependency dependency) {
        StringBuilder tagDependecy = new StringBuilder();
        IElement dependsOn = dependency.getDependsOn();
        if (dependsOn != null) {
            tagDependecy.append("<Info Vendor=\"Modelio\" KEY=\"DestID");
            tagDependecy.append("\" ");
            tagDependecy.append("Value=\"");
            tagDependecy.append(dependsOn.getIdentifier());
            tagDependecy.append("\"");
            tagDependecy.append("/>");
            tagDependecy.append(NL);
        }
        decrease();
        return tagDependecy;
    }

    /**
     * The element name is the name of the dependency's first extension, which must exist,
     * otherwise get(0) throws. tagTraceabilityEND reads the same entry,
     * so start and end tags match.
     */
    private CharSequence tagTraceabilityBEGIN(IDependency dependency) {
        StringBuilder tagDependecy = new StringBuilder();
        tagDependecy.append("<");
        tagDependecy.append(
                dependency.getExtension().get(0).getName());
        IElement dependsOn = dependency.getDependsOn();
        if (dependsOn != null) {
            tagDependecy.append(" DestinationID =\"mod");
            tagDependecy.append(dependsOn.getIdentifier());
            tagDependecy.append("\"");
        }
        tagDependecy.append(">");
        tagDependecy.append(NL);
        increase();
        return tagDependecy;
    }

    private CharSequence tagPropertyValueEND() {
        StringBuilder tagProperty = new StringBuilder();
        tagProperty.append("</PropertyValue>");
        tagProperty.append(NL);
        return tagProperty;
    }

    /**
     * The value is attribute-escaped, and the ID gets the "mod" prefix. Lowers the level by one,
     * so every exported property shifts later lines one step left.
     */
    private CharSequence tagPropertyValueBEGIN(IPropertyValue property) {
        StringBuilder tagProperty = new StringBuilder();
        tagProperty.append("<PropertyValue ");
        tagProperty.append("ID =\"mod");
        tagProperty.append(property.getIdentifier());
        tagProperty.append("\" ");
        tagProperty.append("Value =\"");
        tagProperty.append(escapeAttribute(property.getValue()));
        tagProperty.append("\">");
        tagProperty.append(NL);
        decrease();
        return tagProperty;
    }

    /**
     * Dictionaries read their values from getDefaultSet and terms from getProperties; a missing
     * set or any other element type yields null.
     */
    private ObList<IPropertyValue> getPropertyValues(
            IDictionaryElement rootDictionary) {
        IPropertyValueSet propertyValueSet;
        if (rootDictionary instanceof IDictionary) {
            IDictionary dicionary = (IDictionary) rootDictionary;
            propertyValueSet = dicionary.getDefaultSet();
            if (propertyValueSet != null) {
                return propertyValueSet.getValue();
            }
        } else if (rootDictionary instanceof ITerm) {
            ITerm term = (ITerm) rootDictionary;
            propertyValueSet = term.getProperties();
            if (propertyValueSet != null) {
                return propertyValueSet.getValue();
            }
        }
        return null;
    }

    /**
     * Used for the root wrapper and for the chosen dictionary in generate; nested dictionaries use
     * tagDictionaryBEGIN, which writes the same attributes with "PropertySetID=" instead of
     * "PropertySetID =". Raises the level by one.
     */
    private CharSequence tagRootDictionaryBEGIN(IDictionary rootDictionary) {
        StringBuilder tagRootDictionary = new StringBuilder();
        tagRootDictionary.append("<Dictionary ");
        tagRootDictionary.append("ID =\"mod");
        tagRootDictionary.append(rootDictionary.getIdentifier());
        tagRootDictionary.append("\" ");
        tagRootDictionary.append("Name =\"");
        tagRootDictionary.append(escapeAttribute(rootDictionary.getName()));
        tagRootDictionary.append("\" ");
        IPropertySet propertySet = rootDictionary.getType();
        if (propertySet != null) {
            tagRootDictionary.append("PropertySetID ");
            tagRootDictionary.append("=\"mod");
            tagRootDictionary.append(propertySet.getIdentifier());
            tagRootDictionary.append("\" ");
        }
        tagRootDictionary.append(">");
        tagRootDictionary.append(NL);
        increase();
        return tagRootDictionary;
    }

    /**
     * Dictionaries contribute getText and terms getDefinition, both passed through xmlConfig; the
     * element is written on one line and raises the level by one.
     */
    private CharSequence tagDescriptionBEGIN(
            IDictionaryElement dictionaryElement) {
        String description = "";
        StringBuilder tagDescription = new StringBuilder();
        tagDescription.append("<Description>");
        if (dictionaryElement instanceof IDictionary) {
            description = ((IDictionary) dictionaryElement).getText();
            description = xmlConfig(description);
        } else if (dictionaryElement instanceof ITerm) {
            description = ((ITerm) dictionaryElement).getDefinition();
            description = xmlConfig(description);
        }
        // Description text is escaped here. Identifiers are appended as the model returns them.
        tagDescription.append(description);
        tagDescription.append("</Description>");
        tagDescription.append(NL);
        increase();
        return tagDescription;
    }

    /**
     * Escapes description text for element content, unlike escapeAttribute, which escapes
     * attribute values without padding.
     */
    private String xmlConfig(String content) {
        // "&" is replaced first so that the ampersands of the entities added below are not escaped
        // again. Each entity is padded with spaces, e.g. "a<b" becomes "a &lt; b". content must
        // not be null.
        String text = content.replace("&", " &amp; ");
        text = text.replace("<", " &lt; ");
        text = text.replace(">", " &gt; ");
        text = text.replace("\"", " &quot; ");
        return text;
    }

    /**
     * Package-private and static, so it needs no instance. Replacing "&" first stops the later
     * entities from being escaped again; e.g. "a<b" becomes "a&lt;b", and null passes through as
     * null.
     */
    static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Only dictionaries and terms can have a description; any other element gives false. Anything
     * but the empty string counts as present, so text of only spaces still produces a Description
     * element.
     */
    private boolean hasDescription(IDictionaryElement dictionaryElement) {
        boolean exist = false;
        if (dictionaryElement instanceof IDictionary) {
            if (!"".equals(((IDictionary) dictionaryElement).getText())) {
                exist = true;
            }
        } else if (dictionaryElement instanceof ITerm) {
            if (!"".equals(((ITerm) dictionaryElement).getDefinition())) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * Callers pass only elements that passed the IDictionary check, which the cast relies on.
     * Raises the level by one.
     */
    private CharSequence tagDictionaryBEGIN(IDictionaryElement dictionary) {
        StringBuilder tagDictionary = new StringBuilder();
        tagDictionary.append("<Dictionary ");
        tagDictionary.append("ID =\"mod");
        tagDictionary.append(dictionary.getIdentifier());
        tagDictionary.append("\" ");

        tagDictionary.append("Name =\"");
        tagDictionary.append(escapeAttribute(dictionary.getName()));
        tagDictionary.append("\" ");

        IPropertySet propertySet = ((IDictionary) dictionary).getType();
        if (propertySet != null) {
            tagDictionary.append("PropertySetID=\"mod");
            tagDictionary.append(propertySet.getIdentifier());
            tagDictionary.append("\" ");
        }
        tagDictionary.append(">");
        tagDictionary.append(NL);
        increase();
        return tagDictionary;
    }

    /**
     * Reads the root dictionary from the current modeling session's requirement model through the
     * Modelio singleton; callers cast the result back to IDictionary.
     */
    private IDictionaryElement getRootExportedDictionary() {
        IDictionary rootDictionary = Modelio.getInstance().getModelingSession()
                .getRequirementModel().getRootDictionary();
        return rootDictionary;
    }

    /**
     * Nothing here stops the level going below zero; the indent methods treat negative levels as
     * zero.
     */
    private void decrease() {
        Val_indent--;
    }

    private void increase() {
        Val_indent++;
    }

    /**
     * Maps a level to its indent string, e.g. 3 gives twelve spaces, and -2 gives none.
     */
    private CharSequence indentNegative(int valeur) {
        if (valeur < 0) {
            valeur = 0;
        }
        if (valeur < INDENT_VALUES.length) {
            return INDENT_VALUES[valeur];
        }
        return INDENT_VALUES[INDENT_VALUES.length - 1];
    }

    /**
     * Like indentNegative, a negative level maps to no indent. In both methods, levels above 10
     * reuse the deepest entry.
     */
    private CharSequence indentPositive(int valeur) {
        if (valeur < 0) {
            valeur = 0;
        }
        if (valeur < INDENT_VALUES.length) {
            return INDENT_VALUES[valeur];
        }
        return INDENT_VALUES[INDENT_VALUES.length - 1];
    }

}
