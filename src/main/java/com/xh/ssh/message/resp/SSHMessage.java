package com.xh.ssh.message.resp;

/**
 * @Description: 发往前端的ssh消息父类，消息类型为子类的类名
 */
public abstract class SSHMessage {

}
