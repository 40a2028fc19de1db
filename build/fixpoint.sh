#!/usr/bin/env bash
# fixpoint.sh - finds the largest set of src/main/java + stubs/java files that compiles together, and writes it into
# pom.xml (Kotlin sourceDirs, javac excludes): compiles everything with kotlinc and javac, drops every file with an
# error, again, until clean. For bringing files into the build as they come to compile; the lists shrink to nothing.
# usage (from the project root, after `mvn -B -q generate-sources` has unpacked the AARs and made R):
#   bash build/fixpoint.sh target/fixpoint && python3 build/pomlists.py target/fixpoint
set -euo pipefail
OUT=$(realpath -m "$1"); mkdir -p "$OUT"; ROOT=$(pwd)
mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$OUT/cp.txt" -Dmdep.includeTypes=jar >/dev/null
CP="$ROOT/target/aar-classes:$(cat "$OUT/cp.txt")"
M2=~/.m2/repository; KV=2.2.21
KC=$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-stdlib/$KV/kotlin-stdlib-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/$KV/kotlin-script-runtime-$KV.jar:$M2/org/jetbrains/kotlin/kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV.jar
KC=$KC:$(find $M2/org/jetbrains/kotlin/kotlin-reflect $M2/org/jetbrains/intellij/deps -name '*.jar' | grep -E 'kotlin-reflect|trove4j' | tr '\n' ':')$(find $M2/org/jetbrains/kotlinx -name 'kotlinx-coroutines-core-jvm-1.8*.jar' | head -1)
ROOTS="$ROOT/src/main/java"; [ -d "$ROOT/stubs/java" ] && ROOTS="$ROOTS $ROOT/stubs/java"
find $ROOTS -name '*.kt' -o -name '*.java' | sort > "$OUT/all.txt"
cp "$OUT/all.txt" "$OUT/cur.txt"; : > "$OUT/dropped.txt"
find "$ROOT/target/generated-sources/r" -name '*.java' > "$OUT/rfiles.txt"
drop() { echo "round $1: $2 drops $(echo "$3" | wc -l)"; echo "$3" >> "$OUT/dropped.txt"; grep -vxF -f <(echo "$3") "$OUT/cur.txt" > "$OUT/n.txt" || true; mv "$OUT/n.txt" "$OUT/cur.txt"; }
for round in $(seq 1 60); do
  rm -rf "$OUT/classes"; mkdir -p "$OUT/classes"; cat "$OUT/cur.txt" "$OUT/rfiles.txt" > "$OUT/src.txt"
  java -Xmx4g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn -jvm-target 17 \
    -Xnullability-annotations=@android.annotation:warn -cp "$CP" -d "$OUT/classes" @"$OUT/src.txt" > "$OUT/kotlin.log" 2>&1 || true
  bad=$(grep -oE '^[^ :]+\.(kt|java)(:[0-9]+)*: error' "$OUT/kotlin.log" | sed -E 's/(:[0-9]+)*: error$//' | sed -E "s#^([^/])#$ROOT/\1#" | sort -u)
  if [ -n "$bad" ]; then drop "$round" kotlin "$bad"; continue; fi
  grep '\.java$' "$OUT/src.txt" > "$OUT/java.txt"
  javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -cp "$OUT/classes:$CP" -d "$OUT/classes" @"$OUT/java.txt" > "$OUT/javac.log" 2>&1 || true
  bad=$(grep -oE '^/[^:]+\.java:[0-9]+: error' "$OUT/javac.log" | sed -E 's/:[0-9]+: error$//' | sort -u)
  if [ -n "$bad" ]; then drop "$round" javac "$bad"; continue; fi
  echo "clean after $round rounds: $(wc -l < "$OUT/cur.txt") of $(wc -l < "$OUT/all.txt") files"; break
done
