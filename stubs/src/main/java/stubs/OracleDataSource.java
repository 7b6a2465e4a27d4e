/*
 * Stand-in for the network-management server's Oracle database, which cannot be had here: an H2
 * database in Oracle mode, in memory. H2 runs DbWlanDataServiceImpl's SQL as written but Oracle's
 * hierarchical queries, so "select C from T a where W start with a.X=? connect by prior a.P=a.Q"
 * is turned into the same rows through a recursive WITH: the rows where X matches and all below them,
 * each row's Q naming its parent's P, W applied after the walk, parents before children. (The walk
 * starts from every row and the start is chosen outside it: H2 2.2.224 fails on a statement with
 * parameters inside two recursive WITHs.)
 */
package stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.jdbc.datasource.DelegatingDataSource;

public class OracleDataSource extends DelegatingDataSource {
	private static final Pattern CONNECT_BY = Pattern.compile("select\\s+([^()]+?)\\s+from\\s+(\\w+)\\s+(\\w+)\\s+where\\s+([^()]+?)"
			+ "\\s+start\\s+with\\s+([\\w.]+)\\s*=\\s*\\?\\s+connect\\s+by\\s+prior\\s+([\\w.]+)\\s*=\\s*([\\w.]+)", Pattern.CASE_INSENSITIVE);

	/** An empty in-memory database of that name. */
	public OracleDataSource(String name) {
		JdbcDataSource h2 = new JdbcDataSource();
		h2.setURL("jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		setTargetDataSource(h2);
	}

	public Connection getConnection() throws SQLException {
		final Connection connection = super.getConnection();
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				if (method.getName().equals("prepareStatement")) {
					args[0] = toRecursiveWith((String) args[0]);
				}
				try {
					return method.invoke(connection, args);
				} catch (InvocationTargetException e) {
					throw e.getTargetException();
				}
			}
		});
	}

	static String toRecursiveWith(String sql) {
		Matcher m = CONNECT_BY.matcher(sql);
		StringBuffer out = new StringBuffer();
		for (int n = 1; m.find(); n++) {
			String tree = "tree" + n, from = " from " + m.group(2) + " " + m.group(3);
			String prior = m.group(6), parent = m.group(7);
			m.appendReplacement(out, Matcher.quoteReplacement("with recursive " + tree + "(node_key, start_key, node_level) as (select " + prior + ", "
					+ m.group(5) + ", 1" + from + " union all select " + prior + ", " + tree + ".start_key, " + tree + ".node_level + 1" + from
					+ " join " + tree + " on " + parent + "=" + tree + ".node_key) select " + m.group(1) + from + " join " + tree + " on " + prior
					+ "=" + tree + ".node_key where " + tree + ".start_key=? and (" + m.group(4) + ") order by " + tree + ".node_level"));
		}
		m.appendTail(out);
		return out.toString();
	}
}
