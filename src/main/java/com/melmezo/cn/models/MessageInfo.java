/*
 * Holds one chat record as a mutable bean of ten fields, each with a getter and a setter that pass
 * the value through unchanged. A record is built by calling setters one by one, and any field
 * never set reads as 0 or null.
 */
package com.melmezo.cn.models;

/**
 * One chat record row of the chatrecords table (ChatDao).
 */
public class MessageInfo {
    /**
     * type and sendState are bare ints with no constants or range check here, so any int is
     * accepted.
     */
    private int type;
    private String content;
    private String filepath;
    private int sendState;
    /**
     * time is a string, so ordering records by it depends on the string format supplied.
     */
    private String time;
    private String header;
    private String imageUrl;
    /**
     * voiceTime is an int with no unit fixed in this class.
     */
    private int voiceTime;
    private String msgId;
    private String hx_account;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getHx_account() {
        return hx_account;
    }

    public void setHx_account(String hx_account) {
        this.hx_account = hx_account;
    }
}
