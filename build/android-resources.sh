#!/usr/bin/env bash
# Called by the pom (generate-sources): unpacks the support AARs, puts their classes on the
# class path, and makes R and the resource table (target/app.ap_) with Debian's aapt.
# Arguments: the local Maven repository, framework-res.apk, then the AAR files, one a line.
set -euo pipefail
repo=$1 framework=$2 list=$3
cd "$(dirname "$0")/.."
target=target
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$target/test-classes"
res_args=()
while IFS= read -r aar; do
	[ -n "$aar" ] || continue
	rel=${aar#"$repo"/}
	dest=$aars/$(dirname "$rel")
	if [ ! -f "$dest/.done" ]; then
		rm -rf "$dest"; mkdir -p "$dest"
		unzip -q -o "$aar" -d "$dest"
		touch "$dest/.done"
	fi
	# androidx.test's monitor (Robolectric's) goes with the tests, the support libraries with the app.
	case $rel in
		androidx/test/monitor/*) out=$target/test-classes ;;
		androidx/*) out= ;;
		*) out=$target/classes ;;
	esac
	[ -n "$out" ] && [ -f "$dest/classes.jar" ] && unzip -q -o "$dest/classes.jar" -d "$out"
	case $rel in
		androidx/*) ;;
		*) [ -d "$dest/res" ] && res_args+=(-S "$dest/res") ;;
	esac
done <<< "$list"

packages=$(grep -rhoE '^import com\.belsario\.[a-z.]*\.R;' src/main/java | sed -E 's/^import (.*)\.R;/\1/' | sort -u | tr '\n' ':')
packages=${packages}android.support.compat:android.support.mediacompat:android.support.v7.recyclerview:android.support.coordinatorlayout
python3 build/public_xml.py
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
	-S src/main/res "${res_args[@]}" "${assets[@]}" -J "$gen" -F "$target/app.ap_" --extra-packages "$packages"
