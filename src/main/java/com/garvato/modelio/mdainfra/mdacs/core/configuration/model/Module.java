/*
 * JAXB binding of the module descriptor, whose root element is module. It holds the module's
 * attributes and one list with its parameter, profile, gui, dependencies, classpath and docpath
 * children in document order. Each nested static class binds one kind of child, and mixed child
 * lists are typed as Object, so readers tell the kinds apart with instanceof. Every list getter
 * creates its list on first call, so callers never get null and additions stay in the object.
 * ModelFactory reads the module, parameters, profiles and dependencies; GuiRegister reads the gui
 * commands, property pages and customized diagrams.
 */
package com.garvato.modelio.mdainfra.mdacs.core.configuration.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The module descriptor (module.xml).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "module")
public class Module {

    /**
     * Attributes are raw strings, or null when absent; nothing here checks or trims them.
     */
    @XmlAttribute(name = "uid")
    protected String uid;
    @XmlAttribute(name = "name")
    protected String name;
    /**
     * Holds the class attribute; the field is named clazz because class is a Java keyword.
     */
    @XmlAttribute(name = "class")
    protected String clazz;
    /**
     * ModelFactory writes this into the module's Version attribute on every deployment.
     */
    @XmlAttribute(name = "version")
    protected String version;
    /**
     * Copied to the module's required-version attribute only when present; when absent the earlier
     * value stays.
     */
    @XmlAttribute(name = "binaryversion")
    protected String binaryversion;
    /**
     * Boolean so that a missing attribute is null rather than false.
     */
    @XmlAttribute(name = "licenseRequired")
    protected Boolean licenseRequired;

    public String getUid() {
        return this.uid;
    }

    public String getName() {
        return this.name;
    }

    public String getClazz() {
        return this.clazz;
    }

    public String getVersion() {
        return this.version;
    }

    public String getBinaryversion() {
        return this.binaryversion;
    }

    public Boolean isLicenseRequired() {
        return this.licenseRequired;
    }

    /**
     * Each listed element name unmarshals to the given type, so a parameter child becomes a
     * Module.Parameter and a classpath child a Classpath, all kept in one list in document order.
     */
    @XmlElements({
        @XmlElement(name = "parameter", type = Module.Parameter.class),
        @XmlElement(name = "profile", type = Module.Profile.class),
        @XmlElement(name = "gui", type = Module.Gui.class),
        @XmlElement(name = "dependencies", type = Module.Dependencies.class),
        @XmlElement(name = "classpath", type = Classpath.class),
        @XmlElement(name = "docpath", type = Docpath.class)
    })
    protected List<Object> parameterOrProfileOrGui;

    public List<Object> getParameterOrProfileOrGui() {
        if (this.parameterOrProfileOrGui == null) {
            this.parameterOrProfileOrGui = new ArrayList<Object>();
        }
        return this.parameterOrProfileOrGui;
    }

    /**
     * A module parameter and its default value.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Parameter {

        @XmlAttribute(name = "uid")
        protected String uid;
        @XmlAttribute(name = "name")
        protected String name;
        /**
         * Read case-insensitively by ModelFactory: Boolean or bool, Directory, File and enum pick
         * their own kinds, and any other value, or none, gives a string parameter.
         */
        @XmlAttribute(name = "type")
        protected String type;
        /**
         * Default value, applied only when the parameter is first created; an existing parameter
         * keeps its value. An absent value means an empty string.
         */
        @XmlAttribute(name = "value")
        protected String value;
        /**
         * Name of the parameter set, localized when it starts with %; when absent, an existing set
         * name is left alone.
         */
        @XmlAttribute(name = "group")
        protected String group;

        public String getUid() {
            return this.uid;
        }

        public String getName() {
            return this.name;
        }

