/*
 * Entry point: loads jars through ServerManageStart before any Swing work, then on the event
 * thread sets the Plastic look and feel and shows a 950x650 config frame.
 */
package com.taltatro.timer.client.ui;

import com.taltatro.base.ui.swing.VCISwingUtil;
import com.taltatro.rmip.framework.server.servermanagement.ServerManageStart;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class TimerScheduleConfigTool {

	public static void main(String[] args) {
		new ServerManageStart().loadJar();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				VCISwingUtil.setLookAndFeel("com.jgoodies.looks.plastic.PlasticLookAndFeel");
				TimerScheduleConfigFrame f = new TimerScheduleConfigFrame();
				f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				f.setResizable(true);
				f.setSize(950, 650);
				// buildUI runs before setLocationRelativeTo, so the frame is centred with its
				// content already added.
				f.buildUI();
				f.setLocationRelativeTo(null);
				f.setVisible(true);
			}
		});
	}

}
