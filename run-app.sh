#!/usr/bin/env bash
# Starts the parade position server on localhost, then the app against it, in Robolectric, for
# the given number of seconds (60 by default).
set -euo pipefail
cd "$(dirname "$0")"
port=47011
java stubs/server/paradeserver/ParadePositionServer.java $port &
server=$!
trap 'kill $server' EXIT
mvn -B -q test-compile exec:exec@run-app -Dukt.port=$port -Drun.seconds="${1:-60}"
