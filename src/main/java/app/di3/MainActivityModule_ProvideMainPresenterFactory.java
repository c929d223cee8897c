/*
 * Supplies NavigationController by resolving the MainActivity and Analytics providers on each
 * get() and passing them to MainActivityModule.provideMainPresenter. Because the activity comes
 * from a provider, the controller is bound to whichever MainActivity that provider returns at call
 * time. Each get() builds a new controller, and nothing is cached.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.ui.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ui2.NavigationController;
import javax.inject.Provider;
import services.Analytics;

public final class MainActivityModule_ProvideMainPresenterFactory
		implements Factory<NavigationController> {
	private final MainActivityModule module;
	private final Provider<MainActivity> activityProvider;
	private final Provider<Analytics> analyticsProvider;

	public MainActivityModule_ProvideMainPresenterFactory(
			MainActivityModule module,
			Provider<MainActivity> activityProvider,
			Provider<Analytics> analyticsProvider) {
		this.module = module;
		this.activityProvider = activityProvider;
		this.analyticsProvider = analyticsProvider;
	}

	public static MainActivityModule_ProvideMainPresenterFactory create(
			MainActivityModule module,
			Provider<MainActivity> activityProvider,
			Provider<Analytics> analyticsProvider) {
		return new MainActivityModule_ProvideMainPresenterFactory(module, activityProvider, analyticsProvider);
	}

	public static NavigationController provideMainPresenter(
			MainActivityModule instance, MainActivity v, Analytics analytics) {
		// checkNotNull raises NullPointerException if the module returns null.
		return Preconditions.checkNotNull(instance.provideMainPresenter(v, analytics));
	}

	@Override
	public NavigationController get() {
		// The activity is resolved before analytics, per left-to-right argument evaluation.
		return provideMainPresenter(module, activityProvider.get(), analyticsProvider.get());
	}
}
