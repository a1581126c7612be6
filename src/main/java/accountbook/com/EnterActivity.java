/*
 * Splash screen that shows the main layout and sets up the AppConnect instance. After a two-second
 * delay on the base Handler, it opens MainActivity and closes itself.
 */
package accountbook.com;

import android.os.Bundle;

import cn.waps.AppConnect;

public class EnterActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppConnect.getInstance(this);
		mHander.postDelayed(new Runnable() {				
				@Override
				public void run() {
					runOnUiThread(new Runnable() {						
						@Override
						public void run() {
							  Intent_Start(MainActivity.class, true);							
						}
					});					
				}
			}, 2000);
	}
	


	
	
	
}
