/*
 * Screen that shows a splash fragment while a SecurityViewModel decides whether the app may
 * continue, then reacts to its verdicts. Results arrive as consumable events. Success starts the
 * main activity, an APP_NOT_DEVICE_ADMIN error asks for device admin after a delay, and
 * POLICY_NOT_IN_EFFECT asks the user to set a password. The answers to those two requests come
 * back in onActivityResult under request codes 1 and 2, which lead to a new check through
 * scheduleRefresh. Error codes from the view model are shown as a text message.
 */
package com.assaabloy.hospitality.vostio.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.assaabloy.hospitality.vostio.R;
import com.gardador.servicetool.common_android.LoadState;

import app.core2.ConsumableEvent;
import app.core2.Resource;

import dagger.android.support.DaggerAppCompatActivity;

import logging.Logger;

import app.ui.SplashFragment;

/**
 * This activity houses the SplashFragment UI, which gets displayed when the app is waiting for the
 * results from the SecurityViewModel.
 */
public class SecurityActivity extends DaggerAppCompatActivity {
    ViewModelProvider.Factory viewModelFactory;
    Handler handler;
    SecurityViewModel viewModel;
    private TextView messageView;

    private void onDeviceAdminResult(Resource resource) {
        // Only a success result schedules an immediate re-check; loading and error results are
        // ignored here.
        if (resource.status == LoadState.SUCCESS) {
            viewModel.scheduleRefresh(0);
        }
    }

    private void requestDeviceAdmin() {
        // Request code 1 is what onActivityResult matches to handle the admin answer.
        viewModel.requestDeviceAdmin(this, 1);
    }

    private void onSecurityStateChanged(ConsumableEvent<Resource<SecurityErrorType>> consumableEvent) {
        // A missing event or empty content leaves nothing to act on.
        if (consumableEvent == null) {
            return;
        }
        Resource<SecurityErrorType> resource = consumableEvent.getContent();
        if (resource == null) {
            return;
        }
        switch (resource.status) {
            case LOADING:
                Logger.info(resource.message);
                break;
            case SUCCESS:
                viewModel.startMainActivity(this);
                break;
            case ERROR:
                Logger.d(resource.message);
                switch (resource.data) {
                    case APP_NOT_DEVICE_ADMIN:
                        try {
                            // Clearing every pending callback first means repeated admin errors
                            // leave only one delayed request, which fires 3000 ms after the latest
                            // error.
                            handler.removeCallbacksAndMessages(null);
                        } catch (NullPointerException ignored) {
                        }
                        handler.postDelayed(this::requestDeviceAdmin, 3000);
                        break;
                    case POLICY_NOT_IN_EFFECT:
                        // Request code 2 sends the user's return from the password screen to the
                        // second case of onActivityResult.
                        viewModel.requestSetPassword(this, 2);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    private void showMessage(Integer message) {
        // The value is passed to setText as a string resource id, so the view model has to post
        // resource ids rather than arbitrary numbers.
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SecurityActivity.class);
        activity.startActivity(intent);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Asking admin privs
            case 1:
                if (resultCode == RESULT_OK) {
                    Logger.d("Accepted device admin");
                    // Wait for the admin to take effect
                    viewModel.getAdminResult().observe(this, this::onDeviceAdminResult);
                } else {
                    // A declined or cancelled admin request is followed by an immediate re-check
                    // instead of closing the screen.
                    viewModel.scheduleRefresh(0);
                }
                break;
            // Asking for the password to be set
            case 2:
                // The password screen's result code is not used. The outcome depends only on
                // whether device admin is active: the re-check runs at once if it is, and with a
                // 3000 delay if not.
                if (viewModel.isDeviceAdmin()) {
                    Logger.d("Policies are enforced");
                    viewModel.scheduleRefresh(0);
                } else {
                    viewModel.scheduleRefresh(3000);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_security_activity);
        messageView = findViewById(R.id.message);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SecurityViewModel.class);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it. The tag lookup reuses a SplashFragment that is already present.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("SplashFragment");
            if (fragment == null) {
                fragment = SplashFragment.newInstance();
            }
            fragmentManager.beginTransaction()
                           .replace(R.id.container, fragment, "SplashFragment")
                           .commit();
        }
        // These observers are attached on every creation, including after recreation, and follow
        // this activity's lifecycle.
        viewModel.getResult().observe(this, this::onSecurityStateChanged);
        viewModel.getErrorCode().observe(this, this::showMessage);
    }
}
