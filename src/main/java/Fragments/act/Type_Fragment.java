/*
 * Manages the category list. The ListView shows the names from SqlManager.getlb. A button adds a
 * category, a tap opens a rename dialog and a long press opens a delete confirmation. After each
 * successful change, setTypeToList rereads the names from the database rather than editing the
 * list in place.
 */
package Fragments.act;

import accountbook.com.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Arrays;

import sql.manager.SqlManager;

public class Type_Fragment extends Fragment {

	ListView lv_type;
	Button btn_addtype;
	EditText edit_type;

	@Override

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_type, container, false);
		lv_type = (ListView) view.findViewById(R.id.li_type);
		btn_addtype = (Button) view.findViewById(R.id.btn_addtype);
		edit_type = (EditText) view.findViewById(R.id.edit_type);

		lv_type.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				delDialog(position);
				// Consumed, so the release does not also fire onItemClick.
				return true;
			}
		});

		lv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final String type = lv_type.getAdapter().getItem(position)
						.toString();
				writetypeDialog(type);
			}
		});

		btn_addtype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is an exact string match against the stored names, so a name that differs
				// only in case counts as new.
				boolean ishad = false;
				SqlManager sql1 = new SqlManager();
				String type = edit_type.getText().toString().trim();
				if (type.length() != 0) {
					for (String types : sql1.getlb()) {
						if (types.equals(type)) {
							ishad = true;
							break;
						}
					}
					if (!ishad) {
						// On success the list is rebuilt and the field cleared; on a duplicate,
						// the typed text stays so it can be edited.
						sql1.InsertWhy(type);
						setTypeToList();
						Toast.makeText(getActivity(), "添加成功", 200).show();
						edit_type.setText("");
					} else {
						Toast.makeText(getActivity(), "该类别已经存在，请勿重复添加!",
								200).show();
					}
				} else {
					edit_type.setError("不可以什么都不输哟！");
				}

			}
		});
		setTypeToList();
		return view;

	}

	/**
	 * Installs a new adapter filled from the database. The click handler reads names from it, and
	 * the delete handler casts it back to ArrayAdapter of String.
	 */
	private void setTypeToList() {
		lv_type.setAdapter(new ArrayAdapter(getActivity(),
				android.R.layout.simple_expandable_list_item_1,
				new SqlManager().getlb()));
	}

	private void delDialog(final int position) {
		// The position is captured at long-press time and looked up in the current adapter only
		// when 是 is pressed; 否 just closes the dialog.
		Toast.makeText(getActivity(), "删除类别将同时删除此类别下所有数据，清谨慎操作", 1000).show();
		AlertDialog.Builder bder = new AlertDialog.Builder(getActivity())
				.setTitle("是否要删除该项！").setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ArrayAdapter<String> adpt = (ArrayAdapter<String>) lv_type
								.getAdapter();
						SqlManager sql1 = new SqlManager();
						sql1.delectType(adpt.getItem(position));
						Toast.makeText(getActivity(), "删除类别成功", 200).show();
						setTypeToList();
					}
				}).setNegativeButton("否", null);
		bder.show();
	}

	private void writetypeDialog(final String type) {
		// The editor starts with the current name, and type keeps the old name, so updata receives
		// the new name first and the old name second.
		final EditText et = new EditText(getActivity());
		et.setText(type);
		AlertDialog.Builder bder = new AlertDialog.Builder(getActivity())
				.setTitle("修改类别").setIcon(android.R.drawable.ic_dialog_info)
				.setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = et.getText().toString().trim();
						SqlManager sql1 = new SqlManager();
						// As in the add button, the name is trimmed, and a blank name or one that
						// another category already has is refused.
						if (name.length() != 0 && (name.equals(type)
								|| !Arrays.asList(sql1.getlb()).contains(name))) {
							sql1.updata(name, type);
							setTypeToList();
							Toast.makeText(getActivity(), "修改成功", 200).show();
						} else {
							Toast.makeText(getActivity(), "修改失败", 200).show();
						}
					}
				}).setNegativeButton("取消", null);
		bder.show();
	}
}
