package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;

import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.UserSession;

import org.junit.Test;

public class SignInTest extends AppTestBase {
    @Test
    public void tradeCustomerWithoutOutletsReachesDashboard() {
        DashBoardActivity dashboard = signIn("T2002", "largo2002", DashBoardActivity.class);
        assertEquals("T2002", new UserSession(dashboard).getUserId());
    }
}
