package com.taltatro.base.common.resource;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for the platform's settings: stubs/data/platform.properties under the working dir, read
 * afresh on each call.
 */
public class CommonProperties {
	private static final String FILE_NAME = "stubs/data/platform.properties";

	/**
	 * The trimmed value, or "" when the key or the file is absent.
	 */
	public static String getStringProperty(String key) {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(FILE_NAME)) {
			props.load(in);
		} catch (IOException e) {
			return "";
		}
		return props.getProperty(key, "").trim();
	}
}
