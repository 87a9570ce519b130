// Stand-in for com.boyaa.push.lib.service.Client of the boyaa push library, which no registry serves: a TCP client
// for the push server. Written from this app's callers: only the members they use.
package com.boyaa.push.lib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps one connection to the push server. The network work runs in order on the client's own thread, so
 * open, send and close return at once and may be called from the main thread. A packet sent while there is no
 * connection is dropped; open again to reconnect. Packets the server sends back (same framing as Packet) go to
 * the response listener, if one was given.
 */
public class Client {

    private static final int CONNECT_TIMEOUT = 5000;

    private final ISocketResponse mResponse;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "push-client");
            t.setDaemon(true);
            return t;
        }
    });

    private volatile Socket mSocket;
    private volatile boolean mOpening;
    private volatile String mHost;
    private volatile int mPort;

    public Client(Context context, ISocketResponse response) {
        mResponse = response;
    }

    /** Connects to host:port, unless connected or connecting there already. */
    public void open(final String host, final int port) {
        if ((mOpening || mSocket != null) && host.equals(mHost) && port == mPort) {
            return;
        }
        mHost = host;
        mPort = port;
        mOpening = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    mSocket = socket;
                    startReading(socket);
                } catch (IOException e) {
                    System.out.println("push client: can't connect to " + host + ":" + port + ": " + e);
                    closeQuietly(socket);
                } finally {
                    mOpening = false;
                }
            }
        });
    }

    public void send(Packet packet) {
        final byte[] bytes = packet.getPacket();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = mSocket;
                if (socket == null) {
                    return;
                }
                try {
                    OutputStream out = socket.getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    closeSocket();
                }
            }
        });
    }

    public void close() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
    }

    private void startReading(final Socket socket) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        byte[] body = new byte[in.readInt()];
                        in.readFully(body);
                        final String txt = new String(body, "UTF-8");
                        if (mResponse != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    mResponse.onSocketResponse(txt);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // The server or close() ended the connection.
                }
                synchronized (Client.this) {
                    if (mSocket == socket) {
                        mSocket = null;
                    }
                }
                closeQuietly(socket);
            }
        }, "push-client-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private synchronized void closeSocket() {
        Socket socket = mSocket;
        mSocket = null;
        if (socket != null) {
            closeQuietly(socket);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
