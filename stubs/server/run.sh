#!/usr/bin/env bash
# Starts the stub server (gymrats.stub, a stand-in for the app's real backend) on localhost:
#   stubs/server/run.sh [port]        (port 4000 by default)
# It compiles only stubs/server (Kotlin, with Gson and OkHttp's MockWebServer, which serves it, from
# the local Maven repository) into ${STUB_OUT:-/tmp/gymrats-stub-server} and runs gymrats.stub.StubServerKt. Point the app or the
# tests at it with -Dgymrats.api.url=http://localhost:<port>/.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
m2=${M2_REPO:-$HOME/.m2/repository}
kv=2.2.21
out=${STUB_OUT:-/tmp/gymrats-stub-server}
stdlib=$m2/org/jetbrains/kotlin/kotlin-stdlib/$kv/kotlin-stdlib-$kv.jar
gson=$m2/com/google/code/gson/gson/2.11.0/gson-2.11.0.jar
# MockWebServer 4.12.0 (a JUnit 4 rule) and what it needs: OkHttp, Okio and JUnit, as the build has them.
libs=$gson:$m2/com/squareup/okhttp3/mockwebserver/4.12.0/mockwebserver-4.12.0.jar
libs=$libs:$m2/com/squareup/okhttp3/okhttp/4.12.0/okhttp-4.12.0.jar
libs=$libs:$m2/com/squareup/okio/okio-jvm/3.9.0/okio-jvm-3.9.0.jar
libs=$libs:$m2/junit/junit/4.13.2/junit-4.13.2.jar:$m2/org/hamcrest/hamcrest-core/1.3/hamcrest-core-1.3.jar
if [ ! -f "$out/gymrats/stub/StubServerKt.class" ] || [ -n "$(find "$here/gymrats" -newer "$out/gymrats/stub/StubServerKt.class" -name '*.kt')" ]; then
  compiler=$(ls $m2/org/jetbrains/kotlin/kotlin-reflect/*/kotlin-reflect-*.jar | sort -V | tail -1)
  compiler=$compiler:$(ls $m2/org/jetbrains/annotations/*/annotations-*.jar | sort -V | tail -1)
  compiler=$compiler:$m2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$kv/kotlin-compiler-embeddable-$kv.jar
  compiler=$compiler:$m2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$kv/kotlin-daemon-embeddable-$kv.jar
  compiler=$compiler:$m2/org/jetbrains/kotlin/kotlin-script-runtime/$kv/kotlin-script-runtime-$kv.jar
  compiler=$compiler:$stdlib:$(ls $m2/org/jetbrains/intellij/deps/trove4j/*/trove4j-*.jar | tail -1)
  compiler=$compiler:$(ls $m2/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/*/kotlinx-coroutines-core-jvm-*.jar | sort -V | tail -1)
  mkdir -p "$out"
  java -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-reflect -no-stdlib -nowarn -jvm-target 17 \
    -cp "$stdlib:$libs" -d "$out" "$here"/gymrats/stub/*.kt
fi
exec java -cp "$out:$stdlib:$libs" gymrats.stub.StubServerKt "${1:-4000}"
