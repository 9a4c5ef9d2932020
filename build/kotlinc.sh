#!/usr/bin/env bash
# compile: Kotlin 1.7.22 (the last that runs kotlin-android-extensions) over target/src, before javac (shared/BUILD-FACTS.md §4).
# -Xnullability-annotations: android-all marks findViewById & co. @android.annotation.Nullable, which android.jar (the
# original build's SDK) carries as @RecentlyNullable, a warning; so the same here.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
find "$T/src" -name '*.kt' | grep -q . || exit 0
java -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xskip-metadata-version-check -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
  -nowarn -d "$T/classes" -classpath "$COMPILE_CP" -Xplugin="$KAE_JAR" \
  -P plugin:org.jetbrains.kotlin.android:package=com.fentanix.app \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" "$T/src"
