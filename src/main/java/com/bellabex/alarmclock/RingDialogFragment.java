/*
 * Reads and writes the shared AlarmClockBuilder.alarm, so a build call must come before the dialog
 * is created. Both ringPosition and ring are set on a choice, so the next opening checks the same
 * row.
 */
package com.bellabex.alarmclock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.yinc.alarmclock.R;

/**
 * Lists the rings with the edited alarm's one checked. Choosing one sets it on the alarm.
 */
public class RingDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is made; the click listener writes to this same object.
        final AlarmClockLab alarm = AlarmClockBuilder.alarm;
        final String[] rings = getResources().getStringArray(R.array.rings);
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(rings, alarm.ringPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alarm.setRingPosition(which);
                        alarm.setRing(rings[which]);
                        dismiss();
                    }
                })
                .create();
    }
}
