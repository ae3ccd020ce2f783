/*
 * Builds UML model elements and diagrams for one model and wires each new element to its owner or
 * to the elements it relates. Every public method first gets a bare element from the matching
 * no-argument create call. It then sets names, types, ends or references, and finally attaches the
 * element to an owner, to the project's diagram root, or to nothing, leaving placement to the
 * caller. Stereotype, note type, tag type and document type are looked up by name through the
 * model, so those overloads can throw when a name is unknown. The model given to the constructor
 * is the only state the methods share; it supplies the project, the diagram root and every lookup.
 */
package com.garvato.modelio.core.internal.core.factory;

import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.diagrams.IClassDiagram;
import com.garvato.modelio.api.model.diagrams.ICommunicationDiagram;
import com.garvato.modelio.api.model.diagrams.ICompositeStructureDiagram;
import com.garvato.modelio.api.model.diagrams.IDeploymentDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.diagrams.IObjectDiagram;
import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.model.diagrams.IStateMachineDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.diagrams.IUseCaseDiagram;
import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObInteractionOperatorEnum;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageSortEnum;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocumentType;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IUsage;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.model.uml.statik.IProvidedInterface;
import com.garvato.modelio.api.model.uml.statik.IRequiredInterface;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.DocumentTypeNotFoundException;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.core.documents.DocumentCreator;
import com.garvato.modelio.core.factory.DefaultNameFactory;
import com.garvato.modelio.core.factory.IModelFactory;
import com.garvato.modelio.core.jni.IGenericFactory;
import com.garvato.modelio.core.model.IModel;

import java.io.IOException;

/*
 * Unified Modeling Language metamodel factory
 *
 */
public class UMLFactory extends BasicFactory implements IModelFactory {

    /**
     * Source of the project used for stereotype, note type and tag type lookups, of the metamodel
     * extensions used for document types, and of the diagram root that receives new diagrams.
     * Methods that use it dereference it with no null check, so with a null model they throw
     * NullPointerException.
     */
    private IModel model = null;

    /**
     * The generic factory is handed to the superclass constructor; the model is kept for the
     * lookups and the diagram placement done by the methods below.
     */
    public UMLFactory(IModel model, IGenericFactory genericFactory) {
        super(genericFactory);
        this.model = model;
    }

    /**
     * Sets the name and the origin before the diagram is added to the project's diagram root, so
     * the root receives a diagram that already has its context element.
     */
    public IActivityDiagram createActivityDiagram(String name, IModelElement contextElement) {
        IActivityDiagram ad = createActivityDiagram();
        ad.setName(name);
        ad.setOrigin(contextElement);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(ad);
        return ad;
    }

    /**
     * Names the actor and makes it an owned element of the namespace; owner is dereferenced
     * directly, so a null owner throws NullPointerException after the actor has been created.
     */
    public IActor createActor(String name, INameSpace owner) {
        IActor actor = createActor();
        actor.setName(name);
        owner.addOwnedElement(actor);
        return actor;
    }

    /**
     * Looks up the stereotype before creating anything, so an unknown name throws
     * StereotypeNotFoundException without any new actor being created or attached to the owner.
     * Every stereotyped non-diagram overload below uses this same lookup-first order, keyed on its
     * own interface literal.
     */
    public IActor createActor(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IActor.class, stereotype);
        IActor actor = createActor();
        actor.setName(name);
        owner.addOwnedElement(actor);
        // The extension is added last, once the actor already sits in its owner.
        actor.addExtension(obStereotype);

