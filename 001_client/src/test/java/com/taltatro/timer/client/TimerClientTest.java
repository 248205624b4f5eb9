/*
 * Tests the timer client against file-based platform settings and an H2 database reached through
 * HibernateSessionFactory. setUp writes TimerForBO.properties and creates the runs table once.
 * Each test then rewrites platform.properties (jarPath and logins) and business-objects.properties
 * (timer events), and drives TimerManager or TimerServerFetcher. The events name RecordingTask,
 * which inserts its param into runs and reports "param@millis" to the static queue ran. Tests can
 * therefore check that a task ran, when it ran, and whether its insert was committed.
 */
package com.taltatro.timer.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltatro.base.server.persistence.dao.HibernateSessionFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs in target/work, where it writes the settings and the stand-ins' data.
 */
public class TimerClientTest {
	/**
	 * Shared by all tests and filled from task threads. Entries read "param@millis" and are split
	 * on "@", so a param must not contain "@". Tests poll it with timeouts instead of waiting
	 * forever.
	 */
	static final BlockingQueue<String> ran = new LinkedBlockingQueue<String>();

	/** Records its param and run time, and writes the param in the transaction it runs in. */
	public static class RecordingTask extends VciTimerTask {
		public RecordingTask(String param) {
			super(param);
		}

		@Override
		public void vciRun() {
			// Uses the calling thread's session, so the row joins whatever transaction run()
			// opened on that thread. failingTaskRollsBack relies on that.
			HibernateSessionFactory.getSession().createNativeQuery("insert into runs values (:p)").setParameter("p", param).executeUpdate();
			// The throw comes after the insert, so the row survives only if the caller commits
			// despite the exception. A failing param also never reaches ran.
			if (param.startsWith("fail")) {
				throw new IllegalStateException(param);
			}
			// Wall-clock milliseconds, compared against each event's scheduled start.
			ran.add(param + "@" + System.currentTimeMillis());
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// A 600000 ms fetch interval, the timer login, and the event type and attribute names that
		// event() writes. bad_int and padded_int (note the trailing space) exist only for
		// propertiesRules.
		write("properties/TimerForBO.properties", "interval_time=600000\nuserName=timer\npassword=timer123\n"
				+ "event_type_name=timer_event\nevent_class_attr_name=task_class\nevent_starttime_attr_name=start_time\n"
				+ "event_param_attr_name=param\nbad_int=abc\npadded_int=60 \n");
		Session session = HibernateSessionFactory.getSession();
		session.beginTransaction();
		// Created once and never dropped, so rows pile up across tests; each test counts its own
		// distinct params.
		session.createNativeQuery("create table runs (p varchar(50))").executeUpdate();
		session.getTransaction().commit();
		// Clears this thread's session, so the next getSession opens a fresh one.
		HibernateSessionFactory.closeSession();
	}

	static void write(String name, String text) throws Exception {
		// name needs a folder part, since getParentFile is null for a bare file name.
		new File(name).getParentFile().mkdirs();
		Files.writeString(new File(name).toPath(), text);
	}

	static void platform(String users) throws Exception {
		// An empty jarPath makes loadJar do nothing. The file is reread on every lookup, so
		// rewriting it between fetches changes the login seen by the next one.
		write("stubs/data/platform.properties", "jarPath=\n" + users);
	}

	static String event(String oid, String className, long at, String param) {
		// Milliseconds are always present. For example, at 0 gives the epoch ending in ".000", a
		// start already past. The retry test swaps ".000" for ".bad" to make the time unparseable.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(at));
		return oid + ".type=timer_event\n" + oid + ".task_class=" + className + "\n" + oid + ".start_time=" + time + "\n" + oid + ".param=" + param + "\n";
	}

	/**
	 * Opens and closes its own session on the test thread, separate from the tasks' sessions.
	 */
	static long rows(String param) {
		Session session = HibernateSessionFactory.getSession();
		Object n = session.createNativeQuery("select count(*) from runs where p = :p").setParameter("p", param).uniqueResult();
		HibernateSessionFactory.closeSession();
		// count(*) may come back as any Number subtype, so the value is cast to Number before
		// calling longValue.
		return ((Number) n).longValue();
	}

