#!/usr/bin/env bash
# Starts the program: the sample backend, then the app's launcher activity under Robolectric (the
# Android host here), which waits for the lines and prints what the main screen shows.
set -euo pipefail
cd "$(dirname "$0")"
bash backend/start.sh
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
