/*
 * Reads and edits an XSD-oriented UML model through the current modeling session. It walks
 * association ends, element imports and dependencies by their XSD stereotypes, reads and writes
 * notes and tagged values, and finds the root schema class of any element. The static methods keep
 * no state of their own: every method that creates or looks up elements goes through
 * Modelio.getInstance().getModelingSession(), so a session must be open. The built-in XSD types
 * live in a deployed model component, which createTypes finds or deploys and which
 * getPrimitiveTypePackage and getDerivedTypePackage look up on each call. When the component is
 * first deployed, references to data types in an older in-model type tree are moved onto the new
 * ones and that tree is deleted.
 */
package com.garvato.modelio.xsddesigner.utils;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.xsddesigner.strategy.common.OrrientedAssociation;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds only static methods and no fields, so calls need no instance and share nothing but the
 * modeling session.
 */
public class ModelUtils {

  /**
   * Returns the class's attributes in the order getPart yields them, skipping association ends and
   * any other feature; the vector is empty when the class has no attributes.
   */
  public static Vector<IAttribute> getAttribut(IGeneralClass obj_class) {
    Vector<IAttribute> res = new Vector<IAttribute>();
    for (IFeature feat : obj_class.getPart()) {
      if (feat instanceof IAttribute) {
        res.add((IAttribute) feat);
      }
    }
    return res;
  }

  /**
   * Builds one OrrientedAssociation, with the class's own end as source, for each association end
   * the class navigates from. Ends carrying one of the four start stereotypes are taken. Ends
   * carrying one of the four end stereotypes are skipped, as are other ends whose owner is not an
   * XSD complex type, anonymous complex type or root. Every remaining end is taken too.
   */
  public static Vector<OrrientedAssociation> getAsscoiation(IGeneralClass obj_class) {
    Vector<OrrientedAssociation> res = new Vector<OrrientedAssociation>();
    for (IFeature feat : obj_class.getPart()) {
      if (feat instanceof IAssociationEnd) {
        if (feat.isStereotyped("XSDComplexElementStart") || feat.isStereotyped("XSDComplexElementStartRef")
         || feat.isStereotyped("XSDComplexAttributeStart") || feat.isStereotyped("XSDComplexAttributeStartRef")) {
          OrrientedAssociation assoc = new OrrientedAssociation();
          assoc.association = ((IAssociationEnd) feat).getRelated();
          assoc.source = (IAssociationEnd) feat;
          // The destination is the other end of the association. If the connection held more than
          // two ends, the last non-source end would win; with no other end, destination stays
          // null.
          for (IAssociationEnd ens : assoc.association.getConnection()) {
            if (!ens.equals(assoc.source)) {
              assoc.destination = ens;
            }
          }
          res.add(assoc);
        } else if (feat.isStereotyped("XSDComplexElementEnd") || feat.isStereotyped("XSDComplexElementEndRef")
            || feat.isStereotyped("XSDComplexAttributeEnd") || feat.isStereotyped("XSDComplexAttributeEndRef")
            || !isXSDSterotype(feat.getOwner())) {
          // not interested
        } else {
          // Reached for an end with neither a start nor an end stereotype whose owner is an XSD
          // complex type, anonymous complex type or root; it is oriented exactly like a start end,
          // with this end as source.
          OrrientedAssociation assoc = new OrrientedAssociation();
          assoc.association = ((IAssociationEnd) feat).getRelated();
          assoc.source = (IAssociationEnd) feat;
          for (IAssociationEnd ens : assoc.association.getConnection()) {
            if (!ens.equals(feat)) {
              assoc.destination = ens;
            }
          }
          res.add(assoc);
        }
      }
    }
    return res;
  }

  /**
   * Returns the class owning the destination end, or null when that owner is a classifier but not
   * an IGeneralClass. The destination must already be set, as getAsscoiation sets it for any
   * association with two ends.
   */
  public static IGeneralClass getRelatedClass(OrrientedAssociation association) {
    if (association.destination.getOwner() instanceof IGeneralClass) {
      return (IGeneralClass) association.destination.getOwner();
    }
    return null;
  }

