package com.bellabex.alarmclock;

/**
 * Makes alarms. The alarm of the latest build call is the one being edited, which the repeat,
 * remind and ring screens change through {@link #alarm}.
 */
public class AlarmClockBuilder extends AlarmClockLab {

    public static AlarmClockLab alarm;

    public AlarmClockLab build(int id) {
        setId(id);
        alarm = this;
        return this;
    }
}
