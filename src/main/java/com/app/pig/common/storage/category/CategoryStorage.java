/*
 * Posts /category/list with only the common params and sign; the answer data is parsed from the
 * callback's List<Category> type argument.
 */
package com.app.pig.common.storage.category;

import com.app.pig.common.http.HttpRequest;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.category.bean.Category;

import java.util.List;

/**
 * All categories.
 */
public class CategoryStorage {

    public static void request(Object tag, HttpCallBack<List<Category>> cb) {
        HttpRequest.post("/category/list", tag, null, cb);
    }
}
