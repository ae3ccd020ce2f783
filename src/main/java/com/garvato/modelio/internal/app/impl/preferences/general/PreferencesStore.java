package com.garvato.modelio.internal.app.impl.preferences.general;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Store the preferences properties 
 */
public class PreferencesStore 
{
    /**
     * This is an in-memory copy of four project properties, filled once at construction. The
     * session's properties service must be available then.
     */
    private IModelingSession modelingSession = null;
    private Map<String, String> properties = null;
    
    /**
     * Constructor
     * 
     * @param session the modeling session
     */
    public PreferencesStore(IModelingSession session)
    {
        this.modelingSession = session;
        this.properties = new HashMap<String, String>();
        this.load();
    }

    /**
     * Get project properties, keeps them in the store
     */
    private void load() 
    {
        IProjectPropertiesService propertiesService = this.modelingSession.getProjectPropertiesService();
        
        // These "ParametersDlg." keys differ from the "Preferences." keys that
        // GeneralPreferencePage reads and writes.
        this.properties.put("ParametersDlg.AttributeCreationDefaultType", propertiesService.readProperty("Modelio", "ParametersDlg.AttributeCreationDefaultType"));
        this.properties.put("ParametersDlg.AttributeCreationDefaultVisibility", propertiesService.readProperty("Modelio", "ParametersDlg.AttributeCreationDefaultVisibility"));
        this.properties.put("ParametersDlg.ParameterCreationDefaultType", propertiesService.readProperty("Modelio", "ParametersDlg.ParameterCreationDefaultType"));
        this.properties.put("ParametersDlg.ReturnParameterCreationDefaultType", propertiesService.readProperty("Modelio", "ParametersDlg.ReturnParameterCreationDefaultType"));
    }
    
    /**
     * Save properties in the modeling session
     */
    public void save() 
    {
        IProjectPropertiesService propertiesService = this.modelingSession.getProjectPropertiesService();
        
        // Writes every key currently in the map, in HashMap order, including keys added by
        // setProperty. A removed key is simply not written.
        Set<String> keys = this.properties.keySet();
        
        String value = null;
        
        for(String key:keys)
        {
            value = this.properties.get(key);
            
            propertiesService.writeProperty("Modelio", key, value);
        }  
    }
    
    /**
     * Set a property value
     * 
     * @param key key
     * @param value value
     */
    public void setProperty(String key,String value) 
    {
        // Replaces any earlier value for the key. Nothing is written until save.
        this.properties.put(key, value);
    }
    
    /**
     * Remove a property
     * 
     * @param key key
     */
    public void removeProperty(String key)
    {
        this.properties.remove(key);
    }
    
    /**
     * Get a property value
     * 
     * @param key key
     * @return value value
     */
    public String getProperty(String key)
    {
        return this.properties.get(key);
    }
}
