/*
 * Gives AlarmClock chainable setters, each writing one public field and returning the same object,
 * so a whole alarm can be filled in one expression. Being an AlarmClock, the result can go
 * straight to the DAO or into an Intent. AlarmClockBuilder extends it to mark the alarm being
 * edited.
 */
package com.bellabex.alarmclock;

/**
 * An alarm whose fields are set one by one, each setter returning the alarm so that calls chain.
 */
public class AlarmClockLab extends AlarmClock {

    /**
     * On an update the id picks the row that changes. The DAO test inserts alarms with id 0 and
     * reads them back with the database's own ids, 1 and 2.
     */
    public AlarmClockLab setId(int id) {
        this.id = id;
        return this;
    }

    public AlarmClockLab setName(String name) {
        this.name = name;
        return this;
    }

    public AlarmClockLab setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    public AlarmClockLab setHour(int hour) {
        this.hour = hour;
        return this;
    }

    public AlarmClockLab setMinute(int minute) {
        this.minute = minute;
        return this;
    }

    /**
     * The label only; scheduling reads the weekday setters' fields, not this text.
     */
    public AlarmClockLab setRepeat(String repeat) {
        this.repeat = repeat;
        return this;
    }

    public AlarmClockLab setSunday(boolean sunday) {
        this.sunday = sunday;
        return this;
    }

    public AlarmClockLab setMonday(boolean monday) {
        this.monday = monday;
        return this;
    }

    public AlarmClockLab setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
        return this;
    }

    public AlarmClockLab setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
        return this;
    }

    public AlarmClockLab setThursday(boolean thursday) {
        this.thursday = thursday;
        return this;
    }

    public AlarmClockLab setFriday(boolean friday) {
        this.friday = friday;
        return this;
    }

    public AlarmClockLab setSaturday(boolean saturday) {
        this.saturday = saturday;
        return this;
    }

    /**
     * Index into the rings array. Set it together with setRing so the two agree, as
     * RingDialogFragment does.
     */
    public AlarmClockLab setRingPosition(int ringPosition) {
        this.ringPosition = ringPosition;
        return this;
    }

    public AlarmClockLab setRing(String ring) {
        this.ring = ring;
        return this;
    }

    public AlarmClockLab setVolume(int volume) {
        this.volume = volume;
        return this;
    }

    public AlarmClockLab setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public AlarmClockLab setRemind(int remind) {
        this.remind = remind;
        return this;
    }

    public AlarmClockLab setNextTime(long nextTime) {
        this.nextTime = nextTime;
        return this;
    }
}
