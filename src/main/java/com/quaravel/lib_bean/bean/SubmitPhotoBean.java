/*
 * Holds the mutable state of one photo entry: two int values given at construction but settable
 * later, three Strings for a file path, an image URL and an fjId, and an upload flag, all read and
 * changed through plain accessors.
 */
package com.quaravel.lib_bean.bean;

import java.io.Serializable;

public class SubmitPhotoBean implements Serializable {
    /**
     * Keeping this value fixed lets previously serialized instances load as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 5936679968013673531L;

    private int defaultImageRes, defaultImageInstRes;
    private String filePath, imageUrl, fjId;
    private boolean isUploadSuccess;

    /**
     * The three Strings start empty rather than null, so getters return "" until a setter assigns
     * null; isUploadSuccess starts false.
     */
    public SubmitPhotoBean(int defaultImageRes, int defaultImageInstRes) {
        this.filePath = "";
        this.imageUrl = "";
        this.fjId = "";
        this.defaultImageRes = defaultImageRes;
        this.defaultImageInstRes = defaultImageInstRes;
    }

    public int getDefaultImageInstRes() {
        return defaultImageInstRes;
    }

    public void setDefaultImageInstRes(int defaultImageInstRes) {
        this.defaultImageInstRes = defaultImageInstRes;
    }

    public int getDefaultImageRes() {
        return defaultImageRes;
    }

    public void setDefaultImageRes(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFjId() {
        return fjId;
    }

    public void setFjId(String fjId) {
        this.fjId = fjId;
    }

    public boolean isUploadSuccess() {
        return isUploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        isUploadSuccess = uploadSuccess;
    }

    /**
     * Strings are printed in single quotes, so an empty path shows as filePath=''.
     */
    @Override
    public String toString() {
        return "SubmitPhotoBean{" +
                "defaultImageRes=" + defaultImageRes +
                ", defaultImageInstRes=" + defaultImageInstRes +
                ", filePath='" + filePath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", fjId='" + fjId + '\'' +
                ", isUploadSuccess=" + isUploadSuccess +
                '}';
    }
}
