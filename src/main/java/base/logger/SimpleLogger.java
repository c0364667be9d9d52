/*
 * Wraps a java.util.logging Logger named after the given class, mapping debug to FINE, warn to
 * WARNING, and both error and fatal to SEVERE, with fatal marked by a prefix.
 */
package base.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 功能:日志输出，基于java.util.logging
 */
public class SimpleLogger {

	private final Logger logger;

	private SimpleLogger(Logger logger) {
		this.logger = logger;
	}

	public static SimpleLogger getInitLogger(Class clazz) {
		return new SimpleLogger(Logger.getLogger(clazz.getName()));
	}

	public boolean isDebugLevel() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String sMessage) {
		log(Level.FINE, sMessage);
	}

	public void warn(String sMessage) {
		log(Level.WARNING, sMessage);
	}

	public void error(String sMessage) {
		log(Level.SEVERE, sMessage);
	}

	public void fatal(String sMessage) {
		log(Level.SEVERE, "FATAL: " + sMessage);
	}

	// 日志中的来源为使用者的类名
	private void log(Level level, String sMessage) {
		logger.logp(level, logger.getName(), null, sMessage);
	}
}
