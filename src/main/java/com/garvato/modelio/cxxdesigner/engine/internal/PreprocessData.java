package com.garvato.modelio.cxxdesigner.engine.internal;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IElementImport;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the PreProcessor found an element needs to be declared: includes of the header and of the
 * body, forward declarations, base classes and thrown types. Include lists keep their first
 * insertion order and hold no duplicates.
 */
public class PreprocessData {
    /** The element the data is about; its own header is never included. */
    private IModelElement element;

    private Set<String> autoIncludes = new LinkedHashSet<String>();

    private Set<String> autoImportedIncludes = new LinkedHashSet<String>();

    private Set<String> bodyAutoIncludes = new LinkedHashSet<String>();

    private Set<String> headerUseIncludes = new LinkedHashSet<String>();

    private Set<String> bodyUseIncludes = new LinkedHashSet<String>();

    private Set<String> libIncludes = new LinkedHashSet<String>();

    /** Identifiers of the elements whose header is included in full. */
    private Set<String> fullAutoDeclarations = new LinkedHashSet<String>();

    private Set<IModelElement> headerForwardDeclarations = new LinkedHashSet<IModelElement>();

    private List<String> generalizations = new ArrayList<String>();

    private Set<String> thrown = new LinkedHashSet<String>();

    public PreprocessData(IModelElement element) {
        this.element = element;
    }

    /**
     * Includes the header of the element in the header. A null element, an element without header
     * file, or one whose header is the header of this data's element adds nothing. The element is
     * then declared in full, so it is no longer forward declared.
     */
    public void makeAutoInclude(IModelElement el) {
        if (el == null) {
            return;
        }
        String header = CxxUtils.getInstance().makeHeaderFilename(el);
        if (header.isEmpty() || header.equals(CxxUtils.getInstance().makeHeaderFilename(this.element))) {
            return;
        }
        this.autoIncludes.add(header);
        this.fullAutoDeclarations.add(el.getIdentifier());
        this.headerForwardDeclarations.remove(el);
    }

    public void addAutoInclude(String include) {
        this.autoIncludes.add(include);
    }

    public void addAutoImportedIncludes(String include) {
        this.autoImportedIncludes.add(include);
    }

    public void addBodyAutoInclude(String include) {
        this.bodyAutoIncludes.add(include);
    }

    public void addHeaderUseInclude(String include) {
        this.headerUseIncludes.add(include);
    }

    /**
     * The header of the element; an element without header file adds nothing.
     */
    public void addHeaderUseInclude(IModelElement el) {
        String header = CxxUtils.getInstance().makeHeaderFilename(el);
        if (!header.isEmpty()) {
            this.headerUseIncludes.add(header);
        }
    }

    public void addBodyUseInclude(String include) {
        this.bodyUseIncludes.add(include);
    }

    public void addBodyUseInclude(IModelElement el) {
        String header = CxxUtils.getInstance().makeHeaderFilename(el);
        if (!header.isEmpty()) {
            this.bodyUseIncludes.add(header);
        }
    }

    /**
     * An include of a type library (e.g. &lt;string&gt;); null adds nothing.
     */
    public void addTypeIncludes(String include) {
        if (include != null && !include.isEmpty()) {
            this.libIncludes.add(include);
        }
    }

    /**
     * The includes an element import asks for in its Cxx.Lib.ImportTypes tag.
     */
    public void addTypeIncludes(IElementImport theImport) {
        List<String> values = theImport.getTagValues("Cxx.Lib.ImportTypes");
        if (values != null) {
            for (String value : values) {
                addTypeIncludes(value);
            }
        }
    }

    public void addLibInclude(String include) {
        addTypeIncludes(include);
    }

    public void addFullAutoDeclaration(String identifier) {
        this.fullAutoDeclarations.add(identifier);
    }

    public boolean existFullDecl(IModelElement el) {
        return this.fullAutoDeclarations.contains(el.getIdentifier());
    }

    public void addForwardDecl(IModelElement el) {
        this.headerForwardDeclarations.add(el);
    }

    public void addHeaderForwardDeclaration(IModelElement el) {
        addForwardDecl(el);
    }

    /**
     * One base class: "visibility [virtual] target", with "::" before a target named in full.
     * Example: ("Shape", "public", false, true) gives "public virtual Shape".
     */
    public void addGeneralisation(String target, String visibility, boolean fullName, boolean virtual) {
        StringBuilder base = new StringBuilder();
        if (visibility != null && !visibility.isEmpty()) {
            base.append(visibility).append(' ');
        }
        if (virtual) {
            base.append("virtual ");
        }
        if (fullName && !target.startsWith("::")) {
            base.append("::");
        }
        base.append(target.trim());
        this.generalizations.add(base.toString());
    }

    public void addThrowType(String type) {
        this.thrown.add(type);
    }

    public Set<String> getAutoIncludes() {
        return this.autoIncludes;
    }

    public Set<String> getAutoImportedIncludes() {
        return this.autoImportedIncludes;
    }

    public Set<String> getBodyAutoIncludes() {
        return this.bodyAutoIncludes;
    }

    public Set<String> getHeaderUseIncludes() {
        return this.headerUseIncludes;
    }

    public Set<String> getBodyUseIncludes() {
        return this.bodyUseIncludes;
    }

    public Set<String> getLibIncludes() {
        return this.libIncludes;
    }

    public Set<String> getFullAutoDeclarations() {
        return this.fullAutoDeclarations;
    }

    public Set<IModelElement> getHeaderForwardDeclarations() {
        return this.headerForwardDeclarations;
    }

    public List<String> getGeneralizations() {
        return this.generalizations;
    }

    public Set<String> getThrown() {
        return this.thrown;
    }
}
