/*
 * Confirmation dialog with a title, a message, an optional checkbox row and up to two buttons, all
 * set through the arguments bundle that the two static builders write. onCreateDialog reads those
 * arguments and builds the AlertDialog and its content view. It wires each button to a handler
 * that reports the request code, the checkbox state and the caller's bundle to the listener that
 * ListenerFragment resolved. Cancelling reports only the request code.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core2.Ids;
import app.core2.Layouts;
import app.core2.Strings;
import app.core2.Styles;

public class ConfirmDialogFragment extends ListenerFragment<ConfirmDialogFragment.ConfirmListener> {
    /**
     * Copied from the arguments in onCreateDialog so that the click and cancel handlers can report
     * it.
     */
    private int requestCode;
    /**
     * Set by buildContentView during onCreateDialog. The click handlers read it, so they depend on
     * that call having run first.
     */
    private CheckBox checkBox;

    public interface ConfirmListener {
        void onPositiveClicked(int requestCode, boolean checked, Bundle bundle);
        void onNegativeClicked(int requestCode, boolean checked, Bundle bundle);
        void onCancelled(int requestCode);
    }

    public ConfirmDialogFragment() {
        super(ConfirmListener.class);
    }

    private View buildContentView(LayoutInflater inflater) {
        View contentView = inflater.inflate(Layouts.confirmDialog, null);

        TextView messageView = contentView.findViewById(Ids.message);
        messageView.setText(requireArguments().getString("message"));

        checkBox = contentView.findViewById(Ids.checkBox);

        String checkboxMessage = requireArguments().getString("checkbox_message");
        // With a null or empty checkbox_message the row is not made visible or clickable here, but
        // the box is still looked up and its state is still reported on clicks.
        if (!TextUtils.isEmpty(checkboxMessage)) {
            View checkBoxRow = contentView.findViewById(Ids.checkBoxRow);
            // Clicking anywhere on the row toggles the box, not only clicking the box itself.
            checkBoxRow.setOnClickListener(v -> onCheckboxRowClick(v));
            checkBoxRow.setVisibility(View.VISIBLE);

            TextView checkboxMessageView = contentView.findViewById(Ids.checkBoxMessage);
            checkboxMessageView.setText(checkboxMessage);
        }
        return contentView;
    }

    private void onCheckboxRowClick(View view) {
        checkBox.toggle();
    }

    private void onPositiveClick(Bundle bundle, boolean dismissOnBtnClick, DialogInterface dialogInterface, int i) {
        // listener is null when useCallback was false or after detach; in that case the click only
        // dismisses, and only if asked to.
        if (listener != null) {
            listener.onPositiveClicked(requestCode, checkBox.isChecked(), bundle);
        }

        // The fragment is dismissed explicitly only when the dismissOnBtnClick argument was true.
        if (dismissOnBtnClick) {
            dismiss();
        }
    }

    private void onNegativeClick(Bundle bundle, boolean dismissOnBtnClick, DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onNegativeClicked(requestCode, checkBox.isChecked(), bundle);
        }

        if (dismissOnBtnClick) {
            dismiss();
        }
    }

    /**
     * Leaves out dismissOnBtnClick, so onCreateDialog reads it as false. Pass -1 as a label id to
     * get the default label.
     */
    public static ConfirmDialogFragment newInstance(
            boolean useCallback,
            String title,
            String message,
            String checkboxMessage,
            int requestCode,
            int positiveButtonTextResId,
            int negativeButtonTextResId,
            Bundle bundle) 
    {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useCallback", useCallback);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("checkbox_message", checkboxMessage);
        arguments.putInt("request_code", requestCode);
        arguments.putInt("positive_button_label", positiveButtonTextResId);
        arguments.putInt("negative_button_label", negativeButtonTextResId);
        arguments.putBundle("bundle", bundle);

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Takes the same arguments as newInstance, plus dismissOnBtnClick.
     */
    public static ConfirmDialogFragment newInstanceDismissing(
            boolean useCallback,
            String title,
            String message,
            String checkboxMessage,
            int requestCode,
            int positiveButtonTextResId,
            int negativeButtonTextResId,
            Bundle bundle,
            boolean dismissOnBtnClick) 
    {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("useCallback", useCallback);
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("checkbox_message", checkboxMessage);
        arguments.putInt("request_code", requestCode);
        arguments.putInt("positive_button_label", positiveButtonTextResId);
        arguments.putInt("negative_button_label", negativeButtonTextResId);
        arguments.putBundle("bundle", bundle);
        arguments.putBoolean("dismissOnBtnClick", dismissOnBtnClick);

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        requestCode = requireArguments().getInt("request_code");

        final Bundle bundle = requireArguments().getBundle("bundle");

        int positiveTextId = Strings.defaultPositiveLabel;
        // A missing key yields -1, which keeps the default label, and any other id, including -2,
        // replaces it. For example, passing -1 shows Strings.defaultPositiveLabel, while passing
        // -2 leaves positiveTextId at -2, so no positive button is added below.
        int positiveButtonTextResId = requireArguments().getInt("positive_button_label", -1);
        if (positiveButtonTextResId != -1) {
            positiveTextId = positiveButtonTextResId;
        }

        int negativeTextId = Strings.defaultNegativeLabel;
        int negativeButtonTextResId = requireArguments().getInt("negative_button_label", -1);
        if (negativeButtonTextResId != -1) {
            negativeTextId = negativeButtonTextResId;
        }

        final boolean dismissOnBtnClick = requireArguments().getBoolean("dismissOnBtnClick", false);
        
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), Styles.dialogTheme);
        builder.setTitle(requireArguments().getString("title"));

        // The inflater comes from the builder's context, so the content view is inflated with the
        // dialog theme given to the builder.
        builder.setView(buildContentView(LayoutInflater.from(builder.getContext())));
        
        // -2 means the button is hidden
        if (positiveTextId != -2) { 
            // bundle and dismissOnBtnClick are captured as final locals, so every click passes the
            // same caller bundle back.
            builder.setPositiveButton(positiveTextId, (dialog, which) -> onPositiveClick(bundle, dismissOnBtnClick, dialog, which));
        }
        if (negativeTextId != -2) { 
            builder.setNegativeButton(negativeTextId, (dialog, which) -> onNegativeClick(bundle, dismissOnBtnClick, dialog, which));
        }

        return builder.create();
    }

    /**
     * Uses the requestCode stored in onCreateDialog. No checkbox state or bundle is passed on
     * cancel.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onCancelled(requestCode);
        }
    }
}
