/*
 * Replacement of the app's backend (JDK only, com.sun.net.httpserver), on 127.0.0.1:
 * JSON endpoints at its root (ServerUrls.serviceBaseUrl), HTML pages under /m/ (ServerUrls.mobileBaseUrl)
 * and placeholder PNGs under /img/, all answered from stubs/server/backend-data.txt.
 * It checks no request digest and no parameter names made from the empty key arrays.
 * Standalone, from the project root: java stubs/server/backend/BackendServer.java PORT
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class BackendServer implements HttpHandler
{
    static final String DATA_FILE = "stubs/server/backend-data.txt";
    static final String SUGGEST_FILE = "target/suggestions.txt";
    static final int PAGE_SIZE = 5;

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final String base;
    private final String mobile;

    private BackendServer(int port) throws IOException
    {
        base = "http://127.0.0.1:" + port + "/";
        mobile = base + "m/";
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8))
        {
            if (line.trim().isEmpty() || line.startsWith("#"))
                continue;
            if (line.startsWith("["))
            {
                rows = new ArrayList<>();
                tables.put(line.substring(1, line.length() - 1), rows);
                header = null;
            }
            else if (header == null)
                header = line.split("\\|");
            else
            {
                String[] cells = line.split("\\|", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++)
                    row.put(header[i], cells[i]);
                rows.add(row);
            }
        }
    }

    /** Starts the server on 127.0.0.1:port; the service base is /, the mobile base /m/. */
    public static HttpServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new BackendServer(port));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        start(Integer.parseInt(args[0]));
        System.out.println("backend: http://127.0.0.1:" + args[0] + "/ and http://127.0.0.1:" + args[0] + "/m/");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException
    {
        try
        {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/m/"))
                mobile(ex, path.substring(3), p);
            else if (path.startsWith("/img/") && path.endsWith(".png"))
                send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
            else
                service(ex, path.substring(1), p);
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            html(ex, 500, "服务器错误", esc(String.valueOf(e)));
        }
        finally
        {
            ex.close();
        }
    }

    private void service(HttpExchange ex, String name, Map<String, String> p) throws IOException
    {
        switch (name)
        {
        case "Client":
            Map<String, Object> client = result("000", "ok");
            client.put("token_id", UUID.randomUUID().toString().replace("-", ""));
            json(ex, client);
            return;
        case "HomeData":
            List<Object> rd = new ArrayList<>();
            for (Map<String, String> w : rows("wines").subList(0, 3))
                rd.add(homeItem(1, w.get("id"), w.get("name_ch"), "本周推荐", "wine-" + w.get("id"), w.get("reason"),
                        mobile + "Recommend" + w.get("id"), w.get("recommend_time")));
            for (Map<String, String> i : where("infos", "category", "1005").subList(0, 2))
                rd.add(homeItem(2, i.get("id"), i.get("title"), i.get("category_name"), "info-" + i.get("id"), i.get("summary"),
                        infoUrl(i), i.get("updated_time")));
            Map<String, Object> home = result("000", "ok");
            home.put("ad", map(where("ads", "p_id", "M0001"), this::ad));
            home.put("rd", rd);
            json(ex, home);
            return;
        case "AdList":
            page(ex, p, where("ads", "p_id", p.get("pid")), this::ad);
            return;
        case "Recommend":
            page(ex, p, rows("wines"), this::wine);
            return;
        case "InfoList":
            page(ex, p, where("infos", "category", p.get("category")), this::info);
            return;
        case "ActivityList":
            page(ex, p, where("events", "kind", "activity"), this::event);
            return;
        case "ExpoList":
            page(ex, p, where("events", "kind", "expo"), this::event);
            return;
        case "TrainList":
            page(ex, p, where("events", "kind", "train"), this::event);
            return;
        case "GrapeList":
            page(ex, p, where("grapes", "type", p.get("grapetype")), this::grape);
            return;
        case "ChateauList":
            List<Map<String, String>> chateaux = where("chateaux", "country_code", p.get("country"));
            if (!empty(p.get("area")))
                chateaux.removeIf(c -> !c.get("area_code").equals(p.get("area")));
            page(ex, p, chateaux, this::chateau);
            return;
        case "Seller":
            page(ex, p, where("sellers", "wine_id", p.get("wineid")), this::seller);
            return;
        case "BarcodeWinery":
            List<Map<String, String>> found = where("wines", "barcode", p.get("barcode"));
            if (empty(p.get("barcode")) || found.isEmpty())
            {
                json(ex, result("903", "没有找到该条码的产品"));
                return;
            }
            Map<String, Object> wine = new LinkedHashMap<>();
            wine.put("wine_id", Integer.valueOf(found.get(0).get("id")));
            wine.put("wine_name", found.get(0).get("name_ch"));
            wine.put("url", mobile + "Recommend" + found.get(0).get("id"));
            Map<String, Object> winery = result("000", "ok");
            winery.put("data", wine);
            json(ex, winery);
            return;
        case "BarcodeQuery":
            String code = p.get("barcode");
            List<Map<String, String>> hits = where("wines", "barcode", code);
            html(ex, 200, "条码 " + esc(code), hits.isEmpty() || empty(code) ? "<p>没有找到该条码的产品信息。</p>"
                    : "<p>该条码属于：<a href=\"" + mobile + "Recommend" + hits.get(0).get("id") + "\">"
                    + esc(hits.get(0).get("name_ch")) + "</a></p><p>" + esc(hits.get(0).get("name")) + "</p>");
            return;
        case "Suggest":
            String content = p.get("content") == null ? "" : p.get("content");
            if (content.length() < 10)
            {
                json(ex, result("901", "建议内容不能少于10个字"));
                return;
            }
            File file = new File(SUGGEST_FILE);
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8))
            {
                out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\t"
                        + (content + "\t" + p.get("email") + "\t" + p.get("mobile")).replace('\n', ' ') + "\n");
            }
            json(ex, result("000", "ok"));
            return;
        case "Version":
            Map<String, String> v = rows("version").get(0);
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("versionshow", v.get("versionshow"));
            version.put("content", v.get("content"));
            version.put("updatetime", v.get("updatetime"));
            version.put("versioncode", Integer.valueOf(v.get("versioncode")));
            version.put("downloadurl", mobile + "Download");
            Map<String, Object> reply = result("000", "ok");
            reply.put("version", version);
            json(ex, reply);
            return;
        default:
            json(ex, result("404", "没有这个接口：" + name));
        }
    }

    private void mobile(HttpExchange ex, String name, Map<String, String> p) throws IOException
    {
        String id = p.get("id");
        if (name.isEmpty())
        {
            // The buy link: ?tk=<token>&tp=1&jid=<join_id>&url=<buy_url>, the url not encoded, so it is the rest.
            String raw = "&" + ex.getRequestURI().getRawQuery();
            int at = raw.indexOf("&url=");
            if (at >= 0 && at + 5 < raw.length())
            {
                ex.getResponseHeaders().add("Location", raw.substring(at + 5));
                send(ex, 302, "text/plain", new byte[0]);
                return;
            }
            html(ex, 200, "红酒助手", "<p><a href=\"" + mobile + "Shop\">红酒卖场</a></p>");
        }
        else if (name.startsWith("Recommend") && !name.equals("Recommend"))
        {
            List<Map<String, String>> w = where("wines", "id", name.substring(9));
            if (w.isEmpty())
            {
                html(ex, 404, "没有这款酒", "");
                return;
            }
            StringBuilder body = new StringBuilder(img("wine-" + w.get(0).get("id")) + "<h3>" + esc(w.get(0).get("name"))
                    + "</h3><p>" + esc(w.get(0).get("selling_point")) + "</p><p>" + esc(w.get(0).get("reason"))
                    + "</p><p>参考价：￥" + esc(w.get(0).get("price")) + "</p><ul>");
            for (Map<String, String> s : where("sellers", "wine_id", w.get(0).get("id")))
                body.append("<li>").append(esc(s.get("supplier_name"))).append(" ￥").append(esc(s.get("price"))).append("</li>");
            html(ex, 200, esc(w.get(0).get("name_ch")), body + "</ul>");
        }
        else if (name.equals("Shop"))
        {
            StringBuilder body = new StringBuilder("<ul>");
            for (Map<String, String> s : rows("sellers"))
                if (empty(p.get("sid")) || s.get("supplier_id").equals(p.get("sid"))
                        && (empty(p.get("wid")) || s.get("wine_id").equals(p.get("wid"))))
                    body.append("<li>").append(esc(s.get("supplier_name"))).append("：<a href=\"").append(mobile)
                            .append("Recommend").append(s.get("wine_id")).append("\">")
                            .append(esc(where("wines", "id", s.get("wine_id")).get(0).get("name_ch")))
                            .append("</a> ￥").append(esc(s.get("price"))).append("</li>");
            html(ex, 200, "红酒卖场", body + "</ul>");
        }
        else if (name.equals("InfoDetail"))
            detail(ex, where("infos", "id", id), "info-", "title", "sub_title", "summary", "updated_time");
        else if (name.equals("Activity") || name.equals("Expo") || name.equals("Train"))
        {
            List<Map<String, String>> e = where("events", "kind", name.toLowerCase());
            e.removeIf(r -> !r.get("id").equals(id));
            detail(ex, e, name.toLowerCase() + "-", "title", "time_mark", "city", "address", "org", "amount");
        }
        else if (name.equals("Grape"))
            detail(ex, where("grapes", "code", p.get("code")), "grape-", "name", "name_en", "planting_area", "producing_area");
        else if (name.equals("Chateau"))
            detail(ex, where("chateaux", "id", id), "chateau-", "name", "name_en", "country_name", "area_name", "lvl", "desc");
        else if (name.equals("Download"))
        {
            Map<String, String> v = rows("version").get(0);
            html(ex, 200, "红酒助手 " + esc(v.get("versionshow")), "<p>" + esc(v.get("content")) + "</p><p>"
                    + esc(v.get("updatetime")) + "</p>");
        }
        else
            html(ex, 404, "没有这个页面", "");
    }

    /** A page of one row: an image named by the prefix and the row's id or code, the first column as heading. */
    private void detail(HttpExchange ex, List<Map<String, String>> found, String image, String... columns) throws IOException
    {
        if (found.isEmpty())
        {
            html(ex, 404, "没有找到内容", "");
            return;
        }
        Map<String, String> row = found.get(0);
        StringBuilder body = new StringBuilder(img(image + (row.containsKey("id") ? row.get("id") : row.get("code"))));
        for (int i = 1; i < columns.length; i++)
            if (!empty(row.get(columns[i])))
                body.append("<p>").append(esc(row.get(columns[i]))).append("</p>");
        html(ex, 200, esc(row.get(columns[0])), body.toString());
    }

    // ---- JSON items, keys in the app's parser order

    private Map<String, Object> ad(Map<String, String> r)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("p_id", r.get("p_id"));
        m.put("seq_no", Integer.valueOf(r.get("seq_no")));
        m.put("ord", Integer.valueOf(r.get("seq_no")));
        m.put("open_way", "1");
        m.put("link_url", mobile + r.get("link"));
        m.put("ext_params", "");
        m.put("ad_image", image("ad-" + r.get("p_id") + "-" + r.get("seq_no"), base));
        return m;
    }

    private Map<String, Object> homeItem(int type, String id, String title, String tag, String image, String reason,
            String url, String time)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recommend_id", Integer.valueOf(id));
        m.put("recommend_time", time);
        m.put("recommend_type", type);
        m.put("title", title);
        m.put("tag", tag);
        m.put("join_id", type == 1 ? Integer.valueOf(id) : 0);
        m.put("sub_image", image(image, base));
        m.put("reason", reason);
        m.put("url", url);
        m.put("like_count", count(id, 3));
        m.put("visit_count", count(id, 11));
        return m;
    }

    private Map<String, Object> wine(Map<String, String> r)
    {
        int likes = Integer.parseInt(r.get("likes"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recommend_id", Integer.valueOf(r.get("id")));
        m.put("recommend_type", 1);
        m.put("join_id", Integer.valueOf(r.get("id")));
        m.put("reason", r.get("reason"));
        m.put("recommend_time", r.get("recommend_time"));
        m.put("week_of_year", Integer.valueOf(r.get("week")));
        m.put("image_path", image("wine-" + r.get("id"), base));
        m.put("wine_name", r.get("name"));
        m.put("wine_name_ch", r.get("name_ch"));
        m.put("selling_point", r.get("selling_point"));
        m.put("selling_price", r.get("price"));
        m.put("visit_count", likes * 5);
        m.put("like_count", likes);
        m.put("faverite_count", likes / 2);
        m.put("buy_count", likes / 4);
        m.put("url", mobile + "Recommend" + r.get("id"));
        return m;
    }

    private Map<String, Object> info(Map<String, String> r)
    {
        String id = r.get("id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("info_id", Integer.valueOf(id));
        m.put("category_id", Integer.valueOf(r.get("category")));
        m.put("category_name", r.get("category_name"));
        m.put("title", r.get("title"));
        m.put("sub_title", r.get("sub_title"));
        m.put("image_path", image("info-" + id, base));
        m.put("summary", r.get("summary"));
        m.put("updated_time", r.get("updated_time"));
        m.put("visit_count", count(id, 11));
        m.put("share_count", count(id, 2));
        m.put("like_count", count(id, 3));
        m.put("faverite_count", count(id, 1));
        m.put("url", infoUrl(r));
        return m;
    }

    private Map<String, Object> event(Map<String, String> r)
    {
        String kind = r.get("kind");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(kind + "_id", Integer.valueOf(r.get("id")));
        m.put("time_mark", r.get("time_mark"));
        m.put("title", r.get("title"));
        m.put("image_path", image(kind + "-" + r.get("id"), base));
        if (!kind.equals("expo"))
            m.put("amount", r.get("amount"));
        m.put("city", r.get("city"));
        m.put("address", r.get("address"));
        m.put("org", r.get("org"));
        m.put("updated_time", r.get("updated_time"));
        m.put("visit_count", count(r.get("id"), 17));
        m.put("url", mobile + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "?fr=api&id=" + r.get("id"));
        return m;
    }

    private Map<String, Object> grape(Map<String, String> r)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("grape_code", r.get("code"));
        m.put("grape_name", r.get("name"));
        m.put("grape_name_en", r.get("name_en"));
        m.put("grape_type_name", r.get("type").equals("1") ? "红葡萄" : "白葡萄");
        m.put("image_path", image("grape-" + r.get("code"), base));
        m.put("planting_area", r.get("planting_area"));
        m.put("producing_area", r.get("producing_area"));
        m.put("url", mobile + "Grape?code=" + r.get("code"));
        return m;
    }

    private Map<String, Object> chateau(Map<String, String> r)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("chateau_id", Integer.valueOf(r.get("id")));
        m.put("chateau_code", r.get("code"));
        m.put("chateau_name", r.get("name"));
        m.put("chateau_name_en", r.get("name_en"));
        m.put("logo", image("chateau-" + r.get("id"), base));
        m.put("country_code", r.get("country_code"));
        m.put("country_name", r.get("country_name"));
        m.put("area_code", r.get("area_code"));
        m.put("area_name", r.get("area_name"));
        m.put("lvl", r.get("lvl"));
        m.put("chateau_desc", r.get("desc"));
        m.put("url", mobile + "Chateau?id=" + r.get("id"));
        return m;
    }

    private Map<String, Object> seller(Map<String, String> r)
    {
        String sid = r.get("supplier_id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("supplier_id", Integer.valueOf(sid));
        m.put("supplier_name", r.get("supplier_name"));
        m.put("logo", image("seller-" + sid, base));
        m.put("site_url", mobile + "Shop?sid=" + sid);
        m.put("price", r.get("price"));
        m.put("buy_url", mobile + "Shop?sid=" + sid + "&wid=" + r.get("wine_id"));
        m.put("buy_count", count(r.get("wine_id"), Integer.parseInt(sid)));
        m.put("trend", Integer.valueOf(r.get("trend")));
        m.put("price_log", r.get("price_log"));
        m.put("order_time", r.get("order_time"));
        return m;
    }

    // ---- helpers

    private String infoUrl(Map<String, String> info)
    {
        return mobile + "InfoDetail?fr=api&id=" + info.get("id");
    }

    /** A made-up counter that stays the same between calls. */
    private static int count(String id, int factor)
    {
        return Integer.parseInt(id) % 97 * factor + factor;
    }

    private List<Map<String, String>> rows(String table)
    {
        return tables.get(table);
    }

    private List<Map<String, String>> where(String table, String column, String value)
    {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table))
            if (row.get(column).equals(value))
                found.add(row);
        return found;
    }

    private static List<Object> map(List<Map<String, String>> rows, Function<Map<String, String>, Object> item)
    {
        List<Object> items = new ArrayList<>();
        for (Map<String, String> row : rows)
            items.add(item.apply(row));
        return items;
    }

    /** One page (pagenum, 1-based, default 1) of the rows with totalpage; 903 when the page holds nothing. */
    private static void page(HttpExchange ex, Map<String, String> p, List<Map<String, String>> rows,
            Function<Map<String, String>, Object> item) throws IOException
    {
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int num = empty(p.get("pagenum")) ? 1 : Integer.parseInt(p.get("pagenum").trim());
        if (num < 1 || num > total)
        {
            json(ex, result("903", "暂无数据"));
            return;
        }
        Map<String, Object> reply = result("000", "ok");
        reply.put("totalpage", total);
        reply.put("data", map(rows.subList((num - 1) * PAGE_SIZE, Math.min(rows.size(), num * PAGE_SIZE)), item));
        json(ex, reply);
    }

    private static Map<String, Object> result(String code, String desc)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultcode", code);
        m.put("resultdesc", desc);
        return m;
    }

    private static boolean empty(String s)
    {
        return s == null || s.isEmpty();
    }

    /** Query and form body (application/x-www-form-urlencoded) together; a name without '=' gets "". */
    private static Map<String, String> params(HttpExchange ex) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
            body.write(buf, 0, n);
        Map<String, String> p = new LinkedHashMap<>();
        for (String form : new String[] { ex.getRequestURI().getRawQuery(), body.toString("UTF-8") })
        {
            if (empty(form))
                continue;
            for (String pair : form.split("&"))
            {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static String image(String name, String base)
    {
        return base + "img/" + name + ".png";
    }

    private String img(String name)
    {
        return "<p><img src=\"" + image(name, base) + "\" style=\"max-width:100%\"></p>";
    }

    /** A placeholder PNG: ads are wide, other images 4:3; the colour follows the name. */
    private static byte[] image(String name) throws IOException
    {
        boolean ad = name.startsWith("ad-");
        BufferedImage picture = new BufferedImage(ad ? 480 : 160, ad ? 200 : 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        Color colour = new Color(0x800000 | name.hashCode() & 0x7f7f7f);
        g.setColor(colour);
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.setColor(colour.brighter());
        g.fillRect(picture.getWidth() / 8, picture.getHeight() / 4, picture.getWidth() * 3 / 4, picture.getHeight() / 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    private static String esc(String s)
    {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException
    {
        send(ex, status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void json(HttpExchange ex, Map<String, Object> reply) throws IOException
    {
        StringBuilder out = new StringBuilder();
        write(out, reply);
        send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(StringBuilder out, Object value)
    {
        if (value instanceof Map)
        {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet())
            {
                out.append(comma);
                write(out, e.getKey());
                out.append(':');
                write(out, e.getValue());
                comma = ",";
            }
            out.append('}');
        }
        else if (value instanceof List)
        {
            out.append('[');
            String comma = "";
            for (Object item : (List<?>) value)
            {
                out.append(comma);
                write(out, item);
                comma = ",";
            }
            out.append(']');
        }
        else if (value instanceof Number)
            out.append(value);
        else
        {
            out.append('"');
            for (char c : String.valueOf(value).toCharArray())
            {
                if (c == '"' || c == '\\')
                    out.append('\\').append(c);
                else if (c < 0x20)
                    out.append(String.format("\\u%04x", (int) c));
                else
                    out.append(c);
            }
            out.append('"');
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException
    {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(body);
        }
    }
}
