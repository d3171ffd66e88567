#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the AARs that Maven resolved on the class paths
# and makes R for the app's packages with aapt from src/main/res and the AARs' res/.
set -euo pipefail
framework_res="$1"
target=target
app_packages=com.ralravo.android.application:com.ralravo.android.application.gaf:com.ralravo.android.core:com.ralravo.android.services:com.ralravo.android.location:com.ralravo.android.store:com.ralravo.android.fs.map
repo=$(cd ~/.m2/repository && pwd)

unpack() { # $1 list file, $2 classes folder; prints the unpacked folders in Maven order
  local list="$1" classes="$2" aar dir
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    rel=${aar#"$repo"/}; rel=${rel%/*}; version=${rel##*/}; rel=${rel%/*}; artifact=${rel##*/}; group=${rel%/*}
    dir="$target/aar/${group//\//.}.$artifact.$version"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
      mkdir -p "$classes"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
      done
    fi
    echo "$dir"
  done
}

unpack "$target/aar-test.txt" "$target/test-classes" > /dev/null
mapfile -t dirs < <(unpack "$target/aar-main.txt" "$target/classes")

res_args=(-S src/main/res)
packages=$app_packages
for dir in "${dirs[@]}"; do
  case "$dir" in *"/aar/androidx."*) ;; *) [ -d "$dir/res" ] && res_args+=(-S "$dir/res") ;; esac
  if [ -s "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done

mkdir -p "$target/generated-sources/r" "$target/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework_res" \
  "${res_args[@]}" -A src/main/assets -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_" \
  --extra-packages "$packages"
# The app's own Manifest class is hand-written (com/sybetix/android/powerbuilt/Manifest.java).
find "$target/generated-sources/r" -name Manifest.java -delete
