/*
 * Reports whether certain peer modules are present by scanning every module the Modelio module
 * service lists.
 */
package com.garvato.modelio.togafarchitect.generator.utils;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IPeerMdac;

import java.util.Iterator;

public class ModulUtils {

    /**
     * Returns true at the first module named exactly "PersistentProfile", with a case-sensitive
     * match, and false once the list is used up. The two methods below follow the same rule with
     * their own names.
     */
    public static boolean hasPersistentProfile() {
        Iterator<IPeerMdac> iterator =  Modelio.getInstance().getModuleService().getAllPeerMdacs().iterator();
        
        while(iterator.hasNext()){
            IPeerMdac mdac = iterator.next();
            if(mdac.getName().equals("PersistentProfile")){
                return true;
            }
        }
        return false;
    }
    
    public static boolean hasDocumentPublisher() {
        Iterator<IPeerMdac> iterator =  Modelio.getInstance().getModuleService().getAllPeerMdacs().iterator();
        
        while(iterator.hasNext()){
            IPeerMdac mdac = iterator.next();
            if(mdac.getName().equals("DocumentPublisher")){
                return true;
            }
        }
        return false;
    }
    
    public static boolean hasJavaDesigner() {
        Iterator<IPeerMdac> iterator =  Modelio.getInstance().getModuleService().getAllPeerMdacs().iterator();
        
        while(iterator.hasNext()){
            IPeerMdac mdac = iterator.next();
            if(mdac.getName().equals("JavaDesigner")){
                return true;
            }
        }
        return false;
    }
}
