/*
 * Checks the common TimerPropreties reader against the Timer.properties it writes first, and the
 * per-thread invocation info that DefaultTimerTask sets up. The properties checks run in one
 * method, in order, because setProperties replaces the loaded settings for every later call. The
 * task checks run anonymous tasks on a java.util.Timer thread and report, through a queue, what
 * TimerScheduleSessionFetcherImpl returns there.
 */
package com.taltatro.timer.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.taltatro.corba.common.data.VCIInvocationInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs in target/work, where it writes properties/Timer.properties before the reader loads it.
 */
public class TimerCommonTest {

    @BeforeClass
    public static void writeTimerProperties() throws Exception {
        new File("properties").mkdirs();
        // A count of 2, one class key, an empty value and a non-number.
        Files.writeString(new File("properties/Timer.properties").toPath(),
                "time_schedule_count=2\ntime_schedule_0=a.Task\nempty=\nbad=abc\n");
    }

    @Test
    public void readsTimerPropertiesWithItsRules() {
        assertEquals(2, TimerPropreties.getTimerScheduleCount());
        assertEquals("a.Task", TimerPropreties.getStringProperty("time_schedule_0"));
        assertEquals("", TimerPropreties.getStringProperty("missing"));
        // A key that is present but empty gives "", not the default; the default applies only to
        // absent keys.
        assertEquals("", TimerPropreties.getStringProperty("empty", "d"));
        assertEquals("d", TimerPropreties.getStringProperty("missing", "d"));
        assertEquals(-1, TimerPropreties.getIntProperty("bad"));
        // An empty value gives -1, the same as a non-number.
        assertEquals(-1, TimerPropreties.getIntProperty("empty"));
        assertEquals(5, TimerPropreties.getIntProperty("bad", 5));
        assertEquals(5, TimerPropreties.getIntProperty("missing", 5));
        TimerPropreties.writeTimerPropertiesLoadFromInfo("from here");
        assertEquals("from here", TimerPropreties.getTimerPropertiesLoadFromInfo());

        Properties props = new Properties();
        props.setProperty("time_schedule_count", "1");
        TimerPropreties.setProperties(props);
        assertEquals(1, TimerPropreties.getTimerScheduleCount());
        // With null, the count becomes -1 and lookups give their defaults, so the file written
        // above is not reread.
        TimerPropreties.setProperties(null);
        assertEquals(-1, TimerPropreties.getTimerScheduleCount());
        assertEquals("d", TimerPropreties.getStringProperty("time_schedule_0", "d"));
    }

    @Test
    public void taskRunsUnderItsContextOnItsThreadOnly() throws Exception {
        BlockingQueue<Object> seen = new ArrayBlockingQueue<Object>(2);
        DefaultTimerTask task = new DefaultTimerTask() {
            @Override
            public void run() {
                // super.run() sets up the info first, so the lookup after it sees this task's info
                // on the timer thread.
                super.run();
                seen.add(TimerScheduleSessionFetcherImpl.getInstance().getInvocationInfo());
            }
        };
        VCIInvocationInfo info = new VCIInvocationInfo();
        task.setInvocationInfo(info);
        Timer timer = new Timer();
        timer.schedule(task, 0);
        assertSame(info, seen.poll(5, TimeUnit.SECONDS));

        // Read on the test thread, which has no task: it gets default info with empty arrays, not
        // the task's info.
        VCIInvocationInfo defaults = TimerScheduleSessionFetcherImpl.getInstance().getInvocationInfo();
        for (String[] values : new String[][] { defaults.extAttribs, defaults.groupIDs, defaults.groupNames, defaults.roleIDs, defaults.roleNames }) {
            assertArrayEquals(new String[0], values);
        }
        timer.schedule(new DefaultTimerTask() {
            @Override
            public void run() {
                super.run();
                // The second task set no info and sees null on the same timer thread, so the first
                // task's info did not carry over. String.valueOf turns null into "null", which the
                // queue accepts.
                seen.add(String.valueOf(TimerScheduleSessionFetcherImpl.getInstance().getInvocationInfo()));
            }
        }, 0);
        assertEquals("null", seen.poll(5, TimeUnit.SECONDS));
        // Stops the timer thread.
        timer.cancel();
    }
}
