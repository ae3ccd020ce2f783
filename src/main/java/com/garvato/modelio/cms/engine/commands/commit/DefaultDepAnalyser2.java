/*
 * Computes what committing a CMS node depends on by walking its metamodel dependencies. compute
 * visits objects depth-first and fills a shared State: composition targets become owned child
 * nodes or are descended into, while reference targets are recorded as used objects, either
 * directly or through their enclosing CMS node. The visited set in State stops the walk from
 * looping on cycles. getCommitDependencies runs the walk once from the given node and freezes the
 * results, with the node's parent CMS node, into a Dep.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.meta.SmDependency;
import org.modelio.vcore.smkernel.meta.smannotations.SmDirective;
import org.modelio.vstore.exml.common.utils.ExmlUtils;

/**
 * Implementation of {@link IDepAnalyser2} that computes the owned CmsNodes and the used objects
 * of an element in the model repository.
 * 
 */
@Deprecated
public class DefaultDepAnalyser2 implements IDepAnalyser2 {

    @Override
    public Deps getCommitDependencies(MObject cmsNode,
            boolean recursiveMode) {
        // A fresh State per call, so results from separate analyses never mix.
        State result = new State();
        // The parent CMS node is looked up on the starting node itself, before and apart from the
        // walk.
        MObject parentCmsNode = ExmlUtils.getParentCmsNode(cmsNode);
        compute((SmObjectImpl) cmsNode, result);

        return new Dep(result.childNodes, result.usedObjects, parentCmsNode);
    }

    protected void compute(SmObjectImpl object, State result) {
        // Set.add returns false for an object already visited, which ends recursion on shared or
        // cyclic structures; the starting node is the first entry.
        if (!(result.recursionContext.add(object))) {
            return;
        }

        List<SmDependency> dependencies = object.getClassOf().getAllDepDef();

        for (SmDependency dep : dependencies) {
            List<SmObjectImpl> depTargets = object.getDepValList(dep);

            if (isCompositionDep(dep)) {
                for (SmObjectImpl target : depTargets) {
                    // A composed target stored in another repository, or one that is itself a CMS
                    // node, marks the edge of this node's content and is recorded without
                    // descending; only same-repository plain parts are walked, so their references
                    // also count as dependencies of this node.
                    if (!ExmlUtils.sameRepository(object, target)) {
                        // We do not need to compute the comited obj for a composite dependancy.
                        result.childNodes.add(target);
                    } else if (target.getMClass().isCmsNode()) {
                        result.childNodes.add(target);
                    } else {
                        compute(target, result);
                    }
                }
            } else if (isReferenceDep(dep)) {
                // Depends on the dependency only, so it is computed once per dependency rather
                // than per target.
                boolean isWeakDep = ignoreInvalidElements(dep);
                for (SmObjectImpl target : depTargets) {
                    // Invalid targets are dropped only for weak dependencies; on other reference
                    // dependencies an invalid target still goes through the checks below.
                    if (!target.isValid() && isWeakDep)
                        continue;
                    if (!ExmlUtils.sameRepository(object, target)) {
                        result.usedObjects.add(target);
                    } else if (target.getClassOf().isCmsNode()) {
                        result.usedObjects.add(target);
                    } else {
                        // A plain element in the same repository is replaced by its enclosing CMS
                        // node, since that node is the unit that gets committed; if there is none,
                        // the reference adds nothing.
                        MObject parentCmsNode = ExmlUtils.getCmsNode(target);
                        if (parentCmsNode != null) {
                            result.usedObjects.add(parentCmsNode);
                        }
                    }
                }
            }
        }
    }

    /**
     * If returns true, invalid dependencies of the given dep category will
     * not be part of the commit dependencies.
     */
    protected boolean ignoreInvalidElements(SmDependency dep) {
        return dep.hasDirective(SmDirective.SMCD_KEEP_DELETED_ON_READONLY);
    }


    /**
     * @return true if the given dependency is to be used as a "using an object".
     */
    protected boolean isReferenceDep(SmDependency dep) {
        // Composition and part-of dependencies are both excluded, so any dependency is handled as
        // composition, reference or not at all.
        return !dep.isPartOf() && !isCompositionDep(dep);
    }

    /**
     * @return true if the given dependency is an ownership dependency.
     */
    protected boolean isCompositionDep(SmDependency dep) {
        return ExmlUtils.isDepComponent(dep);
    }


    private static class Dep implements IDepAnalyser2.Deps {

        private final Collection<MObject> childNodes;
        private final Collection<MObject> usedNodes;
        private final MObject parentCmsNode;

        public Dep(Collection<MObject> childNodes, Collection<MObject> usedNodes, MObject parentCmsNode) {
            super();
            // Copies the State collections into lists, so later changes to the State do not show
            // through this result.
            this.childNodes = new ArrayList<>(childNodes);
            this.usedNodes = new ArrayList<>(usedNodes);
            this.parentCmsNode = parentCmsNode;
        }

        @Override
        public Collection<MObject> getOwnedCmsNodes() {
            return this.childNodes;
        }


        @Override
        public Collection<MObject> getUsedObjects() {
            return this.usedNodes;
        }

        @Override
        public MObject getParentNode() {
            return this.parentCmsNode;
        }

    }

    protected static class State {
        /**
         * HashSets keep each node once even when reached by several paths.
         */
        public Collection<MObject> childNodes = new HashSet<>();
        public Collection<MObject> usedObjects = new HashSet<>();
        public Set<MObject> recursionContext = new HashSet<>();
    }
}
