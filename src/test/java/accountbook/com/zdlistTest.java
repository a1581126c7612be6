/*
 * Tests the ledger screen zdlist, opened from the statistics page's button through the intent
 * MainActivity records. Entries go in through SqlManager before opening. Each test then checks the
 * list rows and the income, spending and balance totals after listing, filtering by date range,
 * kind and category, editing by tap and deleting by long press. Dialogs are reached through
 * ShadowAlertDialog, and confirms idle the main looper so posted refreshes run before checks.
 */
package accountbook.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sql.manager.SqlManager;

@RunWith(RobolectricTestRunner.class)
public class zdlistTest {
	private MainActivity main;
	/**
	 * Built fresh by open() from the intent that MainActivity started, not by launching it
	 * directly.
	 */
	private zdlist ledger;
	private ListView list;

	@Before
	public void startApp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the ledger as the statistics page's 账单 button does, after adding salary 500, meal 30 and metro 12. */
	private void openWithEntries() {
		new SqlManager().insert("收入", "500", "工资", "三月");
		new SqlManager().insert("支出", "30", "吃饭", "午饭");
		new SqlManager().insert("支出", "12", "交通", "地铁");
		open();
	}

	private void open() {
		main.findViewById(R.id.btn_zhangdan).performClick();
		// Robolectric does not start the next activity itself, so the ledger is built from the
		// recorded intent.
		ledger = Robolectric.buildActivity(zdlist.class, shadowOf(main).getNextStartedActivity()).setup().get();
		list = (ListView) ledger.findViewById(R.id.listView1);
	}

	private String totals() {
		// Joins income, spending and balance as shown in the window, separated by spaces.
		View screen = ledger.getWindow().getDecorView();
		return text(screen, R.id.tx_li_sr) + " " + text(screen, R.id.tx_li_zc) + " " + text(screen, R.id.tx_li_hj);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Presses the positive button, then idles so work posted by its handler has run before the
	 * caller checks results.
	 */
	private AlertDialog confirm(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void listsEveryEntryWithTotalsAndBackCloses() {
		open();
		assertEquals(0, list.getCount());
		// With no entries the list is empty and every total reads 0.
		assertEquals("0 0 0", totals());
		ledger.findViewById(R.id.imgBtn_Back).performClick();
		// The back image button finishes the ledger.
		assertTrue(ledger.isFinishing());

		openWithEntries();
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("吃饭 支出 30", text(row, R.id.tx_li_fssy) + " " + text(row, R.id.tx_li_leixing) + " " + text(row, R.id.tx_li_jinger));
		// Income 500, spending 30 + 12 = 42, balance 500 − 42 = 458.
		assertEquals("500 42 458", totals());
	}

	@Test
	public void filterKeepsMatchingRowsAndNeedsBothDates() {
		openWithEntries();
		ledger.findViewById(R.id.Btn_check).performClick();
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		View view = shadowOf(filter).getView();
		EditText start = (EditText) view.findViewById(R.id.timer_start);
		// Focusing the start field opens a date picker; confirming it writes the picked date in
		// yyyy-MM-dd form.
		start.requestFocus();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		((DatePicker) shadowOf(picker).getView()).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		confirm(picker);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());
		assertEquals(today, start.getText().toString());

		view.findViewById(R.id.btn_cx).performClick();
		assertEquals("请选择开始时间和结束时间", ShadowToast.getTextOfLatestToast());
		// With only a start date the query is refused with a toast and the list keeps all 3 rows.
		assertEquals(3, list.getCount());

		((EditText) view.findViewById(R.id.timer_end)).setText(today);
		((Spinner) view.findViewById(R.id.spn_xgzblxcx)).setSelection(0);
		((Spinner) view.findViewById(R.id.spn_fssycx)).setSelection(3);
		// Kind index 0 is spending and category index 3 is transport, so only the 12 metro row
		// matches. Totals become 0 income, 12 spending and 0 − 12 = −12 balance.
		view.findViewById(R.id.btn_cx).performClick();
		assertEquals(1, list.getCount());
		// List items are maps, and the category sits under the key fssy.
		assertEquals("交通", ((Map<?, ?>) list.getItemAtPosition(0)).get("fssy"));
		assertEquals("0 12 -12", totals());
	}

	@Test
	public void tapEditsAnEntryAndRefusesAnEmptyAmount() {
		openWithEntries();
		// Row 1 is the 30 meal entry; its edit dialog opens with the amount filled in.
		list.performItemClick(null, 1, 1);
		View view = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		EditText money = (EditText) view.findViewById(R.id.edit_resetmoney);
		assertEquals("30", money.getText().toString());
		money.setText("");
		view.findViewById(R.id.btn_xg).performClick();
		// An empty amount sets an error on the field and saves nothing, so the totals are
		// unchanged.
		assertEquals("金额不能为空！", money.getError().toString());
		assertEquals("500 42 458", totals());

		money.setText("45");
		((Spinner) view.findViewById(R.id.spn_resettype)).setSelection(1);
		((Spinner) view.findViewById(R.id.spn_resetwhy)).setSelection(5);
		view.findViewById(R.id.btn_xg).performClick();
		Cursor rows = new SqlManager().GetAll();
		rows.moveToPosition(1);
		// Cursor columns 1, 2, 3 and 5 hold type, money, why and instruction. The note is kept
		// while kind, amount and category change.
		assertEquals("收入 45 工资 午饭", rows.getString(1) + " " + rows.getString(2) + " " + rows.getString(3) + " " + rows.getString(5));
		// Income 500 + 45 = 545, spending 12, balance 545 − 12 = 533.
		assertEquals("545 12 533", totals());
	}

	@Test
	public void longPressDeletesAnEntry() {
		openWithEntries();
		// Row 0 is the 500 salary entry; the listener consumes the long press and asks for
		// confirmation.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, new SqlManager().GetAll().getCount());
		assertEquals(2, list.getCount());
		// Without the salary row, income is 0 and spending 42, so the balance is −42.
		assertEquals("0 42 -42", totals());
	}
}
