package com.taltatro.rmip.framework.server.servermanagement;

import com.taltatro.base.common.log.ServerWithLog4j;
import com.taltatro.base.common.resource.CommonProperties;
import com.taltatro.base.common.utility.ClassLoaderUtil;
import com.taltatro.corba.common.data.VCIInvocationInfo;
import com.taltatro.rmip.framework.client.delegate.RightManagementClientDelegate;
import com.taltatro.rmip.logon.client.object.ClientInfo;
import com.taltatro.timer.common.TimerPropreties;
import com.taltatro.timer.common.TimerType;
import com.taltatro.timer.common.service.IVCITimerTask;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the platform server, doing only its part in the timer module: it loads the jars of
 * jarPath and runs the schedules of properties/Timer.properties, as 003_common's example.
 */
public class ServerManageStart {

	public static void main(String[] args) {
		new ServerManageStart().loadJar();
		Timer timer = new Timer();
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		for (int i = 0; i < TimerPropreties.getTimerScheduleCount(); i++) {
			String className = TimerPropreties.getStringProperty("time_schedule_" + i);
			try {
				TimerTask task = (TimerTask) Class.forName(className).getDeclaredConstructor().newInstance();
				if (task instanceof IVCITimerTask) {
					IVCITimerTask vciTask = (IVCITimerTask) task;
					vciTask.setUserObject(new RightManagementClientDelegate().checkLogin(
							TimerPropreties.getStringProperty("time_username_" + i),
							TimerPropreties.getStringProperty("time_password_" + i), new ClientInfo()));
					VCIInvocationInfo info = new VCIInvocationInfo();
					info.extAttribs = info.groupIDs = info.groupNames = info.roleIDs = info.roleNames = new String[0];
					vciTask.setInvocationInfo(info);
				}
				timer.schedule(task, df.parse(TimerPropreties.getStringProperty("start_time_" + i)), getPeriod(i));
				ServerWithLog4j.logger.info("timer schedule " + i + " started: " + className);
			} catch (Exception e) {
				ServerWithLog4j.logger.error("timer schedule " + i + " (" + className + ") not started: " + e);
			}
		}
	}

	private static long getPeriod(int i) {
		long unit;
		switch (TimerPropreties.getStringProperty("time_type_" + i)) {
		case TimerType.SECONDS:
			unit = 1000L;
			break;
		case TimerType.MINUTES:
			unit = 60 * 1000L;
			break;
		case TimerType.HOUR:
			unit = 60 * 60 * 1000L;
			break;
		case TimerType.DAY:
			unit = 24 * 60 * 60 * 1000L;
			break;
		default:
			throw new IllegalArgumentException("time_type_" + i);
		}
		return unit * TimerPropreties.getIntProperty("time_period_" + i);
	}

	/**
	 * Every jar of the folder that jarPath names joins the class path; nothing when it is empty.
	 */
	public void loadJar() {
		try {
			String path = CommonProperties.getStringProperty("jarPath");
			if (!path.isEmpty()) {
				new ClassLoaderUtil().loadJarPath(path);
			}
		} catch (Exception e) {
			ServerWithLog4j.logger.error("jarPath not loaded: " + e);
		}
	}
}
