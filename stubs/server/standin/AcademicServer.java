/*
 * Stand-in for the school's academic server, which cannot be had here. It serves every address
 * that UtilHttp builds, on 127.0.0.1, from the data in academic-data.json beside this file, and
 * does the real work: it checks logins and session tokens, computes GPA, ranks, empty classrooms
 * and version checks from that data, and keeps what calls change (selection, evaluation,
 * homework, personal info, message settings, feedback) for later answers.
 *
 * Start it on a port: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *     -Dexec.mainClass=standin.AcademicServer -Dexec.args=8080
 */
package standin;

import acai.mylibrary.UtilToken;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AcademicServer {
    public static final String DATA_FILE = "stubs/server/standin/academic-data.json";

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, String> sessions = new HashMap<String, String>();

    private AcademicServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the data; port 0 picks a free port. */
    public static AcademicServer start(int port) throws IOException {
        return new AcademicServer(port);
    }

    public static void main(String[] args) throws IOException {
        AcademicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("academic stand-in server at " + server.address());
    }

    /** The base address, the value for the app's "jiaowutong.server" setting. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The live data: what the server answers from and what calls have changed. */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type;
        if (path.startsWith("page/")) {
            JsonElement page = data.getAsJsonObject("pages").get(path.substring(5));
            body = (page == null ? "" : page.getAsString()).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject answer;
            synchronized (this) {
                answer = answer(path, form);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "login":
                return login(p);
            case "weeks":
                return weeks();
            case "token":
                return tokenValidate(p);
        }
        JsonObject stu = student(p.get("token"));
        if (stu == null) {
            return status(-1);
        }
        String xh = str(stu, "xh");
        switch (path) {
            case "update":
                return checkUpdate(p);
            case "logout":
                sessions.remove(p.get("token"));
                return status(0);
            case "terms":
                return ok("data", data.getAsJsonArray("terms"));
            case "gpa":
                return gpa(stu, p.get("kkxq"));
            case "scores":
                return ok("data", rows("scores", xh));
            case "singlescore":
                return singleScore(xh, p);
            case "levelexam":
                return ok("data", rows("levelExams", xh));
            case "coursetable":
                return courseTable(stu, p.get("kkxq"));
            case "exam":
                return exams(xh, p.get("kkxq"));
            case "pyjh":
                return pyjh(stu, p);
            case "judgelist":
                return judgeList(xh);
            case "judge":
                return judge(xh, p);
            case "selectcourse":
                return selectCourse(stu, p);
            case "teacher":
                JsonObject teacher = data.getAsJsonObject("teachers").getAsJsonObject(p.get("zgh"));
                return teacher == null ? status(1) : ok("teacher", teacher);
            case "classroom":
                return emptyClassrooms(p);
            case "message":
                return messages(p.get("action"));
            case "user":
                return user(stu, p);
            case "msgset":
                return msgSet(stu, p);
            case "feedback":
                return feedback(xh, p.get("content"));
            case "baishitong":
                return ok("url", address() + "page/baishitong");
            case "homework":
                return homework(stu, p);
            default:
                return status(404);
        }
    }

    // ---- helpers ----

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = status(0);
        o.add(key, value);
        return o;
    }

    private static JsonObject ok(String key, String value) {
        JsonObject o = status(0);
        o.addProperty(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String key : keys) {
            c.addProperty(key, str(o, key));
        }
        return c;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The rows of a per-student list that belong to xh. */
    private JsonArray rows(String name, String xh) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : list(name)) {
            if (str(row, "xh").equals(xh)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject student(String token) {
        String xh = token == null ? null : sessions.get(token);
        for (JsonObject stu : list("students")) {
            if (str(stu, "xh").equals(xh)) {
                return stu;
            }
        }
        return null;
    }

    private JsonObject course(String kkhm) {
        for (JsonObject course : list("courses")) {
            if (str(course, "kkhm").equals(kkhm)) {
                return course;
            }
        }
        return null;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    // ---- start, login, versions ----

    private JsonObject login(Map<String, String> p) {
        for (JsonObject stu : list("students")) {
            if (str(stu, "xh").equals(p.get("xh")) && str(stu, "password").equals(p.get("pwd"))) {
                sessions.put(UtilToken.tokenTransform(p.get("xh"), p.get("date")), p.get("xh"));
                JsonObject o = ok("tag", str(stu, "tag"));
                o.addProperty("message", "登录成功");
                o.add("student", copy(stu, "xh", "xm", "xb", "nj", "xyh", "xyhmc", "zyh", "zyhmc", "xssy"));
                return o;
            }
        }
        JsonObject o = status(1);
        o.addProperty("message", "学号或密码错误");
        return o;
    }

    private JsonObject weeks() {
        JsonObject term = data.getAsJsonObject("term");
        JsonObject o = status(0);
        for (String key : new String[]{"kkxq", "lastWeek", "qssj", "zzsj"}) {
            o.addProperty(key, str(term, key));
        }
        return o;
    }

    private String versionState(int code) {
        for (JsonObject v : list("versions")) {
            if (v.get("code").getAsInt() == code) {
                return str(v, "state");
            }
        }
        return "";
    }

    /** The newest version marked current, if it is newer than code. */
    private JsonObject newerVersion(int code) {
        JsonObject newest = null;
        for (JsonObject v : list("versions")) {
            if (str(v, "state").equals("current") && v.get("code").getAsInt() > code
                    && (newest == null || v.get("code").getAsInt() > newest.get("code").getAsInt())) {
                newest = v;
            }
        }
        return newest;
    }

    private JsonObject tokenValidate(Map<String, String> p) {
        if (versionState((int) number(p.get("versionCode"))).equals("disabled")) {
            return status(1);
        }
        JsonObject stu = student(p.get("token"));
        return stu == null ? status(-1) : ok("tag", str(stu, "tag"));
    }

    private JsonObject checkUpdate(Map<String, String> p) {
        int code = (int) number(p.get("versionCode"));
        if (versionState(code).equals("disabled")) {
            return status(2);
        }
        JsonObject newer = newerVersion(code);
        if (newer == null) {
            return status(0);
        }
        JsonObject o = status(1);
        o.addProperty("url", address() + str(newer, "url"));
        o.addProperty("message", str(newer, "message"));
        return o;
    }

    // ---- scores, GPA ----

    /** Grade point of a percentage score: 0 below 60, then (score - 50) / 10. */
    private static double gradePoint(double score) {
        return score < 60 ? 0 : (score - 50) / 10;
    }

    /** Credit-weighted grade point of xh's entered scores in kkxq ("all" for every term), or null. */
    private double[] gpaOf(String xh, String kkxq) {
        double credits = 0, points = 0, weighted = 0;
        for (JsonElement e : rows("scores", xh)) {
            JsonObject s = e.getAsJsonObject();
            double score = number(str(s, "bfcj"));
            if (score >= 0 && (kkxq.equals("all") || str(s, "kkxq").equals(kkxq))) {
                double xf = number(str(s, "jhxf"));
                credits += xf;
                points += gradePoint(score) * xf;
                weighted += score * xf;
            }
        }
        return credits == 0 ? null : new double[]{credits, points / credits, weighted / credits};
    }

    private JsonObject gpa(JsonObject stu, String kkxq) {
        List<String> terms = new ArrayList<String>();
        for (JsonElement t : data.getAsJsonArray("terms")) {
            terms.add(t.getAsString());
        }
        terms.add("all");
        JsonArray rows = new JsonArray();
        for (String term : terms) {
            double[] own = gpaOf(str(stu, "xh"), term);
            if (own == null || !(kkxq == null || kkxq.equals("all") || kkxq.equals(term) || term.equals("all"))) {
                continue;
            }
            int rank = 1, total = 0;
            for (JsonObject other : list("students")) {
                if (str(other, "zyh").equals(str(stu, "zyh"))) {
                    total++;
                    double[] theirs = gpaOf(str(other, "xh"), term);
                    if (theirs != null && theirs[1] > own[1]) {
                        rank++;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("KKXQ", term);
            row.addProperty("ZXF", String.format("%.1f", own[0]));
            row.addProperty("JF", String.format("%.4f", own[1]));
            row.addProperty("CX", String.format("%.2f", own[2]));
            row.addProperty("PM", "" + rank);
            row.addProperty("ZRS", "" + total);
            rows.add(row);
        }
        return ok("data", rows);
    }

    private JsonObject singleScore(String xh, Map<String, String> p) {
        JsonObject own = null;
        double sum = 0, max = -1;
        int count = 0;
        for (JsonObject s : list("scores")) {
            if (str(s, "kkhm").equals(p.get("kkhm")) && str(s, "kslb").equals(p.get("kslb"))) {
                if (str(s, "xh").equals(xh)) {
                    own = s;
                }
                double score = number(str(s, "bfcj"));
                if (score >= 0) {
                    sum += score;
                    max = Math.max(max, score);
                    count++;
                }
            }
        }
        if (own == null || count == 0) {
            return status(1);
        }
        JsonObject detail = copy(own, "kcmc", "xxlxmc", "jhxf");
        detail.addProperty("kslbmc", str(own, "kslb").equals("01") ? "正常考试" : "补考");
        detail.addProperty("maximum", String.format("%.0f", max));
        detail.addProperty("average", String.format("%.1f", sum / count));
        detail.addProperty("cj", str(own, "bfcj"));
        JsonArray rows = new JsonArray();
        rows.add(detail);
        return ok("data", rows);
    }

    // ---- timetable, exams, plan ----

    private JsonObject courseTable(JsonObject stu, String kkxq) {
        JsonArray rows = new JsonArray();
        for (JsonElement kkhm : stu.getAsJsonArray("courses")) {
            JsonObject course = course(kkhm.getAsString());
            if (course != null && str(course, "kkxq").equals(kkxq)) {
                rows.add(copy(course, "kcmc", "rkjs", "rkjsxm", "kkhm", "kkxq", "qzz", "sksj", "skdd"));
            }
        }
        return ok("data", rows);
    }

    private JsonObject exams(String xh, String kkxq) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : rows("exams", xh)) {
            if (str(e.getAsJsonObject(), "kkxq").equals(kkxq)) {
                rows.add(e);
            }
        }
        return rows.size() == 0 ? status(1) : ok("data", rows);
    }

    /** 已修 with a passing score, 在修 when taken this term, else 未修. */
    private String planStatus(JsonObject stu, String kcmc) {
        for (JsonElement e : rows("scores", str(stu, "xh"))) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "kcmc").equals(kcmc) && number(str(s, "bfcj")) >= 60) {
                return "已修";
            }
        }
        for (JsonElement kkhm : stu.getAsJsonArray("courses")) {
            JsonObject course = course(kkhm.getAsString());
            if (course != null && str(course, "kcmc").equals(kcmc)) {
                return "在修";
            }
        }
        return "未修";
    }

    private static boolean samePlan(JsonObject row, Map<String, String> p) {
        return str(row, "nj").equals(p.get("nj")) && str(row, "xyh").equals(p.get("xyh"))
                && str(row, "zyh").equals(p.get("zyh"));
    }

    private JsonObject pyjh(JsonObject stu, Map<String, String> p) {
        JsonArray plan = new JsonArray();
        for (JsonObject row : list("plans")) {
            if (samePlan(row, p)) {
                JsonObject r = row.deepCopy();
                r.addProperty("status", planStatus(stu, str(row, "kcmc")));
                plan.add(r);
            }
        }
        if (plan.size() == 0) {
            return status(1);
        }
        JsonArray yqxf = new JsonArray();
        JsonArray learnedShare = new JsonArray();
        for (JsonObject req : list("creditRequirements")) {
            if (samePlan(req, p)) {
                double learned = 0;
                for (JsonElement e : rows("scores", str(stu, "xh"))) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "xxlxmc").equals(str(req, "name")) && number(str(s, "bfcj")) >= 60) {
                        learned += number(str(s, "jhxf"));
                    }
                }
                JsonObject item = copy(req, "name", "xxlx", "tot");
                item.addProperty("learned", String.format("%.0f", learned));
                yqxf.add(item);
                JsonObject share = copy(req, "name", "xxlx");
                share.addProperty("tot", String.format("%.0f", learned));
                share.addProperty("learned", String.format("%.0f", learned));
                learnedShare.add(share);
            }
        }
        JsonObject o = ok("data", plan);
        o.add("yqxf", yqxf);
        o.add("yqxf_bl", learnedShare);
        return o;
    }

    // ---- teacher evaluation ----

    private boolean evaluated(String xh, String kkhm, String js) {
        for (JsonObject e : list("evaluations")) {
            if (str(e, "xh").equals(xh) && str(e, "kkhm").equals(kkhm) && str(e, "rkjs").equals(js)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject judgeList(String xh) {
        JsonArray pending = new JsonArray();
        for (JsonElement e : rows("judgeItems", xh)) {
            JsonObject item = e.getAsJsonObject();
            if (!evaluated(xh, str(item, "kkhm"), str(item, "js"))) {
                pending.add(copy(item, "kkhm", "kcdm", "kcmc", "rkjsxm", "kkxq", "js", "bj"));
            }
        }
        JsonObject o = ok("data", pending);
        o.addProperty("count", pending.size());
        return o;
    }

    private JsonObject judge(String xh, Map<String, String> p) {
        for (JsonElement e : rows("judgeItems", xh)) {
            JsonObject item = e.getAsJsonObject();
            if (str(item, "kkhm").equals(p.get("kkhm")) && str(item, "js").equals(p.get("rkjs"))
                    && !evaluated(xh, p.get("kkhm"), p.get("rkjs")) && number(p.get("score")) >= 0
                    && number(p.get("score")) <= 100) {
                JsonObject evaluation = new JsonObject();
                evaluation.addProperty("xh", xh);
                for (String key : new String[]{"kkhm", "rkjs", "score", "suggest", "jxzb", "jxnr", "jxff", "jxxg", "jssy"}) {
                    evaluation.addProperty(key, p.get(key));
                }
                data.getAsJsonArray("evaluations").add(evaluation);
                return status(0);
            }
        }
        return status(1);
    }

    // ---- course selection ----

    private JsonObject choices(String xh) {
        JsonObject all = data.getAsJsonObject("selection").getAsJsonObject("choices");
        if (!all.has(xh)) {
            all.add(xh, new JsonObject());
        }
        return all.getAsJsonObject(xh);
    }

    private JsonObject selectCourse(JsonObject stu, Map<String, String> p) {
        JsonObject selection = data.getAsJsonObject("selection");
        String xh = str(stu, "xh");
        String action = p.get("action");
        if ("submit".equals(action)) {
            JsonObject mine = choices(xh);
            JsonObject next = new JsonObject();
            for (Map.Entry<String, JsonElement> c : mine.entrySet()) {
                if (c.getValue().getAsJsonObject().get("won").getAsBoolean()) {
                    next.add(c.getKey(), c.getValue());
                }
            }
            JsonArray submitted = JsonParser.parseString(p.get("courses")).getAsJsonArray();
            for (JsonElement e : submitted) {
                JsonObject c = e.getAsJsonObject();
                JsonObject offering = offering(str(c, "kkhm"));
                if (offering == null || !str(offering, "kcdm").equals(str(c, "kcdm")) || number(str(c, "jf")) < 0) {
                    return status(2);
                }
                JsonObject old = next.getAsJsonObject(str(c, "kcdm"));
                JsonObject choice = copy(c, "kkhm", "jf", "jc");
                choice.addProperty("won", old != null && str(old, "kkhm").equals(str(c, "kkhm")));
                next.add(str(c, "kcdm"), choice);
            }
            selection.getAsJsonObject("choices").add(xh, next);
            return ok("message", "选课提交成功，共提交" + submitted.size() + "门课程。");
        }
        if ("drop".equals(action)) {
            for (Map.Entry<String, JsonElement> c : choices(xh).entrySet()) {
                JsonObject choice = c.getValue().getAsJsonObject();
                if (str(choice, "kkhm").equals(p.get("kkhm")) && choice.get("won").getAsBoolean()) {
                    choices(xh).remove(c.getKey());
                    return status(0);
                }
            }
            return status(1);
        }
        JsonObject o;
        if (!selection.get("open").getAsBoolean()) {
            o = status(3);
        } else if (!stu.get("selectPaid").getAsBoolean()) {
            o = status(2);
        } else {
            JsonArray rows = new JsonArray();
            for (JsonElement e : selection.getAsJsonArray("offerings")) {
                JsonObject offering = e.getAsJsonObject();
                if (str(offering, "nj").equals(str(stu, "nj")) && str(offering, "zyh").equals(str(stu, "zyh"))) {
                    rows.add(selectionRow(offering, xh, str(selection, "kkxq")));
                }
            }
            o = rows.size() == 0 ? status(1) : ok("data", rows);
        }
        o.addProperty("kkxq", str(selection, "kkxq"));
        return o;
    }

    private JsonObject offering(String kkhm) {
        for (JsonElement e : data.getAsJsonObject("selection").getAsJsonArray("offerings")) {
            if (str(e.getAsJsonObject(), "kkhm").equals(kkhm)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject selectionRow(JsonObject offering, String xh, String kkxq) {
        JsonObject row = offering.deepCopy();
        String kkhm = str(offering, "kkhm");
        int chosenBy = 0;
        for (Map.Entry<String, JsonElement> s : data.getAsJsonObject("selection").getAsJsonObject("choices").entrySet()) {
            JsonObject c = s.getValue().getAsJsonObject().getAsJsonObject(str(offering, "kcdm"));
            if (c != null && str(c, "kkhm").equals(kkhm)) {
                chosenBy++;
            }
        }
        JsonObject mine = choices(xh).getAsJsonObject(str(offering, "kcdm"));
        boolean chosen = mine != null && str(mine, "kkhm").equals(kkhm);
        row.addProperty("kkxq", kkxq);
        row.addProperty("kkjhid", "JH" + kkhm);
        row.addProperty("yxzrs", "" + chosenBy);
        row.addProperty("xkkkhm", mine == null ? "" : str(mine, "kkhm"));
        row.addProperty("xkkkjhid", mine == null ? "" : "JH" + str(mine, "kkhm"));
        row.addProperty("yjf", chosen ? str(mine, "jf") : "0");
        row.addProperty("jf", chosen ? str(mine, "jf") : "0");
        row.addProperty("xsbj", chosen && mine.get("won").getAsBoolean() ? "1" : "0");
        if (chosen) {
            row.addProperty("jc", str(mine, "jc"));
        }
        return row;
    }

    // ---- empty classrooms ----

    /** Whether meeting i of a course takes place in week, on weekday, within sections from..to. */
    private static boolean meets(JsonObject course, int i, int week, int weekday, int from, int to) {
        String qzz = str(course, "qzz").split(",")[i].trim();
        String sksj = str(course, "sksj").split(",")[i].trim();
        int begin = Integer.parseInt(qzz.substring(0, 2));
        int end = Integer.parseInt(qzz.substring(3, 5));
        int day = sksj.charAt(0) - '0';
        int start = sksj.charAt(1) - '0';
        int count = sksj.charAt(2) - '0';
        int oddEven = sksj.charAt(3) - '0';
        return week >= begin && week <= end && (oddEven == 0 || (oddEven + week) % 2 == 0) && day == weekday
                && start <= to && start + count - 1 >= from;
    }

    private JsonObject emptyClassrooms(Map<String, String> p) {
        int week, weekday;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar start = Calendar.getInstance();
            start.setTime(format.parse(str(data.getAsJsonObject("term"), "qssj")));
            start.add(Calendar.DATE, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            Calendar day = Calendar.getInstance();
            day.setTime(format.parse(p.get("date")));
            long days = Math.round((day.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
            week = (int) Math.floor(days / 7.0) + 1;
            weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        } catch (ParseException | NullPointerException e) {
            return status(1);
        }
        int from = (int) number(p.get("qsj"));
        int to = (int) number(p.get("zzj"));
        String jslx = p.containsKey("jslx") ? p.get("jslx") : "";
        String jxl = p.containsKey("jxl") ? p.get("jxl") : "";
        String kkxq = str(data.getAsJsonObject("term"), "kkxq");
        JsonArray rooms = new JsonArray();
        for (JsonObject room : list("classrooms")) {
            boolean multimedia = str(room, "type").equals("多媒体");
            if ((!jxl.equals("") && !str(room, "jxl").equals(jxl)) || multimedia != jslx.equals("多媒体")) {
                continue;
            }
            boolean busy = false;
            for (JsonObject course : list("courses")) {
                String[] skdd = str(course, "skdd").split(",");
                for (int i = 0; str(course, "kkxq").equals(kkxq) && i < skdd.length; i++) {
                    busy |= skdd[i].trim().equals(str(room, "name")) && meets(course, i, week, weekday, from, to);
                }
            }
            if (!busy) {
                JsonObject r = copy(room, "jsdm");
                r.addProperty("jstext", str(room, "name") + " " + str(room, "num") + " " + str(room, "type"));
                rooms.add(r);
            }
        }
        return ok("data", rooms);
    }

    // ---- news, account ----

    private JsonObject messages(String action) {
        JsonArray items = new JsonArray();
        for (JsonObject item : list("notice".equals(action) ? "notices" : "news")) {
            JsonObject i = item.deepCopy();
            if (!str(item, "Url").equals("")) {
                i.addProperty("Url", address() + str(item, "Url"));
            }
            items.add(i);
        }
        return ok("data", items);
    }

    private JsonObject user(JsonObject stu, Map<String, String> p) {
        if ("change".equals(p.get("action"))) {
            for (String key : new String[]{"QQ", "lxdh", "email"}) {
                stu.addProperty(key, p.containsKey(key) ? p.get(key) : "");
            }
            return status(0);
        }
        return ok("data", copy(stu, "QQ", "lxdh", "email"));
    }

    private JsonObject msgSet(JsonObject stu, Map<String, String> p) {
        String type = p.get("type");
        Map<String, Boolean> tags = new TreeMap<String, Boolean>();
        for (String tag : str(stu, "tag").split(",")) {
            if (!tag.trim().equals("") && !tag.trim().startsWith(type)) {
                tags.put(tag.trim(), true);
            }
        }
        if ("open".equals(p.get("state"))) {
            tags.put(type + str(stu, "nj"), true);
        }
        stu.addProperty("tag", String.join(",", tags.keySet()));
        return ok("tag", str(stu, "tag"));
    }

    private JsonObject feedback(String xh, String content) {
        if (content == null || content.trim().equals("")) {
            return status(1);
        }
        JsonObject item = new JsonObject();
        item.addProperty("xh", xh);
        item.addProperty("content", content);
        item.addProperty("date", today());
        data.getAsJsonArray("feedback").add(item);
        return status(0);
    }

    // ---- homework ----

    private JsonObject homework(JsonObject stu, Map<String, String> p) {
        String xh = str(stu, "xh");
        JsonArray all = data.getAsJsonArray("homework");
        if ("add".equals(p.get("action"))) {
            if (p.get("endTime") == null || p.get("kkhm") == null) {
                return status(1);
            }
            int id = 0;
            for (JsonElement e : all) {
                id = Math.max(id, (int) number(str(e.getAsJsonObject(), "ID")));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("ID", "" + (id + 1));
            entry.addProperty("xh", xh);
            entry.addProperty("kkhm", p.get("kkhm"));
            entry.addProperty("CourseName", p.get("coursename"));
            entry.addProperty("Type", "作业");
            entry.addProperty("Details", p.containsKey("details") ? p.get("details") : "");
            entry.addProperty("AssignID", xh);
            entry.addProperty("AssignName", str(stu, "xm"));
            entry.addProperty("AssignTime", today());
            entry.addProperty("EndTime", p.get("endTime"));
            entry.addProperty("Status", "0");
            all.add(entry);
            return status(0);
        }
        if ("change".equals(p.get("action"))) {
            for (int i = 0; i < all.size(); i++) {
                JsonObject entry = all.get(i).getAsJsonObject();
                if (str(entry, "xh").equals(xh) && str(entry, "ID").equals(p.get("id"))) {
                    if ("remove".equals(p.get("state"))) {
                        all.remove(i);
                    } else if ("finish".equals(p.get("state")) || "todo".equals(p.get("state"))) {
                        entry.addProperty("Status", "finish".equals(p.get("state")) ? "1" : "0");
                    } else {
                        return status(1);
                    }
                    return status(0);
                }
            }
            return status(1);
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : rows("homework", xh)) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject inner = copy(entry, "ID", "Type", "Details", "CourseName", "AssignID", "AssignName",
                    "AssignTime", "EndTime", "Status");
            inner.addProperty("CID", str(entry, "kkhm"));
            inner.addProperty("Num", "1");
            JsonObject row = copy(entry, "ID", "Status");
            row.add("HomeWork", inner);
            rows.add(row);
        }
        JsonObject o = ok("data", rows);
        o.addProperty("message", "获取成功");
        return o;
    }
}
