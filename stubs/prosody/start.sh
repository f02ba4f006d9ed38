#!/usr/bin/env bash
# Starts Debian's prosody (a real XMPP server) on 127.0.0.1 for the XMPP service (fw.xmpp):
# domain 127.0.0.1, TLS with a self-signed certificate (the client requires TLS), the given
# accounts. Config, data, certificate and log go to DIR. Runs in the foreground.
# Usage: start.sh DIR PORT USER:PASSWORD...
set -euo pipefail
dir=$(mkdir -p "$1" && cd "$1" && pwd); port=$2; shift 2
here=$(cd "$(dirname "$0")" && pwd)
[ -f "$dir/cert.pem" ] || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
  -addext subjectAltName=IP:127.0.0.1 -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
cat > "$dir/prosody.cfg.lua" <<CFG
run_as_root = true
data_path = "$dir/data"
certificates = "$dir"
plugin_paths = { "$here" }
log = { info = "$dir/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { $port }
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "offline", "offline_purge" }
modules_disabled = { "s2s" }
authentication = "internal_plain"
ssl = { certificate = "$dir/cert.pem", key = "$dir/key.pem" }
VirtualHost "127.0.0.1"
CFG
mkdir -p "$dir/data"
for account in "$@"; do
  prosodyctl --config "$dir/prosody.cfg.lua" register "${account%%:*}" 127.0.0.1 "${account#*:}"
done
exec prosody --config "$dir/prosody.cfg.lua" -F
