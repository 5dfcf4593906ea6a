package com.ablock.faketun;

import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in for the VPN tunnel (Robolectric has none): two UDP sockets on 127.0.0.1 (the app one connected to the other). The app gets one as a
 * ParcelFileDescriptor (one datagram per read()/write(), like tun packets); tests/launchers use
 * the other one ("network side") to inject packets and read replies.
 */
public final class FakeTun {
    /** Every device establish() has handed out, newest last; tests take() it. */
    private static final LinkedBlockingQueue<FakeTun> OPENED = new LinkedBlockingQueue<>();

    private final DatagramChannel app;   // kept referenced: if GC'd its Cleaner would close the fd
    private final DatagramChannel net;   // left unconnected: a connected channel will not send a 0-byte datagram
    private final java.net.SocketAddress appAddr;
    public final ParcelFileDescriptor appPfd;
    /** The apps the builder left out of this tunnel. */
    public java.util.List<String> disallowedApps;

    private FakeTun() throws IOException {
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        app = DatagramChannel.open();
        net = DatagramChannel.open();
        app.bind(new InetSocketAddress(lo, 0));
        net.bind(new InetSocketAddress(lo, 0));
        app.connect(net.getLocalAddress());  // the app end only hears from the network end
        appAddr = app.getLocalAddress();
        appPfd = new TunPfd(fdOf(app), this);
    }

    /** Called by the shadow's establish(). */
    public static ParcelFileDescriptor establish(java.util.List<String> disallowedApps) {
        try {
            FakeTun t = new FakeTun();
            t.disallowedApps = disallowedApps;
            OPENED.add(t);
            return t.appPfd;
        } catch (IOException e) {
            throw new IllegalStateException("fake tun", e);
        }
    }

    /** The next device the app established (waits for it). */
    public static FakeTun await(long timeoutMs) throws InterruptedException {
        FakeTun t = OPENED.poll(timeoutMs, TimeUnit.MILLISECONDS);
        if (t == null) throw new AssertionError("app did not call establish() within " + timeoutMs + " ms");
        return t;
    }

    /** Forget devices established earlier (call from @Before: the sandbox, and so this static, outlives a test). */
    public static void forgetAll() {
        OPENED.clear();
    }

    /** Network side: hand one packet to the app (it gets it from one read()). */
    public void inject(byte[] packet) throws IOException {
        net.send(ByteBuffer.wrap(packet), appAddr);
    }

    /** Network side: the next packet the app wrote (one write() = one packet), or null on timeout. */
    public byte[] nextReply(long timeoutMs) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(65535);
        net.configureBlocking(false);
        long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMs);
        try {
            while (net.receive(b) == null) {   // null = nothing pending (non-blocking)
                if (System.nanoTime() > end) return null;
                try { Thread.sleep(5); } catch (InterruptedException e) { Thread.currentThread().interrupt(); return null; }
            }
        } finally {
            net.configureBlocking(true);
        }
        return Arrays.copyOf(b.array(), b.position());
    }

    // ---- the java.io.FileDescriptor behind a JDK channel ----------------------------------
    static FileDescriptor fdOf(Object channel) {
        try { // public method of a JDK-internal interface: needs --add-exports java.base/sun.nio.ch=ALL-UNNAMED
            return (FileDescriptor) Class.forName("sun.nio.ch.SelChImpl").getMethod("getFD").invoke(channel);
        } catch (ReflectiveOperationException | RuntimeException notExported) {
            // no JVM flag: read the private field 'fd' with sun.misc.Unsafe (module jdk.unsupported is exported)
            try {
                Field f = null;
                for (Class<?> c = channel.getClass(); f == null && c != null; c = c.getSuperclass()) {
                    try { f = c.getDeclaredField("fd"); } catch (NoSuchFieldException e) { /* up */ }
                }
                Object u = unsafe();
                long off = (Long) u.getClass().getMethod("objectFieldOffset", Field.class).invoke(u, f);
                return (FileDescriptor) u.getClass().getMethod("getObject", Object.class, long.class).invoke(u, channel, off);
            } catch (Exception e) {
                IllegalStateException ise = new IllegalStateException("cannot get the channel's FileDescriptor", e);
                ise.addSuppressed(notExported);
                throw ise;
            }
        }
    }

    static int intFd(FileDescriptor fd) {
        try {
            Object u = unsafe();
            long off = (Long) u.getClass().getMethod("objectFieldOffset", Field.class)
                    .invoke(u, FileDescriptor.class.getDeclaredField("fd"));
            return (Integer) u.getClass().getMethod("getInt", Object.class, long.class).invoke(u, fd, off);
        } catch (Exception e) {
            return -1;
        }
    }

    static void invalidate(FileDescriptor fd) {
        try {
            Object u = unsafe();
            long off = (Long) u.getClass().getMethod("objectFieldOffset", Field.class)
                    .invoke(u, FileDescriptor.class.getDeclaredField("fd"));
            u.getClass().getMethod("putInt", Object.class, long.class, int.class).invoke(u, fd, off, -1);
        } catch (Exception ignored) { }
    }

    private static Object unsafe() throws Exception {
        Field uf = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        uf.setAccessible(true);   // allowed: jdk.unsupported opens sun.misc
        return uf.get(null);
    }

    /** ParcelFileDescriptor over the app-side socket; close() and getFd() work where Robolectric's do not. */
    static final class TunPfd extends ParcelFileDescriptor {
        private final FakeTun tun;
        TunPfd(FileDescriptor fd, FakeTun tun) { super(fd); this.tun = tun; }

        /**
         * After close the fd reads -1 here, whereas Android's getFd throws IllegalStateException
         * on a closed descriptor.
         */
        @Override public int getFd() { return intFd(getFileDescriptor()); }

        @Override public void close() throws IOException {
            if (tun.app.isOpen()) {
                // a 0-byte datagram makes a read() blocked on this fd return -1 (FileInputStream maps 0 to EOF);
                // closing the fd alone does not wake it
                try { tun.net.send(ByteBuffer.allocate(0), tun.appAddr); } catch (IOException ignored) { }
            }
            tun.app.close();                 // really closes the socket
            invalidate(getFileDescriptor()); // as Android's close does: a read begun later must not reach a reused fd number
            try { super.close(); } catch (Throwable ignored) { /* marks it closed; see javadoc */ }
        }
    }
}
