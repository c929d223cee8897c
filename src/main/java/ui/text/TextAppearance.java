/*
 * Reads a text appearance style once, in the constructor, and applies it to a TextPaint: typeface,
 * faked bold or skew for styles the typeface lacks, size, letter spacing, color and shadow. The
 * typeface is resolved in stages. ensureTypeface() builds one from the family name or the typeface
 * index. loadTypeface() tries the font resource synchronously. fetchFont() falls back to a request
 * that reports through a callback. fontLoaded records that resolution has finished, by success,
 * failure or lack of a font resource, so later calls reuse the stored typeface.
 */
package ui.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.Log;

import fonts.FontResources;
import app.resources.StyleableRes;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Text appearance attributes read from a style resource.
 */
public class TextAppearance {
    private static final String TAG = "TextAppearance";

    private Typeface typeface;
    private final int fontResId;
    private boolean fontLoaded = false;

    public final ColorStateList textColor;
    public final ColorStateList textColorLink;
    public float textSize;
    public final int typefaceIndex;
    public final int textStyle;

    public final String fontFamily;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    public TextAppearance(Context context, int resId) {
        final TypedArray appearance =
                context.obtainStyledAttributes(resId, StyleableRes.TextAppearance);

        textSize = appearance.getDimension(StyleableRes.TextAppearance_textSize, 0);
        textColor = TypedArrayResolver.resolveColorStateList(context, appearance, StyleableRes.TextAppearance_textColor);
        TypedArrayResolver.resolveColorStateList(context, appearance, StyleableRes.TextAppearance_textColorHighlight); // Highlight
        TypedArrayResolver.resolveColorStateList(context, appearance, StyleableRes.TextAppearance_textColorHint); // Hint
        textStyle = appearance.getInt(StyleableRes.TextAppearance_textStyle, 0);
        typefaceIndex = appearance.getInt(StyleableRes.TextAppearance_typeface, 1);
        // Uses the fontFamily attribute when the style sets it, else the fontFamilyFallback index.
        // fontResId is 0 when that value is not a resource reference.
        final int fontFamilyIndex = TypedArrayResolver.indexOrDefault(
                appearance, StyleableRes.TextAppearance_fontFamily, StyleableRes.TextAppearance_fontFamilyFallback);
        fontResId = appearance.getResourceId(fontFamilyIndex, 0);
        fontFamily = appearance.getString(fontFamilyIndex);
        appearance.getBoolean(StyleableRes.TextAppearance_textAllCaps, false);
        textColorLink = TypedArrayResolver.resolveColorStateList(context, appearance, StyleableRes.TextAppearance_textColorLink);

        shadowDx = appearance.getFloat(StyleableRes.TextAppearance_shadowDx, 0);
        shadowDy = appearance.getFloat(StyleableRes.TextAppearance_shadowDy, 0);
        shadowRadius = appearance.getFloat(StyleableRes.TextAppearance_shadowRadius, 0);
        appearance.recycle();

        // Letter spacing is read from its own attribute set and only on API 21 and up. Below that
        // it is marked as absent.
        if (Build.VERSION.SDK_INT >= 21) {
            final TypedArray more = context.obtainStyledAttributes(resId, StyleableRes.TextAppearanceSpacing);
            hasLetterSpacing = more.hasValue(StyleableRes.TextAppearanceSpacing_letterSpacing);
            letterSpacing = more.getFloat(StyleableRes.TextAppearanceSpacing_letterSpacing, 0);
            more.recycle();
        } else {
            hasLetterSpacing = false;
            letterSpacing = 0;
        }
    }

