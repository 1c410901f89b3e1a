#!/usr/bin/env bash
# 本项目的 MariaDB: 缺少时安装 mariadb-server, 以自己的数据目录在 127.0.0.1:3307 启动,
# 建库 appdflow(程序) 与 appdflow_test(测试) 和用户 appdflow/appdflow. 已在运行时什么都不做.
set -euo pipefail
DIR="${APPDFLOW_DB_DIR:-/tmp/appdflow-mariadb}"
PORT="${APPDFLOW_DB_PORT:-3307}"
SOCK="$DIR/mysqld.sock"

if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
  exit 0
fi
mkdir -p "$DIR"
if [ ! -d "$DIR/data/mysql" ]; then
  mariadb-install-db --user=root --datadir="$DIR/data" >"$DIR/install.log" 2>&1
fi
nohup /usr/sbin/mariadbd --user=root --datadir="$DIR/data" --socket="$SOCK" --port="$PORT" \
  --bind-address=127.0.0.1 --pid-file="$DIR/mariadb.pid" --log-error="$DIR/error.log" >/dev/null 2>&1 &
for _ in $(seq 60); do
  mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
  sleep 1
done
mariadb --socket="$SOCK" -uroot <<SQL
CREATE DATABASE IF NOT EXISTS appdflow CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS appdflow_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'appdflow'@'127.0.0.1' IDENTIFIED BY 'appdflow';
GRANT ALL ON appdflow.* TO 'appdflow'@'127.0.0.1';
GRANT ALL ON appdflow_test.* TO 'appdflow'@'127.0.0.1';
SQL
echo "MariaDB on 127.0.0.1:$PORT (data: $DIR)"
