/*
 * Plain holder for one schedule's six settings as unparsed strings. Every field starts as ""
 * rather than null, and the setters store what they are given, null included, without any check.
 */
package com.taltatro.timer.common;

/**
 * One schedule of Timer.properties: time_schedule_i, start_time_i, time_type_i, time_period_i,
 * time_username_i and time_password_i.
 */
public class ScheduleConfigInfo {
    private String implClassName = "";
    private String startTime = "";
    private String type = "";
    /**
     * Kept as written, for example "1"; nothing here ties it to the type or turns it into a
     * number.
     */
    private String period = "";
    private String userName = "";
    /**
     * Held as plain text, the same as the other fields.
     */
    private String password = "";

    public String getImplClassName() {
        return implClassName;
    }

    public void setImplClassName(String implClassName) {
        this.implClassName = implClassName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
