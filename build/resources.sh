#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aars by maven-dependency-plugin): their classes go to
# target/classes (on the compile and test class path), their res/ to aapt, which makes R with final ids
# (target/generated-sources/r) and the resources apk Robolectric loads (target/resources.ap_).
set -euo pipefail
T=target
rm -rf "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"
pkgs=com.dm.eurekacontainerservice
res=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework-res is API 29: it has no android:lStar (API 31)
    grep -rl 'android:lStar' "$d/res" | xargs -r sed -i '/android:lStar/d' || true
    # aapt 1 knows <item type="id">, not the newer <id> tag
    grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's@<id name="([^"]*)" */>@<item type="id" name="\1"/>@g' || true
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
  fi
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$pkgs"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar at run time; with android:lStar dropped
# it answers through the library's own lStar attribute.
grep -rl 'int ColorStateListItem_lStar = ' "$T/generated-sources/r" | xargs -r sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/'
