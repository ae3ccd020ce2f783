/*
 * Walks a model element and records, in one PreprocessData per element identifier, what the C++
 * generator needs to declare it: base classes, throw types, header and body includes, and forward
 * declarations. The public preProcess stores the variant and then dispatches on the element's
 * kind. A class or interface is scanned in a fixed order: inheritance, attributes, associations,
 * operations, use tags, nested types, imports and parts. Operations and nested classes are
 * preprocessed into their own entries first, and copyInnerData then merges those entries into the
 * owner's entry. Entries are cached for the life of the instance and reused by later calls.
 */
package com.garvato.modelio.cxxdesigner.engine.internal;

import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class scans a tree structured modelio elements (package or classifier) to detect all informations needed to declare
 * them. For each modelio model element, the class calculates the needed worker data and save it.
 * 
 */
public class PreProcessor {
    /**
     * Entries keyed by model element identifier and created on first request. A later preProcess
     * on the same instance adds into the existing entry instead of starting a new one.
     */
    private Map<String, PreprocessData> preProcessData = new HashMap<String, PreprocessData>();
    /**
     * Set by each public preProcess call and read by preProcessTypeTags and preProcessUseTags when
     * they look up includes through GenUtils.makeImport.
     */
    private String variant;

    /**
     * Imports are processed after attributes, associations, operations and inner classes. Header
     * imports remove their target from the forward declarations, so they can only cancel forward
     * declarations that those earlier steps have already added.
     */
    private void preProcess(IGeneralClass theGeneralClass) {
        PreprocessData data = getObjectData(theGeneralClass);
        preProcessInheritance(theGeneralClass, data);

        preProcessAttributes(theGeneralClass, data);

        preProcessAssociations(theGeneralClass, data);

        preProcessOperations(theGeneralClass, data);

        preProcessUseTags(theGeneralClass, data);

        preProcessInnerClasses(theGeneralClass, data);
        preProcessDatatypes(theGeneralClass, data);
        preProcessEnumerations(theGeneralClass, data);

        preProcessImports(theGeneralClass, data);

        preProcessPorts(theGeneralClass, data);
        preProcessParts(theGeneralClass, data);

        // pre-process event for C# delegate
        for (Iterator iterator = theGeneralClass.getOwnedElement(ISignal.class).select(new StereotypeFilter("Cxx.CLI.Event")).iterator(); iterator.hasNext();) {
            IModelTree childEl = (IModelTree) iterator.next();
            ISignal theEvent = (ISignal) childEl;
            IOperation delegate = theEvent.getOBase();
            if (delegate != null) {
                data.makeAutoInclude(delegate.getOwner());
            }
        }
    }

    /**
     * Returns the cached entry for the element's identifier, creating and storing an empty one if
     * none exists. Two element objects with the same identifier therefore share one entry.
     */
    private PreprocessData getObjectData(IModelElement elt) {
        String id = elt.getIdentifier();
        PreprocessData data = preProcessData.get(id);
        if (data == null) {
            data = new PreprocessData(elt);
            preProcessData.put(id, data);
        }
        return data;
    }

