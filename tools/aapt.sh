#!/usr/bin/env bash
# aapt.sh APP_DIR OUT_SRC_DIR OUT_APK   (env: AAPT_PINNED_R=hand-kept R.java files, AAPT_SKIP_R=packages whose
# generated R.java to drop, AAPT_RES=the project's res dirs (first wins), AAPT_MANIFEST=the manifest)
# One aapt (1, Debian) run over the app's res and every AAR's res (unpacked by android-libs /
# android-test-libs into target/aar/*): writes a resources apk (resources.arsc + binary xml +
# manifest) for Robolectric and R.java for the app package and every library package with resources.
set -euo pipefail
app=$1; out=$2; apk=$3
root=$(cd "$app/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out"; mkdir -p "$out" "$(dirname "$apk")"
# App res (the first of $AAPT_RES) is copied so that the ids of the hand-kept R classes
# ($AAPT_PINNED_R) can be pinned with a generated public.xml beside it.
res="$(dirname "$apk")/app-res"
set -- $AAPT_RES
rm -rf "$res"; cp -r "$1" "$res"; mkdir -p "$res/values"; shift
S=(-S "$res")                         # first -S wins on conflicts
for r in "$@"; do if [ -d "$r" ]; then S+=(-S "$r"); fi; done
pkgs=(${AAPT_EXTRA_PACKAGES:-})
libres=()
for d in "$root"/android-libs/target/aar/* "$root"/android-test-libs/target/aar/*; do
  if [ -d "$d/res" ]; then libres+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
S+=($(printf -- '-S %s ' "${libres[@]}"))
# the ids of the hand-kept R classes, pinned for every resource that some res dir defines
python3 "$root/tools/public-from-r.py" "$res/values" ${AAPT_PINNED_R:-} -- $AAPT_RES "${libres[@]}"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$AAPT_MANIFEST" -I "$fw" "${S[@]}" \
  --extra-packages "$extra" -J "$out" -F "$apk"
python3 "$root/tools/fix-r.py" "$out" ${AAPT_SKIP_R:-}
echo "aapt: $(( ${#S[@]} / 2 )) res dirs, R for app + $(echo "$extra" | tr ':' '\n' | wc -l) library packages -> $apk"
