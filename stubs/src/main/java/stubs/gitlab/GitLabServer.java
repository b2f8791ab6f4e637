/*
 * Stand-in for a GitLab server, written from this project's callers (GitLabRepositoryCreator): a
 * small HTTP server on loopback with the users it is started with. POST {base}/session checks a
 * login and password and answers a private_token; POST {base}/projects, given that token as the
 * "private_token" request property, creates the project with a bare Git repository and answers
 * its http_url_to_repo and web_url. The repositories take a push over HTTP (basic auth against
 * the same users), served through JGit's receive-pack. {base} is http://127.0.0.1:PORT/api/v3.
 */
package stubs.gitlab;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.storage.file.FileRepositoryBuilder;
import org.eclipse.jgit.transport.PacketLineOut;
import org.eclipse.jgit.transport.ReceivePack;
import org.eclipse.jgit.transport.RefAdvertiser;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class GitLabServer
{
    private final HttpServer fServer;
    private final File fRepositoryRoot;
    private final Map<String, String> fPasswords;
    private final Map<String, String> fTokenUsers = new ConcurrentHashMap<>();
    private final SecureRandom fRandom = new SecureRandom();

    /**
     * @param port           the port on 127.0.0.1, or 0 for a free one
     * @param repositoryRoot where the bare repositories go, as USER/PROJECT.git
     * @param passwords      the password of each user
     */
    public GitLabServer(int port, File repositoryRoot, Map<String, String> passwords)
        throws IOException
    {
        fRepositoryRoot = repositoryRoot;
        fPasswords = Map.copyOf(passwords);
        fServer = HttpServer.create(
            new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        fServer.createContext("/api/v3/session", exchange -> api(exchange, this::session));
        fServer.createContext("/api/v3/projects", exchange -> api(exchange, this::projects));
        fServer.createContext("/", this::git).setAuthenticator(new BasicAuthenticator("GitLab")
        {
            @Override
            public boolean checkCredentials(String user, String password)
            {
                return password.equals(fPasswords.get(user));
            }
        });
        fServer.start();
    }

    public String getBaseUrl()
    {
        return getRootUrl() + "/api/v3";
    }

    private String getRootUrl()
    {
        InetSocketAddress address = fServer.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop()
    {
        fServer.stop(0);
    }

    private interface ApiCall
    {
        void answer(HttpExchange exchange, JSONObject body) throws Exception;
    }

    private void api(HttpExchange exchange, ApiCall call) throws IOException
    {
        try (InputStream in = exchange.getRequestBody())
        {
            // Only POST is answered on these paths, with 405 for any other method, whereas
            // GitLab's API also answers GET here, for instance GET /projects, which lists the
            // projects a user can see.
            if (!"POST".equals(exchange.getRequestMethod()))
            {
                send(exchange, 405, "405 Method Not Allowed");
                return;
            }
            call.answer(exchange, new JSONObject(new String(in.readAllBytes(),
                                                            StandardCharsets.UTF_8)));
        }
        catch (JSONException e)
        {
            send(exchange, 400, "400 Bad request: " + e.getMessage());
        }
        catch (Exception e)
        {
            send(exchange, 500, "500 Internal Server Error: " + e);
        }
    }

    private void session(HttpExchange exchange, JSONObject body) throws IOException
    {
        String login = body.optString("login", null);
        if (login == null || !body.optString("password", "").equals(fPasswords.get(login)))
        {
            send(exchange, 401, "401 Unauthorized");
            return;
        }
        String token = new BigInteger(120, fRandom).toString(36);
        fTokenUsers.put(token, login);
        send(exchange, 201, new JSONObject().put("username", login).put("private_token", token));
    }

    private void projects(HttpExchange exchange, JSONObject body) throws Exception
    {
        String token = exchange.getRequestHeaders().getFirst("private_token");
        String user = token == null ? null : fTokenUsers.get(token);
        if (user == null)
        {
            send(exchange, 401, "401 Unauthorized");
            return;
        }
        String name = body.optString("name", "");
        String path = name.replaceAll("[^A-Za-z0-9._-]", "-");
        File repository = new File(fRepositoryRoot, user + "/" + path + ".git");
        if (name.isBlank() || repository.exists())
        {
            send(exchange, 400, name.isBlank() ? "name is missing" : "name has already been taken");
            return;
        }
        Git.init().setBare(true).setDirectory(repository).setInitialBranch("main").call().close();
        String webUrl = getRootUrl() + "/" + user + "/" + path;
        // The project answered carries only these five fields, while GitLab's project object
        // carries more, such as id and ssh_url_to_repo, so a caller reading those fields gets
        // nothing from this stub.
        send(exchange, 201, new JSONObject().put("name", name).put("path", path)
            .put("description", body.opt("description"))
            .put("http_url_to_repo", webUrl + ".git").put("web_url", webUrl));
    }

    /** Git's smart HTTP protocol, push only: GET info/refs and POST git-receive-pack. */
    private void git(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        int end = path.indexOf(".git/") + 4;
        if (end < 4)
        {
            send(exchange, 404, "404 Not Found");
            return;
        }
        File gitDir = new File(fRepositoryRoot, path.substring(1, end));
        String request = exchange.getRequestMethod() + " " + path.substring(end + 1) + "?"
                         + exchange.getRequestURI().getQuery();
        boolean advertise = request.equals("GET info/refs?service=git-receive-pack");
        // Only push is served: fetch and clone requests, such as GET
        // info/refs?service=git-upload-pack or POST git-upload-pack, get 404 here, unlike GitLab,
        // which serves both Git services over HTTP.
        if (!advertise && !request.startsWith("POST git-receive-pack?")
            || !new File(gitDir, "objects").isDirectory())
        {
            send(exchange, 404, "404 Not Found");
            return;
        }
        try (Repository repository = new FileRepositoryBuilder().setGitDir(gitDir).build();
             InputStream in = exchange.getRequestBody())
        {
            ReceivePack receivePack = new ReceivePack(repository);
            receivePack.setBiDirectionalPipe(false);
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            exchange.getResponseHeaders().set("Content-Type", advertise
                ? "application/x-git-receive-pack-advertisement"
                : "application/x-git-receive-pack-result");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody())
            {
                if (advertise)
                {
                    PacketLineOut packetOut = new PacketLineOut(out);
                    packetOut.writeString("# service=git-receive-pack\n");
                    packetOut.end();
                    receivePack.sendAdvertisedRefs(
                        new RefAdvertiser.PacketLineOutRefAdvertiser(packetOut));
                }
                else
                {
                    boolean gzip = "gzip".equals(
                        exchange.getRequestHeaders().getFirst("Content-Encoding"));
                    receivePack.receive(gzip ? new GZIPInputStream(in) : in, out, null);
                }
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String message) throws IOException
    {
        send(exchange, status, new JSONObject().put("message", message));
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException
    {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(bytes);
        }
    }

    /** Arguments: PORT USER:PASSWORD... Serves until stopped; repositories go in a temp folder. */
    public static void main(String[] args) throws IOException
    {
        if (args.length < 2)
        {
            System.err.println("Usage: GitLabServer PORT USER:PASSWORD...");
            System.exit(2);
        }
        Map<String, String> passwords = new HashMap<>();
        for (int i = 1; i < args.length; i++)
        {
            int colon = args[i].indexOf(':');
            passwords.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        File root = Files.createTempDirectory("gitlab-stand-in").toFile();
        GitLabServer server = new GitLabServer(Integer.parseInt(args[0]), root, passwords);
        System.out.println("GitLab stand-in: API at " + server.getBaseUrl()
                           + ", repositories in " + root);
    }
}
