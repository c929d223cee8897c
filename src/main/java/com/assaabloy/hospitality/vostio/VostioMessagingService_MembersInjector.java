/*
 * Gives VostioMessagingService its two dependencies. injectSyncManager writes the
 * lockConfigRepository field directly, while injectUserRepository goes through setUserRepository
 * instead of a field write.
 */
package com.assaabloy.hospitality.vostio;

import app.core.LockConfigRepository;
import com.assaabloy.hospitality.vostio.login.UserRepository;

/**
 * Field setters for VostioMessagingService.
 */
public final class VostioMessagingService_MembersInjector {
    public static void injectSyncManager(VostioMessagingService instance, LockConfigRepository lockConfigRepository) {
        instance.lockConfigRepository = lockConfigRepository;
    }

    public static void injectUserRepository(VostioMessagingService instance, UserRepository userRepository) {
        instance.setUserRepository(userRepository);
    }
}
