/*
 * Writes two dependencies into ServiceToolApplication's fields. injectAppLogRepository sets the
 * field apppLoggerRepository, and injectContextConfig sets userPreferences.
 */
package com.assaabloy.hospitality.vostio;

import app.core2.UserPreferences;

/**
 * Field setters for ServiceToolApplication.
 */
public final class ServiceToolApplication_MembersInjector {
    public static void injectAppLogRepository(ServiceToolApplication instance, AppLogRepository appLogRepository) {
        instance.apppLoggerRepository = appLogRepository;
    }

    public static void injectContextConfig(ServiceToolApplication instance, UserPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }
}
