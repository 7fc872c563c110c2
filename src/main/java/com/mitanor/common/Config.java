package com.mitanor.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The program's settings, read once from an INI file: config.ini in the working folder, or the
 * file named by the system property mitanor.config. A key that is not set reads as null.
 */
public class Config {
	private static final Logger logger = Logger.getLogger(Config.class);
	private static Map<String, String> _params = null;

	public static synchronized String getConfigParam(String section, String key) {
		if (_params == null) {
			_params = load(System.getProperty("mitanor.config", "config.ini"));
		}
		return _params.get(section + "." + key);
	}

	private static Map<String, String> load(String path) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			String section = "";
			for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
				} else if (!line.isEmpty() && !line.startsWith(";") && !line.startsWith("#") && line.contains("=")) {
					int i = line.indexOf('=');
					params.put(section + "." + line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} catch (IOException ex) {
			logger.error("Config.load : " + ex.getMessage(), ex);
		}
		return params;
	}
}
