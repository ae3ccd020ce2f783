/*
 * Findings of a repository check: orphan element references, whether indexes need rebuilding, and
 * a text report.
 */
package com.garvato.modelio.cms.api;

import java.util.Collection;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Result of a repository check.
 */
public interface ICheckResult {
    Collection<MRef> getOrphanElements();

    boolean needsIndexRebuild();

    String getReport();
}
