#!/bin/bash
# Starts the app: MainActivity under Robolectric (its host here) against the backend stand-in on
# this machine. Type D-pad keys on standard input, one a line: up, down, left, right, enter, back.
# After each key the screen is saved as a PNG under target/screens and its path is printed.
# With a link as its argument (tools/start.sh digitoon://detail/name-1003), MainActivity starts with
# that VIEW intent, as when another app opens the link.
set -euo pipefail
cd "$(dirname "$0")/.."
keys=$(mktemp -u /tmp/digitoon-keys.XXXXXX)
mkfifo "$keys"
trap 'rm -f "$keys"' EXIT
mvn -B -q test -Dtest=AppRunner -Ddigitoon.keys="$keys" ${1:+"-Ddigitoon.link=$1"} -Dsurefire.failIfNoSpecifiedTests=false &
cat > "$keys"
wait
