#!/usr/bin/env bash
# The server stand-in's settings for one run, in the folder given (build/prepare.sh passes <build folder>/server):
#   address       a free loopback address (127.x.y.z, random per run) whose ports 443 and 80 nobody holds;
#   hosts         every placeholder host that the tree calls (https://*.example), and the hosts of the upload SDK
#                 (Qiniu's zone query host and the upload hosts that UploadEndpoints names), mapped to that address
#                 (the JVM reads it through -Djdk.net.hosts.file);
#   data.json     the seed data (a copy of stubs/server/data.json);
#   keystore.p12  the stand-in's key and certificate, SANs naming every host (password changeit); also the
#                 tests' trust store (-Djavax.net.ssl.trustStore). Made again only when the host list changes.
set -euo pipefail
cd "$(dirname "$0")/../.."
DIR=${1:?usage: setup.sh <folder>}
mkdir -p "$DIR"

{ grep -rhoE '(https?|tcp)://[A-Za-z0-9.-]+\.example\b' src/main stubs 2>/dev/null; echo uc.qbox.me upload.qiniup.com up.qiniup.com; } \
  | sed -E 's|^[a-z]+://||' | tr ' A-Z' '\na-z' | sort -u > "$DIR/hosts.lst"

free_address() {
  python3 - <<'PY'
import random, socket
for _ in range(200):
    a = "127.%d.%d.%d" % (random.randint(1, 254), random.randint(0, 255), random.randint(2, 254))
    try:
        for port in (443, 80):
            s = socket.socket()
            try:
                s.bind((a, port))
            finally:
                s.close()
    except OSError:
        continue
    print(a)
    break
PY
}
ADDR=$(free_address)
[ -n "$ADDR" ] || { echo "setup.sh: no free loopback address with ports 443 and 80"; exit 1; }
echo "$ADDR" > "$DIR/address"
sed "s/^/$ADDR /" "$DIR/hosts.lst" > "$DIR/hosts"
cp stubs/server/data.json "$DIR/data.json"

if [ ! -f "$DIR/keystore.p12" ] || ! cmp -s "$DIR/hosts.lst" "$DIR/keystore.hosts"; then
  rm -f "$DIR/keystore.p12"
  SAN=$(sed 's/^/dns:/' "$DIR/hosts.lst" | paste -sd, -)
  keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stubserver" \
    -ext "SAN=$SAN" -ext "EKU=serverAuth" -keystore "$DIR/keystore.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit >/dev/null 2>&1
  cp "$DIR/hosts.lst" "$DIR/keystore.hosts"
fi
