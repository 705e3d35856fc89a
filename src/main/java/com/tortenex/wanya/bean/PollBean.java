package com.tortenex.wanya.bean;

/**
 * Plain holder for four int counts: fabulous, reply, msg and notice. Each starts at 0. The
 * accessor names keep the underscored field names, so callers use getFabulous_sum and so on.
 * NoticeEvent carries the same four counts.
 */
public class PollBean {
    private int fabulous_sum;
    private int reply_sum;
    private int msg_sum;
    private int notice_sum;

    public int getFabulous_sum() {
        return fabulous_sum;
    }

    public void setFabulous_sum(int fabulous_sum) {
        this.fabulous_sum = fabulous_sum;
    }

    public int getReply_sum() {
        return reply_sum;
    }

    public void setReply_sum(int reply_sum) {
        this.reply_sum = reply_sum;
    }

    public int getMsg_sum() {
        return msg_sum;
    }

    public void setMsg_sum(int msg_sum) {
        this.msg_sum = msg_sum;
    }

    public int getNotice_sum() {
        return notice_sum;
    }

    public void setNotice_sum(int notice_sum) {
        this.notice_sum = notice_sum;
    }
}