	@Test
	public void loadJarAddsTheJarsOfJarPath() throws Exception {
		File dir = new File("jars").getAbsoluteFile();
		write("src/Loaded.java", "public class Loaded {}");
		// Null streams mean System in/out/err are used. A JDK is needed, because
		// getSystemJavaCompiler gives null without one.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", "src", "src/Loaded.java");
		dir.mkdirs();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "loaded.jar")))) {
			jar.putNextEntry(new ZipEntry("Loaded.class"));
			jar.write(Files.readAllBytes(new File("src/Loaded.class").toPath()));
		}
		// An absolute folder path, unlike the empty jarPath that platform() writes.
		write("stubs/data/platform.properties", "jarPath=" + dir);
		new TimerManager().loadJar();
		// initialize=false: only the lookup through that class loader is checked.
		assertEquals("Loaded", Class.forName("Loaded", false, TimerServerFetcher.class.getClassLoader()).getName());
	}

	@Test
	public void timerRunsEachEventAtItsTimeInACommittedTransaction() throws Exception {
		platform("user.timer=timer123");
		long now = System.currentTimeMillis();
		String task = RecordingTask.class.getName();
		write("stubs/data/business-objects.properties", event("e1", task, now + 300, "first") + event("e2", task, now + 600, "second")
				+ "other.type=document\nother.task_class=" + task + "\n");
		TimerManager.main(new String[0]);
		for (String param : new String[] { "first", "second" }) {
			String[] run = ran.poll(5, TimeUnit.SECONDS).split("@");
			assertEquals(param, run[0]);
			// Each run must start no earlier than its scheduled time: 300 ms ahead for first, 600
			// ms for second.
			assertTrue(Long.parseLong(run[1]) >= now + (param.equals("first") ? 300 : 600));
		}
		// No third run: neither "other" nor a repeat.
		assertNull(ran.poll(500, TimeUnit.MILLISECONDS));
		assertEquals(1, rows("first"));
		assertEquals(1, rows("second"));
	}

	@Test
	public void wrongLoginSkipsTheRun() throws Exception {
		platform("user.timer=other");
		write("stubs/data/business-objects.properties", event("w1", RecordingTask.class.getName(), 0, "login"));
		// Fetched once, directly on the test thread.
		new TimerServerFetcher().run();
		assertNull(ran.poll(500, TimeUnit.MILLISECONDS));
		platform("user.timer=timer123");
		// The same event runs once the login is right, so the skipped event was not marked done.
		new TimerServerFetcher().run();
		assertTrue(ran.poll(5, TimeUnit.SECONDS).startsWith("login@"));
	}

	@Test
	public void badEventIsRetriedAndKnownOneSkipped() throws Exception {
		platform("user.timer=timer123");
		write("stubs/data/business-objects.properties", event("r1", "no.SuchTask", 0, "retried") + event("r2", RecordingTask.class.getName(), 0, "after"));
		new TimerServerFetcher().run();
		// The unknown class of r1 does not stop r2.
		assertTrue(ran.poll(5, TimeUnit.SECONDS).startsWith("after@"));
		write("stubs/data/business-objects.properties", event("r1", RecordingTask.class.getName(), 0, "retried").replace(".000", ".bad"));
		// r1 now has a good class but an unparseable start, and still nothing runs.
		new TimerServerFetcher().run();
		assertNull(ran.poll(500, TimeUnit.MILLISECONDS));
		write("stubs/data/business-objects.properties", event("r1", RecordingTask.class.getName(), 0, "retried"));
		new TimerServerFetcher().run();
		// Two fetches of the fixed r1 but only one run: once started, r1 is not started again.
		new TimerServerFetcher().run();
		assertTrue(ran.poll(5, TimeUnit.SECONDS).startsWith("retried@"));
		assertNull(ran.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void failingTaskRollsBack() throws Exception {
		// Nothing catches the exception here, so run() is expected to handle it and roll back the
		// insert.
		new RecordingTask("fail").run();
		assertEquals(0, rows("fail"));
		new RecordingTask("kept").run();
		assertEquals(1, rows("kept"));
		// Drops "kept@..." so the shared queue holds nothing stale for other tests.
		ran.clear();
	}

	@Test
	public void propertiesRules() {
		assertEquals("", TimerPropreties.getStringProperty("missing"));
		assertEquals("d", TimerPropreties.getStringProperty("missing", "d"));
		assertEquals(600000, TimerPropreties.getIntProperty("interval_time"));
		assertEquals(-1, TimerPropreties.getIntProperty("bad_int"));
		// "60 " parses to 60, so values are trimmed before parsing.
		assertEquals(60, TimerPropreties.getIntProperty("padded_int"));
		assertEquals(7, TimerPropreties.getIntProperty("bad_int", 7));
		assertEquals(7, TimerPropreties.getIntProperty("missing", 7));
	}
}
