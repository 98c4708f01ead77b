/*
 * Holds one static, which the frame adapter sets on a tap for the editor to read.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe;

public class PortraitUtils {
    /** Position of the tapped frame in the category's asset listing. */
    public static int portraitFrmPos;
}
