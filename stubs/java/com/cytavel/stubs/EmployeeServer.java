/*
 * Stand-in for the employee server (203.0.113.10), which can't be had here. It is the app's HTTPS
 * proxy on 127.0.0.1 (https.proxyHost/https.proxyPort name it): a CONNECT to 203.0.113.10 is
 * tunnelled to its own HTTPS server, which holds the key that scripts/resources.sh makes for that
 * address (the test JVM trusts its certificate alone). It answers /user/<endpoint> by the
 * endpoint's name whatever the prefix before it, computes each answer from
 * stubs/data/employees.json and the "email" header, serves every other path as a file from
 * stubs/www, and refuses the rest (plain HTTP and other hosts included).
 */
package com.cytavel.stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class EmployeeServer {

    private static final Pattern ENDPOINT = Pattern.compile(".*/user/([^/]+)$");
    private static final String[] MONTHS = {"january", "february", "march", "april", "may", "june", "july",
            "august", "september", "october", "november", "december"};
    private static final double QUARTER_LEAVES = 3.75;
    private static final DateTimeFormatter DAY_MONTH_YEAR = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("d-M-yyyy");

    private static final String SERVER = "203.0.113.10";
    private static final char[] PASSWORD = "stubpass".toCharArray();
    private static final ExecutorService THREADS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "employee-server");
        thread.setDaemon(true);
        return thread;
    });

    private static HttpsServer server;

    private final Gson gson = new Gson();
    private final File dir;
    private final Map<String, Object> data;
    /** Leave days of each employee, by lower-case e-mail: date to days (1 or 0.5). */
    private final Map<String, Map<LocalDate, Double>> leaves = new LinkedHashMap<>();

    private EmployeeServer(File dir) throws IOException {
        this.dir = dir;
        String json = new String(Files.readAllBytes(new File(dir, "data/employees.json").toPath()), StandardCharsets.UTF_8);
        data = gson.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        int year = LocalDate.now().getYear();
        for (Map<String, Object> employee : list("employees")) {
            Map<LocalDate, Double> days = new TreeMap<>();
            for (Object day : (List<?>) employee.get("leaves")) {
                Map<?, ?> leave = (Map<?, ?>) day;
                // "MM-dd": a day of this year
                days.put(LocalDate.parse(year + "-" + leave.get("day")), ((Number) leave.get("days")).doubleValue());
            }
            leaves.put(((String) employee.get("email")).toLowerCase(), days);
        }
    }

    /** Starts the stand-in on 127.0.0.1 at https.proxyPort, unless it already listens there. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        int port = Integer.parseInt(System.getProperty("https.proxyPort", "18857"));
        EmployeeServer stub = new EmployeeServer(new File(System.getProperty("stub.dir", "stubs")));
        ServerSocket proxy;
        try {
            proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException alreadyRunning) {
            return;
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SSLContext tls = tls(System.getProperty("stub.keystore"));
        // Sets up the JDK's TLS classes now: once Robolectric has put Conscrypt first among the
        // security providers, they can no longer initialise.
        tls.createSSLEngine();
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", stub::handle);
        server.setExecutor(THREADS);
        server.start();
        int httpsPort = server.getAddress().getPort();
        THREADS.execute(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    THREADS.execute(() -> tunnel(client, httpsPort));
                } catch (IOException closed) {
                    return;
                }
            }
        });
    }

    private static SSLContext tls(String keystore) throws IOException {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One proxy connection: a CONNECT to the server's address becomes a tunnel to the HTTPS side. */
    private static void tunnel(Socket client, int httpsPort) {
        try {
            InputStream in = client.getInputStream();
            String request = line(in);
            while (!line(in).isEmpty()) {
                // the proxy request's headers
            }
            OutputStream out = client.getOutputStream();
            if (!request.startsWith("CONNECT " + SERVER + ":")) {
                out.write("HTTP/1.1 403 Not served here\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                client.close();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Socket https = new Socket("127.0.0.1", httpsPort);
            THREADS.execute(() -> pipe(https, client));
            pipe(client, https);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException closed) {
            // either side went away
        }
        try {
            from.close();
            to.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path == null) {
                send(exchange, 405, "text/plain", "Not served here".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher endpoint = ENDPOINT.matcher(path);
            if (endpoint.matches()) {
                String answer = answer(endpoint.group(1), exchange);
                if (answer == null) {
                    send(exchange, 404, "text/plain", "Unknown endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            File file = new File(new File(dir, "www"), path).getCanonicalFile();
            if (!file.getPath().startsWith(new File(dir, "www").getCanonicalPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String name, HttpExchange exchange) {
        String email = exchange.getRequestHeaders().getFirst("email");
        Map<String, Object> employee = employee(email);
        if (name.equals("loginvalidation")) {
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("StatusCode", employee != null ? "200" : "401");
            login.put("Status", employee != null ? "Success" : "Unauthorized user");
            login.put("email", email);
            return gson.toJson(login);
        }
        if (employee == null) {
            return name.equals("trainingattendence.html") ? "Invalid email" : "Unauthorized user";
        }
        switch (name) {
            case "mydata.html":
                return gson.toJson(Collections.singletonList(employee.get("profile")));
            case "leavebalance.html":
                return gson.toJson(leaveBalance(leaves.get(((String) employee.get("email")).toLowerCase())));
            case "register.html":
                return register(exchange, leaves.get(((String) employee.get("email")).toLowerCase()));
            case "assetdetails.html":
                return gson.toJson(employee.get("assets"));
            case "trainingattendence.html":
                List<?> trainings = (List<?>) employee.get("trainings");
                Map<?, ?> last = (Map<?, ?>) trainings.get(trainings.size() - 1);
                Map<String, Object> attendance = new LinkedHashMap<>();
                attendance.put("TrainingTopic", last.get("topic"));
                attendance.put("status", last.get("status"));
                attendance.put("doj", Collections.singletonList(last.get("date")));
                return gson.toJson(attendance);
            case "getTrainingCalender.html":
                return gson.toJson(Collections.singletonMap("LIST", data.get("trainingCalendar")));
            case "getJobPostDetails.html":
                return gson.toJson(data.get("jobPosts"));
            case "blogs.html":
                return gson.toJson(Collections.singletonMap("blogs", data.get("blogs")));
            case "emptalkimages.html":
                return files("EmpTalk");
            case "upcomingevents.html":
                return files("UpcomingEvents");
            case "xxhdpi.html":
            case "xhdpi.html":
            case "hdpi.html":
                return files("images1");
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private Map<String, Object> employee(String email) {
        for (Map<String, Object> employee : list("employees")) {
            if (email != null && email.trim().equalsIgnoreCase((String) employee.get("email"))) {
                return employee;
            }
        }
        return null;
    }

    /** {"count": n, "list": [...]}: the files of a folder of www, the banners' *Des.png left out. */
    private String files(String folder) {
        String[] names = new File(new File(dir, "www"), folder).list();
        List<String> list = new ArrayList<>();
        if (names != null) {
            Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith("Des.png")) {
                    list.add(name);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("count", list.size());
        answer.put("list", list);
        return gson.toJson(answer);
    }

    /** This year's leave: a count per month, each quarter's balance out of 3.75 and each month's dates. */
    private static Map<String, Object> leaveBalance(Map<LocalDate, Double> days) {
        int year = LocalDate.now().getYear();
        double[] perMonth = new double[12];
        List<List<String>> dates = new ArrayList<>();
        for (int m = 0; m < 12; m++) {
            dates.add(new ArrayList<>());
        }
        for (Map.Entry<LocalDate, Double> day : days.entrySet()) {
            if (day.getKey().getYear() == year) {
                int month = day.getKey().getMonthValue() - 1;
                perMonth[month] += day.getValue();
                dates.get(month).add(day.getKey().format(DAY_MONTH_YEAR));
            }
        }
        List<Object> counts = new ArrayList<>();
        Map<String, Object> quarters = new LinkedHashMap<>();
        double total = 0, lop = 0;
        for (int q = 0; q < 4; q++) {
            double taken = perMonth[3 * q] + perMonth[3 * q + 1] + perMonth[3 * q + 2];
            quarters.put("q" + (q + 1), String.valueOf(QUARTER_LEAVES - taken));
            total += taken;
            lop += Math.max(0, taken - QUARTER_LEAVES);
        }
        for (int m = 0; m < 12; m++) {
            counts.add(number(perMonth[m]));
            quarters.put(MONTHS[m], dates.get(m).isEmpty() ? "0" : String.join(", ", dates.get(m)));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("leaves", counts);
        answer.put("list", Collections.singletonList(quarters));
        answer.put("Total num of leaves taken", number(total));
        answer.put("leave balance", number(4 * QUARTER_LEAVES - total));
        answer.put("lop count", number(lop));
        return answer;
    }

    private static Number number(double value) {
        return value == Math.rint(value) ? (Number) (long) value : (Number) value;
    }

    /** Records the leave that the request's headers describe: each day from leavefromdate to leavetodate. */
    private String register(HttpExchange exchange, Map<LocalDate, Double> days) {
        if (!"POST".equals(exchange.getRequestMethod())) {
            return "{\"StatusCode\":\"405\",\"Status\":\"POST only\"}";
        }
        String from = exchange.getRequestHeaders().getFirst("leavefromdate");
        String to = exchange.getRequestHeaders().getFirst("leavetodate");
        boolean halfDay = "HALFDAY".equals(exchange.getRequestHeaders().getFirst("halffull"));
        LocalDate first;
        LocalDate last;
        try {
            first = LocalDate.parse(from.trim(), APP_DATE);
            last = to == null || to.trim().isEmpty() || halfDay ? first : LocalDate.parse(to.trim(), APP_DATE);
        } catch (RuntimeException badDate) {
            return "{\"StatusCode\":\"400\",\"Status\":\"Invalid leave dates\"}";
        }
        if (last.isBefore(first)) {
            return "{\"StatusCode\":\"400\",\"Status\":\"Invalid leave dates\"}";
        }
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            days.put(day, halfDay ? 0.5 : 1.0);
        }
        return "{\"StatusCode\":\"200\",\"Status\":\"Leave registered\"}";
    }
}
