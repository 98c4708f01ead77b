/*
 * Shared singleton FileFilter accepting names that end exactly in ".mp4"; the test is
 * case-sensitive, so ".MP4" fails, and directories are not excluded.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.io.FileFilter;

public final class Mp4FileFilter implements FileFilter {
    public static final Mp4FileFilter INSTANCE = new Mp4FileFilter();

    private Mp4FileFilter() {
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".mp4");
    }
}
