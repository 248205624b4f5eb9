/*
 * Starts the client: optionally loads an external jar path, then runs TimerServerFetcher
 * repeatedly on a java.util.Timer.
 */
package com.taltatro.timer.client;

import com.taltatro.base.common.resource.CommonProperties;
import com.taltatro.base.common.utility.ClassLoaderUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {
	public static void main(String[] args) {
		TimerManager manager=new TimerManager();
		manager.loadJar();
		manager.startTimer();
	}
	
	/***
	 * 
	 *  启动定时
	 * @methodDesc: 功能描述：启动定时
	 */
	public void startTimer(){
		Timer timer=new Timer();
		TimerTask task=new TimerServerFetcher();
		long interval=TimerPropreties.getIntProperty("interval_time");
		// Runs at once, then every interval_time milliseconds; a missing or non-numeric value
		// reads as -1, which Timer.schedule rejects.
		timer.schedule(task, new Date(), interval);
	}
	
	
	
	/**
	 * 初始化加载外部jar.
	 */
	public void loadJar(){
		try {
			String path=CommonProperties.getStringProperty("jarPath");
			// Blank jarPath skips loading; failures are printed and startup continues.
			if(path==null||path.equals(""))return;
			ClassLoaderUtil cu=new ClassLoaderUtil();
			cu.loadJarPath(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
