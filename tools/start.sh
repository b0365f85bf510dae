#!/usr/bin/env bash
# The start: builds the app, starts the stub server (stubs/server, a stand-in for the app's backend)
# as a process on localhost:${PORT:-4000}, launches MainActivity under Robolectric (the app's host
# here) against it and prints what the first screen shows. Needs what .ci/run installs.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-4000}
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test
java -cp "app/target/test-classes:$(cat app/target/test-classpath.txt)" gymrats.stub.StubServerKt "$port" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 1 100); do curl -s -o /dev/null "http://localhost:$port/" && break; sleep 0.2; done
mvn -B -ntp -q test -Dtest='StartTest#startWithoutSavedAccountShowsWelcome' -Dsurefire.failIfNoSpecifiedTests=false \
  -Dredirect.test.output=false -Dstart.args="-Dgymrats.start.url=http://localhost:$port/"
