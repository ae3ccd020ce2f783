/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts;

import org.modelio.gproject.core.IGPart;
import org.modelio.gproject.core.IGPartState;
import org.modelio.gproject.core.IGProject;
import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.GProperties;

/**
 * Base of the project parts: descriptor, project and state.
 */
public abstract class AbstractGPart implements IGPart {
    private GProjectPartDescriptor descriptor;

    private IGProject project;

    private IGPartState.GPartStateEnum stateValue = IGPartState.GPartStateEnum.INITIAL;

    private Throwable downCause;

    protected AbstractGPart(GProjectPartDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public String getId() {
        return this.descriptor.getId();
    }

    @Override
    public IGProject getProject() {
        return this.project;
    }

    /**
     * Sets the project the part is installed in.
     */
    public void setProject(IGProject project) {
        this.project = project;
    }

    @Override
    public GProjectPartDescriptor getDescriptor() {
        return this.descriptor;
    }

    protected void setDescriptor(GProjectPartDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public GProperties getProperties() {
        return this.descriptor.getProperties();
    }

    public void setProperties(GProperties properties) {
        this.descriptor.setProperties(properties);
    }

    @Override
    public IGPartState getState() {
        IGPartState.GPartStateEnum v = this.stateValue;
        Throwable cause = this.downCause;
        return new IGPartState() {
            @Override
            public GPartStateEnum getValue() {
                return v;
            }

            @Override
            public Throwable getDownCause() {
                return cause;
            }
        };
    }

    protected void setState(IGPartState.GPartStateEnum value) {
        this.stateValue = value;
        if (value != IGPartState.GPartStateEnum.DOWN) {
            this.downCause = null;
        }
    }

    /**
     * Puts the part down because of an error.
     */
    public void setDown(Throwable cause) {
        this.stateValue = IGPartState.GPartStateEnum.DOWN;
        this.downCause = cause;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " '" + getId() + "' " + this.stateValue;
    }
}