        public String getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
        }

        public String getGroup() {
            return this.group;
        }
    }

    /**
     * A profile of the module.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Profile {

        @XmlAttribute(name = "uid")
        protected String uid;
        /**
         * On a redeploy, a profile is found again by this name alone.
         */
        @XmlAttribute(name = "name")
        protected String name;

        public String getUid() {
            return this.uid;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Both kinds of child share one list in document order: a stereotype child becomes
         * Module.Profile.Stereotype and an anonymousStereotype child becomes
         * Module.Profile.AnonymousStereotype.
         */
        @XmlElements({
            @XmlElement(name = "stereotype", type = Module.Profile.Stereotype.class),
            @XmlElement(name = "anonymousStereotype", type = Module.Profile.AnonymousStereotype.class)
        })
        protected List<Object> stereotypeOrAnonymousStereotype;

        public List<Object> getStereotypeOrAnonymousStereotype() {
            if (this.stereotypeOrAnonymousStereotype == null) {
                this.stereotypeOrAnonymousStereotype = new ArrayList<Object>();
            }
            return this.stereotypeOrAnonymousStereotype;
        }

        /**
         * A stereotype of the profile, on a metaclass.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Stereotype {

            /**
             * Together with the metaclass, identifies an existing stereotype to reuse; changing
             * either one makes ModelFactory create a new stereotype.
             */
            @XmlAttribute(name = "name")
            protected String name;
            /**
             * Must be set for ModelFactory, which compares it with each existing stereotype's base
             * class name.
             */
            @XmlAttribute(name = "metaclass")
            protected String metaclass;
            /**
             * A value starting with % is a key in the module's properties files; when absent, the
             * name is used as the label.
             */
            @XmlAttribute(name = "label")
            protected String label;
            /**
             * Name of the parent stereotype, searched at the end of the run in every profile of
             * every installed module, so it can lie in another module.
             */
            @XmlAttribute(name = "parent")
            protected String parent;
            /**
             * Null when absent, which counts as not hidden.
             */
            @XmlAttribute(name = "isHidden")
            protected Boolean hidden;

            public String getName() {
                return this.name;
            }

            public String getMetaclass() {
                return this.metaclass;
            }

            public String getLabel() {
                return this.label;
            }

            public String getParent() {
                return this.parent;
            }

            public Boolean isHidden() {
                return this.hidden;
            }

            /**
             * Icons give the stereotype's images; the tag, note and extern document types are the
             * same classes as in AnonymousStereotype.
             */
            @XmlElements({
                @XmlElement(name = "icons", type = Module.Profile.Stereotype.Icons.class),
                @XmlElement(name = "taggedvalues", type = Taggedvalues.class),
                @XmlElement(name = "notetype", type = Notetype.class),
                @XmlElement(name = "externdocumenttype", type = Externdocumenttype.class)
            })
            protected List<Object> iconsOrTaggedvaluesOrNotetype;

            public List<Object> getIconsOrTaggedvaluesOrNotetype() {
                if (this.iconsOrTaggedvaluesOrNotetype == null) {
                    this.iconsOrTaggedvaluesOrNotetype = new ArrayList<Object>();
                }
                return this.iconsOrTaggedvaluesOrNotetype;
            }

            /**
             * The images of a stereotype: in diagrams (icon) and in the explorer.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Icons {

                /**
                 * Image shown in diagrams; ModelFactory stores an empty string when it is absent.
                 */
                @XmlAttribute(name = "icon")
                protected String icon;
                /**
                 * Image shown in the explorer; an absent value means an empty string.
                 */
                @XmlAttribute(name = "explorer")
                protected String explorer;

                public String getIcon() {
                    return this.icon;
                }

                public String getExplorer() {
                    return this.explorer;
                }
            }
        }

        /**
         * Tag, note and document types added to a metaclass without a stereotype.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class AnonymousStereotype {

            /**
             * Each metaclass name is tied to a single metaclass reference in the profile, so two
             * anonymousStereotype children for the same metaclass update one reference.
             */
            @XmlAttribute(name = "metaclass")
            protected String metaclass;

            public String getMetaclass() {
                return this.metaclass;
            }

            /**
             * Same element kinds as a stereotype's children, without icons.
             */
            @XmlElements({
                @XmlElement(name = "taggedvalues", type = Taggedvalues.class),
                @XmlElement(name = "notetype", type = Notetype.class),
                @XmlElement(name = "externdocumenttype", type = Externdocumenttype.class)
            })
            protected List<Object> taggedvaluesOrNotetypeOrExterndocumenttype;

            public List<Object> getTaggedvaluesOrNotetypeOrExterndocumenttype() {
                if (this.taggedvaluesOrNotetypeOrExterndocumenttype == null) {
                    this.taggedvaluesOrNotetypeOrExterndocumenttype = new ArrayList<Object>();
                }
                return this.taggedvaluesOrNotetypeOrExterndocumenttype;
            }
        }
    }

    /**
     * What the module adds to the user interface.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Gui {

        /**
         * elementCreationCommand and contextualCommand both unmarshal to ContextualCommand, and
         * the list keeps no element name, so after reading the two kinds cannot be told apart by
         * type.
         */
        @XmlElements({
            @XmlElement(name = "propertyPage", type = Module.Gui.PropertyPage.class),
            @XmlElement(name = "command", type = Module.Gui.Command.class),
            @XmlElement(name = "elementCreationCommand", type = ContextualCommand.class),
            @XmlElement(name = "contextualCommand", type = ContextualCommand.class),
            @XmlElement(name = "customizedDiagram", type = Module.Gui.CustomizedDiagram.class)
        })
        protected List<Object> propertyPageOrCommandOrElementCreationCommand;

        public List<Object> getPropertyPageOrCommandOrElementCreationCommand() {
            if (this.propertyPageOrCommandOrElementCreationCommand == null) {
                this.propertyPageOrCommandOrElementCreationCommand = new ArrayList<Object>();
            }
            return this.propertyPageOrCommandOrElementCreationCommand;
        }

        /**
         * A module command: an IMdacContextualCommand class of the module, shown in the contextual menu for the elements of its scopes.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Command {

            /**
             * Used as the action id, and as its label when no label is given.
             */
            @XmlAttribute(name = "id")
            protected String id;
            @XmlAttribute(name = "label")
            protected String label;
            /**
             * Localized when it starts with %; a missing tooltip becomes an empty string.
             */
            @XmlAttribute(name = "tooltip")
            protected String tooltip;
            @XmlAttribute(name = "image")
            protected String image;
            /**
             * Fully qualified class name, loaded with the module's class loader and built with its
             * no-argument constructor. If the class is missing, cannot be built or is not an
             * IMdacContextualCommand, the error is logged and the command is not registered.
             */
            @XmlAttribute(name = "class")
            protected String clazz;
            /**
             * Passed to the action as it is.
             */
            @XmlAttribute(name = "slot")
            protected String slot;

            public String getId() {
                return this.id;
            }

            public String getLabel() {
                return this.label;
            }

            public String getTooltip() {
                return this.tooltip;
            }

            public String getImage() {
                return this.image;
            }

            public String getClazz() {
                return this.clazz;
            }

            public String getSlot() {
                return this.slot;
            }

            /**
             * Each scope allows one metaclass for the command; a scope with no metaclass allows
             * every model element.
             */
            @XmlElement(name = "scope")
            protected List<Scope> scope;

            public List<Scope> getScope() {
                if (this.scope == null) {
                    this.scope = new ArrayList<Scope>();
                }
                return this.scope;
            }
        }

        /**
         * A property page of the module.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class PropertyPage {

            /**
             * Must equal the name of a property page the module itself provides, or else a warning
             * is logged and nothing is shown. It is also part of the view's secondary id,
             * "<module>.<page>".
             */
            @XmlAttribute(name = "name")
            protected String name;
            /**
             * Title of the view, localized when it starts with %; when absent, the label of the
             * module's page is used.
             */
            @XmlAttribute(name = "label")
            protected String label;
            @XmlAttribute(name = "image")
            protected String image;
            @XmlAttribute(name = "class")
            protected String clazz;

            public String getName() {
                return this.name;
            }

            public String getLabel() {
                return this.label;
            }

            public String getImage() {
                return this.image;
            }

            public String getClazz() {
                return this.clazz;
            }
        }

        /**
         * A diagram customized by the module: its stereotype, its base metaclass, palettes and styles.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class CustomizedDiagram {

            @XmlAttribute(name = "stereotype")
            protected String stereotype;
            /**
             * Resolved through the metamodel by name; an unknown name is logged as a warning.
             */
            @XmlAttribute(name = "metaclass")
            protected String metaclass;

            public String getStereotype() {
                return this.stereotype;
            }

            public String getMetaclass() {
                return this.metaclass;
            }

            /**
             * Palettes and styles share one list in document order.
             */
            @XmlElements({
                @XmlElement(name = "palette", type = Module.Gui.CustomizedDiagram.Palette.class),
                @XmlElement(name = "style", type = Module.Gui.CustomizedDiagram.Style.class)
            })
            protected List<Object> paletteOrStyle;

            public List<Object> getPaletteOrStyle() {
                if (this.paletteOrStyle == null) {
                    this.paletteOrStyle = new ArrayList<Object>();
                }
                return this.paletteOrStyle;
            }

            /**
             * A palette of a customized diagram: its diagram commands.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Palette {

                @XmlAttribute(name = "name")
                protected String name;

                public String getName() {
                    return this.name;
                }

                /**
                 * Unlike the other mixed lists, these entries stay wrapped in JAXBElement.
                 * getName() still gives the element name, and getValue() gives the DiagramCommand,
                 * DiagramCommandBox or DiagramCommandLink it holds, so a reader must unwrap each
                 * entry.
                 */
                @XmlElementRefs({
                    @XmlElementRef(name = "diagramCommand", type = JAXBElement.class),
                    @XmlElementRef(name = "diagramCommandBox", type = JAXBElement.class),
                    @XmlElementRef(name = "diagramCommandLink", type = JAXBElement.class)
                })
                protected List<JAXBElement<?>> diagramCommandOrDiagramCommandBoxOrDiagramCommandLink;

                public List<JAXBElement<?>> getDiagramCommandOrDiagramCommandBoxOrDiagramCommandLink() {
                    if (this.diagramCommandOrDiagramCommandBoxOrDiagramCommandLink == null) {
                        this.diagramCommandOrDiagramCommandBoxOrDiagramCommandLink = new ArrayList<JAXBElement<?>>();
                    }
                    return this.diagramCommandOrDiagramCommandBoxOrDiagramCommandLink;
                }
            }

            /**
             * A diagram style file of the customized diagram.
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "")
            public static class Style {

                @XmlAttribute(name = "name")
                protected String name;
                @XmlAttribute(name = "path")
                protected String path;

                public String getName() {
                    return this.name;
                }

                public String getPath() {
                    return this.path;
                }
            }
        }
    }

    /**
     * The modules this module requires (required) or uses when present (optional), and its model components.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Dependencies {

        /**
         * Required, optional and ramc children are kept in one list in document order, each as its
         * own class.
         */
        @XmlElements({
            @XmlElement(name = "required", type = Module.Dependencies.Required.class),
            @XmlElement(name = "optional", type = Module.Dependencies.Optional.class),
            @XmlElement(name = "ramc", type = Module.Dependencies.Ramc.class)
        })
        protected List<Object> requiredOrOptionalOrRamc;

        public List<Object> getRequiredOrOptionalOrRamc() {
            if (this.requiredOrOptionalOrRamc == null) {
                this.requiredOrOptionalOrRamc = new ArrayList<Object>();
            }
            return this.requiredOrOptionalOrRamc;
        }

        /**
         * A required module (or model component) and its version.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Required {

            /**
             * Matched exactly against the names of installed modules. A match is added once to the
             * module's dependencies, and a name not yet installed is retried at the end of the
             * run.
             */
            @XmlAttribute(name = "name")
            protected String name;
            /**
             * Not part of the match: ModelFactory links by name only, whatever version the
             * installed module has.
             */
            @XmlAttribute(name = "version")
            protected String version;

            public String getName() {
                return this.name;
            }

            public String getVersion() {
                return this.version;
            }
        }

        /**
         * A optional module (or model component) and its version.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Optional {

            /**
             * Name and version are kept as raw strings, null when absent.
             */
            @XmlAttribute(name = "name")
            protected String name;
            @XmlAttribute(name = "version")
            protected String version;

            public String getName() {
                return this.name;
            }

            public String getVersion() {
                return this.version;
            }
        }

        /**
         * A ramc module (or model component) and its version.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Ramc {

            /**
             * Name and version are kept as raw strings, null when absent.
             */
            @XmlAttribute(name = "name")
            protected String name;
            @XmlAttribute(name = "version")
            protected String version;

            public String getName() {
                return this.name;
            }

            public String getVersion() {
                return this.version;
            }
        }
    }
}
