/*
 * Builds this frame's content: a TimerScheduleConfigPanel fills the center, and the panel gets the
 * frame so it can set its title and close it.
 */
package com.taltatro.timer.client.ui;

import com.taltatro.base.ui.swing.components.VCIJFrame;

import java.awt.BorderLayout;

public class TimerScheduleConfigFrame extends VCIJFrame{

	private static final long serialVersionUID = -7690850083283353129L;
	
	public void buildUI(){
		this.setLayout(new BorderLayout());
		TimerScheduleConfigPanel pal = new TimerScheduleConfigPanel(this);
		pal.buildUI();
		this.add(pal,BorderLayout.CENTER);
	}

}
