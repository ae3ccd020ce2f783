/*
 * Feeds the delete dialog's checkbox table as both content provider and label provider, turning
 * the collection of adapters set as viewer input into an array of rows and rendering three text
 * columns per row. It supports no images, listeners or label-property updates, so changed rows
 * show only after the viewer is refreshed.
 */
package com.garvato.modelio.ramcs.remove.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Version;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Image;

public class DeleteModelComponentDataProvider implements IStructuredContentProvider, ITableLabelProvider {

    /**
     * Snapshot of the input taken in inputChanged; it stays null until a non-null input arrives,
     * and later edits to the source collection are not seen until the input is set again.
     */
    private DeleteModelComponentAdapter[] modelComponents = null;

    /**
     * Ignores its argument and returns the stored snapshot.
     */
    @Override
    public Object[] getElements(Object input) {
        return this.modelComponents;
    }

    @Override
    public void dispose() {
    }

    /**
     * Assumes any non-null input is a collection of adapters; a null input leaves the previous
     * rows in place.
     */
    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        if (newInput != null) {
            Collection<DeleteModelComponentAdapter> theAdapters = (Collection<DeleteModelComponentAdapter>) newInput;
            this.modelComponents = theAdapters.toArray(new DeleteModelComponentAdapter[theAdapters.size()]);
        }
    }

    @Override
    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    @Override
    public String getColumnText(Object obj, int index) {
    	DeleteModelComponentAdapter adapter = (DeleteModelComponentAdapter)obj;
    	IArtifact modelComponent = adapter.getModelComponent();
        switch (index) {
	        case 0:
	            // Reads the name from the artifact itself rather than the adapter's cached name.
	            return modelComponent.getName();
	        case 1:
	            Version version = adapter.getModelComponentVersion();
	            if (version == null) {
	                return "";
	            }
	            // Minor and build numbers are padded differently: major 2, minor 1, build 5 is
	            // shown as 2.1.05.
	            return String.format("%d.%d.%02d", version.getMajorVersion(), version.getMinorVersion(), version.getBuildVersion());
	        // Shows only direct requirements, comma separated, for example "B, C"; requirements of
	        // those are not listed.
	        case 2:
	        	StringBuffer dependencies = new StringBuffer();
	        	List<IArtifact> requiredModelComponents = adapter.getRequiredModelComponents(modelComponent);
	        	int i = 0;
	        	for (IArtifact requiredModelComponent : requiredModelComponents) {
	        		if (i > 0) {
	        			dependencies.append(", ");
	        		}
	        		dependencies.append(requiredModelComponent.getName());
	        		i++;
	        	}
	        	return dependencies.toString();
        	// Any index beyond the three columns the dialog creates gives null.
        	default:
                return null;
        }
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        return false;
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
    }
    
    public DeleteModelComponentAdapter[] getModelComponents() {
    	return modelComponents;
    }

}
