/*
 * Shows a long toast for a string resource by posting the work to the main looper, so showMessage
 * can be called from any thread.
 */
package app.core2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    private final Handler mainHandler;

    public ToastHelper() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static void makeToast(Context context, String message, int toastDuration, boolean addGravity) {
        Toast toast = Toast.makeText(context, message, toastDuration);
        if (addGravity) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    private void postToast(Context context, String message, int toastDuration, boolean addGravity) {
        mainHandler.post(()->makeToast(context, message, toastDuration, addGravity));
    }

    public void showMessage(Context context, int resId) {
        // A null context makes the call a silent no-op.
        if (context == null) {
            return;
        }
        // The string is resolved on the calling thread before posting; only creating and showing
        // the toast runs on the main thread.
        postToast(context, context.getString(resId), Toast.LENGTH_LONG, false);
    }
}
