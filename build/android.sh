#!/usr/bin/env bash
# The Android steps Maven has no plugin for (called by maven-antrun-plugin):
#   main: unpack the AARs (their classes onto the class path, their res and assets for aapt),
#         jetify the support-based ones, turn src/main/aidl into Java, run aapt to make
#         the resource apk and the R classes.
#   test: put the classes of the test-scope AARs (androidx.test) on the test class path.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# AARs built on the support library that the code hands androidx types
JETIFY="com.yanzhenjie.recyclerview-swipe com.yanzhenjie.loading"

unpack_classes() { # aar-dir, classes-dir
    local d=$1 out=$2 j
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        unzip -qo "$j" -x 'META-INF/*' -d "$out" || [ $? = 11 ]  # 11: nothing but META-INF
    done
    return 0
}

if [ "$1" = test ]; then
    mkdir -p $T/test-aar $T/test-classes
    for f in $T/test-aar-files/*.aar; do
        [ -f "$f" ] || continue
        n=$(basename "$f" .aar)
        [ -f $T/aar-files/$n.aar ] || [ -f $T/test-aar/$n.done ] && continue
        unzip -qo "$f" -d $T/test-aar/$n
        unpack_classes $T/test-aar/$n $T/test-classes
        touch $T/test-aar/$n.done
    done
    exit 0
fi

mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-sources/aidl
for f in $T/aar-files/*.aar; do
    n=$(basename "$f" .aar)
    [ -f $T/aar/$n.done ] && continue
    if [[ " $JETIFY " == *" $n "* ]]; then
        java -cp "$JETIFIER_CP" build/Jetify.java "$f" $T/aar-files/$n.jetified
        unzip -qo $T/aar-files/$n.jetified -d $T/aar/$n
    else
        unzip -qo "$f" -d $T/aar/$n
    fi
    unpack_classes $T/aar/$n $T/classes
    # aapt v1 reads AAPT2-era values and layouts only after these rewrites
    [ -d $T/aar/$n/res ] && python3 build/aapt_compat.py $T/aar/$n/res
    touch $T/aar/$n.done
done

# res and R packages of every AAR; the support library's res clash with androidx's, so only its R
res_args=() packages=(ssb.utv.livePlayer com.zs.sdkpay com.calsario com.lanmerel.tv.framework com.zalvomex.android.dps)
rm -rf $T/merged-assets && mkdir -p $T/merged-assets
for d in $T/aar/*/; do
    d=${d%/}
    n=$(basename "$d")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
    case $n in com.android.support.*|android.arch.*) continue ;; esac
    [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && res_args+=(-S "$d/res")
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/merged-assets/
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/

if [ -d src/main/aidl ]; then
    find src/main/aidl -name '*.aidl' | xargs aidl --lang=java -Isrc/main/aidl -o$T/generated-sources/aidl
fi

extra=$(printf '%s\n' "${packages[@]}" | grep -vx com.soltalix | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A $T/merged-assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
# com.lanmerel.tv.log.R is a file of the project, with its ids pinned in public.xml
rm -f $T/generated-sources/r/com/lanmerel/tv/log/R.java
