// Starts the app: launches MapActivity in Robolectric and keeps its main looper running for the
// number of seconds given (60 by default), with the app's log printed. Not a test: the test
// command does not run it. run-app.sh starts it.
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtalin.mobile.android.undekabesta.MapActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        System.setProperty("run.seconds", args.length > 0 ? args[0] : "60");
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MapActivity.class).setup();
        System.out.println("MapActivity started; stream at " + MapActivity.UKT_API_URL);
        for (long tick = 0; tick < Long.getLong("run.seconds") * 10; tick++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("MapActivity ran for " + Long.getLong("run.seconds") + " s");
    }
}
