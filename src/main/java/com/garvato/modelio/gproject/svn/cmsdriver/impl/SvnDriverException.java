/*
 * Wraps errors as CMS driver exceptions and takes the message from the cause: the full SVN error
 * message for an SVNException, otherwise the localized message.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.driver.CmsDriverException;

import org.tmatesoft.svn.core.SVNException;

class SvnDriverException extends CmsDriverException {

	private static final long serialVersionUID = 1L;

	public SvnDriverException(Throwable e) {
		super(e.getLocalizedMessage(), e);
	}

	public SvnDriverException(SVNException e) {
		super(e.getErrorMessage().getFullMessage(), e);
	}

	public SvnDriverException(String msg) {
		super(msg);
	}

	public SvnDriverException(String msg, Throwable e) {
		super(msg, e);
	}

}
