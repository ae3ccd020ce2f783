package com.garvato.modelio.cms.api.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.modelio.cms.api.metadata.MetadataUtil.SVNMetadata;

import org.junit.Test;

/**
 * The project name the CMS engine puts in a lock comment and reads back from another user's lock.
 */
public class MetadataUtilTest {

    @Test
    public void theProjectNameGoesInAndComesOutOfALockComment() {
        String comment = MetadataUtil.addMetadata(SVNMetadata.PROJECT_NAME, "Shop", "locked by bob");
        assertEquals("[PROJECT_NAME:Shop]locked by bob", comment);
        assertEquals("Shop", MetadataUtil.getMetadata(SVNMetadata.PROJECT_NAME, comment));
        assertEquals("locked by bob", MetadataUtil.getOriginalComment(comment));
    }

    @Test
    public void aCommentWithoutMetadataIsKeptAsIs() {
        assertNull(MetadataUtil.getMetadata(SVNMetadata.PROJECT_NAME, "locked by bob"));
        assertEquals("locked by bob", MetadataUtil.getOriginalComment("locked by bob"));
        // a tag inside the comment is cut out, the text around it stays
        assertEquals("before after", MetadataUtil.getOriginalComment("before [PROJECT_NAME:x]after"));
    }
}
