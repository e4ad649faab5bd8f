// Stand-in for the town's web service (stubs/backend): a small HTTP server on 127.0.0.1 serving the
// JSON routes under /ws/, the weather route, the co-marquage XML and generated images, from data.json.
// Run alone: port from -Dbackend.port (18080), data file from -Dbackend.data (stubs/backend/data.json).
package com.tordarel.bonnevillesuriton.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {

    private static final Object NOT_FOUND = new Object();
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final BackendData data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    // route (e.g. "postTopic") -> form fields of each POST received, in order.
    private final Map<String, List<Map<String, String>>> posts = new HashMap<>();

    private BackendServer(HttpServer server, BackendData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the content of dataFile. */
    public static BackendServer start(int port, Path dataFile) {
        try {
            BackendData data = new BackendData(dataFile);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final BackendServer backend = new BackendServer(http, data);
            http.createContext("/", backend::handle);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static BackendServer shared;

    /** The one server of a test run, on the port that the app's urlWS names (18080), started on first use. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start(18080, Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")));
        }
        return shared;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The form fields of every POST received on that route (e.g. "envoie-resa-salle"), oldest first. */
    public synchronized List<Map<String, String>> posts(String route) {
        return new ArrayList<>(posts.getOrDefault(route, new ArrayList<>()));
    }

    /** The last "control" (create / remove) that gestion-push recorded for that device, or null. */
    public synchronized String device(String token) {
        return data.device(token);
    }

    public static void main(String[] args) {
        int port = Integer.getInteger("backend.port", 18080);
        Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
        final BackendServer backend = start(port, file);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.port() + "/ws/ (data " + file.toAbsolutePath() + ")");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON;
        byte[] body;
        try {
            String path = ex.getRequestURI().getRawPath();
            Object result;
            if (path.startsWith("/img/") || path.startsWith("/wp-content/")) {
                type = "image/png";
                result = png(path);
            } else if (path.startsWith("/service-public-mobile.php")) {
                type = "application/xml; charset=utf-8";
                result = comarquage(ex.getRequestURI().getRawQuery());
            } else {
                List<String> segments = new ArrayList<>();
                for (String s : path.substring(1).split("/", -1)) {
                    segments.add(decode(s));
                }
                String method = ex.getRequestMethod();
                Map<String, String> form = "POST".equals(method) ? form(read(ex.getRequestBody())) : new HashMap<String, String>();
                synchronized (this) {
                    if (segments.get(0).equals("ws") && segments.size() > 1) {
                        result = ws(method, segments.subList(1, segments.size()), form);
                    } else if (segments.get(0).equals("meteomobileV2")) {
                        result = meteo(segments);
                    } else {
                        result = NOT_FOUND;
                    }
                }
            }
            if (result == NOT_FOUND) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = "Not found".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                body = (byte[]) result;
            } else if (result instanceof String) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
            } else {
                body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (IllegalArgumentException | DateTimeException | IndexOutOfBoundsException e) {
            status = 400;
            type = "text/plain; charset=utf-8";
            body = ("Bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=utf-8";
            body = ("Server error: " + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The web-service routes (under /ws/); p = decoded path segments after /ws/. */
    private Object ws(String method, List<String> p, Map<String, String> form) {
        String route = p.get(0);
        if ("POST".equals(method)) {
            posts.computeIfAbsent(route, r -> new ArrayList<>()).add(form);
            switch (route) {
                case "search-annuaires":
                    return data.searchAnnuaires(field(form, "categorie"), field(form, "type"), field(form, "commune"), field(form, "keyword"));
                case "gestion-push":
                    data.gestionPush(field(form, "token"), field(form, "control"));
                    return new JsonObject();
                case "postTopic":
                    data.postTopic(field(form, "token"), field(form, "topic"), field(form, "checked"));
                    return new JsonObject();
                case "envoie-resa-salle":
                    data.envoieResaSalle(Integer.parseInt(field(form, "salleID").trim()), field(form, "dateHeureDeb"), field(form, "dateHeureFin"));
                    return new JsonObject();
                case "envoie-signalement":
                    return new JsonObject();
                default:
                    return NOT_FOUND;
            }
        }
        switch (route + "/" + (p.size() - 1)) {
            case "menu/1": return data.menu(p.get(1));
            case "acces-rapide/0": return data.accesRapide();
            case "liste-actu/2": return data.listeActu(num(p, 1), num(p, 2));
            case "affiche/2": return found(data.affiche(p.get(1), num(p, 2)));
            case "categorie/3": return data.categorie(num(p, 1), num(p, 2), num(p, 3));
            case "gallery/1": return data.gallery(num(p, 1));
            case "les-albums/1": return data.albums(num(p, 1));
            case "liste-evenement/2": return data.listeEvenement(num(p, 1), num(p, 2));
            case "liste-evenement/3": return data.listeEvenement(num(p, 1), num(p, 2), num(p, 3), null);
            case "liste-evenement/4": return data.listeEvenement(num(p, 1), num(p, 2), num(p, 3), p.get(4));
            case "liste-evenement-categ/3": return data.listeEvenementCateg(num(p, 1), num(p, 2), p.get(3));
            case "liste-date-evenement/0": return data.listeDateEvenement();
            case "categ-evenement/0": return data.categEvenement();
            case "evenement/1": return found(data.evenement(num(p, 1)));
            case "annuaires/2": return data.annuaires(num(p, 1), num(p, 2));
            case "fiche-annuaire/1": return found(data.ficheAnnuaire(num(p, 1)));
            case "categ-annuaires/0": return data.categAnnuaires();
            case "commune-annuaires/0": return data.communeAnnuaires();
            case "type-annuaires/0": return data.typeAnnuaires();
            case "infos-contact/0": return data.contact();
            case "numeros-utiles/0": return data.list("numerosUtiles", "nom", "numero", "categorie");
            case "elus/0": return data.list("elus", "nom", "prenom", "info", "image", "poste");
            case "commissions/0": return data.list("commissions", "titre", "personne", "responsable");
            case "cr/0": return data.cr();
            case "categorie-push/0": return data.list("pushCategories", "title", "topic");
            case "categorie-push2/1": return data.categoriePush2(p.get(1));
            case "notifications/1": return data.notifications(p.get(1));
            case "resa-salle/2": return data.resaSalle(p.get(1), p.get(2));
            default: return NOT_FOUND;
        }
    }

    /** meteomobileV2/{ville}/{cp}/{jours}/{lang}/{formatDate}/ (trailing slash optional). */
    private Object meteo(List<String> p) {
        if (p.size() == 7 && !p.get(6).isEmpty() || p.size() < 6 || p.size() > 7) {
            return NOT_FOUND;
        }
        return data.meteo(p.get(1), p.get(2), num(p, 3), p.get(4), p.get(5));
    }

    /** service-public-mobile.php?url=<a URL ending in spXml=<sheet id>>. */
    private Object comarquage(String rawQuery) {
        String url = field(form(rawQuery == null ? "" : rawQuery), "url");
        Matcher m = Pattern.compile("spXml=([^&]+)").matcher(url);
        String xml = m.find() ? data.comarquage(m.group(1)) : null;
        return xml == null ? NOT_FOUND : xml;
    }

    /** A small solid PNG whose colour comes from the name, so each picture differs. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        float hue = Math.floorMod(BackendData.mix(name), 360) / 360f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- Helpers ----

    private static Object found(Object value) {
        return value == null ? NOT_FOUND : value;
    }

    private static int num(List<String> p, int i) {
        return Integer.parseInt(p.get(i).trim());
    }

    private static String field(Map<String, String> form, String key) {
        return form.getOrDefault(key, "");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** application/x-www-form-urlencoded fields. */
    private static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            form.put(urlDecode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : urlDecode(pair.substring(i + 1)));
        }
        return form;
    }

    /** A path segment: percent-decoded as UTF-8, a '+' stays a '+'. */
    private static String decode(String segment) {
        return urlDecode(segment.replace("+", "%2B"));
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
