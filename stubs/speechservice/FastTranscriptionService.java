// Stand-in for the speech service's side (the cloud fast transcription API that
// SpeechTranscriptionClient calls), which can't be had here: a small HTTP server on 127.0.0.1 that
// takes the same multipart upload (an "audio" part and a "definition" part naming the locales) and
// answers in the service's JSON shape from what it was sent: the audio's length gives the duration
// (16 kHz, mono, 16-bit: 32 bytes a millisecond, a WAV header left out) and one phrase per started
// 5 seconds, each naming the locale and its time span. No key or no audio is refused as the
// service would (401 / 400). Start it and point the app at it with the setting "speech.endpoint".
package speechservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A daemon thread accepts connections one at a time on a free loopback port and passes each to
 * handle. handle reads the request line, the headers, then a chunked or Content-Length body, and
 * checks the path, the key and the multipart boundary in that order before splitting the parts.
 * Each accepted upload updates requests, lastLocale and lastAudioBytes, which are volatile so
 * another thread can read them. Each reply says Connection: close, and the socket is closed after
 * it. close ends the accept loop.
 */
public class FastTranscriptionService implements AutoCloseable {
    private final ServerSocket server;
    private final Thread thread;
    /** The number of uploads answered, and what the last one held. */
    public volatile int requests;
    public volatile String lastLocale;
    public volatile long lastAudioBytes;

    public FastTranscriptionService() throws IOException {
        server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(this::serve, "speech-service");
        thread.setDaemon(true);
        thread.start();
    }

    /** The base address to give the setting "speech.endpoint". */
    public String endpoint() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                handle(socket);
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        Map<String, String> headers = new HashMap<>();
        String requestLine = readLine(in);
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
        }
        byte[] body = readBody(in, headers);
        int status;
        String json;
        String contentType = headers.getOrDefault("content-type", "");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (requestLine == null || !requestLine.startsWith("POST") || !requestLine.contains("/speechtotext/transcriptions:transcribe")) {
            status = 404;
            json = "{\"error\":{\"code\":\"NotFound\"}}";
        } else if (headers.getOrDefault("ocp-apim-subscription-key", "").isEmpty()) {
            status = 401;
            json = "{\"error\":{\"code\":\"401\",\"message\":\"Access denied due to missing subscription key.\"}}";
        } else if (!boundary.find()) {
            status = 400;
            json = "{\"error\":{\"code\":\"InvalidRequest\",\"message\":\"Expected multipart/form-data.\"}}";
        } else {
            Map<String, byte[]> parts = parseMultipart(body, boundary.group(1));
            byte[] audio = parts.get("audio");
            String definition = parts.containsKey("definition") ? new String(parts.get("definition"), StandardCharsets.UTF_8) : "";
            // Only the first entry of locales is read and echoed back, while the real service
            // takes the whole list as candidate locales.
            Matcher localeMatch = Pattern.compile("\"locales\"\\s*:\\s*\\[\\s*\"([^\"]*)\"").matcher(definition);
            String locale = localeMatch.find() ? localeMatch.group(1) : "";
            if (audio == null || audio.length == 0) {
                status = 400;
                json = "{\"error\":{\"code\":\"InvalidAudio\",\"message\":\"No audio was sent.\"}}";
            } else {
                long pcmBytes = audio.length;
                if (audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) pcmBytes -= 44;
                lastLocale = locale;
                lastAudioBytes = pcmBytes;
                requests++;
                status = 200;
                json = answer(locale, pcmBytes / 32);
            }
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        OutputStream os = socket.getOutputStream();
        os.write(("HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\nContent-Type: application/json\r\n"
                + "Content-Length: " + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        os.write(out);
        os.flush();
    }

    private static String answer(String locale, long durationMs) {
        StringBuilder phrases = new StringBuilder();
        StringBuilder combined = new StringBuilder();
        for (long start = 0; start < durationMs; start += 5000) {
            long length = Math.min(5000, durationMs - start);
            String text = locale + " " + clock(start) + "-" + clock(start + length);
            if (phrases.length() > 0) {
                phrases.append(',');
                combined.append('\n');
            }
            phrases.append("{\"offsetMilliseconds\":").append(start).append(",\"durationMilliseconds\":").append(length)
                    .append(",\"text\":\"").append(text).append("\",\"locale\":\"").append(locale).append("\",\"confidence\":0.9}");
            combined.append(text);
        }
        return "{\"durationMilliseconds\":" + durationMs + ",\"combinedPhrases\":[{\"text\":\"" + combined.toString().replace("\n", "\\n")
                + "\"}],\"phrases\":[" + phrases + "]}";
    }

    private static String clock(long ms) {
        long s = ms / 1000;
        return String.format(Locale.ROOT, "%d:%02d", s / 60, s % 60);
    }

    private static Map<String, byte[]> parseMultipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length + 2;
            if (headerStart > body.length || body[pos + delimiter.length] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), headerStart);
            if (headerEnd < 0) break;
            String partHeaders = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) break;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
            if (name.find()) {
                int end = next - 2;
                byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                parts.put(name.group(1), content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    readLine(in);
                    break;
                }
                out.write(readExactly(in, n));
                readLine(in);
            }
        } else {
            int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
            out.write(readExactly(in, length));
        }
        return out.toByteArray();
    }

    private static byte[] readExactly(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int off = 0;
        while (off < n) {
            int read = in.read(data, off, n - off);
            if (read < 0) break;
            off += read;
        }
        return data;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString("UTF-8");
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
