package com.dalvolix.whitecollar.news.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One news channel, stored in the ChannelItem table; selected is 1 for a user channel, 0 for an
 * other channel.
 */
@Table(name = "ChannelItem")
public class ChannelItem {
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "type")
    private String type;
    @Column(name = "orderId")
    private int orderId;
    @Column(name = "selected")
    private int selected;

    // xUtils builds rows read back from the table through this constructor.
    public ChannelItem() {
    }

    public ChannelItem(int id, String name, String type, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
