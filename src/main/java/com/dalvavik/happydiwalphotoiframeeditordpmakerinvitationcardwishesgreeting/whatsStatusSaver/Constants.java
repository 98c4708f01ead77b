/*
 * Folder name with a leading slash, ready to append to a directory path string.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

public interface Constants {
    public static final String STATUS_FOLDER = "/StatusDownloader";
}
