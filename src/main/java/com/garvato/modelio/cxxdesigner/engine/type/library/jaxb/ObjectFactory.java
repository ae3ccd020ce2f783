/*
 * Registry of creation methods for every bound class in this package, nested classes included;
 * each method only returns a new, empty instance. Its XmlRegistry annotation lets a JAXB context
 * built from the package name find these classes.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public TypeLibrary.Type.Declaration createTypeLibraryTypeDeclaration() {
        return new TypeLibrary.Type.Declaration();
    }

    public ContainerDeclaration createContainerDeclaration() {
        return new ContainerDeclaration();
    }

    public TypeLibrary.Type createTypeLibraryType() {
        return new TypeLibrary.Type();
    }

    public ContainerRef createContainerRef() {
        return new ContainerRef();
    }

    public TypeLibrary.Type.Include createTypeLibraryTypeInclude() {
        return new TypeLibrary.Type.Include();
    }

    public TypeLibrary.ContainerMapping createTypeLibraryContainerMapping() {
        return new TypeLibrary.ContainerMapping();
    }

    public TypeLibrary createTypeLibrary() {
        return new TypeLibrary();
    }

    public ContainerRef.Containerref createContainerRefContainerref() {
        return new ContainerRef.Containerref();
    }

    public TypeLibrary.Type.Decoration createTypeLibraryTypeDecoration() {
        return new TypeLibrary.Type.Decoration();
    }

}
