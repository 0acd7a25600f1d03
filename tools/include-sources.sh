#!/usr/bin/env bash
# include-sources.sh <list> <src-root> <out-dir>
# Links each first-commit source file named in <list> (one path under <src-root> a line, '#' comments)
# into <out-dir>, the source root the build compiles: files enter the build as they compile.
set -euo pipefail
list=$1; root=$(cd "$2" && pwd); out=$3
rm -rf "$out"; mkdir -p "$out"
n=0
while read -r f; do
  f=${f%%#*}; f=$(echo "$f" | xargs); [ -n "$f" ] || continue
  [ -f "$root/$f" ] || { echo "include-sources: $f not found" >&2; exit 1; }
  mkdir -p "$out/$(dirname "$f")"; ln -s "$root/$f" "$out/$f"; n=$((n+1))
done < "$list"
echo "[include-sources] $n files"