  /**
   * Ignores the source and destination fields and scans the underlying association's ends for the
   * first one carrying any of the four start stereotypes, reference kinds included; that end's
   * owner is the origin. Returns null when no end is a start end.
   */
  public static IClassifier getOriginClass(OrrientedAssociation association) {
    IAssociationEnd end;
    Iterator iterator = association.association.getConnection().iterator();
    while (iterator.hasNext()) {
      end = (IAssociationEnd) iterator.next();
      if (end.isStereotyped("XSDComplexAttributeStartRef") || end.isStereotyped("XSDComplexElementStartRef")
          || end.isStereotyped("XSDComplexAttributeStart") || end.isStereotyped("XSDComplexElementStart")) {
        return end.getOwner();
      }
    }
    return null;
  }

  /**
   * Narrower than the OrrientedAssociation overload: only the plain element and attribute start
   * stereotypes count, and an owner that is not an IClass is passed over, so the scan goes on with
   * the next end.
   */
  public static IClass getOriginClass(IAssociation association) {
    for (IAssociationEnd end : association.getConnection()) {
      if (end.isStereotyped("XSDComplexElementStart") || end.isStereotyped("XSDComplexAttributeStart")) {
        IClassifier owner = end.getOwner();
        if (owner instanceof IClass) {
          return (IClass) owner;
        }
      }
    }
    return null;
  }

  /**
   * For each association end of the class, collects the IClass owners of the association's other
   * ends, whatever their stereotype. A class reached through two associations appears twice, and a
   * self-association adds the class itself.
   */
  public static Vector<IClass> getRelatedClass(IClass obj_class) {
    Vector<IClass> res = new Vector<IClass>();
    for (IFeature feat : obj_class.getPart()) {
      if (feat instanceof IAssociationEnd) {
        IAssociation assoc = ((IAssociationEnd) feat).getRelated();
        for (IAssociationEnd end : assoc.getConnection()) {
          if (!end.equals(feat)) {
            IClassifier owner = end.getOwner();
            if (owner instanceof IClass) {
              res.add((IClass) owner);
            }
          }
        }
      }
    }
    return res;
  }

  /**
   * Returns the associations in which this class holds the XSDComplexElementEnd end, that is, the
   * element associations pointing at it. getRoot uses the first of them to climb towards the
   * schema root.
   */
  public static Vector<IAssociation> getRelatedAsscoiation(IClass obj_class) {
    Vector<IAssociation> res = new Vector<IAssociation>();
    for (IFeature feat : obj_class.getPart()) {
      if (feat instanceof IAssociationEnd) {
        IAssociationEnd end = (IAssociationEnd) feat;
        if (end.isStereotyped("XSDComplexElementEnd")) {
          IAssociation assoc = ((IAssociationEnd) feat).getRelated();
          res.add(assoc);
        }
      }
    }
    return res;
  }

