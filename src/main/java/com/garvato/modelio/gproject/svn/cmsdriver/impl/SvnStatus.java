/*
 * Turns the SVNKit status of one working-copy item into answers for the CMS status queries. Most
 * queries first check isVersioned, which is false when there is no status, the item is unversioned
 * or it is scheduled for addition, and in that case they return -1, false or null without reading
 * the status further. Whether a lock is needed is computed once in the constructor. Whether a
 * local lock belongs to the current user is decided by comparing its owner with the user name
 * given at construction.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsLock;
import com.garvato.modelio.cms.driver.ICmsStatus;

import java.io.File;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

class SvnStatus implements ICmsStatus {

	private final String user;
	private final boolean needsLock;

	public final SVNStatus status;

	/**
	 * Treats a read-only file as one that uses locks: useLocks is passed as true exactly when the
	 * file cannot be written.
	 */
	@Deprecated
	private SvnStatus(File f, SVNStatus status, String user) {
		this(f, status, user, !f.canWrite());
	}

	public SvnStatus(File f, SVNStatus status, String user, boolean useLocks) {
		assert user != null;

		needsLock = isLockNeeded(f, status, useLocks);
		this.status = status;
		this.user = user;
	}

	@Override
	public boolean isLockingNeeded() {
		return this.needsLock;
	}

	@Override
	public long getLastRevision() {
		// Returns -1 for items scheduled for addition, since isVersioned excludes them.
		if (!this.isVersioned())
			return -1;
		return this.status.getCommittedRevision().getNumber();
	}

	@Override
	public ICmsLock getLock() {
		if (!this.isVersioned())
			return null;

		// The local lock is checked first, so it wins when both a local and a remote lock are
		// present. A remote lock is always reported as not local and not self-owned.
		SVNLock sysLock = this.status.getLocalLock();
		if (sysLock != null)
			return new SvnLock(sysLock, true, sysLock.getOwner().equals(this.user));

		sysLock = this.status.getRemoteLock();
		if (sysLock != null)
			return new SvnLock(sysLock, false, false);

		return null;
	}

	@Override
	public long getRevision() {
		if (!this.isVersioned())
			return -1;

		return this.status.getRevision().getNumber();
	}

	@Override
	public boolean isSelfLocked() {
		if (!this.isVersioned())
			return false;
		SVNLock sysLock = this.status.getLocalLock();
		if (sysLock != null && sysLock.getOwner().equals(this.user))
			return true;
		return false;
	}

	@Override
	public boolean isModified() {
		if (!this.isVersioned())
			return false;

		if (this.status.getContentsStatus() == SVNStatusType.STATUS_MODIFIED)
			return true;
		return false;
	}

	@Override
	public boolean isVersioned() {
		if (this.status != null && this.status.isVersioned() && !this.isToAdd())
			return true;
		return false;
	}

	@Override
	public boolean needsUpdate() {
		if (!this.isVersioned())
			return false;

		// Any remote contents status other than none means the repository holds a newer change
		// than the working copy.
		if (this.status.getRemoteContentsStatus() != SVNStatusType.STATUS_NONE)
			return true;
		return false;
	}

	@Override
	public boolean isToAdd() {
		// Not guarded by isVersioned, because isVersioned itself calls this method and added items
		// must still be detected.
		if (this.status != null && this.status.getNodeStatus() == SVNStatusType.STATUS_ADDED)
			return true;
		return false;
	}

	@Override
	public boolean isConflicted() {
		if (!this.isVersioned())
			return false;

		SVNStatusType contentsStatus = this.status.getContentsStatus();
		if (contentsStatus == SVNStatusType.STATUS_CONFLICTED)
			return true;
		return false;
	}

	/**
	 * A lock is needed when the repository reports a remote lock, or when the item is a file and
	 * locks are in use. A null file or status never needs one, and a directory needs one only when
	 * it has a remote lock. For example, a file with useLocks false and no remote lock gives
	 * false.
	 */
	private static boolean isLockNeeded(File file, SVNStatus svnStatus, boolean useLocks) {

		if (file == null || svnStatus == null) {
			return false;
		}

		if (svnStatus.getRemoteLock() != null) {
			return true;
		} else {
			if (svnStatus.getKind() == SVNNodeKind.FILE && useLocks) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isToDelete() {
		if (this.status != null && this.status.getNodeStatus() == SVNStatusType.STATUS_DELETED)
			return true;
		return false;
	}

	@Override
	public String toString() {
		// Because the text "versioned" is added only for versioned items, an item scheduled for
		// addition prints "SvnStatus(, to add)".
		StringBuilder sb = new StringBuilder();
		sb.append("SvnStatus(");
		if (this.isVersioned()) {
			sb.append("versioned");
		}
		if (this.isToAdd()) {
			sb.append(", to add");
		}
		if (this.isToDelete()) {
			sb.append(", to delete");
		}
		if (this.isModified()) {
			sb.append(", modified");
		}
		if (this.isSelfLocked()) {
			sb.append(", self locked");
		}
		if (this.getLock() != null) {
			sb.append(", locked by ");
			sb.append(this.getLock().getOwner());
		}
		sb.append(")");
		return sb.toString();
	}
}
