package com.garvato.modelio.sysml.filters;

import com.garvato.modelio.sysml.utils.SysMLFactory;

import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Tells the SysML blocks apart: classes carrying the Block stereotype.
 */
public class BlockFilter {

    private BlockFilter() {
    }

    public static boolean isABlock(MObject element) {
        return element instanceof Class && ((Class) element).isStereotyped(SysMLFactory.MODULE_NAME, "Block");
    }
}
