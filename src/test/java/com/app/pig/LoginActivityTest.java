/*
 * Drives LoginActivity through its login form against answers set up through AppTest. login()
 * opens the page, fills phone and password and presses the button, and each test first arranges
 * how "/login" is answered. Each test then checks the request body, the token kept in Attribute
 * and whether the page closes.
 */
package com.app.pig;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.app.library.http.interceptor.Attribute;
import com.app.pig.home.me.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoginActivityTest extends AppTest {

    private LoginActivity login() {
        LoginActivity a = start(LoginActivity.class, LoginActivity.newIntent(RuntimeEnvironment.getApplication()));
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.edt_password)).setText("123456");
        click(a, R.id.btn_login);
        return a;
    }

    /** Logging in sends phone and password, keeps the token answered and closes the page. */
    @Test
    public void loginKeepsTokenAndFinishes() {
        // The answer is a quoted JSON string, so the token expected back is tok without the
        // quotes.
        answer("/login", "\"tok\"");
        LoginActivity a = login();
        JSONObject body = sent("/login");
        assertEquals("13800000000", body.getString("phone"));
        assertEquals("123456", body.getString("password"));
        waitFor(a::isFinishing);
        assertEquals("tok", Attribute.token);
    }

    /** A refused login shows the server's message, keeps no token and stays open. */
    @Test
    public void refusedLoginShowsMessageAndStays() {
        refuse("/login", "密码错误");
        LoginActivity a = login();
        waitFor(() -> ShadowToast.showedToast("密码错误"));
        assertEquals("", Attribute.token);
        assertFalse(a.isFinishing());
    }
}
