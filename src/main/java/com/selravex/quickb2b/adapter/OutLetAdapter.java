/*
 * Shows a list of outlets as rows with alternating colors. Tapping a row stores that outlet's user
 * id and name in the user session, starts the dashboard and finishes the current activity. The
 * adapter reads the list it was given directly, so changes to that list show only once rows are
 * rebound.
 */
package com.selravex.quickb2b.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.object.GetOutLetModel;

import java.util.ArrayList;

public class OutLetAdapter extends RecyclerView.Adapter<OutLetAdapter.ViewHolder> {

    Activity activity;
    /**
     * This list is held as given; its size is the item count and each bound position indexes into
     * it.
     */
    ArrayList<GetOutLetModel> arrayList;

    public OutLetAdapter(Activity activity, ArrayList<GetOutLetModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it here, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_getoutlet, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        final GetOutLetModel model = arrayList.get(i);
        final String userCode = model.getUserId();
        final String name = model.getName();
        FontHelper.applyFont(activity, viewHolder.txtViewName, FontHelper.FontType.FONT);
        // The parity of the position picks the style: positions 0, 2 and 4 get green text on
        // list_child, while 1, 3 and 5 get black text on list_parent. Both branches set both
        // colors, so a recycled row never keeps its previous colors.
        if (i % 2 == 0) {
            viewHolder.txtViewName.setTextColor(ContextCompat.getColor(activity, R.color.green));
            viewHolder.rlayOutlets.setBackgroundColor(ContextCompat.getColor(activity, R.color.list_child));
        } else {
            viewHolder.txtViewName.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.rlayOutlets.setBackgroundColor(ContextCompat.getColor(activity, R.color.list_parent));
        }

        // Each bind replaces the row's listener with one that captures this item's userCode and
        // name, so a recycled view acts for the item it currently shows.
        viewHolder.rlayOutlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession userSession = new UserSession(activity);
                userSession.setUserIdNew(String.valueOf(userCode));
                userSession.saveOutletName(name);
                Intent intent = new Intent(activity, DashBoardActivity.class);
                activity.startActivity(intent);
                // Finishing after startActivity closes this list screen once the dashboard has
                // been launched.
                activity.finish();
            }
        });
        viewHolder.txtViewName.setText(name);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtViewName)
        TextView txtViewName;
        @BindView(R.id.rlayOutlets)
        RelativeLayout rlayOutlets;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills txtViewName and rlayOutlets from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }

    }
}
