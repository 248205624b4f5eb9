package com.taltatro.timer.common;

import org.apache.log4j.Logger;

/**
 * The timer library's logger.
 */
public class TimerWithLog4j {
    public static Logger logger = Logger.getLogger(TimerWithLog4j.class);
}
