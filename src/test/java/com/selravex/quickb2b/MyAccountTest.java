/*
 * Drives the My Account screen from the dashboard against the local SupplierServer, and checks
 * both what the form shows and what the server stores. Each test logs in through dashboard and
 * opens the fragment from its navigation item. A section is edited by clicking its edit link,
 * typing and then clicking its save link, and the customer record is then read back through
 * server.customer. Because the test keeps the record object in c and waits on its fields, later
 * checks see the changes the app's saves make to it.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.fragment.MyAccountFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class MyAccountTest extends JobsTestBase {
    /**
     * Reads the fragment's listDeliveryState field by reflection and returns its size;
     * setAccessible lets the read work even when the field is not public.
     */
    private static int states(MyAccountFragment f) throws Exception {
        Field list = MyAccountFragment.class.getDeclaredField("listDeliveryState");
        list.setAccessible(true);
        return ((List<?>) list.get(f)).size();
    }

    @Test
    public void profileLoadsAndEditsAreSaved() throws Exception {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        MyAccountFragment f = open(d, R.id.navMyAccount, MyAccountFragment.class);
        assertEquals("T2002", text(d, R.id.edtUserName));
        assertEquals("Green Fork Restaurant", text(d, R.id.edtBusName));
        assertEquals("55 High Street", text(d, R.id.edtDeliAddress));
        assertEquals(1 + 8, states(f)); // "Select State" and the stand-in's states

        // Each section saves on its own: edit link, change the field, save link. The snackbar
        // confirms that the contact save returned before the record is read.
        click(d, R.id.txtEditBusinessDetail);
        type(d, R.id.edtFirstName, "Thomas");
        click(d, R.id.txtBusinessDetailSave);
        waitForSnackbar(d, "Your contact details have been saved.");
        JsonObject c = server.customer("T2002");
        assertEquals("Thomas", c.get("first_name").getAsString());

        click(d, R.id.txtEditDeliAddressDetail);
        type(d, R.id.edtDeliAddress, "7 Lane St");
        type(d, R.id.edtDeliState, "New South Wales");
        click(d, R.id.txtDeliAddDetailSave);
        // No message is awaited for the delivery save, so the test polls the record c until the
        // new address appears, and only then checks the state.
        waitFor(() -> c.get("del_address").getAsString().equals("7 Lane St"));
        assertEquals("New South Wales", c.get("del_state").getAsString());
        // settle lets the outstanding save work finish before the next section's edit link is
        // clicked.
        settle();

        click(d, R.id.txtEditPostAddressDetail);
        type(d, R.id.edtPostalAddress, "PO Box 12 & Co");
        click(d, R.id.txtPostAddDetailSave);
        waitFor(() -> c.get("postal_address").getAsString().equals("PO Box 12 & Co")); // URL-encoded by the app
        settle();

        // Opening the screen again and reading the fields checks that all three saves show up in a
        // fresh load.
        open(d, R.id.navMyAccount, MyAccountFragment.class);
        assertEquals("Thomas", text(d, R.id.edtFirstName));
        assertEquals("7 Lane St", text(d, R.id.edtDeliAddress));
        assertEquals("PO Box 12 & Co", text(d, R.id.edtPostalAddress));
    }

    @Test
    public void emptyRequiredFieldsAreRefused() {
        // Blanks one required field in each section. An empty first name or postal suburb puts an
        // error on that field, while an empty delivery state is reported in a snackbar.
        DashBoardActivity d = dashboard("T2002", "largo2002");
        open(d, R.id.navMyAccount, MyAccountFragment.class);

        click(d, R.id.txtEditBusinessDetail);
        type(d, R.id.edtFirstName, "");
        click(d, R.id.txtBusinessDetailSave);
        assertEquals(d.getString(R.string.first_name_empty), error(d, R.id.edtFirstName));

        click(d, R.id.txtEditDeliAddressDetail);
        type(d, R.id.edtDeliState, "");
        click(d, R.id.txtDeliAddDetailSave);
        waitForSnackbar(d, d.getString(R.string.delivery_state_empty));

        click(d, R.id.txtEditPostAddressDetail);
        type(d, R.id.edtPostalSuburb, "");
        click(d, R.id.txtPostAddDetailSave);
        assertEquals(d.getString(R.string.post_suburb_empty), error(d, R.id.edtPostalSuburb));

        // After settling, the record still holds its original values (Tom, Victoria, Northcote),
        // so none of the refused saves reached the server.
        settle();
        JsonObject c = server.customer("T2002");
        assertEquals("Tom", c.get("first_name").getAsString());
        assertEquals("Victoria", c.get("del_state").getAsString());
        assertEquals("Northcote", c.get("postal_suburb").getAsString());
    }

    @Test
    public void retailContactDetailsSaveWithoutTheHiddenBusinessName() {
        // The retail account's business name is blanked on the server before login, and the
        // contact save must still succeed with that field empty.
        server.customer("R3003").addProperty("business_name", "");
        DashBoardActivity d = dashboard("R3003", "shop3003");
        open(d, R.id.navMyAccount, MyAccountFragment.class);
        click(d, R.id.txtEditBusinessDetail);
        type(d, R.id.edtFirstName, "Janet");
        click(d, R.id.txtBusinessDetailSave);
        waitForSnackbar(d, "Your contact details have been saved.");
        assertEquals("Janet", server.customer("R3003").get("first_name").getAsString());
    }

    @Test
    public void profileWithTheServerDownShowsTheServerError() {
        DashBoardActivity d = dashboard("T2002", "largo2002");
        // Stopping the server after dashboard lets the login succeed, so only the profile load
        // fails, and the screen reports it with the server-error message.
        server.stop();
        open(d, R.id.navMyAccount, MyAccountFragment.class); // waits for the progress to end
        waitForSnackbar(d, d.getString(R.string.alert_server_error));
    }
}
