// Stands in for the game's SOAP server (the two hosts HaparoutWebService calls: the game service
// and the security service's HaparoutConstancy) on 127.0.0.1, for tests and the start command.
// It answers the client's seven calls from what it holds and what it is sent, one line of XML each.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public final class GameServer {
    /** The tags of a level item after LevelId, in the order addLevel takes their texts. */
    public static final String[] LEVEL_TAGS = {"MainWord", "Word1", "WordHelp1", "Word2", "WordHelp2", "Word3",
            "WordHelp3", "Word4", "WordHelp4", "Word5", "WordHelp5", "WrongWord1", "WrongWord2", "WrongWord3", "WrongWord4"};

    // What it holds; tests set these and read them back.
    public final List<Map<String, String>> levels = new ArrayList<>();
    public int lifeRegenPeriod = 30, exirCost = 15, lifeCost = 5;
    /** HaparoutConstancy's answer: "type╚text" (1 show, 2 delete the files) or "" for none. */
    public String message = "";
    /** GetNotificationMessage sends "id╚text" while the client's last id is lower. */
    public int notificationId = 0;
    public String notification = "";
    /** imei → registered name; imei → (level id → score). */
    public final Map<String, String> names = new LinkedHashMap<>();
    public final Map<String, Map<Integer, Integer>> scores = new LinkedHashMap<>();

    private HttpServer http;

    /** Starts on an ephemeral loopback port and points the client at it (both hosts). */
    public static GameServer start() throws IOException {
        GameServer server = new GameServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        String base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        System.setProperty("haparout.gameUrl", base + "/GameService.asmx");
        System.setProperty("haparout.securityUrl", base + "/constancy.asmx");
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("haparout.gameUrl");
        System.clearProperty("haparout.securityUrl");
    }

    /** Adds a level it serves: its id, whether it is deleted, then the texts of LEVEL_TAGS in order. */
    public synchronized void addLevel(int id, boolean deleted, String... texts) {
        Map<String, String> level = new LinkedHashMap<>();
        level.put("LevelId", "" + id);
        for (int i = 0; i < LEVEL_TAGS.length; i++) level.put(LEVEL_TAGS[i], texts[i]);
        level.put("IsDeleted", "" + deleted);
        levels.add(level);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestHeaders().getFirst("SOAPAction");
        action = action.substring(action.lastIndexOf('/') + 1);
        Document request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
        } catch (Exception e) {
            throw new IOException(e);
        }
        String result;
        switch (action) {
            case "HaparoutConstancy":
                result = esc(message);
                break;
            case "GetHaparoutValues":
                result = "<LifeRegenPeriod>" + lifeRegenPeriod + "</LifeRegenPeriod><ExirCost>" + exirCost
                        + "</ExirCost><LifeCost>" + lifeCost + "</LifeCost>";
                break;
            case "GetNotificationMessage":
                result = Integer.parseInt(text(request, "lastMessageId")) < notificationId
                        ? esc(notificationId + "╚" + notification) : "";
                break;
            case "RegisterUserItem":
                names.put(text(request, "imei"), text(request, "name"));
                result = "Ok";
                break;
            case "SubmitScore":
                Map<Integer, Integer> own = scores.computeIfAbsent(text(request, "imei"), k -> new LinkedHashMap<>());
                result = own.putIfAbsent(Integer.parseInt(text(request, "levelId")),
                        Integer.parseInt(text(request, "score"))) == null ? "Ok" : "SubmittedBefore";
                break;
            case "GetTotalRanks":
                result = ranks(request);
                break;
            case "ReplicateLevels":
                result = levels(request);
                break;
            default:
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
        }
        String answer = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><" + action + "Response xmlns=\"http://tempuri.org/\"><" + action + "Result>" + result
                + "</" + action + "Result></" + action + "Response></soap:Body></soap:Envelope>";
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The sender's own records ("levelId,score") count as sent scores where it has none for that
    // level; players are ranked by the sum of their scores, highest first.
    private String ranks(Document request) {
        String imei = text(request, "imei");
        NodeList sent = request.getElementsByTagName("string");
        for (int i = 0; i < sent.getLength(); i++) {
            String[] pair = sent.item(i).getTextContent().split(",");
            if (pair.length == 2)
                scores.computeIfAbsent(imei, k -> new LinkedHashMap<>())
                        .putIfAbsent(Integer.parseInt(pair[0].trim()), Integer.parseInt(pair[1].trim()));
        }
        List<Map.Entry<String, Integer>> totals = new ArrayList<>();
        for (Map.Entry<String, Map<Integer, Integer>> player : scores.entrySet())
            totals.add(Map.entry(player.getKey(), player.getValue().values().stream().mapToInt(Integer::intValue).sum()));
        totals.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < totals.size(); i++) {
            out.append("<HaparoutRankItem><Id>").append(i + 1).append("</Id><LevelId>0</LevelId><Imei>")
                    .append(esc(totals.get(i).getKey())).append("</Imei><Name>")
                    .append(esc(names.getOrDefault(totals.get(i).getKey(), ""))).append("</Name><Score>")
                    .append(totals.get(i).getValue()).append("</Score><RankNumber>").append(i + 1)
                    .append("</RankNumber></HaparoutRankItem>");
        }
        return out.toString();
    }

    // New levels go to a client that lacks their id; deleted ones to a client that has them.
    private String levels(Document request) {
        Set<String> has = new HashSet<>();
        NodeList ids = request.getElementsByTagName("int");
        for (int i = 0; i < ids.getLength(); i++) has.add(ids.item(i).getTextContent().trim());
        StringBuilder out = new StringBuilder();
        for (Map<String, String> level : levels) {
            if (Boolean.parseBoolean(level.get("IsDeleted")) != has.contains(level.get("LevelId"))) continue;
            out.append("<HaparoutLevelItem>");
            for (Map.Entry<String, String> field : level.entrySet())
                out.append('<').append(field.getKey()).append('>').append(esc(field.getValue()))
                        .append("</").append(field.getKey()).append('>');
            out.append("</HaparoutLevelItem>");
        }
        return out.toString();
    }

    private static String text(Document request, String tag) {
        return request.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
