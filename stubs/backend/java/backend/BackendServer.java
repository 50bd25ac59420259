package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the insurer's back end: the token server and the mobile API hosts the app calls (one
 * server, routed on method + path, "//" collapsed), on 127.0.0.1. State lives in memory, fresh from
 * stubs/backend/seed.json (read relative to the working directory, the project root) on every start.
 * Tests may read or change {@link #state()}, look at {@link #lastRequest} / {@link #count}, and
 * invalidate tokens with {@link #expireTokens()} / {@link #revokeTokens()}.
 */
public class BackendServer implements HttpHandler {
    private static final Pattern RELATIVE_DATE = Pattern.compile("([+-]\\d+)d(| .*)");
    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, JSONObject> access = new HashMap<>(), refresh = new HashMap<>(), last = new HashMap<>();
    private final Map<String, String> accessByRefresh = new HashMap<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>(), appointmentFiles = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000;

    /** A non-200 answer. */
    private record ErrorReply(int status, Object body) {}

    private BackendServer(int port) throws Exception {
        data = load();
        for (JSONObject r : each(data.getJSONArray("reimbursements")))
            for (JSONObject d : each(r.getJSONArray("documents"))) files.put(d.getInt("id"), pdf(d.getString("documentName")));
        for (JSONObject ap : each(data.getJSONArray("appointments")))
            if (ap.getBoolean("hasFile")) appointmentFiles.put(ap.getInt("issueNumber"), pdf("Appointment " + ap.getInt("issueNumber")));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server with fresh seed state on the port (0: a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live state (the seed's shape): users, appointments, reimbursements, invoices, passwordResets, ... */
    public synchronized JSONObject state() {
        return data;
    }

    /** Body and query parameters of the last request like "POST /api/appointment", or null. */
    public synchronized JSONObject lastRequest(String request) {
        return last.get(request);
    }

    /** How many requests like "GET /api/user" arrived. */
    public synchronized int count(String request) {
        return counts.getOrDefault(request, 0);
    }

    /** Every access token issued so far stops working; refresh tokens still work. */
    public synchronized void expireTokens() {
        access.clear();
    }

    /** Access and refresh tokens all stop working, so a refresh is refused. */
    public synchronized void revokeTokens() {
        access.clear();
        refresh.clear();
    }

    @Override
    public synchronized void handle(HttpExchange ex) {
        int status = 200;
        Object out;
        try {
            URI uri = ex.getRequestURI();  // a path "//api/x" reads as authority "api", path "/x"
            String path = ((uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority()) + uri.getRawPath()).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
            String request = ex.getRequestMethod() + " " + path;
            JSONObject in = body(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject query = body(String.valueOf(uri.getRawQuery()));
            for (Iterator<String> i = query.keys(); i.hasNext(); ) {
                String k = i.next();
                in.put(k, query.get(k));
            }
            counts.merge(request, 1, Integer::sum);
            last.put(request, in);
            out = route(ex.getRequestMethod(), path, in, ex.getRequestHeaders().getFirst("Authorization"));
            if (out instanceof ErrorReply r) {
                status = r.status;
                out = r.body;
            }
        } catch (Exception e) {
            status = 500;
            out = new JSONObject(Map.of("message", String.valueOf(e)));
        }
        byte[] bytes = out instanceof byte[] b ? b : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/pdf"
                : out instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        try {
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(bytes);
            }
        } catch (Exception ignored) {
            // the client went away
        }
    }

    private Object route(String method, String path, JSONObject in, String auth) throws Exception {
        String at = method + " " + path.toLowerCase();
        String[] s = path.split("/");
        String id = s[s.length - 1], lang = Arrays.asList(at.split("/")).contains("en") ? "en" : "ro";
        switch (at) {
            case "POST /token": {
                JSONObject a = "refresh_token".equals(in.optString("grant_type")) ? refresh.remove(in.optString("refresh_token")) : user(in.optString("username"));
                if (a != null && !"refresh_token".equals(in.optString("grant_type")) && !a.getString("password").equals(in.optString("password"))) a = null;
                if (a == null) return new ErrorReply(400, new JSONObject().put("error", "invalid_grant").put("error_description", "The user name or password is incorrect."));
                access.remove(accessByRefresh.remove(in.optString("refresh_token")));
                return tokens(a);
            }
            case "POST /api/account/register": case "POST /api/account/registerexternal": return register(in, at.endsWith("external"));
            case "POST /api/account/loginexternal": {
                JSONObject a = user(in.optString("email"));
                return a != null && has(a.getJSONArray("providers"), in.optString("provider")) ? tokens(a) : new ErrorReply(400, message("104"));
            }
            case "POST /api/account/forgotpassword": data.getJSONArray("passwordResets").put(text(in, "email")); return message("99");
        }
        JSONObject a = access.get(auth == null ? "" : auth.replaceFirst("(?i)^bearer ", ""));
        if (a == null && !("Basic dGVzdDp0ZXN0".equals(auth) && at.matches("GET /api/(map.*|appointment/(servicetype|types)/.*|user/policies/.+)")))
            return new ErrorReply(401, new JSONObject().put("message", "Authorization has been denied for this request."));
        JSONObject u = a == null ? null : a.getJSONObject("userDetails");
        switch (at) {
            case "GET /api/user": return new JSONObject().put("callCenterPhone", data.get("callCenterPhone")).put("userDetails", u).put("dependents", a.get("dependents"));
            case "PUT /api/user/phone": u.put("phone", in.optString("phoneNumber")); return new JSONObject().put("message", 99);
            case "POST /api/account/changepassword": {
                if (!a.getString("password").equals(in.optString("oldPassword"))) return new JSONObject().put("message", 111);
                a.put("password", in.optString("newPassword"));
                return new JSONObject().put("message", 99);
            }
            case "GET /api/user/policies": case "GET /api/individual/policies": return filter("policies", "cardNr", cards(a));
            case "GET /api/insurance/benefits": return new JSONObject().put("benefits", filter("benefits", "policyNr", policies(a)));
            case "GET /api/notifications": return data.get("notifications");
            case "GET /api/settings": return a.get("settings");
            case "PUT /api/settings/notification": {
                JSONObject st = a.getJSONObject("settings");
                st.put("notification", !st.getBoolean("notification"));
                return String.valueOf(st.getBoolean("notification"));
            }
            case "GET /api/individual/pay/midkey": return data.get("midkey");
            case "POST /api/individual/pay/invoice": {
                StringBuilder bills = new StringBuilder();
                for (JSONObject b : each(in.optJSONArray("bills"))) bills.append(" ").append(b.optString("billNr"));
                JSONObject inv = new JSONObject().put("invoiceId", String.valueOf(++seq)).put("invoiceDescription", "Policy " + in.optString("policyNr") + ", bills" + bills)
                        .put("amount", in.optString("amount")).put("currency", in.optString("currency"));
                data.getJSONArray("invoices").put(new JSONObject(inv.toString()).put("policyNr", in.optString("policyNr")).put("bills", in.opt("bills")));
                return inv;
            }
            case "GET /api/appointment": {
                JSONObject one = find("appointments", "issueNumber", in.optInt("issueNumber"));
                if (in.optString("cardNo").equals("-1")) return new JSONObject().put("appointments", one == null ? new JSONArray() : new JSONArray().put(one));
                JSONArray all = filter("appointments", "cardNo", Set.of(in.optString("cardNo"))), page = new JSONArray();
                int pending = 0, from = (Math.max(1, in.optInt("pageNo", 1)) - 1) * 30;
                for (int i = 0; i < all.length(); i++) {
                    if (all.getJSONObject(i).getString("status").equals("Pending")) pending++;
                    if (i >= from && i <= from + 30) page.put(all.get(i));  // one more than a page of 30 keeps "show more"
                }
                return new JSONObject().put("totalPending", pending).put("appointments", page);
            }
            case "POST /api/appointment": return appointment(in);
            case "PUT /api/appointment": {
                JSONObject ap = find("appointments", "issueNumber", in.optInt("issueNumber"));
                if (ap == null) return new ErrorReply(404, "false");
                JSONArray names = ap.optJSONArray("attachments") == null ? new JSONArray() : ap.getJSONArray("attachments");
                for (int i = 0; in.optJSONArray("fileName") != null && i < in.getJSONArray("fileName").length(); i++) names.put(in.getJSONArray("fileName").get(i));
                ap.put("hasFile", true).put("attachments", names);
                JSONArray sent = in.optJSONArray("base64Converted");  // the first file uploaded is the one served back
                if (sent != null && sent.length() > 0) appointmentFiles.putIfAbsent(ap.getInt("issueNumber"), Base64.getMimeDecoder().decode(sent.getString(0)));
                return "true";
            }
            case "POST /api/appointment/cancel": {
                JSONObject ap = find("appointments", "issueNumber", in.optInt("issueNumber"));
                if (ap == null) return new ErrorReply(404, "false");
                ap.put("status", "Canceled").put("cancelReason", in.optString("cancelReason"));
                return "true";
            }
            case "POST /api/reimbursement/new": return reimbursement(in);
            case "POST /api/reimbursement/doc/upload": {
                JSONObject r = find("reimbursements", "id", in.optInt("reimbursementId"));
                if (r == null) return new ErrorReply(404, message("Reimbursement not found"));
                int doc = ++seq;
                r.getJSONArray("documents").put(new JSONObject().put("id", doc).put("reimbursementId", r.getInt("id")).put("documentType", in.optInt("documentType"))
                        .put("documentName", in.optString("documentName")).put("valid", true).put("dateAdded", day(0)));
                files.put(doc, Base64.getMimeDecoder().decode(in.optString("base64Converted")));
                return new JSONObject().put("id", doc);
            }
        }
        if (at.startsWith("GET /api/user/policies/")) return filter("policies", "cardNr", Set.of(id));
        if (at.matches("GET /api/individual/policies/.+/bills")) return filter("bills", "policyNr", Set.of(s[4]));
        if (at.startsWith("PUT /api/settings/language/")) { a.getJSONObject("settings").put("language", lang); return "true"; }
        if (at.startsWith("GET /api/terms/")) return new JSONObject().put("terms", data.getJSONObject("terms").getString(lang));
        if (at.matches("GET /api/news/[^/]+")) return data.getJSONObject("news").get(lang);
        if (at.startsWith("GET /api/news/")) return find(data.getJSONObject("news").getJSONArray(lang), "newsId", Integer.parseInt(id));
        if (at.startsWith("GET /api/document/policies/")) return filter("documents", "policyNr", policies(a));
        if (at.startsWith("GET /api/document/")) {
            JSONObject d = find("documents", "id", Integer.parseInt(id));
            return d == null ? new ErrorReply(404, message("Document not found")) : pdf(d.getString("name"));
        }
        if (at.startsWith("GET /api/appointment/servicetype/")) return data.getJSONObject("serviceTypes").get(lang);
        if (at.startsWith("GET /api/appointment/types/")) return data.getJSONObject("appointmentTypes").get(lang);
        if (at.startsWith("GET /api/appointment/file/")) {
            byte[] file = appointmentFiles.get(Integer.parseInt(id));
            return file == null ? new ErrorReply(404, message("No file")) : file;
        }
        if (at.startsWith("GET /api/map")) return data.get("clinics");
        if (at.startsWith("GET /api/reimbursement/list/")) {
            JSONObject o = new JSONObject(data.getJSONObject("nomenclatures").getJSONObject(lang).toString());
            JSONArray list = filter("reimbursements", "cardNumber", Set.of(id)), views = new JSONArray();
            int active = 0;
            for (int i = 0; i < list.length(); i++) {
                views.put(view(list.getJSONObject(i), lang));
                if (list.getJSONObject(i).getInt("reimbursementStatusId") < 5) active++;
            }
            return o.put("totalActive", active).put("reimbursement", views);
        }
        if (at.startsWith("GET /api/reimbursement/init/")) {
            JSONObject init = new JSONObject().put("id", 0).put("medicalServiceDescription", "").put("insuranceHolderRelationship", "").put("documents", new JSONArray());
            JSONArray mine = filter("reimbursements", "cardNumber", Set.of(id));
            for (String k : new String[]{"ciSeries", "ciNumber", "mailAddress", "iban", "bankAccountName"})
                init.put(k, mine.length() == 0 ? "" : mine.getJSONObject(mine.length() - 1).getString(k));
            return new JSONObject().put("initialReimbursement", init);
        }
        if (at.matches("GET /api/reimbursement/doc/(download|get)/\\d+")) return files.containsKey(Integer.parseInt(id)) ? files.get(Integer.parseInt(id)) : new ErrorReply(404, message("Document not found"));
        if (at.startsWith("DELETE /api/reimbursement/doc/delete/")) {
            for (JSONObject r : each(data.getJSONArray("reimbursements"))) {
                JSONArray docs = r.getJSONArray("documents");
                for (int i = 0; i < docs.length(); i++) if (docs.getJSONObject(i).getInt("id") == Integer.parseInt(id)) docs.remove(i--);
            }
            return files.remove(Integer.parseInt(id)) == null ? new ErrorReply(404, "false") : "true";
        }
        if (at.startsWith("DELETE /api/reimbursement/remove/")) {
            JSONArray all = data.getJSONArray("reimbursements");
            for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getInt("id") == Integer.parseInt(id)) { all.remove(i); return "true"; }
            return new ErrorReply(404, "false");
        }
        if (at.matches("GET /api/reimbursement/[^/]+/\\d+")) {
            JSONObject r = find("reimbursements", "id", Integer.parseInt(id));
            return r == null ? new ErrorReply(404, message("Reimbursement not found")) : view(r, lang);
        }
        return new ErrorReply(404, message("No route for " + method + " " + path));
    }

    /** Native (116: the e-mail is to be confirmed, or 102/103/105) and external registration (tokens on 200, or 102/103/105). */
    private Object register(JSONObject in, boolean external) throws Exception {
        String cnp = text(in, "cnp"), email = text(in, "email", "username"), provider = text(in, "provider");
        JSONObject a = user(email);
        String code = !cnp.matches("\\d{13}") ? "103" : a != null && (!external || has(a.getJSONArray("providers"), provider)) ? "102"
                : a == null && findByCnp("users", cnp) != null ? "105" : null;
        if (code != null) return new ErrorReply(400, message(code));
        if (a == null) {
            a = new JSONObject().put("password", text(in, "password")).put("providers", new JSONArray()).put("dependents", new JSONArray())
                    .put("settings", new JSONObject().put("language", "en").put("notification", true))
                    .put("userDetails", new JSONObject().put("firstName", text(in, "firstName")).put("lastName", text(in, "lastName")).put("email", email)
                            .put("birthdate", text(in, "birthdate")).put("cardNo", "C" + ++seq).put("cnp", cnp).put("phone", text(in, "phone", "phoneNumber")));
            data.getJSONArray("users").put(a);
        }
        if (!external) return message("116");
        a.getJSONArray("providers").put(provider);
        return tokens(a);
    }

    /** Creates an appointment, or edits the one named by issueNumber; answers its issue number. */
    private Object appointment(JSONObject in) throws Exception {
        JSONObject ap = find("appointments", "issueNumber", in.optInt("issueNumber"));
        if (ap == null) {
            int n = ++seq;
            ap = new JSONObject(data.getJSONObject("appointmentTemplate").toString()).put("issueNumber", n).put("appointmentNumber", n).put("status", "Pending");
            JSONArray all = new JSONArray().put(ap);
            for (JSONObject o : each(data.getJSONArray("appointments"))) all.put(o);
            data.put("appointments", all);
        }
        String d = in.optString("date");
        ap.put("date", d.length() == 8 ? d.substring(0, 2) + "." + d.substring(2, 4) + "." + d.substring(4) + " " + in.optString("timeStartingWith") : d)
                .put("cardNo", in.optString("cardNr")).put("policyNumber", in.optString("policyNr")).put("city", in.optString("city"))
                .put("serviceType", in.optString("serviceType")).put("medicalSpeciality", in.optString("serviceType")).put("sympthoms", in.optString("sympthoms"))
                .put("doctorName", in.optString("doctorName")).put("phoneNumber", in.optString("phoneNumber")).put("additionalDetails", in.optString("additionalDetails"))
                .put("appointmentType", in.optString("appointmentType")).put("hasFile", in.optBoolean("hasFile") || ap.getBoolean("hasFile"))
                .put("clinicId", in.optString("clinicId")).put("clinicName", in.optString("clinicId")).put("lat", "").put("long", "");
        clinic(ap, data.getJSONArray("clinics"));
        return new JSONObject().put("issueNumber", ap.getInt("issueNumber"));
    }

    /** Creates a reimbursement (id 0) or updates one; answers {initialReimbursement:{id}}. */
    private Object reimbursement(JSONObject in) throws Exception {
        JSONObject r = find("reimbursements", "id", in.optInt("id"));
        if (r == null) {
            int n = ++seq;
            r = new JSONObject().put("id", n).put("reimbursementNumber", n).put("dateAdded", day(0)).put("documents", new JSONArray());
            data.getJSONArray("reimbursements").put(r);
        }
        for (String k : new String[]{"cardNumber", "bankAccountName", "iban", "insuranceHolderRelationship", "medicalServiceDate", "medicalServiceDescription", "mailAddress", "ciSeries", "ciNumber"})
            r.put(k, in.optString(k));
        r.put("reimbursementType", in.optInt("reimbursementType")).put("medicalServiceType", in.optInt("medicalServiceType"))
                .put("reimbursementStatusId", in.optInt("reimbursementStatusId", 1)).put("pacientName", "");
        for (JSONObject o : each(data.getJSONArray("users")))
            for (JSONObject p : each(new JSONArray(o.getJSONArray("dependents").toString()).put(o.get("userDetails"))))
                if (p.getString("cardNo").equals(r.getString("cardNumber"))) r.put("pacientName", p.getString("firstName") + " " + p.getString("lastName"));
        return new JSONObject().put("initialReimbursement", new JSONObject().put("id", r.getInt("id")));
    }

    /** A reimbursement as the app reads it: status, medical type and document types as objects, named in lang. */
    private JSONObject view(JSONObject r, String lang) throws Exception {
        JSONObject v = new JSONObject(r.toString()), nom = data.getJSONObject("nomenclatures").getJSONObject(lang);
        v.put("medicalServiceType", new JSONObject().put("medicalTypeId", r.getInt("medicalServiceType")));
        v.put("reimbursementStatusId", new JSONObject().put("statusId", r.getInt("reimbursementStatusId"))
                .put("statusName", find(nom.getJSONArray("status"), "statusId", r.getInt("reimbursementStatusId")).getString("statusName")));
        for (JSONObject d : each(v.getJSONArray("documents"))) {
            int type = d.getInt("documentType");
            d.put("documentType", new JSONObject().put("documentTypeId", type)
                    .put("documentTypeName", find(nom.getJSONArray("documentType"), "documentTypeId", type).getString("documentTypeName")));
        }
        return v;
    }

    private JSONObject tokens(JSONObject a) throws Exception {
        String at = token(), rt = token();
        access.put(at, a);
        refresh.put(rt, a);
        accessByRefresh.put(rt, at);
        return new JSONObject().put("access_token", at).put("token_type", "bearer").put("expires_in", 86399).put("refresh_token", rt)
                .put("userName", a.getJSONObject("userDetails").getString("email"));
    }

    /** 32 random letters (no digits, so no answer holds "104" by chance). */
    private String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append((char) ((random.nextBoolean() ? 'a' : 'A') + random.nextInt(26)));
        return b.toString();
    }

    private JSONObject user(String email) throws Exception {
        for (JSONObject o : each(data.getJSONArray("users"))) if (o.getJSONObject("userDetails").getString("email").equalsIgnoreCase(email)) return o;
        return null;
    }

    /** The user holding this CNP. */
    private JSONObject findByCnp(String collection, String cnp) throws Exception {
        for (JSONObject o : each(data.getJSONArray(collection))) if (o.getJSONObject("userDetails").getString("cnp").equals(cnp)) return o;
        return null;
    }

    private JSONObject find(String collection, String key, int id) throws Exception {
        return find(data.getJSONArray(collection), key, id);
    }

    private static JSONObject find(JSONArray list, String key, int id) {
        for (JSONObject o : each(list)) if (o.optInt(key) == id) return o;
        return null;
    }

    private JSONArray filter(String collection, String key, Collection<String> values) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : each(data.getJSONArray(collection))) if (values.contains(o.optString(key))) out.put(o);
        return out;
    }

    /** The account's card numbers: its own and its dependents'. */
    private static Set<String> cards(JSONObject a) throws Exception {
        Set<String> cards = new HashSet<>(Set.of(a.getJSONObject("userDetails").getString("cardNo")));
        for (JSONObject d : each(a.getJSONArray("dependents"))) cards.add(d.getString("cardNo"));
        return cards;
    }

    private Set<String> policies(JSONObject a) throws Exception {
        Set<String> nrs = new HashSet<>();
        for (JSONObject p : each(filter("policies", "cardNr", cards(a)))) nrs.add(p.getString("policyNr"));
        return nrs;
    }

    private static boolean has(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) if (list.optString(i).equalsIgnoreCase(value)) return true;
        return false;
    }

    /** The objects of a list (none for null). */
    private static List<JSONObject> each(JSONArray list) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) out.add(list.optJSONObject(i));
        return out;
    }

    /** The first non-empty value among the keys, matched ignoring case. */
    private static String text(JSONObject o, String... keys) {
        for (String k : keys) for (Iterator<String> i = o.keys(); i.hasNext(); ) {
            String n = i.next();
            if (n.equalsIgnoreCase(k) && !o.optString(n).isEmpty()) return o.optString(n);
        }
        return "";
    }

    private static JSONObject message(String code) throws Exception {
        return new JSONObject().put("message", code);
    }

    /** A JSON object body, or a form / query string as an object. */
    private static JSONObject body(String text) throws Exception {
        text = text.trim();
        if (text.startsWith("{")) return new JSONObject(text);
        JSONObject o = new JSONObject();
        for (String pair : text.split("&")) if (pair.contains("="))
            o.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
        return o;
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /** Sets clinic name, coordinates and city from the clinic whose id (or name) the appointment names. */
    private static JSONObject clinic(JSONObject ap, JSONArray clinics) throws Exception {
        for (JSONObject c : each(clinics)) {
            if (c.getString("clinicId").equals(ap.getString("clinicId")) || c.getString("name").equalsIgnoreCase(ap.getString("clinicId")))
                ap.put("clinicId", c.getString("clinicId")).put("clinicName", c.getString("name")).put("lat", c.get("lat")).put("long", c.get("lng"))
                        .put("city", ap.getString("city").isEmpty() ? c.getString("city") : ap.getString("city"));
        }
        return ap;
    }

    /** The seed with relative dates resolved, appointments completed from the template and the past ones generated. */
    private static JSONObject load() throws Exception {
        JSONObject d = (JSONObject) resolve(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)));
        JSONArray seeded = d.getJSONArray("appointments"), clinics = d.getJSONArray("clinics"), all = new JSONArray();
        for (int i = 0; i < seeded.length() + d.getInt("pastAppointments"); i++) {
            JSONObject ap = new JSONObject(d.getJSONObject("appointmentTemplate").toString());
            int k = i - seeded.length();
            if (k < 0) for (Iterator<String> j = seeded.getJSONObject(i).keys(); j.hasNext(); ) {
                String key = j.next();
                ap.put(key, seeded.getJSONObject(i).get(key));
            }
            else ap.put("issueNumber", 2001 + k).put("date", day(-30 - 7 * k) + " 09:00").put("clinicId", clinics.getJSONObject(k % clinics.length()).getString("clinicId"));
            all.put(clinic(ap.put("appointmentNumber", ap.getInt("issueNumber")), clinics));
        }
        return d.put("appointments", all);
    }

    private static Object resolve(Object v) throws Exception {
        if (v instanceof JSONObject o) for (Iterator<String> i = o.keys(); i.hasNext(); ) {
            String k = i.next();
            o.put(k, resolve(o.get(k)));
        }
        else if (v instanceof JSONArray a) for (int i = 0; i < a.length(); i++) a.put(i, resolve(a.get(i)));
        else if (v instanceof String s) {
            Matcher m = RELATIVE_DATE.matcher(s);
            if (m.matches()) return day(Integer.parseInt(m.group(1))) + m.group(2);
        }
        return v;
    }

    /** A minimal valid one-page PDF showing the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 770 Td (" + text.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
