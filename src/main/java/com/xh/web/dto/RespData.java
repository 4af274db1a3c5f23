/*
 * Uniform response envelope for the REST controllers: a code of 200 or 500, a message and an
 * optional data payload, built through the static success and fail factories.
 */
package com.xh.web.dto;

/**
 * 接口响应结果
 */
public class RespData {

    public static final int SUCCESS_CODE = 200;

    public static final int FAIL_CODE = 500;

    private int code;

    private String msg;

    private Object data;

    public RespData(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static RespData success() {
        // Success with no payload leaves data null.
        return success(null);
    }

    public static RespData success(Object data) {
        return new RespData(SUCCESS_CODE, "操作成功", data);
    }

    public static RespData fail() {
        return fail("操作失败");
    }

    public static RespData fail(String msg) {
        // Failures never carry data, only the code and message.
        return new RespData(FAIL_CODE, msg, null);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

}
