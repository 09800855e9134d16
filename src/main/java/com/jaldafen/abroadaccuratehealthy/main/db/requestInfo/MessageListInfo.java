/*
 * Holds one entry of the message list, with its id, picture, summary, type, unread and total
 * counts, target, H5 flag and title. The fields can only be read through getters, and toString
 * prints them for logging.
 */
package com.jaldafen.abroadaccuratehealthy.main.db.requestInfo;

import app.text.format.FormatUtils;

public class MessageListInfo {
    /**
     * id : 主键 Id
     * pic : 图片
     * description : 摘要
     * type : 消息的类型
     * unreadCounts : 未读数量
     * msgCounts : 总消息数量
     * target : 跳转地址
     * h5Flag : H5 标志
     */

    private int id;
    private String pic;
    private String description;
    private String type;
    private int unreadCounts;
    private int msgCounts;
    private String target;
    private int h5Flag;
    private String title;

    public String getDescription() {
        return description;
    }

    public int getH5Flag() {
        return h5Flag;
    }

    public int getId() {
        return id;
    }

    public int getMsgCounts() {
        return msgCounts;
    }

    public String getPic() {
        return pic;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUnreadCounts() {
        return unreadCounts;
    }

    @Override
    public String toString() {
        // Starts from the StringBuilder that FormatUtils.newBuilderFrom gives, seeded with the
        // class name. String fields are quoted, and title is not printed.
        StringBuilder sb = FormatUtils.newBuilderFrom("MessageListInfo{");
        sb.append("id=").append(id);
        sb.append(", pic='").append(pic).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", unreadCounts=").append(unreadCounts);
        sb.append(", msgCounts=").append(msgCounts);
        sb.append(", target='").append(target).append('\'');
        sb.append(", h5Flag=").append(h5Flag);
        sb.append('}');
        return sb.toString();
    }
}
