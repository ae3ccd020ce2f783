/*
 * Holds what the C++ type library says about one named type: its include path, declaration text,
 * parameter and return passing modes, class and CLI storage kinds, and container traits.
 * LibraryModelUnmarshaller fills it while reading the library, and later readers only use the
 * getters.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.model;

import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;

/**
 * Describes a type of the C++ type library: include, declaration, passing
 * modes, class storage and container properties.
 */
public class CxxTypeDescriptor {
    /**
     * Tells whether a value of this type is passed or returned by value or by reference; the
     * loader maps the library strings to these constants with valueOf, so the strings must match
     * the constant names exactly.
     */
    public enum PassingMode {
	VALUE, REF
    }

    private PassingMode parameterPassingMode;
    private PassingMode returnPassingMode;

    private PointerKind classStorage;
    private CLIPointerKind cliClassStorage;

    /**
     * The loader sets this to true whenever a class storage or a CLI storage kind is present; the
     * container name, uniqueness and ordering fields are only filled for such types.
     */
    private boolean isContainer;
    private String containerName;
    private boolean isUnique;
    private boolean isOrdered;
    private String include;
    private String declaration;
    private String name;

    public CxxTypeDescriptor(String name) {
	this.name = name;
	this.isContainer = false;
    }

    public String getInclude() {
	return include;
    }

    /**
     * Package-private, like the setters for declaration, passing modes and name, so only code in
     * this package, such as the loader, can change them; the storage and container setters are
     * public.
     */
    void setInclude(String include) {
	this.include = include;
    }

    public String getDeclaration() {
	return declaration;
    }

    void setDeclaration(String declaration) {
	this.declaration = declaration;
    }

    public PassingMode getParameterPassingMode() {
	return parameterPassingMode;
    }

    void setParameterPassingMode(PassingMode parameterPassingMode) {
	this.parameterPassingMode = parameterPassingMode;
    }

    public PassingMode getReturnPassingMode() {
	return returnPassingMode;
    }

    void setReturnPassingMode(PassingMode returnPassingMode) {
	this.returnPassingMode = returnPassingMode;
    }

    public String getName() {
	return name;
    }

    void setName(String name) {
	this.name = name;
    }

    public void setClassStorage(PointerKind classStorage) {
	this.classStorage = classStorage;

    }

    public PointerKind getClassStorage() {
	return classStorage;
    }

    public void setContainer(boolean isContainer) {
	this.isContainer = isContainer;
    }

    public boolean isContainer() {
	return isContainer;
    }

    public void setContainerName(String containerName) {
	this.containerName = containerName;
    }

    public String getContainerName() {
	return containerName;
    }

    public void setUnique(boolean isUnique) {
	this.isUnique = isUnique;
    }

    public boolean isUnique() {
	return this.isUnique;
    }

    public void setOrdered(boolean isOrdered) {
	this.isOrdered = isOrdered;
    }

    public boolean isOrdered() {
	return isOrdered;
    }

    public void setCliClassStorage(CLIPointerKind cliClassStorage) {
	this.cliClassStorage = cliClassStorage;
    }

    public CLIPointerKind getCliClassStorage() {
	return cliClassStorage;
    }
}
