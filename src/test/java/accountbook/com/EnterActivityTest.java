/*
 * Follows the app's start from the launcher intent: the splash must not move on within one second,
 * must start MainActivity and finish itself within two, and MainActivity built from that intent
 * shows the statistics page.
 */
package accountbook.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import Fragments.act.Statis_Fragment;

@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

	/** The app's start: the manifest's launcher shows the splash, then opens the statistics page. */
	@Test
	public void launcherOpensMainActivityWithStatisticsAfterSplash() {
		// The package manager resolves the launcher entry declared in the manifest.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("accountbook.com");
		assertEquals(EnterActivity.class.getName(), launch.getComponent().getClassName());
		EnterActivity splash = Robolectric.buildActivity(EnterActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
		// Nothing is started after 1000 ms, so the splash delay is longer than one second.
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// By 2000 ms in total MainActivity has been started and the splash is finishing, so the
		// delay is at most two seconds.
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.Lay_Pages) instanceof Statis_Fragment);
		// Prints the started activity and its page title to the test output.
		System.out.println("Started: " + main.getClass().getSimpleName() + ", page "
				+ ((android.widget.TextView) main.findViewById(R.id.text_title)).getText());
	}
}
