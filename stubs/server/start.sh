#!/bin/bash
# Builds and runs the stand-in server (Server.java) for the tests: compiles it into target/server,
# makes its TLS key and the tests' trust store with keytool, then runs it (Maven starts this async
# and ends it with the build). "start.sh wait" waits until both its ports answer.
cd "$(dirname "$0")/../.." || exit 1
out=target/server
bin=${JAVA_HOME:+$JAVA_HOME/bin/}
if [ "$1" = wait ]; then
    for _ in $(seq 300); do
        (exec 3<>/dev/tcp/127.0.0.1/80 && exec 4<>/dev/tcp/127.0.0.1/443) 2>/dev/null && exit 0
        sleep 0.2
    done
    echo "stand-in server did not start:" >&2
    tail -20 $out/server.log >&2
    exit 1
fi
mkdir -p $out
"${bin}javac" -nowarn -d $out stubs/server/Server.java || exit 1
if [ ! -f $out/trust.p12 ]; then
    rm -f $out/server.p12 $out/server.crt
    "${bin}keytool" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=updates.example \
        -ext SAN=dns:updates.example,dns:static.publisher.example,dns:common.api.service.example,dns:member.api.example,dns:pr2.api.example,dns:prc.api.example -storetype PKCS12 \
        -keystore $out/server.p12 -storepass changeit -keypass changeit &&
    "${bin}keytool" -exportcert -alias server -keystore $out/server.p12 -storepass changeit -file $out/server.crt &&
    "${bin}keytool" -importcert -noprompt -alias server -file $out/server.crt -storetype PKCS12 \
        -keystore $out/trust.p12 -storepass changeit || exit 1
fi
exec "${bin}java" -cp $out Server stubs/server/data $out/server.p12 changeit > $out/server.log 2>&1
