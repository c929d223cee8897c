/*
 * Writes the given NavigationController into the fragment's navigationController field, with no
 * null check.
 */
package app.ui2;


/**
 * Field setter for the main-container screens.
 */
public final class BaseNavFragment_MembersInjector {
    public static void injectNavigationController(BaseNavFragment instance, NavigationController navigationController) {
        instance.navigationController = navigationController;
    }
}
