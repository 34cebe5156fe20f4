/*
 * Stand-in for the online dictionary's lemmas service, which these machines can't reach: a small
 * HTTPS server on localhost that OxfordCheck is pointed at through its base address preference
 * (PreferencesManager.DICTIONARY_URL). GET /api/v2/lemmas/{lang}/{word} with the app_id and app_key
 * headers answers 200 with a small JSON body when the word is in a real word list
 * (/usr/share/dict/words, Debian's wamerican), 404 when it is not, and 403 without the headers.
 * Its self-signed certificate for localhost is made with keytool when it starts, into the keystore
 * it prints; a client trusts the server through that file.
 *
 * Run: java stubs/lemmas/LemmasServer.java [port, 0 for any] [keystore]
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LemmasServer {
    static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        File keystore = new File(args.length > 1 ? args[1] : "target/lemmas-keystore.p12");
        Set<String> words = new HashSet<>();
        for (String word : Files.readAllLines(Paths.get("/usr/share/dict/words"), StandardCharsets.UTF_8)) {
            words.add(word.toLowerCase());
        }
        if (!keystore.exists()) {
            keystore.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", keystore.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/api/v2/lemmas/", exchange -> {
            // path: /api/v2/lemmas/{lang}/{word}
            String[] path = exchange.getRequestURI().getPath().split("/");
            int status = 404;
            String body = "{\"error\": \"No lemma was found.\"}";
            if (exchange.getRequestHeaders().getFirst("app_id") == null
                    || exchange.getRequestHeaders().getFirst("app_key") == null) {
                status = 403;
                body = "{\"error\": \"Authentication failed.\"}";
            } else if (path.length == 6 && words.contains(path[5].toLowerCase())) {
                status = 200;
                body = "{\"results\": [{\"id\": \"" + path[5] + "\", \"language\": \"" + path[4] + "\"}]}";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("lemmas service at https://localhost:" + server.getAddress().getPort()
                + "/api/v2/ with its certificate in " + keystore.getAbsolutePath());
    }
}
