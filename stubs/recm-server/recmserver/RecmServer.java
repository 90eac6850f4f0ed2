// Replacement for the recommendation server that the screens ask (README: stubs/); it runs on this
// machine. Start: java stubs/recm-server/recmserver/RecmServer.java <draws file> <port> [shwc nshc gmcnt]
package recmserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Answers GET /calgrp/lottoautowinrecm.php?tr=...&tim=... with the numbers drawn in the draws file
 * (most often first) and those never drawn, computed from the same file that the app ships.
 */
public class RecmServer {

    public static HttpServer start(Path draws, int port, int shwc, int nshc, int gmcnt) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(draws)) {
            if (!line.isBlank()) {
                rows.add(line.trim().split("\\s+"));
            }
        }
        String[] last = rows.stream().max((a, b) -> Integer.parseInt(a[0]) - Integer.parseInt(b[0])).orElseThrow();
        int[] times = new int[46];
        rows.forEach(r -> IntStream.rangeClosed(2, 7).forEach(i -> times[Integer.parseInt(r[i])]++));
        String shwv = IntStream.rangeClosed(1, 45).boxed().filter(n -> times[n] > 0)
            .sorted((a, b) -> times[b] != times[a] ? times[b] - times[a] : a - b)
            .map(n -> String.format("%02d", n)).collect(Collectors.joining());
        String nshv = IntStream.rangeClosed(1, 45).filter(n -> times[n] == 0)
            .mapToObj(n -> String.format("%02d", n)).collect(Collectors.joining());
        String trver = last[1] + "0001";
        String entry = String.format("{\"lotseq\":%s,\"lotdate\":\"%s\",\"shwv\":\"%s\",\"nshv\":\"%s\",\"shwc\":%d,\"nshc\":%d,\"gmcnt\":%d,\"trver\":\"%s\"}",
            last[0], last[1], shwv, nshv, shwc, nshc, gmcnt, trver);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/calgrp/lottoautowinrecm.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean current = query != null && List.of(query.split("&")).contains("tr=" + trver);
            byte[] body = ("{\"lottoautowinrecm\":[" + (current ? "" : entry) + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int[] settings = {3, 2, 5};
        for (int i = 2; i < args.length && i < 5; i++) {
            settings[i - 2] = Integer.parseInt(args[i]);
        }
        HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]), settings[0], settings[1], settings[2]);
        System.out.println("Recommendation server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
