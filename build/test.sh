#!/usr/bin/env bash
# Installs what the build needs (Debian's aapt and framework resources, Maven), then builds
# everything and runs the tests.
set -euo pipefail
cd "$(dirname "$0")/.."
sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ] \
    || ! command -v mvn >/dev/null || ! command -v unzip >/dev/null \
    || ! command -v prosody >/dev/null || ! command -v openssl >/dev/null; then
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq aapt android-framework-res maven unzip \
    prosody openssl >/dev/null
fi
mvn -B test "$@"