  /**
   * Returns the first IClass found at the far end of any of the class's association ends, in
   * getPart order and without looking at stereotypes. For a class with several associations the
   * answer therefore depends on that order; returns null when there is none.
   */
  public static IClass getOriginClass(IClass obj_class) {
    for (IFeature feat : obj_class.getPart()) {
      if (feat instanceof IAssociationEnd) {
        IAssociation assoc = ((IAssociationEnd) feat).getRelated();
        for (IAssociationEnd end : assoc.getConnection()) {
          if (!end.equals(feat)) {
            IClassifier owner = end.getOwner();
            if (owner instanceof IClass) {
              return (IClass) owner;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * The name is read from the source end, not from the association.
   */
  public static String getAssociationName(OrrientedAssociation association) {
    return association.source.getName();
  }

  /**
   * Returns the content of the first note whose note type name equals type; later notes of the
   * same type are ignored. Returns null when the element has no such note.
   */
  public static String getNoteContent(String type, IModelElement _element) {
    ObList descriptorElements = _element.getDescriptor();
    Iterator itChildren = descriptorElements.iterator();
    INote descriptor;
    while (itChildren.hasNext()) {
      descriptor = (INote) itChildren.next();
      INoteType noteType = descriptor.getModel();
      if (noteType.getName().equals(type)) {
        return descriptor.getContent();
      }
    }
    return null;
  }

  /**
   * Unlike getNoteContent, overwrites every note of the given type, not only the first.
   */
  public static void setNoteContent(String type, String content, IModelElement _element) {
    ObList descriptorElements = _element.getDescriptor();
    Iterator itChildren = descriptorElements.iterator();
    INote descriptor;
    boolean find = false;
    while (itChildren.hasNext()) {
      descriptor = (INote) itChildren.next();
      INoteType noteType = descriptor.getModel();
      if (noteType.getName().equals(type)) {
        descriptor.setContent(content);
        find = true;
      }
    }
    // A new note is created only when no note matched. If the note type is not defined, the stack
    // trace is printed and the element is left without the note; the caller gets no signal.
    if (!find) {
      IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
      try {
        model.createNote(type, _element, content);
      } catch (NoteTypeNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the first parameter value of the first tag of the given type that has at least one
   * parameter. An empty string comes back both when the tag is absent and when it has no
   * parameters, so callers cannot tell those cases from a stored empty value.
   */
  public static String getTaggedValue(String tagtype, IModelElement _element) {
    ObList<ITaggedValue> tagElements = _element.getTag();
    Iterator itChildren = tagElements.iterator();
    while (itChildren.hasNext()) {
      ITaggedValue tag = (ITaggedValue) itChildren.next();
      ITagType type = tag.getDefinition();
      String tagname = type.getName();
      if (tagname.equals(tagtype)) {
        ObList actualElements = tag.getActual();
        if (actualElements.size() > 0) {
          ITagParameter tagParam = (ITagParameter) actualElements.get(0);
          return tagParam.getValue();
        }
      }
    }
    return "";
  }

  /**
   * Sets the first parameter of every tag of the given type. A matching tag with no parameters
   * still counts as existing, so nothing is written and no new tag is created.
   */
  public static void addValue(String name, String values, IModelElement _element) {
    boolean exist = false;
    ObList tagElements = _element.getTag();
    Iterator itChildren = tagElements.iterator();
    while (itChildren.hasNext()) {
      ITaggedValue tag = (ITaggedValue) itChildren.next();
      ITagType type = tag.getDefinition();
      String tagname = type.getName();
      if (tagname.equals(name)) {
        exist = true;
        ObList actualElements = tag.getActual();
        if (actualElements.size() > 0) {
          ITagParameter tagParam = (ITagParameter) actualElements.get(0);
          tagParam.setValue(values);
        }
      }
    }
    // Otherwise a tagged value of that type is created with a single parameter holding the value;
    // an undefined tag type only prints the stack trace.
    if (!exist) {
      IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
      try {
        ITaggedValue taggedValue = model.createTaggedValue(name, _element);
        ITagParameter param = model.createTagParameter();
        param.setValue(values);
        taggedValue.addActual(param);
      } catch (TagTypeNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The stereotype is looked up by metaclass and name, so a stereotype of that name declared for
   * another metaclass is not found. When the lookup fails, the trace is printed and the element
   * keeps the stereotypes it had.
   */
  public static void setStereotype(Class element_class, String stereotype, IModelElement _element) {
    try {

      IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(element_class, stereotype);
      _element.addExtension(ster);

    } catch (StereotypeNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * No stereotype is applied here, and getImportLink, getIncludeLink and getRedefineLink return
   * only imports carrying their own stereotype.
   */
  public static IElementImport createImportLink(IClass source, IClass destination) {
    return Modelio.getInstance().getModelingSession().getModel().createElementImport(source, destination);
  }

  /**
   * The three link getters differ only in the stereotype they filter on; an import with none of
   * the three stereotypes is returned by none of them.
   */
  public static Vector<IElementImport> getImportLink(IClass obj_class) {
    Vector<IElementImport> res = new Vector<IElementImport>();
    for (IElementImport imp : obj_class.getOwnedImport()) {
      if (imp.isStereotyped("XSDImportLink")) {
        res.add(imp);
      }
    }
    return res;
  }

  public static Vector<IElementImport> getIncludeLink(IClass obj_class) {
    Vector<IElementImport> res = new Vector<IElementImport>();
    for (IElementImport imp : obj_class.getOwnedImport()) {
      if (imp.isStereotyped("XSDIncludeLink")) {
        res.add(imp);
      }
    }
    return res;
  }

  public static Vector<IElementImport> getRedefineLink(IClass obj_class) {
    Vector<IElementImport> res = new Vector<IElementImport>();
    for (IElementImport imp : obj_class.getOwnedImport()) {
      if (imp.isStereotyped("XSDRedefineLink")) {
        res.add(imp);
      }
    }
    return res;
  }

  /**
   * The importing namespace is cast to IClass, so an import owned by a namespace that is not a
   * class throws ClassCastException.
   */
  public static IClass getOriginClass(IElementImport limport) {
    return (IClass)limport.getImportingNameSpace();
  }

  /**
   * The same cast applies to the imported element.
   */
  public static IClass getRelatedClass(IElementImport limport) {
    return (IClass)limport.getImportedElement();
  }

  /**
   * Returns the dependencies from getDependsOnDependency, in that order.
   */
  public static Vector<IDependency> getDependancy(IClass obj_class) {
    Vector<IDependency> res = new Vector<IDependency>();
    for (IDependency dep : obj_class.getDependsOnDependency()) {
      if (dep instanceof IDependency) {
        res.add(dep);
      }
    }
    return res;
  }

  /**
   * Creates the dependency in the session model without any stereotype.
   */
  public static IDependency createDependencyLink(IModelTree source, IModelTree destination) {
    IModelingSession session = Modelio.getInstance().getModelingSession();
    IUmlModel  umlModel = session.getModel();

    IDependency dep=umlModel.createDependency();
    // source impacts destination, so source is declared depending on destination
    
    dep.setImpacted (source);
    dep.setDependsOn (destination);
    return dep;
  }

  /**
   * Pairs with createDependencyLink: the impacted side is the source given there, cast to
   * IClassifier.
   */
  public static IClassifier getOrigineClass(IDependency depend) {
    return (IClassifier)depend.getImpacted ();
  }

  /**
   * Likewise returns the depends-on side, which is the destination given to createDependencyLink.
   */
  public static IClassifier getRelatedClass(IDependency depend) {
    return (IClassifier)depend.getDependsOn ();
  }

  /**
   * Builds the XSD type tree directly in the session model. The root is a class named after the
   * XML Schema namespace and stereotyped XSDTypeNamespace; it owns a derived-types class and a
   * primitive-types class, each holding data types named with the xs: prefix and stereotyped
   * XSDDefaultType. Each call creates a fresh tree without checking for an existing one, and the
   * root is given no owner here. migrateOldXSDTypes looks for a tree of this shape.
   */
  @Deprecated
  public static IClass _createTypes() {
    //Create Root :
    IModelingSession session = Modelio.getInstance().getModelingSession();
    IUmlModel model = session.getModel();
    IClass root = model.createClass();
    root.setName("http://www.w3.org/2001/XMLSchema");
    setStereotype(IClass.class, "XSDTypeNamespace", root);

    //Create Derived Types package :
    IClass simpleDerivedTypes = model.createClass();
    simpleDerivedTypes.setName("DerivedTypes");
    setStereotype(IClass.class, "XSDSimpleDerivedTypes", simpleDerivedTypes);
    simpleDerivedTypes.setOwner(root);

    //Create Primitive Types package :
    IClass simplePrimitiveTypes = model.createClass();
    simplePrimitiveTypes.setName("PrimitiveTypes");
    setStereotype(IClass.class, "XSDSimplePrimitiveTypes", simplePrimitiveTypes);
    simplePrimitiveTypes.setOwner(root);

    // Each type keeps its xs: prefix in its name, because migrateOldDefaultTypes pairs old and new
    // types by exact name.
    IDataType normalizedString = model.createDataType();
    normalizedString.setName("xs:normalizedString");
    normalizedString.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", normalizedString);

    IDataType token = model.createDataType();
    token.setName("xs:token");
    token.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", token);

    IDataType language = model.createDataType();
    language.setName("xs:language");
    language.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", language);

    IDataType IDREFS = model.createDataType();
    IDREFS.setName("xs:IDREFS");
    IDREFS.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", IDREFS);

    IDataType ENTITIES = model.createDataType();
    ENTITIES.setName("xs:ENTITIES");
    ENTITIES.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", ENTITIES);

    IDataType NMTOKEN = model.createDataType();
    NMTOKEN.setName("xs:NMTOKEN");
    NMTOKEN.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", NMTOKEN);

    IDataType Name = model.createDataType();
    Name.setName("xs:Name");
    Name.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", Name);

    IDataType NCName = model.createDataType();
    NCName.setName("xs:NCName");
    NCName.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", NCName);

    IDataType ID = model.createDataType();
    ID.setName("xs:ID");
    ID.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", ID);

    IDataType IDREF = model.createDataType();
    IDREF.setName("xs:IDREF");
    IDREF.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", IDREF);

    IDataType ENTITY = model.createDataType();
    ENTITY.setName("xs:ENTITY");
    ENTITY.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", ENTITY);

    IDataType integer = model.createDataType();
    integer.setName("xs:integer");
    integer.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", integer);

    IDataType nonPositiveInteger = model.createDataType();
    nonPositiveInteger.setName("xs:nonPositiveInteger");
    nonPositiveInteger.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", nonPositiveInteger);

    IDataType negativeInteger = model.createDataType();
    negativeInteger.setName("xs:negativeInteger");
    negativeInteger.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", negativeInteger);

    IDataType _long = model.createDataType();
    _long.setName("xs:long");
    _long.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _long);

    IDataType _int = model.createDataType();
    _int.setName("xs:int");
    _int.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _int);

    IDataType _short = model.createDataType();
    _short.setName("xs:short");
    _short.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _short);

    IDataType _byte = model.createDataType();
    _byte.setName("xs:byte");
    _byte.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _byte);

    IDataType nonNegativeInteger = model.createDataType();
    nonNegativeInteger.setName("xs:nonNegativeInteger");
    nonNegativeInteger.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", nonNegativeInteger);

    IDataType unsignedLong = model.createDataType();
    unsignedLong.setName("xs:unsignedLong");
    unsignedLong.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", unsignedLong);

    IDataType unsignedInt = model.createDataType();
    unsignedInt.setName("xs:unsignedInt");
    unsignedInt.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", unsignedInt);

    IDataType unsignedShort = model.createDataType();
    unsignedShort.setName("xs:unsignedShort");
    unsignedShort.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", unsignedShort);

    IDataType unsignedByte = model.createDataType();
    unsignedByte.setName("xs:unsignedByte");
    unsignedByte.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", unsignedByte);

    IDataType positiveInteger = model.createDataType();
    positiveInteger.setName("xs:positiveInteger");
    positiveInteger.setOwner(simpleDerivedTypes);
    setStereotype(IDataType.class, "XSDDefaultType", positiveInteger);

    // Primitive Types :
    IDataType _string = model.createDataType();
    _string.setName("xs:string");
    _string.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _string);

    IDataType _boolean = model.createDataType();
    _boolean.setName("xs:boolean");
    _boolean.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _boolean);

    IDataType _float = model.createDataType();
    _float.setName("xs:float");
    _float.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _float);

    IDataType _double = model.createDataType();
    _double.setName("xs:double");
    _double.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _double);

    IDataType _decimal = model.createDataType();
    _decimal.setName("xs:decimal");
    _decimal.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", _decimal);

    IDataType duration = model.createDataType();
    duration.setName("xs:duration");
    duration.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", duration);

    IDataType dateTime = model.createDataType();
    dateTime.setName("xs:dateTime");
    dateTime.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", dateTime);

    IDataType time = model.createDataType();
    time.setName("xs:time");
    time.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", time);

    IDataType date = model.createDataType();
    date.setName("xs:date");
    date.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", date);

    IDataType gYearMonth = model.createDataType();
    gYearMonth.setName("xs:gYearMonth");
    gYearMonth.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", gYearMonth);

    IDataType gYear = model.createDataType();
    gYear.setName("xs:gYear");
    gYear.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", gYear);

    IDataType gMonthDay = model.createDataType();
    gMonthDay.setName("xs:gMonthDay");
    gMonthDay.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", gMonthDay);

    IDataType gDay = model.createDataType();
    gDay.setName("xs:gDay");
    gDay.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", gDay);

    IDataType gMonth = model.createDataType();
    gMonth.setName("xs:gMonth");
    gMonth.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", gMonth);

    IDataType hexBinary = model.createDataType();
    hexBinary.setName("xs:hexBinary");
    hexBinary.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", hexBinary);

    IDataType base64Binary = model.createDataType();
    base64Binary.setName("xs:base64Binary");
    base64Binary.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", base64Binary);

    IDataType anyURI = model.createDataType();
    anyURI.setName("xs:anyURI");
    anyURI.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", anyURI);

    IDataType QName = model.createDataType();
    QName.setName("xs:QName");
    QName.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", QName);

    IDataType NOTATION = model.createDataType();
    NOTATION.setName("xs:NOTATION");
    NOTATION.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", NOTATION);

    IDataType anyType = model.createDataType();
    anyType.setName("xs:anyType");
    anyType.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", anyType);

    IDataType anySimpleType = model.createDataType();
    anySimpleType.setName("xs:anySimpleType");
    anySimpleType.setOwner(simplePrimitiveTypes);
    setStereotype(IDataType.class, "XSDDefaultType", anySimpleType);

    return root;
  }

  /**
   * Returns the namespace root class held by the "XSD Types" model component, deploying that
   * component from the bundled resources when the model root does not already own it. Returns null
   * when the component is still missing after deployment or holds no class with the namespace
   * name.
   */
  public static IClass createTypes() {
    final String typeRoot = "http://www.w3.org/2001/XMLSchema";
    final String ramcName = "XSD Types";
    IModelingSession session = Modelio.getInstance().getModelingSession();

    // First search for the RAMC
    IPackage umlRoot = session.getModel().getRoot();
    IModelTree typeRAMC = null;
    // A component counts only when the session reports it as a RAMC object and its name matches
    // exactly; the first such component wins.
    for (IModelTree theComponent : umlRoot.getOwnedElement(IComponent.class)) {
      if (session.getElementStatus(theComponent).isRamcObject() && ramcName.equals(theComponent.getName())) {
        typeRAMC = theComponent;
        break;
      }
    }

    if (null == typeRAMC) {
      // If RAMC not found, deploy it :
      File ramcPath = new File(ResourcesManager.instance().getRamc("XSDTypes.ramc"));
      Modelio.out.println("Deploying RAMC " + ramcPath);
      // The file path comes from ResourcesManager. After deployment the same search over the model
      // root is run again to pick up the deployed component.
      Modelio.getInstance().getModelComponentService().deployModelComponent(ramcPath, null);

      // Search again
      for (IModelTree theComponent : umlRoot.getOwnedElement(IComponent.class)) {
        if (session.getElementStatus(theComponent).isRamcObject() && ramcName.equals(theComponent.getName())) {
          typeRAMC = theComponent;
          break;
        }
      }
      
      // Migration runs only right after a deployment, so an existing model is converted once. It
      // calls getDerivedTypePackage and getPrimitiveTypePackage, which call createTypes again; by
      // then the component is found, so nothing is deployed a second time. If the second search
      // failed, typeRAMC is null and the migration does nothing.
      migrateOldXSDTypes(typeRAMC);

    }
    // Only classes owned directly by the component are searched.
    if (null != typeRAMC) {
      for (IModelTree theClass : typeRAMC.getOwnedElement(IClass.class)) {
        if (typeRoot.equals(theClass.getName())) {
          return (IClass) theClass;
        }
      }
    }

    return null;
  }

  /**
   * Finds the XSDRoot class an element belongs to, recursing until an XSDRoot is met and returning
   * null when a branch finds nothing. The stereotype tests come before the structural instanceof
   * tests, so a class stereotyped XSDComplexType climbs through its associations rather than
   * through its owner.
   */
  public static IModelElement getRoot(IModelElement element) {
    if (element.isStereotyped("XSDRoot")) {
      return (IClass) element;
    } else if (getOwnerXSD(element) != null) {
      return getOwnerXSD(element);
    } else if (element.isStereotyped("XSDComplexType")) {
      // A complex type is reached through an association, so its root is that of the origin class
      // of its first incoming association (see getRelatedAsscoiation). Without one, the class at
      // the other end of its first association end is used (see getOriginClass(IClass)).
      Vector<IAssociation> incoming = getRelatedAsscoiation((IClass) element);
      if (!incoming.isEmpty()) {
        return getRoot(getOriginClass(incoming.get(0)));
      }
      return getRoot(getOriginClass((IClass) element));
    } else if (element.isStereotyped("XSDComplexElement")) {
      IAssociation assoc = (IAssociation) element;
      Iterator iterator = assoc.getConnection().iterator();
      IAssociationEnd end;
      while (iterator.hasNext()) {
        end = (IAssociationEnd) iterator.next();
        if (end.isStereotyped("XSDComplexElementStart")) {
          return getRoot(end);
        }
      }
      return null;
    } else if (element.isStereotyped("XSDComplexElementStart")) {
      return getRoot(((IAssociationEnd) element).getOwner());
    } else if (element.isStereotyped("XSDComplexElementEnd")) {
      return getRoot(((IAssociationEnd) element).getRelated());
    } else if (element instanceof IModelTree) {
      return getRoot(((IModelTree) element).getOwner());
    } else if (element instanceof IOperation) {
      return getRoot(((IOperation) element).getOwner());
    } else if (element instanceof IParameter) {

      // A parameter belongs to an operation either as a regular parameter (getComposed) or as its
      // return value (getReturned); whichever is set gives the owner.
      IOperation op = ((IParameter) element).getComposed();
      if (op == null) {
        op = ((IParameter) element).getReturned();
      }
      return getRoot(op);
    } else if (element instanceof IAttribute) {
      return getRoot(((IAttribute) element).getOwner());
    } else if (element instanceof IPort) {

      // A port climbs through its internal owner rather than a model-tree owner.
      return getRoot(((IPort) element).getInternalOwner());
    }

    return null;
  }

  /**
   * Looks through the element's getImpactedDependency for a reference to it that lives under the
   * root with identifier root_id. Attribute and element references match on the identifier of
   * their owning class. Complex attribute and complex element reference associations match on the
   * owner of their start-ref end. Returns the first match, or null.
   */
  public static IModelElement getReferenced(IModelElement objing_element, String root_id) {
    for (IDependency dp : objing_element.getImpactedDependency()) {
      IModelElement target = dp.getImpacted();
      if (target.isStereotyped("XSDAttributeRef") || target.isStereotyped("XSDElementRef")) {
        IAttribute target_att = (IAttribute) target;
        if (target_att.getOwner().getIdentifier().equals(root_id)) {
          return target_att;
        }
      } else if (target.isStereotyped("XSDComplexAttributeRef") || target.isStereotyped("XSDComplexElementRef")) {
        IAssociation assoc = (IAssociation) target;
        Iterator iterator = assoc.getConnection().iterator();
        IAssociationEnd end;
        while (iterator.hasNext()) {
          end = (IAssociationEnd) iterator.next();
          if (end.isStereotyped("XSDComplexAttributeStartRef") || end.isStereotyped("XSDComplexElementStartRef")) {
            if (end.getOwner().getIdentifier().equals(root_id)) {
              return assoc;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Always returns an empty string.
   */
  public static String getGenRoot() {
    return "";
  }

  /**
   * True for the three class stereotypes whose unstereotyped association ends getAsscoiation still
   * treats as navigable.
   */
  private static boolean isXSDSterotype(IModelElement element) {
    if (element.isStereotyped("XSDComplexType") || element.isStereotyped("XSDAnonymousComplexType")
        || element.isStereotyped("XSDRoot")) {
      return true;
    }
    return false;
  }

  /**
   * Returns the impacted side, cast to IClass, of the first dependency stereotyped XSDTypes among
   * those from getImpactedDependency; returns null when there is none.
   */
  private static IClass getOwnerXSD(IModelElement element) {
    Iterator iterator = element.getImpactedDependency().iterator();
    IDependency dp;
    while (iterator.hasNext()) {
      dp = (IDependency) iterator.next();
      if (dp.isStereotyped("XSDTypes")) {
        return (IClass) dp.getImpacted();
      }

    }
    return null;
  }

  /**
   * Moves references from an older in-model type tree onto the component's types and deletes that
   * tree. Does nothing when typeRAMC is null, or when no class owned directly by the model root
   * has the namespace name and the XSDTypeNamespace stereotype.
   */
  private static void migrateOldXSDTypes(IModelTree typeRAMC) {
    final String oldTypePackageName = "http://www.w3.org/2001/XMLSchema";
    IModelTree oldTypePackage = null;
    
    IModelingSession session = Modelio.getInstance().getModelingSession();

    IUmlModel model = session.getModel();

    IPackage umlRoot = model.getRoot();

    // Find the old type package, if any
    if (null != typeRAMC) {
      for (IModelTree theComponent : umlRoot.getOwnedElement(IClass.class)) {
        if (oldTypePackageName.equals( theComponent.getName()) && theComponent.isStereotyped("XSDTypeNamespace")) {
          oldTypePackage = theComponent;
          break;
        }
      }
    }


    // Migrate types to new package
    if (null != oldTypePackage) {
      // The child classes are recognized by stereotype, not by name; any other child gets no
      // migration before the old tree is deleted.
      for (IModelTree theComponent : oldTypePackage.getOwnedElement(IClass.class)) {
        if (theComponent.isStereotyped("XSDSimpleDerivedTypes")) {
          migrateOldDefaultTypes(theComponent, getDerivedTypePackage());
        } else if (theComponent.isStereotyped("XSDSimplePrimitiveTypes")) {
          migrateOldDefaultTypes(theComponent, getPrimitiveTypePackage());
        }
      }
      
      // Delete old package
      model.deleteElement(oldTypePackage);
    }

  }

  /**
   * Calls createTypes on every call, so the first use may deploy the component. Returns the first
   * owned element of the namespace root stereotyped XSDSimplePrimitiveTypes, or null when the root
   * or that child is missing.
   */
  public static IClass getPrimitiveTypePackage() {
    IClass type = createTypes();

    if (null != type && type.isStereotyped("XSDTypeNamespace")) {
      for (IModelTree type_package : type.getOwnedElement()) {
        if (type_package.isStereotyped("XSDSimplePrimitiveTypes")) {
          return (IClass)type_package;
        }
      }
    }
    return null;
  }

  /**
   * Same lookup as getPrimitiveTypePackage, for the child stereotyped XSDSimpleDerivedTypes.
   */
  public static IClass getDerivedTypePackage() {
    IClass type = createTypes();
    if (null != type && type.isStereotyped("XSDTypeNamespace")) {
      for (IModelTree type_package : type.getOwnedElement()) {
        if (type_package.isStereotyped("XSDSimpleDerivedTypes")) {
          return (IClass)type_package;
        }
      }
    }
    return null;
  }
  
  /**
   * Pairs old and new data types by exact name, so an old xs:int is matched with the new xs:int.
   * Every attribute typed by the old type and every generalization whose supertype it is are
   * repointed to the new one; an old type with no namesake keeps its references. This runs before
   * the old tree is deleted, so moved references do not point at removed types. The nested scan
   * makes one comparison per pair of old and new types.
   */
  private static void migrateOldDefaultTypes(IModelTree oldTypes, IModelTree newTypes) {

    for (IModelTree oldTypeElt : oldTypes.getOwnedElement(IDataType.class)) {
      for (IModelTree newTypeElt : newTypes.getOwnedElement(IDataType.class)) {
        if (oldTypeElt.getName().equals(newTypeElt.getName())) {
          IDataType oldType = (IDataType) oldTypeElt;
          IDataType newType = (IDataType) newTypeElt;

          for (IAttribute att : oldType.getObject()) {
            att.setType(newType);
          }

          for (IGeneralization child : oldType.getSpecialization()) {
            child.setSuperType(newType);
          }
        }
      }
    }
  }

}
