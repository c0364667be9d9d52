/*
 * Stand-in for the Oracle database server, which can't be had here. A JDBC driver for URLs
 * jdbc:oracle-stand-in:NAME that opens the in-memory H2 database NAME in MODE=Oracle, creates the
 * CC_ tables of cc_schema.sql when it connects, and rewrites Oracle's hierarchical query
 *   select ... from T [where W] start with C connect by prior A = B
 * into an H2 recursive query with the same answer. All other SQL passes to H2 unchanged.
 */
package oracle_stand_in;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleStandInDriver implements Driver {

	private static final String S_PREFIX = "jdbc:oracle-stand-in:";
	private static final Pattern HIERARCHICAL = Pattern.compile("\\s*select\\s+(.+?)\\s+from\\s+(\\w+)"
			+ "(?:\\s+where\\s+(.+?))?\\s+start\\s+with\\s+(.+?)\\s+connect\\s+by\\s+prior\\s+(\\w+)\\s*=\\s*(\\w+)\\s*",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	static {
		try {
			DriverManager.registerDriver(new OracleStandInDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String sUrl, Properties info) throws SQLException {
		if (!acceptsURL(sUrl))
			return null;
		Connection h2 = DriverManager.getConnection("jdbc:h2:mem:" + sUrl.substring(S_PREFIX.length())
				+ ";MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/cc_schema.sql'", info);
		return (Connection) Proxy.newProxyInstance(OracleStandInDriver.class.getClassLoader(),
				new Class[] { Connection.class }, (proxy, method, args) -> {
					if (method.getName().startsWith("prepare") && args[0] instanceof String)
						args[0] = rewrite((String) args[0]);
					try {
						return method.invoke(h2, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	/**
	 * The hierarchical form becomes a recursive query over T that carries each row's _ROWID_, its A
	 * (the PRIOR column), its LEVEL and its path of _ROWID_s from the root; the rows are joined back to T
	 * on _ROWID_, W is applied to the tree, and the path gives depth-first order.
	 */
	static String rewrite(String sSql) {
		Matcher m = HIERARCHICAL.matcher(sSql);
		if (!m.matches())
			return sSql;
		String sTable = m.group(2);
		String sRowId = "lpad(cast(" + sTable + "._ROWID_ as varchar), 19, '0')";
		// Siblings come out in _ROWID_ order, which is insertion order here. Oracle also returns
		// the tree depth-first, but fixes no order among siblings without ORDER SIBLINGS BY.
		return "with recursive H__TREE(H__ROWID, H__PRIOR, H__LEVEL, H__PATH) as ("
				+ "select " + sTable + "._ROWID_, " + m.group(5) + ", 1, " + sRowId + " from " + sTable
				+ " where " + m.group(4)
				+ " union all select " + sTable + "._ROWID_, " + sTable + "." + m.group(5) + ", H__LEVEL + 1, H__PATH || '/' || "
				+ sRowId + " from " + sTable + ", H__TREE where " + sTable + "." + m.group(6) + " = H__PRIOR)"
				+ " select " + m.group(1).replaceAll("(?i)\\bLEVEL\\b", "H__LEVEL") + " from " + sTable
				+ ", H__TREE where " + sTable + "._ROWID_ = H__ROWID"
				+ (m.group(3) == null ? "" : " and (" + m.group(3) + ")") + " order by H__PATH";
	}

	public boolean acceptsURL(String sUrl) {
		return sUrl != null && sUrl.startsWith(S_PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String sUrl, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
