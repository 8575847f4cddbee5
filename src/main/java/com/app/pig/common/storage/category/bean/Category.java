package com.app.pig.common.storage.category.bean;

/**
 * A goods or merchant category; the drop-downs reuse it for sort entries.
 */
public class Category {
    public int id;
    public String name;

    public Category() {
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
