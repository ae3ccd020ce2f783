// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.jface.viewers.IStructuredSelection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.modelio.linkeditor.panel.model.GraphEdge;
import org.modelio.linkeditor.panel.model.GraphNode;
import org.modelio.linkeditor.panel.model.LinkGraph;
import org.modelio.vcore.session.api.model.change.IModelChangeEvent;
import org.modelio.vcore.session.api.model.change.IModelChangeListener;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The link editor panel: computes the link graph of its input element with its configuration and shows it.
 * The graph is computed again when the input, the configuration or the model changes.
 */
public class LinkEditorPanelProvider implements ILinkEditor, IModelChangeListener {
    private final Configurator configurator = new Configurator();

    private MObject input;

    private LinkGraph graph = new LinkGraph(null, this.configurator);

    private Composite panel;

    private Text text;

    private boolean editMode;

    public LinkEditorPanelProvider() {
        this.configurator.addPropertyChangeListener(evt -> refresh());
    }

    /**
     * Creates the panel widgets in a parent.
     */
    public Composite createPanel(Composite parent) {
        this.panel = new Composite(parent, SWT.NONE);
        this.panel.setLayout(new FillLayout());
        // The graph is shown only as read-only text, one line for each node (its depth, then
        // metaclass and name) and one for each edge, where the platform's link editor draws it as
        // a diagram.
        this.text = new Text(this.panel, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
        refresh();
        return this.panel;
    }

    public Composite getPanel() {
        return this.panel;
    }

    @Override
    public ILinkEditorConfigurator getConfigurator() {
        return this.configurator;
    }

    public void setInput(MObject element) {
        this.input = element;
        refresh();
    }

    /**
     * Follows the workbench selection: an element selected elsewhere becomes the input.
     */
    @Inject
    @Optional
    void onSelection(@Named(IServiceConstants.ACTIVE_SELECTION) IStructuredSelection selection) {
        if (selection != null && selection.getFirstElement() instanceof MObject && selection.getFirstElement() != this.input) {
            setInput((MObject) selection.getFirstElement());
        }
    }

    public MObject getInput() {
        return this.input;
    }

    /**
     * @return the link graph of the current input.
     */
    public LinkGraph getGraph() {
        return this.graph;
    }

    @Override
    public void modelChanged(IModelChangeEvent event) {
        refresh();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void dispose() {
        if (this.panel != null && !this.panel.isDisposed()) {
            this.panel.dispose();
        }
        this.panel = null;
        this.text = null;
    }

    private void refresh() {
        this.graph = new LinkGraph(this.input != null && this.input.isValid() ? this.input : null, this.configurator);
        if (this.text != null && !this.text.isDisposed()) {
            StringBuilder sb = new StringBuilder();
            for (GraphNode n : this.graph.getNodes()) {
                sb.append(n.getDepth()).append(' ').append(n).append('\n');
            }
            for (GraphEdge e : this.graph.getEdges()) {
                sb.append(e).append('\n');
            }
            this.text.setText(sb.toString());
        }
    }

    /**
     * The panel's configurator.
     */
    private static class Configurator implements ILinkEditorConfigurator {
        private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

        private int leftDepth = 1;

        private int rightDepth = 1;

        private Orientation orientation = Orientation.Auto;

        private ILinkEditorFilter linkFilter;

        @Override
        public int getLeftDepth() {
            return this.leftDepth;
        }

        @Override
        public int getRightDepth() {
            return this.rightDepth;
        }

        @Override
        public Orientation getLayoutOrientation() {
            return this.orientation;
        }

        @Override
        public ILinkEditorFilter getLinkFilter() {
            return this.linkFilter;
        }

        @Override
        public void apply(ILinkEditorConfiguration conf) {
            this.leftDepth = conf.getLeftDepth();
            this.rightDepth = conf.getRightDepth();
            this.orientation = conf.getLayoutOrientation();
            this.linkFilter = conf.getLinkFilter();
            this.changes.firePropertyChange("configuration", null, conf);
        }

        @Override
        public void setLeftDepth(int depth) {
            int old = this.leftDepth;
            this.leftDepth = depth;
            this.changes.firePropertyChange("leftDepth", old, depth);
        }

        @Override
        public void setRightDepth(int depth) {
            int old = this.rightDepth;
            this.rightDepth = depth;
            this.changes.firePropertyChange("rightDepth", old, depth);
        }

        @Override
        public void setLinkFilter(ILinkEditorFilter filter) {
            ILinkEditorFilter old = this.linkFilter;
            this.linkFilter = filter;
            this.changes.firePropertyChange("linkFilter", old, filter);
        }

        @Override
        public void addPropertyChangeListener(PropertyChangeListener listener) {
            this.changes.addPropertyChangeListener(listener);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener listener) {
            this.changes.removePropertyChangeListener(listener);
        }
    }
}
