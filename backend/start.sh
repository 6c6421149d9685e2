#!/usr/bin/env bash
# Starts the sample backend (PostgreSQL + Parse Server on http://127.0.0.1:1337/parse) and loads the sample data; safe to re-run.
set -euo pipefail

DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
HEALTH_URL="http://127.0.0.1:1337/parse/health"
healthy() {
  if command -v curl >/dev/null; then curl -sf -o /dev/null "$HEALTH_URL"
  else node -e "fetch('$HEALTH_URL').then(r => process.exit(r.ok ? 0 : 1), () => process.exit(1))"; fi
}
as_postgres() { if command -v runuser >/dev/null; then runuser -u postgres -- "$@"; else su postgres -c "$(printf '%q ' "$@")"; fi; }

# 1. PostgreSQL: install, start the cluster, create role and database.
if ! command -v pg_ctlcluster >/dev/null || ! command -v psql >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq postgresql >/dev/null
fi
PG_VERSION="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main"' | grep -q .; then
  pg_createcluster "$PG_VERSION" main
fi
if ! pg_lsclusters -h | awk -v v="$PG_VERSION" '$1 == v && $2 == "main" && $4 == "online"' | grep -q .; then
  pg_ctlcluster "$PG_VERSION" main start
fi
# The role, its password and the database are all named by the psql variable "name".
psql_q() { (cd / && printf '%s\n' "$1" | as_postgres psql -v ON_ERROR_STOP=1 -v name=transport -tA); }
if [ "$(psql_q "SELECT 1 FROM pg_roles WHERE rolname = :'name'")" != "1" ]; then
  psql_q "CREATE ROLE :\"name\" LOGIN PASSWORD :'name'"
fi
if [ "$(psql_q "SELECT 1 FROM pg_database WHERE datname = :'name'")" != "1" ]; then
  psql_q "CREATE DATABASE :\"name\" OWNER :\"name\""
fi

# 2. Node.js and npm (Debian's Node 18.20 is within the pinned parse-server's engines), then the Node dependencies.
if ! command -v node >/dev/null || ! command -v npm >/dev/null; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update -qq
  apt-get install -y -qq nodejs npm >/dev/null
fi
if [ ! -d "$DIR/node_modules" ]; then
  if [ -f "$DIR/package-lock.json" ]; then (cd "$DIR" && npm ci --no-audit --no-fund); else (cd "$DIR" && npm install --no-audit --no-fund); fi
fi

# 3. Parse Server, in the background, unless it already answers.
if ! healthy; then
  # Started from its own folder, where Parse Server writes its logs/.
  cd "$DIR"
  nohup node server.js >>"$DIR/parse-server.log" 2>&1 &
  echo $! >"$DIR/parse-server.pid"
  for _ in $(seq 1 60); do
    healthy && break
    if ! kill -0 "$(cat "$DIR/parse-server.pid")" 2>/dev/null; then
      echo "Parse Server exited; see $DIR/parse-server.log" >&2; tail -n 20 "$DIR/parse-server.log" >&2; exit 1
    fi
    sleep 1
  done
  healthy || { echo "Parse Server did not answer in 60 s; see $DIR/parse-server.log" >&2; exit 1; }
fi
echo "Parse Server is up at http://127.0.0.1:1337/parse (pid file $DIR/parse-server.pid)"

# 4. Sample data (only when RatucRoute is empty).
node "$DIR/load.js"
