/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.project;

import org.modelio.gproject.core.IGPart;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.ProjectDescriptor;
import org.modelio.gproject.parts.GPartFactory;
import org.modelio.gproject.parts.fragment.AbstractGModelFragment;
import org.modelio.vcore.session.impl.CoreSession;

/**
 * A project opened from its descriptor, with an in-memory core session.
 */
public class GProject extends AbstractGProject {
    /** Builds and opens a project. */
    public static class Builder {
        private final ProjectDescriptor descriptor;

        Builder(ProjectDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        /**
         * @return the opened project, with a part for each part descriptor, made by the registered factories; the
         * model fragments are installed and mounted (a failing one is put down)
         */
        public GProject build() {
            if (this.descriptor == null) {
                throw new IllegalStateException("No project descriptor.");
            }
            GProject p = new GProject(this.descriptor, new CoreSession());
            for (GProjectPartDescriptor pd : this.descriptor.getPartDescriptors()) {
                IGPart part = GPartFactory.instantiate(pd);
                p.addPart(part);
                if (part instanceof AbstractGModelFragment) {
                    AbstractGModelFragment f = (AbstractGModelFragment) part;
                    try {
                        f.install(p, null);
                        f.mount(null);
                    } catch (IGPart.GPartException e) {
                        f.setDown(e);
                    }
                }
            }
            p.open();
            return p;
        }
    }

    public GProject(ProjectDescriptor descriptor, CoreSession session) {
        super(descriptor, session);
    }

    /**
     * @param descriptor the descriptor of the project to open
     * @return a builder
     */
    public static Builder newBuilder(ProjectDescriptor descriptor) {
        return new Builder(descriptor);
    }
}
