/*
 * Orders model references by the full names the symbol service gives them, comparing the names as
 * plain strings.
 */
package com.garvato.modelio.cms.utils;

import com.garvato.modelio.cms.api.ISymbolService;

import java.util.Comparator;

import org.modelio.vcore.smkernel.mapi.MRef;

public class ObRefComparatorBySymbol implements Comparator<MRef> {



    private ISymbolService symb;



    public ObRefComparatorBySymbol(ISymbolService symbolService) {
        this.symb = symbolService;
    }



    @Override
    public int compare(MRef o1, MRef o2) {

        // References with identical full names compare as equal.
        return symb.getFullName(o1).compareTo(symb.getFullName(o2));

    }
}
