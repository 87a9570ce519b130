// Stands in for the push server the heartbeat service (service.LongRunningService) sends to, which can't be had.
// A small TCP server: it reads the packets com.boyaa.push.lib.service.Packet frames (a 4-byte big-endian length,
// then that many bytes of UTF-8 text) from any number of connections and keeps the decoded texts in memory.
// The app reaches it with -Dpush.host=127.0.0.1 -Dpush.port=<its port>.
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PushServer {

    private final int requestedPort;
    private final List<String> received = new ArrayList<>();
    private final List<Socket> connections = new ArrayList<>();
    private ServerSocket serverSocket;

    /** port 0 takes any free port. */
    public PushServer(int port) {
        this.requestedPort = port;
    }

    public static void main(String[] args) throws Exception {
        PushServer s = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("standin.PushServer listening on port " + s.getPort());
        int shown = 0;
        while (true) {
            List<String> got = s.received();
            for (; shown < got.size(); shown++) {
                System.out.println("received: " + got.get(shown));
            }
            Thread.sleep(500);
        }
    }

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        final ServerSocket server = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        synchronized (PushServer.this) {
                            connections.add(socket);
                        }
                        read(socket);
                    } catch (IOException e) {
                        // stopped
                    }
                }
            }
        }, "push-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void read(final Socket socket) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        int length = in.readInt();
                        if (length < 0) {
                            break;
                        }
                        byte[] body = new byte[length];
                        in.readFully(body);
                        synchronized (PushServer.this) {
                            received.add(new String(body, StandardCharsets.UTF_8));
                        }
                    }
                } catch (IOException e) {
                    // the client closed the connection, or the server stopped
                }
                try {
                    socket.close();
                } catch (IOException e) {
                    // already closed
                }
                synchronized (PushServer.this) {
                    connections.remove(socket);
                }
            }
        }, "push-server-reader");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized int getPort() {
        return serverSocket.getLocalPort();
    }

    /** The texts received so far, in order of arrival. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket socket : connections) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        connections.clear();
    }
}
