#!/usr/bin/env bash
# For developers: javac over the whole tree (src/main/java and stubs/java, excluded files included); errors go to
# $B/check.log, and the count of error lines whose path matches the optional pattern is printed.
# Usage: [B=target-me] build/check.sh [path pattern].  Run `mvn -q test-compile -Dbuild.dir=$PWD/$B` once first,
# so that $B/classes holds the AAR classes, the R classes and the Kotlin classes.
set -uo pipefail
cd "$(dirname "$0")/.."
B=${B:-target}
[ -f "$B/cp.txt" ] || mvn -q dependency:build-classpath -Dmdep.outputFile="$PWD/$B/cp.txt" >/dev/null
find src/main/java stubs/java -name '*.java' 2>/dev/null > "$B/check.lst"
rm -rf "$B/check-out"; mkdir -p "$B/check-out"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$B/check-out" \
  -cp "$B/classes:$(cat "$B/cp.txt")" @"$B/check.lst" > "$B/check.log" 2>&1
grep -E '^(src|stubs)/.*: error:' "$B/check.log" | { if [ -n "${1:-}" ]; then grep -E "$1"; else cat; fi; } | wc -l
