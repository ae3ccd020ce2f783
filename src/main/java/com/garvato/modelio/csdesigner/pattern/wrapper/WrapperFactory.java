/*
 * Generates C# wrapper classes in a Modelio model around an existing class. A delegate forwards
 * each selected operation to a "del" association end. A proxy realizes a generated interface and
 * forwards to a "wrappedClass" end, either eagerly or lazily. In Tree mode each valid C# parent is
 * wrapped first, recursively, and the new wrappers are linked by generalization. In Flat mode
 * inherited operations are merged into one list, with duplicates removed by signature. Copied
 * operations lose all their notes and then get generated C# bodies as CsCode notes, using the
 * model and manipulation service fetched once at construction.
 */
package com.garvato.modelio.csdesigner.pattern.wrapper;

import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.IModelManipulationService;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.statik.AggregationKind;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vcore.smkernel.mapi.MObject;

public class WrapperFactory {
    /**
     * Taken from the CsDesignerModule singleton's module context at construction; it does the
     * actual copying of operations into wrappers and interfaces.
     */
    private IModelManipulationService manipulationService;

    private final IUmlModel model;

    /**
     * Provide a factory to build cs wrapper pattern
     * 
     * @param session the current modelio session
     */
    public WrapperFactory(IModelingSession session) {
        model = session.getModel();
        manipulationService = CsDesignerModule
                .getInstance()
                .getModuleContext()
                .getModelioServices()
                .getModelManipulationService();
    }

    /**
     * Dispatches on the kind; isLazy is used only for proxies, any other kind throws
     * IllegalArgumentException, and a null kind throws NullPointerException from the switch.
     */
    public GeneralClass createWrapper(WrapperKind kind, NameSpace context, GeneralClass wrappedClass, WrapperInheritanceMode inheritanceMode, boolean isLazy)
            throws ExtensionNotFoundException {
        switch (kind) {
        case Delegate:
            return createDelegate(context, wrappedClass, inheritanceMode);
        case Proxy:
            return createProxy(context, wrappedClass, inheritanceMode, isLazy);
        default:
            throw new IllegalArgumentException("Invalid type");
        }
    }

    /*
     * Delegate generation
     */

    private GeneralClass createDelegate(NameSpace owner, GeneralClass wrappedClass, WrapperInheritanceMode inheritanceMode) throws ExtensionNotFoundException {
        // For example, a wrapped class named Account yields a class AccountDelegate, created in
        // the same owner namespace as its parent delegates.
        String name = wrappedClass.getName() + "Delegate";
        org.modelio.metamodel.uml.statik.Class delegateClass = model.createClass(name, owner, "CsDesigner", "CsClass");
        boolean hasParent = false;
        // Only Tree mode walks generalizations: each parent that is not marked no-code and is a
        // valid C# general class gets its own delegate, built recursively and made the superclass
        // of this one.
        if (inheritanceMode == WrapperInheritanceMode.Tree) {
            for (Generalization g : wrappedClass.getParent()) {
                if (!CsDesignerUtils.isNoCode(g)) {
                    NameSpace parent = g.getSuperType();
                    if (isValidCsGeneralClass(parent)) {
                        hasParent = true;
                        GeneralClass parentDelegateClass = createDelegate(owner, (GeneralClass) parent, inheritanceMode);
                        model.createGeneralization(delegateClass, parentDelegateClass);
                    }
                }
            }
        }

        // Only the root of a delegate hierarchy owns the del association; subclasses reach it
        // through inheritance and cast it in their generated bodies.
        if (!hasParent) {
            // create delegation association
            createDelegationAssociation(delegateClass, wrappedClass);
        }

        // create constructor
        createDelegateConstructor(name, delegateClass, wrappedClass, hasParent);

        // copy operations
        List<Operation> operations = getOperationsToWrap(wrappedClass, inheritanceMode);
        // hasParent is passed on because it decides whether forwarding code must cast the
        // inherited del field to this wrapped class's type.
        createDelegatedOperations(delegateClass, wrappedClass, hasParent, operations);
        return delegateClass;
    }

    /**
     * Create delegate's constructor
     */
    private Operation createDelegateConstructor(String name, org.modelio.metamodel.uml.statik.Class owner, GeneralClass wrappedClass, boolean hasParent) throws ExtensionNotFoundException {
        // The constructor carries the class name and the ModelerModule "create" stereotype, and
        // takes one mandatory parameter named del typed by the wrapped class.
        Operation delegateConstructor = model.createOperation(name, owner, "ModelerModule", "create");

        // param
        Parameter constructorParameter = model.createIOParameter("del", wrappedClass, delegateConstructor);
        constructorParameter.setMultiplicityMin("1");
        constructorParameter.setMultiplicityMax("1");

        StringBuilder code = new StringBuilder();
        // A subclass delegate hands del to its base constructor through a CsConstructorCall note;
        // a root delegate stores it directly in its own del field through a CsCode note.
        if (hasParent) {
            code.append("base(del)");
            delegateConstructor.putNoteContent("CsDesigner", "CsConstructorCall", code.toString());
        } else {
            code.append("this.del = del;");
            delegateConstructor.putNoteContent("CsDesigner", "CsCode", code.toString());
        }
        return delegateConstructor;
    }

