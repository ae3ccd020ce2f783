/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vstore.exml.versioned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vstore.exml.common.utils.ExmlUtils;

/**
 * What a versioned CMS node depends on: its parent node, its child nodes (under version control or not), the other
 * nodes of the repository its objects refer to, and the objects of other repositories they refer to.
 */
public class VersionedNodeDependencies {
    private final MObject parentNode;

    private final List<MObject> compManagedNodes = new ArrayList<>();

    private final List<MObject> compLocalNodes = new ArrayList<>();

    private final Set<MObject> usedNodes = new LinkedHashSet<>();

    private final Set<MObject> extDeps = new LinkedHashSet<>();

    public VersionedNodeDependencies(SmObjectImpl cmsNode) {
        this.parentNode = ExmlUtils.getParentCmsNode(cmsNode);
        Deque<MObject> todo = new ArrayDeque<>();
        todo.add(cmsNode);
        while (!todo.isEmpty()) {
            MObject o = todo.pop();
            for (MObject c : o.getCompositionChildren()) {
                if (c.getMClass().isCmsNode()) {
                    if (c.getStatus().isCmsManaged()) {
                        this.compManagedNodes.add(c);
                    } else {
                        this.compLocalNodes.add(c);
                    }
                } else {
                    todo.add(c);
                }
            }
            for (MDependency dep : o.getMClass().getDependencies(true)) {
                if (dep.isComposition() || dep.getSymetric() != null && dep.getSymetric().isComposition()) {
                    continue;
                }
                for (MObject target : o.mGet(dep)) {
                    addUsed(cmsNode, target);
                }
            }
        }
    }

    private void addUsed(SmObjectImpl cmsNode, MObject target) {
        if (target instanceof SmObjectImpl && !ExmlUtils.sameRepository(cmsNode, (SmObjectImpl) target)) {
            this.extDeps.add(target);
            return;
        }
        MObject node = ExmlUtils.getCmsNode(target);
        if (node != null && node != cmsNode) {
            this.usedNodes.add(node);
        }
    }

    public MObject getParentNode() {
        return this.parentNode;
    }

    public Collection<MObject> getCompManagedNodes() {
        return this.compManagedNodes;
    }

    public Collection<MObject> getCompLocalNodes() {
        return this.compLocalNodes;
    }

    public Collection<MObject> getUsedNodes() {
        return this.usedNodes;
    }

    public Collection<MObject> getExtDeps() {
        return this.extDeps;
    }
}
