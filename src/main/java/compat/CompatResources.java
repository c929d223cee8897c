/*
 * Static pass-throughs with a private constructor, each handing its context and resource id
 * unchanged to AppCompatResources, so lookups behave exactly as that class's do.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Colour state lists and drawables, loaded through {@link AppCompatResources}.
 */
public final class CompatResources {
    private CompatResources() {
    }

    public static ColorStateList getColorStateList(Context context, int resId) {
        return AppCompatResources.getColorStateList(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
