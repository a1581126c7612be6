/*
 * Exercises the category page of MainActivity, each test starting from the seven default
 * categories of a fresh Robolectric app. Adding, renaming by tap and deleting by long press are
 * driven through the page's edit field, list and its dialogs. Results are checked in the list, in
 * SqlManager.getlb and in the entries table, showing that renames and deletes carry over to stored
 * entries.
 */
package Fragments.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accountbook.com.MainActivity;
import accountbook.com.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sql.manager.SqlManager;

@RunWith(RobolectricTestRunner.class)
public class Type_FragmentTest {
	/**
	 * Set up anew before every test by openCategories.
	 */
	private MainActivity activity;
	private ListView list;

	@Before
	public void openCategories() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tab(R.id.rdbt_type);
		list = (ListView) activity.findViewById(R.id.li_type);
	}

	/**
	 * Checking a tab posts the page swap; idling the main looper runs it before the caller looks
	 * up views.
	 */
	private void tab(int id) {
		((RadioButton) activity.findViewById(id)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void add(String name) {
		((EditText) activity.findViewById(R.id.edit_type)).setText(name);
		activity.findViewById(R.id.btn_addtype).performClick();
	}

	@Test
	public void addsANewCategoryAndRefusesDuplicatesAndBlanks() {
		add("旅游");
		// Seven defaults plus the new name gives 8, and the new name is appended at the end, at
		// position 7.
		assertEquals(8, list.getCount());
		assertEquals("旅游", list.getItemAtPosition(7));

		// The padded name counts as a duplicate, so input is trimmed before the comparison.
		add(" 旅游 ");
		assertEquals("该类别已经存在，请勿重复添加!", ShadowToast.getTextOfLatestToast());
		add("  ");
		// Whitespace-only input gets an error on the field itself rather than a toast.
		assertEquals("不可以什么都不输哟！", ((EditText) activity.findViewById(R.id.edit_type)).getError().toString());
		// Still 8 stored categories, so neither refused input reached the database.
		assertEquals(8, new SqlManager().getlb().length);

		tab(R.id.rdbt_add);
		Spinner category = (Spinner) activity.findViewById(R.id.spn_fssy);
		// The add page's category spinner reads the same list, so the new category appears there
		// at the same index.
		assertEquals("旅游", category.getItemAtPosition(7));
	}

	@Test
	public void renameByTapMovesItsEntries() {
		new SqlManager().insert("支出", "12", "交通", "地铁");
		// Position 3 in the default list is the transport category that the inserted entry uses.
		list.performItemClick(null, 3, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("出行");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the list refresh that follows the confirm run before the list is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("出行", list.getItemAtPosition(3));
		Cursor rows = new SqlManager().GetAll();
		rows.moveToFirst();
		// The stored entry now carries the new name, so a rename also rewrites the why column of
		// matching entries.
		assertEquals("出行", rows.getString(rows.getColumnIndex("why")));
	}

	@Test
	public void deleteByLongPressRemovesTheCategoryAndItsEntries() {
		new SqlManager().insert("支出", "40", "烟酒", "");
		new SqlManager().insert("支出", "25", "吃饭", "");
		// Position 1 is the category of the 40 entry, and the listener returns true to consume the
		// long press.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The six remaining defaults keep their order.
		assertArrayEquals(new String[] { "吃饭", "业务应酬", "交通", "学习", "工资", "其他" }, new SqlManager().getlb());
		assertEquals(6, list.getCount());
		Cursor rows = new SqlManager().GetAll();
		// Only the entry under the deleted category is removed; the meal entry stays.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals("吃饭", rows.getString(rows.getColumnIndex("why")));
	}
}
