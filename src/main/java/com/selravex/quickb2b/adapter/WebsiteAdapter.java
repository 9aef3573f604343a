/*
 * Binds a list of website entries into RecyclerView grid cells, showing a social-network icon, a
 * PDF icon with its title, or the raw link text depending on each entry's type. Each cell stores
 * its adapter position as a tag on its root layout, and the click listener reads that tag back to
 * find the entry. PDF entries open through a system chooser for the PDF MIME type when an
 * installed activity accepts that intent, and through a plain view intent on the link otherwise.
 * Every other entry opens in WebLinkActivity with the link passed as an extra.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class WebsiteAdapter extends RecyclerView.Adapter<WebsiteAdapter.ViewHolder> {

    /**
     * Stored as passed in; getItemCount, every bind and every click index into it.
     */
    ArrayList<LinksModel.Data.Website> linkModelArrayList;
    /**
     * Used for Picasso loads, fonts, string lookup, package queries and starting activities; the
     * inner ViewHolder constructor reads it too.
     */
    Context context;

    public WebsiteAdapter(ArrayList<LinksModel.Data.Website> linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rewritten on every bind, so a recycled cell's tag always points at the entry it
        // currently shows.
        holder.linView.setTag(position);
        // The title serves as the accessible label, which matters for the icon-only cells.
        holder.imgSocialImg.setContentDescription(linkModelArrayList.get(position).getTitle());

        // Types are matched case-sensitively: the seven network names are uppercase and "pdf" is
        // lowercase, so a value such as "Facebook" falls through to the final link-text branch.
        if (linkModelArrayList.get(position).getType().equals("FACEBOOK")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_fb).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("LINKEDIN")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_linkdin).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("TWITTER")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_twitter).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("PINTEREST")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_pintrest).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("YOUTUBE")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_you_tube).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("GOOGLE")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_google).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("INSTAGRAM")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.with(context).load(R.mipmap.ic_insta).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("pdf")) {
            // A PDF cell shows both the icon and the entry's title, in black with the FONT
            // typeface.
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getTitle());
            holder.txtViewSocialName.setTextColor(Color.BLACK);
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONT);
            Picasso.with(context).load(R.mipmap.pdf).into(holder.imgSocialImg);
        } else {
            // Every branch sets the visibility of both views, so a recycled holder never keeps the
            // previous entry's layout. This branch shows the link itself in white with FONTROMED.
            holder.imgSocialImg.setVisibility(View.GONE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getLink());
            holder.txtViewSocialName.setTextColor(Color.WHITE);
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);
        }


        // The listener reads the position from the view's tag rather than the captured parameter.
        holder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int pos = (int) view.getTag();
                if (linkModelArrayList.get(pos).getType().equals("pdf")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The type is set with the data so that only activities declaring the PDF MIME
                    // type match.
                    intent.setDataAndType(Uri.parse(linkModelArrayList.get(pos).getLink()), Const.MIME_PDF);

                    Intent chooser = Intent.createChooser(intent, context.getString(R.string.chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a context that is not an
                    // Activity.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The typed intent is checked rather than the chooser, because the chooser
                    // itself would always resolve.
                    if (isActivityForIntentAvailable(context, intent)) {
                        context.startActivity(chooser);
                    } else {
                        // Falls back to an untyped view intent on the same link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(linkModelArrayList.get(pos).getLink())));
                    }
                } else {
                    Intent i = new Intent(context, WebLinkActivity.class);
                    // WebLinkActivity receives the link under Const.KEY_LINK.
                    i.putExtra(Const.KEY_LINK, linkModelArrayList.get(pos).getLink());
                    context.startActivity(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkModelArrayList.size();
    }

    /**
     * Returns true when at least one activity matches. MATCH_DEFAULT_ONLY limits results to
     * activities that accept the DEFAULT category, which startActivity requires. An empty result
     * list gives false.
     */
    public boolean isActivityForIntentAvailable(final Context context,
                                                final Intent intent) {
        int flags = PackageManager.MATCH_DEFAULT_ONLY;
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                flags);
        return list.size() > 0;
    }


    /**
     * A non-static inner class, so its constructor can read the adapter's context. It holds the
     * three views ButterKnife binds from layout_social_grid_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linView)
        LinearLayout linView;
        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;
        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;

        public ViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
            // Applies FONT once at creation; each bind then reapplies FONT or FONTROMED for its
            // entry.
            FontHelper.applyFont(context, txtViewSocialName, FontHelper.FontType.FONT);
        }
    }
}
