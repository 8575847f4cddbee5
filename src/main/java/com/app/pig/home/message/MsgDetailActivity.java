/*
 * Shows one message in detail: its title, its creation time and its HTML body rendered in a
 * WebView. actionStart puts the message into the intent as a serializable extra, and initData
 * reads it back and fills the views. The WebView runs with JavaScript on and file access off. Its
 * client rescales images after each page finishes and keeps http and https navigation inside the
 * view. requestWebContent loads HTML from WebStorage for UrlType.TYPE_4 into the same view.
 */
package com.app.pig.home.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.app.base.activity.BaseTitleActivity;
import com.app.library.http.model.LzyResponse;
import com.app.library.http.utils.NetErrUtil;
import com.app.other.mall_other.mall_adapter.bean.SysMessageBean;
import com.app.pig.R;
import com.app.pig.common.http.callback.HttpCallBack;
import com.app.pig.common.storage.enums.UrlType;
import com.app.pig.common.storage.web.WebStorage;
import com.app.pig.common.utils.ValueUtil;
import com.lzy.okgo.model.Response;

public class MsgDetailActivity extends BaseTitleActivity {

    @BindView(R.id.web_content)
    WebView web_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * The bean travels as a Serializable extra under the key recordsBean, the same key initData
     * reads.
     */
    public static void actionStart(Context context, SysMessageBean.RecordsBean messageBean){
        Intent intent=new Intent(context,MsgDetailActivity.class);
        intent.putExtra("recordsBean",messageBean);
        context.startActivity(intent);
    }

    @Override
    protected String initTitle() {
        return "详情";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void initUI() {
        initWebView();
    }

    private void initWebView() {
        // JavaScript has to stay on because imgReset runs an image-resizing script in the page.
        web_content.getSettings().setJavaScriptEnabled(true);
        // File access is turned off both for the page itself and for content loaded from file
        // URLs.
        web_content.getSettings().setAllowFileAccess(false);
        web_content.getSettings().setAllowFileAccessFromFileURLs(false);
        web_content.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Uses the system http.agent property as the user agent instead of the WebView's own
        // string.
        web_content.getSettings().setUserAgentString(System.getProperty("http.agent"));
        web_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_content.getSettings().setAppCacheEnabled(true);
        web_content.getSettings().setDomStorageEnabled(true);
        // Mixed content mode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            web_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web_content.setWebViewClient(new MyWebViewClient());
    }

    private void imgReset() {
        try {
            // Caps every img at the page width and lets the height follow, which keeps the aspect
            // ratio. A 1200px-wide image in a 360px-wide view is drawn 360 wide.
            web_content.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName('img'); " +
                    "for(var i=0;i<objs.length;i++) " +
                    " {" +
                    "var img = objs[i]; " +
                    "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                    " }" +
                    "})()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();//重置webview中img标签的图片大小
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url ) {
            // Only http and https links are loaded, and they load in this same WebView; links with
            // any other scheme are dropped.
            if (isWebUrl(url)) {
                view.loadUrl(url);
            }
            // Returning true in every case means the WebView never navigates on its own.
            return true;
        }

        private boolean isWebUrl(String url) {
            if (url == null) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

    }

    @Override
    protected void initData() {
        record = (SysMessageBean.RecordsBean) getIntent().getSerializableExtra("recordsBean");
        if(record!=null){
            tv_title.setText(record.getTitle());
            tv_time.setText(record.getCreateTime());
            // With a null base URL the WebView uses about:blank as the base, so relative links in
            // the content have nothing to resolve against.
            web_content.loadDataWithBaseURL(null, record.getContent(), "text/html", "utf-8", null);
        }
    }

    private void requestWebContent() {
        WebStorage.request(getHttpTag(), UrlType.TYPE_4.getCode(), new HttpCallBack<String>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                String content = ValueUtil.toString(response.body().data);
                web_content.loadDataWithBaseURL(null,content,"text/html","utf-8",null);
            }
            @Override
            public void onError(Response<LzyResponse<String>> response) {
                showMessage(NetErrUtil.parse(response));
            }
            @Override
            public void onStart() {}
            @Override
            public void onFinish() {}
        });
    }

    SysMessageBean.RecordsBean record;
}
