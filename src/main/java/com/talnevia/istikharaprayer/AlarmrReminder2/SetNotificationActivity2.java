/*
 * Shows a checkbox that turns the daily reminder on or off by storing its state through Prefs2.
 * The box starts from the stored flag, which reads as on when never set. Each toggle commits the
 * new value at once, and SalaatAlarmReceiver2 checks this flag whenever its alarm fires.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.talnevia.istikharaprayer.R;

import java.util.Map;

/**
 * This {@code Activity} lets the user turn the reminder notification on or off.
 */
public class SetNotificationActivity2 extends Activity implements OnCheckedChangeListener {

	private MediaPlayer mMediaPlayer;


	int mIndex = 0;


	Prefs2 settings;
	int counter = 0;
	TextView tv;
	CheckBox mAlarm;
	int hour;
	int minute;
	Map<String, Uri> mRingtonesMap;
	private Uri mLastSelectedRingtone = null;
	private String mLastSelectedRingtoneName = "Default";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_noti2);




		mAlarm = findViewById(R.id.alarm);

		settings = new Prefs2(SetNotificationActivity2.this);
		if (settings.isAlarmSetFor())
			mAlarm.setChecked(true);
		else
			mAlarm.setChecked(false);
		// Registered after the initial setChecked, so restoring the saved state does not trigger a
		// write.
		mAlarm.setOnCheckedChangeListener(this);



	}


	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
								 boolean isChecked) {
		if (buttonView.getId() == mAlarm.getId()) {
			// Only the flag changes here; no alarm is set or cancelled. A disabled reminder stops
			// when the next broadcast finds the flag off and skips both the notification and the
			// rescheduling.
			settings.setAlarmFor(isChecked);
			Log.e("Notification set", " "
					+ settings.isAlarmSetFor());
		}
	}




}
