/*
 * applyScale calls zoomTo with the scale and 0; isScrollable always returns false.
 */
package app.view.zoom;

public class ZoomHelper {
    public void applyScale(float scale, float x, float y, ZoomTarget target) {
        target.zoomTo(scale, 0.0F);
    }

    boolean isScrollable() {
        return false;
    }
}
