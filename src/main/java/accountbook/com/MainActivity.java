/*
 * Hosts four tabbed pages. Each button in a radio group has an index. Checking a button calls
 * setalph with that index, which highlights only that button and then has gotopage swap a fresh
 * fragment into the page container; the listener also sets the title. The files-directory path is
 * kept in a static field that getpath reads. The back key and the back button both lead to an exit
 * confirmation, and the about-page buttons are dispatched through onClick.
 */
package accountbook.com;

import Fragments.act.Add_Fragment;
import Fragments.act.Help_Fragment;
import Fragments.act.Statis_Fragment;
import Fragments.act.Type_Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.waps.AppConnect;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
	private RadioGroup radioGroup;
	private RadioButton rdbt_statistical, rdbt_add, rdbt_type, rdbt_help;
	/**
	 * Buttons in tab order. A button's position here is the index that setalph and gotopage use,
	 * so it must match their switch cases (0 statistics, 1 add, 2 type, 3 help).
	 */
	List<View> getstate = new ArrayList<View>();
	TextView tx_title;
	/**
	 * Static and assigned only in onCreate, so getpath returns null until a MainActivity has been
	 * created.
	 */
	static String Path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		Path = getFilesDir().toString();
		radioGroup = (RadioGroup) findViewById(R.id.my_radioGroup);
		rdbt_statistical = (RadioButton) findViewById(R.id.rdbt_statistical);
		rdbt_add = (RadioButton) findViewById(R.id.rdbt_add);
		rdbt_type = (RadioButton) findViewById(R.id.rdbt_type);
		rdbt_help = (RadioButton) findViewById(R.id.rdbt_help);
		getstate.add(rdbt_statistical);
		getstate.add(rdbt_add);
		getstate.add(rdbt_type);
		getstate.add(rdbt_help);
		tx_title = (TextView) findViewById(R.id.text_title);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rdbt_statistical:
							setalph(0);
							tx_title.setText("统 计");
							break;
						case R.id.rdbt_add:
							setalph(1);
							tx_title.setText("记 账");
							break;
						case R.id.rdbt_type:
							setalph(2);
							tx_title.setText("类 别");
							break;
						case R.id.rdbt_help:
							setalph(3);
							tx_title.setText("关 于");
							break;
						}
					}
				});
		// Checking the first button fires the listener, which loads the statistics page and title
		// at startup. It must come after the listener is set.
		rdbt_statistical.setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/*
	 * 下面这个方法设置各个按钮背景的透明度
	 * 对列表中的View进行for循环
	 * 只有与参数i相同位置的按钮背景显示出来，然后切换到对应页面
	 */
	private void setalph(int i) {
		for (int a = 0; a < getstate.size(); a++) {
			View temp = getstate.get(a);
			if (i == a) {
				// Example: setalph(2) makes the type button fully opaque (alpha 255) and the other
				// three fully transparent (alpha 0).
				temp.getBackground().setAlpha(255);
			} else {
				temp.getBackground().setAlpha(0);
			}
		}
        gotopage(i);
	}
    
	/*
	 * 下面这个方法来实现fragment的切换
	 * 先获取一个FragmentTransaction
	 * 用switch来进行分区判断,分别创建fragment然后通过
	 * R.id.Lay_Pages来进行替换.
	 * 最后提交事务
	 */
	private void gotopage(int i) {
		// Each call builds a new fragment instance. An index outside 0 to 3 commits an empty
		// transaction and leaves the current page as it is.
		FragmentTransaction t = getSupportFragmentManager()
				.beginTransaction();
		switch (i) {
		case 0:
			Statis_Fragment statis_f = new Statis_Fragment();
			t.replace(R.id.Lay_Pages, statis_f);
			break;
		case 1:
			Add_Fragment add_f = new Add_Fragment();
			t.replace(R.id.Lay_Pages, add_f);
			break;
		case 2:
            Type_Fragment type_f = new Type_Fragment();
            t.replace(R.id.Lay_Pages, type_f);
			break;
		case 3:
			Help_Fragment help_f= new Help_Fragment();
            t.replace(R.id.Lay_Pages, help_f);
			break;
		}
		t.commit();
	}
	
	/*
	 * 设置EXIT方法.
	 */
	private void exitDialog() {
		new AlertDialog.Builder(this)

				.setTitle("是否要退出程序！")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exitApp();
					}
				}).setNegativeButton("否", null).show();
	}

	private void exitApp() {
		AppConnect.getInstance(this).close();
		// Closes the AppConnect session first, then ends the whole process rather than only this
		// activity.
		System.exit(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitDialog();
		}
		// The superclass is never called here. Back opens the exit dialog, and every key returns
		// false, which reports the event as not consumed.
		return false;
	}
	
	public static String getpath(){
		return Path;
	}

	
	/**
	 * Has the public single-View signature that an onClick attribute in a layout requires. It
	 * dispatches on the clicked view's id, and unknown ids do nothing.
	 */
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.imgBtn_Back:
			exitDialog();
			break;
		case R.id.about_web:
			// Hands the address to whichever activity handles a VIEW intent for it, such as a
			// browser.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("http://appsite.example"));
			this.startActivity(intent);
			break;
		case R.id.about_help:
			AlertDialog.Builder help = new AlertDialog.Builder(this);
			help.setTitle("帮助信息：").setMessage("版本特性：1，界面美观大方.\n2，可以方便记录账目.\n3，可以方便的统计信息.\n4，可以方便的修改账目\n更多信息敬请体验");
			help.show();
			break;
			
		case R.id.about_law:		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("法律声明：").setMessage("本内测版本适用于Android手机，如在其他品牌货型号的手机上使用本软件，对于出现的任何问题，本开发组不承担任何责任。本软件的下载，安装使用完全免费，使用过程中产生的GPRS数据流量费用由运营商收取。");
			builder.show();
			break;
		case R.id.about_bakemsg:
			// The feedback screen and the offers screen both come from the AppConnect instance for
			// this activity.
			AppConnect.getInstance(MainActivity.this).showFeedback();
			break;
		case R.id.about_suport:
			AppConnect.getInstance(this).showOffers(MainActivity.this);
			break;
		default:
			break;
		}
	}
   
}
