/*
 * Loads settings once, in a static initializer, from a relative path resolved against the process
 * working directory, and serves them through static string and int getters. String getters fall
 * back to "" or a caller default when nothing is loaded, the key is absent or lookup throws. Int
 * getters parse that string and fall back to -1 or the default when parsing fails. setProperties
 * can replace the whole set at any time. The load-origin string is changed only through
 * writeTimerPropertiesLoadFromInfo.
 */
package com.taltatro.timer.common;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class TimerPropreties {
    /**
     * Relative path, so a missing file in the working directory leaves confProperties null and
     * every getter returns its fallback.
     */
    private static String developerFileName = "properties/Timer.properties";
    private static Properties confProperties = null;
    private static String timerPropertiesLoadFromInfo="";
    static {
        try {
            File file = new File(developerFileName);
            if (file.exists()) {
                try (FileInputStream confPropertiesStream = new FileInputStream(
                        developerFileName)) {
                    confProperties = new Properties();
                    confProperties.load(confPropertiesStream);
                }
                // Only logs the absolute path; timerPropertiesLoadFromInfo is not updated by this
                // load.
                TimerWithLog4j.logger.info("Timer.properties load from " + file.getAbsolutePath());
            }
        } catch (Exception ee) {
            // The exception is logged and swallowed, so class initialization still completes and
            // getters keep working with whatever confProperties holds.
            TimerWithLog4j.logger
                    .error("初始化服务器配置文件Timer.properties出错，请检查文件后重新启动");
        }
    }

    public static String getTimerPropertiesLoadFromInfo(){
        return timerPropertiesLoadFromInfo ;
    }

    public static void writeTimerPropertiesLoadFromInfo(String fromPathInfo){
        timerPropertiesLoadFromInfo = fromPathInfo ;
        TimerWithLog4j.logger
                .info("Timer.properties load from " + fromPathInfo);
    }

    /**
     * 取字符串形式的参数，如果配置文件中不存在，或者为空，返回""
     * @param strKey
     * @return
     */
    public static String getStringProperty(String strKey) {
        return getStrPro(strKey);
    }

    /**
     * Replaces the whole set; passing null makes every getter return its fallback.
     */
    public static void setProperties(Properties confProps){
        confProperties = confProps ;
    }

    public static int getTimerScheduleCount(){
        // Example: with time_schedule_count absent, getStrPro gives "", Integer.valueOf throws,
        // and the result is -1.
        return getIntPro("time_schedule_count");
    }

    /**
     * The default applies only when the key is missing; a key present with an empty value returns
     * "", not defaultVal.
     */
    public static String getStringProperty(String strKey, String defaultVal) {
        return getStrPro(strKey, defaultVal);
    }

    /**
     * 取整数形式的参数，如果配置文件中不存在，或者为空，返回-1
     * @param strKey
     * @return
     */
    public static int getIntProperty(String strKey) {
        return getIntPro(strKey);
    }

    public static int getIntProperty(String strKey, int defaultVal) {
        return getIntPro(strKey, defaultVal);
    }

    private static String getStrPro(String key) {
        String rs = null;
        try {
            if(confProperties != null) {
                rs = confProperties.getProperty(key);
            }
        } catch (Exception e) {
            rs = "";
        } finally {
            // The finally block catches both a missing key and a null confProperties, so callers
            // never receive null.
            if (rs == null) {
                rs = "";
            }
        }
        return rs;
    }

    private static String getStrPro(String key,String defaultVal) {
        String rs = null;
        try {
            if(confProperties != null) {
                rs = confProperties.getProperty(key);
            }
        } catch (Exception e) {
            rs = defaultVal;
        } finally {
            if (rs == null) {
                rs = defaultVal;
            }
        }
        return rs;
    }
    /**
     * 取整数形式的参数，如果配置文件中不存在，或者为空，返回-1
     *
     * @param key:配置文件中的key
     * @return
     */
    private static int getIntPro(String key) {
        try {
            // Any non-integer text, including surrounding spaces, makes parsing throw and yields
            // -1.
            return Integer.valueOf(getStrPro(key));
        } catch (Exception e) {
            return -1;
        }
    }

    private static int getIntPro(String key,int defaultVal) {
        try {
            // Example: with default 5, an absent key gives "5" and then 5; a value "abc" makes
            // parsing throw and returns 5.
            return Integer.valueOf(getStrPro(key,String.valueOf(defaultVal)));
        } catch (Exception e) {
            return defaultVal;
        }
    }

}
