/*
 * Gathers what one commit will contain, per model fragment, together with recorded element moves
 * and a message, and renders it as a readable report. A per-fragment CommitConfigFragment is
 * created on first request through getFragment and kept in a map keyed by project fragment. Most
 * aggregate getters merge the results of every fragment in that map. Move references are stored as
 * refs and resolved into model objects only when getMoves runs, and that result is cached until
 * addMoves clears it. getFragments prunes the map itself, so isEmpty and toString change state.
 * Set the message before creating fragments, because each fragment copies it only when it is
 * created.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.ICommitDetail;
import com.garvato.modelio.cms.api.ICommitDetailFragment;
import com.garvato.modelio.cms.api.IElementMove;
import com.garvato.modelio.cms.api.IElementMoveRef;
import com.garvato.modelio.cms.api.ISymbolService;
import com.garvato.modelio.cms.engine.recorder.ElementMove;
import com.garvato.modelio.cms.utils.SorterByName;
import com.garvato.modelio.gproject.svn.plugin.ProjectSvn;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.vbasic.collections.CompoundCollection;
import org.modelio.vcore.session.api.model.IModel;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

class CommitConfiguration implements ICommitDetail {

	/**
	 * Starts as an empty string rather than null, and is copied into each fragment at the moment
	 * getFragment creates it.
	 */
	private String message = "";
	/**
	 * Unresolved move references, kept so that moves can be rebuilt against the session model at
	 * any time.
	 */
	private final Set<IElementMoveRef> moveRefs;
	private final ISymbolService symbolService;
	/**
	 * Keyed by project fragment. Entries are added by getFragment and removed by getFragments when
	 * empty or lacking a project fragment.
	 */
	private Map<IGModelFragment, CommitConfigFragment> fragments;

	private final IGProject gproject;
	/**
	 * Cache of resolved moves. Null means getMoves must rebuild it, and addMoves resets it to
	 * null.
	 */
	private Set<IElementMove> moves;

	public CommitConfiguration(IGProject gproject, ISymbolService symbolService) {
		this.gproject = gproject;
		this.moveRefs = new HashSet<>();
		this.symbolService = symbolService;
		this.fragments = new HashMap<>();
	}

	@Deprecated
	public Map<MObject, MObject> getConflictedElements() {
		// putAll means that if two fragments report the same key, the fragment visited later wins,
		// and HashMap visiting order is unspecified.
		Map<MObject, MObject> ret = new HashMap<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.putAll(f.getConflictedElements());
		}
		return ret;
	}

	@Deprecated
	public Collection<MObject> getCreatedElements() {
		CompoundCollection<MObject> ret = new CompoundCollection<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.addAll(f.getCreatedElements());
		}
		return ret;
	}

	@Deprecated
	public Collection<String> getDeletedBlobs() {
		CompoundCollection<String> ret = new CompoundCollection<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.addAll(f.getDeletedBlobs());
		}
		return ret;
	}

	@Deprecated
	public Collection<MRef> getDeletedElements() {
		CompoundCollection<MRef> ret = new CompoundCollection<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.addAll(f.getDeletedElements());
		}
		return ret;
	}

	public String getMessage() {
		return this.message;
	}

	@Deprecated
	public Collection<MObject> getModifiedElements() {
		CompoundCollection<MObject> ret = new CompoundCollection<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.addAll(f.getModifiedElements());
		}
		return ret;
	}

	@Override
	public Set<IElementMove> getMoves() {
		// Built once and then reused, so repeated calls return the same set until addMoves clears
		// the cache.
		if (this.moves == null) {
			this.moves = new HashSet<>();
			IModel model = this.gproject.getSession().getModel();
			for (IElementMoveRef moveRef : this.moveRefs) {
				// Each reference is resolved three times against the project's session model. For
				// example, a ref for an element moved from package A to package B yields
				// ElementMove(element, A, B).
				ElementMove m = new ElementMove(model.findByRef(moveRef.getMoved()),
						model.findByRef(moveRef.getOldParent()), model.findByRef(moveRef.getNewParent()));
				this.moves.add(m);
			}
		}
		return this.moves;
	}

	@Override
	@Deprecated
	public Map<MObject, MObject> getNeededNonVersionedElements() {
		Map<MObject, MObject> ret = new HashMap<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.putAll(f.getNeededNonVersionedElements());
		}
		return ret;
	}

	/**
	 * @deprecated use {@link #getFragments() } instead
	 */
	@Deprecated
	public Collection<MObject> getNonModifiedElementsToUnlock() {
		CompoundCollection<MObject> ret = new CompoundCollection<>();
		for (CommitConfigFragment f : fragments.values()) {
			ret.addAll(f.getNonModifiedElementsToUnlock());
		}
		return ret;
	}

	@Override
	public ISymbolService getSymbolService() {
		return this.symbolService;
	}

	@Override
	public boolean isEmpty() {
		// Goes through getFragments, so this check also drops empty fragments from the map. A
		// configuration holding only empty fragments reports true.
		return getFragments().isEmpty();
	}

	void addMoves(Collection<IElementMoveRef> elementMoves) {
		this.moveRefs.addAll(elementMoves);
		// Clearing the cache makes the next getMoves resolve the old and the newly added refs
		// together.
		this.moves = null;
	}

	void setMessage(String message) {
		this.message = message;
	}

	CommitConfigFragment getFragment(IGModelFragment f) {
		// The first request for a project fragment creates and registers a new fragment, and later
		// requests return that same object.
		CommitConfigFragment commitFragment = fragments.get(f);
		if (commitFragment == null) {
			commitFragment = new CommitConfigFragment(f, getSymbolService());
			// Only the message current at creation time is copied, so a later setMessage does not
			// reach fragments that already exist.
			commitFragment.setCommitMessage(getMessage());
			fragments.put(f, commitFragment);
		}
		return commitFragment;
	}

	CommitConfigFragment getFragment(MObject obj) {
		// Finds the project fragment that owns obj through the project, then reuses the
		// lookup-or-create logic above.
		return getFragment(this.gproject.getFragment(obj));
	}

	
	@Override
	public boolean hasNeededNonVersionedElements() {
		// Reads the raw map without pruning and stops at the first fragment whose needed
		// non-versioned map is not empty.
		for (CommitConfigFragment f : this.fragments.values()) {
			if (!f.getNeededNonVersionedElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasConflictedElements() {
		for (CommitConfigFragment f : this.fragments.values()) {
			if (!f.getConflictedElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Collection<CommitConfigFragment> getFragments() {
		// Drops empty fragments and those without a project fragment from the map itself.
		Collection<CommitConfigFragment> values = this.fragments.values();
		Iterator<CommitConfigFragment> it = values.iterator();
		while (it.hasNext()) {
			CommitConfigFragment commitFrag = it.next();
			if (commitFrag.isEmpty() || commitFrag.getProjectFragment() == null)
				it.remove();
		}
		return values;
	}

	@Override
	public Collection<IElementMoveRef> getMoveReferences() {
		// Returns the internal set, not a copy.
		return this.moveRefs;
	}

	/**
	 * Writes sections in a fixed order: non-versioned needs, unresolved shell needs, conflicts,
	 * each fragment's content, then moves. A header is written only when its section has entries.
	 * Names come from the symbolService parameter, not the field.
	 */
	public String toString(ISymbolService symbolService) {
		StringBuilder content = new StringBuilder();
		final ICommitDetail commitResult = this;
		final SorterByName sorter = new SorterByName(symbolService);
		if (commitResult.hasNeededNonVersionedElements()) {
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.NonVersioned"));
			content.append("\n");
			for (ICommitDetailFragment commitFragment : commitResult.getFragments()) {
				for (Map.Entry<MObject, MObject> el : commitFragment.getNeededNonVersionedElements().entrySet()) {
					content.append(ProjectSvn.I18N.getMessage("CommitConfiguration.Details.NonVersioned.line",
							new Object[] { symbolService.getFullName(el.getKey()), el.getKey().getMClass().getName(),
							symbolService.getFullName(el.getValue()), el.getValue().getMClass().getName() }));
					content.append("\n");
				}
			}
		}

		// There is no has-method for shell elements, so the Unresolved header is written lazily
		// before the first entry.
		boolean hasUnresolved = false;
		for (ICommitDetailFragment commitFragment : commitResult.getFragments()) {
			for (Map.Entry<MObject, MObject> el : commitFragment.getNeededShellElements().entrySet()) {
				if (!hasUnresolved) {
					content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Unresolved"));
					content.append("\n");
					hasUnresolved = true;
				}

				// Reuses the same line template for every pair: the full name and metaclass of the
				// key, then the full name and metaclass of the value.
				content.append(ProjectSvn.I18N.getMessage("CommitConfiguration.Details.NonVersioned.line",
						new Object[] { symbolService.getFullName(el.getKey()), el.getKey().getMClass().getName(),
						symbolService.getFullName(el.getValue()), el.getValue().getMClass().getName() }));
				content.append("\n");
			}
		}

		if (commitResult.hasConflictedElements()) {
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Conflicted"));
			content.append("\n");
			for (ICommitDetailFragment commitFragment : commitResult.getFragments()) {
				for (Map.Entry<MObject, MObject> el : commitFragment.getConflictedElements().entrySet()) {
					content.append(ProjectSvn.I18N.getMessage("CommitConfiguration.Details.NonVersioned.line",
							new Object[] { symbolService.getFullName(el.getKey()), el.getKey().getMClass().getName(),
							symbolService.getFullName(el.getValue()), el.getValue().getMClass().getName() }));
					content.append("\n");
				}
			}
			// Leaves a blank line after the conflicts section to separate it from the fragment
			// blocks.
			content.append("\n");
		}

		for (ICommitDetailFragment commitFragment : commitResult.getFragments()) {
			// Writes one block per fragment left after pruning, in the map's unspecified iteration
			// order.
			dumpCommitContent(content, commitFragment, symbolService, sorter);
		}

		// May be the first call to getMoves, which then resolves every stored reference.
		if (!commitResult.getMoves().isEmpty()) {
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Moved.header"));
			content.append("\n");
			// getMoves returns the cached set here, so the references are not resolved a second
			// time.
			for (IElementMove s : commitResult.getMoves()) {
				content.append(" - ");
				content.append(symbolService.getName(s.getMoved()));
				content.append(" :\n");
				content.append("      from : ");
				content.append(symbolService.getFullName(s.getOldParent()));
				content.append("\n");
				content.append("      to : ");
				content.append(symbolService.getFullName(s.getNewParent()));
				content.append("\n");
			}
			content.append("\n");
		}
		return content.toString();
	}

	/**
	 * Appends the added, modified and deleted elements of one commit fragment.
	 */
	private void dumpCommitContent(StringBuilder content, ICommitDetailFragment commitFragment,
			ISymbolService symbolService, SorterByName sorter) {

		IGModelFragment projectFragment = commitFragment.getProjectFragment();
		content.append(
				ProjectSvn.I18N.getMessage("CommitConfiguration.Details.Fragment",
						new Object[] { projectFragment != null ? projectFragment.getId() : "<none>" }));
		content.append("\n");

		if (!commitFragment.getCreatedElements().isEmpty()) {
			content.append("  ");
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Added.header"));
			content.append("\n");
			// Sorted by name through the sorter so the added list reads in a stable order. The
			// modified list below follows the same pattern.
			for (MObject el : sorter.getSortedByName(commitFragment.getCreatedElements())) {
				content.append("  ");
				content.append(" - ");
				content.append(symbolService.getFullName(el));
				content.append("\n");
			}
			content.append("\n");
		}

		if (!commitFragment.getModifiedElements().isEmpty()) {
			content.append("  ");
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Modified.header"));
			content.append("\n");
			for (MObject el : sorter.getSortedByName(commitFragment.getModifiedElements())) {
				content.append("  ");
				content.append(" - ");
				content.append(symbolService.getFullName(el));
				content.append("\n");
			}
			content.append("\n");
		}

		if (!commitFragment.getDeletedElements().isEmpty()) {
			content.append("  ");
			content.append(ProjectSvn.I18N.getString("CommitConfiguration.Details.Deleted.header"));
			content.append("\n");
			// Deleted elements are refs rather than live objects, so they are sorted by
			// getSortedRefsByName and named through the symbol service from the ref itself.
			for (MRef ref : sorter.getSortedRefsByName(commitFragment.getDeletedElements())) {
				content.append("  ");
				content.append(" - ");
				content.append(symbolService.getFullName(ref));
				content.append("\n");
			}
			content.append("\n");
		}

	}


}
