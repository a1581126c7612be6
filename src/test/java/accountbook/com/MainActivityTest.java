/*
 * Checks MainActivity's shell around the pages. It confirms that each bottom tab swaps in its
 * fragment and title and makes only its own background opaque, and that the options menu holds the
 * settings item. The about page's buttons are checked to open a web view intent and a help dialog.
 * The back key and the back image button are checked to ask before leaving.
 */
package accountbook.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import Fragments.act.Add_Fragment;
import Fragments.act.Help_Fragment;
import Fragments.act.Statis_Fragment;
import Fragments.act.Type_Fragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs the full create-start-resume sequence; idling then runs the fragment swap
		// posted during start-up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachTabShowsItsPageAndTitleWithOnlyItsBackgroundOpaque() {
		// The four arrays are index-aligned: tab, expected title and expected fragment class share
		// a position.
		int[] tabs = { R.id.rdbt_statistical, R.id.rdbt_add, R.id.rdbt_type, R.id.rdbt_help };
		String[] titles = { "统 计", "记 账", "类 别", "关 于" };
		Class<?>[] pages = { Statis_Fragment.class, Add_Fragment.class, Type_Fragment.class, Help_Fragment.class };
		// The loop runs from the about tab down to statistics. The statistics tab, which is shown
		// at start, is therefore checked last, after the others, so its check is a real change.
		for (int i = 3; i >= 0; i--) {
			((RadioButton) activity.findViewById(tabs[i])).setChecked(true);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(titles[i], ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
			assertEquals(pages[i], activity.getSupportFragmentManager().findFragmentById(R.id.Lay_Pages).getClass());
			for (int a = 0; a < tabs.length; a++) {
				// The selected tab's background alpha is 255 and every other tab's is 0, checked
				// after each switch.
				assertEquals(a == i ? 255 : 0, activity.findViewById(tabs[a]).getBackground().getAlpha());
			}
		}
		RoboMenu menu = new RoboMenu(activity);
		// onCreateOptionsMenu must return true for the menu to show, and it must inflate the
		// settings item.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void aboutPageOpensTheSiteAndShowsHelp() {
		((RadioButton) activity.findViewById(R.id.rdbt_help)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		// The about page's web button is handled by MainActivity and starts an ACTION_VIEW intent
		// carrying the site address.
		activity.findViewById(R.id.about_web).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://appsite.example", web.getDataString());

		activity.findViewById(R.id.about_help).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertEquals("帮助信息：", shadowOf(help).getTitle().toString());
	}

	@Test
	public void backAndExitButtonAskBeforeLeaving() {
		// Both the down and up events are sent; leaving is replaced by a confirmation dialog, so
		// the activity is not finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要退出程序！", shadowOf(back).getTitle().toString());
		assertFalse(activity.isFinishing());
		// Dismissed so that the next latest dialog can only come from the image button.
		back.dismiss();

		activity.findViewById(R.id.imgBtn_Back).performClick();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// A second, separate dialog proves the button built its own prompt and did not reuse the
		// earlier one.
		assertTrue(exit != back && exit.isShowing());
		assertEquals("是否要退出程序！", shadowOf(exit).getTitle().toString());
	}
}
