#!/usr/bin/env bash
# Unpacks each copied AAR into target/aars/<name>/, merges its classes.jar (and libs/*.jar) into
# target/classes, and makes its res/ readable by aapt 1: drops format= from android: attrs inside
# declare-styleable, writes <id> as <item type="id">, and turns "@id/ into "@+id/ in layouts. Writes target/aars/packages.txt (the
# libraries' packages, for aapt's --extra-packages).
set -euo pipefail
target=$1
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
: > "$target/aars/packages.txt"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' >/dev/null
  done
  # built against the old support library: its class names made androidx ones, as Jetifier does
  case "$name" in refresh-*) python3 "$(dirname "$0")/jetify.py" "$dir/classes.jar" "$target/classes" ;; esac
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && echo "$pkg" >> "$target/aars/packages.txt"
  fi
done
sort -u -o "$target/aars/packages.txt" "$target/aars/packages.txt"
