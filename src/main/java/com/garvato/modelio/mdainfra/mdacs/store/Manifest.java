package com.garvato.modelio.mdainfra.mdacs.store;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a module archive: the modules it holds.
 */
public class Manifest {
    public List<MdacArchiveInfo> mdacs = new ArrayList<MdacArchiveInfo>();
}
