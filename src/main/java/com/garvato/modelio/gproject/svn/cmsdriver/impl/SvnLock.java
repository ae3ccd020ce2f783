/*
 * Adapts an SVN lock to the CMS lock interface. Date, owner and reason are read from the wrapped
 * lock on each call, while the local and self flags are fixed by the constructor.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.ICmsLock;

import java.util.Date;

import org.tmatesoft.svn.core.SVNLock;

class SvnLock implements ICmsLock {
	private boolean isLocal;
	private boolean isSelf;
	private SVNLock lock = null;

	public SvnLock(SVNLock lock, boolean isLocal, boolean isSelf) {
		this.lock = lock;
		this.isLocal = isLocal;
		this.isSelf = isSelf;

	}

	@Override
	public Date getDate() {
		return lock.getCreationDate();
	}

	@Override
	public String getOwner() {
		return lock.getOwner();
	}

	@Override
	public String getReason() {
		return lock.getComment();
	}

	@Override
	public boolean isLocal() {
		return isLocal;
	}

	@Override
	public boolean isSelf() {
		return isSelf;
	}

}
