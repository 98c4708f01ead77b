/*
 * Compares files by modification time, oldest first, and exposes a newest-first comparator by
 * wrapping one instance in ReversedFileComparator.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, oldest first; COMPARATOR reverses it to put the newest first.
 */
public class FileDateComparator extends AbstractFileComparator {
    public static final Comparator<File> COMPARATOR = new ReversedFileComparator(new FileDateComparator());

    @Override
    public int compare(File file, File file2) {
        // Long.compare avoids the overflow that subtracting and casting to int could give.
        return Long.compare(file.lastModified(), file2.lastModified());
    }
}
