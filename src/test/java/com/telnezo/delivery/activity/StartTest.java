package com.telnezo.delivery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnezo.deliver.R;
import com.telnezo.delivery.AppTest;
import com.telnezo.delivery.util.PrefsUtil;

import org.junit.Test;

/** The start (README: mvn -B -ntp test -Dtest=StartTest): the launcher, the splash, the first-run guide, the logged-out home. */
public class StartTest extends AppTest {

	static Activity show(Activity screen) {
		System.out.println("[start] " + screen.getClass().getSimpleName() + ": " + texts(screen));
		return screen;
	}

	/** The splash, its update check and its delay; the screen it starts. */
	static Intent pastSplash(Activity splash) {
		// The splash starts its next screen only after its delay, so next() is read after
		// later(3500); a shorter wait may find no started screen yet.
		later(3500);
		return next(splash);
	}

	/** The guide's last page enters the app. */
	static Intent throughGuide(Activity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		// getCount() - 1 is the last page: with three pages, item 2. The entering button is
		// clicked on that page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		pager.findViewById(R.id.button1).performClick();
		return next(guide);
	}

	@Test
	public void launcherReachesLoggedOutHomeWithBanners() throws Exception {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity splash = show(follow(launch));
		Activity guide = show(follow(pastSplash(splash)));
		Activity home = follow(throughGuide(guide));
		TextView banner = (TextView) home.findViewById(R.id.title_message);
		// The banner text arrives after the screen is up, so wait for it before logging the screen
		// or comparing it.
		waitFor(() -> banner.getText().length() > 0);
		show(home);
		assertTrue(home instanceof No_loginHomeActivity);
		assertEquals(server.db.getAsJsonArray("banners").get(0).getAsJsonObject().get("detail").getAsString(), banner.getText().toString());
	}

	/** The saved prefs choose the guide, the logged-out home or the home. */
	@Test
	public void splashRoutesBySavedPrefs() {
		// Each step keeps the prefs of the one before: no prefs gives the guide, "Guid" gives the
		// logged-out home, and a login gives the home.
		assertEquals(GuideActivity.class.getName(), pastSplash(start(ShlapActivity.class)).getComponent().getClassName());
		PrefsUtil.putPref(app(), "Guid", true);
		assertEquals(No_loginHomeActivity.class.getName(), pastSplash(start(ShlapActivity.class)).getComponent().getClassName());
		login(COURIER);
		assertEquals(HomePageActivity.class.getName(), pastSplash(start(ShlapActivity.class)).getComponent().getClassName());
	}

	/** The guide's last page enters the app and the guide is not shown again. */
	@Test
	public void guideIsShownOnce() {
		Intent entered = throughGuide(start(GuideActivity.class));
		assertEquals(No_loginHomeActivity.class.getName(), entered.getComponent().getClassName());
		// No pref was set by hand here, so the guide saved its own mark when it was left.
		assertEquals(No_loginHomeActivity.class.getName(), pastSplash(start(ShlapActivity.class)).getComponent().getClassName());
	}
}
