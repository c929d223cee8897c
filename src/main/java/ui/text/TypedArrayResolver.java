package ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import compat.CompatResources;

/**
 *         Wraps the method {@link android.content.res.TypedArray#getColorStateList(int)}.
 *         This also resolves the color on older devices.
 */
public class TypedArrayResolver {

    /**
     * Gets the {@link android.content.res.ColorStateList} from {@code styleable} at {@code id}.
     * Instead of calling {@link android.content.res.TypedArray#getColorStateList(int)} directly
     * we first try to resolve it with a call to the {@link CompatResources}.
     *
     * @param context   the current {@link Context}
     * @param styleable the styled attributes
     * @param id        the id of the requested attribute
     * @return the {@link android.content.res.ColorStateList} if available.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray styleable, int id) {
        // A resource reference is tried first through CompatResources. Literal colors and failed
        // lookups fall through.
        if (styleable.hasValue(id)) {
            int resId = styleable.getResourceId(id, 0);
            if (resId != 0) {
                ColorStateList list = CompatResources.getColorStateList(context, resId);
                if (list != null) {
                    return list;
                }
            }
        }
        // On API 15 and lower a plain color is read directly. The sentinel 0xffffffff means an
        // attribute that is itself opaque white falls through to getColorStateList.
        if (Build.VERSION.SDK_INT <= 15) {
            int color = styleable.getColor(id, (int) 0xffffffff);
            if (color != 0xffffffff) {
                return ColorStateList.valueOf(color);
            }
        }
        return styleable.getColorStateList(id);
    }

    /**
     * Gets the {@link android.content.res.ColorStateList} from {@code styleable} at {@code id}.
     * Instead of calling {@link TintTypedArray#getColorStateList(int)} directly
     * we first try to resolve it with a call to the {@link CompatResources}.
     *
     * @param context   the current {@link Context}
     * @param styleable the styled attributes
     * @param id        the id of the requested attribute
     * @return the {@link android.content.res.ColorStateList} if available.
     */
    public static ColorStateList resolveColorStateListCompat(Context context, TintTypedArray styleable, int id) {
        // Same resolution order as resolveColorStateList, for TintTypedArray.
        if (styleable.hasValue(id)) {
            int resId = styleable.getResourceId(id, 0);
            if (resId != 0) {
                ColorStateList list = CompatResources.getColorStateList(context, resId);
                if (list != null) {
                    return list;
                }
            }
        }
        if (Build.VERSION.SDK_INT <= 15) {
            int color = styleable.getColor(id, (int) 0xffffffff);
            if (color != 0xffffffff) {
                return ColorStateList.valueOf(color);
            }
        }
        return styleable.getColorStateList(id);
    }

    public static int resolveDimensionPixelSize(Context context, TypedArray styleable, int id, int defValue) {
        TypedValue tv = new TypedValue();
        // A value that references a theme attribute is resolved against the context theme.
        // Otherwise the styleable value is used directly.
        if (styleable.getValue(id, tv) && tv.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{tv.data});
            int dim = a.getDimensionPixelSize(0, defValue);
            // The temporary TypedArray must be recycled once read.
            a.recycle();
            return dim;
        }
        return styleable.getDimensionPixelSize(id, defValue);
    }

    public static Drawable resolveDrawable(Context context, TypedArray styleable, int id) {
        if (styleable.hasValue(id)) {
            int resId = styleable.getResourceId(id, 0);
            if (resId != 0) {
                Drawable drawable = CompatResources.getDrawable(context, resId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return styleable.getDrawable(id);
    }

    /**
     * Returns the index, not the value: index when it has a value, otherwise defValue, used as an
     * alternate index.
     */
    static int indexOrDefault(TypedArray styleable, int index, int defValue) {
        return styleable.hasValue(index) ? index : defValue;
    }

    public static TextAppearance createTextAppearance(Context context, TypedArray styleable, int id) {
        if (styleable.hasValue(id)) {
            int resId = styleable.getResourceId(id, 0);
            if (resId != 0) {
                return new TextAppearance(context, resId);
            }
        }
        // Returns null when the attribute is absent or holds no resource id.
        return null;
    }

    /**
     * Returns true if large font scale is active in settings.
     */
    public static boolean isLargeFontScale(Context context) {
        // True for a font scale of 1.3 and above; 2 and above also counts as extra large.
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Returns true if extra large font scale is active in settings.
     */
    public static boolean isExtraLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 2f;
    }
}
