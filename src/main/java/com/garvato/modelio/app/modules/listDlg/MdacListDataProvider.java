/*
 * Supplies rows, cell text, icons and text colors for a table of modules. The viewer's input, a
 * collection of ModuleAdapter, is copied into an array that getElements returns. Each cell looks
 * up the module's MDAC in the session registry and, if it is not loaded there, tries to load it
 * with a new MdacManager and MdacLoader. Icons are created on demand and cached by key in a map,
 * which dispose, or finalize as a fallback, releases.
 */
package com.garvato.modelio.app.modules.listDlg;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.app.modules.ui.Messages;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 *  
 * required by {@link ModulesActivationDlg} for displaying information
 * 
 */
public class MdacListDataProvider implements IStructuredContentProvider, ITableLabelProvider,
        IColorProvider
{

    /**
     * array of modules to display
     */
    private ModuleAdapter[] mdacs = null;
    /**
     * modeling session
     */
    private final IModelingSession modelingSession;
    /**
     * map of MDA-Components images
     */
    private Map<String, Image> modulesImages = null;

    /**
     * constructor
     * 
     * @param modelingSession
     */
    public MdacListDataProvider (IModelingSession modelingSession)
    {
        // Used by every cell callback for registry lookups and MDAC loading.
        this.modelingSession = modelingSession;

        // Images are cached by name so that each one is created only once; they are disposed in
        // dispose.
        this.modulesImages = new HashMap<> ();
    }

    @Override
    public Object[] getElements (Object inputElement)
    {
        // Ignores its argument; returns null until inputChanged has received a non-null input.
        return this.mdacs;
    }

    @Override
    public void dispose ()
    {
        // Images are SWT resources and need explicit disposal; clearing the map afterwards means
        // finalize finds nothing left to dispose.
        for (Image image : modulesImages.values ())
        {
            image.dispose ();
        }
        modulesImages.clear ();
    }

    @Override
    public void inputChanged (Viewer viewer, Object oldInput, Object newInput)
    {
        // A null input keeps the previous array of rows.
        if (newInput != null)
        {
            // The input must be a Collection of ModuleAdapter. It is copied into an array, so
            // later changes to that collection are not seen until the input is set again.
            Collection<ModuleAdapter> theAdapters = (Collection<ModuleAdapter>) newInput;
            this.mdacs = theAdapters.toArray (new ModuleAdapter[theAdapters.size ()]);
        }
    }

    @Override
    public Image getColumnImage (Object obj, int index)
    {
        Image moduleImage = null;
        ModuleAdapter adapter = (ModuleAdapter) obj;

        IModule mdacModel = adapter.getModule ();
        // An instance already loaded in the session is preferred; loading below is only a
        // fallback.
        IMdac mdac = modelingSession.getMdacRegistry ().getLoadedMdac (mdacModel);
        if (mdac == null)
        {
            try
            {
                // A module missing from the registry is loaded with its classpath from the manager
                // and the project space path. The result is not stored, so this repeats for each
                // call on such a module.
                IMdacManager mdacManager = new MdacManager (modelingSession);
                MdacLoader loader = new MdacLoader (
                        modelingSession,
                        mdacManager,
                        modelingSession.getProjectSpacePath ());
                List<File> mdaClasspath = mdacManager.getMdacClasspath (mdacModel);
                mdac = loader.loadMdac (mdacModel, mdaClasspath);
            }
            catch (MdacException e)
            {
                // A failed load leaves mdac null, so the default icon is used below.
                e.printStackTrace ();
            }
        }
        // Only column 0 has an icon; every other index returns null.
        switch (index)
        {
        case 0:
            // Image
            if (mdacModel.getName ().equals ("ModelerModule"))
            {
                // modeler module
                moduleImage = modulesImages.get ("ModelerModule");

                // ModelerModule uses the application icon, under its own cache
                // key. A missing descriptor caches nothing, so the lookup is retried on the next
                // call.
                if (moduleImage == null)
                {
                    // try to get the modelio image 
                    ImageDescriptor desc = AbstractUIPlugin
                            .imageDescriptorFromPlugin ("org.modelio.core",
                                    "icons/modelio_16.png");
                    if (desc == null)
                    {
                        return null;
                    }

                    moduleImage = desc.createImage ();
                    this.modulesImages.put ("ModelerModule", moduleImage);
                }
                return moduleImage;
            }
            // try to find the image from the mdac jar archive

            moduleImage = null;
            if (mdac != null)
            {
                // Icons for MDACs are cached under the MDAC name.
                moduleImage = modulesImages.get (mdac.getName ());

                if (moduleImage == null)
                {
                    ImageDescriptor desc = mdac.getMdacImageDescriptor ();

                    // An MDAC without its own descriptor falls through to the default icon.
                    // Nothing is cached under its name, so its descriptor is asked for again on
                    // each call.
                    if (desc != null)
                    {
                        moduleImage = desc.createImage ();
                        this.modulesImages.put (mdac.getName (), moduleImage);
                    }
                }
            }
            // Example: a module whose load failed, or whose MDAC gives no descriptor, ends here
            // and shares the single "DefaultModuleImage" entry.
            if (moduleImage == null)
            {
                // try to get a default mdac image 
                moduleImage = modulesImages.get ("DefaultModuleImage");

                if (moduleImage == null)
                {
                    ImageDescriptor desc = AbstractUIPlugin.imageDescriptorFromPlugin (
                            "org.modelio.core",
                            "icons/mdacomponent_16.png");
                    if (desc == null)
                    {
                        // No default icon was found, so the cell shows none and the next call
                        // tries again.
                        return null;
                    }

                    moduleImage = desc.createImage ();
                    this.modulesImages.put ("DefaultModuleImage", moduleImage);
                }
            }
            return moduleImage;
        default:
            return null;
        }
    }

    @Override
    public String getColumnText (Object obj, int index)
    {
        ModuleAdapter adapter = (ModuleAdapter) obj;
        IModule mdacModel = adapter.getModule ();
        // Same registry-then-load lookup as getColumnImage, except that load failures are ignored
        // silently.
        IMdac mdac = modelingSession.getMdacRegistry ().getLoadedMdac (mdacModel);
        if (mdac == null)
        {
            try
            {
                IMdacManager mdacManager = new MdacManager (modelingSession);
                MdacLoader loader = new MdacLoader (
                        modelingSession,
                        mdacManager,
                        modelingSession.getProjectSpacePath ());
                List<File> mdaClasspath = mdacManager.getMdacClasspath (mdacModel);
                mdac = loader.loadMdac (mdacModel, mdaClasspath);
            }
            catch (MdacException e)
            {
            }

        }
        switch (index)
        {
        // Prefers the MDAC label and falls back to the model name when no MDAC could be obtained.
        case 0:
            // Name
            return  (mdac != null ? mdac.getLabel () : mdacModel.getName ());

        case 1:
            // Version
            return mdacModel.getVersion ().toString ();
        // The message key is built from the load state's name; for example, Incompatible gives
        // "ListMdacsDlg.ModuleState.Incompatible".
        case 2:
            // Status
            return Messages.getString ("ListMdacsDlg.ModuleState." + adapter.getMdacState ().name ());

        default:
            return null;
        }
    }

    @Override
    public void addListener (ILabelProviderListener listener)
    {

    }

    @Override
    public boolean isLabelProperty (Object element, String property)
    {
        // Labels never depend on element properties, so property updates do not relabel rows.
        return false;
    }

    @Override
    public void removeListener (ILabelProviderListener listener)
    {

    }

    @Override
    public Color getBackground (Object element)
    {
        // Null keeps the table's default background.
        return null;
    }

    @Override
    public Color getForeground (Object element)
    {
        // An incompatible loaded MDAC takes precedence over modifiability. Only the registry is
        // consulted here, so an MDAC that is not loaded is never shown in red.
        if (element instanceof ModuleAdapter)
        {
            ModuleAdapter adapter = (ModuleAdapter) element;

            IMdac loadedMdac = modelingSession.getMdacRegistry ().getLoadedMdac (
                    adapter.getModule ());
            if ((loadedMdac != null)
                    && (loadedMdac.getState () == IMdac.MdacState.Incompatible))
            {

                // System colors belong to the display and are not disposed here;
                // Display.getCurrent must be called on the UI thread.
                return Display.getCurrent ().getSystemColor (SWT.COLOR_DARK_RED);

            }
            if (adapter.stateCanBeModify ())
            {
                return Display.getCurrent ().getSystemColor (SWT.COLOR_BLACK);
            }
        }
        // Gray is used for non-adapter elements and for modules whose state is fixed, such as
        // ModelerModule and LocalModule, per ModuleAdapter.stateCanBeModify.
        return Display.getCurrent ().getSystemColor (SWT.COLOR_GRAY);
    }

    /**
     * release all images computed by this data provider
     */
    @Override
    protected void finalize () throws Throwable
    {
        // Releases any cached images still held if dispose() was never called.
        for (Image image : modulesImages.values ())
        {
            image.dispose ();
        }
        super.finalize ();
    }
}
