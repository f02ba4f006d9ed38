#!/usr/bin/env bash
# Starts Debian's prosody (a real XMPP server) on 127.0.0.1 for the XMPP service (fw.xmpp):
# domains 127.0.0.1 and localhost, TLS with a self-signed certificate for both (the client
# requires TLS), the given accounts on each domain. Config, data, certificate and log go to DIR. Runs in the foreground.
# Usage: start.sh DIR PORT USER:PASSWORD...
set -euo pipefail
dir=$(mkdir -p "$1" && cd "$1" && pwd); port=$2; shift 2
here=$(cd "$(dirname "$0")" && pwd)
openssl x509 -in "$dir/cert.pem" -noout -text 2>/dev/null | grep -q DNS:localhost \
  || openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
  -addext subjectAltName=IP:127.0.0.1,DNS:localhost -keyout "$dir/key.pem" -out "$dir/cert.pem" 2>/dev/null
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
VirtualHost "localhost"
CFG
rm -rf "$dir/data" && mkdir -p "$dir/data" # no messages left from an earlier run
for account in "$@"; do
  for domain in 127.0.0.1 localhost; do
    prosodyctl --config "$dir/prosody.cfg.lua" register "${account%%:*}" $domain "${account#*:}"
  done
done
exec prosody --config "$dir/prosody.cfg.lua" -F
