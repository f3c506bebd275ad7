/*
 * Seeds the server from a JSON file on disk and launches the app. It then prints the server
 * address, the launcher's class and every text visible in its window, and asserts nothing.
 */
package com.teltelin.swagiq.android;

import android.app.Activity;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The README's start command: starts the stand-in server with stubs/data/sample.json, then the
 * app (the Application, then the launcher), and prints what the launcher shows.
 */
@RunWith(AppHarness.Runner.class)
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        // The path is relative to the test run's working directory, so running from another
        // directory makes Files.readAllBytes throw before any server starts.
        startServer(new String(Files.readAllBytes(Paths.get("stubs/data/sample.json"))));
        System.out.println("stand-in server: " + server.url());
        Activity launcher = launch();
        // Until the launcher shows its sign-up choices or opens the next screen.
        waitFor(() -> launcher.findViewById(R.id.btnGetStarted).isShown()
                || org.robolectric.Shadows.shadowOf(launcher).peekNextStartedActivity() != null);
        // The boolean from waitFor is ignored, so the printout happens even when neither the
        // sign-up button nor a started activity appeared.
        System.out.println("launcher: " + launcher.getClass().getName());
        for (String text : visibleTexts(launcher.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
