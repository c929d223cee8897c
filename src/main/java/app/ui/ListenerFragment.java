package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import logging.Logger;

/**
 * Base dialog fragment that resolves a typed callback when attached and drops it when detached, so
 * subclasses must null-check listener before calling it. The target fragment, the parent fragment
 * and the host context are tried in turn. The first one that casts to the listener class wins, and
 * if none does, attaching fails.
 */
public abstract class ListenerFragment<Listener> extends DialogFragment {

    protected Listener listener;
    private final Class<Listener> listenerClass;

    public ListenerFragment(Class<Listener> listenerClass) {

		this.listenerClass = listenerClass;	
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A useCallback argument of false skips the lookup and leaves listener null. With no
        // arguments, or no such key, the lookup runs.
        if (getArguments() != null && !getArguments().getBoolean("useCallback", true)) 
        {
            return;
        }
        
        // Look for the listener on the target fragment, then the parent fragment, then the host context.
        boolean listenerSet = false;

        Fragment targetFragment = getTargetFragment();
        
        if (targetFragment != null) {
            try {
                // Class.cast throws ClassCastException when the object lacks the interface. That
                // is logged, and the next source is tried.
                listener = listenerClass.cast(targetFragment);
                listenerSet = true;
            } catch (ClassCastException e) {
                Logger.log("Target fragment must implement the callback interface for %s", listenerClass.getSimpleName());
            }
        }

        if (!listenerSet) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                try {
                    listener = listenerClass.cast(parentFragment);
                    listenerSet = true;
                } catch (ClassCastException e) {
                    Logger.log("Parent fragment did not implement interface");
                }
            }
        }

        if (!listenerSet) {
            try {
                listener = listenerClass.cast(context);
                listenerSet = true;
            } catch (ClassCastException e) {
                Logger.logException(e, "Error when setting listener");
            }
        }

        // Reached only when every source was absent or failed to cast, so a host without the
        // interface fails at attach rather than at a later click.
        if (!listenerSet) {
            throw new ClassCastException(String.format("%s or targetFragment or parentFragment must implement the callback interface for %s", context.getClass().getSimpleName(), listenerClass.getSimpleName()));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment keeps no reference to its former host.
        listener = null;
    }
}
