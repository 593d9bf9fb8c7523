#!/usr/bin/env bash
# The start: the backend replacement (stubs/server) on this machine at the app's configured
# address, then the app under Robolectric, its host, which prints what its screens show; both stop
# at the end.
set -euo pipefail
cd "$(dirname "$0")"
port=$(sed -n 's|.*"api_base_url">http://127.0.0.1:\([0-9]*\)<.*|\1|p' src/main/res/values/strings.xml)
mkdir -p target
python3 stubs/server/backend.py "$port" stubs/server/data.json 2>target/backend.log &
server=$!
trap 'kill $server' EXIT
mvn -B -q -Dstyle.color=never test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false 2>target/start.log | grep -v '^\[Robolectric\]'
