/*
 * Drives the schedule config frame through its named buttons on a real display. Before each test,
 * open() writes a Timer.properties with one good row and one bad row, deletes old .bak files, and
 * builds the frame on the event thread. Clicks are queued with invokeLater, so a modal dialog they
 * open blocks only the event thread. The test thread then finds that dialog among the open windows
 * and answers it. Table reads and edits go through invokeAndWait to stay on the event thread.
 */
package com.taltatro.timer.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs under a display (Xvfb) in target/work, on the Timer.properties that it writes there; the modal
 * boxes are answered here.
 */
public class TimerScheduleConfigPanelTest {
	/**
	 * Six fields in the order of rows()'s keys: class, start time, type, period, user, password.
	 * The login matches the user.timer line that open() writes.
	 */
	static final String GOOD = "com.taltatro.timer.common.DefaultTimerTask|2026/12/17 08:00:00|day|1|timer|timer123";
	final File file = new File("properties/Timer.properties");
	TimerScheduleConfigFrame frame;
	JTable table;

	/**
	 * For example, rows(GOOD) gives "time_schedule_count=1", then
	 * "time_schedule_0=com.taltatro...", "start_time_0=2026/12/17 08:00:00" and so on. Each row
	 * must have six "|" fields, or values[k] runs past the end.
	 */
	static String rows(String... rows) {
		String[] keys = { "time_schedule", "start_time", "time_type", "time_period", "time_username", "time_password" };
		StringBuilder sb = new StringBuilder("time_schedule_count=" + rows.length + "\n");
		for (int i = 0; i < rows.length; i++) {
			String[] values = rows[i].split("\\|");
			for (int k = 0; k < keys.length; k++) {
				sb.append(keys[k]).append('_').append(i).append('=').append(values[k]).append('\n');
			}
		}
		return sb.toString();
	}

