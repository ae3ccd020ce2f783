/*
 * Decides whether an element may be selected in the navigator, using double dispatch.
 * canBeSelected resets a flag, lets the element dispatch to one of the visit methods, and returns
 * the flag. The fallback visitElement keeps the flag true. The overrides for annotation kinds
 * (constraints, notes, tagged values, note and tag types, stereotypes) and for interaction details
 * such as lifelines, messages, fragments, gates and execution specifications set it false. The
 * flag is held in the instance between the reset and the read.
 */
package com.garvato.modelio.explorer.views;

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
 * A metamodel visitor to decide if an {@link IElement} can be selected in the Navigator view.
 * <p>
 * Elements are selectable by default. To be unselectable, add a visitXxx method to this class.
 */
class UmlExplorerCanBeSelectedVisitor extends DefaultMetamodelVisitor {
    /**
     * Result of the latest visit. It persists across calls, which is why canBeSelected resets it
     * before each dispatch.
     */
    private boolean canBeSelected = true;

    public boolean canBeSelected(final IElement element) {
        // A null element is never selectable and is not dispatched.
        if (element == null) {
            return false;
        }
        // If dispatch reaches none of the methods here, this reset keeps the answer at true
        // instead of inheriting the previous call's result.
        this.canBeSelected = true;
        element.accept(this);
        return this.canBeSelected;
    }

    @Override
    public Object visitElement(final IElement theElement) {
        // Fallback when no more specific override applies, so element kinds not listed in this
        // class stay selectable.
        this.canBeSelected = true;
        return null;
    }

    @Override
    public Object visitConstraint(final IConstraint theConstraint) {
        // The annotation kinds handled from here down to visitStereotype are refused, so a
        // constraint passed to canBeSelected returns false.
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitNote(final INote theNote) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitTaggedValue(final ITaggedValue theTaggedValue) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitNoteType(final INoteType theNoteType) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitTagType(final ITagType theTagType) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitStereotype(final IStereotype theStereotype) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitCombinedFragment(final ICombinedFragment theCombinedFragment) {
        // The interaction details handled from here to the end of the class are refused too. For
        // example, canBeSelected returns false for a combined fragment, a message or a lifeline.
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitDurationConstraint(final IDurationConstraint theDurationConstraint) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitExecutionOccurenceSpecification(final IExecutionOccurenceSpecification theExecutionOccurenceSpecification) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitExecutionSpecification(final IExecutionSpecification theExecutionSpecification) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitGate(final IGate theGate) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitGeneralOrdering(final IGeneralOrdering theGeneralOrdering) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitInteractionFragment(final IInteractionFragment theInteractionFragment) {
        // Because this general fragment method is overridden as well, any fragment kind whose
        // dispatch reaches it is refused, even without its own method here.
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitInteractionOperand(final IInteractionOperand theInteractionOperand) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitInteractionUse(final IInteractionUse theInteractionUse) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitLifeline(final ILifeline theLifeline) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitMessage(final IMessage theMessage) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitMessageEnd(final IMessageEnd theMessageEnd) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitOccurrenceSpecification(final IOccurrenceSpecification theOccurrenceSpecification) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitPartDecomposition(final IPartDecomposition thePartDecomposition) {
        this.canBeSelected = false;
        return null;
    }

    @Override
    public Object visitStateInvariant(final IStateInvariant theStateInvariant) {
        this.canBeSelected = false;
        return null;
    }

}
