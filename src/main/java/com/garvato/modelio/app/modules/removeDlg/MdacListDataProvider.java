/*
 * Supplies the rows, column texts and column images of a table viewer from a collection of
 * ModuleAdapter objects. inputChanged copies the collection into an array that getElements hands
 * back, while getColumnText and getColumnImage look up each row's loaded module in the session's
 * registry. getColumnText tries to load a module that is missing and otherwise falls back to the
 * module model's name. Images created from descriptors are cached by module name, with a shared
 * default icon under a fixed key. dispose releases and clears that cache, and finalize releases
 * whatever remains; no colors or label-property changes are ever reported.
 */
package com.garvato.modelio.app.modules.removeDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.mdacs.core.MdacLoader;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Provides labels and content for the MDA list table viewer.
 */
public class MdacListDataProvider implements IStructuredContentProvider,
        ITableLabelProvider, IColorProvider {
    /**
     * Stays null until inputChanged receives a non-null input, so getElements returns null before
     * then.
     */
    private ModuleAdapter[] mdacs = null;

    /**
     * Maps module names to loaded module images.
     */
    private Map <String, Image> modulesImages = null;
	  
	/**
     * The current Modelio session.
     */
    private final IModelingSession modelingSession;
    
	/**
	 *  Constructor.
	 * @param sess - the modeling session.
	 */
	public MdacListDataProvider(final IModelingSession sess) {
		super();
		modelingSession = sess;
		modulesImages= new HashMap<String, Image>();
	}
	    
    @Override
	public Object[] getElements(Object inputElement) {
        // Returns the array built by inputChanged, not a fresh copy.
        return mdacs;
    }
    
    @Override
	public void dispose() {
        // Clearing the map after disposing leaves nothing for finalize to dispose again.
        for (Image element : modulesImages.values()) {
            element.dispose();
        }
        modulesImages.clear();
    }

    @Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // A null input keeps the previous rows; the cast expects a collection of ModuleAdapter,
        // which is what ModuleRemovalDlg passes.
        if (newInput != null){
        	final Collection<ModuleAdapter> theAdapters = (Collection<ModuleAdapter>) newInput;
        	mdacs = theAdapters.toArray(new ModuleAdapter[theAdapters.size()]);
        }
    }

    @Override
	public Image getColumnImage(Object obj, int index) {
    	final ModuleAdapter adapter = (ModuleAdapter) obj;
    	final IModule mdacModel = adapter.getModule();
    	// Registry lookup only: unlike getColumnText, a module that is not loaded is not loaded
    	// here, so its row gets the default icon.
    	final IMdac mdac = this.modelingSession.getMdacRegistry().getLoadedMdac(mdacModel);
        switch (index) {
        case 0:
            // The cache is keyed by the loaded module's name, so each module's descriptor is
            // turned into an image at most once.
            Image moduleImage= (mdac != null ? modulesImages.get(mdac.getName()) : null);
            if(moduleImage==null){
                final ImageDescriptor desc = (mdac != null ? mdac.getMdacImageDescriptor() : null);
                if(desc!=null){
                    moduleImage = desc.createImage();
                    modulesImages.put(mdac.getName(), moduleImage);
                }
                // Reached when there is no loaded module or it offers no image descriptor.
                if(moduleImage==null){
                    moduleImage = modulesImages.get("DefaultModuleImage"); //$NON-NLS-1$
                    if(moduleImage==null){
                        // The default icon is created once and cached under a fixed key, and also
                        // under the module's name so the next lookup hits at the first step; if
                        // the plugin resource is not found, no image is shown and nothing is
                        // cached, so the lookup is retried on the next call.
                        final ImageDescriptor defaultDesc = AbstractUIPlugin
                                .imageDescriptorFromPlugin("org.modelio.core", "icons/mdacomponent_16.png"); //$NON-NLS-1$ //$NON-NLS-2$
                        if(defaultDesc==null){
                            return null;
                        }
                        moduleImage = defaultDesc.createImage();
                        modulesImages.put("DefaultModuleImage", moduleImage); //$NON-NLS-1$
                        if (mdac != null) {
                            modulesImages.put(mdac.getName(), moduleImage);
                        }
                    }
                }
            }
            return moduleImage;
        // The version column never shows an image.
        case 1:
            return null;
            default:
        	return null;
        }
    }

    @Override
	public String getColumnText(Object obj, int index) {
    	final ModuleAdapter adapter = (ModuleAdapter) obj;
    	final IModule mdacModel = adapter.getModule();
    	IMdac mdac=this.modelingSession.getMdacRegistry().getLoadedMdac(mdacModel);
    	if(mdac==null){
    		//try to load the MDAC....
    		try {
				// Load attempt with a new manager and a loader rooted at the project space path,
				// using the classpath the manager computes for this module; a MdacException is
				// swallowed, leaving mdac null.
				final IMdacManager mdacManager=new MdacManager(modelingSession);
				MdacLoader loader=new MdacLoader(modelingSession,mdacManager,modelingSession.getProjectSpacePath());
				List<File> mdaClasspath = mdacManager.getMdacClasspath(mdacModel);
				mdac= loader.loadMdac(mdacModel, mdaClasspath);
			} catch (MdacException e) {				 						
			} 
    	}
        switch (index) {
        case 0:
        	// With no loaded module, for example after a failed load, the name column shows the
        	// module model's own name instead of the label.
        	return (mdac!=null?mdac.getLabel():mdacModel.getName());
        case 1:
    	   	// The version always comes from the module model, loaded or not.
    	   	return mdacModel.getVersion().toString();
   	    default:
   	    	return null;
	   }
    }

    @Override
	public void addListener(ILabelProviderListener listener) {
        // Throw it away
    }

    @Override
	public boolean isLabelProperty(Object element, String property) {
        // Labels never need updating when an element property changes.
        return false;
    }

    @Override
	public void removeListener(ILabelProviderListener listener) {
        // Ignore
    }

    /*
     *  (non-Javadoc)
     * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
     */
    @Override
    public Color getBackground(Object element) {
        // Null lets the table use its default colors.
        return null;
    }

    /*
     *  (non-Javadoc)
     * @see org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang.Object)
     */
    public Color getForeground(Object element) {
        return null;
    }
    
    /*
     *  (non-Javadoc)
     * @see java.lang.Object#finalize()
     */
    @Override
    protected void finalize() throws Throwable {
        // Cached images not already released by dispose() are released here.
        for (Image element : modulesImages.values()) {
            element.dispose();
        }
        super.finalize();
    }
}
