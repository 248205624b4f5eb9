package com.taltatro.base.common.log;

import org.apache.log4j.Logger;

/**
 * Stand-in for the platform's server logger; log4j.properties beside it sets the output.
 */
public class ServerWithLog4j {
	public static Logger logger = Logger.getLogger(ServerWithLog4j.class);
}
