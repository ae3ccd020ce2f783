package com.garvato.modelio.cms.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.modelio.metamodel.uml.infrastructure.AbstractResource;
import org.modelio.vcore.model.filter.IObjectFilter;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Cms node utilities.
 */
public class CmsNodeUtils {

    /**
     * Gets the resources found under <b>in</b>, without browsing inside CMS nodes.
     * @param in an element
     * @return the resources, or an empty list if the element is in a RAMC.
     */
    public static List<MObject> getAutomaticChildren(MObject in) {

        MStatus elementStatus = in.getStatus();
        // The empty list returned for a RAMC element is immutable, so callers must not add to it.
        if(elementStatus.isRamc()){
            return Collections.emptyList();
        }

        List<MObject> ret = new ArrayList<>();

        // Shared by every level, so an element reached twice, or through a cycle, is queued only
        // once.
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();
        getCompositionChildren(in, children, cycleCtx);

        // Breadth-first walk: each pass handles one depth level and builds the next level in
        // newChildren.
        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // go to each child to exclude the sub children of CMS nodes
            for (MObject e : children) {

                // Resources are collected but never descended into. A CMS node stops the descent,
                // so resources under nested CMS nodes are excluded. The resource test comes first,
                // so a resource that is also a CMS node is still collected.
                if (e instanceof AbstractResource) {
                    ret.add(e);
                } else if (!e.getMClass().isCmsNode()) {
                    getCompositionChildren(e, newChildren, cycleCtx);
                }
            }

            children = newChildren;
        }

