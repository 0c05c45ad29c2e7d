#!/usr/bin/env bash
# Starts the items API stand-in on its sample data, then runs the app under Robolectric (the Android
# host here) through Example, which prints what each tab shows.
set -eu
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/items-api/ItemsApiServer.java "$port" stubs/items-api/items.tsv &
server=$!
trap 'kill $server' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 0.5; done
mvn -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false -Ditems.api.url="http://127.0.0.1:$port/"
