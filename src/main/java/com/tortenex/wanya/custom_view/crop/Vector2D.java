/*
 * Mutable 2D float vector for touch positions and image offsets. add, setCoords and copyFrom
 * change the instance in place and return it for chaining, while subtract returns a new vector.
 */
package com.tortenex.wanya.custom_view.crop;

import java.util.Locale;

public final class Vector2D {
    private float coordX;
    private float coordY;

    public Vector2D() {
    }

    public Vector2D(float coordX, float coordY) {
        this.coordX = coordX;
        this.coordY = coordY;
    }

    public Vector2D(Vector2D vector) {
        coordX = vector.coordX;
        coordY = vector.coordY;
    }

    /**
     * Computes v1 - v2; e.g. (5,7) minus (2,3) gives (3,4), whose length is 5.
     */
    public static Vector2D subtract(Vector2D v1, Vector2D v2) {
        return new Vector2D(v1.coordX - v2.coordX, v1.coordY - v2.coordY);
    }

    public Vector2D add(Vector2D vector) {
        coordX += vector.getCoordX();
        coordY += vector.getCoordY();
        return this;
    }

    public float length() {
        return (float) Math.sqrt(coordX * coordX + coordY * coordY);
    }

    public float getCoordX() {
        return coordX;
    }

    public float getCoordY() {
        return coordY;
    }

    public Vector2D setCoords(float coordX, float coordY) {
        this.coordX = coordX;
        this.coordY = coordY;
        return this;
    }

    public Vector2D copyFrom(Vector2D vector) {
        coordX = vector.getCoordX();
        coordY = vector.getCoordY();
        return this;
    }

    @Override
    public String toString() {
        // Formats with the default locale, so the decimal separator can be a comma.
        return String.format(Locale.getDefault(), "(%.4f, %.4f)", coordX, coordY);
    }
}
