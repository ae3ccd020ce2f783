/*
 * JAXB binding for the type-library document root: an id attribute, a repeated list of type
 * entries, then one container-mapping element. Each Type has a name that serves as an XML ID, an
 * optional include path, a declaration text, an optional container declaration and a decoration
 * that sets parameter and return passing and class and CLI storage. ContainerMapping holds one
 * ContainerRef per container kind. The propOrder lists fix the order of child elements inside each
 * type.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "type",
    "containerMapping"
})
@XmlRootElement(name = "type-library")
public class TypeLibrary {

    // Without an element annotation it binds to repeated elements named type, kept in document
    // order.
    protected List<TypeLibrary.Type> type;
    // Declared required, and bound to the element spelled container-mapping.
    @XmlElement(name = "container-mapping", required = true)
    protected TypeLibrary.ContainerMapping containerMapping;
    @XmlAttribute(required = true)
    protected String id;

    // Created on first access, so this never returns null; it is the live list, which JAXB and
    // callers fill by adding to it.
    public List<TypeLibrary.Type> getType() {
        if (this.type == null) {
            this.type = new ArrayList<TypeLibrary.Type>();
        }
        return this.type;
    }

    public TypeLibrary.ContainerMapping getContainerMapping() {
        return containerMapping;
    }

    public void setContainerMapping(TypeLibrary.ContainerMapping value) {
        this.containerMapping = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    // Eight child elements, one for each ContainerKind, each named with that kind's XML text and
    // required in the order given by propOrder.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "orderedMap",
        "unorderedMap",
        "orderedMultiMap",
        "unorderedMultiMap",
        "orderedSet",
        "unorderedSet",
        "orderedCollection",
        "unorderedCollection"
    })
    public static class ContainerMapping {

        // Each element name here equals a ContainerKind XML value, such as OrderedMap for
        // ORDERED_MAP.
        @XmlElement(name = "OrderedMap", required = true)
        protected ContainerRef orderedMap;
        @XmlElement(name = "UnorderedMap", required = true)
        protected ContainerRef unorderedMap;
        @XmlElement(name = "OrderedMultiMap", required = true)
        protected ContainerRef orderedMultiMap;
        @XmlElement(name = "UnorderedMultiMap", required = true)
        protected ContainerRef unorderedMultiMap;
        @XmlElement(name = "OrderedSet", required = true)
        protected ContainerRef orderedSet;
        @XmlElement(name = "UnorderedSet", required = true)
        protected ContainerRef unorderedSet;
        @XmlElement(name = "OrderedCollection", required = true)
        protected ContainerRef orderedCollection;
        @XmlElement(name = "UnorderedCollection", required = true)
        protected ContainerRef unorderedCollection;

        public ContainerRef getOrderedMap() {
            return orderedMap;
        }

        public void setOrderedMap(ContainerRef value) {
            this.orderedMap = value;
        }

        public ContainerRef getUnorderedMap() {
            return unorderedMap;
        }

        public void setUnorderedMap(ContainerRef value) {
            this.unorderedMap = value;
        }

        public ContainerRef getOrderedMultiMap() {
            return orderedMultiMap;
        }

        public void setOrderedMultiMap(ContainerRef value) {
            this.orderedMultiMap = value;
        }

        public ContainerRef getUnorderedMultiMap() {
            return unorderedMultiMap;
        }

        public void setUnorderedMultiMap(ContainerRef value) {
            this.unorderedMultiMap = value;
        }

        public ContainerRef getOrderedSet() {
            return orderedSet;
        }

        public void setOrderedSet(ContainerRef value) {
            this.orderedSet = value;
        }

        public ContainerRef getUnorderedSet() {
            return unorderedSet;
        }

        public void setUnorderedSet(ContainerRef value) {
            this.unorderedSet = value;
        }

        public ContainerRef getOrderedCollection() {
            return orderedCollection;
        }

        public void setOrderedCollection(ContainerRef value) {
            this.orderedCollection = value;
        }

        public ContainerRef getUnorderedCollection() {
            return unorderedCollection;
        }

        public void setUnorderedCollection(ContainerRef value) {
            this.unorderedCollection = value;
        }

    }

    // One library type: the child elements include, declaration, container and decoration in that
    // order, plus a name attribute.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "include",
        "declaration",
        "container",
        "decoration"
    })
    public static class Type {

        // Optional, so this is null when the type has no include element.
        protected TypeLibrary.Type.Include include;
        @XmlElement(required = true)
        protected TypeLibrary.Type.Declaration declaration;
        // Optional, and null for types that declare no container.
        protected ContainerDeclaration container;
        @XmlElement(required = true)
        protected TypeLibrary.Type.Decoration decoration;
        // CollapsedStringAdapter trims leading and trailing whitespace and folds inner runs to one
        // space, so " std::string " is stored as "std::string"; that collapsed value is the ID
        // that Containerref names resolve against.
        @XmlAttribute(required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        @XmlID
        @XmlSchemaType(name = "ID")
        protected String name;

        public TypeLibrary.Type.Include getInclude() {
            return include;
        }

        public void setInclude(TypeLibrary.Type.Include value) {
            this.include = value;
        }

        public TypeLibrary.Type.Declaration getDeclaration() {
            return declaration;
        }

        public void setDeclaration(TypeLibrary.Type.Declaration value) {
            this.declaration = value;
        }

        public ContainerDeclaration getContainer() {
            return container;
        }

        public void setContainer(ContainerDeclaration value) {
            this.container = value;
        }

        public TypeLibrary.Type.Decoration getDecoration() {
            return decoration;
        }

        public void setDecoration(TypeLibrary.Type.Decoration value) {
            this.decoration = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String value) {
            this.name = value;
        }

        // Holds the declaration element's text content as a single string.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class Declaration {

            @XmlValue
            protected String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "parameterPassing",
            "returnPassing",
            "classStorage",
            "cliClassStorage"
        })
        public static class Decoration {

            @XmlElement(name = "parameter-passing")
            protected Passing parameterPassing;
            @XmlElement(name = "return-passing")
            protected Passing returnPassing;
            @XmlElement(name = "class-storage")
            protected Storage classStorage;
            @XmlElement(name = "cli-class-storage")
            protected CliStorage cliClassStorage;

            public Passing getParameterPassing() {
                return parameterPassing;
            }

            public void setParameterPassing(Passing value) {
                this.parameterPassing = value;
            }

            public Passing getReturnPassing() {
                return returnPassing;
            }

            public void setReturnPassing(Passing value) {
                this.returnPassing = value;
            }

            public Storage getClassStorage() {
                return classStorage;
            }

            public void setClassStorage(Storage value) {
                this.classStorage = value;
            }

            public CliStorage getCliClassStorage() {
                return cliClassStorage;
            }

            public void setCliClassStorage(CliStorage value) {
                this.cliClassStorage = value;
            }

        }

        // Carries only the include element's required path attribute.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "")
        public static class Include {

            @XmlAttribute(required = true)
            protected String path;

            public String getPath() {
                return path;
            }

            public void setPath(String value) {
                this.path = value;
            }

        }

    }

}
