package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import backend.BackendServer;

/**
 * Starts the stand-in backend, runs ExampleRun against it (the game's start, or with the argument
 * "channel" the channel host's), stops it, exits with the result.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        BackendServer.Handle backend = BackendServer.start(0);
        System.setProperty(GameActivity.BACKEND_URL, backend.url);
        System.setProperty(ExampleRun.START, args.length > 0 ? args[0] : "game");
        Result result = JUnitCore.runClasses(ExampleRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("failed: " + failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
