package com.garvato.modelio.patterndesigner.exporter.templatefile;

import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectFlow;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.activity.IOpaqueAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.model.uml.behavior.common.IOpaqueBehavior;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.INamespaceUse;
import com.garvato.modelio.api.model.uml.statik.INode;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IPackageMerge;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.patterndesigner.exporter.utils.IdGenerator;
import com.garvato.modelio.patterndesigner.exporter.utils.OwnershipMetamodelVisitor;
import com.garvato.modelio.patterndesigner.utils.FileWriterUtil;

/**
 * Visitor that writes the generation code for the visited model elements and
 * records their relations through the relation generator.
 */
public class TemplateGenerator extends OwnershipMetamodelVisitor {

    @Override
    public Object visitModule(IModule element) {
        // The returned index is not needed, because the module has no attribute setters. The call
        // is kept so the module is registered with the id generator before its creation line is
        // written.
        IdGenerator.generator().getId(element);
        // The index taken from the id generator for an element is later used as
        // elements.get(index) in generated setter lines. The creation lines therefore have to be
        // written in the same order in which indexes are handed out.
        filewriter.countWrite("elements.add(model.createModule());");
        // Relations are recorded through the relation generator rather than written here. Each one
        // stores the source, the target and the name of the generated call. Multi-valued roles use
        // an "add" name once per target. The count check only skips fetching an empty collection;
        // the loop would do nothing anyway.
        if (element.cardOwnedProfile()>0) {	
            for (IElement sub : element.getOwnedProfile())
                this.relation.addRelation(element, sub, "addOwnedProfile");
        }
        if (element.cardDependsOn()>0) {	
            for (IElement sub : element.getDependsOn())
                this.relation.addRelation(element, sub, "addDependsOn");
        }
        if (element.cardImpacted()>0) {	
            for (IElement sub : element.getImpacted())
                this.relation.addRelation(element, sub, "addImpacted");
        }
        return super.visitModule(element);
    }

    @Override
    public Object visitNameSpace(INameSpace element) {
        // A namespace writes no creation line, only setters on the index already held by the
        // element. The concrete visit (for example visitPackage or visitOperation) writes the
        // matching createX line.
        int elementsIndex = IdGenerator.generator().getId(element);
        // The enum value is appended through its string form after "ObVisibilityModeEnum.". The
        // generated code therefore relies on that string being the constant's name.
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setVisibility(ObVisibilityModeEnum.").append(element.getVisibility()).append(");").toString());
        // A boolean is appended as the literal true or false, so the generated line compiles as a
        // plain method argument.
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setAbstract(").append(element.isAbstract()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setLeaf(").append(element.isLeaf()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (INameSpace)  elements.get(").append(elementsIndex).append("))").append(".setRoot(").append(element.isRoot()).append(");").toString());
        if (element.cardDeclared()>0) {	
            for (IElement sub : element.getDeclared())
                this.relation.addRelation(element, sub, "addDeclared");
        }
        if (element.cardImporting()>0) {	
            for (IElement sub : element.getImporting())
                this.relation.addRelation(element, sub, "addImporting");
        }
        if (element.cardInstanciatingBinding()>0) {	
            for (IElement sub : element.getInstanciatingBinding())
                this.relation.addRelation(element, sub, "addInstanciatingBinding");
        }
        if (element.cardOwnedBehavior()>0) {	
            for (IElement sub : element.getOwnedBehavior())
                this.relation.addRelation(element, sub, "addOwnedBehavior");
        }
        if (element.cardOwnedCollaborationUse()>0) {	
            for (IElement sub : element.getOwnedCollaborationUse())
                this.relation.addRelation(element, sub, "addOwnedCollaborationUse");
        }
        if (element.cardOwnedDataFlow()>0) {	
            for (IElement sub : element.getOwnedDataFlow())
                this.relation.addRelation(element, sub, "addOwnedDataFlow");
        }
        if (element.cardOwnedImport()>0) {	
            for (IElement sub : element.getOwnedImport())
                this.relation.addRelation(element, sub, "addOwnedImport");
        }
        if (element.cardOwnedInformationFlow()>0) {	
            for (IElement sub : element.getOwnedInformationFlow())
                this.relation.addRelation(element, sub, "addOwnedInformationFlow");
        }
        if (element.cardOwnedPackageImport()>0) {	
            for (IElement sub : element.getOwnedPackageImport())
                this.relation.addRelation(element, sub, "addOwnedPackageImport");
        }
        if (element.cardParent()>0) {	
            for (IElement sub : element.getParent())
                this.relation.addRelation(element, sub, "addParent");
        }
        if (element.cardRealized()>0) {	
            for (IElement sub : element.getRealized())
                this.relation.addRelation(element, sub, "addRealized");
        }
        if (element.cardReceived()>0) {	
            for (IElement sub : element.getReceived())
                this.relation.addRelation(element, sub, "addReceived");
        }
        if (element.cardRepresenting()>0) {	
            for (IElement sub : element.getRepresenting())
                this.relation.addRelation(element, sub, "addRepresenting");
        }
        if (element.cardSent()>0) {	
            for (IElement sub : element.getSent())
                this.relation.addRelation(element, sub, "addSent");
        }
        if (element.cardSpecialization()>0) {	
            for (IElement sub : element.getSpecialization())
                this.relation.addRelation(element, sub, "addSpecialization");
        }
        if (element.cardTemplate()>0) {	
            for (IElement sub : element.getTemplate())
                this.relation.addRelation(element, sub, "addTemplate");
        }
        if (element.cardTemplateInstanciation()>0) {	
            for (IElement sub : element.getTemplateInstanciation())
                this.relation.addRelation(element, sub, "addTemplateInstanciation");
        }
        return super.visitNameSpace(element);
    }