    /**
     * Create delegated operations
     */
    private void createDelegatedOperations(GeneralClass owner, GeneralClass wrappedClass, boolean hasParent, List<Operation> operations) throws ExtensionNotFoundException {

        // Only copied elements that are operations are processed; anything else copyTo returns is
        // left untouched.
        for (MObject copiedElement : manipulationService.copyTo(operations, owner)) {
            if (copiedElement instanceof Operation) {
                Operation delegated = (Operation) copiedElement;
                // 1° Remove notes => delete all notes
                for (Note n : new ArrayList<>(delegated.getDescriptor())) {
                    n.delete();
                }

                // 2° Fix code
                if (owner instanceof Interface) {
                    delegated.setIsAbstract(true);
                } else {
                    StringBuilder code = new StringBuilder();
                    if (delegated.getReturn() != null) {
                        code.append("return ");
                    }
                    // For example, a returning operation deposit(amount) in a subclass delegate of
                    // Account becomes "return ((Account)this.del).deposit(amount);", while a root
                    // delegate emits "this.del.deposit(amount);" with "return " only when a return
                    // parameter exists.
                    if (hasParent) {
                        code.append("((");
                        code.append(wrappedClass.getName());
                        code.append(")");
                        code.append("this.del).");
                    } else {
                        code.append("this.del.");
                    }
                    code.append(delegated.getName());
                    code.append("(");
                    // Arguments are the names of the IO parameters in model order, joined with ",
                    // ", so an operation without parameters produces an empty argument list.
                    code.append(delegated.getIO().stream().map(p -> p.getName()).collect(Collectors.joining(", ")));
                    code.append(");");
                    delegated.putNoteContent("CsDesigner", "CsCode", code.toString());
                }
            }
        }
    }

    /**
     * Create delegate del association
     */
    private Association createDelegationAssociation(org.modelio.metamodel.uml.statik.Class owner, GeneralClass wrappedClass) {
        // The navigable end toward the wrapped class is exactly one, an aggregation and protected;
        // the opposite end allows any number of delegates per wrapped instance.
        Association delegationAssoc = model.createAssociation(owner, wrappedClass, "del");
        for (AssociationEnd end : delegationAssoc.getEnd()) {
            if (end.isNavigable()) {
                end.setMultiplicityMin("1");
                end.setMultiplicityMax("1");
                end.setAggregation(AggregationKind.KINDISAGGREGATION);
                end.setVisibility(VisibilityMode.PROTECTED);
            } else {
                end.setMultiplicityMin("0");
                end.setMultiplicityMax("*");
            }
        }
        return delegationAssoc;
    }

    /*
     * Proxy generation
     */
    private GeneralClass createProxy(NameSpace owner, GeneralClass wrappedClass, WrapperInheritanceMode inheritanceMode, boolean isLazy) throws ExtensionNotFoundException {
        // For example, Account yields AccountProxy; Tree-mode parents are wrapped recursively
        // exactly as for delegates.
        String name = wrappedClass.getName() + "Proxy";
        org.modelio.metamodel.uml.statik.Class proxyClass = model.createClass(name, owner, "CsDesigner", "CsClass");
        boolean hasParent = false;
        if (inheritanceMode == WrapperInheritanceMode.Tree) {
            for (Generalization g : wrappedClass.getParent()) {
                if (!CsDesignerUtils.isNoCode(g)) {
                    NameSpace parent = g.getSuperType();
                    if (isValidCsGeneralClass(parent)) {
                        hasParent = true;
                        GeneralClass parentProxyClass = createProxy(owner, (GeneralClass) parent, inheritanceMode, isLazy);
                        model.createGeneralization(proxyClass, parentProxyClass);
                    }
                }
            }
        }

        // interface Proxy
        Interface proxyInterface = createProxyInterface(owner, wrappedClass);
        model.createInterfaceRealization(proxyClass, proxyInterface);

        // copy operations
        List<Operation> operations = getOperationsToWrap(wrappedClass, inheritanceMode);
        // Copies placed in the interface become abstract and receive no body.
        createProxyOperations(proxyInterface, wrappedClass, hasParent, isLazy, operations);

        // As with delegates, only the root proxy holds the wrappedClass association.
        if (!hasParent) {
            // create delegation association
            createProxyAssociation(proxyClass, wrappedClass);
        }

        // create constructor
        createProxyConstructor(name, proxyClass, hasParent, isLazy);

        // create initWrappedClass operation
        createProxyInitOperation(proxyClass, wrappedClass);

        // copy operations
        createProxyOperations(proxyClass, wrappedClass, hasParent, isLazy, operations);

        // Imports the wrapped class into the proxy class.
        model.createElementImport(proxyClass, wrappedClass);
        return proxyClass;
    }

