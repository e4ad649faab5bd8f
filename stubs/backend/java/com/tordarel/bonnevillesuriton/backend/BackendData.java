// Stand-in for the town's web service (stubs/backend): the content behind BackendServer's routes,
// computed at request time from data.json and from the state the app posts (topics, devices, bookings).
package com.tordarel.bonnevillesuriton.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BackendData {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter RESA = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    private static final DateTimeFormatter GCAL = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss");
    // Usual minimum and maximum temperatures of each month in the Eure.
    private static final int[] MIN = {1, 1, 3, 5, 8, 11, 13, 13, 10, 8, 4, 2};
    private static final int[] MAX = {7, 8, 12, 15, 18, 21, 24, 24, 20, 16, 11, 8};

    private final JsonObject data;
    private final String site;
    // token -> topic -> checked; a topic never posted for a token counts as checked.
    private final Map<String, Map<String, Boolean>> topics = new HashMap<>();
    // token -> last "control" posted to gestion-push (create / remove).
    private final Map<String, String> devices = new HashMap<>();
    // room id -> booked periods {start, end}.
    private final Map<Integer, List<LocalDateTime[]>> bookings = new HashMap<>();

    BackendData(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        site = str(data, "site");
    }

    // ---- Navigation ----

    JsonArray menu(String identifiant) {
        JsonObject menus = data.has("menus") ? data.getAsJsonObject("menus") : new JsonObject();
        List<JsonObject> entries = sorted(menus.has(identifiant) ? menus.getAsJsonArray(identifiant) : new JsonArray(), "ordre");
        JsonArray out = new JsonArray();
        for (JsonObject m : entries) {
            JsonObject o = strings(m, "titre", "type", "type_label", "url");
            ints(o, m, "id", "parent", "ordre", "object_id");
            out.add(o);
        }
        return out;
    }

    JsonArray accesRapide() {
        JsonArray out = new JsonArray();
        for (JsonObject a : sorted(arr("accesRapide"), "ordre")) {
            JsonObject o = strings(a, "titre", "type", "type_label", "url", "last_update");
            ints(o, a, "menu_id", "ordre", "object_id");
            out.add(o);
        }
        return out;
    }

    // ---- News, pages, categories, galleries ----

    private JsonObject post(JsonObject p) {
        JsonObject o = strings(p, "titre", "img", "detail");
        ints(o, p, "id");
        o.addProperty("lien", site + "/?p=" + num(p, "id"));
        o.addProperty("last_update", str(p, "date"));
        int gallery = num(p, "gallery");
        o.addProperty("contain_shortcode", gallery > 0);
        if (gallery > 0) {
            o.addProperty("type_shortcode", "galleries");
        }
        o.addProperty("container_id", gallery);
        return o;
    }

    JsonArray listeActu(int nbdeb, int nbAffiche) {
        List<JsonElement> news = new ArrayList<>();
        for (JsonObject p : objects(arr("posts"))) {
            if (str(p, "type").equals("post")) {
                news.add(post(p));
            }
        }
        return page(news, nbdeb, nbAffiche);
    }

    /** The post of that id, of the type asked when there is one; the app also asks "page" for posts. */
    JsonObject affiche(String type, int id) {
        JsonObject found = null;
        for (JsonObject p : objects(arr("posts"))) {
            if (num(p, "id") == id && (found == null || str(p, "type").equals(type))) {
                found = p;
            }
        }
        return found == null ? null : post(found);
    }

    JsonArray categorie(int categId, int nbdeb, int nbAffiche) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject p : objects(arr("posts"))) {
            JsonArray categories = p.has("categories") ? p.getAsJsonArray("categories") : new JsonArray();
            for (JsonElement c : categories) {
                if (c.getAsInt() == categId) {
                    JsonObject full = post(p);
                    JsonObject o = strings(full, "titre", "img", "detail", "lien");
                    o.addProperty("id", num(p, "id"));
                    list.add(o);
                }
            }
        }
        return page(list, nbdeb, nbAffiche);
    }

    private JsonObject galleryRecord(int id) {
        for (JsonObject g : objects(arr("galleries"))) {
            if (num(g, "id") == id) {
                return g;
            }
        }
        return null;
    }

    JsonArray gallery(int id) {
        JsonArray out = new JsonArray();
        JsonObject g = galleryRecord(id);
        if (g != null) {
            for (JsonObject img : objects(g.getAsJsonArray("images"))) {
                JsonObject o = strings(img, "filename", "alt_text");
                ints(o, img, "pid");
                o.addProperty("url", "/wp-content/gallery/" + str(g, "slug") + "/" + str(img, "filename"));
                out.add(o);
            }
        }
        return out;
    }

    JsonArray albums(int id) {
        JsonArray out = new JsonArray();
        for (JsonObject a : objects(arr("albums"))) {
            if (num(a, "id") != id) {
                continue;
            }
            JsonObject album = strings(a, "name", "titre");
            ints(album, a, "id");
            JsonArray galleries = new JsonArray();
            for (JsonElement gid : a.getAsJsonArray("galleries")) {
                JsonObject g = galleryRecord(gid.getAsInt());
                if (g == null) {
                    continue;
                }
                JsonArray images = gallery(gid.getAsInt());
                JsonObject o = new JsonObject();
                o.addProperty("id", gid.getAsInt());
                o.addProperty("name", str(g, "slug"));
                o.addProperty("titre", str(g, "titre"));
                o.addProperty("previewurl", images.size() == 0 ? "" : str(images.get(0).getAsJsonObject(), "url"));
                galleries.add(o);
            }
            album.add("gallery", galleries);
            out.add(album);
        }
        return out;
    }

    // ---- Agenda ----

    /** An event of the data file, its day ("jour") being an offset from today. */
    private static final class Event {
        final JsonObject src;
        final LocalDateTime debut;
        final LocalDateTime fin;

        Event(JsonObject src, LocalDate today) {
            this.src = src;
            LocalDate day = today.plusDays(num(src, "jour"));
            debut = day.atTime(LocalTime.parse(str(src, "debut")));
            String end = str(src, "fin").isEmpty() ? str(src, "debut") : str(src, "fin");
            fin = day.plusDays(num(src, "jours")).atTime(LocalTime.parse(end));
        }
    }

    private List<Event> events() {
        List<Event> events = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonObject e : objects(arr("events"))) {
            events.add(new Event(e, today));
        }
        events.sort(Comparator.comparing(e -> e.debut));
        return events;
    }

    private String eventCategoryName(String slug) {
        for (JsonObject c : objects(arr("eventCategories"))) {
            if (str(c, "slug_categ").equalsIgnoreCase(slug)) {
                return str(c, "name");
            }
        }
        return "";
    }

    private JsonObject agenda(Event e) {
        JsonObject o = strings(e.src, "img", "titre");
        ints(o, e.src, "id");
        String published = DATE_TIME.format(e.debut.toLocalDate().minusDays(10).atTime(8, 0));
        o.addProperty("datePublication", published);
        o.addProperty("date_publication", published);
        o.addProperty("categorie", eventCategoryName(str(e.src, "categorie")));
        o.addProperty("debut", DATE_TIME.format(e.debut));
        o.addProperty("fin", DATE_TIME.format(e.fin));
        return o;
    }

    private List<JsonElement> agendas(List<Event> events) {
        List<JsonElement> out = new ArrayList<>();
        for (Event e : events) {
            out.add(agenda(e));
        }
        return out;
    }

    JsonArray listeEvenement(int nbdeb, int nbAffiche) {
        return page(agendas(events()), nbdeb, nbAffiche);
    }

    /** Events that take place in the {@code next} days from {@code date} (yyyy-MM-dd, null = today). */
    JsonArray listeEvenement(int nbdeb, int nbAffiche, int next, String date) {
        LocalDateTime start = (date == null ? LocalDate.now() : LocalDate.parse(date, DAY)).atStartOfDay();
        LocalDateTime end = start.plusDays(Math.max(next, 1));
        List<Event> found = new ArrayList<>();
        for (Event e : events()) {
            if (e.debut.isBefore(end) && !e.fin.isBefore(start)) {
                found.add(e);
            }
        }
        return page(agendas(found), nbdeb, nbAffiche);
    }

    JsonArray listeEvenementCateg(int nbdeb, int nbAffiche, String slug) {
        List<Event> found = new ArrayList<>();
        for (Event e : events()) {
            if (str(e.src, "categorie").equalsIgnoreCase(slug)) {
                found.add(e);
            }
        }
        return page(agendas(found), nbdeb, nbAffiche);
    }

    JsonArray listeDateEvenement() {
        return page(agendas(events()), 0, Integer.MAX_VALUE);
    }

    JsonArray categEvenement() {
        JsonArray out = new JsonArray();
        List<Event> events = events();
        for (JsonObject c : objects(arr("eventCategories"))) {
            int count = 0;
            for (Event e : events) {
                if (str(e.src, "categorie").equalsIgnoreCase(str(c, "slug_categ"))) {
                    count++;
                }
            }
            JsonObject o = strings(c, "name", "slug_categ");
            o.addProperty("count", count);
            out.add(o);
        }
        return out;
    }

    JsonObject evenement(int id) {
        for (Event e : events()) {
            if (num(e.src, "id") != id) {
                continue;
            }
            JsonObject o = strings(e.src, "titre", "img");
            o.addProperty("debut", DATE_TIME.format(e.debut));
            o.addProperty("fin", DATE_TIME.format(e.fin));
            String url = site + "/evenement/" + slug(str(e.src, "titre")) + "/";
            o.addProperty("url_evenement", url);
            JsonObject organisateur = e.src.has("organisateur") ? e.src.getAsJsonObject("organisateur") : new JsonObject();
            o.add("organisateur", strings(organisateur, "nom", "telephone", "mail"));
            JsonObject lieu = strings(e.src.has("lieu") ? e.src.getAsJsonObject("lieu") : new JsonObject(), "nom", "adresse");
            if (str(lieu, "adresse").isEmpty()) {
                lieu.addProperty("adresse", " ");
            }
            o.add("lieu", lieu);
            JsonObject detail = new JsonObject();
            detail.addProperty("gcal", "https://www.google.com/calendar/render?action=TEMPLATE&text=" + encode(str(e.src, "titre"))
                    + "&dates=" + GCAL.format(e.debut) + "/" + GCAL.format(e.fin)
                    + "&location=" + encode(str(lieu, "adresse").trim()) + "&details=" + encode(url));
            detail.addProperty("prix", str(e.src, "prix"));
            detail.addProperty("post_content", str(e.src, "contenu"));
            detail.addProperty("categ", eventCategoryName(str(e.src, "categorie")));
            detail.addProperty("site", str(e.src, "site"));
            o.add("detail", detail);
            return o;
        }
        return null;
    }

    // ---- Directory ----

    private static String adresse(JsonObject a) {
        if (str(a, "rue").isEmpty()) {
            return " ";
        }
        return str(a, "rue") + "<br>" + (str(a, "cp") + " " + str(a, "commune")).trim();
    }

    private JsonObject annuaire(JsonObject a) {
        JsonObject o = strings(a, "titre", "categorie", "commune", "type", "image", "latitude", "longitude",
                "tel", "port", "site", "email", "cp", "rue");
        ints(o, a, "id");
        o.addProperty("lien", site + "/annuaire/" + slug(str(a, "titre")) + "/");
        o.addProperty("adresse", adresse(a));
        return o;
    }

    JsonArray annuaires(int nbdeb, int nbAffiche) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : objects(arr("annuaire"))) {
            list.add(annuaire(a));
        }
        return page(list, nbdeb, nbAffiche);
    }

    /** Entries matching every non-empty filter; null (a JSON null body) when none does. */
    JsonArray searchAnnuaires(String categorie, String type, String commune, String keyword) {
        JsonArray out = new JsonArray();
        String key = plain(keyword.trim());
        for (JsonObject a : objects(arr("annuaire"))) {
            String text = plain(str(a, "titre") + " " + str(a, "contenu") + " " + str(a, "rue") + " " + str(a, "commune")
                    + " " + str(a, "type") + " " + annuaireCategoryName(str(a, "categorie")) + " " + str(a, "responsable"));
            if ((categorie.isEmpty() || str(a, "categorie").equalsIgnoreCase(categorie))
                    && (type.isEmpty() || str(a, "type").equalsIgnoreCase(type))
                    && (commune.isEmpty() || str(a, "commune").equalsIgnoreCase(commune))
                    && text.contains(key)) {
                out.add(annuaire(a));
            }
        }
        return out.size() == 0 ? null : out;
    }

    private String annuaireCategoryName(String slug) {
        for (JsonObject c : objects(arr("annuaireCategories"))) {
            if (str(c, "slug").equalsIgnoreCase(slug)) {
                return str(c, "name");
            }
        }
        return "";
    }

    JsonObject ficheAnnuaire(int id) {
        for (JsonObject a : objects(arr("annuaire"))) {
            if (num(a, "id") == id) {
                JsonObject o = strings(a, "titre", "responsable", "horaires", "commune", "tel", "port", "email",
                        "contenu", "image", "site");
                o.addProperty("categorie", annuaireCategoryName(str(a, "categorie")));
                o.addProperty("adresse", adresse(a));
                o.addProperty("lien", site + "/annuaire/" + slug(str(a, "titre")) + "/");
                return o;
            }
        }
        return null;
    }

    JsonArray categAnnuaires() {
        return counted("annuaireCategories", "categorie");
    }

    JsonArray communeAnnuaires() {
        return counted("communes", "commune");
    }

    JsonArray typeAnnuaires() {
        return counted("annuaireTypes", "type");
    }

    /** {id, name, slug, count}: count = directory entries whose {@code field} is that slug or name. */
    private JsonArray counted(String listKey, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject item : objects(arr(listKey))) {
            String slug = str(item, "slug").isEmpty() ? slug(str(item, "name")) : str(item, "slug");
            int count = 0;
            for (JsonObject a : objects(arr("annuaire"))) {
                String value = str(a, field);
                if (!value.isEmpty() && (value.equalsIgnoreCase(slug) || value.equalsIgnoreCase(str(item, "name")))) {
                    count++;
                }
            }
            JsonObject o = strings(item, "name");
            ints(o, item, "id");
            o.addProperty("slug", slug);
            o.addProperty("count", count);
            out.add(o);
        }
        return out;
    }

    // ---- Municipality ----

    JsonObject contact() {
        return strings(data.has("contact") ? data.getAsJsonObject("contact") : new JsonObject(),
                "adresse", "fixe", "portable", "mail", "site", "horaire");
    }

    JsonArray list(String key, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject o : objects(arr(key))) {
            out.add(strings(o, fields));
        }
        return out;
    }

    /** Reports, latest year first, so that the app groups each year once. */
    JsonArray cr() {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonElement e : list("cr", "titre", "url", "annee")) {
            reports.add(e.getAsJsonObject());
        }
        reports.sort(Comparator.comparing((JsonObject o) -> str(o, "annee")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : reports) {
            out.add(o);
        }
        return out;
    }

    // ---- Push and notifications ----

    void gestionPush(String token, String control) {
        devices.put(token, control);
    }

    String device(String token) {
        return devices.get(token);
    }

    void postTopic(String token, String topic, String checked) {
        topics.computeIfAbsent(token, t -> new HashMap<>()).put(topic, "true".equalsIgnoreCase(checked));
    }

    private boolean checked(String token, String topic) {
        Map<String, Boolean> own = topics.get(token);
        return own == null || !own.containsKey(topic) || own.get(topic);
    }

    JsonArray categoriePush2(String token) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(arr("pushCategories"))) {
            JsonObject o = strings(c, "title", "topic");
            o.addProperty("checked", checked(token, str(c, "topic")) ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    /** The notifications sent to the topics this token follows, latest first; null when there are none. */
    JsonArray notifications(String token) {
        List<JsonObject> found = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonObject n : objects(arr("notifications"))) {
            if (str(n, "topic").isEmpty() || checked(token, str(n, "topic"))) {
                JsonObject o = strings(n, "nom", "contenu", "post_type");
                ints(o, n, "id", "post_id");
                o.addProperty("date_envoi", DATE_TIME.format(today.plusDays(num(n, "jour")).atTime(LocalTime.parse(str(n, "heure")))));
                o.addProperty("estLue", false);
                found.add(o);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "date_envoi")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : found) {
            out.add(o);
        }
        return out.size() == 0 ? null : out;
    }

    // ---- Rooms ----

    /** "dd-MM-yyyy HH:mm" or "dd/MM/yyyy HH:mm"; null when empty. */
    private static LocalDateTime resaDate(String value) {
        String v = value.trim().replace('/', '-');
        return v.isEmpty() ? null : LocalDateTime.parse(v, RESA);
    }

    /** Rooms with no booking overlapping the period; every room when a date is missing. */
    JsonArray resaSalle(String dateDeb, String dateFin) {
        LocalDateTime start = resaDate(dateDeb);
        LocalDateTime end = resaDate(dateFin);
        if (start != null && end != null && end.isBefore(start)) {
            LocalDateTime t = start;
            start = end;
            end = t;
        }
        JsonArray out = new JsonArray();
        for (JsonObject s : objects(arr("salles"))) {
            boolean free = true;
            if (start != null && end != null) {
                for (LocalDateTime[] b : bookings.getOrDefault(num(s, "id"), new ArrayList<>())) {
                    if (b[0].isBefore(end) && start.isBefore(b[1])) {
                        free = false;
                    }
                }
            }
            if (free) {
                JsonObject o = strings(s, "nom", "couleur");
                ints(o, s, "id");
                out.add(o);
            }
        }
        return out;
    }

    void envoieResaSalle(int salleId, String dateHeureDeb, String dateHeureFin) {
        LocalDateTime start = resaDate(dateHeureDeb);
        LocalDateTime end = resaDate(dateHeureFin);
        if (start == null || end == null) {
            return;
        }
        LocalDateTime[] period = end.isBefore(start) ? new LocalDateTime[]{end, start} : new LocalDateTime[]{start, end};
        bookings.computeIfAbsent(salleId, id -> new ArrayList<>()).add(period);
    }

    // ---- Weather ----

    /**
     * One forecast a day from today. formatDate letters: d day (2 digits), e day, m month (2 digits),
     * B month name, Y year, y year (2 digits), A day name; '-' is a space; anything else is kept.
     */
    JsonArray meteo(String ville, String cp, int jours, String lang, String formatDate) {
        Locale locale = lang.toLowerCase(Locale.ROOT).startsWith("en") ? Locale.ENGLISH : Locale.FRENCH;
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < Math.min(Math.max(jours, 1), 14); i++) {
            LocalDate day = today.plusDays(i);
            int h = Math.floorMod(mix(ville.toLowerCase(Locale.ROOT) + "|" + cp + "|" + day), 1000000);
            int month = day.getMonthValue() - 1;
            int degM = MIN[month] + (h / 8) % 5 - 2;
            int degH = Math.max(degM + 3, MAX[month] + (h / 40) % 5 - 2);
            JsonObject o = new JsonObject();
            o.addProperty("img", String.valueOf(1 + h % 8));
            o.addProperty("namD", capitalize(day.getDayOfWeek().getDisplayName(TextStyle.FULL, locale)));
            o.addProperty("date", formatDate(day, formatDate, locale));
            o.addProperty("degM", String.valueOf(degM));
            o.addProperty("degH", String.valueOf(degH));
            out.add(o);
        }
        return out;
    }

    private static String formatDate(LocalDate day, String format, Locale locale) {
        StringBuilder sb = new StringBuilder();
        for (char c : format.toCharArray()) {
            switch (c) {
                case 'd': sb.append(String.format("%02d", day.getDayOfMonth())); break;
                case 'e': sb.append(day.getDayOfMonth()); break;
                case 'm': sb.append(String.format("%02d", day.getMonthValue())); break;
                case 'B': sb.append(day.getMonth().getDisplayName(TextStyle.FULL, locale)); break;
                case 'Y': sb.append(day.getYear()); break;
                case 'y': sb.append(String.format("%02d", day.getYear() % 100)); break;
                case 'A': sb.append(day.getDayOfWeek().getDisplayName(TextStyle.FULL, locale)); break;
                case '-': sb.append(' '); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    // ---- Co-marquage ----

    /** The XML record of a service-public sheet id (e.g. R1406), or null when unknown. */
    String comarquage(String spXml) {
        JsonObject sheets = data.has("comarquage") ? data.getAsJsonObject("comarquage") : new JsonObject();
        if (!sheets.has(spXml)) {
            return null;
        }
        JsonObject s = sheets.getAsJsonObject(spXml);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<coMarquage id=\"" + xml(spXml) + "\"><titre>"
                + xml(str(s, "titre")) + "</titre><texte>" + xml(str(s, "texte")) + "</texte></coMarquage>\n";
    }

    // ---- Helpers ----

    private JsonArray arr(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static List<JsonObject> sorted(JsonArray array, String key) {
        List<JsonObject> out = objects(array);
        out.sort(Comparator.comparingInt(o -> num(o, key)));
        return out;
    }

    /** nbAffiche items from offset nbdeb; [] past the end. */
    private static JsonArray page(List<JsonElement> items, int nbdeb, int nbAffiche) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(nbdeb, 0); i < items.size() && i - Math.max(nbdeb, 0) < nbAffiche; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    /** A new object with these keys as strings, "" for the missing ones. */
    private static JsonObject strings(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, str(src, k));
        }
        return o;
    }

    private static void ints(JsonObject out, JsonObject src, String... keys) {
        for (String k : keys) {
            out.addProperty(k, num(src, k));
        }
    }

    /** Lower case, accents stripped. */
    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    /** Lower case, accents stripped, runs of other characters turned into one '-'. */
    static String slug(String s) {
        return plain(s).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** A hash of s whose every bit depends on every character, so close names give unrelated values. */
    static int mix(String s) {
        int h = s.hashCode();
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        h ^= h >>> 16;
        h *= 0x45d9f3b;
        return h ^ (h >>> 16);
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
