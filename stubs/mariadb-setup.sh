#!/usr/bin/env bash
# Stand-in set-up of the SQL Server database on MariaDB: starts MariaDB if needed, creates the
# database shoppinglist4, the app's two users and the table ekListe. Run as root; idempotent.
set -euo pipefail

here="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
schema="$here/../src/main/sql/ekListe.sql"

# Start MariaDB unless it already answers.
if ! mysqladmin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    start-stop-daemon --start --oknodo --background --chuid mysql --exec /usr/sbin/mariadbd
    for _ in $(seq 1 30); do
        mysqladmin ping >/dev/null 2>&1 && break
        sleep 1
    done
    mysqladmin ping >/dev/null 2>&1 || { echo "MariaDB did not start" >&2; exit 1; }
fi

# The app connects over TCP to 127.0.0.1. With skip-name-resolve (set in /etc/mysql/my.cnf
# here) MariaDB matches such logins on host '127.0.0.1'; without it, on 'localhost'.
# Create both, and '::1' for IPv6 loopback.
sql="CREATE DATABASE IF NOT EXISTS shoppinglist4;"
for cred in "dbuser:YOUR_DB_PASSWORD" "DB_USER_PLACEHOLDER:DB_PASSWORD_PLACEHOLDER"; do
    user="${cred%%:*}"
    pass="${cred#*:}"
    for host in 127.0.0.1 localhost ::1; do
        sql+="CREATE USER IF NOT EXISTS '$user'@'$host' IDENTIFIED BY '$pass';"
        sql+="ALTER USER '$user'@'$host' IDENTIFIED BY '$pass';"
        sql+="GRANT SELECT, INSERT, DELETE ON shoppinglist4.* TO '$user'@'$host';"
    done
done
sql+="FLUSH PRIVILEGES;"
mysql -uroot -e "$sql"

mysql -uroot shoppinglist4 < "$schema"

# Check that the app's logins work over TCP.
mysql -h127.0.0.1 -udbuser -pYOUR_DB_PASSWORD shoppinglist4 -e 'SELECT 1' >/dev/null
mysql -h127.0.0.1 -uDB_USER_PLACEHOLDER -pDB_PASSWORD_PLACEHOLDER shoppinglist4 -e 'SELECT 1' >/dev/null
echo "MariaDB set-up done: database shoppinglist4, table ekListe, users dbuser and DB_USER_PLACEHOLDER"
