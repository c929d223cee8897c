/*
 * Builds a NavigationController for a given MainActivity, passing the activity and an Analytics
 * instance to its constructor.
 */
package app.di3;

import com.assaabloy.hospitality.vostio.ui.MainActivity;

import app.ui2.NavigationController;
import services.Analytics;

public class MainActivityModule {
	public NavigationController provideMainPresenter(MainActivity v, Analytics analytics) {
		return new NavigationController(v, analytics);
	}
}
