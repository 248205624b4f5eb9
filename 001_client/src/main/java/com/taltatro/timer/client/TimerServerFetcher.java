/*
 * Each run logs in with configured credentials, fetches event objects of a configured type, and
 * gives every event not yet seen its own one-shot Timer. An event names a VciTimerTask subclass, a
 * start time and a parameter through attributes whose names come from TimerPropreties. The static
 * evnetMap keys events by oid and is never emptied, so each event is scheduled at most once per
 * process.
 */
package com.taltatro.timer.client;

import com.taltatro.base.common.log.ServerWithLog4j;
import com.taltatro.rmip.framework.client.delegate.RightManagementClientDelegate;
import com.taltatro.rmip.logon.client.object.ClientInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import plm.bs.bom.common.BusinessObject;
import plm.bs.bom.common.constants.ObjectTool;
import plm.portal.utility.DataModelProcessor;

public class TimerServerFetcher extends TimerTask{
	
	private static Map<String,Object> evnetMap=new HashMap<String,Object>();
	@Override
	public void run() {
		try{
			// A failed login skips the whole run; the next period tries again.
			if(!checkLogin())return;
			BusinessObject[] bos=getTimerEvnet();
			if(bos==null)return;
			for(int i=0;i<bos.length;i++){
				try{
					if(evnetMap.containsKey(bos[i].oid))continue;
					String sechdule=ObjectTool.getBOAttributeValue(bos[i], TimerPropreties.getStringProperty("event_class_attr_name"));
					String startTime=ObjectTool.getBOAttributeValue(bos[i], TimerPropreties.getStringProperty("event_starttime_attr_name"));
					String param=ObjectTool.getBOAttributeValue(bos[i], TimerPropreties.getStringProperty("event_param_attr_name"));
					// The class is loaded without initializing it; a class that is not a
					// VciTimerTask fails asSubclass with ClassCastException, and the constructor
					// must be public and take one String.
					Class<? extends VciTimerTask> cl=Class.forName(sechdule, false, TimerServerFetcher.class.getClassLoader()).asSubclass(VciTimerTask.class);
					VciTimerTask task=cl.getConstructor(String.class).newInstance(param);
					Timer timer=new Timer();
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
					// A start time that does not parse skips only this event; a time already past
					// runs the task as soon as possible.
					Date startDate=df.parse(startTime);
					timer.schedule(task, startDate);
					// The event is recorded only after scheduling succeeds, so one whose class or time
					// fails is retried next run; the events after it are still scheduled in this one.
					evnetMap.put(bos[i].oid, bos[i]);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 *  获取定时事件的BO.
	 * @methodDesc: 功能描述：获取定时事件的BO
	 */
	private BusinessObject[] getTimerEvnet(){
		DataModelProcessor processor =new DataModelProcessor();
		BusinessObject[] bos=null;
		try{
			bos=processor.getBusinessObjectByCondition(TimerPropreties.getStringProperty("event_type_name"), null, false, false, null, 3, null, null);
		}catch(Throwable ee){
			// Any throwable, Errors included, leaves bos null, which makes run stop quietly.
			ee.printStackTrace();
		}
		return bos;
	}
	
	/**
	 * 通过用户名和密码检查登陆.
	 */
	public boolean checkLogin(){
		boolean rs=true;
		try {
			String userName = TimerPropreties.getStringProperty("userName");
			String password = TimerPropreties.getStringProperty("password");
			String ip=getIPAddress();
			ClientInfo client = new ClientInfo();
			client.setIp(ip);
			RightManagementClientDelegate delegate = new RightManagementClientDelegate();
			// Success is signalled only by the absence of a throwable; any throwable here, of any
			// kind, makes the result false.
			delegate.checkLogin(userName, password, client);
		} catch (Throwable e) {
			e.printStackTrace();
			rs=false;
			ServerWithLog4j.logger.error("登陆失败，请重新登陆." + e.toString());
		} 
		return rs;
	}
	
	private String getIPAddress(){
		String ip="127.0.0.1";
		try {
			ip=InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}
}