        return actor;
    }

    /**
     * Same name-then-own sequence as createActor, with the artifact added through addOwnedElement.
     */
    public IArtifact createArtifact(String name, INameSpace owner) {
        IArtifact artifact = createArtifact();
        artifact.setName(name);
        owner.addOwnedElement(artifact);
        return artifact;
    }

    /**
     * Lookup-first sequence keyed on IArtifact.class; the extension is applied after the artifact
     * is owned.
     */
    public IArtifact createArtifact(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IArtifact.class, stereotype);
        IArtifact artifact = createArtifact();
        artifact.setName(name);
        owner.addOwnedElement(artifact);
        artifact.addExtension(obStereotype);

        return artifact;
    }

    /**
     * Delegates all construction to createAssociationEnd and returns the association reached
     * through getRelated on the source-side end, so the result is whatever association that end
     * reports after addConnection has run.
     */
    public IAssociation createAssociation(IClassifier source, IClassifier destination, String destinationRole) {

        return createAssociationEnd(source, destination, destinationRole).getRelated();

    }

    /**
     * Joins two existing ends by pointing each at one new association through setRelated; the ends
     * keep whatever owners, names and navigability they already had.
     */
    public IAssociation createAssociation(IAssociationEnd source, IAssociationEnd destination) {

        final IAssociation assoc = createAssociation();
        source.setRelated(assoc);
        destination.setRelated(assoc);

        return assoc;
    }

    /**
     * Builds a new association with two new ends and returns the first end, not the association.
     * Example: for source A, destination B and role "items", role1 is navigable, named "items" and
     * owned by A, while role2 gets a default name from DefaultNameFactory and is owned by B.
     */
    public IAssociationEnd createAssociationEnd(IClassifier source, IClassifier destination, String destinationRole) {

        final IAssociation assoc = createAssociation();
        IAssociationEnd role1 = createAssociationEnd();
        IAssociationEnd role2 = createAssociationEnd();
        role1.setNavigable(true);
        role1.setName(destinationRole);
        DefaultNameFactory.setDefaultName(role2);
        // Both ends are connected to the association before their owners are set.
        assoc.addConnection(role1);
        assoc.addConnection(role2);
        role1.setOwner(source);
        role2.setOwner(destination);
        return role1;
    }

    /**
     * The attribute is attached through addPart on the owning classifier, not through
     * addOwnedElement as namespace members are.
     */
    public IAttribute createAttribute(String name, IGeneralClass type, IClassifier owner) {

        IAttribute attribute = createAttribute();

        attribute.setName(name);
        attribute.setType(type);
        owner.addPart(attribute);

        return attribute;
    }

    /**
     * Lookup-first sequence keyed on IAttribute.class; name, type and owner are set before the
     * extension is added.
     */
    public IAttribute createAttribute(String name, IGeneralClass type, IClassifier owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IAttribute.class, stereotype);
        IAttribute attribute = createAttribute();

        attribute.setName(name);
        attribute.setType(type);
        owner.addPart(attribute);
        attribute.addExtension(obStereotype);
        return attribute;
    }

    /**
     * Same name-then-own sequence as the other namespace members.
     */
    public IClass createClass(String name, INameSpace owner) {
        IClass clazz = createClass();
        clazz.setName(name);
        owner.addOwnedElement(clazz);
        return clazz;
    }

    /**
     * Lookup-first sequence keyed on IClass.class.
     */
    public IClass createClass(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IClass.class, stereotype);
        IClass clazz = createClass();
        clazz.setName(name);
        owner.addOwnedElement(clazz);
        clazz.addExtension(obStereotype);

        return clazz;
    }

    /**
     * Unlike the element overloads, the diagram is created and named before the stereotype lookup,
     * so if the lookup throws, the diagram exists but hasn't been added to the diagram root. A
     * null stereotype skips the lookup and adds no extension.
     */
    public IClassDiagram createClassDiagram(String name, IModelElement diagramContext, String stereotype) throws StereotypeNotFoundException {

        IClassDiagram sd = createClassDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            // The lookup key is the runtime class returned by getClass on the diagram object,
            // whereas the element overloads pass an interface literal such as IClass.class.
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);

        return sd;
    }

    /**
     * Only the operator is set; the fragment is returned unattached, and placing it in an
     * interaction is left to the caller.
     */
    public ICombinedFragment createCombinedFragment(ObInteractionOperatorEnum operator) {

        ICombinedFragment combinedFragment = createCombinedFragment();
        combinedFragment.setOperator(operator);
        return combinedFragment;
    }

    /**
     * Does what the stereotyped overload does with a null stereotype: names the diagram, sets its
     * origin and adds it to the diagram root.
     */
    public ICommunicationDiagram createCommunicationDiagram(String name, IModelElement diagramContext) throws StereotypeNotFoundException {

        ICommunicationDiagram sd = createCommunicationDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Same create-name-then-optional-stereotype order as createClassDiagram, with the lookup keyed
     * on the diagram's runtime class.
     */
    public ICommunicationDiagram createCommunicationDiagram(String name, IModelElement diagramContext, String stereotype)
            throws StereotypeNotFoundException {

        ICommunicationDiagram sd = createCommunicationDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;

    }

    /**
     * Names the component and adds it to the namespace through addOwnedElement.
     */
    public IComponent createComponent(String name, INameSpace owner) {

        IComponent component = createComponent();
        component.setName(name);
        owner.addOwnedElement(component);
        return component;
    }

    /**
     * Lookup-first sequence keyed on IComponent.class.
     */
    public IComponent createComponent(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IComponent.class, stereotype);
        IComponent component = createComponent();
        component.setName(name);
        owner.addOwnedElement(component);
        component.addExtension(obStereotype);
        return component;
    }

    /**
     * Builds a connector with two new ends and returns the connector itself. role1 is named after
     * destinationRole, made navigable and linked to source; this method sets only a link to
     * destination on role2, with no name and no navigability.
     */
    public IConnector createConnector(IBindableInstance source, IBindableInstance destination, String destinationRole) {

        final IConnector link = createConnector();
        IConnectorEnd role1 = createConnectorEnd();
        IConnectorEnd role2 = createConnectorEnd();
        role1.setName(destinationRole);
        role1.setNavigable(true);
        link.addConnection(role1);
        link.addConnection(role2);
        role1.setLinked(source);
        role2.setLinked(destination);

        return link;
    }

    /**
     * Same name-then-own sequence for a data type.
     */
    public IDataType createDataType(String name, INameSpace owner) {

        IDataType datatype = createDataType();
        datatype.setName(name);
        owner.addOwnedElement(datatype);
        return datatype;
    }

    /**
     * Lookup-first sequence keyed on IDataType.class.
     */
    public IDataType createDataType(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IDataType.class, stereotype);
        IDataType datatype = createDataType();
        datatype.setName(name);
        owner.addOwnedElement(datatype);
        datatype.addExtension(obStereotype);
        return datatype;
    }

    /**
     * The stereotype is mandatory here and is looked up on IDependency.class before the dependency
     * exists. source becomes the impacted element and destination the one depended on; no owner is
     * set beyond these two references.
     */
    public IDependency createDependency(IModelElement source, IModelElement destination, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IDependency.class, stereotype);
        IDependency dependency = createDependency();
        dependency.setImpacted(source);
        dependency.setDependsOn(destination);
        dependency.addExtension(obStereotype);

        return dependency;
    }

    /**
     * Does what the stereotyped overload does with a null stereotype: name, origin, then
     * registration in the diagram root.
     */
    public IDeploymentDiagram createDeploymentDiagram(String name, IModelElement diagramContext) throws StereotypeNotFoundException {

        IDeploymentDiagram sd = createDeploymentDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);

        return sd;
    }

    /**
     * Same create-name-then-optional-stereotype order as the other diagram overloads; a failing
     * lookup throws before the diagram reaches the root.
     */
    public IDeploymentDiagram createDeploymentDiagram(String name, IModelElement diagramContext, String stereotype)
            throws StereotypeNotFoundException {

        IDeploymentDiagram sd = createDeploymentDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * A null owner makes the new set a top-level set of the project's diagram root through
     * addOwnedSet; otherwise it becomes a sub-set of owner through addSub. Example:
     * createDiagramSet("Views", null) places "Views" directly under the root.
     */
    public IDiagramSet createDiagramSet(String name, IDiagramSet owner) {

        IDiagramSet diagramSet = createDiagramSet();
        diagramSet.setName(name);
        if (owner != null) {
            owner.addSub(diagramSet);
        } else
            model.getProject().getDiagramRoot().addOwnedSet(diagramSet);
        return diagramSet;
    }

    /**
     * Namespace-side import: source is the importing namespace and destination the imported
     * element.
     */
    public IElementImport createElementImport(INameSpace source, INameSpace destination) {

        IElementImport elementImport = createElementImport();
        elementImport.setImportingNameSpace(source);
        elementImport.setImportedElement(destination);
        return elementImport;
    }

    /**
     * Operation-side import: the importing side is an operation rather than a namespace, and the
     * imported element is set the same way.
     */
    public IElementImport createElementImport(IOperation source, INameSpace destination) {

        IElementImport elementImport = createElementImport();
        elementImport.setImportingOperation(source);
        elementImport.setImportedElement(destination);
        return elementImport;
    }

    /**
     * Same name-then-own sequence for an enumeration.
     */
    public IEnumeration createEnumeration(String name, INameSpace owner) {

        IEnumeration enumeration = createEnumeration();
        enumeration.setName(name);
        owner.addOwnedElement(enumeration);
        return enumeration;
    }

    /**
     * Lookup-first sequence keyed on IEnumeration.class.
     */
    public IEnumeration createEnumeration(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IEnumeration.class, stereotype);
        IEnumeration enumeration = createEnumeration();
        enumeration.setName(name);
        owner.addOwnedElement(enumeration);
        enumeration.addExtension(obStereotype);
        return enumeration;
    }

    /**
     * The literal is attached with addValue on the enumeration, not through addOwnedElement.
     */
    public IEnumerationLiteral createEnumerationLiteral(String name, IEnumeration owner) {

        IEnumerationLiteral enumerationLiteral = createEnumerationLiteral();
        enumerationLiteral.setName(name);
        owner.addValue(enumerationLiteral);
        return enumerationLiteral;
    }

    /**
     * Lookup-first sequence keyed on IEnumerationLiteral.class; the literal is added to the
     * enumeration before the extension is applied.
     */
    public IEnumerationLiteral createEnumerationLiteral(String name, IEnumeration owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IEnumerationLiteral.class, stereotype);
        IEnumerationLiteral enumerationLiteral = createEnumerationLiteral();
        enumerationLiteral.setName(name);
        owner.addValue(enumerationLiteral);
        enumerationLiteral.addExtension(obStereotype);
        return enumerationLiteral;
    }

    /**
     * The stereotype name is fixed to "extend", so only that lookup can throw. source becomes the
     * origin and destination the target of the dependency, which gets no other owner here.
     */
    public IUseCaseDependency createExtendUseCaseDependency(IUseCase source, IUseCase destination) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IUseCaseDependency.class, "extend");
        IUseCaseDependency useCaseDependency = createUseCaseDependency();
        useCaseDependency.setOrigin(source);
        useCaseDependency.setTarget(destination);
        useCaseDependency.addExtension(obStereotype);
        return useCaseDependency;
    }

    /**
     * The document type is resolved through the model's metamodel extensions, keyed on the owner's
     * runtime class and documentRole, before the document element is created. Mime type, type and
     * subject are set, and only then is DocumentCreator.createDocument invoked; if that throws
     * IOException, the document element already exists with its subject set.
     */
    public IExternDocument createExternDocument(String documentRole, IModelElement owner, String mimeType) throws IOException,
            DocumentTypeNotFoundException {

        IExternDocumentType type = model.getMetamodelExtensions().getExternDocumentType(owner.getClass(), documentRole);
        IExternDocument doc = createExternDocument();
        doc.setMimeType(mimeType);
        doc.setType(type);
        doc.setSubject(owner);
        DocumentCreator.createDocument(doc);
        return doc;

    }

    /**
     * Only the name is set; the gate is returned unattached.
     */
    public IGate createGate(String name) {

        IGate gate = createGate();
        gate.setName(name);
        return gate;
    }

    /**
     * source becomes the subtype and destination the supertype. Example:
     * createGeneralization(child, parent) makes child specialise parent.
     */
    public IGeneralization createGeneralization(INameSpace source, INameSpace destination) {

        IGeneralization generalization = createGeneralization();
        generalization.setSubType(source);
        generalization.setSuperType(destination);
        return generalization;
    }

    /**
     * The parameter joins the operation through addIO, while createReturnParameter uses setReturn
     * instead.
     */
    public IParameter createIOParameter(String name, IGeneralClass type, IOperation owner) {

        IParameter parameter = createParameter();
        parameter.setName(name);
        parameter.setType(type);
        owner.addIO(parameter);
        return parameter;
    }

    /**
     * Lookup-first sequence keyed on IParameter.class; the parameter is added to the operation
     * before the extension.
     */
    public IParameter createIOParameter(String name, IGeneralClass type, IOperation owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IParameter.class, stereotype);
        IParameter parameter = createParameter();
        parameter.setName(name);
        parameter.setType(type);
        owner.addIO(parameter);
        parameter.addExtension(obStereotype);
        return parameter;
    }

    /**
     * Same as createExtendUseCaseDependency but with the fixed stereotype name "include".
     */
    public IUseCaseDependency createIncludeUseCaseDependency(IUseCase source, IUseCase destination) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IUseCaseDependency.class, "include");
        IUseCaseDependency useCaseDependency = createUseCaseDependency();
        useCaseDependency.setOrigin(source);
        useCaseDependency.setTarget(destination);
        useCaseDependency.addExtension(obStereotype);
        return useCaseDependency;
    }

    /**
     * The instance is added to the package through addDeclared, not addOwnedElement.
     */
    public IInstance createInstance(String name, IPackage owner) {

        IInstance instance = createInstance();
        instance.setName(name);
        owner.addDeclared(instance);
        return instance;
    }

    /**
     * Only the guard is set; the operand is returned unattached, for the caller to add to a
     * combined fragment.
     */
    public IInteractionOperand createInteractionOperand(String guard) {

        IInteractionOperand interactionOperand = createInteractionOperand();
        interactionOperand.setGuard(guard);
        return interactionOperand;
    }

    /**
     * Sets the referenced interaction and returns the use unattached.
     */
    public IInteractionUse createInteractionUse(IInteraction refered) {

        IInteractionUse interactionUse = createInteractionUse();
        interactionUse.setRefersTo(refered);
        return interactionUse;
    }

    /**
     * Same name-then-own sequence for an interface.
     */
    public IInterface createInterface(String name, INameSpace owner) {

        IInterface interf = createInterface();
        interf.setName(name);
        owner.addOwnedElement(interf);
        return interf;

    }

    /**
     * Lookup-first sequence keyed on IInterface.class.
     */
    public IInterface createInterface(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IInterface.class, stereotype);
        IInterface interf = createInterface();
        interf.setName(name);
        owner.addOwnedElement(interf);
        interf.addExtension(obStereotype);
        return interf;
    }

    /**
     * source becomes the implementer and destination the implemented interface; neither side gets
     * any other change.
     */
    public IInterfaceRealization createInterfaceRealization(INameSpace source, IInterface destination) {

        IInterfaceRealization interfaceRealization = createInterfaceRealization();
        interfaceRealization.setImplementer(source);
        interfaceRealization.setImplemented(destination);
        return interfaceRealization;
    }

    /**
     * The lifeline is added to the interaction through addOwnedLine with no represented instance.
     */
    public ILifeline createLifeline(String name, IInteraction owner) {

        ILifeline lifeline = createLifeline();
        lifeline.setName(name);
        owner.addOwnedLine(lifeline);
        return lifeline;
    }

    /**
     * The represented instance is set before the lifeline is added to the interaction.
     */
    public ILifeline createLifeline(String name, IInteraction owner, IInstance represented) {

        ILifeline lifeline = createLifeline();
        lifeline.setName(name);
        lifeline.setRepresented(represented);
        owner.addOwnedLine(lifeline);
        return lifeline;
    }

    /**
     * Same shape as createConnector but for instances, and role2 also gets a default name.
     * Example: createLink(a, b, "peer") gives role1 named "peer", navigable, linked to a; role2
     * has a default name and is linked to b; the link is returned.
     */
    public ILink createLink(IInstance source, IInstance destination, String destinationRole) {

        final ILink link = createLink();
        ILinkEnd role1 = createLinkEnd();
        ILinkEnd role2 = createLinkEnd();
        role1.setName(destinationRole);
        role1.setNavigable(true);
        DefaultNameFactory.setDefaultName(role2);
        link.addConnection(role1);
        link.addConnection(role2);
        role1.setLinked(source);
        role2.setLinked(destination);

        return link;
    }

    /**
     * Only the message sort is set; the message is returned unattached.
     */
    public IMessage createMessage(ObMessageSortEnum sort) {

        IMessage message = createMessage();
        message.setSortOfMessage(sort);
        return message;
    }

    /**
     * Sets the sort and the invoked operation; the message is returned unattached.
     */
    public IMessage createMessage(ObMessageSortEnum sort, IOperation invoked) {

        IMessage message = createMessage();
        message.setSortOfMessage(sort);
        message.setInvoked(invoked);
        return message;
    }

    /**
     * Sets the name and the sort; the message is returned unattached.
     */
    public IMessage createMessage(String name, ObMessageSortEnum sort) {

        IMessage message = createMessage();
        message.setName(name);
        message.setSortOfMessage(sort);
        return message;
    }

    /**
     * The note type is looked up through the project by the owner's runtime class and noteType
     * before the note is created, so an unknown type throws NoteTypeNotFoundException with nothing
     * created. The type goes in through setModel and the owner through setSubject.
     */
    public INote createNote(String noteType, IModelElement owner, String content) throws NoteTypeNotFoundException {
        INoteType type = model.getProject().getNoteType(owner.getClass(), noteType);
        INote note = createNote();
        note.setContent(content);
        note.setModel(type);
        note.setSubject(owner);
        return note;

    }

    /**
     * Does what the stereotyped overload does with a null stereotype: name, origin, then
     * registration in the diagram root.
     */
    public IObjectDiagram createObjectDiagram(String name, IModelElement diagramContext) throws StereotypeNotFoundException {

        IObjectDiagram sd = createObjectDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);

        return sd;
    }

    /**
     * Same create-name-then-optional-stereotype order as the other diagram overloads.
     */
    public IObjectDiagram createObjectDiagram(String name, IModelElement diagramContext, String stereotype) throws StereotypeNotFoundException {

        IObjectDiagram sd = createObjectDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;

    }

    /**
     * The operation is attached through addPart on the classifier, like attributes.
     */
    public IOperation createOperation(String name, IClassifier owner) {

        IOperation operation = createOperation();
        operation.setName(name);
        owner.addPart(operation);
        return operation;
    }

    /**
     * Lookup-first sequence keyed on IOperation.class.
     */
    public IOperation createOperation(String name, IClassifier owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IOperation.class, stereotype);
        IOperation operation = createOperation();
        operation.setName(name);
        owner.addPart(operation);
        operation.addExtension(obStereotype);
        return operation;
    }

    /**
     * Same name-then-own sequence for a package.
     */
    public IPackage createPackage(String name, INameSpace owner) {

        IPackage pack = createPackage();
        pack.setName(name);
        owner.addOwnedElement(pack);
        return pack;
    }

    /**
     * Lookup-first sequence keyed on IPackage.class.
     */
    public IPackage createPackage(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IPackage.class, stereotype);
        IPackage pack = createPackage();
        pack.setName(name);
        owner.addOwnedElement(pack);
        pack.addExtension(obStereotype);

        return pack;
    }

    /**
     * Namespace-side package import: source imports the destination package.
     */
    public IPackageImport createPackageImport(INameSpace source, IPackage destination) {

        IPackageImport packageImport = createPackageImport();
        packageImport.setImportingNameSpace(source);
        packageImport.setImportedPackage(destination);
        return packageImport;
    }

    /**
     * Operation-side package import: the importing side is an operation.
     */
    public IPackageImport createPackageImport(IOperation source, IPackage destination) {

        IPackageImport packageImport = createPackageImport();
        packageImport.setImportingOperation(source);
        packageImport.setImportedPackage(destination);
        return packageImport;
    }

    /**
     * Sets the referenced interaction and returns the decomposition unattached.
     */
    public IPartDecomposition createPartDecomposition(IInteraction refered) {

        IPartDecomposition partDecomposition = createPartDecomposition();
        partDecomposition.setRefersTo(refered);
        return partDecomposition;

    }

    /**
     * On an instance the port is attached through addPart.
     */
    public IPort createPort(String name, IInstance owner) {

        IPort port = createPort();
        port.setName(name);
        owner.addPart(port);
        return port;
    }

    /**
     * On a classifier the port is attached through addInternalStructure instead.
     */
    public IPort createPort(String name, IClassifier owner) {

        IPort port = createPort();
        port.setName(name);
        owner.addInternalStructure(port);
        return port;

    }

    /**
     * The providing port is set first, then each interface is added in list order. An empty list
     * yields a provided interface with no elements; a null list throws NullPointerException at the
     * loop, after the element has been created.
     */
    public IProvidedInterface createProvidedInterface(IPort owner, ObList<IInterface> interfaces) {

        IProvidedInterface providedInterface = createProvidedInterface();
        providedInterface.setProviding(owner);
        for (IInterface interface1 : interfaces) {
            providedInterface.addProvidedElement(interface1);
        }
        return providedInterface;
    }

    /**
     * Mirrors createProvidedInterface for the requiring side: port first, then each interface in
     * list order.
     */
    public IRequiredInterface createRequiredInterface(IPort owner, ObList<IInterface> interfaces) {

        IRequiredInterface requiredInterface = createRequiredInterface();
        requiredInterface.setRequiring(owner);
        for (IInterface interface1 : interfaces) {
            requiredInterface.addRequiredElement(interface1);
        }
        return requiredInterface;
    }

    /**
     * The parameter becomes the operation's return through setReturn, not a member of its IO list.
     */
    public IParameter createReturnParameter(String name, IGeneralClass type, IOperation owner) {

        IParameter parameter = createParameter();
        parameter.setName(name);
        parameter.setType(type);
        owner.setReturn(parameter);
        return parameter;
    }

    /**
     * Lookup-first sequence keyed on IParameter.class, then the same setReturn placement.
     */
    public IParameter createReturnParameter(String name, IGeneralClass type, IOperation owner, String stereotype)
            throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IParameter.class, stereotype);
        IParameter parameter = createParameter();
        parameter.setName(name);
        parameter.setType(type);
        owner.setReturn(parameter);
        parameter.addExtension(obStereotype);
        return parameter;
    }

    /**
     * Name and origin are set before the diagram is added to the diagram root.
     */
    public ISequenceDiagram createSequenceDiagram(String name, IModelElement contextElement) {
        ISequenceDiagram sd = createSequenceDiagram();
        sd.setName(name);
        sd.setOrigin(contextElement);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Only the body is set; the invariant is returned unattached.
     */
    public IStateInvariant createStateInvariant(String body) {

        IStateInvariant stateInvariant = createStateInvariant();
        stateInvariant.setBody(body);
        return stateInvariant;
    }

    /**
     * Same create-name-then-optional-stereotype order as the other diagram overloads.
     */
    public IStateMachineDiagram createStateMachineDiagram(String name, IModelElement diagramContext, String stereotype)
            throws StereotypeNotFoundException {

        IStateMachineDiagram sd = createStateMachineDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Unlike the other diagram overloads, the stereotype lookup comes first, is unconditional and
     * is keyed on IStaticDiagram.class; the extension is applied before the origin is set.
     */
    public IStaticDiagram createStaticDiagram(String name, IModelElement contextElement, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IStaticDiagram.class, stereotype);
        IStaticDiagram sd = createStaticDiagram();
        sd.setName(name);
        sd.addExtension(obStereotype);
        sd.setOrigin(contextElement);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Each call creates one parameter holding value and adds it to the tagged value through
     * addActual.
     */
    public ITagParameter createTagParameter(String value, ITaggedValue owner) {

        ITagParameter tagParam = createTagParameter();
        tagParam.setValue(value);
        owner.addActual(tagParam);
        return tagParam;
    }

    /**
     * The tag type is looked up through the project by the owner's runtime class and tagType
     * before the tagged value is created. The result has a definition and an annotated element but
     * no parameters; createTagParameter supplies those.
     */
    public ITaggedValue createTaggedValue(String tagType, IModelElement owner) throws TagTypeNotFoundException {
        ITagType type = model.getProject().getTagType(owner.getClass(), tagType);
        ITaggedValue tag = createTaggedValue();
        tag.setDefinition(type);
        tag.setAnnoted(owner);
        return tag;
    }

    /**
     * Same impacted and depends-on wiring as createDependency, but with no stereotype and so no
     * lookup that can fail.
     */
    public IUsage createUsage(IModelElement source, IModelElement destination) {

        IUsage usage = createUsage();
        usage.setImpacted(source);
        usage.setDependsOn(destination);

        return usage;
    }

    /**
     * Same name-then-own sequence for a use case.
     */
    public IUseCase createUseCase(String name, INameSpace owner) {

        IUseCase usecase = createUseCase();
        usecase.setName(name);
        owner.addOwnedElement(usecase);
        return usecase;
    }

    /**
     * Lookup-first sequence keyed on IUseCase.class.
     */
    public IUseCase createUseCase(String name, INameSpace owner, String stereotype) throws StereotypeNotFoundException {

        IStereotype obStereotype = model.getProject().getStereotype(IUseCase.class, stereotype);
        IUseCase usecase = createUseCase();
        usecase.setName(name);
        owner.addOwnedElement(usecase);
        usecase.addExtension(obStereotype);

        return usecase;
    }

    /**
     * Does what the stereotyped overload does with a null stereotype: name, origin, then
     * registration in the diagram root.
     */
    public IUseCaseDiagram createUseCaseDiagram(String name, IModelElement diagramContext) throws StereotypeNotFoundException {

        IUseCaseDiagram sd = createUseCaseDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Same create-name-then-optional-stereotype order as the other diagram overloads.
     */
    public IUseCaseDiagram createUseCaseDiagram(String name, IModelElement diagramContext, String stereotype)
            throws StereotypeNotFoundException {

        IUseCaseDiagram sd = createUseCaseDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

    /**
     * Same create-name-then-optional-stereotype order; the lookup uses the diagram's runtime
     * class, and the diagram reaches the root only after any extension has been added.
     */
    public ICompositeStructureDiagram createCompositeStructureDiagram(String name, IModelElement diagramContext,
            String stereotype) throws StereotypeNotFoundException {

        ICompositeStructureDiagram sd = createCompositeStructureDiagram();
        sd.setName(name);
        sd.setOrigin(diagramContext);
        if (stereotype != null) {
            IStereotype obStereotype = model.getProject().getStereotype(sd.getClass(), stereotype);
            sd.addExtension(obStereotype);
        }
        IDiagramContainer root = model.getProject().getDiagramRoot();
        root.addDiagram(sd);
        return sd;
    }

}
