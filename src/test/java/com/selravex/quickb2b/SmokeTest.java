package com.selravex.quickb2b;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherOpensLogin() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.selravex.quickb2b");
        assertNotNull(intent);
        Activity a = Robolectric.buildActivity(com.selravex.quickb2b.activity.LoginActivity.class, intent).setup().get();
        assertNotNull(a.findViewById(R.id.edtTextCustomerId));
    }
}
