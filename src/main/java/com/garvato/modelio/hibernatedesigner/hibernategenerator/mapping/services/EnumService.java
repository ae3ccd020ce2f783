/*
 * Creates a model class that Java generation can turn into a Hibernate user type for enums, unless
 * a trace link already points to one, and derives dotted Java names for that class and for
 * enumerations. getGenericEnumPath runs createEnumClass, which opens one modeling transaction and
 * looks up the class through a trace keyed GenericEnum on the data model's element. Only when that
 * lookup yields null does it build the class with createGenericEnumClass and record the trace, and
 * then it commits. The builder first creates every attribute, operation, note, parameter and tag
 * detached, then wires ownership, types, tag definitions and note types, and it expects the
 * caller's transaction to be open. getPath and getQualifiedName then turn the owner chain into a
 * dotted name, and all methods reach the model through the modeling session held by the Modelio
 * singleton.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services;

import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum;
import com.garvato.modelio.api.model.uml.statik.ObMethodPassingModeEnum;
import com.garvato.modelio.api.model.uml.statik.ObPassingModeEnum;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.TracabilityManager;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

/**
 * Builds a Java class named GenericEnumUserType in the Modelio model. Its members and Java bodies
 * let Hibernate persist an enum through an identifier method and a valueOf-style method. The class
 * also computes dotted Java names of model elements.
 */
public class EnumService {

    /**
     * Always goes through createEnumClass, which opens and commits its own transaction. Expects an
     * element back; a null result makes getPath throw NullPointerException.
     */
    public static String getGenericEnumPath(RootDataModel datamodel) {
        // Because createEnumClass looks the class up through the trace link, a second call for the
        // same data model finds the class built by the first, as long as that trace was committed,
        // so the returned name stays the same between calls.
        IModelTree element = createEnumClass(datamodel);
        // Example: with the class in utils, and utils owned by a package shop that sits directly
        // under the model root, the result is shop.utils.GenericEnumUserType. If the data model's
        // element is not a package, the result is utils.GenericEnumUserType.
        return getPath(element);
    }
    
    /**
     * Changes nothing in the model; it only reads the owner chain of the enumeration.
     */
    public static String getEnumPath(IEnumeration enumeration) {
        // No transaction is opened because only getOwner and getName are read. Example: an
        // enumeration Color owned by package model, inside package app directly under the model
        // root, yields app.model.Color. An enumeration nested in a class yields just Color.
        return getPath(enumeration);
    }

    /**
     * Finds or creates the generic user type class for one data model. Both steps run in a single
     * transaction, so the class and its trace link are committed together. On
     * InvalidTransactionException no rollback is attempted. On any other exception the stack trace
     * is printed, the finally block rolls back, and the exception is rethrown unchecked.
     */
    public static IClass createEnumClass(RootDataModel root) {
        // The session taken here is used for createTransaction, commit and rollback.
        // createGenericEnumClass fetches the session from the singleton again and creates its
        // elements while this transaction is still open.
        IModelingSession session = Modelio.getInstance().getModelingSession();
        // The text passed to createTransaction is only its label. The lookup, the creation and the
        // trace all happen before the single commit below.
        ITransaction tr = session.createTransaction("Implementation");
        // Declared before the try so that its value is still in scope for the return after the
        // catch and finally blocks.
        IClass element = null;
        // The lookup result is cast to IClass. If the trace key points at an element of another
        // kind, the ClassCastException takes the generic catch path and the transaction is rolled
        // back.
        try {
            // Searching for an existing traceability element
            element = (IClass) TracabilityManager.getElement(root.getElement(), "GenericEnum");
            // The trace key "GenericEnum" must be identical here and in addTrace below. It is the
            // only link that lets a later call find the class created earlier; with a mismatch,
            // every call would build another GenericEnumUserType.
            if (element == null) {
                  // createGenericEnumClass wraps its own failures in RuntimeException. That
                  // exception reaches the generic catch below and is wrapped once more, and the
                  // finally block rolls back, discarding any package, class or members created so
                  // far.
                  element = createGenericEnumClass(root);
                  // The trace is recorded only after the class is fully built. If addTrace throws,
                  // the same rollback removes the class just created, so a failed call leaves no
                  // class behind without its trace.
                  TracabilityManager.addTrace(root.getElement(), element, "GenericEnum");
            }
            // Commit transaction
            session.commit(tr);
            // Clearing tr after the commit tells the finally block not to roll back a committed
            // transaction.
            tr = null;
        } catch (InvalidTransactionException ex) {
            // tr is cleared here too, so no rollback is attempted on a transaction the session
            // rejected.
            tr = null;
        } catch (Exception e) {
            // The stack trace is printed before wrapping, and the finally block runs the rollback
            // before the RuntimeException leaves the method.
            e.printStackTrace();
            // The original exception stays attached as the cause. Because the wrapper is
            // unchecked, getGenericEnumPath passes it on without declaring anything.
            throw new RuntimeException(e);
        } finally {
            // tr is still set here only when an exception other than InvalidTransactionException
            // escaped the try block.
            if (tr != null) {
                // The rollback removes everything created under this transaction in this call,
                // including a utils package that createGenericEnumClass had just created.
                session.rollback(tr); // required if an exception occur before transaction commit
            }
        }
        // Returns the found or newly built class. After InvalidTransactionException it returns
        // whatever element held when that exception was thrown, which may still be null.
        return element;
    }

    /**
     * The element's own name becomes the last segment, with its owners' package names before it.
     */
    private static String getPath(IModelTree element) {
        // The walk starts at the owner, so the element's own kind is never tested and a class and
        // an enumeration are named the same way. Example: for GenericEnumUserType this calls
        // getQualifiedName with utils and the text GenericEnumUserType.
        return getQualifiedName(element.getOwner(), element.getName());
    }

    /**
     * Prepends package names while walking up the owners. It stops at the first owner that is not
     * a package, or at the model root, whose name is never included. Example: a class
     * GenericEnumUserType in package utils, owned by package app, which sits directly under the
     * root, gives app.utils.GenericEnumUserType. If the direct owner is a class, only the
     * element's own name comes back.
     */
    private static String getQualifiedName(IModelTree element, String path) {
        // Trace: with utils and GenericEnumUserType, the next call gets utils.GenericEnumUserType;
        // if utils is owned by a package shop, that becomes shop.utils.GenericEnumUserType, and
        // the model root then ends the walk. A null owner fails instanceof, so the path built so
        // far is returned. The model root is fetched again at every level.
        if (element instanceof IPackage
                && !element.equals(Modelio.getInstance().getModelingSession().getModel().getRoot()))
            return getQualifiedName(element.getOwner(), element.getName() + "." + path);
        else
            return path;
    }

