/*
 * A plain mutable holder filled through setters; every field stays null or false until it is set.
 * The screens read filePath to delete or share saved files, and fileUri to read or share statuses.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import android.net.Uri;

/**
 * One status or saved file: its name, path, URI, and whether it is an image.
 */
public class StatusModel {
    private String fileName, filePath;
    private Uri fileUri;
    private boolean image;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Uri getFileUri() {
        return fileUri;
    }

    public void setFileUri(Uri fileUri) {
        this.fileUri = fileUri;
    }

    public boolean getImage() {
        return image;
    }

    public void setImage(boolean image) {
        this.image = image;
    }
}
