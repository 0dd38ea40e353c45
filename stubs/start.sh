#!/usr/bin/env bash
# The start: runs the stand-in backend (stubs/backend.py) on this machine, launches the app's
# Home under Robolectric against it (stubs/host/StartHome.java), prints what Home shows, and
# stops the backend. Run after the README's build command.
set -eu
cd "$(dirname "$0")/.."
port=${PORT:-8090}
python3 stubs/backend.py "$port" &
backend=$!
trap 'kill $backend' EXIT
for i in $(seq 50); do (echo > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.1; done
mvn -q -B test -Dtest=StartHome -Dsurefire.failIfNoSpecifiedTests=false -DBaseUrl="http://127.0.0.1:$port/new/"
