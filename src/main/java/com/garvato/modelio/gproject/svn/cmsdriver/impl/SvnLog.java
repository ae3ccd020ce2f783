package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsLog;
import com.garvato.modelio.cms.driver.ICmsLogEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.session.api.blob.IBlobChangeEvent;
import org.modelio.vcore.session.api.blob.IBlobInfo;
import org.modelio.vcore.smkernel.mapi.MRef;
import org.modelio.vstore.exml.resource.ExmlFileAccess;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc2.compat.SvnCodec;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Pages through an SVN log lazily. Each run reads at most 50 revisions, newest first, from
 * nextRevisionStart down to revision 0. Entries are cached in entries, and nextIndex walks that
 * cache. The cache is never cleared, so memory grows with the number of entries read.
 */
class SvnLog implements ICmsLog {
	/**
	 * Index of the next entry to return, -1 when the log is exhausted.
	 */
	private int nextIndex = 0;

	/**
	 * Revision from which the next batch of entries is read.
	 */
	private SVNRevision nextRevisionStart;

	private final SVNRevision revisionStart;

	private final org.tmatesoft.svn.core.wc2.SvnLog log;

	/**
	 * The client manager itself is the monitor, so every log built on the same manager runs one at
	 * a time.
	 */
	private final Object sync;

	private final List<ICmsLogEntry> entries = new ArrayList<>(200);

	private final LogEntryHandler handler;

	private final ExmlFileAccess geom;

	/**
	 * Create a local log for a set of files. Concurrent access to the
	 * SVNClientManager will be automatically synchronized.
	 * 
	 * @param filesToLog
	 *            the files to log
	 * @param svnClient
	 *            the client manager
	 * @param geom
	 *            Geometry of the module repository
	 * @param monitor
	 *            Progress monitor
	 */
	public SvnLog(File[] filesToLog, SVNClientManager svnClient, ExmlFileAccess geom, IModelioProgress monitor) {
		// Logs working copy files starting from HEAD. Stop on copy is off, so history continues
		// past copies and branch points.
		this.handler = new LogEntryHandler(monitor, this);
		this.revisionStart = SVNRevision.HEAD;
		this.nextRevisionStart = this.revisionStart;
		this.geom = geom;
		this.sync = svnClient;

		synchronized (this.sync) {
			this.log = svnClient.getLogClient().getOperationsFactory().createLog();
			this.log.setStopOnCopy(false);
			for (File file : filesToLog) {
				log.addTarget(SvnTarget.fromFile(file));
			}
		}
	}

	/**
	 * Create a local log for a set of files. Concurrent access to the
	 * SVNClientManager will be automatically synchronized.
	 * 
	 * @param filesToLog
	 *            the files to log
	 * @param fromRevision
	 *            the revision to start logging from
	 * @param svnClient
	 *            the client manager
	 * @param geom
	 *            Geometry of the module repository
	 * @param monitor
	 *            Progress monitor
	 */
	public SvnLog(File[] filesToLog, SVNRevision fromRevision, SVNClientManager svnClient, ExmlFileAccess geom, IModelioProgress monitor) {
		// Same as the HEAD variant, but the first batch starts at fromRevision.
		this.handler = new LogEntryHandler(monitor, this);
		this.revisionStart = fromRevision;
		this.nextRevisionStart = this.revisionStart;
		this.geom = geom;
		this.sync = svnClient;

		synchronized (this.sync) {
			this.log = svnClient.getLogClient().getOperationsFactory().createLog();
			this.log.setStopOnCopy(false);
			for (File file : filesToLog) {
				log.addTarget(SvnTarget.fromFile(file));
			}
		}
	}

