package com.garvato.modelio.cms.api;

/**
 * A range of revisions to merge. Without lower bound it stands for the single revision {@link #to}.
 */
public class CmsRevisionRange {
    /** lower bound, may be null */
    public final String from;

    /** upper bound */
    public final String to;

    public CmsRevisionRange(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
