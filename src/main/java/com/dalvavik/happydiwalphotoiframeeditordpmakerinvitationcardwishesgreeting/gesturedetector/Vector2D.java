/*
 * Adds to PointF a copy from another vector and a signed angle, found by normalising both vectors
 * and taking atan2 of their cross and dot products.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.gesturedetector;

import android.graphics.PointF;

/**
 * A 2D vector, used for the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D(float x, float y) {
        super(x, y);
    }

    public void set(Vector2D other) {
        x = other.x;
        y = other.y;
    }

    /** Signed angle in degrees turning from a to b, in [-180, 180]. */
    public static float getAngle(Vector2D a, Vector2D b) {
        float ax = a.x / a.length(), ay = a.y / a.length();
        float bx = b.x / b.length(), by = b.y / b.length();
        // From (1, 0) to (0, 1) the cross product is 1 and the dot product 0, so atan2 gives 90
        // degrees.
        return (float) Math.toDegrees(Math.atan2(ax * by - ay * bx, ax * bx + ay * by));
    }
}
