package com.xh.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.xh.TestSshServer;
import com.xh.WebTestBase;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.Test;

class SSHManagerTest extends WebTestBase {

    private Map<String, Object> host(Object parentId, String name, String password) throws Exception {
        return new HashMap<>(Map.of("parentId", parentId, "name", name, "host", "127.0.0.1",
                "port", TestSshServer.port(), "username", TestSshServer.USER, "password", password));
    }

    private static JsonNode named(JsonNode nodes, String name) {
        return StreamSupport.stream(nodes.spliterator(), false).filter(n -> name.equals(n.path("name").asText()))
                .findFirst().orElseThrow(() -> new AssertionError(name + " not in " + nodes));
    }

    private JsonNode tree() {
        return rest.getForObject("/ssh/tree", JsonNode.class).get("data");
    }

    @Test
    void folderHoldsItsHostsThroughUpdateAndDelete() throws Exception {
        assertEquals(200, post("/ssh/addFolder", Map.of("parentId", 0, "name", "team")).get("code").asInt());
        int folderId = named(tree(), "team").get("id").asInt();
        post("/ssh/add", host(folderId, "web1", TestSshServer.PASSWORD));
        JsonNode host = named(named(tree(), "team").get("children"), "web1");
        assertEquals(1, host.get("type").asInt());
        assertEquals(0, named(tree(), "team").get("type").asInt());

        post("/ssh/updateFolder", Map.of("id", folderId, "parentId", 0, "name", "team2"));
        Map<String, Object> update = host(folderId, "web2", TestSshServer.PASSWORD);
        update.put("id", host.get("id").asInt());
        post("/ssh/update", update);
        assertEquals(host.get("id"), named(named(tree(), "team2").get("children"), "web2").get("id"));

        rest.delete("/ssh/delete/" + folderId);
        assertFalse(shellInfoRepository.existsById(folderId) || shellInfoRepository.existsById(host.get("id").asInt()));
    }

    @Test
    void testConnectionIsTrueOnlyWithTheRightPassword() throws Exception {
        assertTrue(post("/ssh/testConn", host(0, "t", TestSshServer.PASSWORD)).get("data").asBoolean());
        assertFalse(post("/ssh/testConn", host(0, "t", "wrong")).get("data").asBoolean());
    }

    @Test
    void themeIsReadBackAsSet() {
        post("/sys/theme", Map.of("background", "#123456"));
        assertEquals("#123456", rest.getForObject("/sys/theme", JsonNode.class).at("/data/background").asText());
    }

    @Test
    void hostWithoutParentIsRefusedWithItsMessage() throws Exception {
        Map<String, Object> host = host(0, "orphan", TestSshServer.PASSWORD);
        host.remove("parentId");
        JsonNode resp = post("/ssh/add", host);
        assertEquals(500, resp.get("code").asInt());
        assertEquals("父级id不能为空", resp.get("msg").asText());
    }
}
