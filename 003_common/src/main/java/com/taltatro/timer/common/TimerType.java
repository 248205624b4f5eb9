package com.taltatro.timer.common;

/**
 *
 * 计时单位 <br>
 * SECONDS:秒<br>
 * MINUTES:分<br>
 * HOUR:时<br>
 * day:天
 *
 */
public class TimerType {
    /**
     * Each constant holds a short code; for example, MINUTES is "min".
     */
    public static final String SECONDS = "sec";
    public static final String MINUTES = "min";
    public static final String HOUR = "hour";
    public static final String DAY = "day";
}
