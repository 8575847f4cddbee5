/*
 * Data holders for one page of system messages from the server: the outer bean keeps the list of
 * records, and each record holds a title, a creation time and a content string.
 */
package com.app.other.mall_other.mall_adapter.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of system messages (the data of querySysMessageList). Records start empty.
 */
public class SysMessageBean {
    /**
     * Starts as an empty list, so getRecords returns non-null unless setRecords is given null.
     */
    private List<RecordsBean> records = new ArrayList<>();

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One message; content is HTML.
     */
    public static class RecordsBean implements Serializable {
        private String title;
        private String createTime;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
