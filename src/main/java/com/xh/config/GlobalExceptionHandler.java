/*
 * Turns exceptions thrown from REST controllers into RespData failure responses. Spring picks the
 * handler whose exception type is closest, so the catch-all Exception handler only gets what the
 * validation, business and SFTP handlers do not match. Only the catch-all handler logs anything.
 */
package com.xh.config;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;
import com.xh.exception.BusinessException;
import com.xh.web.dto.RespData;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.DefaultMessageSourceResolvable;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常管理
 *
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    /**
     * 处理全局异常
     */
    @ExceptionHandler(Exception.class)
    public RespData globalException(Exception e) {
        // Logged with its stack trace because the client gets only a generic failure.
        logger.error("全局异常:", e);
        return RespData.fail();
    }

    /**
     * 处理验证异常
     */
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public RespData validationException(MethodArgumentNotValidException e) {
        List<ObjectError> allErrors = e.getBindingResult().getAllErrors();
        // Joins the default message of every field or object error with commas. For example, two
        // failing fields give "msg1,msg2".
        String msg = allErrors.stream().map(DefaultMessageSourceResolvable::getDefaultMessage).collect(Collectors.joining(","));
        return RespData.fail(msg);
    }

    /**
     * 业务异常
     */
    @ExceptionHandler(BusinessException.class)
    public RespData businessException(BusinessException e) {
        return RespData.fail(e.getMessage());
    }

    /**
     * sftp异常
     */
    @ExceptionHandler(SftpException.class)
    public RespData sftpException(SftpException e) {
        // SSH_FX_NO_SUCH_FILE is the SFTP status for a missing file or path. Every other status
        // gets one shared generic message.
        if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
            return RespData.fail("文件或路径不存在，请确认");
        }
        return RespData.fail("操作异常，请确认命令及文件是否准确");
    }

}
