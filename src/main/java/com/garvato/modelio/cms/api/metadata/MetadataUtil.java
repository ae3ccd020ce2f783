/*
 * Stores tagged values in a comment string as a "[TYPE:value]" prefix and reads them back.
 * addMetadata prepends a tag, getMetadata returns the text of the first matching tag or null, and
 * getOriginalComment removes the tags.
 */
package com.garvato.modelio.cms.api.metadata;

public class MetadataUtil {

    public static enum SVNMetadata {
        PROJECT_NAME;
    }

    public static String addMetadata(SVNMetadata type, String metadata, String origninalComment) {
        return "[" + type.toString() + ":" + metadata + "]" + origninalComment;
    }

    public static String getMetadata(SVNMetadata type, String comment) {
        if(comment.contains("[" + type.toString() + ":")){
            int beginIndex = comment.indexOf("[" + type.toString() + ":");
            int endIndex = comment.indexOf("]", beginIndex);
            // Skips the bracket, type name and colon: for "[PROJECT_NAME:demo]x" the value starts
            // at 14, giving "demo".
            return comment.substring(beginIndex + type.toString().length() + 2, endIndex);
        }
        return null;
    }

    public static String getOriginalComment(String comment) {
        String originalComment = comment;
        for (SVNMetadata val : SVNMetadata.values()) {
            if (comment.contains("[" + val.name() + ":")) {
                int beginIndex = comment.indexOf("[" + val.name() + ":");
                int endIndex = comment.indexOf("]", beginIndex);
                // Keeps the text around the tag, so "[PROJECT_NAME:demo]x" becomes "x".
                originalComment = originalComment.substring(0, beginIndex) + originalComment.substring(endIndex + 1);
            }
        }
        return originalComment;
    }

}
