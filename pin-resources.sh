#!/usr/bin/env bash
# Writes values/public.xml and values/ids.xml into OUT so that aapt gives every shipped resource
# that com/obrivik/R.java names exactly R.java's id. Usage: pin-resources.sh R.java RES_DIR OUT
set -e
rjava=$1; res=$2; out=$3/values
mkdir -p "$out"; rm -f "$out/ids.xml"
# shipped "type name" pairs
{
  for d in layout anim; do ls "$res/$d" 2>/dev/null | sed "s/\..*//;s/^/$d /"; done
  ls -d "$res"/drawable* 2>/dev/null | while read -r d; do ls "$d" | sed 's/\..*//;s/^/drawable /'; done
  ls "$res/color" 2>/dev/null | sed 's/\..*//;s/^/color /'
  cat "$res"/values/*.xml | grep -oE '<(string|color|dimen|string-array|array|integer-array|style|attr|item type="id")[^>]* name="[^"]+"' \
    | sed -E 's/<(string-array|integer-array)/<array/;s/<item type="id"/<id/;s/^<([a-z]+).* name="([^"]+)"/\1 \2/'
  cat "$res"/layout/*.xml 2>/dev/null | grep -oE '@\+id/[A-Za-z0-9_]+' | sed 's#@+id/#id #'
} | sort -u > "$3.txt"
awk -v ids="$out/ids.xml" '
  FNR == NR { want[$1 " " $2] = 1; if ($1 == "style") { gsub(/\./, "_", $2); st[$2] = $0 } next }
  /static final class/ { type = $5; next }
  /static final int [A-Za-z0-9_]+ = / && type != "styleable" {
    name = $5; id = $7; sub(/;/, "", id); xml = name
    if (type == "style" && (name in st)) { split(st[name], p, " "); xml = p[2] }
    if (!((type " " xml) in want)) next
    printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, xml, id
    if (type == "id") printf "    <item type=\"id\" name=\"%s\"/>\n", name > ids
  }' "$3.txt" "$rjava" > "$out/public.body"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$out/public.body"; echo '</resources>'; } > "$out/public.xml"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; cat "$out/ids.xml" 2>/dev/null; echo '</resources>'; } > "$out/ids.tmp"
mv "$out/ids.tmp" "$out/ids.xml"; rm -f "$out/public.body"
