/*
 * Drives the add page of a full MainActivity in Robolectric. It saves two entries through the
 * spinners, text fields and confirm button, then presses confirm on a blank amount. It then reads
 * the stored rows back through SqlManager to check the saved fields, their order and that the
 * refused entry left no row.
 */
package Fragments.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import accountbook.com.MainActivity;
import accountbook.com.R;

import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sql.manager.SqlManager;

@RunWith(RobolectricTestRunner.class)
public class Add_FragmentTest {

	@Test
	public void savesEntriesAndRefusesAnEmptyAmount() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) activity.findViewById(R.id.rdbt_add)).setChecked(true);
		// Checking the tab swaps in the add page; idling the main looper runs that pending swap,
		// so the spinner and text views below exist when they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Spinner kind = (Spinner) activity.findViewById(R.id.spn_zblx);
		Spinner category = (Spinner) activity.findViewById(R.id.spn_fssy);
		EditText money = (EditText) activity.findViewById(R.id.tx_edtmoney);
		EditText note = (EditText) activity.findViewById(R.id.tx_shuoming);

		// Kind index 1 with category index 5 is expected to store the first row as income under
		// salary.
		kind.setSelection(1);
		category.setSelection(5);
		money.setText("3000");
		note.setText("三月");
		activity.findViewById(R.id.bt_qd).performClick();
		// Index 0 on both spinners gives the spending row under meals checked last.
		kind.setSelection(0);
		category.setSelection(0);
		money.setText("25");
		note.setText("午饭");
		activity.findViewById(R.id.bt_qd).performClick();
		// A successful save clears the amount field, which is what makes the next click submit an
		// empty amount.
		assertEquals("", money.getText().toString());

		activity.findViewById(R.id.bt_qd).performClick();
		// The refused save shows a toast and writes nothing, which the count of 2 below confirms.
		assertEquals("金额不能为空", ShadowToast.getTextOfLatestToast());

		Cursor rows = new SqlManager().GetAll();
		assertEquals(2, rows.getCount());
		// Rows come back in insertion order, so the salary entry is first.
		rows.moveToFirst();
		assertEquals("收入 3000 工资 三月", row(rows));
		rows.moveToNext();
		assertEquals("支出 25 吃饭 午饭", row(rows));
	}

	/**
	 * Looks up the type, money, why and instruction columns by name and joins them with single
	 * spaces.
	 */
	private static String row(Cursor c) {
		return c.getString(c.getColumnIndex("type")) + " " + c.getString(c.getColumnIndex("money")) + " "
				+ c.getString(c.getColumnIndex("why")) + " " + c.getString(c.getColumnIndex("instruction"));
	}
}
