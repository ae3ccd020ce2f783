/*
 * Turns model names into Java-style names by changing case, removing spaces and, for interfaces,
 * adding an "I" prefix.
 */
package com.garvato.modelio.togafarchitect.generator.utils;

public class JavaNameFormater {
    
    /**
     * Lowercases the name and strips spaces, so "Order Line" becomes "orderline". toAttributName
     * and toParameterName apply the same rule.
     */
    public static String toPackageName(String name){
        String res = name.toLowerCase();
        res = res.replace(" ", "");
        return res; 
    }
    
    public static String toAttributName(String name){
        String res = name.toLowerCase();
        res = res.replace(" ", "");
        return res; 
    }
    
    /**
     * Uppercases only the first character and then strips spaces, so "order line" becomes
     * "Orderline". An empty name is returned unchanged.
     */
    public static String toClassName(String name){
        
        String res = name;
        if(res.length() > 1){
            res = res.substring(0, 1).toUpperCase() + res.substring(1, res.length());
        }else if (name.length() == 1){
            res = res.toUpperCase();
        }
        
        res = res.replace(" ", "");
        
        return res; 
    }
    
    /**
     * Prefixes "I" and then removes spaces and "~". For example, "~data set" becomes "I~data set"
     * and then "Idataset". An empty name gives "I".
     */
    public static String toInterfaceName(String name){
        
        String res = name;
        if(res.length() > 1){
            res = res.substring(0, 1).toUpperCase() + res.substring(1, res.length());
        }else if (name.length() == 1){
            res = res.toUpperCase();
        }
        
        res = "I" + res;
        res = res.replace(" ", "");
        res = res.replaceAll("~", "");
        
        return res;
    }
    
    public static String toParameterName(String name){
        String res = name.toLowerCase();
        res = res.replace(" ", "");
        return res; 
    }

}
