// Stand-in for the supplier's ordering server (client code LARGO), for the tests and for trying the app (see README).
// Serves every path under /api/ on 127.0.0.1, keeps its state in memory, and starts from a fresh copy of seed.json.
package com.selravex.quickb2b.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class SupplierServer {
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    private static final byte[] PDF = ("%PDF-1.1\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);

    private final HttpServer http;
    private final JsonObject db;
    private final JsonObject supplier;
    private final Random random = new Random();
    private int nextOrderId = 1001;

    private SupplierServer(int port) throws IOException {
        db = new JsonParser().parse(readSeed().replace("{base}", "http://127.0.0.1:" + port)).getAsJsonObject();
        supplier = db.getAsJsonObject("supplier");
        if (!db.has("orders")) db.add("orders", new JsonArray());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/", this::serveApi);
        http.createContext("/img/", ex -> send(ex, 200, "image/png", readImage(ex.getRequestURI().getPath())));
        http.createContext("/files/", ex -> send(ex, 200, "application/pdf", PDF));
    }

    /** Starts a stand-in on 127.0.0.1:port with a fresh copy of the seed. */
    public static SupplierServer start(int port) throws IOException {
        SupplierServer server = new SupplierServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The live record of a customer or outlet (password, devices, items, comment...), or null. */
    public synchronized JsonObject customer(String userCode) {
        return find(userCode);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Supplier stand-in serving http://127.0.0.1:" + port + "/api/");
    }

    private static String readSeed() throws IOException {
        try (InputStream in = SupplierServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs", "seed.json")), StandardCharsets.UTF_8);
    }

    /** The picture stubs/img holds under the path's file name (the banner, the featured product), else the one for
     *  every product. */
    private static byte[] readImage(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (SupplierServer.class.getResource("/img/" + name) == null) name = "product.png";
        try (InputStream in = SupplierServer.class.getResourceAsStream("/img/" + name)) {
            return in.readAllBytes();
        }
    }

    // ---- HTTP ----

    private void serveApi(HttpExchange ex) throws IOException {
        JsonObject answer;
        int code = 200;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject req = body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    req.addProperty(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            }
            String endpoint = ex.getRequestURI().getPath().substring("/api/".length());
            answer = handle(endpoint, req);
            if (answer == null) {
                code = 404;
                answer = reply(0, "Unknown path " + endpoint);
            }
        } catch (RuntimeException e) {
            answer = reply(0, "Bad request: " + e.getMessage());
        }
        send(ex, code, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- dispatch ----

    private synchronized JsonObject handle(String endpoint, JsonObject req) {
        switch (endpoint) {
            case "get_state":
                return with(ok(""), "data", db.get("states"));
            case "login":
                return login(req);
            case "registration":
                return registration(req);
            case "forget_pwd":
                return forgetPassword(req);
            case "set_get_outlet": case "set_push_notification": case "logout": case "change_pwd":
            case "get_profile_detail": case "save_contact_detail": case "save_business_detail":
            case "save_postal_address_detail": case "getUserItemList": case "userProductSaveDraft":
            case "deleteProductItem": case "add_item": case "userOrder": case "get_order": case "order_detail":
            case "getCategories": case "search_product": case "search_product_by_cat": case "get_featured_product":
            case "getFeaturedImage": case "get_info": case "get_link": case "link":
                break;
            default:
                return null;
        }
        if (!servesClient(req)) return reply(0, "The supplier code " + s(req, "client_code") + " is not served here.");
        JsonObject user = find(s(req, "user_id"));
        if (user == null) {
            JsonObject r = reply(0, "Unknown customer.");
            r.addProperty("app_name", s(supplier, "app_name"));
            return r;
        }
        JsonObject account = account(user);
        String refusal = refusal(account);
        if (refusal != null) {
            JsonObject r = reply(2, refusal);
            r.addProperty("app_name", s(supplier, "app_name"));
            return r;
        }
        switch (endpoint) {
            case "set_get_outlet": return outlets(account);
            case "set_push_notification": return pushRegistration(user, req);
            case "logout": return logout(user, req);
            case "change_pwd": return changePassword(account, req);
            case "get_profile_detail": return profile(user);
            case "save_contact_detail":
                copy(req, user, false, "first_name", "last_name", "business_name", "delivery_note", "email", "phone", "mobile");
                return reply(1, "Your contact details have been saved.");
            case "save_business_detail":
                copy(req, user, false, "del_address", "del_suburb");
                copy(req, user, true, "del_post_code", "del_state", "del_country");
                return reply(1, "Your delivery address has been saved.");
            case "save_postal_address_detail":
                copy(req, user, true, "postal_address", "postal_suburb", "postal_post_code", "postal_state", "postal_country");
                return reply(1, "Your postal address has been saved.");
            case "getUserItemList": return itemList(user, req);
            case "userProductSaveDraft": return saveDraft(user, req);
            case "deleteProductItem": return deleteItem(user, req);
            case "add_item": return addItem(user, req);
            case "userOrder": return placeOrder(user, account, req);
            case "get_order": return orders(user);
            case "order_detail": return orderDetail(user, req);
            case "getCategories": return with(ok(""), "categories", db.get("categories"));
            case "search_product": return search(req, "search");
            case "search_product_by_cat": return search(req, "category_id");
            case "get_featured_product": return with(ok(""), "data", supplier.get("featured"));
            case "getFeaturedImage": return with(ok(""), "featured_item_image", supplier.get("featured_item_image"));
            case "get_info": {
                JsonObject cms = new JsonObject();
                cms.addProperty("text", s(supplier, "info"));
                JsonObject data = new JsonObject();
                data.add("CmsPage", cms);
                return with(ok(""), "data", data);
            }
            default: return links();
        }
    }

    // ---- sign-in and accounts ----

    private JsonObject login(JsonObject req) {
        if (!servesClient(req)) return reply(0, "The supplier code " + s(req, "client_code") + " is not served here.");
        JsonObject c = find(s(req, "username"));
        String pwd = s(req, "password");
        if (c == null || c.has("parent") || pwd.isEmpty() || !pwd.equals(s(c, "password")))
            return reply(0, "Invalid customer ID or password.");
        String refusal = refusal(c);
        if (refusal != null) return reply(2, refusal);
        JsonObject r = ok("Signed in.");
        r.addProperty("outlet", outletsOf(c).size());
        JsonObject data = fields(c, "user_code", "business_name", "del_address", "del_suburb", "del_post_code", "del_state",
                "postal_address", "postal_suburb", "postal_post_code", "postal_state", "email", "phone", "mobile", "customer_type");
        data.addProperty("app_name", s(supplier, "app_name"));
        return with(r, "data", data);
    }

    private JsonObject registration(JsonObject req) {
        if (!servesClient(req)) return reply(0, "The supplier code " + s(req, "client_code") + " is not served here.");
        String code = s(req, "customer_code").trim();
        if (code.isEmpty()) return reply(0, "Please choose a customer ID.");
        if (find(code) != null) return reply(0, "The customer ID " + code + " is already taken.");
        boolean retail = "B2C".equalsIgnoreCase(s(req, "app_type"));
        JsonObject c = fields(req, "password", "business_name", "first_name", "last_name", "email", "phone", "mobile",
                "delivery_note", "del_address", "del_suburb", "del_post_code", "del_state", "del_country",
                "postal_address", "postal_suburb", "postal_post_code", "postal_state", "postal_country");
        c.addProperty("user_code", code);
        c.addProperty("customer_type", retail ? "Retail Customer" : "Trade Customer");
        c.addProperty("account_status", retail ? "active" : "pending");
        c.addProperty("comment", "");
        c.add("items", new JsonArray());
        db.getAsJsonArray("customers").add(c);
        JsonObject r = ok(retail ? "Thank you for registering with " + s(supplier, "app_name") + "."
                : "Thank you for registering. " + s(supplier, "app_name") + " will review your application.");
        r.addProperty("outlet", 0);
        r.addProperty("app_name", s(supplier, "app_name"));
        return with(r, "data", fields(c, "user_code", "business_name", "del_address", "del_suburb", "del_post_code",
                "del_state", "email", "phone", "mobile"));
    }

    private JsonObject forgetPassword(JsonObject req) {
        if (!servesClient(req)) return reply(0, "The supplier code " + s(req, "client_code") + " is not served here.");
        JsonObject c = find(s(req, "username"));
        if (c == null || c.has("parent")) return reply(0, "No customer found with the customer ID " + s(req, "username") + ".");
        String refusal = refusal(c);
        if (refusal != null) return reply(2, refusal);
        c.addProperty("password", "Lg" + (100000 + random.nextInt(900000)));
        String email = s(c, "email");
        int at = email.indexOf('@');
        String masked = at > 0 ? email.charAt(0) + "***" + email.substring(at) : email;
        return reply(1, "A new password has been e-mailed to " + masked + ".");
    }

    private JsonObject changePassword(JsonObject account, JsonObject req) {
        if (!s(req, "current_password").equals(s(account, "password"))) return reply(0, "Your current password is incorrect.");
        String pwd = s(req, "new_password");
        if (pwd.isEmpty() || !pwd.equals(s(req, "confirm_password"))) return reply(0, "The new passwords do not match.");
        account.addProperty("password", pwd);
        return reply(1, "Your password has been changed.");
    }

    private JsonObject outlets(JsonObject account) {
        JsonArray data = new JsonArray();
        for (JsonObject o : outletsOf(account)) {
            JsonObject row = new JsonObject();
            row.addProperty("user_code", s(o, "user_code"));
            row.addProperty("name", s(o, "business_name"));
            data.add(row);
        }
        JsonObject r = ok("");
        r.addProperty("outlet", data.size());
        return with(r, "data", data);
    }

    private JsonObject pushRegistration(JsonObject user, JsonObject req) {
        if (!user.has("devices")) user.add("devices", new JsonObject());
        user.getAsJsonObject("devices").addProperty(s(req, "device_id"), s(req, "device_token"));
        return reply(1, "Device registered for notifications.");
    }

    private JsonObject logout(JsonObject user, JsonObject req) {
        if (user.has("devices")) user.getAsJsonObject("devices").remove(s(req, "device_id"));
        return reply(1, "You have been signed out.");
    }

    private JsonObject profile(JsonObject user) {
        JsonObject data = fields(user, "business_name", "first_name", "user_code", "last_name", "delivery_note", "email",
                "phone", "mobile", "del_address", "del_suburb", "del_post_code", "del_country", "del_state",
                "postal_address", "postal_suburb", "postal_post_code", "postal_country", "postal_state");
        data.addProperty("outlet", outletsOf(account(user)).size());
        return with(ok(""), "data", data);
    }

    // ---- produce list ----

    private JsonObject itemList(JsonObject user, JsonObject req) {
        JsonArray items = user.getAsJsonArray("items");
        if ("1".equals(s(req, "reset"))) {
            List<JsonElement> sorted = new ArrayList<>();
            items.forEach(sorted::add);
            sorted.sort(Comparator.comparing(e -> s(product(s(e.getAsJsonObject(), "item_code")), "item_name").toLowerCase(Locale.ROOT)));
            items = new JsonArray();
            for (JsonElement e : sorted) items.add(e);
            user.add("items", items);
        }
        JsonObject r = new JsonObject();
        r.addProperty("app_name", s(supplier, "app_name"));
        if (items.size() == 0) {
            r.addProperty("status", 0);
            r.addProperty("message", "There are no products in your list yet. Search to add some.");
            return r;
        }
        r.addProperty("status", 1);
        r.addProperty("message", "");
        for (String key : new String[]{"currency_code", "currency_symbol", "show_price", "show_image",
                "minimum_order_value", "delivery_charge", "pickup_contact", "featured_item_image"})
            r.addProperty(key, s(supplier, key));
        r.addProperty("show_po", i(supplier, "show_po"));
        r.addProperty("show_pickup", i(supplier, "show_pickup"));
        JsonObject days = supplier.getAsJsonObject("delivery_days");
        int route = 0;
        for (String d : DAYS) route |= i(days, d);
        r.addProperty("show_delivery", route);
        r.addProperty("route_assigned", route);
        r.addProperty("outlet", outletsOf(account(user)).size());
        r.addProperty("outlet_name", s(user, "business_name"));
        r.add("delivery_available", days);
        JsonArray dates = new JsonArray();
        for (LocalDate d : deliveryDates(28)) dates.add(d.toString());
        r.add("delivery_available_dates", dates);

        JsonArray all = new JsonArray();
        for (JsonElement e : items) all.add(itemRow(e.getAsJsonObject()));
        r.add("data", all);
        JsonArray categories = db.getAsJsonArray("categories");
        r.addProperty("category_exists", categories.size() > 0 ? 1 : 0);
        JsonArray sections = new JsonArray();
        sections.add(section("All Products", all, null));
        for (JsonElement c : categories) {
            JsonObject sec = section(s(c.getAsJsonObject(), "name"), all, s(c.getAsJsonObject(), "id"));
            if (sec != null) sections.add(sec);
        }
        r.add("data_with_category", sections);
        return r;
    }

    private JsonObject itemRow(JsonObject entry) {
        JsonObject p = product(s(entry, "item_code"));
        JsonObject row = new JsonObject();
        row.addProperty("item_code", s(p, "item_code"));
        row.addProperty("item_name", s(p, "item_name"));
        row.addProperty("status", s(p, "status"));
        row.addProperty("quantity", num(entry.get("quantity")));
        row.addProperty("item_price", s(p, "price"));
        row.addProperty("portion", s(p, "portion"));
        row.addProperty("item_image", image(p));
        row.addProperty("item_image_desc", s(p, "desc"));
        row.addProperty("item_thumbnail_image", image(p));
        row.addProperty("uom", s(p, "uom"));
        row.addProperty("special_title", 0);
        row.addProperty("special_item_id", 0);
        row.addProperty("is_delete", 1);
        row.addProperty("category_id", s(p, "category_id"));
        return row;
    }

    // the rows of one category (all rows when categoryId is null), or null when it has none
    private JsonObject section(String title, JsonArray rows, String categoryId) {
        JsonArray data = new JsonArray();
        JsonArray codes = new JsonArray();
        for (JsonElement e : rows) {
            if (categoryId != null && !categoryId.equals(s(e.getAsJsonObject(), "category_id"))) continue;
            data.add(e);
            codes.add(s(e.getAsJsonObject(), "item_code"));
        }
        if (data.size() == 0 && categoryId != null) return null;
        JsonObject sec = new JsonObject();
        sec.addProperty("category_title", title);
        sec.add("item_codes", codes);
        sec.add("data", data);
        return sec;
    }

    private JsonObject saveDraft(JsonObject user, JsonObject req) {
        JsonArray items = user.getAsJsonArray("items");
        JsonArray ordered = new JsonArray();
        for (JsonElement e : req.has("cart_item") ? req.getAsJsonArray("cart_item") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject entry = entry(items, s(line, "item_code"));
            if (entry == null) continue;
            entry.addProperty("quantity", num(line.get("quantity")));
            if (!ordered.contains(entry)) ordered.add(entry);
        }
        if ("1".equals(s(req, "order_flag"))) {
            for (JsonElement e : items) if (!ordered.contains(e)) ordered.add(e);
            user.add("items", ordered);
        }
        if (req.has("comment")) user.addProperty("comment", s(req, "comment"));
        return reply(1, "Your draft has been saved.");
    }

    private JsonObject deleteItem(JsonObject user, JsonObject req) {
        JsonObject entry = entry(user.getAsJsonArray("items"), s(req, "item_code"));
        if (entry == null) return reply(0, "That product is not in your list.");
        user.getAsJsonArray("items").remove(entry);
        return reply(1, s(product(s(req, "item_code")), "item_name") + " has been removed from your list.");
    }

    private JsonObject addItem(JsonObject user, JsonObject req) {
        JsonObject p = product(s(req, "item_code"));
        if (p == null) return reply(0, "Unknown product " + s(req, "item_code") + ".");
        if (entry(user.getAsJsonArray("items"), s(p, "item_code")) != null)
            return reply(0, s(p, "item_name") + " is already in your list.");
        JsonObject entry = new JsonObject();
        entry.addProperty("item_code", s(p, "item_code"));
        entry.addProperty("quantity", 0);
        user.getAsJsonArray("items").add(entry);
        return reply(1, s(p, "item_name") + " has been added to your list.");
    }

    // ---- orders ----

    private JsonObject placeOrder(JsonObject user, JsonObject account, JsonObject req) {
        JsonArray lines = new JsonArray();
        double subtotal = 0;
        for (JsonElement e : req.has("cart_item") ? req.getAsJsonArray("cart_item") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = product(s(line, "item_code"));
            double qty = num(line.get("quantity"));
            if (p == null || qty <= 0) continue;
            double portion = num(p.get("portion"));
            double total = num(p.get("price")) * qty * (portion > 0 ? portion : 1);
            JsonObject row = new JsonObject();
            row.addProperty("item_code", s(p, "item_code"));
            row.addProperty("inventory_name", s(p, "item_name"));
            row.addProperty("quantity", qty);
            row.addProperty("item_price", s(p, "price"));
            row.addProperty("portion", s(p, "portion"));
            row.addProperty("line_total", money(total));
            lines.add(row);
            subtotal += total;
        }
        if (lines.size() == 0) return reply(0, "Your order is empty. Please enter a quantity for at least one product.");
        boolean pickup = "pickup".equalsIgnoreCase(s(req, "delivery_type"));
        double charge = !pickup && subtotal < num(supplier.get("minimum_order_value")) ? num(supplier.get("delivery_charge")) : 0;
        String deliveryDate = s(req, "delivery_date");
        if (!pickup && deliveryDate.isEmpty() && !deliveryDates(14).isEmpty()) deliveryDate = deliveryDates(14).get(0).toString();
        LocalDateTime now = LocalDateTime.now();
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(nextOrderId++);
        order.addProperty("order_id", orderId);
        order.addProperty("user_id", s(user, "user_code"));
        order.addProperty("order_date", now.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        order.addProperty("order_time", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
        order.addProperty("delivery_type", pickup ? "pickup" : "delivery");
        order.addProperty("delivery_date", pickup ? "" : deliveryDate);
        order.addProperty("comment", s(req, "comment"));
        order.addProperty("po_number", s(req, "po_number"));
        order.add("lines", lines);
        order.addProperty("subtotal", money(subtotal));
        order.addProperty("delivery_charge", money(charge));
        order.addProperty("total", money(subtotal + charge));
        db.getAsJsonArray("orders").add(order);
        for (JsonElement e : user.getAsJsonArray("items")) e.getAsJsonObject().addProperty("quantity", 0);
        user.addProperty("comment", "");
        String when = pickup ? "Please call " + s(supplier, "pickup_contact") + " to arrange a pick up time."
                : "It will be delivered on " + deliveryDate + ".";
        JsonObject r = reply(1, "Thank you for your order. Your order number is " + orderId + ", total "
                + s(supplier, "currency_symbol") + money(subtotal + charge) + ". " + when);
        r.addProperty("outlet", outletsOf(account).size());
        return r;
    }

    private JsonObject orders(JsonObject user) {
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "user_id").equals(s(user, "user_code")))
                data.add(fields(o, "order_id", "order_date", "order_time", "delivery_date", "total"));
        }
        if (data.size() == 0) return reply(0, "You have not placed any orders yet.");
        JsonArray newestFirst = new JsonArray();
        for (int k = data.size() - 1; k >= 0; k--) newestFirst.add(data.get(k));
        return with(ok(""), "data", newestFirst);
    }

    private JsonObject orderDetail(JsonObject user, JsonObject req) {
        for (JsonElement e : db.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!s(o, "order_id").equals(s(req, "order_id")) || !s(o, "user_id").equals(s(user, "user_code"))) continue;
            JsonArray data = new JsonArray();
            for (JsonElement l : o.getAsJsonArray("lines")) {
                JsonObject row = fields(l.getAsJsonObject(), "item_code", "inventory_name", "item_price", "line_total");
                row.addProperty("quantity", qty(num(l.getAsJsonObject().get("quantity"))));
                data.add(row);
            }
            return with(ok(""), "data", data);
        }
        return reply(0, "Order " + s(req, "order_id") + " was not found.");
    }

    // ---- catalogue, supplier's pages ----

    private JsonObject search(JsonObject req, String by) {
        String term = s(req, by).trim().toLowerCase(Locale.ROOT);
        JsonArray data = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            boolean hit = by.equals("search")
                    ? s(p, "item_name").toLowerCase(Locale.ROOT).contains(term) || s(p, "item_code").toLowerCase(Locale.ROOT).contains(term)
                    : s(p, "category_id").equals(term);
            if (!hit) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", i(p, "id"));
            row.addProperty("item_code", s(p, "item_code"));
            row.addProperty("item_name", s(p, "item_name"));
            row.addProperty("item_price", s(p, "price"));
            row.addProperty("item_image", image(p));
            row.addProperty("item_image_desc", s(p, "desc"));
            row.addProperty("show_price", i(supplier, "show_price"));
            data.add(row);
        }
        if (data.size() == 0) return reply(0, "No products found.");
        JsonObject r = ok("");
        r.addProperty("show_price", i(supplier, "show_price"));
        return with(r, "data", data);
    }

    private JsonObject links() {
        JsonObject data = fields(supplier, "statement_email");
        for (String key : new String[]{"links", "websites", "pdf", "representatives"}) data.add(key, supplier.get(key));
        data.addProperty("rep_flag", supplier.has("representatives") ? 1 : 0);
        return with(ok(""), "data", data);
    }

    // ---- helpers ----

    private boolean servesClient(JsonObject req) {
        return s(supplier, "client_code").equalsIgnoreCase(s(req, "client_code"));
    }

    private JsonObject find(String userCode) {
        for (JsonElement e : db.getAsJsonArray("customers"))
            if (s(e.getAsJsonObject(), "user_code").equalsIgnoreCase(userCode) && !userCode.isEmpty()) return e.getAsJsonObject();
        return null;
    }

    private JsonObject account(JsonObject user) {
        return user.has("parent") ? find(s(user, "parent")) : user;
    }

    private List<JsonObject> outletsOf(JsonObject account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("customers"))
            if (s(e.getAsJsonObject(), "parent").equals(s(account, "user_code"))) list.add(e.getAsJsonObject());
        return list;
    }

    private String refusal(JsonObject account) {
        String status = s(account, "account_status");
        if (status.equals("pending"))
            return "Your registration is waiting for approval by " + s(supplier, "app_name") + ". You can sign in once it is approved.";
        if (!status.equals("active"))
            return "Your account is inactive. Please contact " + s(supplier, "app_name") + ".";
        return null;
    }

    private JsonObject product(String code) {
        for (JsonElement e : db.getAsJsonArray("products"))
            if (s(e.getAsJsonObject(), "item_code").equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject entry(JsonArray items, String code) {
        for (JsonElement e : items)
            if (s(e.getAsJsonObject(), "item_code").equals(code)) return e.getAsJsonObject();
        return null;
    }

    private String image(JsonObject p) {
        if (p.has("image")) return s(p, "image"); // a product without a picture: ""
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/img/" + s(p, "item_code") + ".png";
    }

    private List<LocalDate> deliveryDates(int days) {
        List<LocalDate> dates = new ArrayList<>();
        JsonObject open = supplier.getAsJsonObject("delivery_days");
        for (LocalDate d = LocalDate.now().plusDays(1); d.isBefore(LocalDate.now().plusDays(days + 1)); d = d.plusDays(1))
            if (i(open, DAYS[d.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()]) == 1) dates.add(d);
        return dates;
    }

    private static void copy(JsonObject from, JsonObject to, boolean urlEncoded, String... keys) {
        for (String k : keys)
            if (from.has(k)) to.addProperty(k, urlEncoded ? decode(s(from, k)) : s(from, k));
    }

    private static JsonObject fields(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(from, k));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        return (int) num(o.get(key));
    }

    private static double num(JsonElement e) {
        try {
            return e == null || e.isJsonNull() ? 0 : Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String qty(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static JsonObject reply(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject ok(String message) {
        return reply(1, message);
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }
}
