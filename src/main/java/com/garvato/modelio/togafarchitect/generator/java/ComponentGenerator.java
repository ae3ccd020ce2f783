/*
 * Turns one application layer of a TOGAF model into Java model elements. Inside the layer's
 * package it finds or creates an "api" and an "impl" subpackage. Every TogafISService interface
 * goes into "api" as a Java interface, and every TogafApplicationComponent goes into "impl" as a
 * class, with nested packages walked recursively and flattened into those two targets. Each
 * generated element is registered in the shared JavaRepository against its source. A type
 * reference whose target isn't generated yet is parked with addPandingElement so it can be
 * resolved later. Existing elements are looked up by name before anything is created, so a
 * repeated run reuses them instead of adding duplicates.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.generator.utils.JavaNameFormater;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

/**
 * Stateless apart from its two fields, so one instance can run generate for several layers against
 * the same repository.
 */
public class ComponentGenerator {
    /**
     * Maps source model elements to their generated counterparts and collects references waiting
     * for a target that doesn't exist yet; every resolution step in this class goes through it.
     */
    private JavaRepository repository;
    /**
     * Factory for new UML elements, taken once from the current modeling session;
     * generateAssociation and the two generalization methods fetch the session model again instead
     * of using this field.
     */
    private IUmlModel model;

    public ComponentGenerator(final JavaRepository _repository) {
        this.repository = _repository;
        this.model = Modelio.getInstance().getModelingSession().getModel();
    }

    /**
     * Finds the layer's "api" and "impl" subpackages by exact name and creates any that is
     * missing, then fills "api" before "impl". If several owned packages share a name, the last
     * one iterated wins.
     */
    public void generate(final IPackage _layer_impl, final ApplicationLayer _layer) {
        IPackage api_impl = null;
        IPackage impl_impl = null;
        for (IModelTree sub : _layer_impl.getOwnedElement()) {
            // Both the name and the element kind must match; an element called "api" that is not a
            // package doesn't count, and a new package is created beside it.
            if (sub.getName().equals("api") && (sub instanceof IPackage)) {
                api_impl = (IPackage) sub;
            }
            if (sub.getName().equals("impl") && (sub instanceof IPackage)) {
                impl_impl = (IPackage) sub;
            }
        }

        if (api_impl == null) {
            api_impl = TransformationUtils.createJavaPackage(_layer_impl, "api");
        }

        if (impl_impl == null) {
            impl_impl = TransformationUtils.createJavaPackage(_layer_impl, "impl");
        }

        // Interfaces must come first: createComponentImplementation resolves a
        // ProvidedServiceAccess port's base through the repository and only realizes it when that
        // lookup already returns an IInterface.
        createComponentInterface(api_impl, _layer.getElement());
        createComponentImplementation(impl_impl, _layer.getElement());
    }

    /**
     * Recursively walks _element and all nested packages, and puts every service interface it
     * finds directly into _api_impl, so the source package hierarchy is flattened. Two services
     * with the same name in different subpackages map onto one generated interface, because the
     * lookup below uses the bare name.
     */
    public void createComponentInterface(final IPackage _api_impl, final IPackage _element) {
        for (IModelTree sub : _element.getOwnedElement(IInterface.class)) {
            IInterface sub_element = (IInterface) sub;
            // Interfaces without the TogafISService stereotype are skipped, but the packages
            // nested under _element are still visited by the loop after this one.
            if (sub_element.isStereotyped("TogafISService")) {
                IInterface element_impl = null;
                // An existing interface is reused when its name equals the source name exactly,
                // with no formatting; with duplicates, the last match wins.
                for (IModelTree existant : _api_impl.getOwnedElement(IInterface.class)) {
                    if (existant.getName().equals(sub_element.getName()) && existant instanceof IInterface) {
                        element_impl = (IInterface) existant;
                    }
                }

                if (element_impl == null) {
                    // The new interface carries the JavaInterface stereotype. If that stereotype
                    // is unavailable, the trace is printed and this source is skipped entirely: it
                    // is never registered, so ports and type references that point at it stay
                    // unresolved.
                    try {
                        element_impl =
                                this.model.createInterface(sub_element.getName(), _api_impl, "JavaInterface");
                    } catch (StereotypeNotFoundException e) {
                        e.printStackTrace();
                        continue;
                    }
                }

                // Registered before its relations are built so that components, ports and pending
                // type references processed later can resolve this source to the generated
                // interface.
                this.repository.addElement(sub_element, element_impl);

                // Each link is attempted from both ends. If the supertype isn't generated yet,
                // generateGeneralization creates nothing, and the link is made later by
                // generateSpecialization when the supertype itself is processed and finds this
                // subtype in the repository.
                for (IGeneralization gen : sub_element.getParent()) {
                    generateGeneralization(element_impl, gen);
                }

                for (IGeneralization spe : sub_element.getSpecialization()) {
                    generateSpecialization(element_impl, spe);
                }

                // Only operations are carried over to interfaces; attributes and association ends
                // of a service are ignored here.
                for (IFeature feature : sub_element.getPart(IOperation.class)) {
                    createJavaOperation(element_impl, (IOperation) feature);
                }
            }
        }

        // Recurse into nested packages, always targeting the same flat _api_impl package.
        for (IModelTree sub : _element.getOwnedElement(IPackage.class)) {
            createComponentInterface(_api_impl, (IPackage) sub);
        }
    }

