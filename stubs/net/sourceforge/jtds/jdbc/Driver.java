// Stand-in for the jTDS JDBC driver (net.sourceforge.jtds:jtds): hands SQL Server
// connections on to MariaDB (org.mariadb.jdbc.Driver) on port 3306.
package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Accepts {@code jdbc:jtds:sqlserver://HOST[:PORT][/DB][;key=value...]}. Keys DatabaseName,
 * user and password (any case) are used; other keys are ignored. The port is ignored too:
 * the connection goes to {@code jdbc:mariadb://HOST:3306/DB}.
 */
public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:jtds:sqlserver://";

    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Driver() {
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        String[] parts = rest.split(";");

        // parts[0] is HOST[:PORT][/DB]
        String hostPart = parts[0];
        String database = "";
        int slash = hostPart.indexOf('/');
        if (slash >= 0) {
            database = hostPart.substring(slash + 1);
            hostPart = hostPart.substring(0, slash);
        }
        // Any port given after the colon is dropped and 3306 is used, whereas jTDS connects to the
        // given port, or 1433 when none is given.
        int colon = hostPart.indexOf(':');
        String host = colon >= 0 ? hostPart.substring(0, colon) : hostPart;
        if (host.isEmpty()) {
            host = "localhost";
        }

        Properties props = new Properties();
        if (info != null) {
            props.putAll(info);
        }
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = parts[i].substring(0, eq).trim();
            String value = parts[i].substring(eq + 1);
            if (key.equalsIgnoreCase("DatabaseName")) {
                database = value;
            } else if (key.equalsIgnoreCase("user")) {
                props.setProperty("user", value);
            } else if (key.equalsIgnoreCase("password")) {
                props.setProperty("password", value);
            }
        }

        String target = "jdbc:mariadb://" + host + ":3306/" + database;
        return new org.mariadb.jdbc.Driver().connect(target, props);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // No properties are described, whereas jTDS lists the URL properties it supports here.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 3;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("getParentLogger");
    }
}
