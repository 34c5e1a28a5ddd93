package de.meldalio.android.heatmap.ui.drawing;

/** Simple data class represents shape of circle type. */
class CircleShape {

    /**
     * Fields are written in place by IntroController's animation setters.
     */
    float centerX;
    float centerY;
    float radius;

    @Override
    public String toString() {
        return "CircleShape{" +
                ", cx=" + centerX +
                ", cy=" + centerY +
                ", radius=" + radius +
                '}';
    }
}
