/*
 * Renders a grid of links in which each item's type string picks one of three looks: a bundled
 * social icon, a PDF icon with its title, or the bare link text. Binding stores the position as
 * the row view's tag, and the click listener reads it back. PDFs open through an ACTION_VIEW
 * chooser, falling back to a plain view intent when no activity handles the PDF MIME type. Every
 * other type goes to WebLinkActivity with the link as an extra.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.activity.WebLinkActivity;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.object.LinksModel;
import com.selravex.quickb2b.requestResponce.Const;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> {

    ArrayList<LinksModel.Data.Link> linkModelArrayList;

    Context context;

    public LinkAdapter(ArrayList<LinksModel.Data.Link> linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public LinkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_grid_item, parent, false);
        return new LinkAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.linView.setTag(position);
        // The title is set as the image's accessibility description for every type, including
        // types whose image is hidden.
        holder.imgSocialImg.setContentDescription(linkModelArrayList.get(position).getTitle());
        // Type matching is exact and case-sensitive. "FACEBOOK" through "INSTAGRAM" show only an
        // icon, lower-case "pdf" shows the icon and title, and anything else, such as "facebook",
        // falls to the last branch.
        if (linkModelArrayList.get(position).getType().equals("FACEBOOK")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            // Picasso loads the drawable resource into the view. Each branch sets both
            // visibilities because a recycled view may still be in the text-only or pdf state.
            Picasso.with(context)
                    .load(R.mipmap.ic_fb)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("LINKEDIN")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_linkdin)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("TWITTER")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_twitter)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("PINTEREST")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_pintrest)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("YOUTUBE")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_you_tube)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("GOOGLE")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_google)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("INSTAGRAM")) {

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context)
                    .load(R.mipmap.ic_insta)
                    .into(holder.imgSocialImg);

        } else if (linkModelArrayList.get(position).getType().equals("pdf")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getTitle());
            holder.txtViewSocialName.setTextColor(Color.BLACK);

            Picasso.with(context)
                    .load(R.mipmap.pdf)
                    .into(holder.imgSocialImg);

            // The pdf and text-only branches switch to FONTROMED, replacing the FONT set when the
            // holder was created.
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);

        } else {

            // Unknown types show the raw link in white with no icon.
            holder.imgSocialImg.setVisibility(View.GONE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getLink());
            holder.txtViewSocialName.setTextColor(Color.WHITE);

            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);

        }



        holder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener reads the tag rather than a captured position, so it uses the
                // position this view was last bound to.
                int position = (int)view.getTag();

                if (linkModelArrayList.get(position).getType().equals("pdf")) {

                    Intent target = new Intent(Intent.ACTION_VIEW);
                    target.setDataAndType(Uri.parse(linkModelArrayList.get(position).getLink()), Const.MIME_PDF);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so it is set on the chooser intent.
                    Intent intent = Intent.createChooser(target, context.getString(R.string.chooser_title));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The availability check runs on the typed target intent, not on the chooser
                    // wrapping it.
                    if (isActivityForIntentAvailable(context, target)) {
                        context.startActivity(intent);
                    }else{
                        // The fallback drops the MIME type, so resolution rests on the URI alone.
                        Intent targetExtra = new Intent(Intent.ACTION_VIEW, Uri.parse(linkModelArrayList.get(position).getLink()));
                        context.startActivity(targetExtra);
                    }

                } else {
                    Intent intent = new Intent(context, WebLinkActivity.class);
                    intent.putExtra(Const.KEY_LINK, linkModelArrayList.get(position).getLink());
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return linkModelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;

        @BindView(R.id.linView)
        LinearLayout linView;

        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Every new holder starts with FONT; binding replaces it for pdf and text-only items.
            FontHelper.applyFont(context, txtViewSocialName, FontHelper.FontType.FONT);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY limits results to activities that accept CATEGORY_DEFAULT, the category
     * startActivity adds to implicit intents. The method returns true when at least one such
     * activity exists.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent){
        final PackageManager packageManager = context.getPackageManager();
        List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
