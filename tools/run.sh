#!/usr/bin/env bash
# Usage: tools/run.sh test    builds the app and runs all its tests
#        tools/run.sh start   builds the app and starts it under Robolectric, its host here
# Either way the stub servers in stubs/ run on 127.0.0.1 while Maven does, and stop after it.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
python3 stubs/ads_server.py 2> target/ads-server.log &
ads=$!
python3 stubs/translate_server.py 2> target/translate-server.log &
translate=$!
trap 'kill $ads $translate 2>/dev/null || true' EXIT
for port in "${TAG_ADS_PORT:-3004}" "${TAG_TRANSLATE_PORT:-3005}"; do
  for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.1; done
done
case "${1:-test}" in
  test) mvn -B test ;;
  start) mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
         echo "The start screen: target/launch.png, its texts: target/launch.txt" ;;
  *) echo "usage: $0 test|start" >&2; exit 2 ;;
esac