	@Before
	public void open() throws Exception {
		new File("stubs/data").mkdirs();
		Files.writeString(new File("stubs/data/platform.properties").toPath(), "user.timer=timer123\n");
		file.getParentFile().mkdirs();
		// Row 2 has a class that is not a timer task, a date without a time and a wrong password,
		// so it fails the save checks.
		Files.writeString(file.toPath(), rows(GOOD, "java.lang.String|2026-12-17|min|5|timer|bad"));
		// Removes earlier tests' backups so the backup assertions see only this test's files.
		for (File f : file.getParentFile().listFiles((d, n) -> n.endsWith(".bak"))) {
			f.delete();
		}
		SwingUtilities.invokeAndWait(() -> {
			frame = new TimerScheduleConfigFrame();
			frame.buildUI();
			frame.setSize(950, 650);
			frame.setVisible(true);
			// The first JTable in depth-first order.
			table = find(frame, JTable.class, null);
		});
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Checks c itself before its children, depth first. A null name matches any name, and null is
	 * returned when nothing matches.
	 */
	static <T extends Component> T find(Component c, Class<T> type, String name) {
		if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
			return type.cast(c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T found = find(child, type, name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void click(String name) throws Exception {
		AbstractButton button = find(frame, AbstractButton.class, name);
		// invokeAndWait would block until a modal dialog opened by the click closed. Since the
		// click is only queued, callers must sync afterwards, through dialog() or a later
		// invokeAndWait.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for the modal dialog holding a component of that type and hands it back. */
	static <T extends Component> T dialog(Class<T> type) throws Exception {
		// 100 polls of 50 ms, about 5 s. Only showing JDialogs are searched.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				T found = w instanceof JDialog && w.isShowing() ? find(w, type, null) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	String answer() throws Exception {
		JOptionPane pane = dialog(JOptionPane.class);
		// Disposing ends the modal wait, so the clicked action goes on; the message is read from
		// the pane afterwards.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
		return pane.getMessage().toString();
	}

	@Test
	public void opensTheWorkingDirsFile() throws Exception {
		// No file was chosen: the frame opens the working directory's file itself and puts its
		// absolute path in the title.
		assertTrue(frame.getTitle().contains(new File("").getAbsolutePath() + "/properties/Timer.properties"));
		assertEquals(2, table.getRowCount());
		// Columns 0 and 1 are the row number and the check box, so 2 is the class, 3 the start
		// time and 7 the password.
		assertEquals("com.taltatro.timer.common.DefaultTimerTask", table.getValueAt(0, 2));
		assertEquals("2026-12-17", table.getValueAt(1, 3));
		assertEquals("bad", table.getValueAt(1, 7));
		assertTrue(table.prepareRenderer(table.getCellRenderer(1, 7), 1, 7) instanceof JPasswordField);
	}

	@Test
	public void openReplacesTheRowsAndLaterSavesGoThere() throws Exception {
		File other = new File("other.properties").getAbsoluteFile();
		Files.writeString(other.toPath(), rows(GOOD));
		click("open");
		JFileChooser chooser = dialog(JFileChooser.class);
		assertEquals(new File("").getAbsoluteFile(), chooser.getCurrentDirectory());
		assertFalse(chooser.getFileFilter().accept(new File("Timer.txt")));
		// Cancelling keeps the two rows already loaded.
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		assertEquals(2, table.getRowCount());
		click("open");
		JFileChooser again = dialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			again.setSelectedFile(other);
			again.approveSelection();
		});
		// Runs on the event thread after the open action has replaced both rows with the other
		// file's single row.
		SwingUtilities.invokeAndWait(() -> assertEquals(1, table.getRowCount()));
		// Column 5 is the period.
		SwingUtilities.invokeAndWait(() -> table.setValueAt("7", 0, 5));
		click("save");
		// Save now targets the opened file, not Timer.properties.
		assertTrue(answer().contains(other.getPath()));
		assertTrue(Files.readString(other.toPath()).contains("time_period_0=7"));
	}

	@Test
	public void addKeepsEditsAndRemoveTakesTheCheckedRows() throws Exception {
		// Edited before add, to show that add keeps edits to existing rows.
		SwingUtilities.invokeAndWait(() -> table.setValueAt("edited", 1, 2));
		click("add");
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(3, table.getRowCount());
			assertEquals("edited", table.getValueAt(1, 2));
			assertEquals("", table.getValueAt(2, 2));
			// Checks rows 1 and 3 (indexes 0 and 2).
			table.setValueAt(true, 0, 1);
			table.setValueAt(true, 2, 1);
		});
		click("remove");
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(1, table.getRowCount());
			assertEquals("edited", table.getValueAt(0, 2));
		});
	}

	@Test
	public void saveNamesTheBadRowsOfEachRuleAndWritesNothing() throws Exception {
		String before = Files.readString(file.toPath());
		// Row 3 is blank and row 2 is bad; row 1 is good.
		click("add");
		click("save");
		String message = answer();
		// Both bad rows are named once per failing column rule, and row 1 is never named.
		assertTrue(message, message.contains("第 2、3 行的 调度&计划实现类"));
		assertTrue(message, message.contains("第 2、3 行的 开始时间"));
		assertTrue(message, message.contains("第 2、3 行的 用户名\\密码"));
		// Any failure leaves the file untouched and writes no backup.
		assertEquals(before, Files.readString(file.toPath()));
		assertEquals(0, file.getParentFile().listFiles((d, n) -> n.endsWith(".bak")).length);
	}

	@Test
	public void saveWritesAGoodTableWithItsBackup() throws Exception {
		String before = Files.readString(file.toPath());
		SwingUtilities.invokeAndWait(() -> {
			for (int c = 2; c < 8; c++) {
				// Copies columns 2 to 7 of row 0 into row 1, so both rows are GOOD.
				table.setValueAt(table.getValueAt(0, c), 1, c);
			}
		});
		click("save");
		String message = answer();
		// Backups are named like Timer.properties.20261217_080000.bak: 8 digits, an underscore, 6
		// digits.
		File[] backups = file.getParentFile().listFiles((d, n) -> n.matches("Timer\\.properties\\.\\d{8}_\\d{6}\\.bak"));
		assertTrue(message, message.contains(file.getCanonicalPath()) && message.contains(backups[0].getCanonicalPath()));
		// The backup holds the content from before the save.
		assertEquals(before, Files.readString(backups[0].toPath()));
		// Runs of newlines are collapsed, so the saved keys must match rows(GOOD, GOOD) in content
		// and order.
		assertEquals(rows(GOOD, GOOD), Files.readString(file.toPath()).replaceAll("\n+", "\n"));
		file.delete();
		// With the file deleted, save still writes it and reports success.
		click("save");
		assertTrue(answer().startsWith("保存成功"));
		assertEquals(rows(GOOD, GOOD), Files.readString(file.toPath()).replaceAll("\n+", "\n"));
	}

	@Test
	public void closeExits() throws Exception {
		// Allows everything except exit. exit(0) then throws from inside the click, and
		// invokeAndWait hands it back as the cause of an InvocationTargetException.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exit = null;
		try {
			SwingUtilities.invokeAndWait(find(frame, AbstractButton.class, "close")::doClick);
		} catch (InvocationTargetException e) {
			exit = e.getCause().getMessage();
		} finally {
			// Restored in finally so nothing after this test is barred from exiting.
			System.setSecurityManager(null);
		}
		assertEquals("exit 0", exit);
		// The exit threw inside the handler, so a frame that is no longer displayable was disposed
		// before exit was called.
		assertFalse(frame.isDisplayable());
	}
}