    private Association createProxyAssociation(org.modelio.metamodel.uml.statik.Class owner, GeneralClass wrappedClass) {
        // The navigable end is 0..1 rather than 1 because a lazy proxy leaves wrappedClass null
        // until initWrappedClass runs.
        Association delegationAssoc = model.createAssociation(owner, wrappedClass, "wrappedClass");
        for (AssociationEnd end : delegationAssoc.getEnd()) {
            if (end.isNavigable()) {
                end.setMultiplicityMin("0");
                end.setMultiplicityMax("1");
                end.setAggregation(AggregationKind.KINDISAGGREGATION);
                end.setVisibility(VisibilityMode.PROTECTED);
            } else {
                end.setMultiplicityMin("0");
                end.setMultiplicityMax("*");
            }
        }
        return delegationAssoc;
    }

    private Operation createProxyConstructor(String name, org.modelio.metamodel.uml.statik.Class owner, boolean hasParent, boolean isLazy) throws ExtensionNotFoundException {
        // The proxy constructor takes no parameters; it creates or defers the wrapped instance
        // itself.
        Operation proxyConstructor = model.createOperation(name, owner, "ModelerModule", "create");

        // Subclass proxies chain to the parameterless base constructor.
        if (hasParent) {
            String constructorCode = "base()";
            proxyConstructor.putNoteContent("CsDesigner", "CsConstructorCall", constructorCode);
        }

        StringBuilder code = new StringBuilder();
        // Eager proxies initialize in the constructor; lazy ones get an empty CsCode body, and
        // each forwarding operation checks for null instead.
        if (!isLazy) {
            code.append("initWrappedClass();");
        }
        proxyConstructor.putNoteContent("CsDesigner", "CsCode", code.toString());

        return proxyConstructor;
    }

    private Operation createProxyInitOperation(org.modelio.metamodel.uml.statik.Class owner, GeneralClass wrappedClass) throws ExtensionNotFoundException {
        // Created without a stereotype and private, so only the proxy's own code calls it; in Tree
        // mode every proxy in the hierarchy gets its own copy.
        Operation initOperation = model.createOperation("initWrappedClass", owner, null);
        initOperation.setVisibility(VisibilityMode.PRIVATE);

        StringBuilder code = new StringBuilder();
        code.append("// TODO initialize wrappedClass");
        code.append(System.getProperty("line.separator"));
        code.append("this.wrappedClass = new " + wrappedClass.getName() + "();");
        initOperation.putNoteContent("CsDesigner", "CsCode", code.toString());

        return initOperation;
    }

    private Interface createProxyInterface(NameSpace owner, GeneralClass wrappedClass) throws ExtensionNotFoundException {
        // For example, Account yields the interface IAccount in the same owner namespace.
        String itfName = "I" + wrappedClass.getName();
        Interface proxyInterface = model.createInterface(itfName, owner, "CsDesigner", "CsInterface");
        proxyInterface.setIsAbstract(true);
        // The wrapped class is made to realize the interface as well, so it and its proxy share
        // one type.
        model.createInterfaceRealization(wrappedClass, proxyInterface);
        return proxyInterface;
    }

