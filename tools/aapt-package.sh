#!/usr/bin/env bash
# aapt-package.sh <module-dir> (sources from $SRC_MAIN, default <module-dir>/src/main) <aars.tsv> <app-package> <min-sdk> <target-sdk>
# Runs Debian's aapt v1 over the app's res/ + every AAR's res/ (app first = highest priority,
# then AARs in Maven classpath order = consumers before their dependencies), producing
#   target/generated-sources/r/**/R.java  (app package + one R per AAR package, --extra-packages)
#   target/resources.ap_                  (binary resources.arsc + compiled XML + assets)
#   target/R.txt                          (text symbols)
#   target/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
mod=$(cd "$1" && pwd); tsv=$2; pkg=$3; minsdk=$4; targetsdk=$5
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
t=$mod/target; gen=$t/generated-sources/r; cfgdir=$t/generated-test-resources/robolectric/com/android/tools
src=${SRC_MAIN:-$mod/src/main}; manifest=$src/AndroidManifest.xml

# Stage the app's res/: aapt v1 predates the 'navigation' resource type ("invalid resource
# directory name ... navigation"), so res/navigation*/X.xml is staged as res/xml*/X.xml plus a
# values alias <item type="navigation" name="X">@xml/X</item> (R.navigation.X still exists and
# Resources.getXml()/NavInflater follow the alias).
stage=$t/aapt-res; rm -rf "$stage"; mkdir -p "$stage"
cp -r "$src/res/." "$stage/"
navalias=""
for nd in "$stage"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$stage/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    n=$(basename "$f" .xml)
    [ -e "$xd/$n.xml" ] && { echo "res/xml/$n.xml collides with navigation/$n.xml" >&2; exit 1; }
    cp "$f" "$xd/$n.xml"
    navalias="$navalias    <item type=\"navigation\" name=\"$n\">@xml/$n</item>"$'\n'
  done
  rm -rf "$nd"
done
if [ -n "$navalias" ]; then
  mkdir -p "$stage/values"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s</resources>\n' "$navalias" > "$stage/values/zz_navigation_aliases.xml"
fi
bash "$(dirname "$0")/aapt1-ids.sh" "$stage"   # forward @id references, see aapt1-ids.sh
resargs=(-S "$stage")
extra=(); declare -A rtxts=()
while IFS=$'\t' read -r dir apkg hasres hasr; do
  [ "$hasres" = 1 ] && resargs+=(-S "$dir/res")
  if [ "$hasr" = 1 ] && [ "$apkg" != "$pkg" ]; then extra+=("$apkg"); rtxts[$apkg]="${rtxts[$apkg]:-} $dir/R.txt"; fi
done < "$tsv"
extrapkgs=$(printf '%s\n' "${extra[@]}" | awk '!seen[$0]++' | paste -sd: -)
# R_MODE=extra (default): aapt --extra-packages writes a full R.java (every symbol) per library
#   package (~2.5 MB each here).
# R_MODE=rtxt: aapt writes only the app's R.java; each library R class is generated from the
#   library's own R.txt with the final values from aapt's R.txt (what AGP does; much smaller).
R_MODE=${R_MODE:-extra}
extraargs=(); [ "$R_MODE" = extra ] && extraargs=(--extra-packages "$extrapkgs")
assets=(); [ -d "$src/assets" ] && assets=(-A "$src/assets")

rm -rf "$gen" "$t/resources.ap_"; mkdir -p "$gen" "$cfgdir"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$FW" "${resargs[@]}" "${assets[@]}" \
  --custom-package "$pkg" "${extraargs[@]}" \
  --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" \
  -J "$gen" --output-text-symbols "$t" -F "$t/resources.ap_"
{ set +x; } 2>/dev/null
if [ "$R_MODE" = rtxt ]; then
  for p in "${!rtxts[@]}"; do
    mkdir -p "$gen/${p//.//}"
    # shellcheck disable=SC2086
    cat ${rtxts[$p]} | awk -v pkg="$p" -f "$(dirname "$0")/r-from-rtxt.awk" "$t/R.txt" - > "$gen/${p//.//}/R.java"
  done
fi
cat > "$cfgdir/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
PROPS
echo "[aapt] $(( ${#resargs[@]} / 2 )) res dirs, $(echo "$extrapkgs" | tr ':' '\n' | wc -l) library R packages (R_MODE=$R_MODE) -> $t/resources.ap_"
