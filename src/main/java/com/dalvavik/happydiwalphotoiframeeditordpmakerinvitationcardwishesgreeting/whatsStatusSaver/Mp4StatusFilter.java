/*
 * Shared singleton FileFilter with the same test as Mp4FileFilter: a name must end exactly in
 * ".mp4", case-sensitive, and directories with that suffix also pass.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.io.FileFilter;

public final class Mp4StatusFilter implements FileFilter {
    public static final Mp4StatusFilter INSTANCE = new Mp4StatusFilter();

    private Mp4StatusFilter() {
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(".mp4");
    }
}
