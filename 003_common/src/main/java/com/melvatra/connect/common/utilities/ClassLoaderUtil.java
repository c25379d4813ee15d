/*
 * Loads classes through the OSGi bundle with a given id and instantiates them via the public
 * constructor matching the given parameter types. Any failure in loadClass or loadObject is logged
 * through CommonPlugin as an error and rethrown as IllegalStateException carrying only the cause's
 * message, so callers lose the original exception type.
 */
package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;

public class ClassLoaderUtil {

	public static Object loadObject(String pluginID, String className, Class[] classArgs, Object[] args) {
		return loadObject(loadClass(pluginID, className), classArgs, args);
	}
	
	public static Object loadObject(Class c, Class[] classArgs, Object[] args) {
		try {
			return c.getConstructor(classArgs).newInstance(args);
		} catch (Throwable t) {
			CommonPlugin.log(IStatus.ERROR, "Failed to load object " + c.getName(), t);
			throw new IllegalStateException(t.getMessage());
		}
	}

	public static Object loadPluginObject(String pluginId, String className) {
		try {
			Class c = ClassLoaderUtil.loadClass(pluginId, className);
			// Passing null for both arrays selects and calls the public no-argument constructor.
			return loadObject(c, null, null);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public static Class loadClass(String pluginID, String className) {
		try {
			return Platform.getBundle(pluginID).loadClass(className);
		} catch (Throwable t) {
			CommonPlugin.log(
					IStatus.ERROR,
					"Failed to load class " + className + " using plug-in: "
							+ pluginID, t);
			throw new IllegalStateException(t.getMessage());
		}
	}
}
