/*
 * Base for File comparators whose toString reports the concrete subclass's simple name, so wrapped
 * comparators print readable names.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import java.io.File;
import java.util.Comparator;

abstract class AbstractFileComparator implements Comparator<File> {
    AbstractFileComparator() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
