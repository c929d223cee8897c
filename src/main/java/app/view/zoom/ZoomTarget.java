/*
 * A single call taking a scale and a focus value; the units of both are left to implementers.
 */
package app.view.zoom;

/**
 * What ZoomHelper scales.
 */
public interface ZoomTarget {
    void zoomTo(float scale, float focus);
}
