/*
 * Checks the statistics page's income and spending totals for today, this week and this month. It
 * does this once through the live page after inserting rows, and once by calling getresult
 * directly on a bare Statis_Fragment with dates placed inside and outside each period. The second
 * test's expected strings show which counters a date reaches.
 */
package Fragments.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import accountbook.com.MainActivity;
import accountbook.com.R;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sql.manager.SqlManager;

@RunWith(RobolectricTestRunner.class)
public class Statis_FragmentTest {

	@Test
	public void pageShowsTodaysTotals() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One income of 500 and two spending rows of 30 and 12, so every spending total should
		// read 30 + 12 = 42.
		new SqlManager().insert("收入", "500", "工资", "");
		new SqlManager().insert("支出", "30", "吃饭", "");
		new SqlManager().insert("支出", "12", "交通", "");
		((RadioButton) activity.findViewById(R.id.rdbt_add)).setChecked(true);
		((RadioButton) activity.findViewById(R.id.rdbt_statistical)).setChecked(true);
		// Going through the add tab first makes checking the statistics tab a real change, so its
		// page is built again and reads the three new rows.
		shadowOf(Looper.getMainLooper()).idle();

		int[] income = { R.id.tx_srtd, R.id.tx_srtw, R.id.tx_srtm };
		int[] spending = { R.id.tx_zctd, R.id.tx_zctw, R.id.tx_zctm };
		// All rows carry the current time, so today, this week and this month each hold the same
		// sums.
		for (int i = 0; i < 3; i++) {
			assertEquals("500", ((TextView) activity.findViewById(income[i])).getText().toString());
			assertEquals("42", ((TextView) activity.findViewById(spending[i])).getText().toString());
		}
	}

	/** Counts of one row in today, this week and this month: income first, then spending. */
	private static String counted(Calendar day, String kind) {
		Statis_Fragment page = new Statis_Fragment();
		// The timestamp is formatted as yyyy-MM-dd HH:mm:ss, and "7" is passed as the amount that
		// should show up in each counter whose period holds the date.
		page.getresult(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()), kind, "7");
		return page.srtd + " " + page.srtw + " " + page.srtm + " / " + page.zctd + " " + page.zctw + " " + page.zctm;
	}

	@Test
	public void rowsCountByDayWeekAndMonthOfThisYear() {
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		assertEquals("7 7 7 / 0 0 0", counted(today, "收入"));
		assertEquals("0 0 0 / 7 7 7", counted(today, "支出"));

		Calendar sunday = (Calendar) today.clone();
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this steps back to the Sunday just
		// before this Monday-started week. On a Monday (2) it steps back 1 day, on a Saturday (7)
		// 6 days, and on a Sunday (1) a full 7 days. The date therefore lies outside both today
		// and this week.
		sunday.add(Calendar.DAY_OF_MONTH, -((today.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 1);
		// The month counter counts that Sunday only if it is still in this month. On Wednesday the
		// 10th, the Sunday is the 7th, giving "7". On Tuesday the 2nd, it falls in the previous
		// month, giving "0".
		String month = sunday.get(Calendar.MONTH) == today.get(Calendar.MONTH) ? "7" : "0";
		assertEquals("0 0 " + month + " / 0 0 0", counted(sunday, "收入"));
		assertEquals("0 0 0 / 0 0 " + month, counted(sunday, "支出"));

		Calendar yearAgo = (Calendar) today.clone();
		// The same calendar date one year back must reach no counter, so each period also has to
		// match the year.
		yearAgo.add(Calendar.YEAR, -1);
		assertEquals("0 0 0 / 0 0 0", counted(yearAgo, "收入"));
		assertEquals("0 0 0 / 0 0 0", counted(yearAgo, "支出"));
	}
}
