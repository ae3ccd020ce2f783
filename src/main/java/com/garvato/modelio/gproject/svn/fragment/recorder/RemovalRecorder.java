package com.garvato.modelio.gproject.svn.fragment.recorder;

import com.garvato.modelio.cms.repository.CmsVersionedRepository;
import com.garvato.modelio.cms.repository.IHistoryHook;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import org.modelio.gproject.core.IGProject;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.SmObjectImpl;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A class to be able to retrieve the repository of a deleted element
 */
public class RemovalRecorder {
    /**
     * Holds one history per connected repository. HashMap order is unspecified, so the "first"
     * repository found is not fixed when several histories hold the same ref.
     */
    private Map<CmsVersionedRepository, FragmentRemovalHistory> repositoryHooks = new HashMap<>();

    public CmsVersionedRepository getInitialRepository(MRef cmsNodeRef) {
        for (Map.Entry<CmsVersionedRepository, FragmentRemovalHistory> entry : this.repositoryHooks.entrySet()) {
            // The first repository whose history contains the item is returned
            if (entry.getValue().contains(cmsNodeRef))
                return entry.getKey();
        }
        return null;
    }

    private Map.Entry<CmsVersionedRepository, FragmentRemovalHistory> getInitialEntry(MRef cmsNodeRef) {
        for (Map.Entry<CmsVersionedRepository, FragmentRemovalHistory> entry : this.repositoryHooks.entrySet()) {
            // The first repository whose history contains the item is returned
            if (entry.getValue().contains(cmsNodeRef))
                return entry;
        }
        return null;
    }

    /**
     * Records the deletion of an item, unless it was previously recorded as deleted.
     * @param deleted the deleted CmsNode's ref
     * @param parentRepository the initial parent repository
     */
    public void record(MRef deleted, CmsVersionedRepository parentRepository) {
        // Only record when no repository history already contains the removal
        if (getInitialEntry(deleted) == null) {
            // parentRepository must have gone through connect first, since the map holds no
            // history for any other repository.
            FragmentRemovalHistory history = this.repositoryHooks.get(parentRepository);
            history.record(deleted);
        }
    }

    /**
     * The history is not loaded here. The repository fills it later through the hook's open.
     * Connecting the same repository again replaces its history in the map.
     */
    public void connect(GSvnFragment fragment) throws IOException {
        CmsVersionedRepository repo = fragment.getCmsRepository();
        Path storageDir = fragment.getRuntimeDirectory().resolve("removalHistory");
        FragmentRemovalHistory h = new FragmentRemovalHistory(repo, storageDir);
        this.repositoryHooks.put(repo, h);
        repo.registerHistoryHook(new Hook(h, repo));
    }

    /**
     * Called from Hook.onClose, so a closed repository is no longer searched.
     */
    void disconnect(CmsVersionedRepository repo) {
        this.repositoryHooks.remove(repo);
    }

    public static RemovalRecorder get(IGProject project) {
        return get(project.getSession());
    }

    /**
     * One recorder per session, created on first request. The WeakHashMap drops the entry once the
     * session is no longer strongly referenced.
     */
    public static RemovalRecorder get(ICoreSession session) {
        RemovalRecorder recorder = instances.get(session);
        if (recorder == null) {
            recorder = new RemovalRecorder();
            instances.put(session, recorder);
        }
        return recorder;
    }

    /**
     * Removes a piece of recorded items from the history of the repository they are originally from
     * @param deletedElements stream of {@link MRef} of recorded items to remove
     */
    public void removeRecords(Stream<MRef> deletedElements) {
        // Refs found in no history are ignored.
        deletedElements.forEach(cmsNodeRef -> {
            Map.Entry<CmsVersionedRepository, FragmentRemovalHistory> entry = getInitialEntry(cmsNodeRef);
            if (entry != null) {
                entry.getValue().remove(cmsNodeRef);
            }
        });
    }

    private static final Map<ICoreSession, RemovalRecorder> instances = new WeakHashMap<>();

    /**
     * A non-static inner class, so onClose can reach the enclosing recorder's map.
     */
    private class Hook implements IHistoryHook {
        private FragmentRemovalHistory history;

        private CmsVersionedRepository repo;

        public Hook(FragmentRemovalHistory history, CmsVersionedRepository repo) {
            this.history = history;
            this.repo = repo;
        }

        @Override
        public void open(IModelioProgress monitor, String expectedStamp) throws IOException {
            this.history.open(monitor, expectedStamp);
        }

        @Override
        public void onSave(String stamp) throws IOException {
            this.history.save(stamp);
        }

        @Override
        public void onClose() {
            RemovalRecorder.this.disconnect(this.repo);
        }

        @Override
        public void onDetachObject(SmObjectImpl obj, SmObjectImpl fragment) {
            // Only objects carrying this status bit are recorded
            if (obj.hasAnyStatus(549755813888L)) {
                MRef deletedRef = new MRef(obj);
                // Objects that are not CMS nodes are never recorded, even with the status bit set.
                if (obj.getMClass().isCmsNode())
                    this.history.record(deletedRef);
            }
        }

        @Override
        public void onAttachObject(SmObjectImpl obj, SmObjectImpl fragment) {
            // Reattaching cancels any recorded removal whatever the object's status. An absent ref
            // is simply not found.
            this.history.remove(new MRef(obj));
        }

    }

}
