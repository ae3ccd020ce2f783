/*
 * Creates the model elements of a C# visitor pattern through the session's IUmlModel. It can build
 * a visitor interface with one Visit operation per visited class, default and empty classes that
 * realize it, an IVisitable interface, and Accept-style operations. createVisitMethod and
 * createAcceptMethod are the shared builders: in an interface they make the operation abstract,
 * and in a class they store body text in the "CsCode" note of the "CsDesigner" module. The visitor
 * interface has to be created first, because the implementations and the accept methods take it as
 * a parameter.
 */
package com.garvato.modelio.csdesigner.pattern.visitor;

import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.util.Collection;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;

public class VisitorFactory {

    /**
     * Taken once from the session and used to create every element.
     */
    final IUmlModel model;

    public VisitorFactory(IModelingSession session) {
        this.model = session.getModel();
    }

    public Interface createVisitorInterface(String name,
            NameSpace owner,
            GeneralClass returnType,
            GeneralClass rootType,
            List<GeneralClass> subTypes) throws ExtensionNotFoundException {
        // Uses the CsDesigner "CsInterface" stereotype; ExtensionNotFoundException is declared for
        // the element creation calls. The root type gets its Visit operation first, then each
        // subtype in list order. A class listed twice gets two operations with the same name.
        Interface visitor = model.createInterface(name, owner, "CsDesigner", "CsInterface");
        createVisitMethod(visitor, returnType, rootType, false);
        for (GeneralClass subType : subTypes) {
            createVisitMethod(visitor, returnType, subType, false);
        }
        return visitor;
    }

    public org.modelio.metamodel.uml.statik.Class createDefaultVisitorImpl(NameSpace owner,
            GeneralClass returnType,
            GeneralClass rootType,
            List<GeneralClass> subTypes, Interface visitor) throws ExtensionNotFoundException {
        // The name is the visitor's name with a prefix, e.g. visitor IShapeVisitor gives
        // DefaultIShapeVisitor.
        String name = "Default" + visitor.getName();
        org.modelio.metamodel.uml.statik.Class defaultVisitorImpl = model.createClass(name,
                owner,
                "CsDesigner",
                "CsClass");
        model.createInterfaceRealization(defaultVisitorImpl, visitor);
        createVisitMethod(defaultVisitorImpl, returnType, rootType, false);
        for (GeneralClass subType : subTypes) {
            // callSuper is true for subtypes only. For example, with Circle extending the Cs class
            // Shape, the VisitCircle(circle) body forwards to VisitShape(circle).
            createVisitMethod(defaultVisitorImpl, returnType, subType, true);
        }
        return defaultVisitorImpl;
    }

    public org.modelio.metamodel.uml.statik.Class createEmptyVisitorImpl(NameSpace owner,
            GeneralClass returnType,
            GeneralClass rootType,
            List<GeneralClass> subTypes, Interface visitor) throws ExtensionNotFoundException {
        String name = "Empty" + visitor.getName();
        org.modelio.metamodel.uml.statik.Class emptyVisitorImpl = model.createClass(name,
                owner,
                "CsDesigner",
                "CsClass");
        model.createInterfaceRealization(emptyVisitorImpl, visitor);
        createVisitMethod(emptyVisitorImpl, returnType, rootType, false);
        for (GeneralClass subType : subTypes) {
            createVisitMethod(emptyVisitorImpl, returnType, subType, false);
        }
        return emptyVisitorImpl;
    }

    public Interface createVisitableInterface(String visitName,
            NameSpace owner,
            GeneralClass returnType, Interface visitor) throws ExtensionNotFoundException {
        // The name is fixed whatever the visitor is called, so calling this twice in the same
        // owner yields two interfaces both named IVisitable.
        String name = "IVisitable";
        Interface visitable = model.createInterface(name, owner, "CsDesigner", "CsInterface");
        createAcceptMethod(visitName, visitable, returnType, visitor);
        return visitable;
    }

    public Operation createAcceptMethod(String visitName,
            Classifier owner,
            GeneralClass returnType, Interface visitor) throws ExtensionNotFoundException {
        // The operation takes visitName as its name and a single "visitor" parameter typed by the
        // visitor interface. A return parameter is added only when returnType is non-null, so
        // otherwise the operation has no return value.
        Operation acceptMethod = model.createOperation(visitName, owner, null);
        model.createIOParameter("visitor", visitor, acceptMethod);
        if (returnType != null) {
            model.createReturnParameter("", returnType, acceptMethod);
        }
        if (owner instanceof Interface) {
            acceptMethod.setIsAbstract(true);
        } else {
            // The called method name comes from the owner, matching createVisitMethod's naming;
            // e.g. owner Circle with a return type gives "return visitor.VisitCircle(this);".
            StringBuilder code = new StringBuilder();
            if(returnType != null) {
                code.append("return visitor.Visit");
                code.append(owner.getName());
                code.append("(this);");
            } else {
                code.append("visitor.Visit");
                code.append(owner.getName());
                code.append("(this);");
            }
            acceptMethod.putNoteContent("CsDesigner", "CsCode", code.toString());
            if (!owner.getParent().isEmpty()) {
                // The owner inherits from other types: mark the accept method as new
                // so that it hides the inherited one
                ModelUtils.setProperty(CsDesignerModule.getInstance().getModuleContext().getModelingSession(), acceptMethod, "CsDesigner", "CsNew",
                        true);
            }
        }
        return acceptMethod;

    }

    public Operation createVisitMethod(Classifier owner,
            GeneralClass returnType, GeneralClass classToVisit, boolean callSuper) throws ExtensionNotFoundException {
        // The whole name is lower-cased in the default locale, e.g. RoundRect gives parameter
        // "roundrect" and operation "VisitRoundRect".
        String paramName = classToVisit.getName().toLowerCase();
        String name = "Visit" + classToVisit.getName();
        NameSpace superType = null;
        if (callSuper) {
            Collection<Generalization> parents = classToVisit.getParent();
            // The first generalization whose supertype is a Cs element wins, so with several
            // parents the iteration order of getParent decides. If none qualifies, superType stays
            // null and no forwarding call is written.
            for (Generalization generalization : parents) {
                if (CsDesignerUtils.isCsElement(generalization.getSuperType())) {
                    superType = generalization.getSuperType();
                    break;
                }
            }
        }

        Operation visitMethod = model.createOperation(name, owner, null);
        model.createIOParameter(paramName, classToVisit, visitMethod);
        if (returnType != null) {
            model.createReturnParameter("", returnType, visitMethod);
        }
        if (owner instanceof Interface) {
            visitMethod.setIsAbstract(true);
        } else {
            StringBuilder code = new StringBuilder();
            code.append("// TODO Implement visit");
            if (superType != null) {
                // The line break comes from the line.separator system property, so the stored
                // body's line ending depends on the platform that runs the generation.
                code.append(System.getProperty("line.separator"));
                if (returnType != null) {
                    code.append("return ");
                }
                code.append("Visit");
                code.append(superType.getName());
                code.append("(");
                code.append(paramName);
                code.append(");");

            } else {
                if (returnType != null) {
                    code.append(System.getProperty("line.separator"));
                    code.append("return null;");
                }
            }
            visitMethod.putNoteContent("CsDesigner", "CsCode", code.toString());

        }
        return visitMethod;
    }
}
