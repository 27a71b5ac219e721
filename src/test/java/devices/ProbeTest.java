package devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.UserJourney;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test(timeout = 120000)
    public void probe() throws Exception {
        try (UserJourney j = new UserJourney()) {
            j.openHome();
            long end = System.currentTimeMillis() + 4000;
            UserJourney.await("x", () -> System.currentTimeMillis() > end);
            app.dashboard.DashboardFragment tab = (app.dashboard.DashboardFragment) j.main.getTab(0);
            for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof dashboard.favorites.DashboardFavoritesFragment) {
                    dashboard.favorites.DashboardFavoritesFragment p = (dashboard.favorites.DashboardFavoritesFragment) f;
                    p.dashboardPresenter.resume();
                    System.out.println("PROBE scen=" + app.DeviceCacheManager.getInstance().getScenarioList().size() + " cards=" + p.cardAdapter.getItemCount() + " stripAdapter=" + p.horizontalList.getAdapter() + " view=" + p.dashboardPresenter.view + " actionsets=" + app.DeviceCacheManager.getInstance().getActionSetsObservable().size());
                }
            }
        }
    }
}
