package com.app.pig.common.storage.goods.bean;

import java.util.List;

/**
 * Open groups of one goods; lastTime is the end time "yyyy-MM-dd HH:mm:ss".
 */
public class GroupList {
    public List<Item> records;

    public static class Item {
        public int groupId;
        public String portrait;
        public String nickName;
        public int lastPeopleNum;
        public String lastTime;
    }
}
