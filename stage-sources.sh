#!/bin/bash
# Run by exec-maven-plugin in generate-sources. kotlinc has no excludes, so the staged source set
# (the maven-compiler-plugin <exclude> lines in pom.xml) is applied here: every .kt and .java file
# under src/main/java that is not excluded is hard-linked into $1/staged-src, the build's source
# directory. kotlinc compiles its .kt files first (reading its .java files), then javac compiles
# its .java files (the same excludes apply) and finds the Kotlin classes in target/classes.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
out=$T/staged-src
rm -rf "$out"; mkdir -p "$out"
grep -o '<exclude>[^<]*</exclude>' pom.xml | sed 's#<exclude>\(.*\)</exclude>#\1#' | sort > "$T/excluded.lst"
(cd src/main/java && find . \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - "$T/excluded.lst" > "$T/staged-src.lst"
abs=$(cd "$out" && pwd)
(cd src/main/java && { xargs cp --parents -l -t "$abs" 2>/dev/null || xargs cp --parents -t "$abs"; }) < "$T/staged-src.lst"
