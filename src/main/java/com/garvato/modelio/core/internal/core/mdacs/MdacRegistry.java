package com.garvato.modelio.core.internal.core.mdacs;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.mdacs.IMdacRegistry;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Core implementation of the module registry.
 * <p>
 * Maintains collections of the loaded/started mdacs and unloads the mdacs of dev modules when the associated module
 * has been deleted.
 * </p>
 */
public class MdacRegistry implements IMdacRegistry {
    /**
     * Both maps are keyed by mdac.getModel(), so adding a second mdac for the same module replaces
     * the first.
     */
    private Map<IModule, IMdac> startedModules = new HashMap<>();
    private Map<IModule, IMdac> loadedModules = new HashMap<>();
    /**
     * Loaded modules that are not RAMC objects. Only these are unloaded by ModuleDeletionListener
     * when deleted from the model.
     */
    private Set<IModule> devModules = new HashSet<>();
    private IModelingSession modelingSession;
    
    /**
     * constructor
     * @param theModeliongSession The modeling session to observe
     */
    public MdacRegistry(IModelingSession theModeliongSession){
        this.modelingSession = theModeliongSession;
        // The listener lives as long as the model holds it. Nothing here unregisters it.
        this.modelingSession.getModel().addModelListener(new ModuleDeletionListener());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IMdac> getStartedMdacs() {
        // Returns a live view of the map's values, not a copy. Adding or removing an mdac while a
        // caller iterates can throw ConcurrentModificationException.
        return startedModules.values();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMdac getStartedMdac(IModule model) {
        return startedModules.get(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addStartedMdac(IMdac mdac) {
        startedModules.put(mdac.getModel(), mdac);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeStartedMdac(IMdac mdac) {
        // Removes by module key, so whichever mdac is registered as started for that module is
        // dropped.
        startedModules.remove(mdac.getModel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLoadedMdac(IMdac mdac) {
        IModule obModule = mdac.getModel();
        loadedModules.put(obModule, mdac);
        //if the loaded module is dev module, removed it when it is deleted from the current model
        if(!modelingSession.getElementStatus(obModule).isRamcObject()){
            devModules.add(obModule);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMdac getLoadedMdac(IModule model) {
        return loadedModules.get(model);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeLoadedMdac(IMdac mdac) {
        loadedModules.remove(mdac.getModel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Collection<IMdac> getLoadedModules() {
        return loadedModules.values();
    }


    /**
     * handler listening DeleteEvent in modeling session to desactivate module when it is deleted
     */
    private class ModuleDeletionListener implements IModelChangeListener{

        @Override
        public void modelChanged(IModelingSession session, IModelChangeEvent event) {
            // Only deleted elements that are tracked dev modules are handled. Other deletions are
            // ignored.
            for(IElementDeletedEvent deleteEvent : event.getDeleteEvents()){
                IElement element = deleteEvent.getDeletedElement();
                if(element instanceof IModule && devModules.contains(element)){
                    IModule module = (IModule)element;
                    IMdac loadedMdac = getLoadedMdac(module);
                    // The module may already have been unloaded, in which case there is nothing to
                    // remove.
                    if(loadedMdac != null){
                        removeLoadedMdac(loadedMdac);
                        // A deleted dev module is removed from both the loaded and the started
                        // collections.
                        removeStartedMdac(loadedMdac);
                    }
                }
            }
        }

    }
}
