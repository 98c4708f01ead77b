/*
 * Wraps another File comparator and reverses its order by swapping the two arguments, so a sort
 * that ascends under the delegate descends here. toString appends the delegate's own text in
 * brackets after this class's simple name.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

class ReversedFileComparator extends AbstractFileComparator implements Serializable {
    private final Comparator<File> delegate;

    @Override
    public int compare(File file, File file2) {
        return this.delegate.compare(file2, file);
    }

    public ReversedFileComparator(Comparator<File> comparator) {
        // A null delegate is rejected at construction rather than failing later inside compare.
        if (comparator != null) {
            this.delegate = comparator;
            return;
        }
        throw new IllegalArgumentException("Delegate comparator is missing");
    }

    @Override
    public String toString() {
        return super.toString() + "[" + this.delegate.toString() + "]";
    }
}
