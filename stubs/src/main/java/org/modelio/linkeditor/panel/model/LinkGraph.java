// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.session.impl.CoreSession;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MDependency;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The graph of the links around a central element: incoming links followed up to the left depth, outgoing
 * links up to the right depth, only the links the configuration's filter accepts.
 */
public class LinkGraph {
    private final Map<MObject, GraphNode> nodes = new LinkedHashMap<>();

    private final List<GraphEdge> edges = new ArrayList<>();

    private final Set<MObject> links = new HashSet<>();

    /**
     * Computes the graph of an element.
     * @param center the central element, null for an empty graph.
     * @param conf the configuration giving the depths and the filter.
     */
    public LinkGraph(MObject center, ILinkEditorConfiguration conf) {
        if (center == null) {
            return;
        }
        GraphNode c = new GraphNode(center, 0);
        this.nodes.put(center, c);
        walk(c, conf.getRightDepth(), 1, conf.getLinkFilter());
        walk(c, conf.getLeftDepth(), -1, conf.getLinkFilter());
    }

    public List<GraphNode> getNodes() {
        return new ArrayList<>(this.nodes.values());
    }

    public List<GraphEdge> getEdges() {
        return this.edges;
    }

    private void walk(GraphNode from, int depth, int side, ILinkEditorFilter filter) {
        if (Math.abs(from.getDepth()) >= depth) {
            return;
        }
        for (MObject link : getLinks(from.getData())) {
            if (!isShown(link, filter)) {
                continue;
            }
            MClass lc = link.getMClass();
            List<MObject> sources = link.mGet(lc.getLinkMetaclassSources().get(0));
            List<MObject> targets = link.mGet(lc.getLinkMetaclassTargets().get(0));
            List<MObject> near = side > 0 ? sources : targets;
            List<MObject> far = side > 0 ? targets : sources;
            if (!near.contains(from.getData()) || this.links.contains(link)) {
                continue;
            }
            this.links.add(link);
            for (MObject o : far) {
                GraphNode n = this.nodes.get(o);
                boolean isNew = n == null;
                if (isNew) {
                    n = new GraphNode(o, from.getDepth() + side);
                    this.nodes.put(o, n);
                }
                this.edges.add(side > 0 ? new GraphEdge(from, n, link) : new GraphEdge(n, from, link));
                if (isNew) {
                    walk(n, depth, side, filter);
                }
            }
        }
    }

    /**
     * @return the link elements an element is a source or a target of.
     */
    private static List<MObject> getLinks(MObject element) {
        List<MObject> ret = new ArrayList<>();
        for (MDependency dep : element.getMClass().getDependencies(true)) {
            for (MObject o : element.mGet(dep)) {
                MClass oc = o.getMClass();
                if (!oc.getLinkMetaclassSources().isEmpty() && !oc.getLinkMetaclassTargets().isEmpty() && !ret.contains(o)) {
                    ret.add(o);
                }
            }
        }
        return ret;
    }

    private static boolean isShown(MObject link, ILinkEditorFilter filter) {
        MClass mc = kernelClass(link);
        if (filter == null) {
            return true;
        }
        if (!filter.isLinkTypeEnabled(mc)) {
            return false;
        }
        List<Stereotype> sts = link instanceof ModelElement ? ((ModelElement) link).getExtension() : new ArrayList<>();
        if (sts.isEmpty()) {
            return filter.accept(mc, null);
        }
        for (Stereotype st : sts) {
            if (filter.accept(mc, st)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the metaclass of an element as the metamodel of its session gives it (it carries the session's
     * masking and is the one configurations read from the session name), else the element's own.
     */
    private static MClass kernelClass(MObject o) {
        CoreSession session = CoreSession.getSession(o);
        return session != null ? session.getMetamodel().getMClass(o.getMClass().getJavaInterface()) : o.getMClass();
    }
}
