package com.xh.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xh.WebTestBase;
import com.xh.WsClient;
import com.xh.ws.message.MessageHandler;

import java.util.List;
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
}
