/*
 * Decides whether a model element may be selected in the explorer tree by double dispatch.
 * canBeSelected resets one boolean flag to true and calls element.accept(this), and the visit
 * method chosen for the element's type either keeps that flag or sets it to false.
 * Interaction-diagram parts (fragments, operands, uses, lifelines, messages, message ends, gates,
 * orderings, occurrence and execution specifications, part decompositions, state invariants),
 * constraints, notes, note types, stereotypes, tag types and tagged values are refused, while
 * visitElement sets the flag back to true. The flag is instance state shared across calls, so one
 * visitor instance should be used by one caller at a time. Every query should go through
 * canBeSelected so that the reset happens first.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IDurationConstraint;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionOccurenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IExecutionSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionOperand;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ILifeline;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.model.uml.behavior.interaction.IPartDecomposition;
import com.garvato.modelio.api.model.uml.behavior.state.IStateInvariant;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

/**
 * A visitor that returns true if the model element visited can be selected in the Mda Explorer.
 */
public class MdaExplorerCanBeSelectedVisitor extends DefaultMetamodelVisitor {

    /**
     * Result slot that the visit methods write during one accept call and canBeSelected reads back
     * afterwards; its initial true only matters before the first call.
     */
    private boolean canBeSelected = true;
    
    /**
     * Tests if this element can be selected in the content provider.
     */
    public boolean canBeSelected(IElement element) {
        // A null element is refused at once, without touching the flag or dispatching.
        if (element == null) {
            return false;
        }
        
        // Reset before dispatch so that a false left by the previous element does not leak into
        // this answer; an element whose visit method never writes the flag therefore counts as
        // selectable.
        this.canBeSelected = true;
        element.accept(this);
        
        // For example, a lifeline is routed by accept to visitLifeline, the flag becomes false,
        // and false is returned; an element routed to visitElement yields true.
        return this.canBeSelected;
    }

    /**
     * Combined fragments are refused, like the other interaction parts below.
     */
    @Override
    public Object visitCombinedFragment(ICombinedFragment theCombinedFragment) {
        this.canBeSelected = false;
        return null;
    }

    /**
     * Constraints are refused; duration constraints have their own override below, which also
     * refuses them.
     */
    @Override
    public Object visitConstraint(IConstraint theConstraint) {
        this.canBeSelected = false;
        return null;
    }


    @Override
    public Object visitDurationConstraint(IDurationConstraint theDurationConstraint) {
        this.canBeSelected = false;
        return null;
    }

    /**
     * Explicitly re-affirms true, so an element dispatched here stays selectable even if another
     * visit method had run earlier in the same accept call.
     */
    @Override
    public Object visitElement(IElement theElement) {
        this.canBeSelected = true;
        return null;
    }


    @Override
    public Object visitExecutionOccurenceSpecification(IExecutionOccurenceSpecification theExecutionOccurenceSpecification) {
        // TODO Voir si on ne retourne pas l'exécution C'est l'exécution qui est retournée par le service graphique.
        this.canBeSelected = false;
        // Execution occurrence specifications are refused.
        return null;
    }


    @Override
    public Object visitExecutionSpecification(IExecutionSpecification theExecutionSpecification) {
        this.canBeSelected = false;
        return null;
    }


    @Override
    public Object visitGate(IGate theGate) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitGeneralOrdering(IGeneralOrdering theGeneralOrdering) {
        this.canBeSelected = false;
        return null;
    }

    /**
     * Interaction fragments reached through this method are refused as well, not only the specific
     * fragment kinds.
     */
    @Override
    public Object visitInteractionFragment(IInteractionFragment theInteractionFragment) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitInteractionOperand(IInteractionOperand theInteractionOperand) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitInteractionUse(IInteractionUse theInteractionUse) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitLifeline(ILifeline theLifeline) {
        // TODO Voir si on ne reourne pas le classifier
        this.canBeSelected = false;
        // Lifelines are refused.
        return null;
    }

    @Override
    public Object visitMessage(IMessage theMessage) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitMessageEnd(IMessageEnd theMessageEnd) {
        this.canBeSelected = false;
        return null;
    }

    /**
     * Notes and their note types are both refused.
     */
    @Override
    public Object visitNote(INote theNote) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitNoteType(INoteType theNoteType) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitOccurrenceSpecification(IOccurrenceSpecification theOccurrenceSpecification) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitPartDecomposition(IPartDecomposition thePartDecomposition) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitStateInvariant(IStateInvariant theStateInvariant) {
        this.canBeSelected = false;
        return null;
    }

    /**
     * Stereotypes, tag types and tagged values are refused.
     */
    @Override
    public Object visitStereotype(IStereotype theStereotype) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitTagType(ITagType theTagType) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitTaggedValue(ITaggedValue theTaggedValue) {
        this.canBeSelected = false;
        return null;
    }
}