    /**
     * Creates the GenericEnumUserType class with its fields, operations, Java bodies and tags
     * under a utils package of the data model. All elements are created first and linked to each
     * other in the second half. The class enters the package only through setOwner(utils). Any
     * exception is printed and rethrown unchecked, so the caller never receives a partial class.
     */
    private static IClass createGenericEnumClass(RootDataModel root) {
        // Every exception below is rethrown, so the method returns only after all creation and
        // wiring steps have run.
        IClass generic = null;
        try {
            // The session is fetched again from the Modelio singleton. Its model creates elements,
            // its metamodel extensions supply stereotypes, tag types and note types by name, and
            // the UML types supply STRING, INTEGER and BOOLEAN for the setType calls below.
            IModelingSession session = Modelio.getInstance().getModelingSession();
            IUmlModel model = session.getModel();
            IMetamodelExtensions metamodel = session.getMetamodelExtensions();
            IUMLTypes umltypes = model.getUmlTypes();
    
            // Finding or creating the 'utils' package
            IPackage utils = null;
            // The name comparison is exact and case-sensitive. If several owned packages are
            // called utils, the last one iterated is used.
            for (IModelTree sub :root.getElement().getOwnedElement(IPackage.class))
                if (sub.getName().equals("utils"))
                  utils = (IPackage) sub;
          
            // A utils package is created only when none exists, so later generations reuse the
            // same package.
            if (utils == null) {
                // The new package is owned by the data model's element and carries the JavaPackage
                // stereotype from creation. If a later step fails, it stays in place until the
                // caller's rollback removes it.
                utils = model.createPackage("utils", root.getElement(), "JavaPackage");
            }

            // The class is created without an owner. Every member below is created detached as
            // well and is linked only in the second half of the method.
            generic = model.createClass();
            // Each boolean flag of the class is set explicitly and visibility is set to PUBLIC, so
            // the result does not depend on the defaults that createClass applies.
            generic.setActive(false);
            generic.setMain(false);
            generic.setElementary(false);
            generic.setVisibility(ObVisibilityModeEnum.PUBLIC);
            generic.setAbstract(false);
            generic.setLeaf(false);
            generic.setRoot(false);
            // This name is the last segment of the path returned by getGenericEnumPath.
            generic.setName("GenericEnumUserType");
            // All tagged values here share the name TaggedValue, and what each one means comes
            // only from the tag type given later by setDefinition. This one becomes the
            // JavaImplements list, holding the two parameters that follow.
            ITaggedValue tagValue2 = model.createTaggedValue();
            tagValue2.setName("TaggedValue");
            ITagParameter tagParam3 = model.createTagParameter();
            tagParam3.setValue("UserType");
            ITagParameter tagParam4 = model.createTagParameter();
            tagParam4.setValue("ParameterizedType");
            // This tag becomes the JavaImport list and receives the eleven qualified names held in
            // tagParam6 to tagParam16.
            ITaggedValue tagValue5 = model.createTaggedValue();
            tagValue5.setName("TaggedValue");
            ITagParameter tagParam6 = model.createTagParameter();
            tagParam6.setValue("org.hibernate.HibernateException");
            ITagParameter tagParam7 = model.createTagParameter();
            tagParam7.setValue("org.hibernate.type.NullableType");
            ITagParameter tagParam8 = model.createTagParameter();
            tagParam8.setValue("org.hibernate.type.TypeFactory");
            ITagParameter tagParam9 = model.createTagParameter();
            tagParam9.setValue("org.hibernate.usertype.ParameterizedType");
            ITagParameter tagParam10 = model.createTagParameter();
            tagParam10.setValue("org.hibernate.usertype.UserType");
            ITagParameter tagParam11 = model.createTagParameter();
            tagParam11.setValue("java.io.Serializable");
            ITagParameter tagParam12 = model.createTagParameter();
            tagParam12.setValue("java.lang.reflect.Method");
            ITagParameter tagParam13 = model.createTagParameter();
            tagParam13.setValue("java.sql.PreparedStatement");
            ITagParameter tagParam14 = model.createTagParameter();
            tagParam14.setValue("java.sql.ResultSet");
            ITagParameter tagParam15 = model.createTagParameter();
            tagParam15.setValue("java.sql.SQLException");
            ITagParameter tagParam16 = model.createTagParameter();
            tagParam16.setValue("java.util.Properties");

            // The first of two STRING constants. Each is typed through setType further down rather
            // than through a JavaTypeExpr tag, and multiplicity 1..1 keeps it single-valued so its
            // quoted value becomes the initializer.
            IAttribute attribute17 = model.createAttribute();
            attribute17.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute17.setDerived(false);
            attribute17.setOrdered(false);
            attribute17.setUnique(false);
            attribute17.setMultiplicityMax("1");
            attribute17.setMultiplicityMin("1");
            attribute17.setTargetIsClass(false);
            attribute17.setTypeConstraint("");
            // The escaped quotes make the stored value a Java string literal, so the constant's
            // initial value is the text name rather than a bare identifier. setParameterValues
            // falls back to this constant when the identifierMethod property is absent.
            attribute17.setValue("\"name\"");
            attribute17.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute17.setAbstract(false);
            // setClass(true) makes both default-name constants class-level; they also receive
            // JavaFinal tags further down.
            attribute17.setClass(true);
            // Example: with no identifierMethod property, the emitted body looks up a no-argument
            // method called name on the enum class. For a Java enum, that method returns String.
            attribute17.setName("DEFAULT_IDENTIFIER_METHOD_NAME");
            // tagValue18 receives no tag parameters, so its presence alone carries the JavaFinal
            // tag type attached further down.
            ITaggedValue tagValue18 = model.createTaggedValue();
            tagValue18.setName("TaggedValue");
            // Built with the same settings as attribute17; only the value and the name differ.
            IAttribute attribute19 = model.createAttribute();
            attribute19.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute19.setDerived(false);
            attribute19.setOrdered(false);
            attribute19.setUnique(false);
            attribute19.setMultiplicityMax("1");
            attribute19.setMultiplicityMin("1");
            attribute19.setTargetIsClass(false);
            attribute19.setTypeConstraint("");
            // Uses the same literal quoting as the identifier default. setParameterValues uses it
            // when the valueOfMethod property is absent.
            attribute19.setValue("\"valueOf\"");
            attribute19.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute19.setAbstract(false);
            attribute19.setClass(true);
            // Example: once identifierType has resolved to String, the body looks up valueOf
            // taking one String on the enum class under this default name.
            attribute19.setName("DEFAULT_VALUE_OF_METHOD_NAME");
            ITaggedValue tagValue20 = model.createTaggedValue();
            tagValue20.setName("TaggedValue");
            // The first of five instance fields with no UML type. enumClass, identifierType,
            // identifierMethod, valueOfMethod and type get their Java type only from the
            // JavaTypeExpr tag wired further down.
            IAttribute attribute21 = model.createAttribute();
            attribute21.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute21.setDerived(false);
            attribute21.setOrdered(false);
            attribute21.setUnique(false);
            attribute21.setMultiplicityMax("1");
            // Minimum multiplicity 0 with an empty value, here and for the next instance fields,
            // means these fields get no initial value. They are assigned in setParameterValues,
            // and each also gets a JavaNoInitValue tag below.
            attribute21.setMultiplicityMin("0");
            attribute21.setTargetIsClass(false);
            attribute21.setTypeConstraint("");
            attribute21.setValue("");
            attribute21.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute21.setAbstract(false);
            attribute21.setClass(false);
            attribute21.setName("enumClass");
            ITaggedValue tagValue22 = model.createTaggedValue();
            tagValue22.setName("TaggedValue");
            ITagParameter tagParam23 = model.createTagParameter();
            tagParam23.setValue("Class");
            ITaggedValue tagValue24 = model.createTaggedValue();
            tagValue24.setName("TaggedValue");
            // Holds the class returned by the identifier method. With the default name method it
            // holds String, and its name is what TypeFactory.basic is called with.
            IAttribute attribute25 = model.createAttribute();
            attribute25.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute25.setDerived(false);
            attribute25.setOrdered(false);
            attribute25.setUnique(false);
            attribute25.setMultiplicityMax("1");
            attribute25.setMultiplicityMin("0");
            attribute25.setTargetIsClass(false);
            attribute25.setTypeConstraint("");
            attribute25.setValue("");
            attribute25.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute25.setAbstract(false);
            attribute25.setClass(false);
            attribute25.setName("identifierType");
            ITaggedValue tagValue26 = model.createTaggedValue();
            tagValue26.setName("TaggedValue");
            ITagParameter tagParam27 = model.createTagParameter();
            tagParam27.setValue("Class");
            ITaggedValue tagValue28 = model.createTaggedValue();
            tagValue28.setName("TaggedValue");
            // Holds the reflected no-argument identifier method, which nullSafeSet invokes on each
            // non-null value to get the column value.
            IAttribute attribute29 = model.createAttribute();
            attribute29.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute29.setDerived(false);
            attribute29.setOrdered(false);
            attribute29.setUnique(false);
            attribute29.setMultiplicityMax("1");
            attribute29.setMultiplicityMin("0");
            attribute29.setTargetIsClass(false);
            attribute29.setTypeConstraint("");
            attribute29.setValue("");
            attribute29.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute29.setAbstract(false);
            attribute29.setClass(false);
            attribute29.setName("identifierMethod");
            ITaggedValue tagValue30 = model.createTaggedValue();
            tagValue30.setName("TaggedValue");
            ITagParameter tagParam31 = model.createTagParameter();
            tagParam31.setValue("Method");
            ITaggedValue tagValue32 = model.createTaggedValue();
            tagValue32.setName("TaggedValue");
            // Holds the reflected method that nullSafeGet invokes to turn a column value back into
            // an enum constant. It is looked up with identifierType as its only argument type.
            IAttribute attribute33 = model.createAttribute();
            attribute33.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute33.setDerived(false);
            attribute33.setOrdered(false);
            attribute33.setUnique(false);
            attribute33.setMultiplicityMax("1");
            attribute33.setMultiplicityMin("0");
            attribute33.setTargetIsClass(false);
            attribute33.setTypeConstraint("");
            attribute33.setValue("");
            attribute33.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute33.setAbstract(false);
            attribute33.setClass(false);
            attribute33.setName("valueOfMethod");
            ITaggedValue tagValue34 = model.createTaggedValue();
            tagValue34.setName("TaggedValue");
            ITagParameter tagParam35 = model.createTagParameter();
            tagParam35.setValue("Method");
            ITaggedValue tagValue36 = model.createTaggedValue();
            tagValue36.setName("TaggedValue");
            // Holds the Hibernate type found for identifierType. nullSafeGet reads with it,
            // nullSafeSet writes with it, and its sqlType supplies both the sqlTypes entry and the
            // setNull type code.
            IAttribute attribute37 = model.createAttribute();
            attribute37.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute37.setDerived(false);
            attribute37.setOrdered(false);
            attribute37.setUnique(false);
            attribute37.setMultiplicityMax("1");
            attribute37.setMultiplicityMin("0");
            attribute37.setTargetIsClass(false);
            attribute37.setTypeConstraint("");
            attribute37.setValue("");
            attribute37.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute37.setAbstract(false);
            attribute37.setClass(false);
            attribute37.setName("type");
            ITaggedValue tagValue38 = model.createTaggedValue();
            tagValue38.setName("TaggedValue");
            ITagParameter tagParam39 = model.createTagParameter();
            tagParam39.setValue("NullableType");
            ITaggedValue tagValue40 = model.createTaggedValue();
            tagValue40.setName("TaggedValue");

            // sqlTypes keeps minimum multiplicity 1 while the instance fields above have 0. Like
            // them, it still receives a JavaNoInitValue tag and is assigned only in
            // setParameterValues.
            IAttribute attribute41 = model.createAttribute();
            attribute41.setChangeable(ObKindOfAccessEnum.ACCES_NONE);
            attribute41.setDerived(false);
            attribute41.setOrdered(false);
            attribute41.setUnique(false);
            // This is the only multi-valued field. It must stand for an int array, since
            // setParameterValues assigns new int[] { type.sqlType() } to it; that is why it is
            // typed INTEGER further down and tagged Array.
            attribute41.setMultiplicityMax("*");
            attribute41.setMultiplicityMin("1");
            attribute41.setTargetIsClass(false);
            attribute41.setTypeConstraint("");
            attribute41.setValue("");
            attribute41.setVisibility(ObVisibilityModeEnum.PRIVATE);
            attribute41.setAbstract(false);
            attribute41.setClass(false);
            attribute41.setName("sqlTypes");
            // tagValue42 carries the Array parameter and is defined against the tag type named
            // type. tagValue44 has no parameters and becomes JavaNoInitValue.
            ITaggedValue tagValue42 = model.createTaggedValue();
            tagValue42.setName("TaggedValue");
            ITagParameter tagParam43 = model.createTagParameter();
            // The type tag valued Array appears only on multi-valued elements: this field, the
            // names parameter and the sqlTypes return value.
            tagParam43.setValue("Array");
            ITaggedValue tagValue44 = model.createTaggedValue();
            tagValue44.setName("TaggedValue");

            // Operation names must be exactly the method names of the UserType and
            // ParameterizedType interfaces listed in JavaImplements, because the class is declared
            // to implement them.
            IOperation operation45 = model.createOperation();
            // Every operation here gets the same settings: public, instance-level, not abstract,
            // not final, no concurrency flag and METHOD_OUT passing. Only names, parameters, notes
            // and tags differ between them.
            operation45.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation45.setConcurrency(false);
            operation45.setFinal(false);
            operation45.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation45.setAbstract(false);
            operation45.setClass(false);
            // Every other Java body reads fields that only this body assigns, so the generated
            // class works only after setParameterValues has run on the instance.
            operation45.setName("setParameterValues");
            // note46 carries the multi-statement body. It is linked to the operation and given its
            // note type only in the wiring half of the method.
            INote note46 = model.createNote();
            // The body text refers to the fields enumClass, identifierMethod, identifierType,
            // type, sqlTypes and valueOfMethod. It also refers to the constants
            // DEFAULT_IDENTIFIER_METHOD_NAME and DEFAULT_VALUE_OF_METHOD_NAME and to the parameter
            // named parameters. If any of those model elements is renamed without editing this
            // string, the emitted body no longer compiles. The steps depend on each other in this
            // order: identifierType is the return type of the identifier method, type is looked up
            // from identifierType's name, sqlTypes comes from type, and valueOfMethod is resolved
            // with identifierType as its single argument type. With the defaults, an enum's name()
            // returns String, so identifierType is String and the valueOf(String) method that
            // every Java enum has is found. sqlTypes then holds exactly one SQL type code. The
            // enumClassName property has no default and must be supplied.
            note46.setContent("String enumClassName = parameters.getProperty(\"enumClassName\");\ntry {\n    enumClass = Class.forName(enumClassName).asSubclass(Enum.class);\n} catch (ClassNotFoundException cfne) {\n    throw new HibernateException(\"Enum class not found\", cfne);\n}\n\nString identifierMethodName = parameters.getProperty(\"identifierMethod\",\n    DEFAULT_IDENTIFIER_METHOD_NAME);\n\ntry {\n    identifierMethod = enumClass.getMethod(identifierMethodName,\n        new Class[0]);\n    identifierType = identifierMethod.getReturnType();\n} catch (Exception e) {\n    throw new HibernateException(\"Failed to obtain identifier method\",\n        e);\n}\n\ntype = (NullableType) TypeFactory.basic(identifierType.getName());\n\nif (type == null)\n    throw new HibernateException(\"Unsupported identifier type \"\n        + identifierType.getName());\n\nsqlTypes = new int[] { type.sqlType() };\n\nString valueOfMethodName = parameters.getProperty(\"valueOfMethod\",\n    DEFAULT_VALUE_OF_METHOD_NAME);\n\ntry {\n    valueOfMethod = enumClass.getMethod(valueOfMethodName,\n        new Class[] { identifierType });\n} catch (Exception e) {\n    throw new HibernateException(\"Failed to obtain valueOf method\", e);\n}\n");
            // Every note gets the same name Note. The note type set through setModel, not the
            // name, is what tells the bodies apart.
            note46.setName("Note");
            // Named input parameters use INOUT passing with multiplicity 1..1 unless they stand
            // for arrays, and return parameters use OUT. This one is typed only through its
            // JavaTypeExpr tag valued Properties.
            IParameter parameter47 = model.createParameter();
            parameter47.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter47.setDefaultValue("");
            parameter47.setMultiplicityMax("1");
            parameter47.setMultiplicityMin("1");
            parameter47.setTypeConstraint("");
            // The body in note46 reads this parameter by the name parameters.
            parameter47.setName("parameters");
            ITaggedValue tagValue48 = model.createTaggedValue();
            tagValue48.setName("TaggedValue");
            ITagParameter tagParam49 = model.createTagParameter();
            tagParam49.setValue("Properties");

            // returnedClass hands back enumClass, so the Java class the type reports is exactly
            // the one named by the enumClassName property.
            IOperation operation50 = model.createOperation();
            operation50.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation50.setConcurrency(false);
            operation50.setFinal(false);
            operation50.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation50.setAbstract(false);
            operation50.setClass(false);
            operation50.setName("returnedClass");
            INote note51 = model.createNote();
            note51.setContent("return enumClass;");
            note51.setName("Note");
            // The return parameter's type comes from a JavaTypeExpr tag valued Class, the same
            // expression as the enumClass field it returns.
            IParameter parameter52 = model.createParameter();
            parameter52.setParameterPassing(ObPassingModeEnum.OUT);
            parameter52.setDefaultValue("");
            parameter52.setMultiplicityMax("1");
            parameter52.setMultiplicityMin("1");
            parameter52.setTypeConstraint("");
            // Return parameters stay unnamed. They are attached through setReturn and setReturned
            // rather than addIO.
            parameter52.setName("");
            ITaggedValue tagValue53 = model.createTaggedValue();
            tagValue53.setName("TaggedValue");
            ITagParameter tagParam54 = model.createTagParameter();
            tagParam54.setValue("Class");

            // nullSafeGet takes rs, names and owner and returns Object. It declares
            // HibernateException and SQLException through its thrown-exception tag.
            IOperation operation55 = model.createOperation();
            operation55.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation55.setConcurrency(false);
            operation55.setFinal(false);
            operation55.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation55.setAbstract(false);
            operation55.setClass(false);
            operation55.setName("nullSafeGet");
            // Example: for an enum with a constant RED whose identifier is the default name, a
            // column holding RED is read by type.get, and valueOf on the enum class then yields
            // the constant RED.
            INote note56 = model.createNote();
            // Only the first column name, names[0], is read. wasNull can only report a SQL NULL
            // after type.get has read the column, which is why the check follows the read; for
            // NULL the body returns null instead of calling valueOf. valueOfMethod is invoked with
            // enumClass as the target, which reflection ignores for a static method such as an
            // enum's valueOf. The names rs and names must stay equal to the parameters declared
            // for this operation.
            note56.setContent("Object identifier = type.get(rs, names[0]);\nif (rs.wasNull()) {\n    return null;\n}\n\ntry {\n    return valueOfMethod.invoke(enumClass, new Object[] { identifier });\n} catch (Exception e) {\n    throw new HibernateException(\"Exception while invoking \"\n        + \"valueOf method \" + valueOfMethod.getName() + \" of \"\n        + \"enumeration class \" + enumClass, e);\n}\n");
            note56.setName("Note");
            ITaggedValue tagValue57 = model.createTaggedValue();
            tagValue57.setName("TaggedValue");
            ITagParameter tagParam58 = model.createTagParameter();
            tagParam58.setValue("HibernateException");
            ITagParameter tagParam59 = model.createTagParameter();
            tagParam59.setValue("SQLException");
            IParameter parameter60 = model.createParameter();
            parameter60.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter60.setDefaultValue("");
            parameter60.setMultiplicityMax("1");
            parameter60.setMultiplicityMin("1");
            parameter60.setTypeConstraint("");
            // rs is the result set the body reads through type.get and wasNull. Its Java type
            // comes from the ResultSet tag, which relies on the java.sql.ResultSet import.
            parameter60.setName("rs");
            ITaggedValue tagValue61 = model.createTaggedValue();
            tagValue61.setName("TaggedValue");
            ITagParameter tagParam62 = model.createTagParameter();
            tagParam62.setValue("ResultSet");
            // names is the only input with maximum multiplicity *. Together with the STRING type
            // and the Array tag set further down, it stands for a string array.
            IParameter parameter63 = model.createParameter();
            parameter63.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter63.setDefaultValue("");
            parameter63.setMultiplicityMax("*");
            parameter63.setMultiplicityMin("1");
            parameter63.setTypeConstraint("");
            parameter63.setName("names");
            ITaggedValue tagValue64 = model.createTaggedValue();
            tagValue64.setName("TaggedValue");
            ITagParameter tagParam65 = model.createTagParameter();
            tagParam65.setValue("Array");
            IParameter parameter66 = model.createParameter();
            parameter66.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter66.setDefaultValue("");
            parameter66.setMultiplicityMax("1");
            parameter66.setMultiplicityMin("1");
            parameter66.setTypeConstraint("");
            parameter66.setName("owner");
            ITaggedValue tagValue67 = model.createTaggedValue();
            tagValue67.setName("TaggedValue");
            ITagParameter tagParam68 = model.createTagParameter();
            tagParam68.setValue("Object");
            // The unnamed OUT parameter is the Object result, attached through setReturn in the
            // wiring half.
            IParameter parameter69 = model.createParameter();
            parameter69.setParameterPassing(ObPassingModeEnum.OUT);
            parameter69.setDefaultValue("");
            parameter69.setMultiplicityMax("1");
            parameter69.setMultiplicityMin("1");
            parameter69.setTypeConstraint("");
            parameter69.setName("");
            ITaggedValue tagValue70 = model.createTaggedValue();
            tagValue70.setName("TaggedValue");
            ITagParameter tagParam71 = model.createTagParameter();
            tagParam71.setValue("Object");

            // Like setParameterValues, nullSafeSet never gets a return parameter, so neither has a
            // result type.
            IOperation operation72 = model.createOperation();
            operation72.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation72.setConcurrency(false);
            operation72.setFinal(false);
            operation72.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation72.setAbstract(false);
            operation72.setClass(false);
            operation72.setName("nullSafeSet");
            // Example: for the constant RED with the default name identifier, invoke returns the
            // text RED, which type.set binds at the given index. A null value binds SQL NULL with
            // the code from type.sqlType() instead.
            INote note73 = model.createNote();
            // A null value is written with setNull using the SQL type code of the identifier type,
            // so null and non-null values use the same column type. Otherwise the identifier
            // method is called on the enum constant with no arguments, and its result is bound at
            // index. Reflection failures are rethrown as HibernateException, which is listed in
            // this operation's thrown-exception tag. The names st, value and index must match the
            // parameters declared for this operation.
            note73.setContent("try {\n    if (value == null) {\n        st.setNull(index, type.sqlType());\n    } else {\n        Object identifier = identifierMethod.invoke(value,\n            new Object[0]);\n        type.set(st, identifier, index);\n    }\n} catch (Exception e) {\n    throw new HibernateException(\"Exception while invoking \"\n    + \"identifierMethod\" + identifierMethod.getName() + \" of \"\n    + \"enumeration class\" + enumClass , e);\n}\n");
            note73.setName("Note");
            ITaggedValue tagValue74 = model.createTaggedValue();
            tagValue74.setName("TaggedValue");
            ITagParameter tagParam75 = model.createTagParameter();
            tagParam75.setValue("HibernateException");
            ITagParameter tagParam76 = model.createTagParameter();
            tagParam76.setValue("SQLException");
            // st is the prepared statement that both setNull and type.set write into at index.
            IParameter parameter77 = model.createParameter();
            parameter77.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter77.setDefaultValue("");
            parameter77.setMultiplicityMax("1");
            parameter77.setMultiplicityMin("1");
            parameter77.setTypeConstraint("");
            parameter77.setName("st");
            ITaggedValue tagValue78 = model.createTaggedValue();
            tagValue78.setName("TaggedValue");
            ITagParameter tagParam79 = model.createTagParameter();
            tagParam79.setValue("PreparedStatement");
            IParameter parameter80 = model.createParameter();
            parameter80.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter80.setDefaultValue("");
            parameter80.setMultiplicityMax("1");
            parameter80.setMultiplicityMin("1");
            parameter80.setTypeConstraint("");
            parameter80.setName("value");
            ITaggedValue tagValue81 = model.createTaggedValue();
            tagValue81.setName("TaggedValue");
            ITagParameter tagParam82 = model.createTagParameter();
            tagParam82.setValue("Object");
            IParameter parameter83 = model.createParameter();
            parameter83.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter83.setDefaultValue("");
            parameter83.setMultiplicityMax("1");
            parameter83.setMultiplicityMin("1");
            parameter83.setTypeConstraint("");
            // This is the only operation parameter typed solely through setType(INTEGER) further
            // down, with no JavaTypeExpr tag.
            parameter83.setName("index");

            // The operation and the field share the name sqlTypes. Java keeps methods and fields
            // apart, so the return statement in the body reads the field.
            IOperation operation84 = model.createOperation();
            operation84.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation84.setConcurrency(false);
            operation84.setFinal(false);
            operation84.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation84.setAbstract(false);
            operation84.setClass(false);
            operation84.setName("sqlTypes");
            INote note85 = model.createNote();
            // Returns the array built in setParameterValues, which holds exactly one SQL type
            // code.
            note85.setContent("return sqlTypes;");
            note85.setName("Note");
            IParameter parameter86 = model.createParameter();
            parameter86.setParameterPassing(ObPassingModeEnum.OUT);
            parameter86.setDefaultValue("");
            parameter86.setMultiplicityMax("*");
            parameter86.setMultiplicityMin("1");
            parameter86.setTypeConstraint("");
            parameter86.setName("");
            ITaggedValue tagValue87 = model.createTaggedValue();
            tagValue87.setName("TaggedValue");
            ITagParameter tagParam88 = model.createTagParameter();
            tagParam88.setValue("Array");

            // assemble and disassemble mirror each other's types: assemble takes a Serializable
            // and returns Object, and disassemble takes an Object and returns Serializable.
            IOperation operation89 = model.createOperation();
            operation89.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation89.setConcurrency(false);
            operation89.setFinal(false);
            operation89.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation89.setAbstract(false);
            operation89.setClass(false);
            operation89.setName("assemble");
            INote note90 = model.createNote();
            // The cached form is the enum constant itself, since disassemble returns the value as
            // it is.
            note90.setContent("return cached;");
            note90.setName("Note");
            ITaggedValue tagValue91 = model.createTaggedValue();
            tagValue91.setName("TaggedValue");
            ITagParameter tagParam92 = model.createTagParameter();
            tagParam92.setValue("HibernateException");
            IParameter parameter93 = model.createParameter();
            parameter93.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter93.setDefaultValue("");
            parameter93.setMultiplicityMax("1");
            parameter93.setMultiplicityMin("1");
            parameter93.setTypeConstraint("");
            parameter93.setName("cached");
            ITaggedValue tagValue94 = model.createTaggedValue();
            tagValue94.setName("TaggedValue");
            ITagParameter tagParam95 = model.createTagParameter();
            tagParam95.setValue("Serializable");
            IParameter parameter96 = model.createParameter();
            parameter96.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter96.setDefaultValue("");
            parameter96.setMultiplicityMax("1");
            parameter96.setMultiplicityMin("1");
            parameter96.setTypeConstraint("");
            parameter96.setName("owner");
            ITaggedValue tagValue97 = model.createTaggedValue();
            tagValue97.setName("TaggedValue");
            ITagParameter tagParam98 = model.createTagParameter();
            tagParam98.setValue("Object");
            IParameter parameter99 = model.createParameter();
            parameter99.setParameterPassing(ObPassingModeEnum.OUT);
            parameter99.setDefaultValue("");
            parameter99.setMultiplicityMax("1");
            parameter99.setMultiplicityMin("1");
            parameter99.setTypeConstraint("");
            parameter99.setName("");
            ITaggedValue tagValue100 = model.createTaggedValue();
            tagValue100.setName("TaggedValue");
            ITagParameter tagParam101 = model.createTagParameter();
            tagParam101.setValue("Object");

            // deepCopy takes one Object and returns Object, and like the other one-line bodies it
            // uses the JavaReturned note type.
            IOperation operation102 = model.createOperation();
            operation102.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation102.setConcurrency(false);
            operation102.setFinal(false);
            operation102.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation102.setAbstract(false);
            operation102.setClass(false);
            operation102.setName("deepCopy");
            INote note103 = model.createNote();
            // Returns the same reference it receives; no copy of the constant is made.
            note103.setContent("return value;");
            note103.setName("Note");
            ITaggedValue tagValue104 = model.createTaggedValue();
            tagValue104.setName("TaggedValue");
            ITagParameter tagParam105 = model.createTagParameter();
            tagParam105.setValue("HibernateException");
            IParameter parameter106 = model.createParameter();
            parameter106.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter106.setDefaultValue("");
            parameter106.setMultiplicityMax("1");
            parameter106.setMultiplicityMin("1");
            parameter106.setTypeConstraint("");
            parameter106.setName("value");
            ITaggedValue tagValue107 = model.createTaggedValue();
            tagValue107.setName("TaggedValue");
            ITagParameter tagParam108 = model.createTagParameter();
            tagParam108.setValue("Object");
            IParameter parameter109 = model.createParameter();
            parameter109.setParameterPassing(ObPassingModeEnum.OUT);
            parameter109.setDefaultValue("");
            parameter109.setMultiplicityMax("1");
            parameter109.setMultiplicityMin("1");
            parameter109.setTypeConstraint("");
            parameter109.setName("");
            ITaggedValue tagValue110 = model.createTaggedValue();
            tagValue110.setName("TaggedValue");
            ITagParameter tagParam111 = model.createTagParameter();
            tagParam111.setValue("Object");

            IOperation operation112 = model.createOperation();
            operation112.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation112.setConcurrency(false);
            operation112.setFinal(false);
            operation112.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation112.setAbstract(false);
            operation112.setClass(false);
            operation112.setName("disassemble");
            INote note113 = model.createNote();
            // The cast holds for enum values because every Java enum is Serializable.
            note113.setContent("return (Serializable) value;");
            note113.setName("Note");
            ITaggedValue tagValue114 = model.createTaggedValue();
            tagValue114.setName("TaggedValue");
            ITagParameter tagParam115 = model.createTagParameter();
            tagParam115.setValue("HibernateException");
            IParameter parameter116 = model.createParameter();
            parameter116.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter116.setDefaultValue("");
            parameter116.setMultiplicityMax("1");
            parameter116.setMultiplicityMin("1");
            parameter116.setTypeConstraint("");
            parameter116.setName("value");
            ITaggedValue tagValue117 = model.createTaggedValue();
            tagValue117.setName("TaggedValue");
            ITagParameter tagParam118 = model.createTagParameter();
            tagParam118.setValue("Object");
            // This return parameter is typed Serializable through its JavaTypeExpr tag and relies
            // on the java.io.Serializable import, as does assemble's cached parameter.
            IParameter parameter119 = model.createParameter();
            parameter119.setParameterPassing(ObPassingModeEnum.OUT);
            parameter119.setDefaultValue("");
            parameter119.setMultiplicityMax("1");
            parameter119.setMultiplicityMin("1");
            parameter119.setTypeConstraint("");
            parameter119.setName("");
            ITaggedValue tagValue120 = model.createTaggedValue();
            tagValue120.setName("TaggedValue");
            ITagParameter tagParam121 = model.createTagParameter();
            tagParam121.setValue("Serializable");

            // equals takes x and y as Object and declares HibernateException. Its return parameter
            // receives BOOLEAN in the wiring half.
            IOperation operation122 = model.createOperation();
            operation122.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation122.setConcurrency(false);
            operation122.setFinal(false);
            operation122.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation122.setAbstract(false);
            operation122.setClass(false);
            operation122.setName("equals");
            INote note123 = model.createNote();
            // Identity comparison is enough because each enum constant exists as exactly one
            // instance.
            note123.setContent("return x == y;");
            note123.setName("Note");
            ITaggedValue tagValue124 = model.createTaggedValue();
            tagValue124.setName("TaggedValue");
            ITagParameter tagParam125 = model.createTagParameter();
            tagParam125.setValue("HibernateException");
            IParameter parameter126 = model.createParameter();
            parameter126.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter126.setDefaultValue("");
            parameter126.setMultiplicityMax("1");
            parameter126.setMultiplicityMin("1");
            parameter126.setTypeConstraint("");
            parameter126.setName("x");
            ITaggedValue tagValue127 = model.createTaggedValue();
            tagValue127.setName("TaggedValue");
            ITagParameter tagParam128 = model.createTagParameter();
            tagParam128.setValue("Object");
            IParameter parameter129 = model.createParameter();
            parameter129.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter129.setDefaultValue("");
            parameter129.setMultiplicityMax("1");
            parameter129.setMultiplicityMin("1");
            parameter129.setTypeConstraint("");
            parameter129.setName("y");
            ITaggedValue tagValue130 = model.createTaggedValue();
            tagValue130.setName("TaggedValue");
            ITagParameter tagParam131 = model.createTagParameter();
            tagParam131.setValue("Object");
            IParameter parameter132 = model.createParameter();
            parameter132.setParameterPassing(ObPassingModeEnum.OUT);
            parameter132.setDefaultValue("");
            parameter132.setMultiplicityMax("1");
            parameter132.setMultiplicityMin("1");
            parameter132.setTypeConstraint("");
            parameter132.setName("");

            // hashCode takes only x and declares HibernateException. Its result is typed INTEGER
            // in the wiring half.
            IOperation operation133 = model.createOperation();
            operation133.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation133.setConcurrency(false);
            operation133.setFinal(false);
            operation133.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation133.setAbstract(false);
            operation133.setClass(false);
            operation133.setName("hashCode");
            INote note134 = model.createNote();
            // Matches the identity-based equals above, since an enum's hashCode is the identity
            // hash.
            note134.setContent("return x.hashCode();");
            note134.setName("Note");
            ITaggedValue tagValue135 = model.createTaggedValue();
            tagValue135.setName("TaggedValue");
            ITagParameter tagParam136 = model.createTagParameter();
            tagParam136.setValue("HibernateException");
            IParameter parameter137 = model.createParameter();
            parameter137.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter137.setDefaultValue("");
            parameter137.setMultiplicityMax("1");
            parameter137.setMultiplicityMin("1");
            parameter137.setTypeConstraint("");
            parameter137.setName("x");
            ITaggedValue tagValue138 = model.createTaggedValue();
            tagValue138.setName("TaggedValue");
            ITagParameter tagParam139 = model.createTagParameter();
            tagParam139.setValue("Object");
            IParameter parameter140 = model.createParameter();
            parameter140.setParameterPassing(ObPassingModeEnum.OUT);
            parameter140.setDefaultValue("");
            parameter140.setMultiplicityMax("1");
            parameter140.setMultiplicityMin("1");
            parameter140.setTypeConstraint("");
            parameter140.setName("");

            // isMutable, like returnedClass and the sqlTypes operation, takes no inputs and
            // declares no thrown exceptions.
            IOperation operation141 = model.createOperation();
            operation141.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation141.setConcurrency(false);
            operation141.setFinal(false);
            operation141.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation141.setAbstract(false);
            operation141.setClass(false);
            operation141.setName("isMutable");
            INote note142 = model.createNote();
            // Returning false here is what allows deepCopy, assemble, disassemble and replace to
            // hand their argument back unchanged.
            note142.setContent("return false;");
            note142.setName("Note");
            IParameter parameter143 = model.createParameter();
            parameter143.setParameterPassing(ObPassingModeEnum.OUT);
            parameter143.setDefaultValue("");
            parameter143.setMultiplicityMax("1");
            parameter143.setMultiplicityMin("1");
            parameter143.setTypeConstraint("");
            parameter143.setName("");

            // replace takes original, target and owner, all Object, and returns Object, with three
            // inputs like nullSafeGet and nullSafeSet.
            IOperation operation144 = model.createOperation();
            operation144.setPassing(ObMethodPassingModeEnum.METHOD_OUT);
            operation144.setConcurrency(false);
            operation144.setFinal(false);
            operation144.setVisibility(ObVisibilityModeEnum.PUBLIC);
            operation144.setAbstract(false);
            operation144.setClass(false);
            operation144.setName("replace");
            INote note145 = model.createNote();
            // The result is original itself; target and owner do not enter the result.
            note145.setContent("return original;");
            note145.setName("Note");
            ITaggedValue tagValue146 = model.createTaggedValue();
            tagValue146.setName("TaggedValue");
            ITagParameter tagParam147 = model.createTagParameter();
            tagParam147.setValue("HibernateException");
            IParameter parameter148 = model.createParameter();
            parameter148.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter148.setDefaultValue("");
            parameter148.setMultiplicityMax("1");
            parameter148.setMultiplicityMin("1");
            parameter148.setTypeConstraint("");
            parameter148.setName("original");
            ITaggedValue tagValue149 = model.createTaggedValue();
            tagValue149.setName("TaggedValue");
            ITagParameter tagParam150 = model.createTagParameter();
            tagParam150.setValue("Object");
            IParameter parameter151 = model.createParameter();
            parameter151.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter151.setDefaultValue("");
            parameter151.setMultiplicityMax("1");
            parameter151.setMultiplicityMin("1");
            parameter151.setTypeConstraint("");
            parameter151.setName("target");
            ITaggedValue tagValue152 = model.createTaggedValue();
            tagValue152.setName("TaggedValue");
            ITagParameter tagParam153 = model.createTagParameter();
            tagParam153.setValue("Object");
            IParameter parameter154 = model.createParameter();
            parameter154.setParameterPassing(ObPassingModeEnum.INOUT);
            parameter154.setDefaultValue("");
            parameter154.setMultiplicityMax("1");
            parameter154.setMultiplicityMin("1");
            parameter154.setTypeConstraint("");
            parameter154.setName("owner");
            ITaggedValue tagValue155 = model.createTaggedValue();
            tagValue155.setName("TaggedValue");
            ITagParameter tagParam156 = model.createTagParameter();
            tagParam156.setValue("Object");
            IParameter parameter157 = model.createParameter();
            parameter157.setParameterPassing(ObPassingModeEnum.OUT);
            parameter157.setDefaultValue("");
            parameter157.setMultiplicityMax("1");
            parameter157.setMultiplicityMin("1");
            parameter157.setTypeConstraint("");
            parameter157.setName("");
            ITaggedValue tagValue158 = model.createTaggedValue();
            tagValue158.setName("TaggedValue");
            ITagParameter tagParam159 = model.createTagParameter();
            tagParam159.setValue("Object");
            
            // Push to model
            generic.addPart(attribute17);
            // Each attribute and operation is attached here with addPart and again below with
            // setOwner(generic), so every ownership link is set from both ends, as the tag links
            // are.
            generic.addPart(attribute19);
            generic.addPart(attribute21);
            generic.addPart(attribute25);
            generic.addPart(attribute29);
            generic.addPart(attribute33);
            generic.addPart(attribute37);
            generic.addPart(attribute41);
            generic.addPart(operation45);
            generic.addPart(operation50);
            generic.addPart(operation55);
            generic.addPart(operation72);
            generic.addPart(operation84);
            generic.addPart(operation89);
            generic.addPart(operation102);
            generic.addPart(operation112);
            generic.addPart(operation122);
            generic.addPart(operation133);
            generic.addPart(operation141);
            generic.addPart(operation144);
            // Placing the class in utils puts that package into the name built by getPath.
            generic.setOwner(utils);
            // The class carries the JavaClass stereotype, while utils received JavaPackage at
            // creation. No stereotype is added to any attribute or operation.
            generic.addExtension(metamodel.getStereotype(IClass.class, "JavaClass"));
            // Only two tags sit on the class itself: the interface list in tagValue2 and the
            // import list in tagValue5.
            generic.addTag(tagValue2);
            generic.addTag(tagValue5);
            tagValue2.addActual(tagParam3);
            tagValue2.addActual(tagParam4);
            // Every link is set from both ends: addTag on the owner with setAnnoted on the tag,
            // and addActual with setAnnoted for tag parameters. The same pairing is repeated for
            // each tag below.
            tagValue2.setAnnoted(generic);
            // The implemented interfaces are given by simple name only. They resolve through the
            // org.hibernate.usertype entries of the JavaImport tag below.
            tagValue2.setDefinition(metamodel.getTagType(IClass.class, "JavaImplements"));

            tagParam3.setAnnoted(tagValue2);
            tagParam4.setAnnoted(tagValue2);

            // addActual is called in creation order, tagParam6 through tagParam16, so the import
            // entries are added to the tag in that order.
            tagValue5.addActual(tagParam6);
            tagValue5.addActual(tagParam7);
            tagValue5.addActual(tagParam8);
            tagValue5.addActual(tagParam9);
            tagValue5.addActual(tagParam10);
            tagValue5.addActual(tagParam11);
            tagValue5.addActual(tagParam12);
            tagValue5.addActual(tagParam13);
            tagValue5.addActual(tagParam14);
            tagValue5.addActual(tagParam15);
            tagValue5.addActual(tagParam16);
            tagValue5.setAnnoted(generic);
            // The simple type names used elsewhere in this class each rely on one of these
            // imports. They appear in the JavaImplements values, the JavaTypeExpr tags, the
            // thrown-exception tags and the Java bodies: UserType, ParameterizedType,
            // NullableType, Properties, ResultSet, PreparedStatement, Serializable, Method,
            // HibernateException, SQLException and TypeFactory. A new member that uses another
            // simple type name needs a matching entry here.
            tagValue5.setDefinition(metamodel.getTagType(IClass.class, "JavaImport"));

            // Each import parameter also points back to tagValue5 through setAnnoted, completing
            // the two-way link for all eleven entries.
            tagParam6.setAnnoted(tagValue5);
            tagParam7.setAnnoted(tagValue5);
            tagParam8.setAnnoted(tagValue5);
            tagParam9.setAnnoted(tagValue5);
            tagParam10.setAnnoted(tagValue5);
            tagParam11.setAnnoted(tagValue5);
            tagParam12.setAnnoted(tagValue5);
            tagParam13.setAnnoted(tagValue5);
            tagParam14.setAnnoted(tagValue5);
            tagParam15.setAnnoted(tagValue5);
            tagParam16.setAnnoted(tagValue5);

            // Only the two constants, sqlTypes and a few parameters get a UML type through
            // setType. Every other field and parameter is typed by its JavaTypeExpr tag.
            attribute17.setType(umltypes.getSTRING());
            attribute17.setOwner(generic);
            attribute17.addTag(tagValue18);
            tagValue18.setAnnoted(attribute17);
            tagValue18.setDefinition(metamodel.getTagType(IAttribute.class, "JavaFinal"));

            attribute19.setType(umltypes.getSTRING());
            attribute19.setOwner(generic);
            attribute19.addTag(tagValue20);
            tagValue20.setAnnoted(attribute19);
            tagValue20.setDefinition(metamodel.getTagType(IAttribute.class, "JavaFinal"));

            // enumClass gets two tags: a JavaTypeExpr holding Class and a JavaNoInitValue with no
            // parameters. identifierType, identifierMethod, valueOfMethod and type are wired the
            // same way below, differing only in the type expression.
            attribute21.setOwner(generic);
            attribute21.addTag(tagValue22);
            attribute21.addTag(tagValue24);
            tagValue22.addActual(tagParam23);
            tagValue22.setAnnoted(attribute21);
            tagValue22.setDefinition(metamodel.getTagType(IAttribute.class, "JavaTypeExpr"));

            tagParam23.setAnnoted(tagValue22);

            tagValue24.setAnnoted(attribute21);
            tagValue24.setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            attribute25.setOwner(generic);
            attribute25.addTag(tagValue26);
            attribute25.addTag(tagValue28);
            tagValue26.addActual(tagParam27);
            tagValue26.setAnnoted(attribute25);
            tagValue26.setDefinition(metamodel.getTagType(IAttribute.class, "JavaTypeExpr"));

            tagParam27.setAnnoted(tagValue26);

            tagValue28.setAnnoted(attribute25);
            tagValue28.setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            attribute29.setOwner(generic);
            attribute29.addTag(tagValue30);
            attribute29.addTag(tagValue32);
            tagValue30.addActual(tagParam31);
            tagValue30.setAnnoted(attribute29);
            tagValue30.setDefinition(metamodel.getTagType(IAttribute.class, "JavaTypeExpr"));

            tagParam31.setAnnoted(tagValue30);

            tagValue32.setAnnoted(attribute29);
            tagValue32.setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            attribute33.setOwner(generic);
            attribute33.addTag(tagValue34);
            attribute33.addTag(tagValue36);
            tagValue34.addActual(tagParam35);
            tagValue34.setAnnoted(attribute33);
            tagValue34.setDefinition(metamodel.getTagType(IAttribute.class, "JavaTypeExpr"));

            tagParam35.setAnnoted(tagValue34);

            tagValue36.setAnnoted(attribute33);
            tagValue36.setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            attribute37.setOwner(generic);
            attribute37.addTag(tagValue38);
            attribute37.addTag(tagValue40);
            tagValue38.addActual(tagParam39);
            tagValue38.setAnnoted(attribute37);
            tagValue38.setDefinition(metamodel.getTagType(IAttribute.class, "JavaTypeExpr"));

            tagParam39.setAnnoted(tagValue38);

            tagValue40.setAnnoted(attribute37);
            tagValue40.setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            // sqlTypes is the only field with both a UML type from setType and a type tag. INTEGER
            // gives the element type, and the Array tag gives the array form.
            attribute41.setType(umltypes.getINTEGER());
            attribute41.setOwner(generic);
            attribute41.addTag(tagValue42);
            attribute41.addTag(tagValue44);
            tagValue42.addActual(tagParam43);
            tagValue42.setAnnoted(attribute41);
            // This tag uses the definition named type rather than JavaTypeExpr, as do the names
            // parameter and the sqlTypes return value.
            tagValue42.setDefinition(metamodel.getTagType(IAttribute.class, "type"));

            tagParam43.setAnnoted(tagValue42);
            
            tagValue44.setAnnoted(attribute41);
            tagValue44
                    .setDefinition(metamodel.getTagType(IAttribute.class, "JavaNoInitValue"));

            // setParameterValues gets one input and no return parameter, and no thrown-exception
            // tag is attached to it.
            operation45.addIO(parameter47);
            operation45.setOwner(generic);
            // The body note is linked from both ends, with addDescriptor on the operation and
            // setSubject on the note. The same pairing is used for every operation below.
            operation45.addDescriptor(note46);
            // Multi-statement bodies use the JavaCode note type; the one-line return bodies use
            // JavaReturned.
            note46.setModel(metamodel.getNoteType(IOperation.class, "JavaCode"));
            note46.setSubject(operation45);
            // setComposed is the back link for addIO; each input parameter below receives both
            // calls.
            parameter47.setComposed(operation45);
            parameter47.addTag(tagValue48);
            tagValue48.addActual(tagParam49);
            tagValue48.setAnnoted(parameter47);
            tagValue48
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam49.setAnnoted(tagValue48);

            operation50.setReturn(parameter52);
            operation50.setOwner(generic);
            operation50.addDescriptor(note51);
            // JavaCode is used only for setParameterValues, nullSafeGet and nullSafeSet. Each
            // other body, including this one, is a single return statement typed JavaReturned.
            note51.setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note51.setSubject(operation50);
            parameter52.setReturned(operation50);
            parameter52.addTag(tagValue53);
            tagValue53.addActual(tagParam54);
            tagValue53.setAnnoted(parameter52);
            tagValue53
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam54.setAnnoted(tagValue53);

            // The three inputs are added in the order rs, names, owner before the return parameter
            // is set.
            operation55.addIO(parameter60);
            operation55.addIO(parameter63);
            operation55.addIO(parameter66);
            // The return is attached after the inputs, and its Object type comes from tagValue70
            // rather than from setType.
            operation55.setReturn(parameter69);
            operation55.setOwner(generic);
            operation55.addDescriptor(note56);
            // nullSafeGet and nullSafeSet both declare HibernateException and SQLException. The
            // other operations that carry a thrown-exception tag declare only HibernateException.
            operation55.addTag(tagValue57);
            note56.setModel(metamodel.getNoteType(IOperation.class, "JavaCode"));
            note56.setSubject(operation55);
            tagValue57.addActual(tagParam58);
            tagValue57.addActual(tagParam59);
            tagValue57.setAnnoted(operation55);
            // HibernateException and SQLException are given by simple name and resolve through the
            // JavaImport entries.
            tagValue57.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam58.setAnnoted(tagValue57);
            tagParam59.setAnnoted(tagValue57);

            parameter60.setComposed(operation55);
            parameter60.addTag(tagValue61);
            tagValue61.addActual(tagParam62);
            tagValue61.setAnnoted(parameter60);
            tagValue61
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam62.setAnnoted(tagValue61);

            parameter63.setComposed(operation55);
            // The names parameter is typed STRING with an Array tag; nullSafeGet reads only
            // names[0].
            parameter63.setType(umltypes.getSTRING());
            parameter63.addTag(tagValue64);
            tagValue64.addActual(tagParam65);
            tagValue64.setAnnoted(parameter63);
            tagValue64.setDefinition(metamodel.getTagType(IParameter.class, "type"));

            tagParam65.setAnnoted(tagValue64);

            parameter66.setComposed(operation55);
            parameter66.addTag(tagValue67);
            tagValue67.addActual(tagParam68);
            tagValue67.setAnnoted(parameter66);
            tagValue67
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam68.setAnnoted(tagValue67);

            parameter69.setReturned(operation55);
            parameter69.addTag(tagValue70);
            tagValue70.addActual(tagParam71);
            tagValue70.setAnnoted(parameter69);
            tagValue70
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam71.setAnnoted(tagValue70);

            // nullSafeSet's three inputs are st, value and index, in that order, and no setReturn
            // call follows them.
            operation72.addIO(parameter77);
            operation72.addIO(parameter80);
            operation72.addIO(parameter83);
            operation72.setOwner(generic);
            operation72.addDescriptor(note73);
            operation72.addTag(tagValue74);
            // note73 gets JavaCode because its body spans several statements inside a try block.
            note73.setModel(metamodel.getNoteType(IOperation.class, "JavaCode"));
            note73.setSubject(operation72);

            tagValue74.addActual(tagParam75);
            tagValue74.addActual(tagParam76);
            tagValue74.setAnnoted(operation72);
            tagValue74.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam75.setAnnoted(tagValue74);
            tagParam76.setAnnoted(tagValue74);

            parameter77.setComposed(operation72);
            parameter77.addTag(tagValue78);
            tagValue78.addActual(tagParam79);
            tagValue78.setAnnoted(parameter77);
            tagValue78
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam79.setAnnoted(tagValue78);

            parameter80.setComposed(operation72);
            parameter80.addTag(tagValue81);
            tagValue81.addActual(tagParam82);
            tagValue81.setAnnoted(parameter80);
            tagValue81
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam82.setAnnoted(tagValue81);

            parameter83.setComposed(operation72);
            parameter83.setType(umltypes.getINTEGER());

            // The sqlTypes operation has only a return parameter, and its body is the JavaReturned
            // note85.
            operation84.setReturn(parameter86);
            operation84.setOwner(generic);
            operation84.addDescriptor(note85);
            note85.setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note85.setSubject(operation84);

            parameter86.setReturned(operation84);
            // Typed INTEGER with the Array tag, like the sqlTypes field it returns.
            parameter86.setType(umltypes.getINTEGER());
            parameter86.addTag(tagValue87);
            tagValue87.addActual(tagParam88);
            tagValue87.setAnnoted(parameter86);
            tagValue87.setDefinition(metamodel.getTagType(IParameter.class, "type"));

            tagParam88.setAnnoted(tagValue87);

            // assemble's inputs are cached and then owner, followed by the Object return.
            operation89.addIO(parameter93);
            operation89.addIO(parameter96);
            operation89.setReturn(parameter99);
            operation89.setOwner(generic);
            operation89.addDescriptor(note90);
            operation89.addTag(tagValue91);
            note90
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note90.setSubject(operation89);

            tagValue91.addActual(tagParam92);
            tagValue91.setAnnoted(operation89);
            tagValue91.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam92.setAnnoted(tagValue91);

            parameter93.setComposed(operation89);
            parameter93.addTag(tagValue94);
            tagValue94.addActual(tagParam95);
            tagValue94.setAnnoted(parameter93);
            tagValue94
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam95.setAnnoted(tagValue94);

            parameter96.setComposed(operation89);
            parameter96.addTag(tagValue97);
            tagValue97.addActual(tagParam98);
            tagValue97.setAnnoted(parameter96);
            tagValue97
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam98.setAnnoted(tagValue97);

            parameter99.setReturned(operation89);
            parameter99.addTag(tagValue100);
            tagValue100.addActual(tagParam101);
            tagValue100.setAnnoted(parameter99);
            tagValue100
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam101.setAnnoted(tagValue100);

            operation102.addIO(parameter106);
            operation102.setReturn(parameter109);
            operation102.setOwner(generic);
            operation102.addDescriptor(note103);
            operation102.addTag(tagValue104);
            note103
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note103.setSubject(operation102);

            tagValue104.addActual(tagParam105);
            tagValue104.setAnnoted(operation102);
            tagValue104.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam105.setAnnoted(tagValue104);

            parameter106.setComposed(operation102);
            parameter106.addTag(tagValue107);
            tagValue107.addActual(tagParam108);
            tagValue107.setAnnoted(parameter106);
            tagValue107
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam108.setAnnoted(tagValue107);

            parameter109.setReturned(operation102);
            parameter109.addTag(tagValue110);
            tagValue110.addActual(tagParam111);
            tagValue110.setAnnoted(parameter109);
            tagValue110
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam111.setAnnoted(tagValue110);

            operation112.addIO(parameter116);
            operation112.setReturn(parameter119);
            operation112.setOwner(generic);
            operation112.addDescriptor(note113);
            operation112.addTag(tagValue114);
            note113
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note113.setSubject(operation112);

            tagValue114.addActual(tagParam115);
            tagValue114.setAnnoted(operation112);
            tagValue114.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam115.setAnnoted(tagValue114);

            parameter116.setComposed(operation112);
            parameter116.addTag(tagValue117);
            tagValue117.addActual(tagParam118);
            tagValue117.setAnnoted(parameter116);
            tagValue117
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam118.setAnnoted(tagValue117);

            parameter119.setReturned(operation112);
            parameter119.addTag(tagValue120);
            tagValue120.addActual(tagParam121);
            tagValue120.setAnnoted(parameter119);
            tagValue120
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam121.setAnnoted(tagValue120);

            operation122.addIO(parameter126);
            operation122.addIO(parameter129);
            operation122.setReturn(parameter132);
            operation122.setOwner(generic);
            operation122.addDescriptor(note123);
            operation122.addTag(tagValue124);
            note123
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note123.setSubject(operation122);
            tagValue124.addActual(tagParam125);
            tagValue124.setAnnoted(operation122);
            tagValue124.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));

