#!/usr/bin/env bash
# For developers: javac over what the start screen reaches (LaunchActivity, MainActivity and every activity and
# fragment of the tree, pulled in through -sourcepath), errors to $B/closure.log, counted per part.
# Usage: [B=target-me] build/closure.sh   (after `mvn -q test-compile -Dbuild.dir=$PWD/$B` has filled $B/classes)
set -uo pipefail
cd "$(dirname "$0")/.."
B=${B:-target}
[ -f "$B/cp.txt" ] || mvn -q dependency:build-classpath -Dmdep.outputFile="$PWD/$B/cp.txt" >/dev/null
rm -rf "$B/closure-out"; mkdir -p "$B/closure-out"
sed -n '/^# Left out of the build for good/,$p' build/excluded.txt | grep '^src' > "$B/left-out.lst"
grep -rlE "extends .*(Activity|Fragment)\b" src/main/java --include=*.java | grep -vxFf "$B/left-out.lst" > "$B/closure.lst"
javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$B/closure-out" -implicit:none \
  -cp "$B/classes:$(cat "$B/cp.txt")" -sourcepath src/main/java:stubs/java @"$B/closure.lst" > "$B/closure.log" 2>&1
grep -E '^src/.*: error:' "$B/closure.log" | sed -E 's|^src/main/java/com/fentanix/||; s|^(app/v1/[a-z]+\|app/[a-z]+\|[a-z]+)/.*|\1|' | sort | uniq -c | sort -rn