        return ret;
    }

    /**
     * Collects the CMS nodes at any depth below node, including nodes nested in other CMS nodes.
     * node itself is not included.
     */
    public static Set<MObject> getAllChildren(MObject node){


        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();
        getCompositionChildren(node, children, cycleCtx);

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all composition children and collect only the cms node
            for (MObject e : children) {
                if (e.getMClass().isCmsNode() && !ret.contains(e)) {
                    ret.add(e);
                }
                // Unlike getChildren, the walk continues below CMS nodes.
                getCompositionChildren(e, newChildren, cycleCtx);
            }

            children = newChildren;
        }

        return ret;

    }


    /**
     * Gets the nearest CMS node children, without browsing inside CMS nodes.
     * 
     * @param node the node to get children from.
     * @return the children.
     */
    public static Collection<MObject> getChildren(MObject node) {
        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();
        getCompositionChildren(node, children, cycleCtx);

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all composition children and collect only the cms node
            for (MObject e : children) {
                // A CMS node is kept and its subtree is skipped, so only the nearest CMS nodes are
                // returned.
                if (e.getMClass().isCmsNode()) {
                    if (!ret.contains(e)) {
                        ret.add(e);
                    }
                } else {
                    getCompositionChildren(e, newChildren, cycleCtx);
                }
            }

            children = newChildren;
        }
        return ret;
    }

    /**
     * Appends the composition children of node that are not in cycleCtx yet, and marks them. An
     * element already visited is never appended again, which ends the walk on cycles and on shared
     * children.
     */
    private static void getCompositionChildren(MObject node, List<MObject> ret, Set<MObject> cycleCtx) {
        List<? extends MObject> children = node.getCompositionChildren();
        for (MObject e : children) {
            if (!cycleCtx.contains(e)) {
                ret.add(e);
                cycleCtx.add(e);
            }
        }
    }

    /**
     * Keeps only the CMS nodes accepted by filter. Nodes it rejects are still descended into, so
     * their sub nodes can still match.
     */
    public static Set<MObject> getAllFilteredChildren(MObject node, Predicate<MObject> filter) {

        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();
        getCompositionChildren(node, children, cycleCtx);

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all composition children and collect only the cms node
            for (MObject e : children) {
                if (e.getMClass().isCmsNode() && filter.test(e) && !ret.contains(e)) {
                    ret.add(e);
                }
                getCompositionChildren(e, newChildren, cycleCtx);
            }

            children = newChildren;
        }

        return ret;
    }

    /**
     * The same walk, started from several roots. Children shared by roots are visited once. A root
     * is returned only if it is reached as a child of another root.
     */
    public static Set<MObject> getAllChildren(Collection<MObject> nodes) {
        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();

        for (MObject node : nodes) {
            getCompositionChildren(node, children, cycleCtx);
        }

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all composition children and collect only the cms node
            for (MObject e : children) {
                if (e.getMClass().isCmsNode() && !ret.contains(e)) {
                    ret.add(e);
                }
                getCompositionChildren(e, newChildren, cycleCtx);
            }

            children = newChildren;
        }

        return ret;
    }

    /**
     * Variant of the walk above for several roots, filtered with an IObjectFilter. Rejected nodes
     * are still descended into.
     */
    public static Set<MObject> getAllFilteredChildren(Collection<MObject> nodes, IObjectFilter filter) {
        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();

        for (MObject node : nodes) {
            getCompositionChildren(node, children, cycleCtx);
        }

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all composition children and collect only the cms node
            for (MObject child : children) {
                if (child.getMClass().isCmsNode() && filter.accept(child) && !ret.contains(child)) {
                    ret.add(child);
                }
                getCompositionChildren(child, newChildren, cycleCtx);
            }

            children = newChildren;
        }

        return ret;
    }


    /**
     * Retrieve the CMS node of an element.
     * 
     * @param anElement an element
     * @return the cms node or <i>null</i> if the element has no CMS Node in its parents.
     */
    public static MObject getCmsNode(MObject anElement) {
        // Starts at the element itself, so a CMS node returns itself. Otherwise it walks up the
        // owners until a CMS node or the top is reached.
        MObject el = anElement;
        while (el != null && !el.getMClass().isCmsNode()) {
            el = el.getCompositionOwner();
        }
        return el;
    }

    public static MObject getParentCmsNode(MObject anElement) {
        // Starts from the owner, so a CMS node gets its enclosing node and not itself. An element
        // with no owner gives null.
        return getCmsNode(anElement.getCompositionOwner());
    }



    /**
     * Applies each getter to node and appends the unseen results. The getters define the links
     * followed by collectAll.
     */
    private static void collectExcluded(MObject node, Collection<MObject> ret,
            Function<MObject, Collection<? extends MObject>>[] getters, Set<MObject> cycleCtx) {
        for (Function<MObject, Collection<? extends MObject>> f : getters) {
            Collection<? extends MObject> children = f.apply(node);

            for (MObject e : children) {
                if (!cycleCtx.contains(e)) {
                    ret.add(e);
                    cycleCtx.add(e);
                }
            }
        }
    }

    /**
     * Gets excluded graph elements using the provided <b>getters</b>. Those getters defines an excluded link from an element.
     *
     * @param nodes the starting point.
     * @param filter a filter.
     * @param getters the functions to get excluded.
     * @return the CMS nodes reached through the getters.
     *
     */
    @SafeVarargs
    public static Set<MObject> collectAll(Collection<MObject> nodes, Predicate<MObject> filter, Function<MObject, Collection<? extends MObject>>... getters) {
        Set<MObject> ret = new HashSet<>();

        // we need this set to prevent cycle in the tree
        Set<MObject> cycleCtx = new HashSet<>();

        List<MObject> children = new ArrayList<>();

        // The starting nodes are not tested. Only elements reached through the getters can be
        // returned.
        for (MObject node : nodes) {
            collectExcluded(node, children, getters, cycleCtx);
        }

        while (!children.isEmpty()) {
            List<MObject> newChildren = new ArrayList<>(20);

            // we go through all reached elements and collect only the cms node
            for (MObject child : children) {
                // The filter runs last, so it is only called on CMS nodes not yet collected.
                if (child.getMClass().isCmsNode() && !ret.contains(child) && filter.test(child) ) {
                    ret.add(child);
                }
                collectExcluded(child, newChildren, getters, cycleCtx);
            }

            children = newChildren;
        }

        return ret;
    }





}
