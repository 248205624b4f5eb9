package com.taltatro.base.common.utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

/**
 * Stand-in for the platform's jar loader. Every jar of the folder joins the application class loader,
 * which needs the start option (or jar manifest entry) Add-Opens java.base/jdk.internal.loader.
 */
public class ClassLoaderUtil {

	public void loadJarPath(String path) throws Exception {
		File[] jars = new File(path).listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			throw new FileNotFoundException(path);
		}
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		Method append = loader.getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
		append.setAccessible(true);
		for (File jar : jars) {
			append.invoke(loader, jar.getAbsolutePath());
		}
	}
}
