#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: builds what is needed, then runs AppLauncher
# (src/test/java/com/alteto/customer/AppLauncher.java), which starts the stub server in process,
# starts the app from its manifest, prints what the screen shows and saves app/target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false "$@"
