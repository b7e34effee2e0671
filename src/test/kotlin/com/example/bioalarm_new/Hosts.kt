/*
 * Starts outside helper processes for the tests and builds sample alarm XML from a file on disk.
 * Each port property is lazy, so the first read picks a free port, launches the command with that
 * port, and blocks until a TCP connect to it succeeds; later reads return the same port without
 * starting anything. The sample alarm is built by exact text replacement, so a tag in the file
 * that differs from the searched text is left unchanged.
 */
package com.example.bioalarm_new

import java.io.File
import java.net.ServerSocket
import java.net.Socket

/**
 * The outside programs the tests talk to, started once per run on free ports of 127.0.0.1: the
 * face-recognition stand-in (stubs/herta_stub.py) and Debian's mosquitto broker.
 */
object Hosts {
    val apiPort: Int by lazy { start("python3", "stubs/herta_stub.py", "{port}") }
    val brokerPort: Int by lazy { start("mosquitto", "-p", "{port}") }

    /** A port where nothing listens. */
    fun closedPort(): Int = ServerSocket(0).use { it.localPort }

    /** The stand-in's sample alarm with another id, name, camera and group (no group when null). */
    fun sampleAlarm(id: Int, name: String = "Laura", camera: String = "Entrance", group: String? = "Staff"): String =
        File("stubs/sample-alarm.xml").readText()
            .replace("<Id>1001</Id>", "<Id>$id</Id>")
            .replace("<SubjectName>Laura</SubjectName>", "<SubjectName>$name</SubjectName>")
            .replace("<SourceId>Entrance</SourceId>", "<SourceId>$camera</SourceId>")
            .replace("<SubjectGroup>Staff</SubjectGroup>", group?.let { "<SubjectGroup>$it</SubjectGroup>" } ?: "")

    private fun start(vararg command: String): Int {
        val port = closedPort()
        // Every argument containing "{port}" gets the chosen port, and output plus errors go to
        // one log file named after the command and port.
        val process = ProcessBuilder(command.map { it.replace("{port}", "$port") })
            .redirectErrorStream(true)
            .redirectOutput(File("target/${command[0]}-$port.log"))
            .start()
        // Kills the child when the JVM exits, because nothing else stops it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Readiness is polled for up to 10 seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            try {
                Socket("127.0.0.1", port).close()
                return port
            } catch (e: Exception) {
                // Fails at once if the process has exited or time is up; otherwise it retries
                // every 100 ms, so about 100 attempts at most.
                check(process.isAlive && System.currentTimeMillis() < deadline) { "${command[0]} did not start on $port" }
                Thread.sleep(100)
            }
        }
    }
}
