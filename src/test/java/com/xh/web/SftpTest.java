package com.xh.web;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.xh.TestSshServer;
import com.xh.WebTestBase;
import com.xh.WsClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.io.TempDir;

class SftpTest extends WebTestBase {

    @TempDir
    Path local;

    private Path remote;
    private String cId;
    private WsClient client;

    @BeforeEach
    void openSftp(TestInfo info) throws Exception {
        cId = "sftp-" + info.getDisplayName();
        remote = Files.createDirectories(TestSshServer.sftpRoot().resolve(cId));
        client = connect(cId);
        client.send("SftpConn", Map.of("dataId", saveHost(TestSshServer.PASSWORD)));
        client.await("Status", "CONNECTED", 10);
        post("/sftp/cd", Map.of("cId", cId, "path", cId));
    }

    @AfterEach
    void close() {
        client.webSocket.sendClose(java.net.http.WebSocket.NORMAL_CLOSURE, "");
    }

    private void transfer(String path, String src, String dest) throws Exception {
        String key = post(path, Map.of("cId", cId, "srcPath", src, "destPath", dest)).get("data").asText();
        client.await("SftpUDInfo", "{\"key\":\"" + key + "\",\"status\":\"FINISH\"", 10);
    }

    @Test
    void listAndChangeFolder() throws Exception {
        Files.createDirectories(remote.resolve("docs"));
        Files.writeString(remote.resolve("docs/readme.txt"), "hi");
        JsonNode ls = post("/sftp/ls", Map.of("cId", cId)).get("data");
        assertEquals("/" + cId, ls.get("path").asText());
        assertEquals("docs", ls.at("/files/0/filename").asText());
        assertEquals("/" + cId + "/docs", post("/sftp/cd", Map.of("cId", cId, "path", "docs")).get("data").asText());
        assertEquals("readme.txt", post("/sftp/ls", Map.of("cId", cId)).at("/data/files/0/filename").asText());
    }

    @Test
    void uploadedFileAndFolderDownloadByteForByte() throws Exception {
        byte[] data = new byte[300_000];
        new Random(1).nextBytes(data);
        Files.write(local.resolve("a.bin"), data);
        Files.createDirectories(local.resolve("dir/sub"));
        Files.writeString(local.resolve("dir/sub/b.txt"), "nested");
        transfer("/sftp/upload", local.resolve("a.bin").toString(), "/" + cId);
        transfer("/sftp/upload", local.resolve("dir").toString(), "/" + cId);
        Path back = Files.createDirectories(local.resolve("back"));
        transfer("/sftp/download", "/" + cId + "/a.bin", back.toString());
        transfer("/sftp/download", "/" + cId + "/dir", back.toString());
        assertArrayEquals(data, Files.readAllBytes(back.resolve("a.bin")));
        assertEquals("nested", Files.readString(back.resolve("dir/sub/b.txt")));
    }

    @Test
    void deleteFileThenMissingFileFails() throws Exception {
        Files.writeString(remote.resolve("gone.txt"), "x");
        Map<String, Object> del = Map.of("cId", cId, "isDir", false, "delName", "gone.txt");
        assertEquals(200, post("/sftp/del", del).get("code").asInt());
        assertFalse(Files.exists(remote.resolve("gone.txt")));
        JsonNode again = post("/sftp/del", del);
        assertEquals(500, again.get("code").asInt());
        assertEquals("文件或路径不存在，请确认", again.get("msg").asText());
    }

    @Test
    void requestWithoutOpenSessionIsRefused() {
        JsonNode noCid = post("/sftp/ls", Map.of());
        assertEquals("cId不能为空", noCid.get("msg").asText());
        JsonNode unknown = post("/sftp/ls", Map.of("cId", "nobody"));
        assertEquals(500, unknown.get("code").asInt());
        assertTrue(unknown.get("msg").asText().startsWith("sftp"));
    }
}
