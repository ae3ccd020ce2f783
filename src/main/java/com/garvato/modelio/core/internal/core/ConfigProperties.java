/*
 * Keeps per-project preferences as key/value pairs in a properties file under the project space.
 * It loads them once when constructed and writes them back on store or close. Values are read and
 * written in memory through an owner-qualified key, so nothing reaches disk until store is called.
 */
package com.garvato.modelio.core.internal.core;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.IConfigProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The purpose of this class is to provide interface to store and load persistent properties.
 * 
 */
public class ConfigProperties implements IConfigProperties {
   private File configFile = null;
   private Properties configProperties = null;
   private static final String CONFIG_FILE_PATH = ".config/project.prefs";
   
   /**
    * Creates the file and its parent folders when they are absent, then loads any existing
    * entries. A failure is only printed, and a failed load leaves the properties null.
    */
   public ConfigProperties(IModelingSession modelingSession){
      this.configFile = new File(modelingSession.getProjectSpacePath(), CONFIG_FILE_PATH);
      this.configProperties = new Properties();
      
      // Create project preferences file if it does not exist.
      if(!this.configFile.exists()){
         try {
            this.configFile.getParentFile().mkdirs();
            this.configFile.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      
      // isFile is checked again because the creation above may have failed or the path may be a
      // directory.
      if(this.configFile.isFile()){
         InputStream inConfigStream = null;
         try{
            inConfigStream = new FileInputStream(this.configFile);
            configProperties.load(inConfigStream);
         }catch (FileNotFoundException e){
            inConfigStream = null;
            configProperties = null;
            e.printStackTrace();
         }
         catch (IOException e){
            configProperties = null;
            e.printStackTrace();
         }
         finally{
            // close the stream
            try {
               if(inConfigStream!=null){
                  inConfigStream.close();
               }
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }
      
   /**
    * Writes the current values before dropping both references, so it should be the last call on
    * this object.
    */
   @Override
   public void close(){
      // Save preferences before closing.
      store();
      configProperties = null;
      configFile = null;
   }
   
   /**
    * Rewrites the whole file from the in-memory properties with an empty header comment. When
    * loading failed, the properties are null and nothing is written.
    */
   @Override
   public void store(){
      if(configProperties!=null){
         OutputStream outConfigStream = null;
         try{
            outConfigStream = new FileOutputStream(configFile);
            configProperties.store(outConfigStream,"");
         }
         catch (FileNotFoundException e){
            System.err.println("Cannot save project preferences: "+e.toString());
            outConfigStream = null;
         }
         catch (IOException e){
            e.printStackTrace();
         }
         finally{
            try {
               if(outConfigStream!=null){
                  outConfigStream.close();
               }
            } catch (IOException e) {
               System.err.println("Cannot close project preferences file:");
               e.printStackTrace();
            }
         }
      }
   }
   
   @Override
   public String getProperty(String owner, String key){
      // Owner and key are joined with a dot, so owner "editor" and key "zoom" read the entry
      // "editor.zoom".
      String configKey = owner+"."+key;
      return configProperties.getProperty(configKey);
   }
   
   @Override
   public void setProperty(String owner, String key, String value){
      String configKey = owner+"."+key;
      configProperties.setProperty(configKey,value);
   }
}
