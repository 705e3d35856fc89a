/*
 * Tracks up to two touch points across MotionEvents, keeping each one's position from this event
 * and from the one before. Callers can then read one finger's movement and the change in finger
 * spacing. updatePointers must see each event before any query, and a slot is non-null while its
 * finger is down. Slots are filled from pointer indexes 0 and 1 of the event, and the pointerId
 * parameters are those slot numbers.
 */
package com.tortenex.wanya.custom_view.crop;

import android.view.MotionEvent;

public final class TouchPointers {
    /**
     * After updatePointers, previousPoints[i] is non-null whenever currentPoints[i] is; its
     * objects are overwritten in place rather than replaced.
     */
    private final Vector2D[] currentPoints;
    private final Vector2D[] previousPoints;

    public TouchPointers(int maxFingers) {
        currentPoints = new Vector2D[maxFingers];
        previousPoints = new Vector2D[maxFingers];
    }

    public int getActivePointerCount() {
        int count = 0;
        for (Vector2D currentPoint : currentPoints) {
            if (currentPoint != null) {
                count++;
            }
        }

        return count;
    }

    /**
     * Falls back to the current positions when either previous point is missing, so the spacing
     * comes out unchanged and the scale ratio is 1.
     */
    public Vector2D getPreviousDelta(int pointerId0, int pointerId1) {
        Vector2D point0 = previousPoints[pointerId0] != null && previousPoints[pointerId1] != null ? previousPoints[pointerId0] : currentPoints[pointerId0];
        Vector2D point1 = previousPoints[pointerId0] != null && previousPoints[pointerId1] != null ? previousPoints[pointerId1] : currentPoints[pointerId1];
        return subtract(point0, point1);
    }

    public Vector2D getCurrentDelta(int pointerId0, int pointerId1) {
        return subtract(currentPoints[pointerId0], currentPoints[pointerId1]);
    }

    /**
     * Returns v1 - v0, the vector from the first point to the second, or null if either slot is
     * empty, so callers check the pointer count first.
     */
    private static Vector2D subtract(Vector2D v0, Vector2D v1) {
        if (v0 == null || v1 == null) {
            return null;
        } else {
            return Vector2D.subtract(v1, v0);
        }
    }

    public boolean hasPointer(int id) {
        return currentPoints[id] != null;
    }

    /**
     * Movement since the last event; a newly seeded finger returns (0,0) because its previous
     * point equals its current one.
     */
    public Vector2D getPointerDelta(int id) {
        if (hasPointer(id)) {
            Vector2D previous = previousPoints[id] != null ? previousPoints[id] : currentPoints[id];
            return Vector2D.subtract(currentPoints[id], previous);
        } else {
            return new Vector2D(); // no pointers here, delta is zero
        }
    }

    /**
     * Any UP, POINTER_UP or CANCEL clears tracking. Lifting one of two fingers clears both slots,
     * so the remaining finger is re-seeded on its next event instead of jumping.
     */
    public void updatePointers(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The pointer count still includes the finger being lifted, so 1 means the last
                // finger went up.
                if (event.getPointerCount() == 1) {
                    currentPoints[0] = null;
                    previousPoints[0] = null;
                } else {
                    currentPoints[0] = null;
                    previousPoints[0] = null;
                    currentPoints[1] = null;
                    previousPoints[1] = null;
                }
                break;
            default:
                // Previous takes the old current value before current is replaced. A finger with
                // no previous point gets a copy of the new one, so its first delta is zero.
                if (event.getPointerCount() == 1) {
                    Vector2D newPoint = new Vector2D(event.getX(0), event.getY(0));
                    if (previousPoints[0] != null) {
                        if (currentPoints[0] != null) {
                            previousPoints[0].copyFrom(currentPoints[0]);
                        }
                    } else {
                        previousPoints[0] = new Vector2D(newPoint);
                    }

                    currentPoints[0] = newPoint;
                } else {
                    // The same update for indexes 0 and 1; any further pointers are ignored.
                    Vector2D newPoint = new Vector2D(event.getX(0), event.getY(0));
                    if (previousPoints[0] != null) {
                        if (currentPoints[0] != null) {
                            previousPoints[0].copyFrom(currentPoints[0]);
                        }
                    } else {
                        previousPoints[0] = new Vector2D(newPoint);
                    }

                    currentPoints[0] = newPoint;

                    newPoint = new Vector2D(event.getX(1), event.getY(1));
                    if (previousPoints[1] != null) {
                        if (currentPoints[1] != null) {
                            previousPoints[1].copyFrom(currentPoints[1]);
                        }
                    } else {
                        previousPoints[1] = new Vector2D(newPoint);
                    }

                    currentPoints[1] = newPoint;
                }
                break;
        }
    }
}
