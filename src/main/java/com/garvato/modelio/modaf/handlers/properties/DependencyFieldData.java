/*
 * Backs a form field that shows and edits which elements are linked to one owning element by
 * dependencies carrying a single stereotype. getValue reads the current ends. setValue reconciles
 * the model with a newly chosen list inside one transaction: it deletes stale stereotyped
 * dependencies and creates missing ones. getType offers the selectable candidates from the
 * candidate provider. The invert flag sets the direction: when false the owner is the dependency
 * source and the list holds targets, when true the owner is the target and the list holds sources.
 */
package com.garvato.modelio.modaf.handlers.properties;

import com.garvato.modelio.modaf.impl.MODAFModule;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.form.models.ICandidateProvider;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.api.ui.form.models.IFormFieldType;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DependencyFieldData implements IFormFieldData {
    /**
     * When true the owner sits at the dependsOn end of each dependency and the edited list holds
     * the impacted ends.
     */
    private boolean invert;

    /**
     * Cardinality text as given to the constructor, such as "1" or "*", returned unchanged by
     * getCard.
     */
    private String card;

    /**
     * Returned by getName; the factory passes the candidate stereotype name here.
     */
    private String label;

    private ModelElement element;

    private Stereotype stereotype;

    /**
     * Queried by getEnumeratedValues, with the owner as argument, for the elements offered for
     * selection.
     */
    private ICandidateProvider candidateProvider;

    public DependencyFieldData(final ModelElement e, final Stereotype s, final String label, final boolean invert, final String card,
            final ICandidateProvider candidateProvider) {
        super();
        this.element = e;
        this.stereotype = s;
        this.candidateProvider = candidateProvider;
        this.invert = invert;
        this.card = card;
        this.label = label;
    }

    /**
     * Value must be a List of model elements: any other type fails the cast, and null makes addAll
     * throw before a transaction opens. Worked case, not inverted: owner A, chosen [B, C],
     * existing stereotyped A->B and A->D; A->D is deleted, A->B is kept and A->C is created.
     */
    @Override
    public void setValue(final Object value) {
        final IModelingSession session = MODAFModule.getInstance().getModuleContext().getModelingSession();
        final List<ModelElement> sources = new ArrayList<>();
        final List<ModelElement> targets = new ArrayList<>();
        // Filling both lists up front lets the loops below treat either direction as plain
        // source-to-target pairs.
        if (this.invert) {
            targets.add(this.element);
            sources.addAll((List<ModelElement>) value);
        } else {
            sources.add(this.element);
            targets.addAll((List<ModelElement>) value);
        }
        // Every deletion and creation belongs to this one transaction, and commit is reached only
        // if no step throws.
        try (final ITransaction t = session.createTransaction("Modify owner dependencies")) {
            final List<MObject> values = (List<MObject>) value;

            // Empty array used only to type toArray, so each loop walks a snapshot array and
            // dep.delete() does not change the collection being iterated.
            final Dependency[] eArray = new Dependency[] {};

            // Inverted, delete stereotyped dependencies to the owner whose source is no longer selected
            if (this.invert) {
                for (final Dependency dep : this.element.getImpactedDependency().toArray(eArray)) {
                    if (dep.getExtension().contains(this.stereotype) && !values.contains(dep.getImpacted())) {
                        dep.delete();
                    }
                }
            }

            // create or delete link
            for (final ModelElement source : sources) {
                // delete stereotyped dependencies whose target is no longer selected
                for (final Dependency dep : source.getDependsOnDependency().toArray(eArray)) {
                    if (dep.getExtension().contains(this.stereotype)) {
                        final ModelElement existingTarget = dep.getDependsOn();
                        // Only in the non-inverted case; when inverted the sources are the chosen
                        // elements, and their stereotyped links to other targets are left in
                        // place.
                        if (!this.invert && (existingTarget == null || !values.contains(existingTarget))) {
                            dep.delete();
                        }
                    }
                }
                for (final ModelElement newTarget : targets) {
                    boolean found = false;
                    // Re-read after the deletions above, so only surviving links count as already
                    // present and an existing link is not duplicated.
                    for (final Dependency dep : source.getDependsOnDependency().toArray(eArray)) {
                        if (dep.getExtension().contains(this.stereotype)) {
                            final ModelElement existingTarget = dep.getDependsOn();
                            if (existingTarget.equals(newTarget)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    // The new dependency gets this.stereotype, so the stereotype filters in
                    // getValue and later setValue calls see it.
                    if (!found) {
                        MODAFModule.getInstance().getModuleContext().getModelingSession().getModel()
                                .createDependency(source, newTarget, this.stereotype);
                    }
                }
            }
            t.commit();
        }
    }

    @Override
    public Object getValue() {
        // Outgoing dependencies of the owning element are read, or incoming ones when inverted,
        // and missing ends are skipped.
        final List<MObject> result = new ArrayList<>();
        if (this.invert) {
            for (final Dependency dep : this.element.getImpactedDependency()) {
                if (dep.getExtension().contains(this.stereotype)) {
                    final ModelElement source = dep.getImpacted();
                    if (source != null) {
                        result.add(source);
                    }
                }
            }
            return result;
        }
        for (final Dependency dep : this.element.getDependsOnDependency()) {
            if (dep.getExtension().contains(this.stereotype)) {
                final ModelElement target = dep.getDependsOn();
                if (target != null) {
                    result.add(target);
                }
            }
        }
        return result;
    }

    @Override
    public String getName() {
        return this.label;
    }

    public String getCard() {
        return this.card;
    }

    @Override
    public IFormFieldType getType() {
        // A new type object is built on each call and reads stereotype and candidateProvider from
        // this instance.
        return new IFormFieldType() {

            @Override
            public boolean isValidValue(final String value) {
                // Returns false for every string.
                return false;
            }

            @Override
            public String getName() {
                return "Dependency stereotyped <<" + DependencyFieldData.this.stereotype.getName() + ">>";
            }

            @Override
            public Object[] getEnumeratedValues() {
                return DependencyFieldData.this.candidateProvider.getElements(DependencyFieldData.this.element).toArray();
            }

        };
    }

    /**
     * Dependency stereotype name; the factory puts it into the help-text key.
     */
    public String getStereotypeLabel() {
        return this.stereotype.getName();
    }

}
