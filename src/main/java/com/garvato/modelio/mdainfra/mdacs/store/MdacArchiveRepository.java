package com.garvato.modelio.mdainfra.mdacs.store;

import com.garvato.modelio.api.mdac.IMdacDescriptor;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A module store: a directory of module archives (.jmdac, .mdac files). Archives that cannot be
 * read are logged and left out.
 */
public class MdacArchiveRepository {

    private final List<MdacArchiveInfo> modules = new ArrayList<MdacArchiveInfo>();

    public MdacArchiveRepository(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && (name.endsWith(".jmdac") || name.endsWith(".mdac"))) {
                try {
                    this.modules.addAll(new JarArchive(file).getManifest().mdacs);
                } catch (MdacException e) {
                    MdaInfra.LOG.warning(e);
                }
            }
        }
    }

    /**
     * @return the newest version of the named module in the store, null if the store has none
     */
    public MdacArchiveInfo getLatestVersion(String name) {
        MdacArchiveInfo latest = null;
        for (MdacArchiveInfo info : this.modules) {
            if (info.name.equals(name) && (latest == null || info.version.isNewerThan(latest.version))) {
                latest = info;
            }
        }
        return latest;
    }

    /**
     * The modules the given one requires, directly or not, each in its newest version in the
     * store, which must be the required version or a newer one.
     * 
     * @throws UnresolvedReferenceException listing every requirement the store cannot meet
     */
    public List<MdacArchiveInfo> getRequiredMdacs(MdacArchiveInfo module) throws UnresolvedReferenceException {
        Set<MdacArchiveInfo> found = new LinkedHashSet<MdacArchiveInfo>();
        Set<UnresolvedReference> missing = new LinkedHashSet<UnresolvedReference>();
        collectRequired(module, found, missing);
        if (!missing.isEmpty()) {
            throw new UnresolvedReferenceException(missing);
        }
        return new ArrayList<MdacArchiveInfo>(found);
    }

    private void collectRequired(MdacArchiveInfo module, Set<MdacArchiveInfo> found, Set<UnresolvedReference> missing) {
        for (IMdacDescriptor dep : module.requiredModules) {
            MdacArchiveInfo candidate = getLatestVersion(dep.getName());
            if (candidate == null || candidate.version.isOlderThan(dep.getVersion())) {
                missing.add(new UnresolvedReference(module.name, dep));
            } else if (found.add(candidate)) {
                collectRequired(candidate, found, missing);
            }
        }
    }
}
