// Stand-in for the app's video backend, which can't be had: serves the .mp4 files of one folder.
// Run: java stubs/VideoServer.java <folder> <port>
// GET /getstatus answers {"result":[{"name":"...","url":"http://<host>/<file>"}, ...]}, one entry
// per .mp4 file; GET /<file> serves that file's bytes; anything else is a 404.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoServer {

    public static void main(String[] args) throws IOException {
        final File folder = new File(args[0]).getAbsoluteFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[1])), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File[] videos = folder.listFiles();
                if (videos == null || !exchange.getRequestMethod().equals("GET")) {
                    send(exchange, 404, new byte[0], "text/plain");
                    return;
                }
                Arrays.sort(videos);
                StringBuilder json = new StringBuilder("{\"result\":[");
                for (File video : videos) {
                    String file = video.getName();
                    if (!video.isFile() || !file.endsWith(".mp4")) {
                        continue;
                    }
                    if (path.equals("/" + file)) {
                        send(exchange, 200, Files.readAllBytes(video.toPath()), "video/mp4");
                        return;
                    }
                    String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + file;
                    json.append(json.charAt(json.length() - 1) == '[' ? "" : ",")
                            .append("{\"name\":").append(quote(file.substring(0, file.length() - 4)))
                            .append(",\"url\":").append(quote(url)).append("}");
                }
                if (path.equals("/getstatus")) {
                    send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8), "application/json");
                } else {
                    send(exchange, 404, new byte[0], "text/plain");
                }
            }
        });
        server.start();
        System.out.println("Serving the .mp4 files of " + folder + " on port " + args[1]);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
