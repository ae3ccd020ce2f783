package org.modelio.api.diagram;

import org.eclipse.swt.graphics.Image;

/**
 * Stand-in for the host platform's {@code org.modelio.api.diagram.ContributorCategory} (not in this repo): only what the parts call.
 * A group of the diagram creation wizard.
 */
public class ContributorCategory {
    private final String id;

    private final String label;

    private final Image image;

    public ContributorCategory(String id, String label, Image image) {
        this.id = id;
        this.label = label;
        this.image = image;
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public Image getImage() {
        return this.image;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ContributorCategory && this.id.equals(((ContributorCategory) obj).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
