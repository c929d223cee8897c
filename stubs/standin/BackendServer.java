/* Stand-in for the app's backend (the REST service behind app.data.ConnectorService), which is not served here.
 * A small HTTP server on 127.0.0.1 (the JDK's HttpServer) that keeps what it is posted and serves what it holds,
 * starting from a seed file (stubs/data/backend.json). Each call must carry an id token issued by the sign-in
 * stand-in (StandInUserDirectory); its custom:system claim picks the system whose data the call sees.
 * Run: BackendServer.start(seedFile, port) (port 0: any free one); baseUrl() is what the setting
 * region.EMEA.baseUrl points at. As a program: java ... standin.BackendServer [seed.json] [port]. */
package standin;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.StandInUserDirectory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.Iterator;

import crypto.X25519Keys;

public final class BackendServer {
    private final ObjectMapper json = new ObjectMapper();
    private final ObjectNode state;
    private final HttpServer server;

    private BackendServer(ObjectNode state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(File seed, int port) throws IOException {
        return new BackendServer((ObjectNode) new ObjectMapper().readTree(seed), port);
    }

    public static void main(String[] args) throws IOException {
        File seed = new File(args.length > 0 ? args[0] : "stubs/data/backend.json");
        BackendServer backend = start(seed, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("-Dregion.EMEA.baseUrl=" + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server holds now for a system (a copy). */
    public synchronized JsonNode system(String systemId) {
        return state.path("systems").path(systemId).deepCopy();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonNode claims = auth == null || !auth.startsWith("Bearer ") ? null
                    : StandInUserDirectory.load().verify(auth.substring("Bearer ".length()));
            if (claims == null) {
                send(exchange, 401, error("missing or invalid token"));
                return;
            }
            JsonNode system = state.path("systems").path(claims.path("custom:system").asText());
            if (!system.isObject()) {
                send(exchange, 404, error("unknown system"));
                return;
            }
            String method = exchange.getRequestMethod();
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            JsonNode body = "GET".equals(method) ? null : json.readTree(exchange.getRequestBody());
            route(exchange, (ObjectNode) system, method, path, body);
        } catch (Exception e) {
            send(exchange, 500, error(String.valueOf(e)));
        }
    }

    private void route(HttpExchange exchange, ObjectNode system, String method, String[] path, JsonNode body) throws IOException {
        // The second segment is an id (door, firmware version, encoder) except in system/crypto-keys and firmwares/latest.
        String second = path.length < 2 ? null : path[0].equals("system") || path[1].equals("latest") ? path[1] : "*";
        String route = method + " " + path[0] + (second == null ? "" : "/" + second) + (path.length > 2 ? "/" + path[2] : "");
        switch (route) {
            case "GET registration-number":
                send(exchange, 200, json.createObjectNode().put("registrationNumber", system.path("registrationNumber").asLong()));
                break;
            case "GET system":
                send(exchange, 200, system.path("system"));
                break;
            case "POST system/crypto-keys":
                send(exchange, 200, sealKeys(system.path("cryptoKeys"), body.path("publicKey").binaryValue()));
                break;
            case "GET firmwares/latest":
                send(exchange, 200, state.path("firmwares").path("latest"));
                break;
            case "GET firmwares/*": {
                JsonNode binary = state.path("firmwares").path("binaries").path(path[1]);
                if (binary.isMissingNode()) send(exchange, 404, error("no firmware " + path[1]));
                else send(exchange, 200, json.createObjectNode().set("binary", binary));
                break;
            }
            case "GET lock-configs":
                send(exchange, 200, json.createObjectNode().set("configs", system.path("lockConfigs")));
                break;
            case "GET lock-configs/*": {
                JsonNode config = find(system.withArray("lockConfigs"), "doorId", path[1]);
                if (config == null) send(exchange, 404, error("no door " + path[1]));
                else send(exchange, 200, config);
                break;
            }
            case "POST lock-configs/*/applied": {
                ObjectNode config = (ObjectNode) find(system.withArray("lockConfigs"), "doorId", path[1]);
                if (config == null) {
                    send(exchange, 404, error("no door " + path[1]));
                } else {
                    config.set("applied", body);
                    system.withArray("applied").add(((ObjectNode) body.deepCopy()).put("doorId", path[1]));
                    send(exchange, 200, config);
                }
                break;
            }
            case "GET cancel-lists":
                send(exchange, 200, system.path("cancelLists"));
                break;
            case "POST lock-infos":
                system.withObjectProperty("lockInfos").set(body.path("lockId").asText(), body);
                send(exchange, 204, null);
                break;
            case "POST lock-logs":
                system.withObjectProperty("lockLogs").set(body.path("readoutId").asText(), body);
                send(exchange, 204, null);
                break;
            case "POST push-tokens":
                system.withObjectProperty("pushTokens").put(body.path("token").asText(), true);
                send(exchange, 204, null);
                break;
            case "DELETE push-tokens":
                system.withObjectProperty("pushTokens").remove(body.path("token").asText());
                send(exchange, 204, null);
                break;
            case "GET encoders/*": {
                JsonNode encoder = path[1].equals("firmware") ? state.path("encoderFirmware") : system.path("encoders").path(path[1]);
                if (!encoder.isMissingNode()) send(exchange, 200, encoder);
                else if (heldByAnotherSystem(path[1])) send(exchange, 403, error("encoder " + path[1] + " is another system's"));
                else send(exchange, 404, error("no encoder " + path[1]));
                break;
            }
            case "POST encoders/*/setup": {
                ObjectNode encoder = system.withObjectProperty("encoders").putObject(path[1]);
                encoder.put("encoderId", path[1]).put("name", body.path("name").asText()).put("deviceCert", body.path("deviceCert").asText());
                encoder.set("configurations", system.path("encoderConfigurations"));
                send(exchange, 200, encoder.deepCopy().set("secrets", system.path("encoderSecrets")));
                break;
            }
            default:
                send(exchange, 404, error("no route " + route));
        }
    }

    /** Whether a system holds this encoder (asked when the caller's system does not: it is then another's). */
    private boolean heldByAnotherSystem(String encoderId) {
        for (JsonNode other : state.path("systems")) {
            if (other.path("encoders").has(encoderId)) return true;
        }
        return false;
    }

    /** Seals each of the system's keys for the caller's public key (X25519, HSalsa20 key, XSalsa20-Poly1305 box). */
    private JsonNode sealKeys(JsonNode keys, byte[] theirPublicKey) {
        byte[] privateKey = X25519Keys.generatePrivateKey();
        byte[] sharedKey = X25519Keys.deriveSharedKey(privateKey, theirPublicKey);
        ArrayNode sealed = json.createArrayNode();
        for (Iterator<String> names = keys.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            byte[] plain = Hex.decode(keys.path(name).asText());
            byte[] nonce = new byte[24];
            new SecureRandom().nextBytes(nonce);
            XSalsa20Engine cipher = new XSalsa20Engine();
            cipher.init(true, new ParametersWithIV(new KeyParameter(sharedKey), nonce));
            byte[] macKey = new byte[32];
            cipher.processBytes(macKey, 0, 32, macKey, 0);
            byte[] box = new byte[24 + 16 + plain.length];
            System.arraycopy(nonce, 0, box, 0, 24);
            cipher.processBytes(plain, 0, plain.length, box, 40);
            Poly1305 mac = new Poly1305();
            mac.init(new KeyParameter(macKey));
            mac.update(box, 40, plain.length);
            mac.doFinal(box, 24);
            sealed.addObject().put("name", name).put("publicKey", X25519Keys.derivePublicKey(privateKey)).put("data", box);
        }
        return json.createObjectNode().set("cryptoKeys", sealed);
    }

    private static JsonNode find(ArrayNode items, String field, String value) {
        for (JsonNode item : items) {
            if (item.path(field).asText().equals(value)) return item;
        }
        return null;
    }

    private JsonNode error(String message) {
        return json.createObjectNode().put("message", message);
    }

    private void send(HttpExchange exchange, int status, JsonNode body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = json.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
