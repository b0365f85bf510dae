#!/usr/bin/env bash
# Makes the app's R and resource APK with Debian's aapt, from src/main/res and every AAR's res/ (made
# readable for aapt v1 by aapt-fix-res.py), then an R class for each library (lib-r.py).
# usage: aapt-res.sh ROOT TARGET AARS_DIR...
set -euo pipefail
root=$1; target=$2; shift 2
fw=/usr/share/android-framework-res/framework-res.apk
out=$target/android; gen=$target/generated-sources/r
mkdir -p "$out/lib-res" "$gen"
stamp=$out/stamp
inputs=$( (find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$root/tools" -type f; for d in "$@"; do ls -d "$d"/* 2>/dev/null; done) | sort | xargs ls -l --time-style=+%s 2>/dev/null | md5sum)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$out/resources.ap_" ]; then exit 0; fi
[ -f "$out/framework.txt" ] || aapt dump resources "$fw" > "$out/framework.txt"
rm -rf "$out/lib-res" "$gen" && mkdir -p "$out/lib-res" "$gen"
args=()
for d in "$@"; do
  [ -d "$d" ] || continue
  for aar in "$d"/*/; do
    [ -d "$aar/res" ] || continue
    name=$(basename "$aar")
    python3 "$root/tools/aapt-fix-res.py" "$out/framework.txt" "$aar/res" "$out/lib-res/$name"
    args+=(-S "$out/lib-res/$name")
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$fw" -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"
python3 "$root/tools/lib-r.py" "$out/R.txt" "$gen" "$@"
echo "$inputs" > "$stamp"
