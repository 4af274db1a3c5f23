package com.xh.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xh.WebTestBase;
import com.xh.WsClient;
import com.xh.ws.check.DefaultWsUserSessionInfo;
import com.xh.ws.dao.UserSessionGroupDao;
import com.xh.ws.message.MessageHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class WebSocketTest extends WebTestBase {

    @Autowired
    private List<MessageHandler<?>> handlers;

    @Autowired
    private WebSocketUserService webSocketUserService;

    @Autowired
    private UserSessionGroupDao userSessionGroupDao;

    @Test
    void contextStartsWithAHandlerForEveryMessageType() {
        Set<String> types = handlers.stream().map(MessageHandler::getHandleType).collect(Collectors.toSet());
        assertEquals(Set.of("SysPing", "JoinGroup", "QuitGroup", "ShellConn", "ShellCtlMsg", "MonitorConn", "SftpConn"), types);
    }

    @Test
    void handshakeWithoutClientIdIsRefused() {
        assertThrows(ExecutionException.class, () -> connect(null));
    }

    @Test
    void pingIsAnsweredWithTheSameText() throws Exception {
        WsClient client = connect("ws-ping");
        client.send("SysPing", "hello");
        assertEquals("hello", client.await("SysPong", "", 5));
    }

    @Test
    void serverPingsEveryOpenSocket() throws Exception {
        assertTrue(connect("ws-heartbeat").pinged.await(5, TimeUnit.SECONDS));
    }

    @Test
    void forcedExitReachesTheClientAndClosesIt() throws Exception {
        WsClient client = connect("ws-quit");
        client.send("SysPing", "ready");
        client.await("SysPong", "ready", 5);
        assertTrue(webSocketUserService.quitSession("ws-quit", "bye"));
        assertEquals("{\"remark\":\"bye\"}", client.await("ForceToExit", "", 5));
        assertTrue(client.closed.await(5, TimeUnit.SECONDS));
    }

    @Test
    void connectedClientsAreOnlineUntilTheyClose() throws Exception {
        WsClient a = connect("ws-online-a");
        WsClient b = connect("ws-online-b");
        // a socket is stored by the time its first message is answered
        for (WsClient client : List.of(a, b)) {
            client.send("SysPing", "up");
            client.await("SysPong", "up", 5);
        }
        assertTrue(webSocketUserService.onlineUsers().containsAll(Set.of("ws-online-a", "ws-online-b")));
        assertTrue(webSocketUserService.onlineUserSize() >= 2);
        assertEquals(Set.of("ws-online-b"), webSocketUserService.userSession("ws-online-b"));
        b.webSocket.sendClose(1000, "").get(5, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && webSocketUserService.isOnline("ws-online-b"); i++) {
            Thread.sleep(100);
        }
        assertFalse(webSocketUserService.isOnline("ws-online-b"));
        assertTrue(webSocketUserService.isOnline("ws-online-a"));
    }

    @Test
    void joinGroupAndQuitGroupChangeTheGroupsSessions() throws Exception {
        WsClient client = connect("ws-group");
        client.send("JoinGroup", Map.of("groupName", "g1"));
        client.send("SysPing", "joined");
        client.await("SysPong", "joined", 5);
        assertEquals(Set.of("ws-group"), userSessionGroupDao.getGroupSession("g1"));
        client.send("QuitGroup", Map.of("groupName", "g1"));
        client.send("SysPing", "quit");
        client.await("SysPong", "quit", 5);
        assertEquals(Set.of(), userSessionGroupDao.getGroupSession("g1"));
    }

    @Test
    void sessionNotRenewedExpiresAndUnknownSessionIsNotRenewed() throws Exception {
        userSessionGroupDao.save(new DefaultWsUserSessionInfo("ws-short", "ws-short"), 300L, TimeUnit.MILLISECONDS);
        assertTrue(userSessionGroupDao.isOnline("ws-short"));
        Thread.sleep(400);
        assertFalse(userSessionGroupDao.isOnline("ws-short"));
        assertFalse(userSessionGroupDao.expire(new DefaultWsUserSessionInfo("ws-unknown", "ws-unknown"), 30000L, TimeUnit.MILLISECONDS));
    }
}
