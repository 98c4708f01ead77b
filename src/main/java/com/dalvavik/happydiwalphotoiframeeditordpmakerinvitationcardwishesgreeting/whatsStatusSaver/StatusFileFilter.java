/*
 * A singleton FileFilter that accepts only names ending in lowercase ".jpg", so ".JPG" and ".jpeg"
 * files are left out.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.io.FileFilter;

/**
 * Keeps files whose name ends with ".jpg", case-sensitive, as the document-tree branch does.
 */
public final class StatusFileFilter implements FileFilter {
    public static final StatusFileFilter FILTER = new StatusFileFilter();

    private StatusFileFilter() {
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(".jpg");
    }
}