    /**
     * Recursively walks _element and its nested packages and turns each TogafApplicationComponent
     * into a class in the flat _impl_impl package. It copies the component's features, then wires
     * its ports: a provided port gives an interface realization plus operation stubs, and a
     * required port gives a setter plus an association.
     */
    public void createComponentImplementation(final IPackage _impl_impl, final IPackage _element) {
        for (IModelTree sub : _element.getOwnedElement()) {
            if (sub.isStereotyped("TogafApplicationComponent")) {
                IClassifier sub_element = (IClassifier) sub;
                IClass element_impl = null;
                // Existing classes are matched by exact, unformatted name; the last match wins.
                for (IModelTree existant : _impl_impl.getOwnedElement(IClass.class)) {
                    if (existant.getName().equals(sub_element.getName()) && existant instanceof IClass) {
                        element_impl = (IClass) existant;
                    }
                }

                if (element_impl == null) {
                    // Plain class creation needs no stereotype, so unlike the interface path there
                    // is no failure branch that skips the component.
                    element_impl = this.model.createClass(sub_element.getName(), _impl_impl);
                }

                // Registration happens before ports are handled, so a component whose required
                // port points at another component can resolve it once that other component has
                // been processed.
                this.repository.addElement(sub_element, element_impl);

                for (IGeneralization gen : sub_element.getParent()) {
                    generateGeneralization(element_impl, gen);
                }

                for (IGeneralization spe : sub_element.getSpecialization()) {
                    generateSpecialization(element_impl, spe);
                }

                // Features are dispatched by kind, with association ends tested before attributes;
                // any other kind of feature is ignored.
                for (IFeature feat : sub_element.getPart()) {
                    if (feat instanceof IAssociationEnd) {
                        generateAssociation(element_impl, (IAssociationEnd) feat);
                    } else if (feat instanceof IAttribute) {
                        generateAttribute(element_impl, (IAttribute) feat);
                    } else if (feat instanceof IOperation) {
                        createJavaOperation(element_impl, (IOperation) feat);
                    }
                }

                // Only ports count here, and only those stereotyped ProvidedServiceAccess or
                // RequiredServiceAccess; ports with neither stereotype are skipped.
                for (IBindableInstance sp : sub_element.getInternalStructure(IPort.class)) {
                    if (sp.isStereotyped("ProvidedServiceAccess")) {
                        IPort port = (IPort) sp;
                        INameSpace base = port.getBase();
                        if (base != null) {
                            // The port's base is mapped through the repository. If the base
                            // interface was never generated (not a TogafISService, or its creation
                            // failed), the lookup gives null or a non-interface and the whole port
                            // is ignored.
                            INameSpace base_impl =
                                    (INameSpace) this.repository.getElement(base);
                            if (base_impl != null && base_impl instanceof IInterface) {
                                IInterfaceRealization exinsting_ir = null;
                                // An existing realization is recognised by the name of the
                                // interface it implements; realizations with no implemented
                                // interface are passed over.
                                for (IInterfaceRealization ir_impl : element_impl.getRealized()) {
                                    IInterface target_elem = ir_impl.getImplemented();
                                    if (target_elem != null
                                            && target_elem.getName().equals(base_impl.getName())) {
                                        exinsting_ir = ir_impl;
                                    }
                                }

                                // The realization and the element import are added only once. The
                                // operation copy below runs on every call, and it relies on
                                // createJavaOperation to skip signatures the class already has.
                                if (exinsting_ir == null) {
                                    this.model.createInterfaceRealization(element_impl, (IInterface) base_impl);
                                    TransformationUtils.createElementImport(element_impl, base_impl);
                                }

                                // Each operation of the provided interface becomes an operation
                                // stub on the class, so the component gets a method for every
                                // service operation.
                                for (IFeature feat : ((IInterface) base).getPart()) {
                                    if (feat instanceof IOperation) {
                                        createJavaOperation(element_impl, (IOperation) feat);
                                    }
                                }
                            }
                        }
                    } else if (sp.isStereotyped("RequiredServiceAccess")) {
                        IPort port = (IPort) sp;
                        INameSpace base = port.getBase();
                        if (base != null) {
                            // Required bases that TransformationUtils.isBaseType accepts get
                            // neither a setter nor an association; every other namespace does.
                            if (!(base instanceof IGeneralClass)
                                    || (base instanceof IGeneralClass && !TransformationUtils
                                            .isBaseType((IGeneralClass) base))) {
                                // A setter is reused only when all three checks pass: its name is
                                // "set" plus the formatted base name, it has exactly one
                                // parameter, and that parameter carries the formatted base name.
                                // For example, if toClassName gives "OrderService", the match is
                                // setOrderService(OrderService).
                                IOperation set_impl = null;
                                for (IFeature oper : element_impl.getPart(IOperation.class)) {
                                    if (oper.getName().equals(
                                            "set" + JavaNameFormater.toClassName(base.getName()))
                                            && ((IOperation) oper).getIO().size() == 1
                                            && ((IOperation) oper).getIO().get(0).getName()
                                                    .equals(JavaNameFormater.toClassName(base.getName()))) {
                                        set_impl = (IOperation) oper;
                                    }
                                }

                                if (set_impl == null) {
                                    // The setter is created on the class, and its single parameter
                                    // is attached as an IO parameter through setComposed.
                                    set_impl = this.model.createOperation(
                                            "set" + JavaNameFormater.toClassName(base.getName()), element_impl);
                                    IParameter parameter_impl = this.model.createParameter();
                                    parameter_impl.setName(JavaNameFormater.toClassName(base.getName()));

                                    parameter_impl.setComposed(set_impl);
                                    String name = JavaNameFormater.toClassName(base.getName());
                                    try {
                                        // The body is stored in a JavaCode note; with the
                                        // formatted name "OrderService" it reads
                                        // "this.OrderService=OrderService;". If the note type is
                                        // missing, the setter is kept without a body.
                                        set_impl.putNoteContent("JavaCode", "this." + name + "=" + name + ";");
                                    } catch (NoteTypeNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // Base types were excluded above, so the parameter type is
                                    // always taken from the repository. If the base isn't
                                    // generated yet, the parameter is recorded as pending so it
                                    // can be typed once the base is registered.
                                    IModelElement io_type = this.repository.getElement(base);
                                    if (io_type != null) {
                                        parameter_impl.setType((IGeneralClass) io_type);
                                    } else {
                                        this.repository.addPandingElement(base, parameter_impl);
                                    }
                                }

                                // An existing association is recognised through any association
                                // end of the class whose association is named with the formatted
                                // base name.
                                IAssociation assoc_impl = null;
                                for (IFeature end : element_impl.getPart(IAssociationEnd.class)) {
                                    IAssociationEnd end_impl = (IAssociationEnd) end;
                                    if (end_impl.getRelated().getName()
                                            .equals(JavaNameFormater.toClassName(base.getName()))) {
                                        assoc_impl = end_impl.getRelated();
                                    }
                                }

                                if (assoc_impl == null) {
                                    // The association is only created when the base already has a
                                    // counterpart. Nothing is recorded as pending here, so the
                                    // association appears only on a call made after the base has
                                    // been registered.
                                    INameSpace base_impl = (INameSpace) this.repository.getElement(base);
                                    if (base_impl != null) {
                                        assoc_impl = this.model.createAssociation(element_impl,
                                                (IClassifier) base_impl,
                                                JavaNameFormater.toClassName(base.getName()));
                                        // The association is also named explicitly with the
                                        // formatted base name, which is the name the lookup above
                                        // searches for on later runs.
                                        assoc_impl.setName(JavaNameFormater.toClassName(base.getName()));

                                        // Both ends become private and optional single-valued
                                        // (multiplicity 0..1), so the component holds at most one
                                        // reference to the required service.
                                        for (IAssociationEnd end : assoc_impl.getConnection()) {
                                            end.setMultiplicityMax("1");
                                            end.setMultiplicityMin("0");
                                            end.setVisibility(ObVisibilityModeEnum.PRIVATE);
                                        }

                                        // The element import lets the class refer to the required
                                        // type by its simple name in generated code.
                                        TransformationUtils.createElementImport(element_impl,
                                                base_impl);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Recurse into nested packages, always targeting the same flat _impl_impl package.
        for (IModelTree sub : _element.getOwnedElement(IPackage.class)) {
            createComponentImplementation(_impl_impl, (IPackage) sub);
        }
    }

    /**
     * Adds a Java version of _element to _owner_impl unless an equivalent operation already
     * exists. Equivalent means the name equals toAttributName of the source name and the
     * parameters match position by position, compared by type only, never by name. An operation
     * with the same name but different parameters leads to a new overload. For example, an
     * existing op(X_impl) whose type name equals toClassName("X") matches a source op(X), so
     * nothing is created.
     */
    private void createJavaOperation(final IClassifier _owner_impl, final IOperation _element) {
        for (IFeature oper : _owner_impl.getPart(IOperation.class)) {
            IOperation oper_impl = (IOperation) oper;
            if (oper_impl.getName().equals(JavaNameFormater.toAttributName(_element.getName()))) {
                boolean eq_parameter = true;
                // A different parameter count rules out a match immediately; only equal-length
                // lists are compared element by element.
                if (oper_impl.getIO().size() != _element.getIO().size()) {
                    eq_parameter = false;
                } else {
                    for (int i = 0; i < oper_impl.getIO().size(); i++) {
                        IParameter io_impl = oper_impl.getIO().get(i);
                        IParameter io = _element.getIO().get(i);
                        // An untyped parameter on either side counts as a mismatch. A base type is
                        // kept as it is, other types are compared by their formatted names.
                        if (io_impl.getType() == null || io.getType() == null
                                || !(io_impl.getType().equals(io.getType()) || io_impl.getType().getName()
                                        .equals(JavaNameFormater.toClassName(io.getType().getName())))) {
                            eq_parameter = false;
                        }
                    }
                }

                if (eq_parameter) {
                    return;
                }
            }
        }

        // The new operation's name is formatted with toAttributName, which is the form the lookup
        // above compares against.
        IOperation element_impl =
                this.model.createOperation(JavaNameFormater.toAttributName(_element.getName()), _owner_impl);
        // A return parameter is only created when the source declares one; it is attached through
        // setReturned rather than as an IO parameter.
        if (_element.getReturn() != null) {
            IParameter return_impl = this.model.createParameter();
            return_impl.setReturned(element_impl);
            IGeneralClass type = _element.getReturn().getType();

            if (type != null) {
                // Base types are used as they are; any other type is mapped through the
                // repository, or the return parameter is queued as pending until that type has
                // been generated.
                if (TransformationUtils.isBaseType(type)) {
                    return_impl.setType(type);
                } else {
                    IModelElement io_type = this.repository.getElement(type);
                    if (io_type != null) {
                        return_impl.setType((IGeneralClass) io_type);
                    } else {
                        this.repository.addPandingElement(type, return_impl);
                    }
                }
            }

            try {
                // Every generated operation with a return gets the placeholder body "return
                // null;", even when its return type stayed unresolved.
                element_impl.putNoteContent("JavaReturned", "return null;");
            } catch (NoteTypeNotFoundException e) {
                e.printStackTrace();
            }
        }

        // IO parameters keep the source order, and that order is what the positional comparison
        // above relies on. Their names are formatted with toParameterName.
        for (IParameter io : _element.getIO()) {
            IParameter io_impl = this.model.createParameter();
            io_impl.setName(JavaNameFormater.toParameterName(io.getName()));

            io_impl.setComposed(element_impl);
            IGeneralClass type = io.getType();
            if (type != null) {
                if (TransformationUtils.isBaseType(type)) {
                    io_impl.setType(type);
                } else {
                    IModelElement io_type = this.repository.getElement(type);
                    if (io_type != null) {
                        io_impl.setType((IGeneralClass) io_type);
                    } else {
                        this.repository.addPandingElement(type, io_impl);
                    }
                }
            }
        }
    }

    /**
     * Mirrors one association end of a source component onto the generated class. It takes the
     * source's opposite end, reuses a generated end that matches by role names and by the name of
     * the opposite owner, or else builds a new association to the opposite owner's counterpart.
     * Then it copies association-level and role-level tagged values and end properties onto both
     * generated ends.
     */
    private void generateAssociation(final IClassifier _owner_impl, final IAssociationEnd _element) {
        IAssociation element_impl = null;
        IAssociationEnd endsource_impl = null;
        IAssociationEnd endtarget_impl = null;

        IAssociationEnd opositeend = null;
        // With several opposite ends, the last one is kept; if there is none, nothing can be
        // matched or created and the method has no effect.
        for (IAssociationEnd end : _element.getOppositeEnds()) {
            opositeend = end;
        }

        for (IFeature end : _owner_impl.getPart(IAssociationEnd.class)) {
            IAssociationEnd opositend_impl = null;
            for (IAssociationEnd end2 : ((IAssociationEnd) end).getOppositeEnds()) {
                opositend_impl = end2;
            }

            // An existing association end is recognised when it and its opposite end have the
            // source's role names and its opposite end has an owner with the same name as the
            // source's opposite owner. The last such end wins.
            if (opositeend != null && opositend_impl != null && opositeend.getOwner().getName()
                    .equals(opositend_impl.getOwner().getName())
                    && _element.getName().equals(end.getName()) && opositeend.getName().equals(opositend_impl.getName())) {
                element_impl = ((IAssociationEnd) end).getRelated();
                endsource_impl = (IAssociationEnd) end;
                endtarget_impl = opositend_impl;
            }
        }

        // A new association needs the opposite owner's counterpart. Unlike types, no pending entry
        // is recorded, so the end is only generated on a call made after that owner has been
        // registered.
        if (element_impl == null && opositeend != null) {
            IClassifier target_impl =
                    (IClassifier) this.repository.getElement(opositeend.getOwner());
            if (target_impl != null) {
                IUmlModel umlModel =
                        Modelio.getInstance().getModelingSession().getModel();

                // Two fresh ends are created, one owned by the generated class and one by the
                // target counterpart, and then joined into one association.
                endsource_impl = umlModel.createAssociationEnd();
                endsource_impl.setOwner(_owner_impl);

                endtarget_impl = umlModel.createAssociationEnd();
                endtarget_impl.setOwner(target_impl);

                element_impl =
                        umlModel.createAssociation(endsource_impl, endtarget_impl);
                // This provisional name is replaced below by the source association's name,
                // because the copy block always runs once both ends exist.
                element_impl.setName(JavaNameFormater.toClassName(target_impl.getName()));
            }
        }

        // Runs for reused and new associations alike, so a rerun refreshes the names, tagged
        // values and end properties of existing elements from the source.
        if (element_impl != null && opositeend != null && endsource_impl != null
                && endtarget_impl != null) {

            // Association-level persistence tagged values come from the source association, not
            // from its ends.
            TransformationUtils.coppyTaggedValues(_element.getRelated(),
                    element_impl, "persisten.relationship.transformation");
            TransformationUtils.coppyTaggedValues(_element.getRelated(),
                    element_impl, "persisten.relationship.persistentName");
            TransformationUtils.coppyTaggedValues(_element.getRelated(),
                    element_impl, "persisten.relationship.fetch");

            element_impl.setName(_element.getRelated().getName());
            element_impl.setmodifDate(_element.getRelated().getmodifDate());

            // Role-level persistence tagged values are copied from the source end to the generated
            // source end; the same list is applied to the opposite pair further down.
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.cascade");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.update");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.insert");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.access");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.unique");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.optimistic-lock");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.lazy");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.not-found");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.entity-name");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.formula");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.node");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.embed-xml");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.index");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.unique_key");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.foreign-key");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.class");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.persistentName");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.type");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.outerjoin");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.hasforeignkey");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.typemap.indexcolumn");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.typelist.index");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.typemap.indextype");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.typemap.elementtype");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.typemap.elementcolumn");
            TransformationUtils.coppyTaggedValues(_element, endsource_impl,
                    "persisten.role.collection.sort");

            // The end properties are copied unchanged. Only the association name comes from the
            // source association; the role names keep the source's names without formatting.
            endsource_impl.setName(_element.getName());
            endsource_impl.setAbstract(_element.isAbstract());
            endsource_impl.setmodifDate(_element.getmodifDate());
            endsource_impl.setVisibility(_element.getVisibility());
            endsource_impl.setChangeable(_element.getChangeable());
            endsource_impl.setClass(_element.isClass());
            endsource_impl.setMultiplicityMax(_element.getMultiplicityMax());
            endsource_impl.setMultiplicityMin(_element.getMultiplicityMin());
            endsource_impl.setOrdered(_element.isOrdered());
            endsource_impl.setUnique(_element.isUnique());
            endsource_impl.setAggregation(_element.getAggregation());
            endsource_impl.setChangeable(_element.getChangeable());

            endsource_impl.setNavigable(_element.isNavigable());

            // The same role tagged values, now taken from the source's opposite end and written to
            // the generated target end.
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.cascade");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.update");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.insert");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.access");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.unique");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.optimistic-lock");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.lazy");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.not-found");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.entity-name");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.formula");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.node");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.embed-xml");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.index");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.unique_key");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.foreign-key");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.class");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.persistentName");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.type");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.outerjoin");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.hasforeignkey");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.typemap.indexcolumn");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.typelist.index");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.typemap.indextype");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.typemap.elementtype");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.typemap.elementcolumn");
            TransformationUtils.coppyTaggedValues(opositeend, endtarget_impl,
                    "persisten.role.collection.sort");

            // The target end's properties, including navigability, mirror the source's opposite
            // end, so both directions of the generated association match the model.
            endtarget_impl.setName(opositeend.getName());
            endtarget_impl.setAbstract(opositeend.isAbstract());
            endtarget_impl.setmodifDate(opositeend.getmodifDate());
            endtarget_impl.setVisibility(opositeend.getVisibility());
            endtarget_impl.setChangeable(opositeend.getChangeable());
            endtarget_impl.setClass(opositeend.isClass());
            endtarget_impl.setMultiplicityMax(opositeend.getMultiplicityMax());
            endtarget_impl.setMultiplicityMin(opositeend.getMultiplicityMin());
            endtarget_impl.setOrdered(opositeend.isOrdered());
            endtarget_impl.setUnique(opositeend.isUnique());
            endtarget_impl.setAggregation(opositeend.getAggregation());
            endtarget_impl.setChangeable(opositeend.getChangeable());
            endtarget_impl.setNavigable(opositeend.isNavigable());
        }
    }

    /**
     * Links a generated subtype to _owner_impl as its supertype. An existing specialization is
     * reused when its subtype name equals the formatted source name (interface or class naming,
     * depending on the source kind).
     */
    private void generateSpecialization(final IClassifier _owner_impl, final IGeneralization _element) {
        IGeneralization element_impl = null;

        // The source subtype's expected generated name is computed on each iteration: interface
        // naming for interfaces, class naming for anything else.
        INameSpace source = _element.getSubType();
        for (IGeneralization gen : _owner_impl.getSpecialization()) {
            INameSpace target_elem = gen.getSubType();
            String name = source.getName();
            if (source instanceof IInterface) {
                name = JavaNameFormater.toInterfaceName(name);
            } else {
                name = JavaNameFormater.toClassName(name);
            }
            if (target_elem != null && target_elem.getName().equals(name)) {
                element_impl = gen;
            }
        }

        // The link is only created when the subtype already has a counterpart; otherwise it is
        // left to generateGeneralization, which runs when the subtype is generated later and finds
        // this supertype in the repository.
        if (element_impl == null) {
            IModelElement source_impl = this.repository.getElement(source);
            if (source_impl != null) {
                element_impl = Modelio.getInstance().getModelingSession().getModel()
                        .createGeneralization((INameSpace) source_impl, _owner_impl);
            }
        }

        // Only the class hierarchy tagged value is copied here; unlike generateGeneralization, the
        // name, date and discriminator are not transferred.
        if (element_impl != null && _element.isStereotyped("ClassHierarchy")) {
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.classhierarchy.type");
        }
    }

    /**
     * Subtype-side counterpart of generateSpecialization. It reuses a parent generalization whose
     * supertype has the formatted supertype name, or creates one when the supertype has been
     * generated, then copies the tagged value, name, modification date and discriminator from the
     * source.
     */
    private void generateGeneralization(final INameSpace _owner_impl, final IGeneralization _element) {
        IGeneralization element_impl = null;

        INameSpace target = _element.getSuperType();
        String name = target.getName();
        // For example, a supertype interface named S is compared as toInterfaceName(S), and a
        // class supertype as toClassName(S), matching how those targets were named when generated.
        if (target instanceof IInterface) {
            name = JavaNameFormater.toInterfaceName(name);
        } else {
            name = JavaNameFormater.toClassName(name);
        }
        for (IGeneralization gen : _owner_impl.getParent()) {

            INameSpace target_elem = gen.getSuperType();

            if (target != null && target_elem != null && target_elem.getName().equals(name)) {
                element_impl = gen;
            }
        }

        if (element_impl == null) {
            // If the supertype has no counterpart yet, nothing is created here;
            // generateSpecialization adds the link when that supertype is processed.
            IModelElement target_impl = this.repository.getElement(target);
            if (target_impl != null) {
                element_impl = Modelio.getInstance().getModelingSession().getModel()
                        .createGeneralization(_owner_impl, (INameSpace) target_impl);
            }
        }

        if (element_impl != null) {
            if (_element.isStereotyped("ClassHierarchy")) {
                TransformationUtils.coppyTaggedValues(_element, element_impl,
                        "persistent.classhierarchy.type");
            }

            // These values are copied onto reused generalizations too, so a rerun keeps them in
            // step with the source.
            element_impl.setName(_element.getName());
            element_impl.setmodifDate(_element.getmodifDate());
            element_impl.setDiscriminator(_element.getDiscriminator());
        }
    }

    /**
     * Finds the attribute by its formatted name or creates a Java attribute with that name. It
     * copies persistence tagged values only for PersistentAttribute or Identifier attributes, then
     * overwrites the remaining properties and resolves the type.
     */
    private void generateAttribute(final IClassifier _owner_impl, final IAttribute _element) {
        IAttribute element_impl = null;

        for (IFeature sub : _owner_impl.getPart(IAttribute.class)) {
            if (sub.getName().equals(JavaNameFormater.toAttributName(_element.getName()))
                    && sub instanceof IAttribute) {
                element_impl = (IAttribute) sub;
            }
        }

        if (element_impl == null) {
            element_impl = TransformationUtils.createJavaAttribute(_owner_impl,
                    JavaNameFormater.toAttributName(_element.getName()));
        }

        // Attributes with either stereotype get the same full list, covering both property and
        // identifier tagged values.
        if (_element.isStereotyped("PersistentAttribute") || _element.isStereotyped("Identifier")) {
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.persistentattribute.unique");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.persistentattribute.notNull");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.update");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.insert");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.formula");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.access");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.lazy");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.optimistic-lock");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.generated");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.index");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.length");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.precision");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.scale");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.node");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.uniquekey");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.identifier.generator");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.identifier.unsaved-value");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.identifier.access");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.identifier.node");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.identifier.length");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.persistentName");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.type");
            TransformationUtils.coppyTaggedValues(_element, element_impl,
                    "persistent.property.isidentifier");
        }

        // Properties are always overwritten from the source, so reused attributes are refreshed on
        // every run.
        element_impl.setName(JavaNameFormater.toAttributName(_element.getName()));
        element_impl.setAbstract(_element.isAbstract());
        element_impl.setmodifDate(_element.getmodifDate());
        element_impl.setVisibility(_element.getVisibility());
        element_impl.setChangeable(_element.getChangeable());
        element_impl.setClass(_element.isClass());
        element_impl.setMultiplicityMax(_element.getMultiplicityMax());
        element_impl.setMultiplicityMin(_element.getMultiplicityMin());
        element_impl.setOrdered(_element.isOrdered());
        element_impl.setTypeConstraint(_element.getTypeConstraint());
        element_impl.setUnique(_element.isUnique());

        // The type is resolved the same way as operation parameters: base types are kept, other
        // types are mapped through the repository, and an unresolved type leaves the attribute
        // registered as pending.
        IGeneralClass type = _element.getType();

        if (type != null) {
            if (TransformationUtils.isBaseType(type)) {
                element_impl.setType(type);
            } else {
                IModelElement type_impl = this.repository.getElement(type);
                if (type_impl != null) {
                    element_impl.setType((IGeneralClass) type_impl);
                } else {
                    this.repository.addPandingElement(type, element_impl);
                }
            }
        }
    }
}
