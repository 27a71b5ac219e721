#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the
# resolved AARs into target/aar/{main,test}. It
#  1. unzips each AAR and its classes.jar (+ libs/*.jar) into target/classes (test AARs:
#     target/test-classes), which is how the AAR classes get onto javac/kotlinc/surefire
#     class paths;
#  2. compiles app + AAR resources with Debian's aapt (aapt1) against framework-res.apk into
#     target/resources.ap_ (read by Robolectric) and target/generated-sources/aapt/**/R.java.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
STAMP=$T/aapt.stamp
# Up to date? (nothing in res, assets, manifest, AARs, pom or this script is newer than the stamp)
if [ -f $STAMP ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar \
      pom.xml "$0" -newer $STAMP 2>/dev/null | head -1)" ]; then
  exit 0
fi
rm -rf $T/aars $T/aapt1-ids $T/generated-sources/aapt $STAMP
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/aapt
S=() A=()
if [ -d src/main/assets ]; then A+=(-A src/main/assets); fi
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in $T/aar/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aars/$(basename "$a" .aar)
    unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d $out; fi
    done
    [ $scope = main ] || continue
    if [ -d "$d/assets" ]; then A+=(-A "$d/assets"); fi
    if [ -d "$d/res" ]; then
      # aapt2-only syntax that aapt1 rejects: <id name=".."/>, and a format on an android: attr
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      S+=(-S "$d/res")
    fi
  done
done
# aapt1 rejects a layout's forward reference @id/x to a later @+id/x: declare every library id first
mkdir -p $T/aapt1-ids/values
{ echo '<resources>'
  cat $T/aars/*/R.txt 2>/dev/null | awk '$2 == "id" {print $3}' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > $T/aapt1-ids/values/ids.xml
S+=(-S $T/aapt1-ids)
# The first -S wins; --auto-add-overlay lets the later (library) folders add new resources.
aapt package -f -m --auto-add-overlay --no-crunch --custom-package app.res \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" -I $FW \
  -J $T/generated-sources/aapt --output-text-symbols $T -F $T/resources.ap_
# An R class for every library package, holding only the symbols of that library's R.txt with
# the app's final ids from $T/R.txt (as the Android Gradle plugin does).
for d in $T/aars/*; do
  if [ -s "$d/R.txt" ]; then
    echo "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1) $d/R.txt"
  fi
done | sort > $T/lib-symbols.lst
for pkg in $(cut -d' ' -f1 $T/lib-symbols.lst | uniq); do
  out=$T/generated-sources/aapt/${pkg//.//}/R.java
  [ -e "$out" ] && continue   # the app's own package: aapt wrote it
  mkdir -p "$(dirname "$out")"
  awk -v p="$pkg" '$1 == p {print $2}' $T/lib-symbols.lst | xargs cat | awk -v pkg="$pkg" '
    NR == FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
      print "}"
    }' - $T/R.txt > "$out"
done
touch $STAMP
