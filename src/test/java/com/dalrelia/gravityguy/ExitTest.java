/*
 * Checks that destroyApp ends the whole process with code 0 and leaves the music player null. The
 * test launches this class's own main in a new java process with the same classpath and reads its
 * output. main starts the host, adds a shutdown hook that prints the player as the JVM exits, and
 * calls destroyApp. The System.exit(3) after it is reached only if destroyApp returns, so a
 * non-zero exit code shows that case.
 */
package com.dalrelia.gravityguy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** destroyApp ends the process, so the MIDlet runs in a child JVM. */
public class ExitTest {

    public static void main(String[] args) throws Exception {
        Host.start("640", "480");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> System.out.println("player=" + GravityGuyMIDlet.player)));
        Host.midlet.destroyApp(true);
        System.exit(3);
    }

    @Test
    public void destroyAppStopsMusicAndExits() throws Exception {
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), ExitTest.class.getName()).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        InputStream in = child.getInputStream();
        // Reading to end of stream before waiting keeps the child from blocking on a full output
        // pipe.
        for (int b; (b = in.read()) != -1;) {
            output.write(b);
        }
        assertTrue(child.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, child.exitValue());
        // The hook's line is the only place the child reports the player, so its absence also
        // fails the test.
        assertTrue(output.toString().contains("player=null"));
    }
}
