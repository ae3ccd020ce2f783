/*
 * Reacts to creation, update and deletion of a UML class in the model. On creation, a class owned
 * by a C++ element gets a C++ class stereotype, or the CLI variant when the owner is a
 * Cxx.CLI.Package. If the "GenerateCoplienForm" configuration parameter is true, the class also
 * gets four operations: default constructor, copy constructor, assignment operator and destructor.
 * Each operation is tied to the class by a Cxx.PatternDependency whose Cxx.Pattern tag holds the
 * pattern name and a role string. That dependency is the only link update and delete use to find
 * the operations again, so creation and lookup must use identical role strings.
 */
package com.garvato.modelio.cxxdesigner.impl.events;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeFilter;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Each handler wraps one class and keeps no other state; every event re-reads stereotypes and
 * pattern dependencies from the model.
 */
class ClassEventHandler implements IEventHandler{
    
    private IClass theClass;
    
    ClassEventHandler  (IClass theClass) {
        super();
        this.theClass = theClass;
    }
    
    public boolean handleCreate(IModelingSession session, IMdac mgr) {
        boolean ret = false;
        // Read before any stereotype is added; it is set to true at the end of the stereotype step
        // so that a class stereotyped here goes on to the Coplien step.
        boolean isCxx = CxxUtils.getInstance().isCxxElement (theClass);
        IModelTree owner = theClass.getOwner();
        // Only a class whose owner is a C++ element is given a stereotype, but a class already C++
        // under some other owner still reaches the Coplien step below.
        if (CxxUtils.getInstance().isCxxElement (owner)) {
            try {
                if (isCxx == false) {
                    // Set the stereotype
                    if (owner.isStereotyped ("Cxx.CLI.Package") == true)
                        theClass.addExtension(session.getMetamodelExtensions().getStereotype(this.theClass .getClass (),   "Cxx.CLI.Class"));
                    else
                        theClass.addExtension(session.getMetamodelExtensions().getStereotype(this.theClass .getClass (),  "CxxClass"));
                    ret = true;
                    isCxx = true;
                }
                
                
            } catch (StereotypeNotFoundException e) {
                Modelio.err.println(CxxMessages.getString ("Error.StereotypeNotFound"));
            }
        }
        // Delegate containers, indexers and CLI classes get no Coplien operations, so a class just
        // stereotyped Cxx.CLI.Class under a CLI package stops here.
        if ( (isCxx == true) &&
             (theClass.isStereotyped("Cxx.CLI.DelegateContainer") == false) &&
             (theClass.isStereotyped("Cxx.CLI.Indexer") == false) &&
             (theClass.isStereotyped("Cxx.CLI.Class") == false)) {
            /* make Coplien */
            boolean generateCoplien;
            try {
                // Boolean.parseBoolean gives true only for "true" in any case, and false for null
                // or any other text; any exception while reading the configuration also falls back
                // to false.
                generateCoplien = Boolean.parseBoolean(mgr.getConfiguration().getParameterValue("GenerateCoplienForm"));
            } catch (Exception e) {
                generateCoplien = false;
            }
            if (generateCoplien == true) {
                IUmlModel model = session.getModel();
                try {
                    // For each role, an operation already linked by the pattern tag is reused, and
                    // a missing one is created and linked.
                    IOperation defaultConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-ctor");
                    if (defaultConstructor == null) {
                        defaultConstructor = createDefaultConstructor(session, model);
                    }
                    else {
                        // handleUpdate resynchronises names and owners for all four roles, not
                        // only this one, so each of these calls repeats the same work.
                        ret |= handleUpdate(session, mgr);
                    }

                    IOperation copyConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","copy-ctor");
                    if (copyConstructor == null) {
                        copyConstructor = createCopyConstructor(session, model);
                    }
                    else {
                        ret |= handleUpdate(session, mgr);
                    }

                    IOperation assignmentOperator = getPatternDependentElement (theClass, "CxxCoplienForm","assignment-op");
                    if (assignmentOperator == null) {
                        assignmentOperator = createAssignmentOperator(session, model);
                    }

                    IOperation defaultDestructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-dtor");
                    if (defaultDestructor == null) {
                        defaultDestructor = createDefaultDestructor(session, model);
                    }
                    else {
                        ret |= handleUpdate(session, mgr);
                    }
                    // Set once all four roles are handled, whatever the earlier steps returned.
                    ret = true;
                } catch (StereotypeNotFoundException e) {
                    // A missing stereotype, note type or tag type ends the sequence early;
                    // operations created before the failure stay in the model and the method
                    // returns false.
                    Modelio.err.println(CxxMessages.getString ("Error.StereotypeNotFound"));
                    ret = false;
                } catch (NoteTypeNotFoundException e) {
                    Modelio.err.println(CxxMessages.getString ("Error.NoteTypeNotFound"));
                    ret = false;
                } catch (TagTypeNotFoundException e) {
                    Modelio.err.println(CxxMessages.getString ("Error.TagTypeNotFound"));
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Creates the destructor with the "destroy" stereotype, named "~" plus the class's C++ name;
     * for example, if makeCxxName gives "Shape", the name is "~Shape". handleUpdate rebuilds the
     * same name to detect drift.
     */
    private IOperation createDefaultDestructor(IModelingSession session, IUmlModel model) throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException {
        IOperation defaultDestructor = model.createOperation("~" + CxxUtils.getInstance().makeCxxName (theClass), theClass, "destroy");
        
        // The Cxx.Code note holds a placeholder body for generated code.
        defaultDestructor.putNoteContent("Cxx.Code", "//TODO: write destructor code");
        
        // Links the operation to the class under the "def-dtor" role so later lookups can find it.
        makePatternDependency(session, defaultDestructor, theClass, "CxxCoplienForm", "def-dtor");
        return defaultDestructor;
    }

    /**
     * Builds "operator =" with the Cxx.Operator stereotype, a placeholder body, a
     * Cxx.Operation.Returned note of "return *this;", one parameter "value" typed as the class and
     * an unnamed return parameter of the same type.
     */
    private IOperation createAssignmentOperator(IModelingSession session, IUmlModel model) throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException {
        IOperation assignmentOperator = model.createOperation("operator =", theClass, "Cxx.Operator");
        
        assignmentOperator.putNoteContent("Cxx.Code", "//TODO: write assignment operator code");
        assignmentOperator.putNoteContent("Cxx.Operation.Returned", "return *this;");
        
        makePatternDependency(session, assignmentOperator, theClass, "CxxCoplienForm", "assignment-op");
        
        IParameter assignmentOperatorParameter1 = model.createParameter();
        // setComposed attaches this as an ordinary input parameter, unlike the return parameter
        // below, which is attached through setReturned.
        assignmentOperatorParameter1.setComposed (assignmentOperator);
        assignmentOperatorParameter1.setType(theClass);
        assignmentOperatorParameter1.setName("value");
        IParameter assignmentOperatorReturnParameter = model.createParameter();
        assignmentOperatorReturnParameter.setReturned(assignmentOperator);
        assignmentOperatorReturnParameter.setType(theClass);
        assignmentOperatorReturnParameter.setName("");
        return assignmentOperator;
    }

    /**
     * Has the same name and "create" stereotype as the default constructor; only the "value"
     * parameter typed as the class and the "copy-ctor" role tell the two apart.
     */
    private IOperation createCopyConstructor(IModelingSession session, IUmlModel model) throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException {
        IOperation copyConstructor = model.createOperation(CxxUtils.getInstance().makeCxxName (theClass), theClass, "create");
        copyConstructor.putNoteContent("Cxx.Code", "//TODO: write copy constructor code");
        
        makePatternDependency(session, copyConstructor, theClass, "CxxCoplienForm", "copy-ctor");
        
        IParameter copyConstructorParameter = model.createParameter();
        copyConstructorParameter.setComposed (copyConstructor);
        copyConstructorParameter.setType(theClass);
        copyConstructorParameter.setName("value");
        return copyConstructor;
    }

    /**
     * Creates a parameterless constructor named after the class's C++ name and links it under the
     * "def-ctor" role.
     */
    private IOperation createDefaultConstructor(IModelingSession session, IUmlModel model) throws StereotypeNotFoundException, NoteTypeNotFoundException, TagTypeNotFoundException {
        IOperation defaultConstructor = model.createOperation(CxxUtils.getInstance().makeCxxName (theClass), theClass, "create");
        
        defaultConstructor.putNoteContent("Cxx.Code", "//TODO: write default constructor code");
        
        makePatternDependency(session, defaultConstructor, theClass, "CxxCoplienForm", "def-ctor");
        return defaultConstructor;
    }

    /**
     * The dependency runs from the operation (source) to the class (destination), so from the
     * class it appears among impacted dependencies. The tag values are stored in the order pattern
     * name, then role.
     */
    private void makePatternDependency (IModelingSession session, IModelElement source, IModelElement destination, String patternName, String patternElem) throws StereotypeNotFoundException, TagTypeNotFoundException {
        IDependency theDependency = session.getModel().createDependency(source, destination, "Cxx.PatternDependency");
        List<String> values = new ArrayList<String>();
        values.add(patternName);
        values.add(patternElem);
        theDependency.putTagValues ("Cxx.Pattern",values);
    }

    /**
     * Scans dependencies that point at the target and carry the Cxx.PatternDependency stereotype.
     * It returns the source of the first one whose tag values contain both strings, in any order,
     * provided that source is an operation; otherwise it returns null.
     */
    private IOperation getPatternDependentElement (IModelElement target,  String patternName, String patternElem) {
        for (Iterator iterator = target.getImpactedDependency().select (new StereotypeFilter("Cxx.PatternDependency")).iterator(); iterator.hasNext();) {
            IDependency theDependency = (IDependency) iterator.next();
            List<String> values = theDependency.getTagValues("Cxx.Pattern");
            // A dependency without the Cxx.Pattern tag yields null values and is skipped.
            if ((values != null) && 
                 values.contains(patternName) &&
                 values.contains(patternElem)) {
                IModelElement source = theDependency.getImpacted();
                if (source instanceof IOperation)
                    return (IOperation)source;
            }
        }
        return null;
    }
    
    /**
     * Realigns each linked Coplien operation with the class. For example, after the class is
     * renamed to Bar, both constructors become "Bar" and the destructor becomes "~Bar"; any
     * operation moved elsewhere is moved back under the class.
     */
    public boolean handleUpdate(IModelingSession session,
            IMdac mgr) {
        boolean ret = false;
        boolean isCxx = CxxUtils.getInstance().isCxxElement (theClass);
        // Unlike the create path, a Cxx.CLI.Class is not excluded here.
        if ((isCxx == true) &&
             (theClass.isStereotyped("Cxx.CLI.DelegateContainer") == false) &&
             (theClass.isStereotyped("Cxx.CLI.Indexer") == false)) {
            
            IOperation defaultConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-ctor");
            if (defaultConstructor != null) {
                // Compares C++ names, not raw model names, so the name is only reset when the
                // generated form differs.
                String currentName = CxxUtils.getInstance().makeCxxName (defaultConstructor);
                String defaultName = CxxUtils.getInstance().makeCxxName (theClass);
                if (currentName.equals(defaultName) == false) {
                    defaultConstructor.setName(defaultName);
                    ret = true;
                }
                // Moving the operation back does not set ret; only a rename does.
                if (defaultConstructor.getOwner().equals (theClass) == false)
                    defaultConstructor.setOwner(theClass);
            }

            // For the assignment operator only the owner is checked, because its name does not
            // depend on the class name; here an owner change does set ret.
            IOperation assignmentOperator = getPatternDependentElement (theClass, "CxxCoplienForm","assignment-op");
            if (assignmentOperator != null) {
                  if (assignmentOperator.getOwner().equals (theClass) == false) {
                     assignmentOperator.setOwner(theClass);
                     ret = true;
                  }
            }

            IOperation copyConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","copy-ctor");
            if (copyConstructor != null) {
                String currentName = CxxUtils.getInstance().makeCxxName (copyConstructor);
                String defaultName =CxxUtils.getInstance().makeCxxName (theClass);
                if (currentName.equals(defaultName) == false) {
                    copyConstructor.setName(defaultName);
                    ret = true;
                }
                if (copyConstructor.getOwner().equals (theClass) == false)
                    copyConstructor.setOwner(theClass);
            }

            IOperation defaultDestructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-dtor");
            if (defaultDestructor != null) {
                String currentName = CxxUtils.getInstance().makeCxxName (defaultDestructor);
                // The expected destructor name is rebuilt exactly as in createDefaultDestructor.
                String defaultName = "~" + CxxUtils.getInstance().makeCxxName (theClass);
                if (currentName.equals(defaultName) == false) {
                    defaultDestructor.setName(defaultName);
                    ret = true;
                }
                if (defaultDestructor.getOwner().equals (theClass) == false) 
                    defaultDestructor.setOwner(theClass);
            }
        }
        return ret;
    }
    
    /**
     * Deletes each of the four linked operations that is still found, and returns true if at least
     * one was deleted.
     */
    public boolean handleDelete(IModelingSession session,
            IMdac mgr) {
        boolean ret = false;
        boolean isCxx = CxxUtils.getInstance().isCxxElement (theClass);
        if (isCxx) {
            IUmlModel model = session.getModel();
            
            IOperation defaultConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-ctor");
            if (defaultConstructor != null) {
                model.deleteElement(defaultConstructor);
                ret = true;
            }

            IOperation assignmentOperator = getPatternDependentElement (theClass, "CxxCoplienForm","assignment-op");
            if (assignmentOperator != null) {
                model.deleteElement(assignmentOperator);
                ret = true;
            }

            IOperation copyConstructor = getPatternDependentElement (theClass, "CxxCoplienForm","copy-ctor");
            if (copyConstructor != null) {
                model.deleteElement(copyConstructor);
                ret = true;
            }

            IOperation defaultDestructor = getPatternDependentElement (theClass, "CxxCoplienForm","def-dtor");
            if (defaultDestructor != null) {
                model.deleteElement(defaultDestructor);
                ret = true;
            }
        }
        return ret;
    }
}
