/*
 * Each method makes a fresh object on every call, an observer over the given user repository and a
 * navigator for the given activity, and the two Factory classes call these methods.
 */
package com.assaabloy.hospitality.vostio.encoder.ui;

import com.assaabloy.hospitality.vostio.R;
import com.assaabloy.hospitality.vostio.encoder.operation.EncoderOperationServiceObserver;
import com.assaabloy.hospitality.vostio.login.UserRepository;

import app.setup.SetupNavigator;

/**
 * Provides what the encoder activity and its screens share: the observer of the encoder service
 * and the navigator over the activity's container.
 */
public class EncoderActivityModule {

    public EncoderOperationServiceObserver provideEncoderOperationServiceObserver(UserRepository userRepository) {
        return new EncoderOperationServiceObserver(userRepository);
    }

    public SetupNavigator provideSetupNavigator(EncoderActivity activity) {
        return new SetupNavigator(activity, R.id.encoder_container);
    }
}
