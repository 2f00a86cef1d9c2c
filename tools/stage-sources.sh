#!/bin/bash
# stage-sources.sh SRC_DIR DEST_DIR EXCLUDES
# Links every .java/.kt file of SRC_DIR into DEST_DIR except those named (paths relative to SRC_DIR, one per
# line or space-separated) in EXCLUDES: kotlinc has no exclude option, so kapt, kotlinc and javac all read
# the staged tree. A name ending in / excludes a whole folder.
set -euo pipefail
src=$(cd "$1" && pwd) dest=$2 excludes=$3
rm -rf "$dest"; mkdir -p "$dest"
list=$(mktemp); printf '%s\n' $excludes | sed '/^$/d' > "$list"
cd "$src"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort | while read -r f; do
  skip=
  while read -r e; do case "$f" in "$e"|"$e"*/*) [[ "$e" == */ || "$f" == "$e" ]] && skip=1 && break;; esac; done < "$list"
  [ -n "$skip" ] && continue
  mkdir -p "$dest/$(dirname "$f")"; ln -s "$src/$f" "$dest/$f"
done
rm -f "$list"
