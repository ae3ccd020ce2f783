/*
 * Applies pending model refreshes for several fragments in phases, so that each phase is done for
 * every fragment before the next phase begins. Each entry's refresh service is drained into a
 * RefreshInstruction, and entries that return null are left out. Then, in entry order, the code
 * applies deletions, then plain refreshes, then refreshes with restores, then status updates, then
 * one repository change event per fragment. The awaitQuiescence callback runs last. The progress
 * steps add up to 100 units.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.repository.DeferredCmsWork.DriverEntry;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.session.api.repository.IRepositoryChangeEvent;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class CrossFragmentRefreshCoordinator {

    /**
     * Runs once, at the end of execute, and only if at least one instruction was collected.
     */
    private final Runnable awaitQuiescence;

    public CrossFragmentRefreshCoordinator(Runnable awaitQuiescence) {
        this.awaitQuiescence = awaitQuiescence;
    }

    public void execute(Collection<DriverEntry> entries, IModelioProgress monitor) {
        SubProgress mon = SubProgress.convert(monitor, 100);

        // A LinkedHashMap keeps the caller's entry order for every phase.
        Map<DriverEntry, RefreshInstruction> instructions = new LinkedHashMap<>();
        for (DriverEntry entry : entries) {
            RefreshInstruction instruction = entry.refreshService().drainAndClassify();
            if (instruction != null) {
                instructions.put(entry, instruction);
            }
        }
        mon.worked(10);

        // When nothing is pending, the phases, the events and the awaitQuiescence callback are all
        // skipped.
        if (instructions.isEmpty()) {
            mon.worked(90);
            return;
        }

        for (Entry<DriverEntry, RefreshInstruction> e : instructions.entrySet()) {
            RefreshInstruction instr = e.getValue();
            if (!instr.toDelete().isEmpty()) {
                // Deletions run for all fragments before any refresh, and are passed as the second
                // argument with an empty refresh set.
                e.getKey().refreshService().getRepository().refreshModel(Collections.emptySet(), instr.toDelete(), null);
            }
        }
        mon.worked(20);

        for (Entry<DriverEntry, RefreshInstruction> e : instructions.entrySet()) {
            RefreshInstruction instr = e.getValue();
            // Entries that have only refresh work are handled first; entries with restores follow
            // in a separate pass.
            if (instr.toRestore().isEmpty() && !instr.toRefresh().isEmpty()) {
                e.getKey().refreshService().getRepository().refreshModel(instr.toRefresh(), null, null);
            }
        }
        for (Entry<DriverEntry, RefreshInstruction> e : instructions.entrySet()) {
            RefreshInstruction instr = e.getValue();
            if (!instr.toRestore().isEmpty()) {
                // The refresh set and the restore set of an entry go into the same refreshModel
                // call.
                e.getKey().refreshService().getRepository().refreshModel(instr.toRefresh(), null, instr.toRestore());
            }
        }
        mon.worked(40);

        for (Entry<DriverEntry, RefreshInstruction> e : instructions.entrySet()) {
            RefreshInstruction instr = e.getValue();
            // Status targets are the instruction's own targets plus the loaded objects for the
            // restored references; the HashSet removes duplicates.
            Collection<MObject> targets = new HashSet<>(instr.statusTargets());
            targets.addAll(e.getKey().refreshService().getLoadedRefs(instr.toRestore()));
            if (!targets.isEmpty()) {
                e.getKey().refreshService().getRepository().refreshStatus(targets);
            }
        }
        mon.worked(10);

        for (Entry<DriverEntry, RefreshInstruction> e : instructions.entrySet()) {
            RefreshInstruction instr = e.getValue();
            // One event per fragment, carrying that fragment's drained update result, fired
            // through the repository's model loader provider.
            IRepositoryChangeEvent event = new CmsUpdateRepositoryChangeEvent(e.getKey().refreshService().getRepository(),
                    instr.result());
            e.getKey().refreshService().getRepository().getModelLoaderProvider().fireRepositoryChange(event);
        }
        mon.worked(10);

        awaitQuiescence.run();
        mon.worked(10);
    }
}
