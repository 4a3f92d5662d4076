/*
 * Takes the alarm id from the broadcast AlarmScheduler set and looks it up among the saved alarms.
 * Only for an enabled match does it play the default alarm sound at the alarm's volume and
 * vibrate. A match with any weekday ticked is scheduled again from now, so repeating alarms keep
 * one pending entry; a one-time alarm is not rescheduled.
 */
package com.bellabex.alarmclock.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.util.Log;

import com.bellabex.alarmclock.AlarmClock;
import com.bellabex.alarmclock.db.AlarmClockDao;

/**
 * Sounds the alarm whose time AlarmScheduler set, if it is still saved and enabled, and sets its
 * next time when it repeats.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(AlarmScheduler.ALARM_ID, -1);
        // A deleted alarm finds no row here, so nothing rings and nothing is rescheduled.
        for (AlarmClock alarm : AlarmClockDao.getAllAlarms(context)) {
            if (alarm.id == id && alarm.enable) {
                ring(context, alarm);
                for (boolean day : alarm.days()) {
                    if (day) {
                        AlarmScheduler.schedule(context, alarm);
                        break;
                    }
                }
            }
        }
    }

    private void ring(Context context, AlarmClock alarm) {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        // The player releases itself when the sound ends; the catch releases it if setup fails.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            // The alarm's volume runs from 0 to 7, the player's from 0 to 1.
            player.setVolume(alarm.volume / 7f, alarm.volume / 7f);
            // Example: volume 4 gives 4/7, about 0.57, on both channels.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("AlarmReceiver", "the alarm sound could not be played", e);
            player.release();
        }
        if (alarm.vibrate) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
        }
    }
}
