package com.xh;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InteractiveProcessShellFactory;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * The SSH host of every test: one in-process Apache MINA SSHD server on a random loopback port,
 * password login, shell and exec as local processes, sftp rooted in a temporary folder.
 */
public final class TestSshServer {

    public static final String USER = "tester";
    public static final String PASSWORD = "secret";

    private static SshServer server;
    private static Path sftpRoot;

    public static synchronized int port() throws IOException {
        if (server == null) {
            sftpRoot = Files.createTempDirectory("sftp-root");
            server = SshServer.setUpDefaultServer();
            server.setHost("127.0.0.1");
            server.setPort(0);
            server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
            server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
            server.setShellFactory(InteractiveProcessShellFactory.INSTANCE);
            server.setCommandFactory(ProcessShellCommandFactory.INSTANCE);
            server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
            server.setFileSystemFactory(new VirtualFileSystemFactory(sftpRoot));
            server.start();
        }
        return server.getPort();
    }

    public static synchronized Path sftpRoot() throws IOException {
        port();
        return sftpRoot;
    }
}
