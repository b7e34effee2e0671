#!/bin/bash
# The app's start (README.md): starts the stand-in face-recognition server (stubs/herta_stub.py)
# and Debian's mosquitto on 127.0.0.1, then runs the app in Robolectric (AppHost), pointed at them
# through its settings, and prints what its first screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
API_PORT=${API_PORT:-8090}
MQTT_PORT=${MQTT_PORT:-1883}
MACHINE_NAME=${MACHINE_NAME:-gate-1}

python3 stubs/herta_stub.py "$API_PORT" &
stub=$!
mosquitto -p "$MQTT_PORT" &
broker=$!
trap 'kill $stub $broker 2>/dev/null || true' EXIT
sleep 1

mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false \
  -Dbioalarm.ipAddress=127.0.0.1 -Dbioalarm.apiPort="$API_PORT" \
  -Dbioalarm.mqttPort="$MQTT_PORT" -Dbioalarm.machineName="$MACHINE_NAME"