	/**
	 * Get a repository log for a set of paths. Concurrent access to the
	 * SVNClientManager will be automatically synchronized.
	 * 
	 * @param branchUrl
	 *            the URL to log
	 * @param fromRevision
	 *            the revision to start logging from
	 * @param stopOnBranchStart
	 *            stop logging when created. When true, the log will not include
	 *            entries that occured on other branches.
	 * @param filesToLog
	 *            the paths to log, relative to branchUrl. May be
	 *            null ( = all.)
	 * @param svnClient
	 *            the client manager
	 * @param geom
	 *            Geometry of the module repository
	 * @param monitor
	 *            Progress monitor
	 */
	public SvnLog(SVNURL branchUrl, SVNRevision fromRevision, boolean stopOnBranchStart, String[] filesToLog,
			SVNClientManager svnClient, ExmlFileAccess geom, IModelioProgress monitor) {
		this.handler = new LogEntryHandler(monitor, this);
		this.revisionStart = fromRevision;
		this.nextRevisionStart = this.revisionStart;
		this.geom = geom;
		this.sync = svnClient;

		synchronized (this.sync) {

			this.log = svnClient.getLogClient().getOperationsFactory().createLog();
			// The URL is pegged at fromRevision, so it is resolved as it existed in that revision.
			this.log.addTarget(SvnTarget.fromURL(branchUrl, this.revisionStart));
			this.log.setStopOnCopy(stopOnBranchStart);
			// With null, the whole branchUrl is logged.
			if (filesToLog != null) {
				this.log.setTargetPaths(filesToLog);
			}
		}
	}

	@Override
	public boolean hasNext() throws CmsDriverException {
		// -1 latches exhaustion, so once the log is done no further repository query is made.
		if (this.nextIndex == -1) {
			return false;
		}
		// The cache is used up, so fetch the next batch. An empty batch ends the log for good.
		if (this.nextIndex == this.entries.size()) {
			if (this.readNextEntries()) {
				return true;
			}
			this.nextIndex = -1;
			return false;
		}
		return true;
	}

	@Override
	public ICmsLogEntry next() throws CmsDriverException {
		// hasNext may fetch from the repository, so next can block and can throw
		// CmsDriverException.
		if (!this.hasNext()) {
			throw new NoSuchElementException("No more log entry");
		}

		final ICmsLogEntry ret = this.entries.get(this.nextIndex);
		this.nextIndex++;
		return ret;
	}

	void addEntry(SVNLogEntry logEntry) {
		this.entries.add(new Entry(logEntry, this.geom));
	}

	private boolean readNextEntries() throws CmsDriverException {
		try {
			String[] revisionProperties = null;
			this.handler.begin();

			// Clear the previous batch's range so each run covers exactly one range.
			this.log.setRevisionRanges(null);
			// Going from the start revision down to 0 yields entries newest first.
			this.log.addRange(SvnRevisionRange.create(this.nextRevisionStart, SVNRevision.create(0L)));
			// Entry needs the changed paths to sort each change into elements or files.
			this.log.setDiscoverChangedPaths(true);
			this.log.setUseMergeHistory(false);

			// Limit to 50 revisions at a time
			this.log.setLimit(50);

			this.log.setRevisionProperties(revisionProperties);
			this.log.setReceiver(SvnCodec.logReceiver(this.handler));

			synchronized (this.sync) {
				this.log.run();
			}

			// Example: if the batch's last read entry was revision 71, the next batch starts at
			// 70, so 71 is not returned twice.
			if (this.handler.hasReadSomething()) {
				// The last read revision is already known,
				// continue with the one before it next time
				this.nextRevisionStart = SVNRevision.create(this.handler.getLastReadRevision() - 1L);
				return true;
			}
			return false;

		} catch (SVNException e) {
			// These codes end the log quietly, so hasNext turns false. Any other SVN error is
			// rethrown as SvnDriverException.
			SVNErrorCode code = e.getErrorMessage().getErrorCode();
			/*
			 * those errors: that we don't care about
			 */
			if (code == SVNErrorCode.CLIENT_UNRELATED_RESOURCES || code == SVNErrorCode.FS_NOT_FOUND || code == SVNErrorCode.WC_PATH_NOT_FOUND
					|| code == SVNErrorCode.CLIENT_BAD_REVISION) {
				return false;
			}

			throw new SvnDriverException(e);
		}
	}

	private static <T> T ifNull(T val, T defaultVal) {
		if (val == null) {
			return defaultVal;
		}
		return val;
	}

	/**
	 * One log entry. Each changed path is sorted once: paths the geometry recognises as model
	 * files become MRefs, and all others stay Files. Replaced counts as modified, and any other
	 * change type is ignored.
	 */
	private static class Entry implements ICmsLogEntry, IBlobChangeEvent {
		private final SVNLogEntry logEntry;