            tagParam125.setAnnoted(tagValue124);
            parameter126.setComposed(operation122);
            parameter126.addTag(tagValue127);
            tagValue127.addActual(tagParam128);
            tagValue127.setAnnoted(parameter126);
            tagValue127
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));

            tagParam128.setAnnoted(tagValue127);
            parameter129.setComposed(operation122);
            parameter129.addTag(tagValue130);
            tagValue130.addActual(tagParam131);
            tagValue130.setAnnoted(parameter129);
            tagValue130
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam131.setAnnoted(tagValue130);
            parameter132.setReturned(operation122);
            // equals and isMutable return BOOLEAN, and hashCode returns INTEGER. These return
            // parameters carry no JavaTypeExpr tag.
            parameter132.setType(umltypes.getBOOLEAN());
            // hashCode gets one Object input x and an INTEGER return, and it declares
            // HibernateException.
            operation133.addIO(parameter137);
            operation133.setReturn(parameter140);
            operation133.setOwner(generic);
            operation133.addDescriptor(note134);
            operation133.addTag(tagValue135);
            note134
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note134.setSubject(operation133);
            tagValue135.addActual(tagParam136);
            tagValue135.setAnnoted(operation133);
            tagValue135.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));
            tagParam136.setAnnoted(tagValue135);
            parameter137.setComposed(operation133);
            parameter137.addTag(tagValue138);
            tagValue138.addActual(tagParam139);
            tagValue138.setAnnoted(parameter137);
            tagValue138
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam139.setAnnoted(tagValue138);
            parameter140.setReturned(operation133);
            parameter140.setType(umltypes.getINTEGER());
            // isMutable gets only its return parameter and its note, and the BOOLEAN type on
            // parameter143 is the whole typing of its signature.
            operation141.setReturn(parameter143);
            operation141.setOwner(generic);
            operation141.addDescriptor(note142);
            note142
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note142.setSubject(operation141);
            parameter143.setReturned(operation141);
            parameter143.setType(umltypes.getBOOLEAN());
            // All four parameters of replace, including the return, are typed by JavaTypeExpr tags
            // valued Object.
            operation144.addIO(parameter148);
            operation144.addIO(parameter151);
            operation144.addIO(parameter154);
            operation144.setReturn(parameter157);
            operation144.setOwner(generic);
            operation144.addDescriptor(note145);
            operation144.addTag(tagValue146);
            note145
                    .setModel(metamodel.getNoteType(IOperation.class, "JavaReturned"));
            note145.setSubject(operation144);
            tagValue146.addActual(tagParam147);
            tagValue146.setAnnoted(operation144);
            tagValue146.setDefinition(
                    metamodel.getTagType(IOperation.class, "JavaThrownException"));
            tagParam147.setAnnoted(tagValue146);
            parameter148.setComposed(operation144);
            parameter148.addTag(tagValue149);
            tagValue149.addActual(tagParam150);
            tagValue149.setAnnoted(parameter148);
            tagValue149
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam150.setAnnoted(tagValue149);
            parameter151.setComposed(operation144);
            parameter151.addTag(tagValue152);
            tagValue152.addActual(tagParam153);
            tagValue152.setAnnoted(parameter151);
            tagValue152
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam153.setAnnoted(tagValue152);
            parameter154.setComposed(operation144);
            parameter154.addTag(tagValue155);
            tagValue155.addActual(tagParam156);
            tagValue155.setAnnoted(parameter154);
            tagValue155
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            tagParam156.setAnnoted(tagValue155);
            parameter157.setReturned(operation144);
            parameter157.addTag(tagValue158);
            tagValue158.addActual(tagParam159);
            tagValue158.setAnnoted(parameter157);
            tagValue158
                    .setDefinition(metamodel.getTagType(IParameter.class, "JavaTypeExpr"));
            // This ends the wiring. Each tag parameter created above now points back to its tagged
            // value, and each tagged value points to its annotated element.
            tagParam159.setAnnoted(tagValue158);
        } catch(Exception e) {
            // Any failure in creation or wiring is printed and rethrown. createEnumClass then
            // wraps it again and rolls back the transaction.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // Returned without any trace attached; createEnumClass records the trace only after this
        // method returns.
        return generic;
    }
}
