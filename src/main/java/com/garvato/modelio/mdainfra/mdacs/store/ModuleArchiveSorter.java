package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.IMdacDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Orders archived modules for deployment: every module comes after the modules it requires.
 */
public class ModuleArchiveSorter {

    private ModuleArchiveSorter() {
    }

    /**
     * Requirements on modules that are not in the collection are ignored. Modules caught in a
     * dependency cycle keep their relative order at the end.
     */
    public static List<MdacArchiveInfo> sort(Collection<MdacArchiveInfo> modules) {
        List<MdacArchiveInfo> toPlace = new ArrayList<MdacArchiveInfo>(modules);
        List<MdacArchiveInfo> ordered = new ArrayList<MdacArchiveInfo>();
        boolean progress = true;
        while (!toPlace.isEmpty() && progress) {
            progress = false;
            for (MdacArchiveInfo module : new ArrayList<MdacArchiveInfo>(toPlace)) {
                if (!requiresAnyOf(module, toPlace)) {
                    ordered.add(module);
                    toPlace.remove(module);
                    progress = true;
                }
            }
        }
        ordered.addAll(toPlace);
        return ordered;
    }

    private static boolean requiresAnyOf(MdacArchiveInfo module, List<MdacArchiveInfo> others) {
        for (IMdacDescriptor dep : module.requiredModules) {
            for (MdacArchiveInfo other : others) {
                if (other != module && other.name.equals(dep.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
