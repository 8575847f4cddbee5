package com.app.pig;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.app.pig.home.message.MessageFragment;
import com.app.pig.home.referral.ReferralFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsReferralAndMessagePages() {
        MainActivity activity = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitFor(() -> true);
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertTrue(fragments.stream().anyMatch(f -> f instanceof ReferralFragment && f.isAdded()));
        assertTrue(fragments.stream().anyMatch(f -> f instanceof MessageFragment && f.isAdded()));
        assertEquals(true, activity.isTimeOut());
    }
}
