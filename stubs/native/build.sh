#!/usr/bin/env bash
# Stand-in for the native model core (library "modelio"): builds OUT_DIR/libmodelio.so from the javac -h
# headers of HEADER_DIR, with the licence layer's refusing stand-in (auth.c). Usage: build.sh HEADER_DIR OUT_DIR
set -e
here=$(cd "$(dirname "$0")" && pwd)
hdir=$1
out=$2
if [ -z "$hdir" ] || [ -z "$out" ]; then
    echo "usage: $0 HEADER_DIR OUT_DIR" >&2
    exit 2
fi
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out/gen"
python3 "$here/gen.py" "$hdir" > "$out/gen/modelio_gen.c"
gcc -shared -fPIC -O1 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" -I"$here" -I"$hdir" \
    "$here/modelio.c" "$out/gen/modelio_gen.c" "$here/auth.c" -o "$out/libmodelio.so"
