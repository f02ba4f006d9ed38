/*
 * Holds one picture's file name and three URLs, for a thumbnail read, a full read and storage,
 * with no logic.
 */
package com.alteto.customer.domain.resbean;

public class PictureResult {
    private String thumbnailReadUrl;
    private String filename;
    private String readUrl;
    /**
     * Each of the four strings is null until set, and nothing here derives one URL from another.
     */
    private String storageUrl;

    public String getThumbnailReadUrl() {
        return thumbnailReadUrl;
    }

    public void setThumbnailReadUrl(String thumbnailReadUrl) {
        this.thumbnailReadUrl = thumbnailReadUrl;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public void setReadUrl(String readUrl) {
        this.readUrl = readUrl;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public void setStorageUrl(String storageUrl) {
        this.storageUrl = storageUrl;
    }
}
