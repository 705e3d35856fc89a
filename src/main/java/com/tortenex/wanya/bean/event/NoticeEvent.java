package com.tortenex.wanya.bean.event;

/**
 * Immutable carrier of four int counts, the same ones PollBean holds. The constructor order is
 * msg, fabulous, reply, notice, which is not PollBean's field order, so arguments copied from a
 * PollBean must be reordered.
 */
public class NoticeEvent {
    private int msg_sum;
    private int fabulous_sum;
    private int reply_sum;
    private int notice_sum;


    /**
     * For example, new NoticeEvent(3, 1, 0, 2) gives getMsg_sum 3, getFabulous_sum 1, getReply_sum
     * 0 and getNotice_sum 2.
     */
    public NoticeEvent(int msg_sum, int fabulous_sum, int reply_sum, int notice_sum) {
        this.msg_sum = msg_sum;
        this.fabulous_sum = fabulous_sum;
        this.reply_sum = reply_sum;
        this.notice_sum = notice_sum;
    }

    public int getMsg_sum() {
        return msg_sum;
    }

    public int getFabulous_sum() {
        return fabulous_sum;
    }

    public int getReply_sum() {
        return reply_sum;
    }

    public int getNotice_sum() {
        return notice_sum;
    }
}