    private void createProxyOperations(GeneralClass owner, GeneralClass wrappedClass, boolean hasParent, boolean isLazy, List<Operation> operations) throws ExtensionNotFoundException {

        for (MObject copiedElement : manipulationService.copyTo(operations, owner)) {
            if (copiedElement instanceof Operation) {
                Operation proxy = (Operation) copiedElement;
                // 1° Remove notes => delete all notes
                for (Note n : new ArrayList<>(proxy.getDescriptor())) {
                    n.delete();
                }

                // 2° Fix code
                if (owner instanceof Interface) {
                    proxy.setIsAbstract(true);
                } else {
                    StringBuilder code = new StringBuilder();
                    // Lazy proxies prepend a null check that calls initWrappedClass before
                    // forwarding, with lines separated by the system line separator.
                    if (isLazy) {
                        code.append("if (this.wrappedClass == null) {");
                        code.append(System.getProperty("line.separator"));
                        code.append("    initWrappedClass();");
                        code.append(System.getProperty("line.separator"));
                        code.append("}");
                        code.append(System.getProperty("line.separator"));
                    }
                    if (proxy.getReturn() != null) {
                        code.append("return ");
                    }
                    // Subclass proxies cast the inherited wrappedClass field to this wrapped
                    // class, as in "((Account)this.wrappedClass).deposit(amount);".
                    if (hasParent) {
                        code.append("((");
                        code.append(wrappedClass.getName());
                        code.append(")");
                        code.append("this.wrappedClass).");
                    } else {
                        code.append("this.wrappedClass.");
                    }
                    code.append(proxy.getName());
                    code.append("(");
                    code.append(proxy.getIO().stream().map(p -> p.getName()).collect(Collectors.joining(", ")));
                    code.append(");");
                    proxy.putNoteContent("CsDesigner", "CsCode", code.toString());
                    
                    // When the copied operation carries the CsOverride tag, the property is set to
                    // true again through ModelUtils; CsNew below is handled the same way.
                    if (((Operation) copiedElement).isTagged("CsDesigner", "CsOverride")) {
                        ModelUtils.setProperty(
                                CsDesignerModule.getInstance().getModuleContext().getModelingSession(), 
                                proxy, 
                                "CsDesigner", 
                                "CsOverride", 
                                true);
                    }
                    
                    if (((Operation) copiedElement).isTagged("CsDesigner", "CsNew")) {
                        ModelUtils.setProperty(
                                CsDesignerModule.getInstance().getModuleContext().getModelingSession(), 
                                proxy, 
                                "CsDesigner", 
                                "CsNew", 
                                true);
                    }
                }
            }
        }

    }

    /**
     * Collects the public, non-static, non-abstract operations the class owns, in order, with
     * their signatures. Own operations are not deduplicated among themselves.
     */
    private List<Operation> getOperationsToWrap(GeneralClass gc, WrapperInheritanceMode inheritanceMode) {
        List<Operation> toWrap = new ArrayList<>();
        Set<String> signatures = new TreeSet<>();
        for (Operation o : gc.getOwnedOperation()) {
            if (o.getVisibility() == VisibilityMode.PUBLIC && !o.isIsClass() && !o.isIsAbstract()) {
                toWrap.add(o);
                signatures.add(SignatureHelper.makeSignature(o));
            }
        }
        // In Flat mode, each valid parent's list, itself gathered recursively, is merged in,
        // skipping any signature already seen. A subclass operation therefore hides a parent
        // operation with the same signature, and the first parent listed wins among parents.
        if (inheritanceMode == WrapperInheritanceMode.Flat) {
            for (Generalization g : gc.getParent()) {
                if (!CsDesignerUtils.isNoCode(g)) {
                    NameSpace parent = g.getSuperType();
                    if (isValidCsGeneralClass(parent)) {
                        for (Operation o : getOperationsToWrap((GeneralClass) parent, inheritanceMode)) {
                            String signature = SignatureHelper.makeSignature(o);
                            if (!signatures.contains(signature)) {
                                signatures.add(signature);
                                toWrap.add(o);
                            }
                        }
                    }
                }
            }
        }
        return toWrap;
    }

    /**
     * A namespace qualifies only if it is a GeneralClass, is a C# element, and is not marked
     * no-code.
     */
    private boolean isValidCsGeneralClass(NameSpace ns) {
        return ns instanceof GeneralClass && CsDesignerUtils.isCsElement(ns) && !CsDesignerUtils.isNoCode(ns);
    }

    /*
     * Helper to generate signature and compare two operations.
     */
    private static class SignatureHelper {
        /**
         * The signature concatenates the name, the passing mode, a key per IO parameter and a key
         * per template parameter, with no separators. Parameter names are not part of it, so
         * renamed parameters still match.
         */
        public static String makeSignature(Operation op) {
            StringBuilder signature = new StringBuilder();
            signature.append(op.getName());
            signature.append(op.getPassing());
            for (Parameter p : op.getIO()) {
                signature.append(makeSignature(p));
            }
            for (TemplateParameter tp : op.getTemplate()) {
                signature.append(makeSignature(tp));
            }
            return signature.toString();
        }
        
        private static String makeSignature(TemplateParameter tp) {
            if (tp.isIsValueParameter()) {
                // Value template parameters are keyed by their type's UUID, or "undefined" when
                // untyped; other template parameters only by their metaclass name.
                return tp.getType() != null ? tp.getType().getUuid() : "undefined";
            } else {
                return tp.getMClass().getName();
            }
        }

        /**
         * Types are compared by UUID, so two distinct types with the same name give different
         * keys; passing mode and multiplicity bounds follow.
         */
        private static String makeSignature(Parameter p) {
            StringBuilder buffer = new StringBuilder();
            if (p.getType() != null) {
                buffer.append(p.getType().getUuid());
            } else {
                buffer.append("undefined");
            }
            buffer.append(p.getParameterPassing());
            buffer.append(p.getMultiplicityMin());
            buffer.append(p.getMultiplicityMax());
            return buffer.toString();
        }
    }

}
