/*
 * Shows the closing message passed in the "close_message" extra and counts down from
 * DataConstants.app_close_time, refreshing the label each second; when the activity is destroyed
 * it kills its own process, ending the app.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.smartclasspro.ctsapplib.common.ui.BaseMainActivity;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.DataConstants;

public class AppCloseActivity extends BaseMainActivity {

	private TextView message,countDownTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_close);
		message=(TextView) findViewById(R.id.appclosemessage);
		countDownTxt=(TextView) findViewById(R.id.appcountDown);
		message.setText(getIntent().getStringExtra("close_message"));
		CountDownTimer time=new CountDownTimer(DataConstants.app_close_time,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
					// Integer division truncates the remaining milliseconds, so 4999 ms shows as
					// 4.
					countDownTxt.setText("Time  Remaining "+millisUntilFinished/1000);
				
			}
			
			@Override
			public void onFinish() {
				countDownTxt.setText("finish ");
				
			}
		};
		time.start();
	}

	@Override 
	protected void onDestroy() {
		super.onDestroy();
		
		// kill the process to exit the app
		 int pid = android.os.Process.myPid();
		 android.os.Process.killProcess(pid);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_app_close, menu);
		return true;
	}

}
