#!/bin/bash
# Unpacks the AARs, puts their classes beside ours, compiles res/ and the AARs' resources into one
# resource APK and the R classes of every package the code imports R from, and tells Robolectric where they are.
set -e
t=target
res=(-S src/main/res); pk=(com.privovan.shunxin com.melrivik.baselibrary com.my.sdk.stpush com.fenvenex.mediation)
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar); mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$f")
  [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "$OLDPWD/$d/classes.jar")
  if [ -d "$d/res" ]; then  # aapt2 syntax that Debian's aapt does not read
    res+=(-S "$d/res")
    sed -i -e 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g' -e 's/<attr format="[^"]*" name="\(android:[^"]*\)"/<attr name="\1"/g' "$d"/res/values/values.xml 2>/dev/null || true
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
python3 src/build/jetify.py $t/classes/com/scwang $t/classes/com/alibaba $t/classes/com/tencent/tinker $t/classes/com/yanzhenjie \
  $t/classes/android/support/v7/widget/helper  # built on the support library
mkdir -p $t/test-classes
for f in $t/aar-test-files/*.aar; do  # test-only AARs: classes beside the tests
  [ -f "$f" ] && (cd $t/test-classes && jar xf "$OLDPWD/$f" classes.jar && jar xf classes.jar && rm classes.jar)
done
extra=$(IFS=:; echo "${pk[*]}"); as=(); [ -d src/main/assets ] && as=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" "${as[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.melrivik.xiangyu
P
