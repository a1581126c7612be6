/*
 * Base screen that hides the title bar and gives subclasses a Handler created in onCreate, a short
 * toast helper, and a helper that starts another activity and can optionally close the current
 * one.
 */
package accountbook.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Toast;

public class BaseActivity extends Activity {

	public Handler mHander;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before a subclass calls setContentView, because window features cannot be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mHander  = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					default:
						break;
					
				}
				
			}

		};
	}
	
	//显示一条短时提示
	public void Toast_show(String Temp){
		Toast.makeText(this, Temp, 200).show();
	}

	
	/*
	 * 下面这个方法是新建一个意图
	 * 通过传送来的两个参数来进行判断
	 * 启动目标界面，finsh_this为true时关闭当前界面
	 */
	public void Intent_Start(Class<?> cl,boolean finsh_this){
		Intent it = new Intent();
		it.setClass(BaseActivity.this,  cl);
		startActivity(it);
		if(finsh_this){
		finish();
		}
	}
}
