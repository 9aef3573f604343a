/*
 * Builds and shows the app's modal dialogs from static helpers. Each one creates a dialog on the
 * given activity, fills its text views from the arguments, wires click handlers and shows it at
 * once. Most use CustomDialog with a custom layout and no title bar; a few use the platform
 * AlertDialog.Builder. The button handlers decide what happens next: swapping fragments on the
 * dashboard, calling back a listener, opening login or registration, or switching the active
 * supplier kept in the local database and user session. No state is kept between calls, since each
 * dialog holds what it needs in its own listeners.
 */
package com.selravex.quickb2b.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.activity.GetOutletActivity;
import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.activity.RegistrationActivity;
import com.selravex.quickb2b.database.DBHelper;
import com.selravex.quickb2b.fragment.MyProduceListFragment;
import com.selravex.quickb2b.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.interfaces.OnClickInterface;
import com.selravex.quickb2b.object.ProduceListItem;
import com.selravex.quickb2b.object.SupplierModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AlertDialogManager {

    /**
     * Shows a message dialog that cannot be cancelled. When it is shown on a DashBoardActivity,
     * closing it starts MyProduceListFragment and then calls removeFragment before dismissing. On
     * any other activity, closing only dismisses.
     */
    public static void showMessageAndFinish(final Activity context, String message, String title, int type) {

        // The try covers only building and showing the dialog, for example a null message or a
        // view id missing from the layout. Such a RuntimeException is printed and no dialog
        // appears. Clicks that happen later run outside this try.
        try {
            final CustomDialog customDialog = new CustomDialog(context);
            // Must come before setContentView, because the platform rejects window feature
            // requests once content has been set.
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.order_pickup_dialog);
            // Back presses and outside touches are ignored, so the user has to use one of the
            // close controls.
            customDialog.setCancelable(false);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);

            TextView txtMsg = customDialog.findViewById(R.id.txtMsg);
            TextView orderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtCloseDialog = customDialog.findViewById(R.id.txtCloseDialog);

            FontHelper.applyFont(context, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtMsg, FontHelper.FontType.FONTROMED);

            txtMsg.setText(title);
            // Removes every occurrence of the phrase, so "Thank You. Order placed" is shown as
            // "Order placed".
            orderMessage.setText(message.replace("Thank You. ", ""));

            txtCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close text delegates to the cancel icon, so both controls share one
                    // closing path.
                    cancel_btn.performClick();
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new fragment is started before removeFragment is called; what each call
                    // does is defined by DashBoardActivity.
                    if (context instanceof DashBoardActivity) {
                        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());
                        ((DashBoardActivity) context).removeFragment();
                    }
                    // Runs for every activity type, including ones that are not the dashboard.
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a product's image, name, code and description in a rounded white dialog sized to its
     * content. Unlike the other helpers it has no try, so exceptions reach the caller. Because it
     * is cancelable, back or an outside touch also closes it.
     */
    public static void showItemDialog(Context context, ProduceListItem item) {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.item_alert_dilog);
        customDialog.getWindow().setBackgroundDrawableResource(R.drawable.drawable_round_corner_white);
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        customDialog.setCancelable(true);

        TextView txtViewClose = customDialog.findViewById(R.id.txtViewClose);
        TextView txtViewItemName = customDialog.findViewById(R.id.txtViewItemName);
        TextView txtViewProductCodeName = customDialog.findViewById(R.id.txtViewProductCodeName);
        TextView txtViewProductCode = customDialog.findViewById(R.id.txtViewProductCode);
        TextView txtViewUnitName = customDialog.findViewById(R.id.txtViewUnitName);
        TextView txtViewUnitNumber = customDialog.findViewById(R.id.txtViewUnitNumber);
        TextView txtViewProductDescription = customDialog.findViewById(R.id.txtViewProductDescription);
        ImageView imgViewItem = customDialog.findViewById(R.id.imgViewItem);
        RelativeLayout relLayImage = customDialog.findViewById(R.id.relLayImage);

        String variantImgPath = item.getImage();
        // A null or empty image path hides the whole image block instead of leaving an empty
        // frame. For example, "" gives GONE, while any non-empty path shows the block and loads
        // it.
        if (variantImgPath != null && variantImgPath.length() > 0) {
            relLayImage.setVisibility(View.VISIBLE);
            // Picasso loads the image asynchronously and scales it to 700 by 450 pixels before
            // putting it into the view, so the dialog can appear before the image does.
            Picasso.with(context).load(variantImgPath).resize(700, 450).into(imgViewItem);
        } else {
            relLayImage.setVisibility(View.GONE);
        }

        txtViewItemName.setText(item.getProdName());
        txtViewProductCode.setText(item.getProdCode());
        txtViewProductDescription.setText(item.getImage_description());

        txtViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        customDialog.show();
    }

    /**
     * Same dialog and flow as showMessageAndFinish. The one difference is that closing it on the
     * dashboard starts MyProduceListFragment without calling removeFragment.
     */
    public static void showMessage(final Activity context, String message, String title, int type) {

        try {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.order_pickup_dialog);
            customDialog.setCancelable(false);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);

            TextView txtMsg = customDialog.findViewById(R.id.txtMsg);
            TextView orderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtCloseDialog = customDialog.findViewById(R.id.txtCloseDialog);

            FontHelper.applyFont(context, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtMsg, FontHelper.FontType.FONTROMED);

            txtMsg.setText(title);
            orderMessage.setText(message.replace("Thank You. ", ""));

            txtCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel_btn.performClick();
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof DashBoardActivity) {
                        ((DashBoardActivity) context).startFragment(new MyProduceListFragment());
                    }
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain platform alert with a single OK button. It stays cancelable, so back or an outside
     * touch also dismisses it. Calling show() on the builder both creates and displays the dialog.
     */
    public static void showAlertMessage(Activity activity, String msg) {

        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder
                    .setMessage(msg)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Black-themed variant of the simple message. Only the message text is set, so the title keeps
     * whatever text the layout gives it.
     */
    public static void showAlertMessageWithBlack(Activity activity, String msg) {

        try {
            // Not cancelable; the cancel icon and the close text are the only ways out, and both
            // end in the same dismiss.
            final CustomDialog customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_black_theme);
            customDialog.setCancelable(false);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView txtViewTitle = customDialog.findViewById(R.id.txtViewTitle);
            TextView txtViewMessage = customDialog.findViewById(R.id.txtViewMessage);
            TextView txtCloseDialog = customDialog.findViewById(R.id.txtCloseDialog);

            FontHelper.applyFont(activity, txtViewMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtViewTitle, FontHelper.FontType.FONTROMED);

            txtViewMessage.setText(msg);

            txtCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel_btn.performClick();
                }
            });

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells an inactive user why access ended, then on OK signs them out of the current supplier.
     * Both the database helper and the session are created before the dialog so the click handler
     * can use them later.
     */
    public static void showAlertMessageToInActiveUser(final Activity context, String msg) {
        try {
            final DBHelper dbHelper = new DBHelper(context);
            final UserSession userSession = new UserSession(context);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // The number of stored suppliers, read at click time, decides
                                    // the path. With none, the handler does nothing more, though
                                    // AlertDialog still dismisses itself after a button listener
                                    // returns.
                                    ArrayList<SupplierModel> list = dbHelper.getAllSupplierName();

                                    // One supplier left means nothing to switch to, so the session
                                    // is cleared, the record is deleted and the user goes to
                                    // LoginActivity.
                                    if (list.size() == 1) {

                                        UserSession userSession = new UserSession(context);
                                        userSession.clearSession();
                                        dbHelper.deleteRecord(userSession.getAppCode());
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        context.startActivity(intent);
                                        // Finishing the current activity keeps back navigation
                                        // from returning to it.
                                        context.finish();
                                        dialog.dismiss();

                                    } else if (list.size() > 1) {

                                        dbHelper.deleteRecord(userSession.getAppCode());
                                        ArrayList<SupplierModel> list1 = dbHelper.getAllSupplierName();
                                        userSession.setDefaultUserId(list1.get(0).getUserCode());
                                        userSession.saveAppName(list1.get(0).getSupplierName());
                                        userSession.saveAppCode(list1.get(0).getSupplierCode());
                                        Intent intent = new Intent(context, GetOutletActivity.class);
                                        context.startActivity(intent);
                                        // finishAffinity closes every activity in this task, so
                                        // GetOutletActivity opens with nothing behind it.
                                        context.finishAffinity();

                                    }
                                }
                            }
                    )
                    .show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user repeat a failed action. Retry calls the callback and then dismisses. Cancel
     * only dismisses. Because the dialog cannot be cancelled, one of the two buttons must be
     * chosen.
     */
    public static void showAlertMessageToRetry(Activity activity, String msg, final OnClickInterface onClickInterface) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("Retry",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The callback runs before dismiss. Any work it starts,
                                    // including a new dialog, begins while this one is still
                                    // showing.
                                    onClickInterface.onClick();
                                    dialog.dismiss();
                                }
                            }
                    )
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }
                    )
                    .show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a yes/no question through the callback. The title text view doubles as the confirm
     * control, and the cancel icon declines. The callback gets false on cancel and true on
     * confirm, and in both cases it runs before the dialog is dismissed.
     */
    public static void showConfirmationMessage(Activity activity, final OnClickConfirmation clickConfirmation, String title, String msg) {

        try {
            final CustomDialog customDialog = new CustomDialog(activity);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_confirm);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            customDialog.setCancelable(false);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView orderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtConfirm = customDialog.findViewById(R.id.txtConfirm);


            FontHelper.applyFont(activity, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(activity, txtConfirm, FontHelper.FontType.FONTROMED);

            // The title string is the label the user taps to confirm, so callers should pass the
            // confirm wording here.
            txtConfirm.setText(title);
            orderMessage.setText(msg);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickConfirmation.isConfirmed(false);
                    customDialog.dismiss();
                }
            });
            txtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickConfirmation.isConfirmed(true);
                    customDialog.dismiss();
                }
            });
            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a guest the choice to log in or register. The message text comes from the layout
     * itself, since nothing is set on it here.
     */
    public static void loginAlert(final Activity context) {

        try {
            final CustomDialog customDialog = new CustomDialog(context);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setContentView(R.layout.alert_dialog_login);
            customDialog.setCancelable(false);
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            final ImageView cancel_btn = customDialog.findViewById(R.id.cancel_btn);
            TextView orderMessage = customDialog.findViewById(R.id.order_message);
            TextView txtViewLogin = customDialog.findViewById(R.id.txtViewLogin);
            TextView txtViewRegister = customDialog.findViewById(R.id.txtViewRegister);

            FontHelper.applyFont(context, orderMessage, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtViewLogin, FontHelper.FontType.FONTROMED);
            FontHelper.applyFont(context, txtViewRegister, FontHelper.FontType.FONTROMED);

            cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            txtViewLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login screen opens on top of the current activity, which stays in place,
                    // so backing out of login returns to it.
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    customDialog.dismiss();
                }
            });

            txtViewRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registration is opened the same way, without finishing the current activity,
                    // and the dialog is dismissed afterwards.
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    context.startActivity(intent);
                    customDialog.dismiss();
                }
            });

            customDialog.show();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps an HTML fragment in a page with a justified body and loads it into the given WebView.
     * The data is passed to String.format as an argument, so any % signs inside it are inserted
     * unchanged.
     */
    private static void showCMSData(String data, WebView webView) {
        String formattedHtml = String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", data);
        webView.loadData(formattedHtml, "text/html", "UTF-8");
        // A transparent background lets the surrounding dialog or layout colour show through
        // behind the text.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting a WebViewClient makes link taps load inside this WebView instead of being handed
        // to a browser app.
        webView.setWebViewClient(new WebViewClient() {
        });
    }

}
