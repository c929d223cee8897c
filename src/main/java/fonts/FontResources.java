/*
 * Static pass-throughs to ResourcesCompat plus an adapter callback: requestFont loads a font
 * without blocking and reports through FontRequestCallback, whose overrides forward to onLoaded or
 * onFailed, while getCachedFont returns a font only if one is already loaded, else null.
 */
package fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;

/**
 * Font resources, loaded through {@link ResourcesCompat}.
 */
public final class FontResources {
    private FontResources() {
    }

    public static Typeface getFont(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }

    public static Typeface getCachedFont(Context context, int id) {
        return ResourcesCompat.getCachedFont(context, id);
    }

    public static void requestFont(Context context, int id, FontRequestCallback callback, Handler handler) {
        // The callback runs on the handler's thread; ResourcesCompat uses the main thread when
        // handler is null.
        ResourcesCompat.getFont(context, id, callback, handler);
    }

    public abstract static class FontRequestCallback extends ResourcesCompat.FontCallback {
        public abstract void onLoaded(Typeface font);

        public abstract void onFailed(int errorCode);

        @Override
        public void onFontRetrieved(Typeface typeface) {
            onLoaded(typeface);
        }

        @Override
        public void onFontRetrievalFailed(int reason) {
            onFailed(reason);
        }
    }
}
