/*
 * Shows the screen that follows sign-up. The customer type from the intent picks the message and
 * the button label, and the continue button opens the next screen by the same choice. Trade
 * customers go to LoginActivity. Others go to GetOutletActivity when the intent carried an outlet
 * value above zero, and to DashBoardActivity otherwise.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.requestResponce.Const;

public class WaitingRegistrationActivity extends AppCompatActivity {
    @BindView(R.id.txtViewMessage)
    TextView txtViewMessage;
    @BindView(R.id.txtContinue)
    TextView txtContinue;

    int outlet = 0;
    boolean isTradeCustomer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_registration);
        ButterKnife.bind(this);
        // A missing extra gives 0, which sends a non-trade customer to the dashboard.
        outlet = getIntent().getIntExtra(Const.KEY_OUTLET, 0);
        String customerType = getIntent().getStringExtra(Const.KEY_CUSTOMER_TYPE);
        // a trade customer waits for the supplier's approval; a retail customer is already signed in
        isTradeCustomer = Const.VALUE_TYPE.equalsIgnoreCase(customerType);
        if (isTradeCustomer) {
            txtViewMessage.setText(R.string.waiting_approval_msg);
            txtContinue.setText(R.string.sign_in);
        } else {
            txtViewMessage.setText(R.string.registration_done_msg);
            txtContinue.setText(R.string.str_continue);
        }
        FontHelper.applyFont(this, txtViewMessage, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
    }

    @OnClick(R.id.txtContinue)
    public void continueClick() {
        Intent intent;
        if (isTradeCustomer) {
            intent = new Intent(this, LoginActivity.class);
        } else if (outlet > 0) {
            intent = new Intent(this, GetOutletActivity.class);
        } else {
            intent = new Intent(this, DashBoardActivity.class);
        }
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so pressing back on
        // the next screen does not return to registration.
        finishAffinity();
    }
}
