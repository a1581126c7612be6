/*
 * Builds the form for a new bookkeeping entry. One spinner holds the two fixed kinds, 支出 and 收入,
 * and another holds the categories read through SqlManager.getlb. The confirm button sends the
 * kind, the amount text, the category and the note to SqlManager.insert. An empty amount is
 * refused before any database call.
 */
package Fragments.act;

import accountbook.com.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import sql.manager.SqlManager;

public class Add_Fragment extends Fragment {

	Spinner zblx, fssy;
	EditText tx_edtmoney, tx_shuoming;
	Button btn_qd;
	/**
	 * adapt holds the two fixed kinds; adapt2 holds the category names read once in onCreateView,
	 * so categories added later show only after the view is rebuilt.
	 */
	ArrayAdapter adapt, adapt2;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add, container, false);
		zblx = (Spinner) view.findViewById(R.id.spn_zblx);
		adapt = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, new String[] { "支出",
						"收入" });
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		zblx.setAdapter(adapt);
		adapt2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, new SqlManager()
						.getlb());
		adapt2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fssy = (Spinner) view.findViewById(R.id.spn_fssy);
		fssy.setAdapter(adapt2);
		btn_qd = (Button) view.findViewById(R.id.bt_qd);
		tx_edtmoney = (EditText) view.findViewById(R.id.tx_edtmoney);
		tx_shuoming = (EditText) view.findViewById(R.id.tx_shuoming);

		btn_qd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only emptiness is checked; the amount text reaches insert unchanged.
				if (tx_edtmoney.getText().length() != 0) {
					try {
						SqlManager sql1 = new SqlManager();
						sql1.insert(zblx.getSelectedItem().toString(), ""
								+ tx_edtmoney.getText(), fssy.getSelectedItem()
								.toString(), "" + tx_shuoming.getText());
						// Only the amount is cleared, so kind, category and note stay selected for
						// the next entry.
						tx_edtmoney.setText("");
						Toast.makeText(getActivity(), "添加成功", 200).show();
					} catch (Exception ex) {
						// Any exception lands here and is shown as a long toast with its message,
						// including the one from a null selection when the category list is empty.
						Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG)
								.show();
					}

				} else {
					Toast.makeText(getActivity(), "金额不能为空", 200).show();
				}
			}
		});

		return view;
	}

}
