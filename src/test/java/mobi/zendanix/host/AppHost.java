package mobi.zendanix.host;

import static org.junit.Assume.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

import com.google.gson.JsonParser;
import com.veldezo.zendanix.sdk.base.constant.Constants2;
import com.veldezo.zendanix.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Runs the app from the terminal (see README): the stand-in server, then the application and the
 * launcher activity from the manifest, following the activities it starts. After each step it
 * prints what the screen shows and saves it as a PNG under target/screens (-Dzendanix.shots).
 * Reads lines from the terminal, or from the file named by -Dzendanix.script:
 * "tap TEXT|N", a bare TEXT (a tap), "type N TEXT", "publish KEY JSON|PATH", "back", "wait [SECONDS]", "allow", "deny",
 * "server off|on", "clock DATE-TIME", "show", "quit".
 * Runs only with -Dzendanix.start=true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {

    @BeforeClass
    public static void server() throws Exception {
        assumeTrue(Boolean.getBoolean("zendanix.start"));
        System.out.println("stand-in server: " + AppDriver.startServer());
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("zendanix.script");
        // the terminal itself: under Maven, System.in reads nothing
        InputStream in = new FileInputStream(script == null ? "/dev/stdin" : script);
        AppDriver app = new AppDriver(System.out, new File(System.getProperty("zendanix.shots", "target/screens")));
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        System.out.println("> publish, server and clock lines first set what the platform holds; any other line starts the app");
        System.out.println("> tap TEXT|N, type N TEXT, publish KEY JSON, back, wait [SECONDS], allow, deny, server off|on, clock DATE-TIME, show, quit");
        boolean launched = false;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            String[] w = line.split("\\s+", 3);
            if (!launched && !w[0].matches("publish|server|clock")) {
                launch(app);
                launched = true;
            }
            long ms = 2000;
            if (line.isEmpty() || line.equals("show")) {
                ms = 0;
            } else if (line.equals("quit")) {
                break;
            } else if (line.equals("back")) {
                app.back();
            } else if (line.equals("allow") || line.equals("deny")) {
                app.answerPermissions(line.equals("allow"));
            } else if (w[0].equals("wait")) {
                ms = w.length > 1 ? (long) (Double.parseDouble(w[1]) * 1000) : 3000;
            } else if (w[0].equals("publish") && w.length == 3) {
                // what the platform's back office holds: a file's bytes at /download/NAME, else JSON (null withdraws it)
                if (w[1].startsWith("file/")) {
                    StubServer.publishFile(w[1].substring(5), java.nio.file.Files.readAllBytes(new File(w[2]).toPath()));
                } else {
                    StubServer.publish(w[1], w[2].equals("null") ? null : JsonParser.parseString(w[2]).getAsJsonObject());
                }
                ms = 0;
            } else if (line.equals("server off") || line.equals("server on")) {
                // the phone losing its network and getting it back: the stand-in stops, then listens on its port again with all it holds
                if (line.endsWith("off")) {
                    StubServer.running.stop();
                } else {
                    StubServer.running.start(java.net.URI.create(Constants2.SERVER).getPort());
                }
                ms = 0;
            } else if (w[0].equals("clock") && w.length == 2) {
                // the platform's clock set to a local date-time, running on from there
                Instant at = LocalDateTime.parse(w[1]).atZone(ZoneId.systemDefault()).toInstant();
                StubServer.running.clock = Clock.offset(Clock.systemDefaultZone(), Duration.between(Instant.now(), at));
                ms = 0;
            } else if (w[0].equals("type") && w.length == 3 && w[1].matches("\\d+")) {
                app.type(Integer.parseInt(w[1]), w[2]);
                ms = 0;
            } else {
                app.tap(w[0].equals("tap") ? line.substring(3).trim() : line);
            }
            if (launched) {
                app.run(ms);
                app.show();
            }
        }
        if (!launched) {
            launch(app);
        }
    }

    private static void launch(AppDriver app) {
        if ("jsmaster".equals(System.getProperty("zendanix.example"))) {
            // the aggregator's game (JSMasterExample) in place of the manifest's launcher
            android.app.Application a = org.robolectric.RuntimeEnvironment.getApplication();
            a.startActivity(new android.content.Intent(a, JSMasterExample.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            app.launch();
        }
        app.run(8000);
        app.show();
    }
}
