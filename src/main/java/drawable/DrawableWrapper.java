/*
 * Drawable that forwards drawing, sizing, state, level, tint and hotspot calls to one wrapped
 * Drawable and registers itself as that drawable's callback, so invalidation and scheduling
 * requests from the inner drawable are re-issued as its own. setWrapped swaps the inner drawable,
 * detaching the old one's callback first. Most methods dereference wrapped without a null check,
 * so a non-null drawable has to be set before the wrapper is drawn or queried.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    private Drawable wrapped;

    /**
     * Goes through setWrapped so the callback is attached; a null argument leaves wrapped null and
     * sets no callback.
     */
    public DrawableWrapper(Drawable wrapped) {
        setWrapped(wrapped);
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    public void setWrapped(Drawable wrapped) {
        // The old drawable's callback is cleared first so it stops invalidating this wrapper;
        // passing the drawable already held clears its callback and then attaches it again.
        Drawable previousWrapped = this.wrapped;
        if (previousWrapped != null) {
            previousWrapped.setCallback(null);
        }
        this.wrapped = wrapped;
        if (wrapped != null) {
            wrapped.setCallback(this);
        }
    }

    // Callback implementation

    @Override public void invalidateDrawable(Drawable who) { invalidateSelf(); }
    /**
     * scheduleSelf hands the request to this wrapper's own callback, so the wrapped drawable's
     * animation frames run through whatever hosts the wrapper.
     */
    @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { scheduleSelf(what, when); }
    @Override public void unscheduleDrawable(Drawable who, Runnable what) { unscheduleSelf(what); }

    // Drawable wrapper implementation

    @Override public void draw(final Canvas canvas) { wrapped.draw(canvas); }
    @Override public int getChangingConfigurations() { return wrapped.getChangingConfigurations(); }
    /**
     * Returns the wrapped drawable's current drawable, not the wrapper itself.
     */
    @Override public Drawable getCurrent() { return wrapped.getCurrent(); }
    @Override public int getIntrinsicHeight() { return wrapped.getIntrinsicHeight(); }
    @Override public int getIntrinsicWidth() { return wrapped.getIntrinsicWidth(); }
    @Override public int getMinimumHeight() { return wrapped.getMinimumHeight(); }
    @Override public int getMinimumWidth() { return wrapped.getMinimumWidth(); }
    @Override public int getOpacity() { return wrapped.getOpacity(); }
    @Override public boolean getPadding(final Rect padding) { return wrapped.getPadding(padding); }
    @Override public int[] getState() { return wrapped.getState(); }
    @Override public Region getTransparentRegion() { return wrapped.getTransparentRegion(); }
    /**
     * DrawableCompat is used for auto-mirroring, hotspots and tinting so these calls work across
     * platform API levels.
     */
    @Override public boolean isAutoMirrored() { return DrawableCompat.isAutoMirrored(wrapped); }
    @Override public boolean isStateful() { return wrapped.isStateful(); }
    @Override public void jumpToCurrentState() { wrapped.jumpToCurrentState(); }
    /**
     * Drawable.setBounds on the wrapper calls this when the bounds change, and pushing them on
     * keeps the inner drawable in the same rectangle.
     */
    @Override protected void onBoundsChange(final Rect bounds) { wrapped.setBounds(bounds); }
    /**
     * The inner drawable's result is returned, so whether the wrapper counts a level change as
     * visible follows the inner drawable.
     */
    @Override protected boolean onLevelChange(final int level) { return wrapped.setLevel(level); }
    @Override public void setAlpha(final int alpha) { wrapped.setAlpha(alpha); }
    @Override public void setAutoMirrored(final boolean mirrored) { DrawableCompat.setAutoMirrored(wrapped, mirrored); }
    @Override public void setChangingConfigurations(final int configs) { wrapped.setChangingConfigurations(configs); }
    @Override public void setColorFilter(final ColorFilter cf) { wrapped.setColorFilter(cf); }
    @Override public void setDither(final boolean dither) { wrapped.setDither(dither); }
    @Override public void setFilterBitmap(final boolean filter) { wrapped.setFilterBitmap(filter); }
    @Override public void setHotspot(final float x, final float y) { DrawableCompat.setHotspot(wrapped, x, y); }
    @Override public void setHotspotBounds(final int left, final int top, final int right, final int bottom) { DrawableCompat.setHotspotBounds(wrapped, left, top, right, bottom); }
    /**
     * setState itself is overridden rather than onStateChange, so the wrapper keeps no state set
     * of its own and getState reads the state back from the wrapped drawable.
     */
    @Override public boolean setState(final int[] state) { return wrapped.setState(state); }
    @Override public void setTint(final int tint) { DrawableCompat.setTint(wrapped, tint); }
    @Override public void setTintList(final ColorStateList tint) { DrawableCompat.setTintList(wrapped, tint); }
    @Override public void setTintMode(final PorterDuff.Mode tintMode) { DrawableCompat.setTintMode(wrapped, tintMode); }
    /**
     * The wrapper's own visibility is updated first. The wrapped drawable is then always updated
     * as well.
     */
    @Override public boolean setVisible(final boolean visible, final boolean restart) { return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart); }
}
