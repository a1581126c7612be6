/*
 * Shows every bookkeeping record from SqlManager in a ListView with running income, expense and
 * balance totals, and lets the user filter, edit or delete records. Each load goes through
 * getData, which turns cursor rows into maps keyed by the adapter's column names, resets the
 * shared totals and feeds each row to edtresult before writing the three total labels. A tap opens
 * an edit dialog and a long press opens a delete prompt; both write to the database and then
 * rebuild the adapter from a fresh getData call. The filter dialog instead passes a query cursor
 * to the getData overload that takes one.
 */
package accountbook.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sql.manager.SqlManager;

public class zdlist extends Activity {
	ListView lv;
	/**
	 * Running income and expense totals; they are zeroed at the start of each getData call and
	 * only valid after it finishes.
	 */
	long sr,zc;
	TextView tx_sr,tx_zc,tx_hj;
	Button bt_shaixuan;
	/**
	 * Spinner adapters rebuilt by each filter or edit dialog; adapt always lists the two type
	 * strings and adapt2 the categories from getlb.
	 */
	ArrayAdapter adapt,adapt2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zdlist);
		tx_sr=(TextView) findViewById(R.id.tx_li_sr);
		tx_zc=(TextView) findViewById(R.id.tx_li_zc);
		tx_hj=(TextView) findViewById(R.id.tx_li_hj);
		bt_shaixuan=(Button) findViewById(R.id.Btn_check);
		bt_shaixuan.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				choies();
				System.out.println("check----------------------");
			}
			
		});
		lv=(ListView) findViewById(R.id.listView1);  

	    // The first four map keys bind to the four row TextViews; "shuoming" and "id" stay in each
	    // map only for the edit and delete handlers.
	    SimpleAdapter adapter=new SimpleAdapter(this,getData(), R.layout.liststyle, new String[]{"time","fssy","leixing","jinger"}, new int[]{R.id.tx_li_time,R.id.tx_li_fssy,R.id.tx_li_leixing,R.id.tx_li_jinger});  
	    lv.setAdapter(adapter); 
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item is the HashMap built in getData, so its "id" value identifies
				// the database row.
				Map<String, String>map =(HashMap<String, String>) lv.getItemAtPosition(position);
			    delDialog(map.get("id"));
				// Consumed, so the release does not also fire onItemClick.
				return true;
			}
			
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		      Map<String, String>map =(HashMap<String, String>) lv.getItemAtPosition(position);
		      // A short tap edits the record, because the long press is consumed by the delete
		      // handler.
		      reset(map);
		    }

		    });
	}
	@Override
	public void onRestart()
	{
		super.onRestart();
		sr=0;zc=0;
		lv=(ListView) findViewById(R.id.listView1);  
	    // Re-reads the whole table on each return to the activity, which also clears any filter
	    // that was applied.
	    SimpleAdapter adapter=new SimpleAdapter(this, getData(), R.layout.liststyle, new String[]{"time","fssy","leixing","jinger"}, new int[]{R.id.tx_li_time,R.id.tx_li_fssy,R.id.tx_li_leixing,R.id.tx_li_jinger});  
	    lv.setAdapter(adapter);
	}
	// Adds the amount to the income total or the expense total depending on the type
	private void edtresult(String lx,String je)
	{
		 try
		 {
			// Any type other than "收入" counts as expense, so an unexpected type string lowers the
			// balance.
			if(lx.equals("收入"))
				sr+=Long.parseLong(je);
			else
				zc+=Long.parseLong(je);

		 }
		catch(Exception e)
		{
			// A non-numeric amount leaves both totals unchanged, but the row is still listed by
			// the caller.
			Toast.makeText(this, "金额数据异常", Toast.LENGTH_LONG).show();
		}
	}
	private List<Map<String, Object>> getData(){
		sr=0;zc=0;	                        
		List<Map<String, Object>> lists=new ArrayList<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String, Object>();
		Cursor cs=null;
		try
		{
			 SqlManager sql=new SqlManager();
		     cs=sql.GetAll();
		     // moveToFirst is not checked, so an empty table makes getString throw; the catch
		     // shows the toast and an empty list is returned.
		     cs.moveToFirst();
		     do{  
		    	 map=new HashMap<String, Object>();	    
		    	 map.put("time",cs.getString(cs.getColumnIndex("timer")));
		    	 map.put("fssy", cs.getString(cs.getColumnIndex("why")));
		    	 map.put("leixing",cs.getString(cs.getColumnIndex("type")));
		    	 map.put("jinger", cs.getString(cs.getColumnIndex("money")));
		    	 map.put("shuoming", cs.getString(cs.getColumnIndex("instruction")));
		    	 map.put("id", cs.getString(cs.getColumnIndex("id")));
		    	 // Totals grow row by row; for example, one income row of 500 and one expense row
		    	 // of 200 leave sr 500 and zc 200.
		    	 edtresult(cs.getString(cs.getColumnIndex("type")),cs.getString(cs.getColumnIndex("money")));
		    	 lists.add(map);
		    	 }while(cs.moveToNext());

		}
		catch(Exception e)
		{
			Toast.makeText(this, "没有查询到数据", Toast.LENGTH_LONG).show();
		}
		finally
		{
			// Runs even after an exception, so the labels show totals for the rows read before the
			// failure; with the example above the balance label reads 300.
			tx_sr.setText(sr+"");	
			tx_zc.setText(zc+"");
			tx_hj.setText((sr-zc)+"");				
			if(cs!=null) cs.close();
		}
		return lists;	
	}
	/**
	 * Same mapping as getData but over a cursor supplied by the caller, so the totals cover only
	 * the filtered rows.
	 */
	private List<Map<String, Object>> getData(Cursor cs){
		sr=0;zc=0;
		List<Map<String, Object>> lists=new ArrayList<Map<String, Object>>();
		Map<String, Object> map=new HashMap<String, Object>();

		try
		{
			cs.moveToFirst();  	             
		     do{  
		    	 map=new HashMap<String, Object>();
		    	 map.put("time",cs.getString(cs.getColumnIndex("timer")));
		    	 map.put("fssy", cs.getString(cs.getColumnIndex("why")));
		    	 map.put("leixing",cs.getString(cs.getColumnIndex("type")));
		    	 map.put("jinger", cs.getString(cs.getColumnIndex("money")));
		    	 map.put("shuoming", cs.getString(cs.getColumnIndex("instruction")));
		    	 map.put("id", cs.getString(cs.getColumnIndex("id")));
		    	 edtresult(cs.getString(cs.getColumnIndex("type")),cs.getString(cs.getColumnIndex("money")));
		    	 lists.add(map);

		    	 }while(cs.moveToNext());

		}
		catch(Exception e)
		{
			Toast.makeText(this, "没有查询到数据", Toast.LENGTH_LONG).show();
		}
		finally
		{
		     tx_sr.setText(sr+"");	
			 tx_zc.setText(zc+"");
			 tx_hj.setText((sr-zc)+"");	
		}
	     System.out.println("listsize-----------"+(lists.size()));
	     System.out.println("cs-----------"+(cs.getCount()));
	     // Closes the caller's cursor, which therefore must not be reused after this call.
	     cs.close();
		 return lists;
		
	}
	/**
	 * Finishes the activity only for the back button id; any other view id is ignored.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imgBtn_Back:
			finish();
			break;
		}
	}
	/**
	 * Builds and shows the filter dialog; the query runs only from its own button, not when the
	 * dialog closes.
	 */
	private void choies()
	{
		View view=this.getLayoutInflater().inflate(R.layout.listchoies, null);
		final EditText et_timest=(EditText) view.findViewById(R.id.timer_start);
		final EditText et_timeed=(EditText) view.findViewById(R.id.timer_end);
		final Spinner spn_type=(Spinner) view.findViewById(R.id.spn_xgzblxcx);
		adapt=new ArrayAdapter(this,android.R.layout.simple_spinner_item, new String[]{"支出","收入"});
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_type.setAdapter(adapt);
		final Spinner spn_why=(Spinner) view.findViewById(R.id.spn_fssycx);
		SqlManager sqlmg=new SqlManager();
		adapt2=new ArrayAdapter(this,android.R.layout.simple_spinner_item,sqlmg.getlb() );
		adapt2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Opening the date picker on focus keeps the date fields in the format built by
		// writeContentDialog.
		et_timest.setOnFocusChangeListener(new EditText.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					writeContentDialog(et_timest);
			}
			
		});
		et_timeed.setOnFocusChangeListener(new EditText.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
					writeContentDialog(et_timeed);
			}
			
		});
		spn_why.setAdapter(adapt2);
		 final AlertDialog filterDialog=new AlertDialog.Builder(zdlist.this)
		 .setView(view)
		 .setIcon(android.R.drawable.ic_dialog_info)
		 .setTitle("筛选！")
		 .create();
		 view.findViewById(R.id.btn_cx).setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					// Both dates are required; a blank or whitespace-only field shows a toast and
					// keeps the dialog open.
					if((et_timest.getText().toString().trim().length()==0)||(et_timeed.getText().toString().trim().length()==0))
					{
						Toast.makeText(zdlist.this, "请选择开始时间和结束时间", 200).show();
					}
					else
					{
						SqlManager sql=new SqlManager();
						// Arguments go in the order start date, end date, category, type, taken as
						// the spinner texts.
						Cursor cs=sql.GetALLByTimer(""+et_timest.getText(),""+et_timeed.getText(),spn_why.getSelectedItem().toString(),spn_type.getSelectedItem().toString());
						lv.setAdapter(new SimpleAdapter(zdlist.this, getData(cs), R.layout.liststyle, new String[]{"time","fssy","leixing","jinger"}, new int[]{R.id.tx_li_time,R.id.tx_li_fssy,R.id.tx_li_leixing,R.id.tx_li_jinger}));
						filterDialog.dismiss();
					}
				}

			 });
		 filterDialog.show();
	}
	/**
	 * Writes the chosen date into the given field in year-month-day form with a two-digit month
	 * and day.
	 */
	private void writeContentDialog(final EditText tx) {
	    final DatePicker dt=new DatePicker(this);
		new AlertDialog.Builder(zdlist.this).setTitle("请选择日期").setIcon(android.R.drawable.ic_dialog_info).setView(dt).
		setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, final int which) {
				// getMonth is zero-based, so index 2 becomes "03"; a day of 15 needs no padding
				// and stays "15".
				tx.setText(dt.getYear()+"-"+(dt.getMonth()+1>=10?"":"0")+(dt.getMonth()+1)+"-"+(dt.getDayOfMonth()>=10?"":"0")+dt.getDayOfMonth());
			}
		}).setNegativeButton("取消", null).show();
	}
	/**
	 * Deletes by row id after confirmation and reloads the full unfiltered list, recomputing the
	 * totals.
	 */
	private void delDialog(final String id)
	{
		new AlertDialog.Builder(zdlist.this).setTitle("是否要删除该项！").setIcon(android.R.drawable.ic_dialog_info).
		setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, final int which) {
				  SqlManager sql=new SqlManager();
				  sql.delect(id);
				  lv.setAdapter(new SimpleAdapter(zdlist.this, getData(), R.layout.liststyle, new String[]{"time","fssy","leixing","jinger"}, new int[]{R.id.tx_li_time,R.id.tx_li_fssy,R.id.tx_li_leixing,R.id.tx_li_jinger}));
			}
		}).setNegativeButton("否", null).show();	
	}
	/**
	 * Fills an edit dialog from the tapped row's map and saves the changes under that row's id.
	 */
	private void reset(final Map<String, String>map)
	{
		View view=this.getLayoutInflater().inflate(R.layout.reset, null);
		final EditText et_money =(EditText) view.findViewById(R.id.edit_resetmoney);
		et_money.setText(map.get("jinger"));
		final EditText et_instution =(EditText) view.findViewById(R.id.edit_resetinstuction);
		et_instution.setText(map.get("shuoming"));
		final Spinner spn_type=(Spinner) view.findViewById(R.id.spn_resettype);
		adapt=new ArrayAdapter(this,android.R.layout.simple_spinner_item, new String[]{"支出","收入"});
		adapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int i=0;
		// Index 0 or 1 matches the order of the type adapter built just above.
		if(map.get("leixing").equals("支出"))
			i=0;
		else
			i=1;
		spn_type.setAdapter(adapt);
		spn_type.setSelection(i);
		final Spinner spn_why=(Spinner) view.findViewById(R.id.spn_resetwhy);
		SqlManager sqlmg=new SqlManager();
		adapt2=new ArrayAdapter(this,android.R.layout.simple_spinner_item,sqlmg.getlb() );
		adapt2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_why.setAdapter(adapt2);
		SqlManager sqlm=new SqlManager();
		// A second getlb call is matched against the row's category; the last match wins, and if
		// none matches the spinner keeps its first entry.
		String[] str=sqlm.getlb();
		for(i=0;i<str.length;i++)
			if(str[i].equals(map.get("fssy")))
				spn_why.setSelection(i);
		final AlertDialog resetDialog=new AlertDialog.Builder(zdlist.this)
		.setView(view)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setTitle("修改！")
		.create();
		view.findViewById(R.id.btn_xg).setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					// Only an empty amount is blocked here; a non-numeric amount is saved and
					// later counted by edtresult with a toast.
					if(et_money.getText().toString().trim().length()==0)
					{
						et_money.setError("金额不能为空！");
					}
					else
					{
						 SqlManager sql=new SqlManager(); 
						 sql.updata(map.get("id"), spn_type.getSelectedItem().toString(), et_money.getText().toString(), spn_why.getSelectedItem().toString(), et_instution.getText().toString());
						 // Reloads all rows rather than the filtered view, so a filter in effect
						 // before editing is dropped.
						 lv.setAdapter(new SimpleAdapter(zdlist.this, getData(), R.layout.liststyle, new String[]{"time","fssy","leixing","jinger"}, new int[]{R.id.tx_li_time,R.id.tx_li_fssy,R.id.tx_li_leixing,R.id.tx_li_jinger}));
						 Toast.makeText(zdlist.this, "修改成功", 200).show();
						 resetDialog.dismiss();
					}
				}

			 });
		 resetDialog.show();		
	}

}