    /**
     * Only navigable ends contribute. With Cxx.Pointer, the owner of each opposite end may be only
     * forward-declared, because a pointer does not need the complete type. A plain member needs
     * the full type, so the owner is auto-included.
     */
    private void preProcessAssociations(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IFeature feature : theGeneralClass.getPart(IAssociationEnd.class)) {
            IAssociationEnd end = (IAssociationEnd) feature;
            if (end.isNavigable() == true) {
                if (end.isTagged("Cxx.Pointer")) {
                    for (IAssociationEnd otherEnd : end.getOppositeEnds()) {
                        makeForwardDeclOrAutoInclude(data, end, otherEnd.getOwner());
                    }
                } else {
                    // for field01 : MyClass01;
                    for (IAssociationEnd otherEnd : end.getOppositeEnds()) {
                        data.makeAutoInclude(otherEnd.getOwner());
                    }
                }

                // Type tags are read for every navigable end, whether or not it carries
                // Cxx.Pointer.
                preProcessTypeTags(end, data);
            }
        }
    }

    /**
     * For each attribute, includes named by its tags are recorded first, and then the include or
     * forward declaration needed for its own type.
     */
    private void preProcessAttributes(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IFeature feature : theGeneralClass.getPart(IAttribute.class)) {
            IAttribute att = (IAttribute) feature;
            preProcessTypeTags(att, data);
            preProcessType(att, data);
        }
    }

    /**
     * Base classes come from four sources in this order: generalizations, the Cxx.Class.Extends
     * tag, interface realizations and template instantiation. Each source adds one generalisation
     * entry per item.
     */
    private void preProcessInheritance(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IGeneralization parent : theGeneralClass.getParent()) {
            boolean virtual = parent.isTagged("Cxx.Generalization.Virtual");
            // A missing or empty ParentVisibility tag means public inheritance.
            String visibility = ObUtils.getTagValue(parent, "Cxx.Generalization.ParentVisibility");
            if (visibility == null || visibility.isEmpty()) {
                visibility = "public";
            }

            boolean fullName = parent.isTagged("Cxx.GenFullName");

            // The base name is computed relative to this class, so the scoping depends on where
            // the subclass sits.
            String target = CxxUtils.getInstance().makeScopedNamespacedPath(parent.getSuperType(), theGeneralClass);

            // Bind values are appended as template arguments. For example, binds ["int", "T"] turn
            // Base into "Base<int, T> ", with a trailing space after the closing bracket.
            List<String> binds = parent.getTagValues("Cxx.Bind");
            if (binds != null && !binds.isEmpty()) {
                target += "<";
                for (int i = 0; i < binds.size(); i++) {
                    target += binds.get(i);
                    if (i != binds.size() - 1) {
                        target += ", ";
                    }
                }
                target += "> ";
            }

            data.addGeneralisation(target, visibility, fullName, virtual);
            // The supertype is always auto-included, because a base class must be fully declared
            // before it can be derived from.
            data.makeAutoInclude(parent.getSuperType());
        }

        // The tag values are positional: the first is the base name, the second is an include
        // added as is, and the third is the visibility. Any fourth value makes the base virtual,
        // whatever it says. For example, ["Base", "base.h", "protected", "x"] gives a protected
        // virtual Base and includes base.h.
        List<String> extendsList = theGeneralClass.getTagValues("Cxx.Class.Extends");
        if (extendsList != null && !extendsList.isEmpty()) {
            String target = extendsList.get(0);
            int size = extendsList.size();
            if (size > 1) {
                data.addAutoInclude(extendsList.get(1));
            }
            String visibility = null;
            if (size > 2) {
                visibility = extendsList.get(2);
            }
            if (visibility == null || visibility.isEmpty()) {
                // Unlike a modelled generalization, a missing visibility here becomes an empty
                // string rather than public, and the full-name flag is always false.
                visibility = "";
            }
            boolean virtual = false;
            if (size > 3) {
                virtual = true;
            }
            data.addGeneralisation(target, visibility, false, virtual);
        }

        // Realized interfaces are always inherited as public and never as virtual, and each
        // implemented interface is auto-included.
        for (IInterfaceRealization realization : theGeneralClass.getRealized()) {
            String visibility = "public";
            boolean fullName = realization.isTagged("Cxx.GenFullName");

            String target = CxxUtils.getInstance().makeScopedNamespacedPath(realization.getImplemented(), theGeneralClass);

            List<String> binds = realization.getTagValues("Cxx.Bind");
            if (binds != null && !binds.isEmpty()) {
                target += "<";
                for (int i = 0; i < binds.size(); i++) {
                    target += binds.get(i);
                    if (i != binds.size() - 1) {
                        target += ", ";
                    }
                }
                target += "> ";
            }

            data.addGeneralisation(target, visibility, fullName, false);
            data.makeAutoInclude(realization.getImplemented());
        }

        // A class that instantiates templates gets one public base named after the instantiation,
        // computed relative to its nearest namespace. Every instantiated template is
        // auto-included.
        if (theGeneralClass.cardTemplateInstanciation() > 0) {
            String visibility = "public";
            boolean fullName = false;
            String target = CxxUtils.getInstance().makeTemplateInstanciationName(theGeneralClass, CxxUtils.getInstance().getNearestNamespace(theGeneralClass));
            data.addGeneralisation(target, visibility, fullName, false);

            for (ITemplateBinding binding : theGeneralClass.getTemplateInstanciation()) {
                INameSpace namespace = binding.getInstanciatedTemplate();
                data.makeAutoInclude(namespace);
            }
        }
    }

    /**
     * Nested types are each preprocessed into their own entry, and copyInnerData then merges that
     * entry into this class's entry. The nesting is followed to any depth, and the recursion must
     * come before the copy.
     */
    private void preProcessInnerClasses(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IModelTree owned : theGeneralClass.getOwnedElement()) { // preprocess inner classes
            // Because && binds tighter than ||, the component exclusion applies only to the IClass
            // test; interfaces and enumerations are always taken.
            if (owned instanceof IClass && !(owned instanceof IComponent) || owned instanceof IInterface || owned instanceof IEnumeration) {
                preProcess(owned);
                copyInnerData(owned, data);
            }
        }
    }

    /**
     * For each operation, its throw types and imports are first built in the operation's own
     * entry. Return and parameter types, and the operation's use tags, go straight into the class
     * entry. copyInnerData then merges the operation's entry into the class.
     */
    private void preProcessOperations(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IFeature feature : theGeneralClass.getPart(IOperation.class)) {
            IOperation theOperation = (IOperation) feature;

            preProcess(theOperation);

            IParameter returnParam = theOperation.getReturn();
            if (returnParam != null) {
                preProcessTypeTags(returnParam, data);
                preProcessType(returnParam, data);
            }
            for (IParameter ioParam : theOperation.getIO()) {
                preProcessTypeTags(ioParam, data);
                preProcessType(ioParam, data);
            }

            preProcessUseTags(theOperation, data);
            copyInnerData(theOperation, data);
        }
    }

    /**
     * Internal-structure instances other than ports contribute the types and type tags of each
     * slot's base attribute, the same way an attribute does.
     */
    private void preProcessParts(IGeneralClass theGeneralClass, PreprocessData data) {
        for (IBindableInstance instance : theGeneralClass.getInternalStructure()) {
            if (!(instance instanceof IPort)) {
                for (IAttributeLink slot : instance.getSlot()) {

                    IAttribute att = slot.getBase();
                    preProcessTypeTags(att, data);
                    preProcessType(att, data);
                }
            }
        }

    }

    private void preProcessPorts(IGeneralClass theGeneralClass, PreprocessData data) {
    }

    private void preProcess(IInstance theGeneralClass) {
    }

    private void preProcessOperations(IInterface theInterface, PreprocessData data) {
        preProcessOperations((IGeneralClass) theInterface, data);
    }

    /**
     * Entry point. It records the variant for the include lookups, processes the element, and
     * returns its cached entry. For an element of a kind the dispatcher does not handle, the
     * returned entry is empty.
     */
    public PreprocessData preProcess(IModelElement theGeneralClass, String variant) {
        this.variant = variant;
        preProcess(theGeneralClass);
        return getObjectData(theGeneralClass);
    }

    /**
     * For each owned data type, its imports are added to the owner's entry, not to one of its own.
     * Each template binding's instantiated template, and every non-null actual argument, is then
     * forward-declared or included relative to the data type.
     */
    private void preProcessDatatypes(IModelTree thisEl, PreprocessData data) {
        for (IModelTree childEl : thisEl.getOwnedElement(IDataType.class)) {
            IDataType theDataType = (IDataType) childEl;
            preProcessImports(theDataType, data);

            for (ITemplateBinding binding : theDataType.getTemplateInstanciation()) {
                makeForwardDeclOrAutoInclude(data, childEl, binding.getInstanciatedTemplate());
                for (ITemplateParameterSubstitution subst : binding.getParameterSubstitution()) {
                    if (subst.getActual() != null)
                        makeForwardDeclOrAutoInclude(data, childEl, subst.getActual());
                }
            }
        }
    }

    /**
     * An element import is placed in the header when its visibility is PUBLIC, or when it is
     * undefined and the import carries the import stereotype. Any other import goes to the body.
     * An element import with no target is reported on Modelio.err and skipped.
     */
    private void preProcessImports(INameSpace thisEl, PreprocessData data) {
        for (IElementImport theImport : thisEl.getOwnedImport()) {

            INameSpace destination = theImport.getImportedElement();
            if (destination == null) {
                Modelio.err.println("Null element imported by " + thisEl.getName());
            } else if (theImport.getVisibility() == ObVisibilityModeEnum.PUBLIC || (theImport.getVisibility() == ObVisibilityModeEnum.VISIBILITY_UNDEFINED && theImport.isStereotyped("import"))) {
                // <<import>> meta-class
                // header
                data.addHeaderUseInclude(destination);
                // A type that is now fully included in the header is also dropped from the header
                // forward declarations, so it is not declared both ways.
                data.getHeaderForwardDeclarations().remove(destination);
            } else {
                // body
                data.addBodyUseInclude(destination);
            }
        }

        // A package import adds the package and its directly owned interfaces and non-component
        // classes, using the same header or body rule as element imports. Nested packages are not
        // followed, and a package import with no target is skipped silently.
        for (IPackageImport theImport : thisEl.getOwnedPackageImport()) {

            IPackage destination = theImport.getImportedPackage();

            if (destination != null) {

                if (theImport.getVisibility() == ObVisibilityModeEnum.PUBLIC || (theImport.getVisibility() == ObVisibilityModeEnum.VISIBILITY_UNDEFINED && theImport.isStereotyped("import"))) {
                    // header
                    data.addHeaderUseInclude(destination);
                    for (IModelTree child : destination.getOwnedElement()) {
                        if (child instanceof IInterface) {
                            data.addHeaderUseInclude((IInterface) child);
                        } else if (child instanceof IClass && !(child instanceof IComponent)) {
                            data.addHeaderUseInclude((IClass) child);
                        }
                    }
                } else {
                    // body
                    data.addBodyUseInclude(destination);
                    for (IModelTree child : destination.getOwnedElement()) {
                        if (child instanceof IInterface) {
                            data.addBodyUseInclude((IInterface) child);
                        } else if (child instanceof IClass && !(child instanceof IComponent)) {
                            data.addBodyUseInclude((IClass) child);
                        }
                    }

                }

            }
        }
    }
    
    /**
     * Operation imports follow the same header and body rules as namespace imports, but they do
     * not remove anything from the forward declarations.
     */
    private void preProcessImports(IOperation thisEl, PreprocessData data) {
        for (IElementImport theImport : thisEl.getOwnedImport()) {

            INameSpace destination = theImport.getImportedElement();
            if (destination == null) {
                Modelio.err.println("Null element imported by " + thisEl.getName());
            } else if (theImport.getVisibility() == ObVisibilityModeEnum.PUBLIC || (theImport.getVisibility() == ObVisibilityModeEnum.VISIBILITY_UNDEFINED && theImport.isStereotyped("import"))) {
                // <<import>> meta-class
                // header
                data.addHeaderUseInclude(destination);
            } else {
                // body
                data.addBodyUseInclude(destination);
            }
        }

        for (IPackageImport theImport : thisEl.getOwnedPackageImport()) {

            IPackage destination = theImport.getImportedPackage();

            if (destination != null) {

                if (theImport.getVisibility() == ObVisibilityModeEnum.PUBLIC || (theImport.getVisibility() == ObVisibilityModeEnum.VISIBILITY_UNDEFINED && theImport.isStereotyped("import"))) {
                    // header
                    data.addHeaderUseInclude(destination);
                    for (IModelTree child : destination.getOwnedElement()) {
                        if (child instanceof IInterface) {
                            data.addHeaderUseInclude((IInterface) child);
                        } else if (child instanceof IClass && !(child instanceof IComponent)) {
                            data.addHeaderUseInclude((IClass) child);
                        }
                    }
                } else {
                    // body
                    data.addBodyUseInclude(destination);
                    for (IModelTree child : destination.getOwnedElement()) {
                        if (child instanceof IInterface) {
                            data.addBodyUseInclude((IInterface) child);
                        } else if (child instanceof IClass && !(child instanceof IComponent)) {
                            data.addBodyUseInclude((IClass) child);
                        }
                    }

                }

            }
        }
    }

    /**
     * The type is first looked up by its C++ name, or "undefined" when it is missing. A non-null
     * result from getCxxType means a mapped type, whose includes are taken from
     * GenUtils.makeImports. Any other modelled type is fully included, unless Cxx.Pointer allows a
     * forward declaration relative to the attribute's owner. A missing type that is also unmapped
     * adds nothing.
     */
    private void preProcessType(IAttribute thisEl, PreprocessData data) {
        IGeneralClass type = thisEl.getType();
        String typeName;
        if (type != null) {
            typeName = CxxUtils.getInstance().makeCxxName(type);
        } else {
            typeName = "undefined";
        }
        String cxxType = GenUtils.getInstance().getCxxType(typeName);

        if (cxxType != null) {
            List<String> imports = GenUtils.getInstance().makeImports(thisEl);
            if (imports != null) {
                for (String imp : imports) {
                    data.addTypeIncludes(imp);
                }
            }
        } else if (type != null) {
            if (thisEl.isTagged("Cxx.Pointer") == false) {
                data.makeAutoInclude(type);
            } else {
                makeForwardDeclOrAutoInclude(data, (IModelElement)(thisEl.getCompositionOwner()), type);
            }
        }
    }

    /**
     * Works the same way as the attribute version, except that the owner passed on for the
     * forward-declaration check is the parameter's composition owner.
     */
    private void preProcessType(IParameter thisEl, PreprocessData data) {
        IGeneralClass type = thisEl.getType();
        String typeName;
        if (type != null) {
            typeName = CxxUtils.getInstance().makeCxxName(type);
        } else {
            typeName = "undefined";
        }
        String cxxType = GenUtils.getInstance().getCxxType(typeName);

        if (cxxType != null) {
            List<String> imports = GenUtils.getInstance().makeImports(thisEl);
            if (imports != null) {
                for (String imp : imports) {
                    data.addTypeIncludes(imp);
                }
            }
        } else if (type != null) {
            if (thisEl.isTagged("Cxx.Pointer") == false) {
                data.makeAutoInclude(type);
            } else {
                makeForwardDeclOrAutoInclude(data, (IModelElement)(thisEl.getCompositionOwner()), type);
            }
        }
    }

    /**
     * Reads three tags that name library types needing includes for the current variant. In
     * Cxx.Pointer and Cxx.Container.Pointer, the values *, PTR, & and REF are plain pointer or
     * reference markers and need no include; any other value is looked up as a type name.
     */
    private void preProcessTypeTags(IModelElement theGeneralClass, PreprocessData data) {
        String value = ObUtils.getTagValue(theGeneralClass, "Cxx.Pointer");
        if (value != null) {
            if ((value.equals("*") || value.equals("PTR") || value.equals("&") || value.equals("REF")) == false) {
                String theImport = GenUtils.getInstance().makeImport(variant, value);
                if (theImport != null) {
                    data.addTypeIncludes(theImport);
                }
            }
        }
        List<String> values = theGeneralClass.getTagValues("Cxx.Container");

        // Only the first two container values are examined, and only when the first is not
        // "array". For example, ["map", "string"] looks up includes for both names, while
        // ["array", "X"] adds nothing.
        if ((values != null) && (values.size() > 0)) {
            value = values.get(0);
            if (value.equals("array") == false) {
                String theImport = GenUtils.getInstance().makeImport(variant, value);
                if (theImport != null) {
                    data.addTypeIncludes(theImport);
                }
                if (values.size() > 1) {
                    value = values.get(1);
                    theImport = GenUtils.getInstance().makeImport(variant, value);
                    if (theImport != null) {
                        data.addTypeIncludes(theImport);
                    }
                }
            }
        }
        value = ObUtils.getTagValue(theGeneralClass, "Cxx.Container.Pointer");
        if (value != null) {
            if ((value.equals("*") || value.equals("PTR") || value.equals("&") || value.equals("REF")) == false) {
                String theImport = GenUtils.getInstance().makeImport(variant, value);
                if (theImport != null) {
                    data.addTypeIncludes(theImport);
                }
            }
        }
    }

    /**
     * Besides the library import handled below, Cxx.Use.Class and Cxx.Use.Package list raw
     * includes from the second value onward. Only a first value of exactly "body" sends them to
     * the body; any other first value sends them to the header.
     */
    private void preProcessUseTags(IModelElement thisEl, PreprocessData data) {
        // The first tag value tells whether the includes go to the body or to the header.
        List<String> values = thisEl.getTagValues("Cxx.Use.Class");
        if (values != null) {
            if ("body".equals(values.get(0))) {
                for (int i = 1; i < values.size(); i++) {
                    data.addBodyUseInclude(values.get(i));
                }
            } else {
                for (int i = 1; i < values.size(); i++) {
                    data.addHeaderUseInclude(values.get(i));
                }
            }
        }

        values = thisEl.getTagValues("Cxx.Use.Package");
        if (values != null) {
            if ("body".equals(values.get(0))) {
                for (int i = 1; i < values.size(); i++) {
                    data.addBodyUseInclude(values.get(i));
                }
            } else {
                for (int i = 1; i < values.size(); i++) {
                    data.addHeaderUseInclude(values.get(i));
                }
            }
        }

        values = thisEl.getTagValues("Cxx.Lib.ImportTypes");
        if (values != null) {
            // With two values, the first is passed in the variant position of makeImport and the
            // second is the type; a single value is the type, in the current variant. Further values
            // are ignored.
            String theImport = values.size() > 1 ? GenUtils.getInstance().makeImport(values.get(0), values.get(1))
                    : GenUtils.getInstance().makeImport(variant, values.get(0));
            // When makeImport finds no include for the type, nothing is recorded.
            if (theImport != null) {
                data.addTypeIncludes(theImport);
            }
        }
    }

    /**
     * Dispatches on the runtime kind, testing IGeneralClass first. An element matching none of the
     * five kinds is ignored, and it gets no entry until getObjectData is called for it.
     */
    private void preProcess(IModelElement theGeneralClass) {
        if (theGeneralClass instanceof IGeneralClass) {
            preProcess((IGeneralClass) theGeneralClass);
        } else if (theGeneralClass instanceof IPackage) {
            preProcess((IPackage) theGeneralClass);
        } else if (theGeneralClass instanceof IInstance) {
            preProcess((IInstance) theGeneralClass);
        } else if (theGeneralClass instanceof IOperation) {
            preProcess((IOperation) theGeneralClass);
        } else if (theGeneralClass instanceof IPort) {
            preProcess((IPort) theGeneralClass);
        }
    }

    /**
     * Collects throw types from three sources into the operation's own entry: the
     * Cxx.Operation.Throws tag, dependencies stereotyped Cxx.Throws, and raised exceptions. It
     * then adds the operation's imports.
     */
    private void preProcess(IOperation thisOp) {
        PreprocessData data = getObjectData(thisOp);

        List<String> values = thisOp.getTagValues("Cxx.Operation.Throws");
        if (values != null) {
            // Zero values add nothing, and two or more are all added; for example, ["A", "B"]
            // records both A and B. A single value that is empty parentheses, with or without
            // inner spaces such as "( )", is recorded as an empty string.
            if (values.size() != 1) {
                for (String value : values) {
                    data.addThrowType(value);
                }
            } else {
                String value = values.get(0);
                if (value.matches("\\(\\s*\\)")) {
                    // If the operation throws nothing, don't add a throw clause
                    value = "";
                }
                data.addThrowType(value);
            }
        }

        for (Iterator iterator = thisOp.getDependsOnDependency().select(new StereotypeFilter("Cxx.Throws")).iterator(); iterator.hasNext();) {
            IDependency theDep = (IDependency) iterator.next();
            // Dependency targets and raised exception types are named relative to the operation
            // and also auto-included, so their declarations are available.
            data.addThrowType(CxxUtils.getInstance().makeScopedNamespacedPath(theDep.getDependsOn(), thisOp));
            data.makeAutoInclude(theDep.getDependsOn());
        }
        for (IRaisedException theDep : thisOp.getThrown()) {
            data.addThrowType(CxxUtils.getInstance().makeScopedNamespacedPath(theDep.getThrownType(), thisOp));
            data.makeAutoInclude(theDep.getThrownType());
        }

        // put imports in data
        preProcessImports(thisOp, data);
    }


    /**
     * A package entry collects use tags, imports from its data types and enumerations, and its own
     * imports. Each declared instance then adds the include that makeImport finds for its base
     * type's C++ name, looked up with a null variant, or for "undefined" when there is no base.
     */
    private void preProcess(IPackage thisPackage) {
        PreprocessData data = getObjectData(thisPackage);
        
        preProcessUseTags(thisPackage, data);

        preProcessDatatypes(thisPackage, data);
        preProcessEnumerations(thisPackage, data);

        preProcessImports(thisPackage, data);

        for (IInstance instance : thisPackage.getDeclared()) {

            INameSpace type = instance.getBase();
            String typeName;
            if (type != null) {
                typeName = CxxUtils.getInstance().makeCxxName(type);
            } else {
                typeName = "undefined";
            }
            String theImport = GenUtils.getInstance().makeImport(null, typeName);
            data.addTypeIncludes(theImport);
        }
    }

    /**
     * Adds each of the nine collections in the owned element's entry to the matching collection of
     * the owner. If the owned element was never processed, getObjectData supplies an empty entry
     * and nothing is copied.
     */
    private void copyInnerData(IModelElement owned, PreprocessData ownerData) {
        PreprocessData ownedData = getObjectData(owned);

        for (String s : ownedData.getThrown()) {
            ownerData.addThrowType(s);
        }
        for (String s : ownedData.getAutoImportedIncludes()) {
            ownerData.addAutoImportedIncludes(s);
        }
        for (String s : ownedData.getBodyUseIncludes()) {
            ownerData.addBodyUseInclude(s);
        }
        for (String s : ownedData.getHeaderUseIncludes()) {
            ownerData.addHeaderUseInclude(s);
        }
        for (String s : ownedData.getBodyAutoIncludes()) {
            ownerData.addBodyAutoInclude(s);
        }
        for (String s : ownedData.getAutoIncludes()) {
            ownerData.addAutoInclude(s);
        }
        for (IModelElement s : ownedData.getHeaderForwardDeclarations()) {
            ownerData.addHeaderForwardDeclaration(s);
        }
        for (String s : ownedData.getFullAutoDeclarations()) {
            ownerData.addFullAutoDeclaration(s);
        }
        for (String s : ownedData.getLibIncludes()) {
            ownerData.addLibInclude(s);
        }
    }

    /**
     * Acts only when the target is a package or is owned directly by a package; targets nested in
     * a class are left alone. Nothing is done when the source, the target or the target's owner
     * carries Cxx.NoCode. Enumerations and data types are always fully included. Any other target
     * is forward-declared only if no full declaration exists and its header differs from the
     * header of the source's owner. In that case its header is also included in the body; a target
     * in the same header needs neither.
     */
    private void makeForwardDeclOrAutoInclude(PreprocessData data, IModelElement el, IModelElement targetEl) {
        IModelElement elParent = (IModelElement) el.getCompositionOwner();
        IModelElement targetParent = (IModelElement) targetEl.getCompositionOwner();

        if (targetEl instanceof IPackage || targetParent instanceof IPackage) {
            if (el.isTagged("Cxx.NoCode")) {
                // in case of a class part of a package without code
                // this class can refer any thing
                return;
            } else if (targetEl.isTagged("Cxx.NoCode") || (targetParent != null && targetParent.isTagged("Cxx.NoCode"))) {
                return;
            } else if (targetEl instanceof IEnumeration || targetEl instanceof IDataType) {
                data.makeAutoInclude(targetEl);
            } else if (data.existFullDecl(targetEl) == false) { // forward declaration possible
                String hxxFileName = CxxUtils.getInstance().makeHeaderFilename(targetEl);
                if (hxxFileName.equals(CxxUtils.getInstance().makeHeaderFilename(elParent)) == false) {
                    // target is declared in another header
                    data.addForwardDecl(targetEl);
                    data.addBodyAutoInclude(hxxFileName);
                }
            }
        }
    }

    private void preProcess(IPort theGeneralClass) {

    }

    /**
     * Handles owned enumerations the same way as data types: imports go into the owner's entry,
     * and each template binding's template and non-null actual arguments are forward-declared or
     * included.
     */
    private void preProcessEnumerations(IModelTree thisEl, PreprocessData data) {
        for (IModelTree childEl : thisEl.getOwnedElement(IEnumeration.class)) {
            IEnumeration theDataType = (IEnumeration) childEl;
            preProcessImports(theDataType, data);

            for (ITemplateBinding binding : theDataType.getTemplateInstanciation()) {
                makeForwardDeclOrAutoInclude(data, childEl, binding.getInstanciatedTemplate());
                for (ITemplateParameterSubstitution subst : binding.getParameterSubstitution()) {
                    if (subst.getActual() != null)
                        makeForwardDeclOrAutoInclude(data, childEl, subst.getActual());
                }
            }
        }
    }
}
