#!/usr/bin/env bash
# For developers: javac over the whole tree (src/main/java and stubs/java, excluded files included), errors to target/check.log.
# Run `mvn -q test-compile` once first, so that target/classes holds the AAR classes and R.  Usage: build/check.sh [grep pattern for paths]
set -uo pipefail
cd "$(dirname "$0")/.."
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
find src/main/java stubs/java -name '*.java' 2>/dev/null > target/check.lst
mkdir -p target/check-out
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d target/check-out \
  -cp "target/classes:$(cat target/cp.txt)" @target/check.lst > target/check.log 2>&1
grep -E '^(src|stubs)/.*: error:' target/check.log | { if [ -n "${1:-}" ]; then grep -E "$1"; else cat; fi; } | wc -l
