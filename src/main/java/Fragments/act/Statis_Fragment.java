/*
 * Shows income and expense totals for today, the current week and the current month. onCreateView
 * zeroes six counters, binds six text views and calls setresult. setresult walks the rows from
 * SqlManager.GetAll, passes each row's timer, type and money to getresult, and writes the totals
 * in its finally block. The bill button opens the zdlist activity.
 */
package Fragments.act;

import accountbook.com.R;
import accountbook.com.zdlist;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import sql.manager.SqlManager;

public class Statis_Fragment extends Fragment {

	Date now;
	TextView tx_srtd, tx_zctd, tx_srtw, tx_zctw, tx_srtm, tx_zctm;
	Button btn_zhangdan;
	/**
	 * Running totals: the sr fields are income and the zc fields are expense, while the td, tw and
	 * tm suffixes mean today, week and month; amounts are whole numbers.
	 */
	long srtd, zctd, srtw, zctw, srtm, zctm;

	@Override

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_statis, container, false);
		// These are reset on each view creation because the fields outlive the view, and otherwise
		// a rebuilt view would count rows twice.
		srtd = 0;
		zctd = 0;
		srtw = 0;
		zctw = 0;
		srtm = 0;
		zctm = 0;
		tx_srtd = (TextView) view.findViewById(R.id.tx_srtd);
		tx_srtw = (TextView) view.findViewById(R.id.tx_srtw);
		tx_srtm = (TextView) view.findViewById(R.id.tx_srtm);
		tx_zctd = (TextView) view.findViewById(R.id.tx_zctd);
		tx_zctw = (TextView) view.findViewById(R.id.tx_zctw);
		tx_zctm = (TextView) view.findViewById(R.id.tx_zctm);
		now = new Date(System.currentTimeMillis());
		btn_zhangdan = (Button) view.findViewById(R.id.btn_zhangdan);
		btn_zhangdan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getActivity(), zdlist.class);
				startActivity(it);
			}
		});

		setresult();
		return view;
	}

	private void setresult() {

		Cursor cs = null;
		try {
			SqlManager sql1 = new SqlManager();
			cs = sql1.GetAll();
			// On an empty table the first getString throws, so the catch shows the empty-database
			// toast and finally still writes the zero totals. A non-numeric money value also ends
			// the loop early, through the same catch.
			cs.moveToFirst();
			do {
				getresult(cs.getString(cs.getColumnIndex("timer")),
						cs.getString(cs.getColumnIndex("type")),
						cs.getString(cs.getColumnIndex("money")));

			} while (cs.moveToNext());
		} catch (Exception e) {
			Toast.makeText(getActivity(), "数据库为空", Toast.LENGTH_LONG).show();
		} finally {
			tx_srtd.setText(srtd + "");
			tx_srtw.setText(srtw + "");
			tx_srtm.setText(srtm + "");
			tx_zctd.setText(zctd + "");
			tx_zctw.setText(zctw + "");
			tx_zctm.setText(zctm + "");
			if (cs != null) {
				cs.close();
			}
		}
	}

	public void getresult(String time, String leixing, String num) {
		long je = Long.parseLong(num);
		// The current time is formatted in the layout the stored timer is split by. Splitting on
		// '-' leaves year, month and 'dd HH:mm:ss', and the first two characters of the third part
		// give the day of month.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis()));
		String[] n = now.split("-");
		String[] s = time.split("-");
		n[2] = n[2].substring(0, 2);
		s[2] = s[2].substring(0, 2);
		// day of the week, Sunday counted as 7
		int day = new Date(System.currentTimeMillis()).getDay();
		int dn = Integer.parseInt(n[2]);
		int ds = Integer.parseInt(s[2]);
		// Any type other than the income label counts as expense.
		if (leixing.equals("收入")) {
			// A row counts for the month when its year and month fields match.
			if (n[0].equals(s[0]) && n[1].equals(s[1])) {
				srtm += je;
				if (day == 0) {
					day = 7;
				}
				// Week start is today's day of month minus the weekday, plus one. For example, on a
				// Wednesday the 15th (day 3), rows from the 13th (Monday) on count. Only rows in the
				// same month are reached here.
				if ((dn - day + 1) <= ds) {
					srtw += je;
				}
				if (n[2].equals(s[2])) {
					srtd += je;
				}
			}
		} else {
			if (n[0].equals(s[0]) && n[1].equals(s[1])) {
				zctm += je;
				if (n[2].equals(s[2])) {
					zctd += je;
				}
				// The weekday mapping and week test match the income branch; checking the day
				// before the week does not change the totals.
				if (day == 0) {
					day = 7;
				}
				if ((dn - day + 1) <= ds) {
					zctw += je;
				}
			}
		}
	}


}
