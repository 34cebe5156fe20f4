/*
 * Runs a dictionary service as a separate Java process reached over HTTPS, then checks that a word
 * the level does not list counts only after the service accepts it, and that a made-up word is
 * rejected. The service answers from another thread, so waitFor alternates real sleeps with looper
 * time until the answer reaches the screen.
 */
package com.elnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnevan.Activities.PlayActivity;
import com.elnevan.Helpers.OxfordCheck;
import com.elnevan.Helpers.PreferencesManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** A word that the level does not list, checked with the dictionary service's stand-in in stubs/lemmas. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest extends AppRun {
    private Process service;

    @After
    public void stopService() {
        service.destroy();
    }

    /** Starts the stand-in on a free port, trusts its certificate and points the app at it. */
    private void startService() throws Exception {
        File keystore = new File(Files.createTempDirectory("lemmas").toFile(), "keystore.p12");
        // Runs the server as a single source file with the same Java launcher as the tests; stderr
        // is merged into stdout so one reader drains both.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/lemmas/LemmasServer.java",
                "0", keystore.getPath()).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(service.getInputStream()));
        String line;
        // Blocks until the child prints its ready line.
        while (!(line = output.readLine()).startsWith("lemmas service at ")) {
        }
        // Takes the fourth space-separated token: in "lemmas service at X", X is token 3.
        String address = line.split(" ")[3];

        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        // A JVM-wide setting: every HttpsURLConnection created afterwards trusts only the
        // certificates in that keystore.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).setStringValue(PreferencesManager.DICTIONARY_URL, address);
    }

    private static void waitFor(BooleanSupplier answered) throws InterruptedException {
        // Up to 200 rounds, about ten seconds of real time; the sleep gives the other thread time,
        // and the idle lets main-looper work fall due and run.
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(answered.getAsBoolean());
    }

    @Test
    public void aRealWordOutsideTheLevelsListCountsOnceTheServiceAnswersAndAMadeUpOneIsWrong() throws Exception {
        startService();
        PlayActivity play = openWorkout(startMap().get(), "Squats", PlayActivity.class).get();
        type(play, "tar");
        // Nothing changes until the service answers; then 11 minus the word's 3 letters gives 8.
        assertEquals("11", PlayTest.text(play, R.id.progressTxt));
        waitFor(() -> PlayTest.played(R.raw.word_correct));
        assertEquals("8", PlayTest.text(play, R.id.progressTxt));

        type(play, "tsr");
        // A rejected word plays the error sound and leaves the count alone.
        waitFor(() -> PlayTest.played(R.raw.error));
        assertEquals("8", PlayTest.text(play, R.id.progressTxt));

        // two checks in a row on one checker: each answer names its own word
        List<String> answers = new CopyOnWriteArrayList<>();
        // The list is thread-safe because the callback may run off the main thread; each answer is
        // recorded as found, then word.
        OxfordCheck check = new OxfordCheck(play, (found, word) -> answers.add(found + " " + word));
        check.checkWord("tar");
        check.checkWord("tsr");
        waitFor(() -> answers.size() == 2);
        // containsAll ignores order, so the two answers may come back in either order.
        assertTrue(answers.toString(), answers.containsAll(Arrays.asList("true tar", "false tsr")));
    }
}
