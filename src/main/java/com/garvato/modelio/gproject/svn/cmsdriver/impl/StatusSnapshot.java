/*
 * Holds CMS statuses in two concurrent maps, one keyed by model reference and one keyed by file.
 * add and remove update both maps together, and the getters return read-only views of the live
 * maps rather than copies.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.IStatusSnapshot;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.modelio.vcore.smkernel.mapi.MRef;

class StatusSnapshot implements IStatusSnapshot {
	private final Map<MRef, ICmsStatus> snap = new ConcurrentHashMap<>();
	private final Map<File, ICmsStatus> fileSnap = new ConcurrentHashMap<>();

	@Override
	public ICmsStatus get(MRef r) {
		return snap.get(r);
	}

	@Override
	public Map<MRef, ICmsStatus> getAll() {
		return Collections.unmodifiableMap(snap);
	}

	/**
	 * Every file is recorded, but the reference map is filled only when r is non-null, so entries
	 * for non-model files can be reached only through get(File).
	 */
	void add(File f, MRef r, ICmsStatus stat) {
		fileSnap.put(f, stat);
		if (r != null) {
			snap.put(r, stat);
		}
	}

	@Override
	public ICmsStatus get(File f) {
		return fileSnap.get(f);
	}

	void remove(File f, MRef r) {
		fileSnap.remove(f);
		if (r != null) {
			snap.remove(r);
		}
	}

	@Override
	public Map<File, ICmsStatus> getAllFiles() {
		return Collections.unmodifiableMap(fileSnap);
	}
}