    private void ensureTypeface() {
        // A family name wins. Otherwise the typeface index picks a built-in face: 1 sans serif, 2
        // serif, 3 monospace, anything else the default, with 1 as the constructor's default.
        // textStyle is applied in both cases, and a typeface that is already set is kept.
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (typefaceIndex) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    private boolean canLoadFont(Context context) {
        // True when synchronous loading is configured or the resource is already cached. With no
        // font resource, only the synchronous setting counts.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            return true;
        }
        return (fontResId != 0 ? FontResources.getCachedFont(context, fontResId) : null) != null;
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        // After the first call, whatever that call produced is returned without trying again.
        if (fontLoaded) {
            return typeface;
        }

        if (!context.isRestricted()) {
            try {
                typeface = FontResources.getFont(context, fontResId);
                // A null result leaves typeface null, so ensureTypeface() below builds the
                // fallback.
                if (typeface != null) {
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (final UnsupportedOperationException | Resources.NotFoundException e) {
                // Falls back to the default typeface below.
            } catch (Exception e) {
                Log.d(TAG, "Error loading font " + fontFamily, e);
            }
        }
        // Also fills in the fallback for restricted contexts and for the caught exceptions.
        ensureTypeface();
        fontLoaded = true;
        return typeface;
    }

    public void updateMeasureState(Context context, final TextPaint textPaint,
                                   final TextAppearanceFontCallback callback) {
        // The current typeface is applied at once so measuring works before the fetched font
        // arrives. The wrapping callback later applies the fetched font to the same paint and then
        // forwards the result.
        applyFont(textPaint, getTypeface());
        fetchFont(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean isFallback) {
                applyFont(textPaint, typeface);
                callback.onFontRetrieved(typeface, isFallback);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    public void fetchFont(Context context, final TextAppearanceFontCallback callback) {
        // If the font can be loaded synchronously, try doing that.
        if (canLoadFont(context)) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        // Without a font resource only the fallback font is available.
        if (fontResId == 0) {
            fontLoaded = true;
        }

        // If the font is already resolved, the callback is called right away on this thread with
        // isFallback true.
        if (fontLoaded) {
            callback.onFontRetrieved(typeface, true /* isFallback */);
            return;
        }

        try {
            // Both outcomes set fontLoaded, so later calls stop requesting. A missing resource
            // reports reason 1, and any other exception reports -3.
            FontResources.requestFont(context, fontResId, new FontResources.FontRequestCallback() {
                @Override
                public void onFailed(int errorCode) {
                    fontLoaded = true;
                    callback.onFontRetrievalFailed(errorCode);
                }

                @Override
                public void onLoaded(Typeface font) {
                    typeface =
                            Typeface.create(font, textStyle);
                    fontLoaded = true;
                    callback.onFontRetrieved(typeface, false /* isFallback */);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            // The font doesn't exist.
            fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            // Unexpected exception
            Log.d(TAG, "Error loading font " + fontFamily, e);
            fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    public void updateDrawState(Context context, TextPaint ds,
                                final TextAppearanceFontCallback callback) {
        updateTextPaintFont(context, ds, callback);
        // The text color follows the paint's drawable state and falls back to black when there is
        // no text color. The shadow takes its color from textColorLink, or 0 when that is absent.
        ds.setColor(textColor != null
                ? textColor.getColorForState(ds.drawableState, textColor.getDefaultColor())
                : Color.BLACK);
        ds.setShadowLayer(shadowRadius, shadowDx, shadowDy,
                textColorLink != null
                        ? textColorLink.getColorForState(ds.drawableState, textColorLink.getDefaultColor())
                        : 0);
    }

    public void updateTextPaintFont(Context context, TextPaint paint, final TextAppearanceFontCallback callback) {
        // Loads and applies the font directly when canLoadFont() allows it. Otherwise the fallback
        // is applied now, and the callback path updates the paint later.
        if (canLoadFont(context)) {
            applyFont(paint, loadTypeface(context));
        } else {
            updateMeasureState(context, paint, callback);
        }
    }

    public void applyFont(TextPaint paint, Typeface tf) {
        paint.setTypeface(tf);

        // Only style bits the typeface lacks are faked. For example, textStyle BOLD_ITALIC (3) on
        // a bold typeface (1) leaves 3 & ~1 = 2, so italic is simulated with a -0.25 skew and fake
        // bold stays off.
        final int style = textStyle & ~tf.getStyle();
        paint.setFakeBoldText((style & Typeface.BOLD) != 0);
        paint.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0);
        paint.setTextSize(textSize);

        if (Build.VERSION.SDK_INT >= 21 && hasLetterSpacing) {
            paint.setLetterSpacing(letterSpacing);
        }
    }
}