    @Override
    public Object visitNamespaceUse(INamespaceUse element) {
        // The index is not needed because no setter line follows, but the element still has to be
        // registered before its creation line.
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNamespaceUse());");
        if (element.cardcause()>0) {	
            for (IElement sub : element.getcause())
                this.relation.addRelation(element, sub, "addcause");
        }
        // Single-valued roles are recorded with a "set" name, and only when the target is not
        // null. A missing end produces no relation at all rather than a null argument. The role
        // names here are used exactly as written, in lowercase.
        if (element.getused() != null) {	
            IElement sub = element.getused();
            this.relation.addRelation(element, sub, "setused");
        }
        if (element.getuser() != null) {	
            IElement sub = element.getuser();
            this.relation.addRelation(element, sub, "setuser");
        }
        return super.visitNamespaceUse(element);
    }

    @Override
    public Object visitNode(INode element) {
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNode());");
        if (element.cardResident()>0) {	
            for (IElement sub : element.getResident())
                this.relation.addRelation(element, sub, "addResident");
        }
        return super.visitNode(element);
    }

    @Override
    public Object visitNote(INote element) {
        // Notes attached to an element stereotyped "Pattern" or "PatternRoot" are left out
        // entirely. Returning null here means no index is taken, no creation line is written, no
        // relation is recorded and the superclass visit is not run for the note.
        if (element.getSubject().isStereotyped("Pattern") || element.getSubject().isStereotyped("PatternRoot"))
            return null;
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNote());");
        String content = element.getContent();
        // Each newline is turned into the two characters backslash and n, so the content fits
        // inside a single generated string literal. For example, the content "a", newline, "b" is
        // written as a\nb between the quotes.
        content = content.replace("\n", "\\n");
        // The content is passed through the parameter manager together with the note, after
        // newline escaping, and the result is placed between the quotes of setContent.
        filewriter.countWrite(new StringBuilder("( (INote)  elements.get(").append(elementsIndex).append("))").append(".setContent(\"").append(this.p_manager.parameterFormater(content,element)).append("\");").toString());
        if (element.getModel() != null) {	
            IElement sub = element.getModel();
            this.relation.addRelation(element, sub, "setModel");
        }
        // Only the model is optional for the note; the subject has already been read by the
        // stereotype check.
        if (element.getSubject() != null) {	
            IElement sub = element.getSubject();
            this.relation.addRelation(element, sub, "setSubject");
        }
        return super.visitNote(element);
    }

    @Override
    public Object visitNoteType(INoteType element) {
        // Unlike visitNameSpace, this method both writes the creation line and sets attributes on
        // the same index.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createNoteType());");
        filewriter.countWrite(new StringBuilder("( (INoteType)  elements.get(").append(elementsIndex).append("))").append(".setHidden(").append(element.isHidden()).append(");").toString());
        if (element.cardElement()>0) {	
            for (IElement sub : element.getElement())
                this.relation.addRelation(element, sub, "addElement");
        }
        if (element.cardLocalElement()>0) {	
            for (IElement sub : element.getLocalElement())
                this.relation.addRelation(element, sub, "addLocalElement");
        }
        if (element.getOwnerStereotype() != null) {	
            IElement sub = element.getOwnerStereotype();
            this.relation.addRelation(element, sub, "setOwnerStereotype");
        }
        if (element.getOwnerReference() != null) {	
            IElement sub = element.getOwnerReference();
            this.relation.addRelation(element, sub, "setOwnerReference");
        }
        return super.visitNoteType(element);
    }

    @Override
    public Object visitObjectFlow(IObjectFlow element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createObjectFlow());");
        // Each setter line repeats the cast to IObjectFlow and the index, because every generated
        // statement stands alone.
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setEffect(ObObjectFlowEffectKindEnum.").append(element.getEffect()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setMultiCast(").append(element.isMultiCast()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setMultiReceive(").append(element.isMultiReceive()).append(");").toString());
        // Both behaviour strings are quoted in the generated line, so each must come out of the
        // parameter manager as valid string-literal content.
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setSelectionBehavior(\"").append(this.p_manager.parameterFormater(element.getSelectionBehavior(),element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder("( (IObjectFlow)  elements.get(").append(elementsIndex).append("))").append(".setTransformationBehavior(\"").append(this.p_manager.parameterFormater(element.getTransformationBehavior(),element)).append("\");").toString());
        return super.visitObjectFlow(element);
    }

    @Override
    public Object visitObjectNode(IObjectNode element) {
        // The service is used only to turn the element's metaclass name into the type name written
        // in the casts.
        IMetamodelService metamodelService = Modelio.getInstance().getMetamodelService();
        int elementsIndex = IdGenerator.generator().getId(element);
        // The cast uses the simple name of the node's own metaclass, not a fixed interface. This
        // lets the generated setter call target whatever concrete object-node type the element is.
        // No creation line is written here; the visit of the concrete type writes it
        // (visitOutputPin writes createOutputPin).
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setOrdering(ObObjectNodeOrderingKindEnum.").append(element.getOrdering()).append(");").toString());
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setControlType(").append(element.isControlType()).append(");").toString());
        // String-valued properties go through the parameter manager, with the element, before
        // being quoted. Enum and boolean properties are appended as they are.
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setSelectionBehavior(\"").append(this.p_manager.parameterFormater(element.getSelectionBehavior(),element)).append("\");").toString());
        filewriter.countWrite(new StringBuilder("((").append(metamodelService.getMetaclass(element.getMetaclassName()).getSimpleName()).append(") elements.get(").append(elementsIndex).append("))").append(".setUpperBound(\"").append(this.p_manager.parameterFormater(element.getUpperBound(),element)).append("\");").toString());
        // Each optional reference becomes a "set" relation only when present. A node with none of
        // them gets only its attribute setters.
        if (element.getInState() != null) {	
            IElement sub = element.getInState();
            this.relation.addRelation(element, sub, "setInState");
        }
        if (element.getRepresented() != null) {	
            IElement sub = element.getRepresented();
            this.relation.addRelation(element, sub, "setRepresented");
        }
        if (element.getRepresentedAttribute() != null) {	
            IElement sub = element.getRepresentedAttribute();
            this.relation.addRelation(element, sub, "setRepresentedAttribute");
        }
        if (element.getRepresentedRealParameter() != null) {	
            IElement sub = element.getRepresentedRealParameter();
            this.relation.addRelation(element, sub, "setRepresentedRealParameter");
        }
        if (element.getRepresentedRole() != null) {	
            IElement sub = element.getRepresentedRole();
            this.relation.addRelation(element, sub, "setRepresentedRole");
        }
        if (element.getType() != null) {	
            IElement sub = element.getType();
            this.relation.addRelation(element, sub, "setType");
        }
        return super.visitObjectNode(element);
    }

    @Override
    public Object visitOccurrenceSpecification(IOccurrenceSpecification element) {
        // Occurrence specifications get no index and no lines of their own here. Only their before
        // and after links are recorded, and the concrete subtype's visit is expected to create
        // them.
        if (element.cardToAfter()>0) {	
            for (IElement sub : element.getToAfter())
                this.relation.addRelation(element, sub, "addToAfter");
        }
        if (element.cardToBefore()>0) {	
            for (IElement sub : element.getToBefore())
                this.relation.addRelation(element, sub, "addToBefore");
        }
        return super.visitOccurrenceSpecification(element);
    }

    @Override
    public Object visitOpaqueAction(IOpaqueAction element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOpaqueAction());");
        // The body goes through the parameter manager before being quoted. Unlike note content, it
        // is not newline-escaped here.
        filewriter.countWrite(new StringBuilder("( (IOpaqueAction)  elements.get(").append(elementsIndex).append("))").append(".setBody(\"").append(this.p_manager.parameterFormater(element.getBody(),element)).append("\");").toString());
        return super.visitOpaqueAction(element);
    }

    @Override
    public Object visitOpaqueBehavior(IOpaqueBehavior element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOpaqueBehavior());");
        filewriter.countWrite(new StringBuilder("( (IOpaqueBehavior)  elements.get(").append(elementsIndex).append("))").append(".setBody(\"").append(this.p_manager.parameterFormater(element.getBody(),element)).append("\");").toString());
        return super.visitOpaqueBehavior(element);
    }

    @Override
    public Object visitOperation(IOperation element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOperation());");
        // The passing mode is written as a constant of ObMethodPassingModeEnum, using the string
        // form of the element's value.
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setPassing(ObMethodPassingModeEnum.").append(element.getPassing()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setConcurrency(").append(element.isConcurrency()).append(");").toString());
        filewriter.countWrite(new StringBuilder("( (IOperation)  elements.get(").append(elementsIndex).append("))").append(".setFinal(").append(element.isFinal()).append(");").toString());
        if (element.cardCallingAction()>0) {	
            for (IElement sub : element.getCallingAction())
                this.relation.addRelation(element, sub, "addCallingAction");
        }
        if (element.cardCommunicationUsage()>0) {	
            for (IElement sub : element.getCommunicationUsage())
                this.relation.addRelation(element, sub, "addCommunicationUsage");
        }
        if (element.cardEntryPointAction()>0) {	
            for (IElement sub : element.getEntryPointAction())
                this.relation.addRelation(element, sub, "addEntryPointAction");
        }
        if (element.cardExample()>0) {	
            for (IElement sub : element.getExample())
                this.relation.addRelation(element, sub, "addExample");
        }
        if (element.cardIO()>0) {	
            for (IElement sub : element.getIO())
                this.relation.addRelation(element, sub, "addIO");
        }
        if (element.cardInstanciatingBinding()>0) {	
            for (IElement sub : element.getInstanciatingBinding())
                this.relation.addRelation(element, sub, "addInstanciatingBinding");
        }
        if (element.cardInvoker()>0) {	
            for (IElement sub : element.getInvoker())
                this.relation.addRelation(element, sub, "addInvoker");
        }
        if (element.cardOccurence()>0) {	
            for (IElement sub : element.getOccurence())
                this.relation.addRelation(element, sub, "addOccurence");
        }
        if (element.cardOwnedBehavior()>0) {	
            for (IElement sub : element.getOwnedBehavior())
                this.relation.addRelation(element, sub, "addOwnedBehavior");
        }
        if (element.cardOwnedCollaborationUse()>0) {	
            for (IElement sub : element.getOwnedCollaborationUse())
                this.relation.addRelation(element, sub, "addOwnedCollaborationUse");
        }
        if (element.cardOwnedImport()>0) {	
            for (IElement sub : element.getOwnedImport())
                this.relation.addRelation(element, sub, "addOwnedImport");
        }
        if (element.cardOwnedPackageImport()>0) {	
            for (IElement sub : element.getOwnedPackageImport())
                this.relation.addRelation(element, sub, "addOwnedPackageImport");
        }
        // Redefines and Return are single-valued and use "set". Redefinition and the other roles
        // are collections and use "add" once per element.
        if (element.getRedefines() != null) {	
            IElement sub = element.getRedefines();
            this.relation.addRelation(element, sub, "setRedefines");
        }
        if (element.cardRedefinition()>0) {	
            for (IElement sub : element.getRedefinition())
                this.relation.addRelation(element, sub, "addRedefinition");
        }
        if (element.getReturn() != null) {	
            IElement sub = element.getReturn();
            this.relation.addRelation(element, sub, "setReturn");
        }
        if (element.cardSRepresentation()>0) {	
            for (IElement sub : element.getSRepresentation())
                this.relation.addRelation(element, sub, "addSRepresentation");
        }
        if (element.cardTemplate()>0) {	
            for (IElement sub : element.getTemplate())
                this.relation.addRelation(element, sub, "addTemplate");
        }
        if (element.cardTemplateInstanciation()>0) {	
            for (IElement sub : element.getTemplateInstanciation())
                this.relation.addRelation(element, sub, "addTemplateInstanciation");
        }
        if (element.cardThrown()>0) {	
            for (IElement sub : element.getThrown())
                this.relation.addRelation(element, sub, "addThrown");
        }
        if (element.cardUsage()>0) {	
            for (IElement sub : element.getUsage())
                this.relation.addRelation(element, sub, "addUsage");
        }
        return super.visitOperation(element);
    }

    @Override
    public Object visitOutputPin(IOutputPin element) {
        // The index is not used because no setter is written, but registration must come before
        // the creation line.
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createOutputPin());");
        if (element.getOutputing() != null) {	
            IElement sub = element.getOutputing();
            this.relation.addRelation(element, sub, "setOutputing");
        }
        return super.visitOutputPin(element);
    }

    @Override
    public Object visitPackage(IPackage element) {
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackage());");
        // The index returned by the id generator is also the position the created package takes in
        // the generated elements list.
        filewriter.countWrite(new StringBuilder("( (IPackage)  elements.get(").append(elementsIndex).append("))").append(".setInstantiable(").append(element.isInstantiable()).append(");").toString());
        if (element.cardMerge()>0) {	
            for (IElement sub : element.getMerge())
                this.relation.addRelation(element, sub, "addMerge");
        }
        if (element.cardPackageImporting()>0) {	
            for (IElement sub : element.getPackageImporting())
                this.relation.addRelation(element, sub, "addPackageImporting");
        }
        if (element.cardReceivingMerge()>0) {	
            for (IElement sub : element.getReceivingMerge())
                this.relation.addRelation(element, sub, "addReceivingMerge");
        }
        return super.visitPackage(element);
    }

    @Override
    public Object visitPackageImport(IPackageImport element) {
        // Visibility is written for the import itself, independently of the visibility set on
        // namespaces.
        int elementsIndex = IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackageImport());");
        filewriter.countWrite(new StringBuilder("( (IPackageImport)  elements.get(").append(elementsIndex).append("))").append(".setVisibility(ObVisibilityModeEnum.").append(element.getVisibility()).append(");").toString());
        if (element.getImportedPackage() != null) {	
            IElement sub = element.getImportedPackage();
            this.relation.addRelation(element, sub, "setImportedPackage");
        }
        if (element.getImportingNameSpace() != null) {	
            IElement sub = element.getImportingNameSpace();
            this.relation.addRelation(element, sub, "setImportingNameSpace");
        }
        if (element.getImportingOperation() != null) {	
            IElement sub = element.getImportingOperation();
            this.relation.addRelation(element, sub, "setImportingOperation");
        }
        return super.visitPackageImport(element);
    }

    @Override
    public Object visitPackageMerge(IPackageMerge element) {
        // The index is not needed here; both ends of the merge are stored only as relations.
        IdGenerator.generator().getId(element);
        filewriter.countWrite("elements.add(model.createPackageMerge());");
        if (element.getMergedPackage() != null) {	
            IElement sub = element.getMergedPackage();
            this.relation.addRelation(element, sub, "setMergedPackage");
        }
        if (element.getReceivingPackage() != null) {	
            IElement sub = element.getReceivingPackage();
            this.relation.addRelation(element, sub, "setReceivingPackage");
        }
        return super.visitPackageMerge(element);
    }

    /**
     * Every visit method writes through this writer, so it has to be set before any visit starts.
     */
    private FileWriterUtil filewriter;

    /**
     * This must be set before visiting; every recorded relation goes through it.
     */
    private RelationGenerator relation;

    /**
     * This must be set before visiting any element whose string properties are written.
     */
    private ParametreManager p_manager;
}
