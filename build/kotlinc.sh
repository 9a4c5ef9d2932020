#!/usr/bin/env bash
# compile: Kotlin 1.7.22 (the last that runs kotlin-android-extensions) over target/src, before javac (shared/BUILD-FACTS.md §4).
# -Xnullability-annotations: android-all marks findViewById & co. @android.annotation.Nullable, which android.jar (the
# original build's SDK) carries as @RecentlyNullable, a warning; so the same here.
# Its output goes to a folder of its own, then into the classes folder: with -d set to a folder that is also on its
# class path (the AARs' classes live there), kotlinc fails to resolve some of those classes' supertypes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
[ -n "$(find "$T/src" -name '*.kt' -print -quit)" ] || exit 0
rm -rf "$T/kotlin-classes"
java -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xskip-metadata-version-check -no-stdlib -no-reflect -jvm-target 17 -Xnullability-annotations=@android.annotation:warn \
  -nowarn -d "$T/kotlin-classes" -classpath "$COMPILE_CP" -Xplugin="$KAE_JAR" \
  -P plugin:org.jetbrains.kotlin.android:package=com.fentanix.app \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" "$T/src"
cp -r "$T/kotlin-classes/." "$T/classes/"
