/*
 * Loads timer settings once, at class load, from a classpath resource or, only when that is
 * absent, from a file relative to the working directory, and serves them as trimmed strings or
 * ints. Getters never throw: an absent key or unloaded configuration yields "", -1 or the caller's
 * default.
 */
package com.taltatro.timer.client;

import com.taltatro.base.common.log.ServerWithLog4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class TimerPropreties {
	/**
	 * 类路径下的配置文件.
	 */
	private static String fileName = "/properties/TimerForBO.properties";  

	/**
	 * 提供开发测试资源
	 */
	private static String developerFileName = "properties/TimerForBO.properties";  
	private static ResourceBundle _cfgResourceBundle = null;
	private static Properties confProperties = null;

	    static {
	        try {
	            if(_cfgResourceBundle== null){  
	                 // The leading slash makes the lookup absolute from the classpath root rather
	                 // than relative to this class's package.
	                 try(InputStream is = TimerPropreties.class.getResourceAsStream(fileName)){
	                     if(is!=null)_cfgResourceBundle=new PropertyResourceBundle(is);
	                 }
	                 if(_cfgResourceBundle==null){
	                     // Without a leading slash this path resolves against the process working
	                     // directory.
	                     File file=new File(developerFileName);
	                     if(file.exists()){
	                         try(FileInputStream  confPropertiesStream=new FileInputStream (developerFileName)){
	                             confProperties=new Properties ();
	                             confProperties.load(confPropertiesStream);
	                         }
	                     }
	                 }
	            }
	        } catch (Exception ee) {
	              ServerWithLog4j.logger.error("加载邮件配置信息出错，请检查文件重新启动服务！");
	        }
	    }
	 
	/**
	 * Each getter passes the static bundle; the helper's parameter shadows that field, while
	 * confProperties is read directly.
	 */
	public static String getStringProperty(String strKey) {
	       return getStrPro(_cfgResourceBundle, strKey);
	}

	/**
	  *
	  * @param strKey:要获取信息的KEY
	  * @param defaultVal:要获取信息的KEY的默认值
	  */
	public static String getStringProperty(String strKey, String defaultVal) {
	       return getStrPro(_cfgResourceBundle, strKey, defaultVal);
	}


	public static int getIntProperty(String strKey) {
	        return getIntPro(_cfgResourceBundle, strKey);
	}

	  /**
	   *
	   * @param strKey:要获取信息的KEY
	   * @param defaultVal:要获取信息的KEY的默认值
	   */
	public static int getIntProperty(String strKey,int defaultVal) {
	        return getIntPro(_cfgResourceBundle, strKey,defaultVal);
	 }

	 /**
	  * Classpath and file values are trimmed; a missing key or absent configuration gives "".
	  */
	 private static String getStrPro( ResourceBundle _cfgResourceBundle,String key){
	    String rs=null;

	    try {
	        if(_cfgResourceBundle!= null){  
	      rs = _cfgResourceBundle.getString(key).trim();
	        }else if(confProperties != null){  
	      // A missing key gives null here, and the trim throws; the catch below turns that into
	      // the empty string, matching the bundle's MissingResourceException path.
	      rs = confProperties.getProperty(key).trim();
	        }
	   } catch(Exception e){
	    rs="";
	   } finally {
	    if(rs== null) rs="";
	   }
	   return rs;
	 }

	 private static String getStrPro(ResourceBundle _cfgResourceBundle,String key,String defaultVal){
	  String rs=null;

	  try {
	      if(_cfgResourceBundle!= null){
	    rs = _cfgResourceBundle.getString(key).trim(); 
	      }else if(confProperties != null){
	    // Example: key absent from the file, so getProperty returns null, trim throws, and
	    // defaultVal is returned; with no configuration loaded at all, the finally supplies
	    // defaultVal.
	    rs = confProperties.getProperty(key).trim(); 
	      }
	  } catch(Exception e){
	   rs=defaultVal;
	  } finally {
	   if(rs==null) rs=defaultVal;
	  }
	  return rs;
	 }

	  /**
	   * Empty or non-numeric text returns -1.
	   */
	  private static int getIntPro(ResourceBundle _cfgResourceBundle,String key){
	   try{
	    return Integer.valueOf(getStrPro(_cfgResourceBundle,key));
	   } catch(Exception e) {
	    return -1;
	   }
	  }

	 
	 
	  private static int getIntPro(ResourceBundle _cfgResourceBundle,String key,int defaultVal){
	   try{
	    // The default goes through as text so an absent key parses back to it, e.g. 5 to "5" to 5;
	    // a present but non-numeric value lands in the catch and also yields defaultVal.
	    return Integer.valueOf(getStrPro(_cfgResourceBundle,key,String.valueOf(defaultVal)));
	   } catch(Exception e) {
	    return defaultVal;
	   }
	  }
}
