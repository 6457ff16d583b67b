#!/usr/bin/env bash
# Runs Debian's aapt (v1) on the app's res/ plus the res/ of every unpacked AAR.
#   $1 project basedir   $2 dir with one unpacked AAR per sub-directory
#   $3 dir for generated R.java sources   $4 dir for resources.ap_ and R.txt
# Produces R.java for the app package and for every library package (--extra-packages),
# and resources.ap_ (binary manifest + resources.arsc + compiled res/) that Robolectric loads.
set -euo pipefail
basedir=$1 aars=$2 gen=$3 out=$4
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
framework_api=${ANDROID_FRAMEWORK_API:-29}   # Debian's framework-res.apk is Android 10

command -v aapt >/dev/null || { echo "aapt missing: run src/build/install-deps.sh" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: run src/build/install-deps.sh" >&2; exit 1; }

rm -rf "$gen" && mkdir -p "$gen" "$out"
res=(-S "$basedir/src/main/res")      # first -S wins on conflicts: app overrides libraries
pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # res/*-vNN folders for NN > framework_api reference framework resources aapt cannot see
    # (e.g. @android:color/system_neutral1_1000 in material's values-v31): drop them, so
    # the default variants are used at run time instead.
    for q in "$d"/res/*-v*; do
      n=${q##*-v}
      if [[ $n =~ ^[0-9]+$ ]] && (( n > framework_api )); then rm -rf "$q"; fi
    done
    # aapt v1 cannot parse some aapt2-era syntax that AARs ship; rewrite it (idempotent, build dir only):
    #  <id name="x"/>                           -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>     -> <attr name="android:x"/> (re-declaring a framework attr's format)
    #  <dimen name="x">30%</dimen>              -> <item type="dimen" format="fraction" name="x">30%</item>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# aapt v1 rejects forward references (@id/x used above android:id="@+id/x" in the same layout, as
# material does); declare every @+id up front in a generated values file, like aapt2 effectively does.
ids="$out/generated-res/values"
mkdir -p "$ids"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_]+' "${res[i]}" || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids/ids.xml"
res+=(-S "$out/generated-res")

extra=$(printf '%s\n' "${pkgs[@]}" br.com.bradafen com.google.android.libraries.places | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$basedir/src/main/AndroidManifest.xml" "${res[@]}" -A "$basedir/src/main/assets" \
  -I "$framework" \
  --min-sdk-version 21 --target-sdk-version 34 --version-code 1 --version-name 1.0 \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"
echo "aapt: $(( ${#res[@]} / 2 )) res dirs, R for the app + ${#pkgs[@]} library packages"
