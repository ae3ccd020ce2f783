/*
 * Defines three modelling styles and maps their names back to constants.
 */
package com.garvato.modelio.togafarchitect.impl;

/**
 * Behavior list modeling style.
 */
public enum MODE{
    SOA, TOGAF, BPM;

    /**
     * Matching is exact and case-sensitive; any other text, such as "soa", yields TOGAF.
     */
    public static MODE getValue(String parameterValue){
        if(parameterValue.equals("SOA")){
            return SOA;
        }
        if(parameterValue.equals("TOGAF")){
            return TOGAF;
        }
        if(parameterValue.equals("BPM")){
            return BPM;
        }
        return TOGAF;
    }
}
