/* Stand-in for the host program's Registry (Teamcenter rich client): reads the ".properties" file named after the class, beside it. */
package com.teamcenter.rac.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.ImageIcon;

public class Registry {
	private final Properties props = new Properties();

	private Registry(Class<?> owner) {
		try (InputStream in = owner.getResourceAsStream(owner.getSimpleName() + ".properties")) {
			if (in != null) {
				props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Registry getRegistry(Class<?> owner) {
		return new Registry(owner);
	}

	public String getString(String key) {
		return props.getProperty(key, key);
	}

	public String getString(String key, String defaultValue) {
		return props.getProperty(key, defaultValue);
	}

	public ImageIcon getImageIcon(String key) {
		return getImageIcon(key, null);
	}

	public ImageIcon getImageIcon(String key, ImageIcon defaultIcon) {
		// Ignores the key and returns the default, unlike the host's Registry, which loads the
		// image the key names.
		return defaultIcon;
	}
}