		private Collection<File> createdFiles = null;
		private Collection<File> modifiedFiles = null;
		private Collection<File> deletedFiles = null;

		private List<MRef> created = null;
		private List<MRef> updated = null;
		private List<MRef> deleted = null;
		private final ExmlFileAccess geom;

		final Collection<IBlobInfo> createdBlobs = new ArrayList<IBlobInfo>();
		final Collection<IBlobInfo> modifiedBlobs = new ArrayList<IBlobInfo>();
		final Collection<IBlobInfo> deletedBlobs = new ArrayList<IBlobInfo>();

		public Entry(SVNLogEntry logEntry, ExmlFileAccess geom) {
			this.logEntry = logEntry;
			this.geom = geom;
			initChanged();
		}

		@SuppressWarnings("unchecked")
		private void initChanged() {

			// The constructor already fills the lists, so this guard makes the later calls from
			// the getters do nothing.
			if (this.created == null) {
				this.created = new ArrayList<>();
				this.updated = new ArrayList<>();
				this.deleted = new ArrayList<>();
				this.createdFiles = new ArrayList<>();
				this.modifiedFiles = new ArrayList<>();
				this.deletedFiles = new ArrayList<>();

				Map<String, SVNLogEntryPath> map = this.logEntry.getChangedPaths();
				for (Map.Entry<String, SVNLogEntryPath> entry : map.entrySet()) {
					// Keys are repository paths, wrapped as File without being resolved against a
					// working copy.
					File file = new File(entry.getKey());
					SVNLogEntryPath changedPath = entry.getValue();
					if (this.geom.isModelFile(file)) {
						MRef ref = this.geom.getObRef(file);
						switch (changedPath.getType()) {
						case SVNLogEntryPath.TYPE_ADDED:
							this.created.add(ref);
							break;
						case SVNLogEntryPath.TYPE_DELETED:
							this.deleted.add(ref);
							break;
						case SVNLogEntryPath.TYPE_MODIFIED:
						case SVNLogEntryPath.TYPE_REPLACED:
							this.updated.add(ref);
							break;
						default:
							break;
						}
					} else {
						switch (changedPath.getType()) {
						case SVNLogEntryPath.TYPE_ADDED:
							this.createdFiles.add(file);
							break;
						case SVNLogEntryPath.TYPE_DELETED:
							this.deletedFiles.add(file);
							break;
						case SVNLogEntryPath.TYPE_MODIFIED:
						case SVNLogEntryPath.TYPE_REPLACED:
							this.modifiedFiles.add(file);
							break;
						default:
							break;
						}
					}
				}
			}
		}

		@Override
		public String getAuthor() {
			return ifNull(this.logEntry.getAuthor(), "<none>");
		}

		@Override
		public Date getDate() {
			return ifNull(this.logEntry.getDate(), new Date(0));
		}

		@Override
		public String getMessage() {
			return ifNull(this.logEntry.getMessage(), "<none>");
		}

		@Override
		public String getRevision() {
			return Long.toString(this.logEntry.getRevision());
		}

		@Override
		public Collection<MRef> getModifiedElements() {
			this.initChanged();
			return this.updated;
		}

		@Override
		public Collection<MRef> getCreatedElements() {
			this.initChanged();
			return this.created;
		}

		@Override
		public Collection<MRef> getDeletedElements() {
			this.initChanged();
			return this.deleted;
		}

		@Override
		public IBlobChangeEvent getBlobChanges() {
			return this;
		}

		public Collection<IBlobInfo> getCreatedBlobs() {
			return this.createdBlobs;
		}

		public Collection<IBlobInfo> getDeletedBlobs() {
			return this.deletedBlobs;
		}

		public Collection<IBlobInfo> getUpdatedBlobs() {
			return this.modifiedBlobs;
		}

		/**
		 * The file getters do not call initChanged; they rely on the constructor having filled the
		 * lists.
		 */
		@Override
		public Collection<File> getCreatedFiles() {
			return this.createdFiles;
		}

		@Override
		public Collection<File> getDeletedFiles() {
			return this.deletedFiles;
		}

		@Override
		public Collection<File> getModifiedFiles() {
			return this.modifiedFiles;
		}

	}
}
