package com.belsario.business.calender.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.CalendarEvent;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.controller.EventScheduler;
import com.belsario.business.calender.controller.MyReceiver;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * alarm remind
 *
 *
 */
public class MyAlarm extends CalenderFun
{

	private TextView contentView;

	private MediaPlayer player;

	private int reType;//repeattype

	private int eventId;//eventID

	private int intervalMinutes;// remind interval


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm);
		Intent intent = getIntent();
		// Missing extras fall back to repeat once and id -1, which matches no row, so the screen
		// finishes at once.
		reType = intent.getIntExtra("_reType", 1);
		eventId = intent.getIntExtra("_id", -1);

		// Repeat codes map to snooze minutes; unknown codes act as once.
		switch (reType)
		{
			case 1:
				intervalMinutes = 0;
				break;
			case 2:
				intervalMinutes = 5;
				break;
			case 3:
				intervalMinutes = 10;
				break;
			case 4:
				intervalMinutes = 15;
				break;
			default:
				intervalMinutes = 0;
				break;
		}

		contentView = (TextView) findViewById(R.id.alarm_tv_content);
		ArrayList<CalendarEvent> events = queryEvents("id = ?", new String[] { String.valueOf(eventId) });
		if (events.size() > 0)
		{
			contentView.setText(events.get(0).getContent());
			// The player exists only when the event was found; cancel and back call stop on it and
			// assume this branch ran.
			player = new MediaPlayer();
			Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);// default alarm ringtone
			try
			{
				player.setDataSource(this, defaultUri);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// At zero alarm volume nothing is prepared or played, so the ring stays silent.
			if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0)// if the ringtones can be played (the int type of slient is 0)
			{
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.setLooping(true);//set it can be loop
				try
				{
					player.prepare();//get ready
					player.start();//play
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} else
		{
			finish();
		}

	}

	/**
	 *
	 *Cancel reminding and fix the time of next reminding according to the repeat type
	 *
	 *@param view
	 */
	public void cancle(View view)
	{
		// The current alarm is cleared first; repeating events then get a new one intervalMinutes
		// from now.
		EventScheduler.cancelAlarm(this, eventId);//cancel
		player.stop();
		if (reType != 1)// if repeat type is 1 (once) then do not reset alarm manager
		{
			// reset alarm setting
			// get alarmManager
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(this, MyReceiver.class);
			intent.putExtra("_reType", reType);
			intent.putExtra("_id", eventId);
			//create a intent to execute the event
			PendingIntent pi = PendingIntent.getBroadcast(this, eventId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.MINUTE, intervalMinutes);

			//set the calendar for trait to alarm
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)// if is click back then cancel
		{
			EventScheduler.cancelAlarm(this, eventId);
			player.stop();
			finish();
		}
		// Returning false lets other keys through; back is handled and the activity finished here.
		return false;
	}

	/**
	 *
	 *close
	 *
	 *@param view
	 */
	public void noLongerNotify(View view)
	{
		EventScheduler.cancelAlarm(this, eventId);//使用取消闹钟的方法方法取消定时
		player.stop();
		finish();
	}
}
